package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Resource name invalid exception
 */
public class ResourceNameInvalidException extends OpenpagesException
{
  // error number
  public static final int	DEFAULT		= -3302;

  /**
   * Creates an <code>ResourceNameInvalidException</code> object.
   * 
   * @param token			AuroraAccessToken
   * @param errorMessage	ErrorMessage
   * @param errorNumber		Error number associated with this exception
   * @param cause			Throwable cause of this exception
   */
	protected ResourceNameInvalidException (
    AuroraAccessToken token, 
    ErrorMessage errorMessage, 
    String errorNumber, 
    Throwable cause)
	{
		// This form passes null message parameters to the superclass. Both constructors are
		// protected, so only this package or subclasses create the exception.
		super(token, errorMessage, errorNumber, null, cause);
	}
	
  /**
   * Creates an <code>ResourceNameInvalidException</code> object.
   * 
   * @param token			AuroraAccessToken
   * @param errorMessage	ErrorMessage
   * @param errorNumber		Error number associated with this exception
   * @param parameters		Parameters of the error message
   * @param cause			Throwable cause of this exception
   */
  protected ResourceNameInvalidException (
    AuroraAccessToken token, 
    ErrorMessage errorMessage, 
    String errorNumber, 
    List parameters,
    Throwable cause)
  {
    super(token, errorMessage, errorNumber, parameters, cause);
  }
}
