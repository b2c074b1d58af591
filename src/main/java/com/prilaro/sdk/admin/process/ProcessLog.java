package com.prilaro.sdk.admin.process;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.i18n.KeyId;

import java.util.Date;
import java.util.List;

/**
 * Represents a single Log Entry for a subprocess.
 */
public class ProcessLog
	extends AbstractObject
{

	//*******************************************************************
	// Static Data Members
	//*******************************************************************
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2005, 2009.";

	/**
	 * Keep this value unchanged so serialized logs stay compatible.
	 */
	static final long serialVersionUID = -6140358724253296910L;

	//*******************************************************************
	// Private instance members
	//*******************************************************************
	/**
	 * ID of the process execution that was logged
	 */
	private ProcessId processId;

	/**
	 * Status of the process execution when logged
	 */
	private int status;

	/**
	 * Text of status message logged
	 */
	private String statusMessage;

	/**
	 * Time the process execution began
	 */
	private Date startTime;

	/**
	 * Time the process execution concluded, if applicable
	*/
	private Date endTime;

	/**
	 * ID of specific error message logged, if any
	 */
	private ErrorMessageId errorMessageId;

	/**
	 * Parameters to the translated status message logged
	 */
	private List<String> statusAppStringParams;

	/**
	 * Translation key for supplementary message logged
	 */
	private KeyId statusAppStringId;

	//--------------------------------------------------------------------------
	// Ctor:
	//--------------------------------------------------------------------------
	/**
	 * Creates the process log object.
	 */
	ProcessLog(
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
		// Both AbstractObject dates are set to the construction time. processLogId identifies the
		// entry, and processId identifies the process it belongs to.
		super(processLogId, new Date(), new Date());
		this.processId = processId;
		this.status = status;
		this.statusMessage = statusMessage;
		this.startTime = startTime;
		// May be null while the process has not concluded.
		this.endTime = endTime;
		this.errorMessageId = errorMessageId;
		this.statusAppStringId = statusAppStringId;
		// The parameter list is stored by reference, not copied, so later changes by the caller
		// show here.
		this.statusAppStringParams = statusAppStringParams;
	}

	//--------------------------------------------------------------------------
	// Public Instance Methods
	//--------------------------------------------------------------------------
	/**
	 * Returns the process ID.
	 */
	public ProcessId getProcessId()
	{
		return processId;
	}

	/**
	 * Returns the status value.
	 */
	public int getStatus()
	{
		return status;
	}

	/**
	 * Returns the status message. 
	 */
	public String getStatusMessage()
	{
		return statusMessage;
	}

	/**
	 * Returns the start time. 
	 */
	public Date getStartTime()
	{
		return startTime;
	}

	/**
	 * Returns the end time. 
	 */
	public Date getEndTime()
	{
		return endTime;
	}

	/**
	 * Returns the error ID.
	 */
	public ErrorMessageId getErrorMessageId()
	{
		return errorMessageId;
	}

	/**
	 * Returns the ID of a translation string for the status message
	 * @return the ID of a translation string or null if not set
	 */
	public KeyId getStatusTranslationStringId()
	{
		// Null when no translation key was given.
		return statusAppStringId;
	}

	/**
	 * Sets the translation string ID.
	 */
	public void setStatusTranslationStringId(KeyId translationId)
	{
		// The translation key and its parameters are the only fields that can change after
		// construction.
		statusAppStringId = translationId;
	}

	/**
	 * Returns the parameters for a status message translation as a list or null if not set
	 * @see #setStatusTranslationParams
	 * @return the parameters for a status message translation as a list or null if not set
	 */
	public List<String> getStatusTranslationParams()
	{
		return statusAppStringParams;
	}

	/**
	 * Sets the optional parameters for translation of the status message
	 * @param params the translation parameters
	 */
	public void setStatusTranslationParams(List<String> params)
	{
		this.statusAppStringParams = params;
	}
}
