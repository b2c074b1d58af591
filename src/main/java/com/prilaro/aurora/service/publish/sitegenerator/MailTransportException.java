/*
 * Exception for failures while transporting email, built on AuroraException. Each constructor only
 * forwards its message, code and cause to the matching superclass constructor.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.service.common.AuroraException;

/**
 * The <code>MailTransportException</code> class is a Service Exception related to transport exceptions while sending email.
 */
public class MailTransportException extends AuroraException {
  private static EventLogger logger = EventLogger.getInstance(MailTransportException.class.getName(), "Site Generator Service");

  public MailTransportException() { }

  public MailTransportException(String msg) {
    super(msg);
  }

  public MailTransportException(int code, String msg) {
    super(code, msg);
  }

  /**
   * The Integer-code constructors unbox with intValue(), so passing a null code throws
   * NullPointerException before the superclass constructor runs.
   */
  public MailTransportException(Integer code, String msg) {
    super(code.intValue(), msg);
  }

  public MailTransportException(int code, String msg, Exception e) {
    super(code, msg, e);
  }

  public MailTransportException(Integer code, String msg, Exception e)
  {
    super(code.intValue(), msg, e);
  }

  public MailTransportException(int code, Exception e) {
    super(code, e);
  }

  public MailTransportException(Integer code, Exception e)
  {
    super(code.intValue(), e);
  }

  /**
   * Wraps a cause with no code or message of its own, so AuroraException decides what message and
   * code result.
   */
  public MailTransportException(Exception e)
  {
          super(e);
  }

  public MailTransportException(String msg, Exception e) {
     super(msg, e);
  }
}
