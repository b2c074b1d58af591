package com.prilaro.sdk.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;

import java.util.List;

/**
 * Invoked if a required argument is missing or null, or if an argument has the value 
 * that is the correct type but does not exist in the system.
 * 
 */
public class NullArgumentException extends OpenpagesRuntimeException {

	/** No arguments specified. */
	public static final int NO_ARGS = -103;
	
	/** No name was specified. */
	public static final int NAME = -105;
	
	/** The ID of a set was expected, but is missing. */ 
	public static final int SET_ID = -110; 

	/** The root ID was expected, but is missing. */
	public static final int ROOT_ID = -111;

	/** The options argument is missing.  */
	public static final int OPTIONS = -112;   

	/** The selection criteria value is missing.  */
	public static final int CRITERIA = -113;  

	/** The condition value is missing.  */
	public static final int CONDITION = -114;   
	
	/** The key value is missing.  */
	public static final int KEY = -118;
    
	/** The path value is missing.  */
	public static final int PATH = -119; 
	
	/** The object value is missing.  */
	public static final int OBJECT = -120; 

	/** The attribute was expected, but is missing. */
	public static final int ATTRIBUTE = -126;

	/** The ID of a resource was expected, but is missing. */
	public static final int RESOURCE_ID =-133 ;

	/** The ID of a version was expected, but is missing. */
	public static final int VERSION_ID =-134 ;

	/** No label ID was specified as ann argument. */
	public static final int LABEL_ID =-135 ;
	
	/**
	 * The object, type and field codes come in adjacent pairs with their id codes: -139/-140,
	 * -141/-142, -143/-144. Keep new codes clear of these values.
	 */
	public static final int OBJECT_PROFILE = -139;

	/** An object profile id was expected, but none was specified. */
	public static final int OBJECT_PROFILE_ID = -140;

	public static final int OBJECT_TYPE = -141; 

	/** An object type id was expected, but none was specified. */
	public static final int OBJECT_TYPE_ID = -142;

	public static final int FIELD = -143;
	
	/** A field id was expected, but none was specified. */
	public static final int FIELD_ID = -144;
	
	/** The view is missing. */
	public static final int VIEW = -145;
	
	/** A View id was expected, but none was specified. */
	public static final int VIEW_ID = -146;	

	/** A View Type id was expected, but none was specified. */
	public static final int VIEW_TYPE_ID = -147;
	
	/** The display type is missing. */
	public static final int DISPLAY_TYPE = -148;
	
	/** A Display Type id was expected, but none was specified. */
	public static final int DISPLAY_TYPE_ID = -149;
	
	/** A Category  does not have  a locale code.*/
    public static final int LOCALE_CODE=-151;

    /** The id of a locale cannot be found.*/
    public static final int LOCALE_ID=-152;

    /** Category is null*/
    public static final int CATEGORY=-153;
    
    /** no id found for key*/
    public static final int KEY_ID=-154;

    /** No message id found*/
    public static final int MESSAGE_ID=-156;

    /**  start date is null */
    public static final int START_DATE=-157;

    /** end  date is null */
    public static final int END_DATE=-158;

    /** locale is null */
    public static final int LOCALE=-159;

    /** Object id is null */
    public static final int OBJECT_ID=-163;
    
    /** Content Type is null */
    public static final int CONTENT_TYPE = -107;

    /** The ID of content type was expected, but is missing. */
	public static final int CONTENT_TYPE_ID = -164;

	/** File Type is null */
    public static final int FILE_TYPE = -165;
    
    /** The ID of file type was expected, but is missing. */
	public static final int FILE_TYPE_ID = -166;
	
	/** The HierarchyType argument is null, or does not exist in the system. */
    public static final int HIERARCHY_TYPE = -167;
    
    /** The HierarchyType has no content type associations, or does not exist in the system. */
    public static final int CONTENT_TYPE_ASSOCIATIONS = -168;
    
    /** The bundle type is missing. */
    public static final int BUNDLE_TYPE = -169;
    
    /** The bundle type ID is missing. */
	public static final int BUNDLE_TYPE_ID = -170;
	
	/** The type is missing. */
	public static final int TYPE = -171;
	
	/** The property type is missing. */
    public static final int PROPERTY_TYPE = -172;
    
    /** No property type ID was specified. */
	public static final int PROPERTY_TYPE_ID = -173;
	
	/** The enumeration type is missing. */
    public static final int ENUM_TYPE = -174;
    
    /** No enumeration type ID was specified. */
	public static final int ENUM_TYPE_ID = -175;
	
	/** The enumeration value is  missing. */
    public static final int ENUM_VAL = -176;

    /** The enumeration value name is  missing. */
    public static final int ENUM_VAL_NAME = -1318;
	
	/** No enumeration value ID was specified. */
	public static final int ENUM_VAL_ID = -177;
	
	/** Mime type is null*/
	public static final int MIME_TYPE = -178;
	
	/** No mime type ID was specified*/
	public static final int MIME_TYPE_ID = -179;
	
	/**File extension is null*/
	public static final int FILE_EXTN = -180;
	
