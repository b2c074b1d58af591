package com.prilaro.sdk.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Exceptions of this type are thrown when a parameter assigned to a variable is invalid.
 * 
 * 
 */
public class InvalidArgumentException extends OpenpagesRuntimeException {

	/** This property is an ID or Name unknown in the current context.*/
	public static final int INVALID_PARAMETER = -100;
	
	/**  Invalid value for the Status. */
	public static final int INVALID_STATUS = -115; 

	/** The parameter has an invalid depth value. */
    public static final int INVALID_DEPTH = -116;
    
    /** No Type object was found using the Name or SystemID. */
    public static final int INVALID_TYPE = -121;    
        
    /**
     * Negative code resolved through ErrorMessageCache, like the documented ones.
     */
    public static final int INVALID_SOURCE = -123;

    /** The simple condition defined is not valid for the objects in the set.For example, 
     * a comparison between a date and string is invalid.*/    
    public static final int INVALID_SIMPLE_CONDITION = -124;   
    
    /** No Operator object was found using the operator value. */
    public static final int INVALID_OPERATOR = -125; 
    
    /** The attribute specified was not found. The Name or SystemID may be invalid.*/
    public static final int INVALID_ATTRIBUTE = -127;  
    
    /** The the object used to define the condition is not allowed for this attribute.  For example, 
     * a relationship type can't use a property value condition. */
    public static final int INVALID_CONDITION_OBJECT = -128;   
    
    /**  The attribute property specified was not found. The Name or SystemID may be invalid.*/
    public static final int INVALID_ATTRIBUTE_PROPERTY = -129;     
    
    /**  The mask is not valid.*/
    public static final int INVALID_ACL_MASK = -130; 
    
    /**  An invalid page number has been given. */
    public static final int INVALID_PAGE_NUMBER = -131;  
    
    /** A negative or zero value is invalid. */
    public static final int INVALID_RESULTS_PER_PAGE = -132; 
    
    /** The version label is invalid.*/
    public static final int INVALID_VERSION_LABEL = -136;
    
    /** The version option is not valid.*/
    public static final int INVALID_VERSION_OPTION = -137;
    
    /** The view type is not valid. */
    public static final int INVALID_VIEW_TYPE = -138;
    
    
    /**An invalid option was passed in an options parameter. */
    public static final int INVALID_OPTIONS = -155;
    /**This is an invalid locale object.*/
    public static final int INVALID_LOCALE = -160;
    /**This is an invalid key.*/
    public static final int INVALID_KEY = -161;
    /** This is an invalid I18N object.*/
    public static final int INVALID_I18N_OBJ = -162;
    
    /** This is an invalid Scope object.*/
    public static final int INVALID_SCOPE = -162;
    
    /** The result exceeds the maximum length. */
    public static final int MAX_LENGTH_EXCEEDED = -117;
    
    /**
     * Sits among the -2xx codes even though it is declared apart from them.
     */
    public static final int MAX_DB_SIZE_EXCEEDED = -222;
    
    /** Categories are not allowed for these objects. */
    public static final int NO_CATEGORIES_ALLOWED = -122;	
    
	/** The registry does not exist. */
    public static final int REGISTRY_NOT_FOUND = -150;
    
    /**The content type doesn't exist.*/
    public static final int CONTENT_TYPE_NOT_FOUND = -182;

	/** The file type doesn't exist. */
    public static final int FILE_TYPE_NOT_FOUND = -183;
    
    /** A number argument was expected, but was not provided. */
    public static final int INVALID_ARG_NUMBER = -200;

    /** A date argument was expected, but was not provided. */
    public static final int INVALID_ARG_DATE = -201;

    /** A String  argument was expected, but was not provided. */
    public static final int INVALID_ARG_STRING = -202;

    /** An enum value argument  was expected, but was not provided. */
    public static final int INVALID_ARG_ENUMVAL = -203;

    /** date style must contain SHORT, MEDIUM, LONG or FULL  */
    public static final int I18N_UTIL_DATE_STYLE=-204;

    /** time style must contain SHORT, MEDIUM, LONG or FULL  */
    public static final int I18N_UTIL_TIME_STYLE=-205;

