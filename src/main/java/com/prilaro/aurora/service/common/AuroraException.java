/*
 * Checked base exception that carries a mapped error code, an error number, a timestamp, an access
 * token, message parameters and a cause, and renders them as messages and reports. Every
 * constructor ends in initializeOtherProperties, which takes a missing token from ServiceContext,
 * unwraps the cause with castException and inherits error number, timestamp and parameters from a
 * wrapped AuroraException, so a rethrown chain keeps one identity. Codes are translated through
 * ExceptionParser's per-class ExceptionCondition entries, while descriptions and levels come from
 * a static ErrorMessageId-to-ErrorMessage map seeded at class load and filled once by initialize
 * from the admin service.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.SPSqlErrorInfo;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.ErrorHandlingUtil;
import com.prilaro.sdk.common.CommonHelper;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.ErrorMessageId;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AuroraException extends java.lang.Exception {

	static private final long serialVersionUID = 4402227780682347866L;

	/** Prefix that for all Aurora error codes */
	final static private String CODE_PREFIX = "OP";
	/** Default exception description */
	final static public String DEFAULT_ERROR_DESCRIPTION = "The requested operation could not be completed. Please contact your System Administrator.";
	/** Date formatter for timestamp */
	protected static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	// map of error code to ErrorMessage object
	private static HashMap errorMessagesMap = new HashMap();
	// is it initialized?
	private static boolean initialized = false;

    /**
     * Replaced during construction by a wrapped AuroraException's timestamp when there is one, so
     * a chain reports when its first error happened.
     */
    protected Date timestamp = new Date();
	protected AuroraAccessToken accessToken;
	/**
	 * Caller-supplied code before mapping; errorCode holds the mapped value used for descriptions,
	 * levels and the OP-prefixed code string.
	 */
	protected int exceptionCodeNumber;
	protected int errorCode;
	/**
	 * Replaced during construction by the wrapped AuroraException's number or by a fresh unique
	 * number from ErrorHandlingUtil.
	 */
	protected String errorNumber = null;
	/**
	 * Rendered once when the cause is set, so later toString calls reuse the stored text instead
	 * of printing the cause again.
	 */
	private String stackTraceText;
	private String contextMessage = null;
	protected String exceptionDesc;
	protected Throwable originalCause = null;
	private List parameters = new ArrayList();

	/**
	 * Read from ExceptionParser at class load; when false, setStackTraceText stores this
	 * exception's message instead of the cause's printed stack.
	 */
	private static boolean PRINT_STACK_TRACE = true;

	static {
		// Register a built-in message for the "could not connect" error code
		try
		{
			// Registered at class load, so the connect-failure text resolves before initialize has
			// run; an entry with the same id loaded by initialize replaces it.
			ErrorMessageId lookupErrId = new ErrorMessageId(-4L);
			String exTxt = "Could not connect to service";
			errorMessagesMap.put(lookupErrId, CommonHelper.constructErrorMessage( lookupErrId, null, null, null, null,
																				  exTxt, exTxt,  // sysExceptionText, exceptionText
																				  5 ) );
			ExceptionParser.init();
			PRINT_STACK_TRACE = ExceptionParser.getPrintStackTrace();

		} 
		catch (Throwable t) 
		{
			// Failures here are only logged, and PRINT_STACK_TRACE stays true if the failure
			// happens before the flag is read.
			LoggerFactory.getLogger().error("AuroraException initialization error!",t);
		}			
	}
	
	/*
	 * Static init method that loads the errors map
	 */
	public final static void initialize(IAdminServiceDelegate service)
	{
		// Returns at once after one successful load; a failed load leaves the flag false so a
		// later call tries again, and entries put before the failure stay in the map.
		if ( initialized == true)
			return;
		try
		{
			List errorMessages = service.getErrorMessages();
			for ( int i=0; i < errorMessages.size(); i++ )
			{
				ErrorMessage errorMessage = (ErrorMessage) errorMessages.get(i);
				errorMessagesMap.put(errorMessage.getErrorId(), errorMessage);
			}
			// initializes flag only if operation finishes correctly.
			initialized = true;
		}
		catch (Throwable t)
		{
			initialized = false;
			t.printStackTrace();
			LoggerFactory.getLogger().error("AuroraException initialization error!",t);	
		}
	}		
	
	/**
	 * A wrapped AuroraException passes its number on; any other cause, or none, gets a fresh
	 * unique number.
	 */
	private final static String getOriginalErrorNumber(Throwable e) {
		if (e==null)
			return ErrorHandlingUtil.getUniqueErrorNumber();
		if ( e instanceof AuroraException )
			return ((AuroraException)e).getErrorNumber();
		return ErrorHandlingUtil.getUniqueErrorNumber();
	}

    private final static Date getOriginalTimestamp(Throwable e) {
		if (e==null)
			return new Date();
		if ( e instanceof AuroraException )
			return ((AuroraException)e).getTimestamp();
		return new Date();
	}

	
	/**
	 * If defaultParams is not null or empty, returns defaultParams; otherwise
	 * get params from e.  If e is a PersistenceException, we have to go one 
	 * level deeper to get the parameters.  If e is null, return defaultParams.
	 */
	private final static List getOriginalParameters(Throwable e, List defaultParams) {
		// Example: with an empty defaultParams and a PersistenceException whose SQL error info is
		// an SPSqlErrorInfo, that info's parameters are used; a non-empty defaultParams always
		// wins over anything the cause holds.
		if (e==null)
			return defaultParams;
		if (defaultParams == null || defaultParams.size() == 0) {
			if (e instanceof PersistenceException) {
				PersistenceException pe = (PersistenceException) e;
				if (pe.getSqlErrorInfo() != null && pe.getSqlErrorInfo() instanceof SPSqlErrorInfo )
					return ((SPSqlErrorInfo) pe.getSqlErrorInfo()).getParameters();
			}
			if (e instanceof AuroraException)
				return ((AuroraException)e).getParameters();
		}
		return defaultParams;
	}

	/**
	 * Picks the cause worth recording: a RuntimeException with a cause is unwrapped one level, and
	 * an AuroraException of exactly this class with its own cause is unwrapped recursively.
	 * Example: MyException wrapping MyException wrapping an SQLException yields the SQLException,
	 * while a different AuroraException subclass is kept as is.
	 */
	private final static Throwable castException(Class thisClass, Throwable e) {
		if ( e==null )
			return null;
		if ( e instanceof RuntimeException && e.getCause() != null)
			return e.getCause();
		if ( (e instanceof AuroraException) &&
			 (thisClass.getName().equals(e.getClass().getName())) &&
			 (((AuroraException)e).getOriginalCause() != null) 
		   )
			return castException(e.getClass(),((AuroraException)e).getOriginalCause());
		return e;
	}
	
	/**
	 * Constructors without a code use 999999999, which getMappedErrorCode replaces with the
	 * cause's code when the cause is a PersistenceException or an AuroraException.
	 */
	public AuroraException() {
		this(999999999);
	}

	public AuroraException( int exceptionCodeNumber ) {
		this(exceptionCodeNumber, (String)null);
	}

	public AuroraException( String newExceptionString ) {
		this(999999999, newExceptionString);
	}

	public AuroraException( int exceptionCodeNumber, String newExceptionString ) {
		this(exceptionCodeNumber, newExceptionString, null);
	}

	public AuroraException( int exceptionCodeNumber, Exception newActualException ) {
		this(exceptionCodeNumber, null, newActualException);
	}

	public AuroraException( String newExceptionString, Exception newActualException ) {
		this(999999999, newExceptionString, newActualException);
	}

	public AuroraException( Exception newActualException ) {
		this(999999999, null, newActualException);
	}

	public AuroraException( int exceptionCodeNumber, String contextMessage, Exception originalCause) {
		super((Throwable)null);
		ExceptionParser.initInheritedReasonCodes(this);
		
		this.exceptionCodeNumber = exceptionCodeNumber;
		// Parameters start as an empty list, so getOriginalParameters takes them from the cause
		// whenever the cause has any.
		initializeOtherProperties(getMappedErrorCode(exceptionCodeNumber,originalCause), 
								  contextMessage,  
								  originalCause,
								  new ArrayList());		
	}

	public AuroraException( AuroraAccessToken accessToken, int errorCode ) {
		this(accessToken, errorCode, null, null, null);
	}

	protected AuroraException( AuroraAccessToken accessToken, int errorCode, String message ) {
		this(accessToken, errorCode, message, null, null);
	}

	protected AuroraException(AuroraAccessToken accessToken, int errorCode, List parameters ) {
		this(accessToken, errorCode, null, parameters, null);
	}

	protected AuroraException( AuroraAccessToken accessToken, int errorCode, Throwable originalCause ) {
		this(accessToken, errorCode, null, null, originalCause);
	}

	protected AuroraException( AuroraAccessToken accessToken, int errorCode, String message, Throwable originalCause ) {
		this(accessToken, errorCode, message, null, originalCause);
	}

	protected AuroraException( AuroraAccessToken accessToken, int errorCode, String message, List parameters ) {
		this(accessToken, errorCode, message, parameters, null);
	}

	protected AuroraException(AuroraAccessToken accessToken, int errorCode, String message, List parameters, Throwable originalCause ) {
		super((Throwable)null);
		this.accessToken = accessToken;
		// Provisional: initializeOtherProperties replaces this with the cause's parameters when
		// the list is null or empty.
		this.parameters = parameters;
		initializeOtherProperties(errorCode, message, originalCause, parameters);
	}

	protected AuroraException(AuroraAccessToken accessToken, int errorCode, String errorNumber, String message, List parameters, Throwable originalCause ) {
		super((Throwable)null);
		this.accessToken = accessToken;
		this.parameters = parameters;
		initializeOtherProperties(errorCode, message, originalCause, parameters);
		// Applied after initializeOtherProperties because that call always overwrites errorNumber;
		// a null here keeps the inherited or generated number.
		if (errorNumber!=null)
			this.errorNumber = errorNumber;
	}
	
	/**
	 * Final step of every constructor. The cause is unwrapped first so that error number,
	 * timestamp and parameters are inherited from the same object that is then stored as the
	 * cause.
	 */
	private void initializeOtherProperties(int code, String contextMessage, Throwable originalCause, List parameters) {

		// A missing token is taken from the current ServiceContext, if there is one.
		if (accessToken==null) {
			ServiceContext ctx = ServiceContext.getContext();
			if (ctx!=null)
				accessToken = ctx.getAccessToken();
		}	
		
        // Get the most interesting exception referenced by this one that is still visible
        Throwable castedCause = castException(getClass(),originalCause);
        
		this.contextMessage = contextMessage;
		errorNumber = getOriginalErrorNumber(castedCause);
        timestamp = getOriginalTimestamp(castedCause);
		this.parameters = getOriginalParameters(castedCause, parameters); 
		setActualException(castedCause);

		// Example: code 12 becomes exceptionCodeNumber and is mapped through this class's
		// ExceptionCondition into errorCode, while code -4 or 0 is stored directly as errorCode
		// with no lookup and leaves exceptionCodeNumber unchanged.
		if (code>0) 
		{
			exceptionCodeNumber = code;
			errorCode = getMappedErrorCode(code,originalCause);
		}
		else 
		{
			errorCode = code;
		}
		// Falls back to DEFAULT_ERROR_DESCRIPTION when errorCode has no loaded ErrorMessage.
		exceptionDesc = getErrorMessageText(errorCode);
	}
	
	public int getExceptionCodeNumber() {
		return exceptionCodeNumber;
	}

	public Exception getActualException() {
		return (Exception)getOriginalCause();
	}

	protected void setActualException(Throwable newActualException) {
		setOriginalCause(newActualException);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorNumber() {
		return errorNumber;
	}
	
	protected void setErrorNumber(String errorNumber) {
		this.errorNumber = errorNumber;
	}

	/**
	 * Level 4 is reported for any code with no loaded ErrorMessage.
	 */
	public int getLevel() {
    	ErrorMessage em = (ErrorMessage)errorMessagesMap.get(new ErrorMessageId(errorCode));
		return (em==null ? 4 : em.getLevel());
	}

	public String getContextMessage() {
		return contextMessage;
	}
		
	protected void setContextMessage(String contextMessage) {
		this.contextMessage = contextMessage;
	}
	
	public Throwable getOriginalCause() {
		return originalCause;
	}
	
	protected void setOriginalCause(Throwable originalCause) {
		this.originalCause = originalCause;
		setStackTraceText(originalCause);
	}

	public List getParameters() {
		return parameters;
	}

	protected void setParameters(List parameters) {
		this.parameters = parameters;
	}

    public Date getTimestamp() {
    	return this.timestamp;
    }
    
    protected String getStackTraceText() {
		if ( originalCause != null )
		{
			return stackTraceText;
		}
		else
			return "";
	}
    
    /**
     * Stores the cause's printed stack, or, when there is no cause or printing is off, this
     * exception's getMessage() as it reads at that moment.
     */
    private void setStackTraceText(Throwable t )
	{
		if ( (t != null) && (PRINT_STACK_TRACE) )
		{   
			StringWriter sw = new StringWriter();
			t.printStackTrace(new PrintWriter(sw));
			stackTraceText = sw.toString();
		}
		else
		{
			stackTraceText = getMessage();
		}
	}
    
	/**
	 * Looks up the ExceptionCondition for this runtime class: -2 asks for the class-wide reason
	 * code, any other code asks for that code's reason, and "Unknown" is returned when the class
	 * has no entry.
	 */
	public String readExceptionCode(int code) 
	{
		String keyValue = getRuntimeClassName();
		ExceptionCondition ec = (ExceptionCondition)ExceptionParser.getExceptionConditions().get(keyValue);
		String exceptionCodeString = null;
		
		// code -2 reads the class's general reason code
		if(code == -2)
			exceptionCodeString = (ec!=null ? ec.getReasonCode() : "Unknown");
		else		  
		{  					
			exceptionCodeString = (ec!=null ? ec.getReasonCode(code) : "Unknown");
		}  
	
		return exceptionCodeString;	
	}
	
	
	/*
	 * Read the exception description for the given error code.
	*/
	protected String getErrorMessageText(int errorCode) {
    	ErrorMessage em = (ErrorMessage)errorMessagesMap.get(new ErrorMessageId(errorCode));
		return (em==null ? DEFAULT_ERROR_DESCRIPTION : em.getSysExceptionText());
	}

	private String getRuntimeClassName() {
    	return getClass().getName();
    }
	
	/**
	 * Example: the default code 999999999 with a PersistenceException cause takes its code from
	 * PersistenceExceptionHandler; with no cause, or another cause type, it goes through the
	 * ExceptionCondition lookup instead. Codes of zero or less are returned unchanged, and -2
	 * results when the class has no ExceptionCondition.
	 */
	private int getMappedErrorCode( int code, Throwable originalCause )
	{
		if ( (originalCause != null) && (code == 999999999) )
		{
			if (originalCause instanceof PersistenceException )
				return PersistenceExceptionHandler.getPersistenceErrorCode((PersistenceException)originalCause);
			if (originalCause instanceof AuroraException)
				return ((AuroraException)originalCause).getErrorCode();
		}
    	if ( (code<=0) && (code!=999999999) ) 
    		return code; 
    	String keyValue = getRuntimeClassName();
    	ExceptionCondition ec = (ExceptionCondition)ExceptionParser.getExceptionConditions().get(keyValue);
    	return (ec!=null ? ec.getErrorCode(code) : -2);
    }
	/**
	 * Builds a multi-line report: the cause's stack text and a separator come first, then labelled
	 * CRLF-separated fields, with token, runtime message and parameter lines added only when they
	 * are set.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if (originalCause!=null) {
			sb.append(getStackTraceText());
			sb.append("-- nested by --\r\n");
		}
		sb.append("EXCEPTION      : ");
		sb.append(getClass().getName());
		sb.append("\r\n");
		sb.append("ERROR CODE     : ");
		sb.append(getErrorCodeString(errorCode));
		sb.append("\r\n");
		sb.append("LEVEL          : ").append(getLevel());
		if (errorNumber!=null) {
			sb.append("\r\n");
			sb.append("ERROR #        : ");
			sb.append(errorNumber);
		}		
		sb.append("\r\n");
		sb.append("TIMESTAMP      : ");
		// SimpleDateFormat is not thread-safe and this formatter is shared by all instances, so
		// each use is synchronized on it.
		synchronized (dateFormatter) {
			sb.append(dateFormatter.format(timestamp));
		}
		sb.append("\r\n");
		sb.append("MESSAGE        : ");
		sb.append(populateMessageParams(exceptionDesc,parameters));
		if ( accessToken != null ) 
		{
			sb.append("\r\n");
			sb.append("TOKEN          : ");
			sb.append(accessToken.getInfoForException());
		}
		if (contextMessage!=null) {
			sb.append("\r\n");
			sb.append("RUNTIME MESSAGE: ");
			sb.append(contextMessage);
		}
		if (parameters!=null && parameters.size()>0) {
			sb.append("\r\n");
			sb.append("PARAMS         : ");
			sb.append(parameters);
		}
		return sb.toString();

	}

	/**
	 * Example: errorCode 42, error number E1, description "Bad {0}" and parameter x give "OP00042:
	 * Bad x [E1]", preceded by the cause's message and a CRLF when there is a cause.
	 */
	public String getMessage() {
		StringBuffer sb = new StringBuffer();
		if ( originalCause!=null )
			sb.append(originalCause.getMessage()+"\r\n");
		sb.append(generateMessage(errorCode,errorNumber,exceptionDesc,parameters));
		return sb.toString();
	}

	public String getLocalizedMessage() {
		return getMessage();
	}

	    public AuroraAccessToken getToken() {
	        return accessToken;
	    }
	    
		protected static String generateMessage(int code,String errorNum,String msg,List params) {
			StringBuffer sb = new StringBuffer();
			sb.append(getErrorCodeString(code));
			if (msg!=null)
				sb.append(
					new StringBuilder(": ").append(
						populateMessageParams(msg,params)
					).toString()
				);
			if (errorNum!=null)
				sb.append(
					new StringBuilder(" [").append(
						errorNum
					).append("]").toString()
				);
			return sb.toString();
		}
		
		/**
		 * With no parameters the text is returned unformatted, so braces and quotes pass through
		 * unchanged; with parameters, MessageFormat substitutes {0}, {1}... and treats single
		 * quotes as escapes.
		 */
		protected static String populateMessageParams(String msg, List parameters) {
			if (parameters==null || parameters.size()==0)
				return msg;
			Object[] params = new Object[parameters.size()];
			for (int i=0; i<parameters.size();i++)
				params[i] = parameters.get(i);
			return MessageFormat.format(msg,params);
		}
	
		protected static String getErrorCodeString(int code) {
			// Pads to five digits, so 42 gives OP00042; a negative code such as -2 gets a leading
			// minus, giving OP-00002.
			String s = CODE_PREFIX+"{0,number,00000}";
			Object[] p = { new Integer(code) };		
			return MessageFormat.format(s,p);
		}

		/**
		 * Utility method for convenience to create a list of parameters.
		 * @param param the single parameter
		 */
		protected static final List generateParams(Object param) {
			// A null argument still yields a one-element list holding null, whereas a null array
			// passed to the array form yields an empty list.
			return generateParams(new Object[]{ param });
		}
		protected static final List generateParams(Object[] pList) {
			List l = new ArrayList();
			if (pList==null)
				return l;
			for (int i=0; i<pList.length;i++)
				l.add(pList[i]);
			return l;
		}

}
