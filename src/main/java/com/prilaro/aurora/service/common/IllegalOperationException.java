package com.prilaro.aurora.service.common;

import java.util.List;

public class IllegalOperationException extends AuroraException {

  // Operation requires System Admin Mode
  public final static int REQUIRES_SYS_ADMIN_MODE = -7;
  // System is in System Admin Mode
  public final static int SYSTEM_IN_SYS_ADMIN_MODE = -8;
  // SAM Processes Is Running
  public final static int SAM_PROCESSES_RUNNING = -11;

  // Base Currency cannot be set
  public final static int SET_BASE_CURRENCY_NOT_ALLOWED = -11202;

  // Change Password Not Allowed
  public final static int USER_NO_PERM_CHANGE_PSWD = -5103;

  // Set Multiple Default Namespaces not allowed
  public final static int SET_MULTIPLE_DEFAULT_NAMESPACES_NOT_ALLOWED = -13001;

  public final static int SYS_GEN_FOLDER = -3030;

  // Concurrent encryption process error
  public final static int PROCESS_ERROR_CONSURRENT_ENCRYPT = -654;

  // User cannot revoke own access
  public final static int USER_NO_PERM_TO_REVOKE_OWN_ACCESS = -22020;

  public IllegalOperationException() {
    super();
  }

  public IllegalOperationException(int code) {
    super(code);
  }

  /**
   * No message is passed, so the code and params carry the error.
   */
  public IllegalOperationException(int code, List params) {
    super(null, code, params);
  }

  public IllegalOperationException(int code, Exception e) {
    super(code, e);
  }

  public IllegalOperationException(String msg) {
    super(msg);
  }

  public IllegalOperationException(Exception e) {
    super(e);
  }

  public IllegalOperationException(String msg, Exception e) {
    super(msg, e);
  }

  /**
   * Throws an IllegalOperationException Exception with proper code if the code
   * is not 0.
   */
  public static void throwException(int code) throws IllegalOperationException {
    // Zero means no error. Any other value, positive or negative, is thrown as an
    // IllegalOperationException with that code.
    if (code != 0) {
      throw new IllegalOperationException(code);
    }
  }
}
