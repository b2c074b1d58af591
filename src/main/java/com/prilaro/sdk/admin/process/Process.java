package com.prilaro.sdk.admin.process;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Represents information about an OpenPages process.
 */
public class Process
		extends AbstractObject

{

	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2005, 2012.";

	//*******************************************************************
	// Static Data Members
	//*******************************************************************
	static final long serialVersionUID = 8859089154529804470L;

	public static final String PROCESS_ID = "processId";
	public static final String PROCESS_TYPE_ID = "processTypeId";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String IS_FINISHED = "isFinished";
	public static final String CREATED_BY = "createdBy";
	public static final String CREATED_ON = "createdOn";
	public static final String STATUS = "status";
	public static final String LAST_MODIFIED_DATE = "lastModifiedDate";
	public static final String PARENT_PROCESS_ID = "parentProcessId";
	public static final String PERCENT_COMPLETE = "percentComplete";
	public static final String INTERNAL_OBJ_ID = "internalObjId";

	//*******************************************************************
	// Data Members
	//*******************************************************************
	private String name;

	private String description;

	private ProcessTypeId processTypeId;

	private Boolean isFinished;

	private Date createdOn;

	/**
	 * Not set by the constructor; stays null until setFormattedCreatedOnDate is called.
	 */
	private String formattedCreatedOnDate;

	private ActorId createdBy;

	private Integer status;

	private ProcessId parentProcessId;

	private Integer percentComplete;

	/**
	 * Replaced by the constructor argument, so this initial list is never used by a constructed
	 * object. addChildProcess needs that argument to be a non-null, mutable list.
	 */
	private List childProcesses = new ArrayList();

	//*******************************************************************
	// Constructor
	//*******************************************************************
	/**
	 * Create a Process object
	 */
	Process(
	 ProcessId processId,
	 String name,
	 String description,
	 ProcessTypeId processTypeId,
	 boolean isFinished,
	 Date createdOn,
	 ActorId createdBy,
	 int status,
	 Date lastModifyDate,
	 ProcessId parentProcessId,
	 int percentComplete,
	 List childProcesses)
	{
		// The third AbstractObject argument is always the construction time, not createdOn.
		super(processId, lastModifyDate, new Date());
		this.name = name;
		this.description = description;
		this.processTypeId = processTypeId;
		// Stored boxed; the getters unbox them and never return null for a constructed object.
		this.isFinished = new Boolean(isFinished);
		this.createdOn = createdOn;
		this.createdBy = createdBy;
		this.status = new Integer(status);
		this.parentProcessId = parentProcessId;
		this.percentComplete = new Integer(percentComplete);
		this.childProcesses = childProcesses;
	}

	//*******************************************************************
	// Public Instance Methods
	//*******************************************************************
	/**
	 * Returns the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns the List of child Process objects
	 */
	public List getChildProcesses()
	{
		// Returns the live list, so additions made through it show up in this object.
		return childProcesses;
	}

	/**
	 * Returns the createdBy ActorId 
	 */
	public ActorId getCreatedBy()
	{
		return createdBy;
	}

	/**
	 * Returns the createdOn date
	 */
	public Date getCreatedOn()
	{
		return createdOn;
	}

	/**
	 * Returns the formatted createOn Date
	 */
	public String getFormattedCreatedOnDate()
	{
		return formattedCreatedOnDate;
	}

	/**
	 * Returns the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Returns true if this object isFinished
	 */
	public boolean getIsFinished()
	{
		return isFinished.booleanValue();
	}

	/**
	 * Returns ProcessId value of a possible parent
	 */
	public ProcessId getParentProcessId()
	{
		return parentProcessId;
	}

	/**
	 * Returns percent complete value
	 */
	public int getPercentComplete()
	{
		return percentComplete.intValue();
	}

	/**
	 * Returns ProcessTypeId value
	 */
	public ProcessTypeId getProcessTypeId()
	{
		return processTypeId;
	}

	/**
	 * Returns status of Process
	 * 
	 */
	public int getStatus()
	{
		return status.intValue();
	}

	/**
	 * Sets the formattedDate value
	 */
	public void setFormattedCreatedOnDate(String formattedDate)
	{
		this.formattedCreatedOnDate = formattedDate;
	}

	/**
	 * Add a child Process object to a parent Process
	 */
	void addChildProcess(Process childProcess)
	{
		childProcesses.add(childProcess);
	}

	/**
	 * Tests whether this <code>Process</code> object is equivalent to the object specified.
	 *
	 * @param object	The object to test for equivalence.
	 * @return 	True if this <code>Process</code> object is equivalent to the object specified, else false.
	 */
	public boolean equals(Object object)
	{
		boolean isEqual = false;

		if (object == null)
		{
			isEqual = false;
			return isEqual;
		}
		// Only the superclass comparison decides equality; the process-specific fields here take
		// no part.
		isEqual = super.equals(object);
		return isEqual;
	}

	/**
	 * Returns the hash code for this object.
	 * @return the hash code for this object.
	 */
	public int hashCode()
	{
		// Hashes only what equals compares, so setting the formatted date keeps the hash code.
		int hash = super.hashCode();
		return hash;
	}

	/**	
		* Returns a <code>String</code> representation of this object.
		*
	* @return A <code>String</code> representation of this object.
	*/
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());

		// A null formatted date prints as "NULL".
		sb.append(
			"Formatted Created On Date        : " + ((formattedCreatedOnDate != null) ? formattedCreatedOnDate : "NULL"));

		return sb.toString();
	}

	/**
	 * Returns a copy of this object.
	 * @return A copy of this object.
	 */
	public Object clone()
	{
		// super.clone gives a shallow copy; only the formatted date goes through cloneHelper. If
		// that throws CloneNotSupportedException, the clone keeps the value copied by super.clone.
		Process clone = (Process) super.clone();
		try
		{
			clone.formattedCreatedOnDate = super.cloneHelper(formattedCreatedOnDate);
		}
		catch (CloneNotSupportedException cnse)
		{
		}

		return clone;
	}
}
