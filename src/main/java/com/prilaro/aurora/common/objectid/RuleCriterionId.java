/*
 * ObjectId subclass with constructors that pass straight to the parent.
 */
package com.prilaro.aurora.common.objectid;

public class RuleCriterionId extends com.prilaro.sdk.common.ObjectId 
{
	public RuleCriterionId() {
		super();
	}

	public RuleCriterionId(long newId){
		super(newId);
	}
}
