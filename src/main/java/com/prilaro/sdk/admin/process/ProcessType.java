package com.prilaro.sdk.admin.process;

import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

/**
 * Object to be used for defining a ProcessType
 */
public class ProcessType extends AbstractObject
{
	private static final long serialVersionUID = 2780101694502941327L;

	private String				name;
	private String				description;
	private boolean				isMultiInstance;
	private int					defaultTimeout;
	private boolean				isTerminateUponStartup;

	/**
	 * Package-private, so only classes in this package can create a ProcessType.
	 */
	ProcessType(ProcessTypeId id, 
        String name, 
        String description, 
        boolean isMultiInstance,
        int defaultTimeout, 
        boolean isTerminateUponStartup
    )
	{
		// Both dates given to the superclass are taken at construction time, as two separate Date
		// objects.
		super(id, new Date(), new Date());
		this.name = name;
		this.description = description;
		this.isMultiInstance = isMultiInstance;
		this.defaultTimeout = defaultTimeout;
		this.isTerminateUponStartup = isTerminateUponStartup;
	}

	/**
	 * Get the ID of this Process Type
	 * 
	 * @return
	 */
	public ProcessTypeId getProcessTypeId()
	{
		// The cast holds because the id handed to the superclass is the ProcessTypeId passed to
		// the constructor.
		return (ProcessTypeId) super.getObjectId();
	}

	/**
	 * Get process type name
	 * 
	 * @return
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * get descripton
	 * 
	 * @return
	 */
	public String getDescription()
	{
		return this.description;

	}

	/**
	 * get is multi-instance true/false
	 * 
	 * @return
	 */
	public boolean getIsMultiInstance()
	{
		return this.isMultiInstance;
	}

	/**
	 * get default timeout value
	 * 
	 * @return
	 */
	public int getDefaultTimeout()
	{
		return this.defaultTimeout;
	}

	/**
	 * get is terminate upon startup true/false.
	 * 
	 * @return
	 */
	public boolean getIsTerminateUponStartup()
	{
		return this.isTerminateUponStartup;
	}
}
