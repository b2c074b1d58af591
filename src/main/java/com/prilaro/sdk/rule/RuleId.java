package com.prilaro.sdk.rule;

import com.prilaro.sdk.common.ObjectId;

/**
 * This class represents a unique Id of a Rule.
 * 
 */
public class RuleId extends ObjectId
{
	/**
	 * Constructor.
	 */
	public RuleId()
	{
	}
  
  
	/**
	 * Constructor.
	 * 
	 * @param newId The new Id value to assign to this object.
	 */
	public RuleId(long newId)
	{
		// Rule.getRuleId casts its object id to this type.
		super(newId);
	}
}
