package com.prilaro.sdk.admin.process;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.search.Condition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Use ProcessOptions to set the depth/type of processes that will be returned to the client. 
 */
public class ProcessOptions
	implements Serializable
{

	//*******************************************************************
	// Static Data Members
	//*******************************************************************
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2005, 2009.";

	static final long serialVersionUID = 6613576888637019767L;
	public static final int DEPTH_NO_CHILDREN = 1;
	public static final int DEPTH_IMMEDIATE_CHILDREN = 2;
	/**
	 * Integer.MAX_VALUE stands for unlimited depth, so the whole process tree is covered.
	 */
	public static final int DEPTH_ALL_CHILDREN = Integer.MAX_VALUE;

	//--------------------------------------------------------------------------
	// Private Instance Vars
	//--------------------------------------------------------------------------
	private ProcessId processId;
	/**
	 * By default the process is returned without its children.
	 */
	private int depth = DEPTH_NO_CHILDREN;
	private List processTypes = new ArrayList();
	private List statusList = new ArrayList();
	private List<Condition> conditions = new ArrayList<Condition>();

	/**
	 * Lists consulted by setDepth and addStatus. Only the three DEPTH_* values and the six
	 * statuses added below are accepted.
	 */
	private static final List validStatus = new ArrayList();
	private static final List validDepths = new ArrayList();

	static
	{
		validStatus.add(new Integer(ProcessConstants.STATUS_FINISHED_ERROR));
		validStatus.add(new Integer(ProcessConstants.STATUS_FINISHED_SUCCESS));
		validStatus.add(new Integer(ProcessConstants.STATUS_PENDING));
		validStatus.add(new Integer(ProcessConstants.STATUS_RUNNING));
		validStatus.add(new Integer(ProcessConstants.STATUS_STARTED));
		// STATUS_WARNING (9) and STATUS_FINISHED_WARNING (17), for example, are not listed, so
		// addStatus rejects them.
		validStatus.add(new Integer(ProcessConstants.STATUS_UPDATE_ERROR));

		validDepths.add(new Integer(DEPTH_NO_CHILDREN));
		validDepths.add(new Integer(DEPTH_IMMEDIATE_CHILDREN));
		validDepths.add(new Integer(DEPTH_ALL_CHILDREN));
	}

	//--------------------------------------------------------------------------
	// Getters/Setters
	//--------------------------------------------------------------------------

	/**
	 * Returns the depth to process children.
	 */
	public int getDepth()
	{
		return depth;
	}

	/**
	 * Sets the depth to process children.
	 * @param depth Use ProcessOptions.DEPTH_* to obtain valid constants.
	 */
	public void setDepth(int depth)
	{
		// Any other value throws InvalidArgumentException and leaves the current depth unchanged.
		if (!validDepths.contains(new Integer(depth)))
		{
			throw new InvalidArgumentException(
				-116,
				new ArgumentList(new Integer(depth)));
		}
		this.depth = depth;
	}

	/**
	 * Returns the process ID that will be processed.
	 */
	public ProcessId getProcessId()
	{
		return processId;
	}

	/**
	 * Sets the process ID that will be processed.
	 */
	public void setProcessId(ProcessId processId)
	{
		this.processId = processId;
	}

	/**
	 * Returns the process types to get.
	 */
	public List getProcessTypes()
	{
		return processTypes;
	}

	/**
	 * Adds a process type to get.
	 * @param processType Use constants defined in ProcessConstants.
	 */
	public void addProcessType(int processType)
	{
		// Type codes are not validated, only de-duplicated; adding the same type twice keeps one
		// entry.
		if (processTypes.contains(new Integer(processType)))
		{
			return;
		}
		processTypes.add(new Integer(processType));
	}

	/**
	 * Returns a list of process statuses that will be processed.
	 */
	public List getStatusList()
	{
		return statusList;
	}

	/**
	 * Add a process status to a internal List of statuses. 
	 * @param status  Use the contants defined in ProcessConstants
	 */
	public void addStatus(int status)
	{
		if (!validStatus.contains(new Integer(status)))
		{
			throw new InvalidArgumentException(
				-115,
				new ArgumentList(new Integer(status)));
		}
		// A valid status that is already present is ignored, so the list never holds duplicates.
		if (statusList.contains(new Integer(status)))
		{
			return;
		}
		statusList.add(new Integer(status));
	}

	/**
	 * Adds process search conditions.
	 * @param condition The condition to add.
	 */
	public void addCondition(Condition condition)
	{
		// Conditions are not de-duplicated; each call appends one.
		conditions.add(condition);
	}

	/**
	 * Returns the search conditions.
	 * @return a list of conditions.
	 */
	public List<Condition> getConditions()
	{
		// Returns the live list, so changes made by the caller alter these options.
		return conditions;
	}
}
