package com.prilaro.aurora.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.ErrorHandlingUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * OPServiceException &lt;br&gt;
 * 
 * Base class for service errors. 
 * This class extends Exception so that it is always a checked exception.
 *
 */
public class OPServiceException extends Exception {
	
    private static final String CODE_PREFIX = "OP-";	

	private AuroraAccessToken accessToken;
	private Date timestamp;
	private int errorCode;
	private String errorNumber;
	private String exceptionMessage;
	private String type;
	/**
	 * Held here rather than through Throwable's own cause. getCause is overridden to return it, so
	 * Throwable's stack-trace printing follows this value.
	 */
	private Throwable cause;
	private List parameters;
		
	// statics
	protected static SimpleDateFormat dateFormatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	// ====================================
	// Constructors
	
	/**
	 * This constructor is used to instantiate the exception with a token and error code
	 * The error code is used to instantiate the exception message
	 * 
	 * @param accessToken - the accesstoken acting as the last known security context
	 * @param errorCode - the error code
	 */	
	protected OPServiceException(AuroraAccessToken accessToken, int errorCode) {
		// Every other constructor chains to this one, so timestamp, type and error number are
		// always set. The message falls back to "Unknown error" until a caller gives one.
		this.timestamp=new Date();
		this.exceptionMessage="Unknown error";
		this.parameters=new ArrayList();		
		this.accessToken=accessToken;
		this.errorCode=errorCode;
		// getClass already returns the concrete subclass during construction, so the type is right
		// even though this runs in the base constructor.
		resolveType();
		errorNumber = ErrorHandlingUtil.getUniqueErrorNumber();
	}	
	
	/**
	 * This constructor is used to instantiate the exception with a token, error code and (optional) message
	 * The error code and message is used to instantiate the exception message
	 * 
	 * @param accessToken - the access token acting as the last known security context
	 * @param errorCode - the error code
	 * @param message - the optional message 
	 */	
	protected OPServiceException(AuroraAccessToken accessToken, int errorCode, String message) {
		this(accessToken,errorCode);
		// A null message keeps the default instead of clearing it.
		if (message!=null) this.exceptionMessage=message;
	}
	
	/**
	 * This constructor is used to instantiate the exception with a access token, error code and (optional) object parameters.
	 * The error code and parameters is used to instantiate the exception message
	 * 
	 * @param accessToken - the access token acting as the last known security context
	 * @param errorCode - the error code
	 * @param parameters - the (optional) parameters 
	 */	
	protected OPServiceException(AuroraAccessToken accessToken, int errorCode, List parameters) {
		this(accessToken,errorCode);		
		// Replaces the empty list set above. A null list here means toString prints no PARAMS
		// line.
		this.parameters=parameters;		
	}
	
	/**
	 * This constructor is used to instantiate the exception with a access token, error code and Throwable.
	 * 
	 * @param accessToken - the access token acting as the last known security context
	 * @param errorCode - the error code
	 * @param cause
	 */
	protected OPServiceException(AuroraAccessToken accessToken, int errorCode, Throwable cause) {
		this(accessToken,errorCode);
		this.cause=cause;
	}
	
	
	/**
	 * This constructor is used to instantiate the exception with a access token, error code, message and Throwable.
	 * 
	 * @param accessToken - the access token acting as the last known security context
	 * @param errorCode - the error code
	 * @param message
	 * @param cause
	 */
	protected OPServiceException(AuroraAccessToken accessToken, int errorCode, String message, Throwable cause) {
		this(accessToken,errorCode, message);
		this.cause=cause;
	}	
	
	/**
	 * This is the standard constructor
	 * The error code and message is used to instantiate the exception message
	 * 
	 * @param accessToken - the access token acting as the last known security context
	 * @param errorCode - the error code
	 * @param message - optional message 
	 * @param parameters - a optional list of parameters 
	 */	
	protected OPServiceException(AuroraAccessToken accessToken, int errorCode, String message, List parameters) {
		this(accessToken,errorCode, message);
		this.parameters=parameters;		
	}	
	
