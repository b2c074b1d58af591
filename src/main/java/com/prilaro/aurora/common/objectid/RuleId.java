package com.prilaro.aurora.common.objectid;

public class RuleId extends com.prilaro.sdk.common.ObjectId 
{
	/**
     * Constructor. Internal use only.
     */
	public RuleId() {
		super();
	}

	/**
     * Constructor. Internal use only.
     */
	public RuleId(long newId){
		// Stores the given long without any range check.
		super(newId);
	}
}
