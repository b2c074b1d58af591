/*
 * Exception type for transformation service failures; the constructors pass an optional message
 * and cause straight to AuroraException.
 */
package com.prilaro.aurora.service.transformation;

import com.prilaro.aurora.service.common.AuroraException;

public class TransformationServiceException extends AuroraException {
   public TransformationServiceException() {}

   public TransformationServiceException(String msg) {
      super(msg);
   }
   public TransformationServiceException(Exception e) {
      super(e);
   }
   public TransformationServiceException(String msg, Exception e) {
      super(msg, e);
   }
}
