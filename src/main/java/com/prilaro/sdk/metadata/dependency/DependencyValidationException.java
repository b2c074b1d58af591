/*
 * Validation error carrying a numeric code, with two codes for dependency checks; optional message
 * parameters pass straight to ValidationException.
 */
package com.prilaro.sdk.metadata.dependency;

import com.prilaro.sdk.common.validation.ValidationException;

public class DependencyValidationException extends ValidationException {

  public static final int CYCLIC_PICKLIST = -15040;
  public static final int INVALID_DEPENDENCY = -15041;
  


  public DependencyValidationException(int errorCode) {
    super(errorCode);
  }  

  public DependencyValidationException(int errorCode, Object[] parameters) {
    super(errorCode, parameters);
  }  
}
