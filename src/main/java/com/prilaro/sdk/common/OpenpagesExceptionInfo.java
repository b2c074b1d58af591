package com.prilaro.sdk.common;

import com.prilaro.aurora.clientapi.ClientException;
import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.ErrorHandlingUtil;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.i18n.I18NCache;
import com.prilaro.sdk.i18n.I18NErrorString;
import com.prilaro.sdk.i18n.LocaleId;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Provides information about an exception thrown by the OpenPages API.
 */

public class OpenpagesExceptionInfo implements Serializable
{
    private static final long serialVersionUID = 4181748247263975352L;

    /**
     * Prefix of every code string. OpenpagesRuntimeException declares the same value, but
     * formatting always goes through this one.
     */
    public static final String  CODE_PREFIX = "OP";
    
    
    /**
     * Code reported when no ErrorMessage is set. getErrorCodeString formats it as "OP-00002".
     */
    public static final int UNKNOWN_ERROR_CODE = -2;

    
    
    /**
     * Null only when neither the caller nor the context supplied a token. toString then reads the
     * user, IP and host from the context instead.
     */
    protected AuroraAccessToken token;

    protected ErrorMessage errorMessage;
    
    protected String name;
    
    protected String errorNumber;
    
    protected Date timestamp = new Date();
    
    protected List parameters = new ArrayList();
    
    /**
     * Holds the unwrapped cause from castException, which need not be the throwable that was
     * passed in.
     */
    protected Throwable originalCause;
    
    protected String additionalMessage;
    
    protected static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    
    public OpenpagesExceptionInfo(String name, AuroraAccessToken token, ErrorMessage errMessage, String errorNum, List params, String additionalMessage, Throwable originalCause)
    {
        // A null token is replaced by the token of the current context.
        if (token == null)
            this.token = OpenpagesContext.getContext().getToken();
        else
            this.token = token;

        errorMessage = errMessage;
        // A null errorNum gets a generated unique number, so every info carries one.
        errorNumber = errorNum == null ? getUniqueErrorNumber() : errorNum;
        this.originalCause = castException(originalCause);
        
        this.name=name;
        
        // Parameters are looked up on the unwrapped cause. An AuroraException nested inside
        // ClientException or RuntimeException wrappers can therefore still supply them.
        this.parameters = retrieveParameters(castException(originalCause), params);
                
        this.additionalMessage = additionalMessage;
    }

    String getCodeString()
    {
        return getErrorCodeString(getCode());
    }
    
    public String getMessage()
    {
        return getExceptionMessage(false);
    }

    
    public String getLocalizedMessage()
    {
        return getExceptionMessage(true);
    }   
    
    
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        // The cause's stack trace comes first, followed by this exception's own details.
        if(originalCause != null)
        {
            sb.append(getCauseStackTrace());
            sb.append("-- nested by --\r\n");
        }
        
        // Lines end with CRLF. The MESSAGE line gets no line break, and additional info starts on
        // a bare LF.
        synchronized (dateFormatter) { sb.append(dateFormatter.format(timestamp) + "\r\n"); }
        sb.append("CODE       : " + getCodeString() + "\r\n");
        sb.append("LEVEL      : " + (getErrorMessage() != null ? Integer.toString(getErrorMessage().getLevel()) : "UNKNOWN") + "\r\n");

        if(name != null)
        {
            sb.append("NAME       : " + name + "\r\n");
        }
        
        if(errorNumber != null)
        {
            sb.append("ERROR #    : " + errorNumber + "\r\n");
        }
        
        // Without a token, the user, IP and host come from the current context, each one only when
        // it is non-null.
        if(token != null)
        {
            sb.append("TOKEN ID   : " + token.getTokenId() + "\r\n");
            sb.append("USER       : " + token.getName() + "\r\n");
            if(token.getRemoteAddress() != null)
                sb.append("IP         : " + token.getRemoteAddress() + "\r\n");
            if(token.getRemoteHost() != null)
                sb.append("HOST       : " + token.getRemoteHost() + "\r\n");
        }
        else
        {
            String user = OpenpagesContext.getContext().getUsername();
            if(user != null)
                sb.append("USER       : " + user + "\r\n");
            
            String ip = OpenpagesContext.getContext().getRemoteAddress();
            if(ip != null)
                sb.append("IP         : " + ip + "\r\n");
            
            String host = OpenpagesContext.getContext().getRemoteHost();
            if(host != null)
                sb.append("HOST       : " + host + "\r\n");
            
        }