	/**
	 * This is the standard constructor
	 * The error code and message is used to instantiate the exception
	 * 
	 * @param accessToken - the access token acting as the last known security context
	 * @param errorCode - the error code
	 * @param message - optional error message 
	 * @param parameters - a optional list of parameters 
	 * @param cause
	 */
	protected OPServiceException(AuroraAccessToken accessToken, int errorCode, String message, List parameters,Throwable cause) {
		// Chains through the message-and-cause constructor, so a null message still keeps the
		// default.
		this(accessToken,errorCode,message,cause);
		this.parameters=parameters;		
	}

	// ====================================
	// Get/Set methods
	
	/**
	 * Getter for property errorCode.
	 * @return Value of property errorCode.
	 *
	 */	
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Getter for property errorNumber.
	 * @return Value of property errorNumber.
	 *
	 */	
	public String getErrorNumber() {
		return errorNumber;
	}
	
    /**
     * Setter for property errorNumber.
     * @param m New value of property errorNumber.
     *
     */
    public void setErrorNumber(String m){
        this.errorNumber=m;        
    }
	
	/**
	 * Getter for property exceptionMessage.
	 * @return Value of property exceptionMessage.
	 *
	 */	
	public String getExceptionMessage() {
		return exceptionMessage;
	}

	/**
	 * Setter for property predefined exception message.
	 * @param m New value of property exception message.
	 *
	 */	
	public void setExceptionMessage(String m) {
		this.exceptionMessage=m;
	}

	/**
	 * Getter for property type.
	 * @return Value of property type.
	 *
	 */	
	public String getType() {
		return type;
	}

	/**
	 * @return   Getter for cause
	 */
	public Throwable getCause() {
		return cause;
	}

	/**
	 * Setter for property cause.
	 * @param cause New value of property cause.
	 *
	 */	
	public void setCause(Throwable  cause){
		this.cause=cause;
	}

	/**
	 * Getter for property parameters.
	 * @return Value of property parameters.
	 *
	 */	
	public List getParameters() {
		return parameters;
	}
	
