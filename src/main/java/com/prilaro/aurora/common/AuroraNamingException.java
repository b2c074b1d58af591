package com.prilaro.aurora.common;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.common.IServerExceptionHandler;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.OpenpagesEnv;
import com.prilaro.sdk.OpenpagesServiceException;

import java.util.List;

import javax.naming.NamingException;

/**
 * This exception class is to handle naming exceptions in the server.
 * <p>
 * By naming exceptions we mean any exception thrown when looking for an
 * object (in order to invoke methods on this object) through a naming 
 * service.
 * <p>
 * Typically these exceptions include not being able to lookup the service 
 * or any kind of global inventory (Home interface in EJB speak), timeouts
 * of the service are invoked, exceptions in creating or overflowing its 
 * internal pool, etc.
 * 
 * @ddm.remarks Exception exception
 *      
 */
public class AuroraNamingException extends AuroraException {

	//Error codes
	public static final int INTERNAL_ERROR 	   = -24;
	/**
	 * A wrapped cause can only produce TIMED_OUT or DATA_SIZE_EXCEEDED; see resolveErrorCode.
	 */
	public static final int TIMED_OUT          = -3;
	public static final int LOOKUP_ERROR       = -4;
	public static final int DATA_SIZE_EXCEEDED = -5;
	public static final int INVALID_SERVICE_TYPE = -9;
	
	protected static IServerExceptionHandler serverExceptionHandler = null;

	static {
        // The handler class name is read from the OpenPages environment, so that environment is
        // set up before the lookup.
        OpenpagesEnv.setup();
        try {
            String className = OpenpagesEnv.getProperty("service.exception.handler");
            // The handler is loaded relative to the service exception class.
            Class c = MiscUtil.loadClass(OpenpagesServiceException.class,className);
            serverExceptionHandler = (IServerExceptionHandler) c.newInstance();
	    } catch (Exception e) {
	        // If loading fails, the handler stays null; resolveErrorCode then catches the
	        // resulting exception and keeps the caller's code.
	        LoggerFactory.getLogger().error("Initialization error:", e);	        
	    }
	}
    /**
	 * Constructor with an error code.
	 * 
	 * @param errCode     Aurora error code.
	 */
	public AuroraNamingException(int errCode) {
		// Naming errors carry no user token.
		super((AuroraAccessToken)null, errCode, (List)null);
	}
	
	/**
	 * Constructor with an error code and a message argument.
	 * 
	 * @param errCode     Aurora error code.
	 * @param msg         Primary error message.
	 */
	public AuroraNamingException(int errCode, String msg) {
		super((AuroraAccessToken)null, errCode, msg);
	}
	
	/**
	 * Constructor with an error code and an original exception.
	 * 
	 * @param errCode     Aurora error code.
	 * @param cause       Original exception that is being wrapped.
	 */
	public AuroraNamingException(int errCode, Throwable cause) {
		// The code given by the caller can be replaced by one derived from the cause.
		super((AuroraAccessToken)null, resolveErrorCode(cause, errCode), cause);
	}

	/**
	 * Constructor with an error code and list of parameters.
	 * 
	 * @param errCode     Aurora error code.
	 * @param params      List of parameters (String or Textual) to be inserted
	 *                    in the message.
	 */
	public AuroraNamingException(int errCode, List params) {
		super((AuroraAccessToken)null, errCode, params);
	}
	
	/**
	 * Get the error code from the exception that is wrapped by this 
	 * exception.
	 * 
	 * @param t     Original throwable.
	 * @return int  Corresponding section error code if any.
	 */
	private static int resolveErrorCode(Throwable t, int defaultValue)
	{	
		boolean isNamingException = t instanceof NamingException;
		// A null cause keeps the caller's code.
		if( t==null) {
			return defaultValue;
		}
		try{
			int i = serverExceptionHandler.parseException(t);
			// Only TIMED_OUT and DATA_SIZE_EXCEEDED from the handler are passed through; every
			// other result keeps the caller's code.
			switch( i){
			case DATA_SIZE_EXCEEDED:
				return DATA_SIZE_EXCEEDED;
			default:
				return defaultValue;
			
			case TIMED_OUT:
				break;
			}
			return TIMED_OUT;
		}catch(Exception exception){
			return defaultValue;
		}
	}
}
