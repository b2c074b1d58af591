package com.prilaro.sdk.admin.process;

import com.prilaro.sdk.common.ObjectId;

/**
 * Object to be used for ProcessType ID
 */
public class ProcessTypeId extends ObjectId
{

	static final long	serialVersionUID	= -1146798103314813778L;

	/**
	 * The no-argument form leaves the value to ObjectId's default.
	 */
	public ProcessTypeId()
	{
		super();
	}

	public ProcessTypeId(long value)
	{
		super(value);
	}
}
