package com.prilaro.aurora.clientapi.admin;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * Exception thrown by the client API when accessing an actor that does not exist
 *
 */
public class ActorNotFoundException extends ClientException
{
  /**
   * Constructor
   * @param cause the exception's root cause
   */
  public ActorNotFoundException(Throwable cause)
  {
    super(cause);
  }
  
  /**
   * Both reply-code constructors tie the code to the same admin locale resource name.
   */
  public ActorNotFoundException(String replyCode, Throwable cause)
  {
    super("com.prilaro.aurora.locale.admin.Admin", replyCode, cause);
  }
  
  /**
   * replyParams travel with the reply code to ClientException alongside that resource name.
   */
  public ActorNotFoundException(String replyCode, Object[] replyParams, Throwable cause)
  {
    super("com.prilaro.aurora.locale.admin.Admin", replyCode, replyParams, cause);
  }
  
}
