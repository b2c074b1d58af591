package com.prilaro.sdk;

import com.prilaro.aurora.clientapi.ClientException;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.common.IServerExceptionHandler;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.CommonHelper;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.common.IOpenpagesException;
import com.prilaro.sdk.common.OpenpagesException;
import com.prilaro.sdk.common.OpenpagesRuntimeException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.transaction.TransactionRolledbackException;

/**
 * The OpenpagesServiceException is thrown on client side when any expected exception occurr.
 *
 *
 */
public class OpenpagesServiceException extends OpenpagesException
{
    /**
     * A fixed serialVersionUID keeps already serialized instances readable. Changing it breaks
     * deserialization of them.
     */
    private static final long serialVersionUID = 4902184508280207194L;

    /** Generic error*/
    public static final int INTERNAL_ERROR = -24;

    /** The item is not a valid one */
    public static final int LOOKUP_ERROR = -4;

    /** Problem storing/retrieving data. */
    public static final int DATA_SIZE_EXCEEDED = -5;

    /** Timeout exception */
    public static final int TIMED_OUT = -3;

    public static final int OPERATION_TIMED_OUT = -25;

    public static final int TRN_TIMED_OUT = -577;

    /**
     * Handler that maps server exceptions to error codes.
     */
    protected static IServerExceptionHandler serverExceptionHandler = null;

    //-----------------------------------------------------------------------
    /**
     * Static block to set up the environment and create the server exception handler.
     */
    static
    {
        //-----------------------------------------------------------------------
        // Get environment
        // This needs to be done before calling any properties methods
        // or retrieving anything from the environments.
        //-----------------------------------------------------------------------
        OpenpagesEnv.setup();

        // If this fails, serverExceptionHandler stays null. processServerException then catches
        // the resulting exception and keeps the caller's code.
        try
        {
            //---------------------------------------------------------------------
            // Retrieve and create instance of error handler.
            //---------------------------------------------------------------------
            String className = OpenpagesEnv.getProperty("service.exception.handler");
            Class c = MiscUtil.loadClass(OpenpagesServiceException.class, className);
            // The class named by the property needs a public no-arg constructor and must implement
            // IServerExceptionHandler. Otherwise the cast fails and the catch below logs the
            // error.
            serverExceptionHandler = (IServerExceptionHandler)c.newInstance();
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger().error("Initialization error:", e);
        }
    }


    /**
     * Constructs an <code>OpenpagesServiceException<code> object with the specified detail message.
     *
     * @param token	a reference to a <code>AuroraAccessToken</code> class.
     * @param errMsg	the detailed message.
     * @param errNo	the error number.
     * @param exception	the <code>Throwable</code> reference that was the exception.
     */
    public OpenpagesServiceException(AuroraAccessToken token,
            ErrorMessage errMsg,
            String errNo,
            Throwable exception)
    {
        // The default parameter list is an empty list, never null. A parameter list from the cause
        // replaces it.
        this(token, errMsg, errNo, new ArrayList(), exception);
    }

    public OpenpagesServiceException(AuroraAccessToken token,
            ErrorMessage errMsg,
            String errNo,
            List prms,
            Throwable exception)
    {
        // super() must come first, so no local variable can hold the unwrapped cause, and
        // castException runs once per argument. When the unwrapped cause carries its own message,
        // number or parameters, those win over the caller's. The wrapped exception itself is still
        // passed on as the cause.
        super(token, retrieveErrorMessage(castException(exception),errMsg),
                retrieveErrorNumber(castException(exception), errNo),
                retrieveParameters(castException(exception), prms), exception);
    }

    //=======================================================================
    //                                                   PRIVATE UTILS METHODS
    //=======================================================================

    private static String retrieveErrorNumber(Throwable ex, String errNo)
    {
        // AuroraException is tested first, so its number wins for a class that is both. For any
        // other cause, including null, the caller's errNo is returned.
        if (ex instanceof AuroraException)
        {
            errNo = ((AuroraException)ex).getErrorNumber();
        }
        else
        {
            if (ex instanceof IOpenpagesException)
            {
                errNo = ((IOpenpagesException)ex).getErrorNumber();
            }
        }
        return errNo;
    }


