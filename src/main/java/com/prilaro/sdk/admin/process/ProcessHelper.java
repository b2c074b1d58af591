package com.prilaro.sdk.admin.process;

import com.prilaro.aurora.service.persistence.store.ProcessType_;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.i18n.KeyId;
import com.prilaro.sdk.security.ActorId;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Factory methods for process objects.
 */
public class ProcessHelper
{
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2005, 2009.";

	//--------------------------------------------------------------------------
	// Public Static Methods
	//--------------------------------------------------------------------------
	/**
	 * Constructs a <code>Process</code> object.
	 */
	public static final Process constructProcess(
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
		// Public route to the package-private Process constructor. Arguments pass through
		// unchanged, so childProcesses must be a mutable list if children will be added.
		return new Process(
			processId,
			name,
			description,
			processTypeId,
			isFinished,
			createdOn,
			createdBy,
			status,
			lastModifyDate,
			parentProcessId,
			percentComplete,
			childProcesses);
	}

	/**
	 * Constructs a list of <code>ProcessLog</code> objects.
	 */
	public static final ProcessLogList constructProcessLogList(
	 ProcessId processId,
	 String name,
	 Collection logs,
	 List childProcesses)
	{
		// The logs collection is copied into the new list; childProcesses is stored as given.
		return new ProcessLogList(processId, name, logs, childProcesses);
	}

	/**
	 * Constructs a <code>ProcessLog</code> object.
	 */
	public static final ProcessLog constructProcessLog(
	 ProcessId processLogId,
	 ProcessId processId,
	 int status,
	 String statusMessage,
	 Date startTime,
	 Date endTime,
	 ErrorMessageId errorMessageId,
	 KeyId statusAppStringId,
	 List<String> statusAppStringParams)
	{

		// Logs for the same process share processId, while processLogId identifies this entry.
		return new ProcessLog(
			processLogId,
			processId,
			status,
			statusMessage,
			startTime,
			endTime,
			errorMessageId,
			statusAppStringId,
			statusAppStringParams);
	}

	/**
	 * Adds a child to a process.
	 */
	public static final void addChild2Process(Process parent, Process child)
	{
		parent.addChildProcess(child);
	}

	/**
	 * Adds a child log to a list of log Objects.
	 */
	public static final void addChildLog2ProcessLog(ProcessLogList parent, ProcessLogList child)
	{
		parent.addChildProcessLog(child);
	}

	/**
	* Used to convert the persistence ProcessType object to the external
	* representation object.
	*	
	* @param type	The persistence ProcessType Object.
	* @return	The external ProcessType object based on the persistence one.
	*/
	public static final ProcessType constructProcessType(ProcessType_ type)
	{
		// Copies each field of the persistence type into the external ProcessType.
		return new ProcessType(
			type.getProcessTypeId(),
			type.getName(),
			type.getDescription(),
			type.getIsMultiInstance(),
			type.getDefaultTimeout(),
			type.getIsTerminateUponStartup());
	}

}
