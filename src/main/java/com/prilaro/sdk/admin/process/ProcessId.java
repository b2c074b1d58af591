package com.prilaro.sdk.admin.process;

import com.prilaro.sdk.common.ObjectId;

/**
 * Identifies a Process object in the database.
 *
 * @see com.prilaro.sdk.common.ObjectId
 */
public class ProcessId
	extends ObjectId
{

	//******************************************************************************
	//	Static Data Members
	//******************************************************************************
	static final long serialVersionUID = 8888294675609013191L;

	//******************************************************************************
	//	Constructors and Static Creation Methods
	//******************************************************************************
	/**
	 * Creates a ProcessId instance.
	 */
	public ProcessId()
	{
		// Delegates to ObjectId; the no-argument form leaves the ID at ObjectId's default.
		super();
	}

	/**
	 * Creates a ProcessId instance.
	 */
	public ProcessId(long id)
	{
		// Wraps a numeric database ID as a process-specific type.
		super(id);
	}
}
