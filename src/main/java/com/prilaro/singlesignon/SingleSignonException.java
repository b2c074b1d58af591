/*
 * Carries a negative code telling callers why sign-on failed: no implementation configured, its
 * class not found, or the user refused; UNKNOWN when no code is given.
 */
package com.prilaro.singlesignon;

public class SingleSignonException extends Exception {
  public static final int UNKNOWN = -1;
  public static final int NO_IMPLEMENTATION = -2;
  public static final int IMPLEMENTATION_CLASS_NOT_FOUND = -3;
  public static final int NOT_AUTHENTICATED = -4;

  /**
   * Every constructor overwrites this with the code it is given.
   */
  private int code = UNKNOWN;

  public SingleSignonException(String message, Throwable cause) {
    this(UNKNOWN, message, cause);
  }

  public SingleSignonException(int code, String message) {
    this(code, message, null);
  }

  public SingleSignonException(int code, String message, Throwable cause) {
    super(message, cause);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
