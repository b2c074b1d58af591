package com.prilaro.aurora.service.common;

/**
 * Codes are negative. A parser returns one of these, or another code, for a given throwable.
 */
public interface IServerExceptionHandler
{
    
    //Unknown/generic error
    public static final int UNKNOWN = -2;    
    
    //Request size exceeded
    public static final int DATA_SIZE_EXCEEDED = -5;
    
    //Request timed out
    public static final int REQUEST_TIMED_OUT = -3;
    
    public static final int TRN_TIMED_OUT = -577;
    
    /**
     * Parse the given exception to determine its error code.
     */
    public int parseException(Throwable ex);
}
