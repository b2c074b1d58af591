/*
 * Builds publishing errors whose message text is looked up in ErrorMessageCache by a numeric code
 * and tied to the current context's token.
 */
package com.prilaro.sdk.publisher;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class PublishReportException extends OpenpagesException 
{	
	/**
	 * Negative codes passed as errorCode to choose the message.
	 */
	public static final int COMMAND_CENTER_PAGESPEC_NOT_FOUND       	= -9020;
	public static final int REPORT_NAME_REQUIRED       	               	= -9021;
	public static final int REPORT_DESCRIPTION_REQUIRED       	        = -9022;
	public static final int REPORT_NOT_SELECTED       	                = -9023;
  public static final int SPECIAL_CHAR_ERROR       	                    = -15107;
  /**
   * Wraps the single identifier in an ArgumentList as the message arguments and passes no error
   * number.
   */
  public PublishReportException( int errorCode, Object identifier)  
  {
  	// calls superclass constructor
    super( OpenpagesContext.getContext().getToken(), 
           ErrorMessageCache.getMessage( errorCode ),
           null,
           new ArgumentList(identifier),
           null);
  }
  /**
   * Passes the caller's error number and parameter list straight to the superclass.
   */
  public PublishReportException(int errorCode ,String errorNumber,List parameters)
  {
    super(OpenpagesContext.getContext().getToken(),
          ErrorMessageCache.getMessage(errorCode),
          errorNumber,
          parameters,
          null);
  }
  
  
}
