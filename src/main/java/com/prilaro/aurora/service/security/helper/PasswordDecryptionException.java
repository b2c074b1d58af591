/*
 * Carries password decryption failures, with the four usual constructor forms for message and
 * cause passed to AuroraException.
 */
package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.service.common.AuroraException;

public class PasswordDecryptionException extends AuroraException {

  public PasswordDecryptionException() {
    super();
  }
  
  public PasswordDecryptionException(String msg) {
    super(msg);
  }

  public PasswordDecryptionException(Exception e) {
    super(e);
  }
  
  public PasswordDecryptionException(String msg, Exception e) {
    super(msg, e);
  }
}
