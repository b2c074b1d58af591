package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Exception thrown when a delete operation fails.
 *
 */
public class DeleteFailedException extends OpenpagesException {

	/**
	 * Both stay null unless the seven-argument constructor was used.
	 */
	private String errorMsg;
	private String errorParams;

	/**
	 * Default error code for a failed delete operation.
	 */
	public static final int DEFAULT = -3537;

	/**
	 * Error code indicating that the delete milestone operation failed because 
	 * there are items associated with the milestone being deleted.
	 */
	public static final int MILESTONE_IN_USE = -3560;
	
	/**
	 * Error code indicating that the delete hierarchy level operation failed because 
	 * there are items associated with the hierarchy object being deleted.
	 */
	public static final int HIERARCHY_LEVEL_IN_USE = -1563;
	
	/**
	 * Creates a DeleteFailedException.
	 * @param errorCode code of exception
	 * @param originatorName The name of the object raising this exception
	 */
	public DeleteFailedException(AuroraAccessToken token, int errorCode, String originatorName, List arguments)
	{
		// The code is turned into a message through ErrorMessageCache, e.g. DEFAULT (-3537). No
		// cause is attached.
		super(token, ErrorMessageCache.getMessage(errorCode), originatorName, arguments, null);
	}
	
	/**
     * Creates a DeleteFailedException.
     *
     * @param errorMessage
     *                 message of exception
     * @param originatorName
     *                 Name of class raising this exception
     * @param arguments List of additional parameters pertinent to message.
     */
  protected DeleteFailedException(AuroraAccessToken token, ErrorMessage errorMessage, String originatorName, List arguments, Throwable throwable) {

    super(token, errorMessage, originatorName, arguments, throwable);
  }
  
  /**
   * Creates a DeleteFailedException.
   *
   * @param errorMessage
   *                 message of exception
   * @param originatorName
   *                 Name of class raising this exception
   * @param arguments List of additional parameters pertinent to message.
   */
  protected DeleteFailedException(AuroraAccessToken token, ErrorMessage errorMessage, String originatorName, List arguments, Throwable throwable, String errorMsg, String errorParams) {

    // This is the only constructor that keeps the raw message and parameter strings alongside the
    // ErrorMessage.
    super(token, errorMessage, originatorName, arguments, throwable);
    this.errorMsg = errorMsg;
    this.errorParams = errorParams;
  }
    
  /**
   * Same value as the base class getCode(); kept as a second name for callers.
   */
  public int getErrorCode() {
    return getCode();
  }

  public String getErrorMsg() {
    return errorMsg;
  }
  
  public String getErrorParams() {
    return errorParams;
  }

}
