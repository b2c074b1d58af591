package com.prilaro.aurora.clientapi.admin;

/**
 * Exception thrown by the client API when trying to create an actor
 * with the same name as an existing actor.
 *
 */
public class ActorExistsException extends AdminException
{
  /**
   * Constructor taking only the root cause, with no reply code.
   */
  public ActorExistsException(Throwable cause)
  {
    super(cause);
  }
  
  /**
   * Wraps the root cause together with a reply code, both handed to AdminException.
   */
  public ActorExistsException(String replyCode, Throwable cause)
  {
    super(replyCode, cause);
  }
}
