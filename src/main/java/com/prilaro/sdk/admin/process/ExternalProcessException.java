package com.prilaro.sdk.admin.process;

import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.i18n.KeyId;

import java.util.List;

/**
 * Checked exception that carries an i18n key, its parameters and an error ID alongside the message
 * and cause. Any of the three extras may be null.
 */
public class ExternalProcessException extends Exception 
{

	private static final long serialVersionUID = -4022729714397506793L;
  private KeyId keyId;
  private List<String> params;
  private ErrorMessageId errorId;
  
  /**
   * The message and cause go to Exception; the other arguments are stored as given.
   */
  public ExternalProcessException(String message, KeyId keyId, List<String> params, Throwable e, ErrorMessageId errorId)
  {
    super(message, e);
    this.keyId = keyId;
    this.params = params;
    this.errorId = errorId;
  }
  
  /**
   * Gets the i18n translation Key ID for the exception message or null
   *
   * @return the i18n translation Key ID for the exception message or null
   */
  public KeyId getKeyId()
  {
    return keyId;
  }
  
  /**
   * Gets the a list of parameters for use with the i18n message or null
   *
   * @return the a list of parameters for use with the i18n message or null
   */
  public List<String> getParams()
  {
    return params;
  }
  
  /**
   * Gets the error ID of the exception.
   *
   * @return the error ID of the exception.
   */
  public ErrorMessageId getErrorMessageId()
  {
    return errorId;
  }
}
