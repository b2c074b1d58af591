package com.prilaro.sdk.admin.rls;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.ObjectId;

public abstract class AbstractRuleDefinition extends AbstractObject
{

	private static final long serialVersionUID = 2984739356956591294L;

	/**
	 * Default constructor for serializer.
	 */
	public AbstractRuleDefinition()
	{
		super();
	}
	
	/**
	 * Handles setting the objectId to the parent class.
	 */
	public AbstractRuleDefinition(ObjectId objectId)
	{
		// Only the id is passed; the other two superclass arguments are null.
		super(objectId,null,null);
	} 
	
}