        if(parameters != null && parameters.size() > 0)
        {
            sb.append("PARAMETERS : " + parameters.toString() + "\r\n");
        }       
        
        // Never null when errorMessage is null, because getExceptionText then returns the default
        // text.
        if(getExceptionText(errorMessage, false) != null)
        {
            sb.append("MESSAGE    : ");
            sb.append(popParameters(getExceptionText(errorMessage, false), parameters));
            
        }

        if(additionalMessage != null)
        {
            sb.append("\nAdditional Info: " + additionalMessage + "\r\n");
        }
        
        return sb.toString();
    }
    
    
    ErrorMessage getErrorMessage()
    {
        return errorMessage;
    }
    
    int getCode()
    {
        return getErrorCode(errorMessage);
    }

    
    String getErrorNumber()
    {
        return errorNumber;
    }
    
    String getName()
    {
        return name;
    }
    

    /**
     * Raw system text with its {n} placeholders left unfilled. Null when no ErrorMessage is set.
     */
    String getUnformattedMessage()
    {
        if(errorMessage == null)
            return null;
        
        return errorMessage.getSysExceptionText();
    }
    
    
    /**
     * Builds a new list of the parameters' toString values and keeps nulls, so changing the result
     * leaves the stored list alone.
     */
    List getParameters()
    {
        List l = new ArrayList();
        for(int i = 0; parameters != null && i < parameters.size(); i++)
        {
            if(parameters.get(i) != null)
                l.add(parameters.get(i).toString());
            else
                l.add(parameters.get(i));
        }
        return l;
    }

    Date getTimestamp()
    {
        return timestamp;
    }
   
    /**
     * Assumes a token is present. The constructor only has one when the caller or the context
     * supplies it.
     */
    long getTokenId()
    {
        return token.getTokenId();
    }
  
    
    String getUserName()
    {
        return token.getName();
    }
    
    String getCategory()
    {
        if(errorMessage == null)
            return null;
        
        return errorMessage.getCategory();
    }
    
    
    String getErrorClass()
    {
        if(errorMessage == null)
            return null;
        
        return errorMessage.getErrorClass();
    }
   
    Throwable getOriginalCause()
    {
        return originalCause;
    }

    /**
     * Returns the code string for the specified error number.
     *
     * @param code Error code
     *
     * @return Error code string unique error code for the exception (e.g. "OP00013"). Used for tracking down
     *          the exact source of the error in the stacktrace.
     */

    final static String getErrorCodeString(int code)
    {
        // Pads to five digits. Code 13 gives "OP00013", -2 gives "OP-00002", and 123456 gives
        // "OP123456".
        String s = CODE_PREFIX + "{0,number,00000}";

        final Object[] p = { new Integer(code)};

        return MessageFormat.format(s, p);
    }

    /**
     * Creates a unique error number.
     *
     * @return Returns the new error number.
     */
    final static String getUniqueErrorNumber()
    {
        return ErrorHandlingUtil.getUniqueErrorNumber();
    }


    void setOriginalCause(Throwable t)
    {
        originalCause = t;
    }
    
    
    /**
     * Replace the parameters in the message with corresponding values.
     * @param msg - message
     * @param parameters - list of parameters
     * @return formatted message
     */
    static String popParameters(String msg, List parameters)
    {
        // With null parameters the message is returned unformatted, and its quotes are not
        // escaped.
        if(parameters == null) 
            return msg;
     
        Object[] params = new Object[parameters.size()];

        for (int i = 0; i < parameters.size(); i++)
              params[i] = parameters.get(i);

        // Single quotes would otherwise be swallowed by MessageFormat
        String newString = Util.escapeSingleQuotesForFormatter(msg);
        // Arguments beyond the list stay as literal placeholders, so an empty list leaves "{0}" in
        // the text.
        newString=MessageFormat.format(newString, params);
        return newString;
    }
    
    /**
     * @param errorMessage
     * @param errorNumber
     * @param additionalMessage
     */
    static String getExceptionMessage(
        ErrorMessage errorMessage,
        String errorNumber,
        String additionalMessage,
        List params)
    {
        return getExceptionMessage(errorMessage, errorNumber, params, false);
    }
    
    /**
     * @param errorMessage
     * @param errorNumber
     * @param params
     * @param localized
     */
    static String getExceptionMessage(
        ErrorMessage errorMessage,
        String errorNumber,
        List params,
        boolean localized)
    {
        
        String message = getExceptionText(errorMessage, localized);

        // Only reached when the ErrorMessage's own text is null. The code and the number still
        // appear.
        if (message == null)
        {
            message = "";
        }
        else
        {
            message += " ";
        }
        
        // Example: code 13, text "Object {0} not found", params ["X"] and number "N1" give
        // "OP00013: Object X not found [N1]".
        String m =
            getErrorCodeString(getErrorCode(errorMessage))
                + ": "
                + popParameters(message, params)
                + "[" + errorNumber + "]";            
        
        return m;
    }

    static int getErrorCode(ErrorMessage errorMessage)
    {
        if (errorMessage == null)
        {
            return UNKNOWN_ERROR_CODE;
        }
        else
        {
            // The long id is narrowed to int.
            return (int) errorMessage.getErrorId().getId();
        }
    }
    
    static String getExceptionText(ErrorMessage errorMessage)
    {
    	return getExceptionText(errorMessage, false);
    }
    
    /**
     * Localized text is used only when a context, its locale, a locale id and a cached translation
     * all exist. Every other path returns the system text.
     */
    static String getExceptionText(ErrorMessage errorMessage, boolean localized)
    {

        if (errorMessage == null)
        {
            // Fixed English fallback, returned for localized requests as well.
            return "The requested operation could not be completed. Please contact your System Administrator.";
        }
        else
        {
            if (localized && OpenpagesContext.getContext() != null && OpenpagesContext.getContext().getLocale() != null)
            {
            	LocaleId localeId = OpenpagesContext.getContext().getLocale().getLocaleId();
            	
            	if (localeId == null)
            		return errorMessage.getSysExceptionText();
            	else
            	{
            		I18NErrorString i18nString = I18NCache.getErrorString((int) errorMessage.getErrorId().getId(), localeId);
            		
            		if (i18nString == null)
                		return errorMessage.getSysExceptionText();
            		else
            		{
            			return i18nString.getTranslatedString();
            		}
            		
            	}
            }
            else
            {
            	return errorMessage.getSysExceptionText();            
            }
        }
    }

    /**
     * Gets the stack trace of the original cause.
     * 
     * @return Stack trace of the original cause.
     */
    String getCauseStackTrace()
    {
        return this.getStackTraceText(originalCause);
    }
    
    /**
     * Gets the stack trace for the Throwable.
     * 
     * @return Stack trace of the Throwable.
     */
    String getStackTraceText(Throwable t)
    {
        // Returns null for a null throwable. toString only calls this when a cause exists.
        if(t != null)
        {
            final StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        }
        else
        {
            return null;
        }

    }
    
    /**
     * Converts the single objects to the typed lists.
     * 
     * @param param
     * @return returns list of params
     */
    static final List params(Object param)
    {
        // A single null becomes a one-element list holding null, not an empty list.
        return params(new Object[] { param });
    }

    /**
     * Converts the object arrays to the typed lists.
     * 
     * @param pList
     * @return returns list of params
     */
    static final List params(Object[] pList)
    {
        List l = new ArrayList();

        // A null array gives an empty list, unlike Util.convertToList, which returns null.
        if (pList == null)
        {
            return l;
        }

        for (int i = 0; i < pList.length; i++)
        {
            l.add(pList[i]);
        }

        return l;
    }   
    
    /**
     * Unwrap original exceptions from some of the wrapped exceptions (e.g. ClientException) 
     * @param e - Throwable object
     * @return originalCause - Original cause of the exception
     */
    static Throwable castException(Throwable e)
    {
    	// Strips ClientException and RuntimeException wrappers recursively. It stops at a
    	// throwable that is neither, or that has no cause. Checked exceptions are returned as they
    	// are even when they have a cause.
    	if (e == null)
    		return null;
    	else if (e instanceof ClientException && ((ClientException)e).getCause() != null)
    	    return castException(((ClientException)e).getCause());     	
    	else if (e instanceof RuntimeException && e.getCause() != null)
    	    return castException(e.getCause());     	
    	else 
    		return e;
    }
    
    
    /**
     * Gets the original Error Number for AuroraExceptions or return null
     * @param t - Throwable object
     * @return error number
     */    
    public static String getOriginalErrorNumber(Throwable t)
    {
        // Looks through only one ClientException level, unlike castException. Any other type
        // yields null.
        if (t instanceof ClientException)
        {
            ClientException ce = (ClientException) t;
            if(ce.getCause() instanceof AuroraException)
            {
                return ((AuroraException)ce.getCause()).getErrorNumber();
            }
        }
        else if (t instanceof AuroraException)
        {
            return ((AuroraException)t).getErrorNumber();
        }       
        
        return null;
    }
    
    /**
     * Gets the original parameters for AuroraExceptions or return null
     * @param t - Throwable object
     * @return list of parameters
     */    
    public static List getOriginalParameters(Throwable t)
    {
        if (t instanceof ClientException)
        {
            ClientException ce = (ClientException) t;
            if(ce.getCause() instanceof AuroraException)
            {
                return ((AuroraException)ce.getCause()).getParameters();
            }
        }
        else if (t instanceof AuroraException)
        {
            return ((AuroraException)t).getParameters();
        }       
        
        return null;
    }
    
    /**
     * Gets the original error code for the original Throwable object
     * @param t - Throwable object
     * @param defaultCode - Default error code
     * @return error code
     */
    public static int getOriginalErrorCode(Throwable t, int defaultCode)
    {
        // Same lookup rules as getOriginalErrorNumber. defaultCode covers every other case, null
        // included.
        if (t instanceof ClientException)
        {
            ClientException ce = (ClientException) t;
            if(ce.getCause() instanceof AuroraException)
            {
                return ((AuroraException)ce.getCause()).getErrorCode();
            }
        }
        else if (t instanceof AuroraException)
        {
            return ((AuroraException)t).getErrorCode();
        }       
        
        return defaultCode;
    }

    /**
     * Gets the original error message for unpacked ClientExceptions, AuroraExceptions or if unsuccessful the one
     * for the default error code
     * @param t - Throwable object
     * @param defaultCode - Default error code 
     * @return error message
     */
    public static ErrorMessage getOriginalErrorMessage(Throwable t, int defaultCode)
    {
        int code = getOriginalErrorCode(t, defaultCode);
        
        return ErrorMessageCache.getMessage(code);
    }

    /**
     * If t is a ClientException, get the original exception 
     * @param t
     * @return returns the original cause for client exception, otherwise returns the t
     */
    public static Throwable getOriginalCause(Throwable t)
    {
        // A ClientException without a cause yields null here.
        if (t instanceof ClientException)
        {
            ClientException ce = (ClientException) t;
            return ce.getCause();           
        }
        else
        {
            return t;
        }
    }
    
    /**
     * Gets the valid list of parameters from the specified parameter list.
     * 
     * @param t - original exception
     * @param defaultParams - original parameters
     * @return list of parameters
     */
    private static final List retrieveParameters(Throwable t, List defaultParams)
    {
    	// Caller-supplied parameters take precedence. The AuroraException's parameters are used
    	// only when the caller gave none.
    	if((defaultParams == null || defaultParams.size() == 0)
    			&& t instanceof AuroraException)
    		return ((AuroraException) t).getParameters();
    	
    	return defaultParams;    	
    }

	private String getExceptionMessage(boolean localized)
	{
		return getExceptionMessage(errorMessage, errorNumber, parameters, localized);
	}    

}