    /**
     * Retrives the right error messaged from the exception's nesting structure.
     *
     * @param t	input exception.
     * @param errMsg	the original error message.
     *
     * @return the right error message object.
     */
    private static ErrorMessage retrieveErrorMessage(Throwable t, ErrorMessage errMsg)
    {
        // A null errMsg counts as INTERNAL_ERROR, so a cause can replace it. If both errMsg and t
        // are null, null is returned.
        int code = (errMsg == null)?INTERNAL_ERROR:(int)errMsg.getErrorId().getId();

        // Only the two generic codes, -24 and -4, are refined from the cause. Any more specific
        // code from the caller is kept.
        if ((code == INTERNAL_ERROR || code == LOOKUP_ERROR) && t != null)
        {
            int serviceErrorCode = 0;

            if (t instanceof AuroraException)
            {
                serviceErrorCode = ((AuroraException)t).getErrorCode();
            }
            else
            {
                if (t instanceof IOpenpagesException)
                {
                    // Returned as is, without looking it up in ErrorMessageCache.
                    return ((IOpenpagesException)t).getErrorMessage();
                }
                else
                {
                    if (t instanceof TransactionRolledbackException)
                    {
                        String message = t.getMessage();
                        // The match is case-sensitive and needs both checks, since "Transaction
                        // timed out" does not contain "timeout". A rolled-back transaction with
                        // any other message leaves the code at 0, and 0 is then looked up.
                        if (message != null && (message.indexOf("Transaction timed out") > -1 || message.indexOf("timeout") > -1))
                        {
                            serviceErrorCode = TRN_TIMED_OUT;
                        }
                    }
                    else
                    {
                        // Every other throwable goes to the configured handler, with the current
                        // code as the fallback.
                        serviceErrorCode = processServerException(code, t);
                    }

                }
            }

			try
			{
				// A missing cache entry and a failed lookup both produce an "Unknown error!"
				// message with the same code, so this method never throws from the lookup.
				ErrorMessage em = ErrorMessageCache.getMessage(serviceErrorCode);
				if (em != null)
				{
					return em;
				}

				return getUnknownError(serviceErrorCode);
			}
			catch(Exception e)
			{
				return getUnknownError(serviceErrorCode);
			}
        }

		return errMsg;
    }

    /**
     * Retrives the right list of parameters from the exception's nesting structure.
     *
     * @param t	input exception.
     * @param originals the original list of parameters
     *
     * @return the right list of parameters.
     */
    private static List retrieveParameters(Throwable t, List originals)
    {
        if (t instanceof AuroraException)
        {
            return ((AuroraException)t).getParameters();
        }
        else
        {
            if (t instanceof IOpenpagesException)
            {
                return ((IOpenpagesException)t).getParameters();
            }
        }

        return originals;
    }

	/**
	 * Returns an unknown error message.
	 *
	 * @param errorCode the error code of the message
	 *
	 * @return an error message for an unknown error
	 */
	private static ErrorMessage getUnknownError(int errorCode)
	{
		return CommonHelper.constructErrorMessage(new ErrorMessageId(errorCode),
								null, null, null, null,
                                "Unknown error!",
                                "Unknown error!", 4);
	}

    /**
     * Decode specific exceptions and returns Openpages error code.
     *
     * @param errorCode	error code.
     * @param th	a reference to the exception.
     *
     * @return the Openpages specific error code.
     */
    private static int processServerException(int errorCode, Throwable th)
    {
        int result = errorCode;
        if (th == null)
        {
            return result;
        }

        // Also reached when the handler failed to load, because calling it through the null
        // reference throws.
        try
        {
            result = serverExceptionHandler.parseException(th);
            // -2 means the handler did not map the exception
            if (result != -2)
            {
                return result;
            }

            result = errorCode;
        }
        catch(Exception ex)
        {
            result = errorCode;
        }

        return result;
    }

    /**
     * Tries to reduce a <code>Throwable</code> object to its base.
     *
     * @param t reference to the <code>Throwable</code> object.
     *
     * @return a reference to the base object.
     */
    protected static Throwable castException(Throwable t)
    {
        // Aurora and OpenPages exceptions end the unwrapping. OpenpagesRuntimeException is tested
        // before the generic RuntimeException branch, so its cause is never followed.
        if (t instanceof AuroraException)
        {
            return t;
        }
        else
        {
            if (t instanceof OpenpagesRuntimeException)
            {
                return t;
            }
            else
            {
                if (t instanceof OpenpagesException)
                {
                    return t;
                }
                else
                {
                    // A wrapper whose inner throwable is null is not unwrapped; it reaches the
                    // final return and comes back unchanged.
                    if (t instanceof UndeclaredThrowableException)
                    {
                        if(((UndeclaredThrowableException)t).getUndeclaredThrowable() != null)
                        {
                            return castException(((UndeclaredThrowableException)t).getUndeclaredThrowable());
                        }
                    }
                    else
                    {
                        if (t instanceof InvocationTargetException)
                        {
                            if(((InvocationTargetException)t).getTargetException() != null)
                            {
                                return castException(((InvocationTargetException)t).getTargetException());
                            }
                        }
                        else
                        {
                            if (t instanceof RuntimeException || t instanceof RemoteException || t instanceof ClientException)
                            {
                                if (t.getCause() != null)
                                {
                                    return castException(t.getCause());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Anything not unwrapped, including null, comes back as passed in.
        return t;
    }
}
