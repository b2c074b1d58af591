/*
 * Adds an empty and a message constructor on top of AuroraNestedException.
 */
package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.service.common.AuroraNestedException;

public class ImporterNestedException extends AuroraNestedException {

  public ImporterNestedException() {
    super();
  }
  
  public ImporterNestedException(String msg) {
    super(msg);
  }
}
