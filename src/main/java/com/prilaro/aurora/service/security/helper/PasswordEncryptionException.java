/*
 * Carries password encryption failures, with the four usual constructor forms for message and
 * cause passed to AuroraException.
 */
package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.service.common.AuroraException;

public class PasswordEncryptionException extends AuroraException {

  public PasswordEncryptionException() {
    super();
  }
  
  public PasswordEncryptionException(String msg) {
    super(msg);
  }

  public PasswordEncryptionException(Exception e) {
    super(e);
  }
  
  public PasswordEncryptionException(String msg, Exception e) {
    super(msg, e);
  }
}