    /** Atleast one style must be specified. */
    public static final int I18N_UTIL_ATLEAST_ONE_STYLE=-206;

    /** Invalid input to currency formatter */
    public static final int I18N_UTIL_CURRENCY_FUZZY=-207;

    /** Invalid enum val request not enum val */
    public static final int I18N_UTIL_ENUMVAL_FUZZY=-208;

    /** Invalid input to numeric formatter */
    public static final int I18N_UTIL_NUMERIC_FUZZY=-209;

    /** Invalid option specified for formatter type */
    public static final int I18N_UTIL_INVALID_FORMATTER_TYPE=-210;

    /** Formatter type not supported. */
    public static final int I18N_UTIL_FORMATTER_TYPE_NOT_SUPPORTED=-225;


    /** Invalid sorter type. */
    public static final int I18N_UTIL_INVALID_SORTER_TYPE=-211;

    /** The Actor name is reserved and cannot be used. */
    public static final int INVALID_ACTOR_NAME_RESERVED = -5014;

    /** The format string specified is invalid. */
    public static final int INVALID_FORMAT_STRING = -213;
    
    /** An invalid object type was used for a workflow job. */
    public static final int INVALID_OBJECT_TYPE_FOR_WORKFLOW_JOB = -50531;
    /** The user name is required. */
    public static final int USER_NAME_REQUIRED = -215;

    /** The maximum length for the user name exceeded. */
    public static final int USER_NAME_MAX_LENGTH_EXCEEDED = -216;

    /** The user name is invalid. */
    public static final int INVALID_USER_NAME = -217;

    /** The group name is required. */
    public static final int GROUP_NAME_REQUIRED = -218;

    /** The maximum length for the group name exceeded. */
    public static final int GROUP_NAME_MAX_LENGTH_EXCEEDED = -219;

    /** The group name is invalid. */
    public static final int INVALID_GROUP_NAME = -220;
    
    /**
     * The new password does not match
     * the Verify Password field.
     */
    public static final int USER_PASSWORD_MISMATCH = -5204;

    /**
     * The new password matches the existing
     * password value.
     */
    public static final int NEW_PASSWORD_MATCHES_EXISTING = -5205;
    
    /**
     * The resource name used is invalid.
     */
    public static final int INVALID_RESOURCE_NAME = -3302;
    
    /** One or more of the controlled properties assigned to enumeration type is not a valid
     * controlled property. Choose a different property.*/
    public static final int EMPTY_ENUM_TYPE_WITH_PROPERTY = -1316;

    /** No property has been assigned to this enumeration type.*/
    public static final int EMPTY_ENUM_TYPE = -1317;

    /**
     * Issued when the parameter value is inappropriate.
     * @param errorCode code looked up with {@link ErrorMessageCache#getMessage(int)} 
     */
    public InvalidArgumentException(int errorCode) {
        // Passes an empty list, so instances built from a code alone never carry null parameters.
        this(errorCode, new ArrayList());
    }

    public InvalidArgumentException(int errorCode, List parameters) {
        // The token comes from OpenpagesContext.getContext(), so a context must be available. The
        // error number and cause are null.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, parameters, null);
    }
    public InvalidArgumentException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber) {
        // Goes to the four-argument super with a null cause, so no parameters are set.
        super(token, errorMessage, errorNumber, null);
    }
    
    public InvalidArgumentException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List parameters) {
        // Parameters are kept; the cause is null.
        super(token, errorMessage, errorNumber, parameters, null);
    }
    
    public InvalidArgumentException(AuroraAccessToken token, ErrorMessage errorMessage,
							    String errorNumber, List parameters, Throwable originalCause) {
    	// Every argument is passed to the superclass unchanged.
    	super(token, errorMessage, errorNumber, parameters, originalCause);
    }
    
    /**
     * Throws a new InvalidArgumentException instance
     * @param errorCode
     * @throws NullArgumentException
     */
    public static void throwInvalidArgError(int errorCode) throws NullArgumentException {
        // Always throws and never returns. The compiler cannot see this, so a non-void caller
        // still needs a return or throw after the call. Unlike the int constructor, no parameter
        // list is attached.
        throw new InvalidArgumentException(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, null);
    }
}
