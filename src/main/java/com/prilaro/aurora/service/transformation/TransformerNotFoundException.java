/*
 * Exception type meaning no transformer matched; RegistryManager.getTransformer throws it, and the
 * constructors forward an optional message and cause to AuroraException.
 */
package com.prilaro.aurora.service.transformation;

import com.prilaro.aurora.service.common.AuroraException;

public class TransformerNotFoundException extends AuroraException {
   public TransformerNotFoundException() {}

   public TransformerNotFoundException(String msg) {
      super(msg);
   }
   public TransformerNotFoundException(Exception e) {
      super(e);
   }
   public TransformerNotFoundException(String msg, Exception e) {
      super(msg, e);
   }
}