	/**
	 * Getter for property aurora access token.
	 * @return Access token.
	 *
	 */	
	public AuroraAccessToken getAccessToken() {
		return accessToken;
	}
	
	
	/**
	 * 
	 * @param accessToken
	 */
	public void setAccessToken(final AuroraAccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Setter for property parameters.
	 * @param parameters New value of property parameters.
	 *
	 */	
	public void setParameters(List parameters) {
		this.parameters=parameters;
	}

	/**
	 * Getter for property timestamp.
	 * @return Value of property timestamp.
	 *
	 */	
	public Date getTimestamp() {
		return timestamp;
	}

	/**
	 * Setter for property timestamp.
	 * @param timestamp New value of property timestamp.
	 *
	 */	
	public void setTimestamp(Date timestamp) {
		this.timestamp=timestamp;
	}
	
	// ======================================================
	// Methods
	
	/**
	 * Returns the string representation of the exception.
	 * If there is a cause, its stack trace comes first, followed by a
	 * "-- nested by --" line. Then follow the timestamp, the error code,
	 * the type, the error number, the access token info, the parameters
	 * and the exception message, each where present.
	 * 
	 * @return the string representation
	 */	
	public String toString() {
		StringBuffer sb=new StringBuffer();
		// The cause's full stack trace comes before this exception's own lines, so the innermost
		// error is read first.
		if (cause!=null) {
			sb.append(getStackTraceText(cause));
			sb.append("-- nested by --\r\n");
		}
		synchronized (dateFormatter) { sb.append(dateFormatter.format(timestamp)+"\r\n"); }
		sb.append("CODE   : "+getErrorCodeString(errorCode)+"\r\n");
		
		if (type!=null) sb.append("TYPE   : "+type+"\r\n");
		if (errorNumber!=null) sb.append("ERROR #: "+errorNumber+"\r\n");
		if (accessToken!=null) sb.append("TOKEN  : "+accessToken.getInfoForException()+"\r\n");
		if (parameters!=null) sb.append("PARAMS : "+parameters+"\r\n");
		if (exceptionMessage!=null) sb.append(exceptionMessage);

		return sb.toString();
	}
	
	/**
	 * Returns the standardized message that describes this Aurora error,
	 * preceded by the message of the cause, if any. 
	 * The standardized part has the form:
	 * 
	 * <p>
	 * <code>OP-nnnnn: message [error number]</code>
	 * </p>
	 * 
	 * @return The standardized Aurora message.
	 * @see #generateMessage(int, String, String)
	 */	
	public String getMessage() {
		StringBuffer sb=new StringBuffer();
		if (cause!=null) {
			// The cause adds only its message, on its own line, ahead of the OP- line.
			sb.append(cause.getMessage()+"\r\n");
		}
		sb.append(generateMessage(errorCode,errorNumber,exceptionMessage));
		
		return sb.toString();
	}
	
	/**
	 * Returns the standardized message that describes this Aurora error. 
	 * 
	 * No support for resource bundles. This method will return the same text as {@link #getMessage()}
	 * 
	 * @return The standardized Aurora error message.
	 * 
	 * @see java.lang.Throwable#getLocalizedMessage()
	 * @see #getMessage()
	 * @see #generateMessage(int, String, String)
	 */
	public String getLocalizedMessage() {
		return getMessage();
	}
	
	/**
	 * Generates the standardized message that describes an Aurora error. This method is mainly intended for 
	 * generating the message without having to create an instance of the exception.
	 * <p>
	 * The message has the form:
	 * 
	 * <p>
	 * <code>OP-nnnnn: message [error number]</code>
	 * </p>
	 * 
	 * @param code The error code for the error.
	 * @param errorNum The error number that uniquely identifies this error.
	 * @param msg In most cases this will be a developer friendly message and maybe the argument values.
	 * 
	 * @return The string that describes the error.
	 * 
	 * @see #getMessage()
	 * @see #getLocalizedMessage()
	 * 
	 */
	protected static String generateMessage(int code, String errorNum, String msg) {
		
		StringBuffer sb=new StringBuffer();
		sb.append(getErrorCodeString(code));
		
		// Each optional part is left out when null. For example, code 42, message "bad input" and
		// number "N1" give "OP-00042: bad input [N1]"; with both null the result is just
		// "OP-00042".
		if (msg!=null) sb.append(": "+msg);
		if (errorNum!=null) sb.append(" ["+errorNum+"]");
		
		return sb.toString();
	}

	/**
	 * Returns the standardized error code string. The string will be formatted as follows:
	 * <p>
	 * <code>OP-00000</code> 
	 * <p>
	 * where "OP-" is a standard prefix, and the digits (at least 5) represent the error code.
	 * 
	 * @param code The error code for the error.
	 * @return The formatted error code string.
	 * 
	 */
	protected static String getErrorCodeString(int code) {
		// The pattern "00000" pads to at least five digits with no grouping, formatted in the
		// default locale. For example, 42 gives OP-00042, 123456 gives OP-123456 and -7 gives
		// OP--00007.
		String s=CODE_PREFIX+"{0,number,00000}";
		Object[] p={new Integer(code)};
		return MessageFormat.format(s,p);
	}
	
	/**
	 * Returns the stack trace as text for the specified exception.
	 * 
	 * @param t the cause.
	 * @return the stack trace; otherwise <code>null</code>.
	 * 
	 */
	protected String getStackTraceText(Throwable t) {
		// Returns null for a null argument; toString only calls this with a non-null cause.
		if (t!=null) {
			StringWriter sw=new StringWriter();
			t.printStackTrace(new PrintWriter(sw));
			return sw.toString();
		}
		return null;
	}
	
	// ====================================
	// Private methods
	
	private void resolveType() {
		// Each subclass reports its own simple name, e.g. a.b.FooException gives FooException. A
		// class in the default package keeps its whole name, and a nested class keeps its
		// Outer$Inner form.
		String name=this.getClass().getName();
		int i=name.lastIndexOf(".");
		if (i>-1) {
			type=name.substring(i+1);
		} 
		else {
			type=name;
		}
	}
	
}
