package com.prilaro.sdk.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;

import java.util.List;

/**
 * <p>Established to notify the occurrence of uncommon processes or operational exceptions.</p>
 * 
 */
public class IllegalOperationException extends OpenpagesRuntimeException {

	/** Default - Operation not allowed.*/
    public static final int DEFAULT = -1;

    /** The object is currently being operated on by another user. */
    public static final int OBJECT_IN_USE = -6;

    /** Setter methods are not allowed on this object. */
    public static final int SETTER_NOT_ALLOWED = -10;

    /** <p>The Enterprise Metadata  Manager does not allow concurrent 
     * execution of Enterprise Metadata processes on this repository resource.
     * You must wait until the Enterprise Metadata process finishes
     * before performing this action.</p> */
    public static final int CONCURRENT_EM_PROCESS_NOT_ALLOWED= -653;

    /** The content type is protected. */
    public static final int CONTENT_TYPE_PROTECTED = -1200;

    /** The content type is disabled. */
    public static final int CONTENT_TYPE_DISABLED = -1201;

    /** The content type's root folder does not exist. */
    public static final int CONTENT_TYPE_ROOT_FOLDER_NOT_FOUND = -1208;

    /** The content type's root folder is not a folder. */
    public static final int CONTENT_TYPE_ROOT_FOLDER_NOT_FOLDER = -1209;

    /** The content type's root folder has been deleted. */
    public static final int CONTENT_TYPE_ROOT_FOLDER_DELETED = -1210;

    /** The bundle type is protected. */
    public static final int BUNDLE_TYPE_PROTECTED = -1224;

    /** The bundle type is disabled. */
    public static final int BUNDLE_TYPE_DISABLED = -1225;

    /** The bundle type contains no valid objects of the specified type. */
    public static final int BUNDLE_TYPE_EMPTY = -1226;

    /** The content type is in use by an object. */
    public static final int CONTENT_TYPE_IN_USE_OBJECT = -1202;

    /** The content type is supplied by a vendor and cannot be deleted. */
    public static final int CONTENT_TYPE_IS_SUPPLIED_BY_VENDOR = -1204;

    /** The bundle type is supplied by a vendor and cannot be deleted. */
    public static final int BUNDLE_TYPE_IS_SUPPLIED_BY_VENDOR = -1223;

    /** The bundle type is in use by an object. */
    public static final int BUNDLE_TYPE_IN_USE_OBJECT = -1227;

    /** The bundle type is in use by a content type. */
    public static final int BUNDLE_TYPE_IN_USE_CONTENT_TYPE = -1228;

    /** The bundle type is in use by a file type. */
    public static final int BUNDLE_TYPE_IN_USE_FILE_TYPE = -1229;

    /** The property type is supplied by a vendor and cannot be deleted. */
    public static final int PROPERTY_TYPE_IS_SUPPLIED_BY_VENDOR = -1247;

    /** The property type is protected. */
    public static final int PROPERTY_TYPE_PROTECTED = -1248;

    /** The property type is disabled. */
    public static final int PROPERTY_TYPE_DISABLED = -1249;

    /** The operation requires that the system be run in "system administrator
     * mode". */
    public static final int REQUIRES_SYS_ADMIN_MODE = -7;

    /** The system is currently in "system administrator
     * mode" and must be taken out of sys admin mode for the
     * operation to succeed. */
    public static final int SYSTEM_IN_SYS_ADMIN_MODE = -8;

    /** The system is read only. */
    public static final int READ_ONLY_INSTANCE = -60;


    /** Not allowed to set the Base Currency since there are currency conversions defined for the object. */
    public static final int SET_BASE_CURRENCY_NOT_ALLOWED = -11202;

    /** Not allowed to change data type on a property that has values set. */
    public static final int SET_DATA_TYPE_NOT_ALLOWED = -1257;

    /** The enumeration type is supplied by a vendor and cannot be deleted. */
    public static final int ENUM_TYPE_IS_SUPPLIED_BY_VENDOR = -1319;

    /** Filter is not a single character**/    
    public static final int FILTER_BETWEEN_CHAR_INVALID = -14001;
    
    /** The job type is not allowed while the system is in system administrator mode. */
    public static final int JOB_TYPE_IN_SYS_ADMIN_MODE = -8043;
    
    /** You do not have permission to revoke your own access. */ 
    public static final int USER_NO_PERM_TO_REVOKE_OWN_ACCESS = -22020;
    
    /**
     * Like the other constants, this is a negative code that the int constructors resolve through
     * ErrorMessageCache.
     */
    public static final int ACTOR_ACCESS_DENIED = -5500;
    /**
     * Constructs a new IllegalOperationException for the given error code.
     * @param errorCode code looked up with {@link ErrorMessageCache#getMessage(int)}
     */
    public IllegalOperationException(int errorCode) {
        // The token comes from OpenpagesContext.getContext(), so a context must be available when
        // this is thrown. The error number and cause are left null.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, null);
    }

    public IllegalOperationException(int errorCode, List argumentList) {
        // The argument list is passed as the message parameters; the error number and cause stay
        // null.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, argumentList, null);
    }

    /**
     * Constructs a new IllegalOperationException instance with the specified detail message.
     * @param token
     * @param errorMessage
     * @param errorNumber
     * @param cause
     */
    public IllegalOperationException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable cause) {
        // No parameters are passed on this path.
        super(token, errorMessage, errorNumber, cause);
    }    
    /**
     * Constructs a new IllegalOperationException instance with the specified detail message.
     * @param token
     * @param errorMessage
     * @param errorNumber
     * @param cause
     * @param objId id of the object the operation was attempted on
     */
    public IllegalOperationException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable cause, ObjectId objId) {
        // The object id is passed through the inherited params helper and becomes the parameter
        // list.
        super(token, errorMessage, errorNumber, params(objId), cause);
    }

    /**
     * Constructs a new IllegalOperationException instance with the specified detail message.
     * @param token
     * @param errorMessage
     * @param errorNumber
     * @param parameters parameters
     * @param cause
     */
    public IllegalOperationException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable cause) {
        // Both parameters and cause may be null; they are handed on unchanged.
        super(token, errorMessage, errorNumber, parameters, cause);
    }
}