	/**No File Extension ID was specified*/
	public static final int FILE_EXTN_ID = -181;

	/** No source is specified. */
	public static final int SOURCE_RESOURCE = -104;

	/** No target was specified. */
	public static final int TARGET_RESOURCE = -106;

	/** No set was speciied. */
	public static final int SET = -185;

	/** No resource was specified. */
	public static final int RESOURCE = -186;

	/** No version was specified. */
	public static final int VERSION = -187;

	/** No content was specified. */
	public static final int CONTENT = -188;

	/** No lock was specified. */
	public static final int LOCK = -189;

	/** No lock ID was specified. */
	public static final int LOCK_ID = -190;

	/** No ACL was specified. */
	public static final int ACL = -191;

	/** No Label was specified as an argument. */
	public static final int LABEL = -192;

	/** No Folder ID was specified as an argument. */
	public static final int FOLDER_ID = -193;

	/** No Folder Path was specified as an argument. */
	public static final int FOLDER_PATH = -194;

	/** No ParentID was specified. */
	public static final int PARENT_ID = -195;

	/** No Parents object was specified as an argument. */
	public static final int PARENTS = -196;

	/** No Child ID was specified. */
	public static final int CHILD_ID = -197;

	/** No Children object was specified as an argument. */
	public static final int CHILDREN = -198;

	/** A Module object is null. */
	public static final int MODULE = -223;

	/** The Module ID was expected, but is missing. */
	public static final int MODULE_ID = -224;
	
	/** The Currency argument is missing */
    public static final int CURRENCY = -226;
    
    /** The Currency id argument is missing. */
	public static final int CURRENCY_ID = -227;	

    /** The op session is null */
    public static final int OP_SESSION = -229;

    /**
     * Computation handler id is missing.
     */
    public static final int COMPUTATION_HANDLER_ID = -230;

    /**
     * default application text label is missing.
     */
    public static final int DEFAULT_APPLICATION_TEXT_LABEL = -231;
    
    /**
     * application text label is missing.
     */
    public static final int APPLICATION_TEXT_LABEL = -232;
    
    /**
     * Controllers Set is empty
     */
    public static final int EMPTY_CONTROLLERS = -1502;
    
    /**
     * Dependent Property Set is empty
     */
    public static final int EMPTY_DEPENDENT_BEHAVIOR = -1506;
    
    /**
     * The list of assigned users and/or groups in the role assignment is empty.
     */
    public static final int EMPTY_ROLE_ASSIGNMENT_USERS_GROUPS = -21500;
    
    /**
     * The list of role templates in the role assignment is empty.
     */
    public static final int EMPTY_ROLE_ASSIGNMENT_ROLE_TEMPLATES = -21501;
    
    /**
     * The list of included/excluded folders in the role assignment is empty.
     */
    public static final int EMPTY_ROLE_ASSIGNMENT_FOLDERS = -21502;

    /**
     * USER and GROUP use -732 and -733, outside the -1xx and -2xx ranges most other codes here
     * use.
     */
    public static final int USER = -732;

	public static final int GROUP = -733;
	
	/** The enumerated value in this property type has no associated subsystems.*/
    public static final int EMPTY_SUBSYSTEM_BEHAVIOR = -1507;

    /** The enumerated value in this property type has no associated fields.*/
    public static final int EMPTY_FIELD_BEHAVIOR = -1508;
    
    /**
     * Constructs a new NullArgumentException instance for the given error code.
     * @param errorCode code looked up with {@link ErrorMessageCache#getMessage(int)}
     */
    public NullArgumentException(int errorCode) {
        // The token comes from OpenpagesContext.getContext(), so a context must be available. The
        // error number, parameters and cause are all left unset.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, null);
    }

    /**
     * @param token
     * @param errorMessage
     * @param errorNumber
     */
    public NullArgumentException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber) {
        // Goes to the four-argument super with a null cause, so no parameters are attached.
        super(token, errorMessage, errorNumber, null);
    }

    /**
     * @param token
     * @param errorMessage
     * @param errorNumber
     * @param parameters
     */
    public NullArgumentException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List parameters) {
        // Parameters are kept; the cause is null.
        super(token, errorMessage, errorNumber, parameters, null);
    }

    /**
     * @param token
     * @param errorMessage
     * @param errorNumber
     * @param parameters
     * @param originalCause
     */
    public NullArgumentException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable originalCause) {
        // Every argument is passed to the superclass unchanged.
        super(token, errorMessage, errorNumber, parameters, originalCause);
    }
    
    /**
     * Throws a new NullArgumentException instance
     * @param errorCode
     * @throws NullArgumentException
     */
    public static void throwNullArgError(int errorCode) throws NullArgumentException {
        // Always throws and never returns. A non-void caller still needs its own return or throw
        // after the call, because the compiler cannot see that the method never returns normally.
        throw new NullArgumentException(
            OpenpagesContext.getContext().getToken(), 
            ErrorMessageCache.getMessage(errorCode), 
			null,
            null
        );
    }
}
