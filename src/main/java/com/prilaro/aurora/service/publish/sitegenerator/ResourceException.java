/*
 * Site generator exception for resource failures. It adds two error codes and otherwise passes
 * every constructor argument straight to SiteGeneratorException.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;

/**
 * The <code>ResourceException</code> class is a Service Exception related to the Site Generator Service.
 */
public class ResourceException extends SiteGeneratorException {
  private static EventLogger logger = EventLogger.getInstance(ResourceException.class.getName(), "SiteGenerator Suite");

  /**
   * Codes for a failed read and a failed write; they can be passed as the code argument of the
   * constructors below.
   */
  public static final int READ_FAILED = 71 ;
  public static final int WRITE_FAILED = 72 ;

  
  public ResourceException() { }

  public ResourceException(String msg) {
    super(msg);
  }

  public ResourceException(int code, String msg) {
    super(code, msg);
  }

  /**
   * Unboxes the Integer code, so a null code throws NullPointerException.
   */
  public ResourceException(Integer code, String msg) {
    super(code.intValue(), msg);
  }

  public ResourceException(int code, String msg, Exception e) {
    super(code, msg, e);
  }

  public ResourceException(Integer code, String msg, Exception e)
  {
    super(code.intValue(), msg, e);
  }

  public ResourceException(int code, Exception e) {
    super(code, e);
  }

  public ResourceException(Integer code, Exception e)
  {
    super(code.intValue(), e);
  }

  public ResourceException(Exception e)
  {
          super(e);
  }

  public ResourceException(String msg, Exception e) {
     super(msg, e);
  }
}
