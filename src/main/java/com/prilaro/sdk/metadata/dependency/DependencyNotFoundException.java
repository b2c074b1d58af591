package com.prilaro.sdk.metadata.dependency;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Used for both missing dependencies and missing controllers. The error code picks the message
 * from ErrorMessageCache.
 */
public class DependencyNotFoundException extends OpenpagesException {

  // This could be applied to several dependency-related errors, so we're defining
  // them here
  
  /** Error Code */
  public static final int DEPENDENCY_ID_NOT_FOUND =  -1450;

  /** Error Code */
  public static final int CONTROLLER_ID_NOT_FOUND =  -1451;  
  

  /**
   * Constructor for DependencyNotFoundException.
   * @param errorCode
   * @param identifier
   */
  public DependencyNotFoundException(
    int errorCode,
    Object identifier) {

    // The identifier becomes the only message argument, and the token comes from the current
    // context.
    super(
      OpenpagesContext.getContext().getToken(),
      ErrorMessageCache.getMessage(errorCode),
      null,
      new ArgumentList(identifier),
      null);
  }

  /**
   * Constructor for DependencyNotFoundException.
   * @param errorCode
   * @param errorNumber
   * @param parameters
   */
  public DependencyNotFoundException(
    int errorCode,
    String errorNumber,
    List parameters) {

    // Here the caller supplies the error number and the full argument list.
    super(
      OpenpagesContext.getContext().getToken(),
      ErrorMessageCache.getMessage(errorCode),
      errorNumber,
      parameters,
      null);
  }  
}
