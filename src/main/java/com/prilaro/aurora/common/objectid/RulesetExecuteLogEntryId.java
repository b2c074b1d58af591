/*
 * ObjectId subclass whose no-argument and long constructors simply call the parent.
 */
package com.prilaro.aurora.common.objectid;

public class RulesetExecuteLogEntryId extends com.prilaro.sdk.common.ObjectId
{

	public RulesetExecuteLogEntryId()
	{
		super();
	}

	public RulesetExecuteLogEntryId(long newId)
	{
		super(newId);
	}
}
