package com.prilaro.sdk.rule;

import com.prilaro.sdk.common.ObjectId;

/**
 * This class represents a unique Id of an RuleCriterion.
 * 
 */
public class RuleCriterionId extends ObjectId
{
	/**
	 * Constructor.
	 */
	public RuleCriterionId()
	{
	}
  
  
	/**
	 * Constructor.
	 * 
	 * @param newId The new Id value to assign to this object.
	 */
	public RuleCriterionId(long newId)
	{
		// The id is stored through ObjectId; this subclass adds no state.
		super(newId);
	}
}
