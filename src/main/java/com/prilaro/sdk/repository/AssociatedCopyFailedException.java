/*
 * Signals a failed associated-copy operation, with a negative error code from the constants below
 * and an optional message and parameter string. getErrorParamType tells callers whether the
 * parameter string names a resource, a version or nothing, and getResourceId and getVersionId
 * parse it into the matching id type.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class AssociatedCopyFailedException extends OpenpagesException {

    /* Error codes */
    public final static int INVALID_TASK_ID = -3500;
    public final static int SQL_EXCEPTION = -3501;
    public final static int DELETE_OLD_VERSIONS_FAILED = -3502;
    public final static int COPY_VERSION_FAILED = -3503;
    public final static int COPY_PROPERTIES_FAILED = -3504;
    public final static int COPY_AGG_VERSIONS_FAILED = -3505;
    public final static int CREATE_COPY_TASK_FAILED = -3506;
    public final static int COPY_RENDITIONS_FAILED = -3507;
    public final static int CONFLICT = -3508;
    public final static int DEFAULT = -3509;

    /**
     * These are the values getErrorParamType returns, chosen from the error code.
     */
    public final static int RESOURCE_ID = 1;
    public final static int VERSION_ID = 2;
    public final static int NO_PARAM = 0;
    
    private String errorMsg;
    private String errorParams;

    protected AssociatedCopyFailedException(
            AuroraAccessToken iToken, 
            ErrorMessage errMsg, 
            String errorNumber, 
            List params,
            Throwable originalException,
            String errMsg1, 
            String errParams
    ) {
        super(iToken, errMsg, errorNumber, params, originalException);
        
        // Only this constructor stores the message and parameter strings; the other one leaves
        // both null.
        errorMsg = errMsg1;
        errorParams = errParams;
    }

    protected AssociatedCopyFailedException(
            AuroraAccessToken iToken, 
            ErrorMessage errMsg, 
            String errorNumber, 
            Throwable originalException,
            String name
    ) {
        // The name is turned into the base class's parameter list by params.
        super(iToken, errMsg, errorNumber, params(name), originalException);
    }
    
    public int getErrorCode()
    {
        return this.getCode();
    }
    
    public String getErrorMsg()
    {
        return this.errorMsg;
    }
    
    public String getErrorParams()
    {
        return this.errorParams;
    }

    public int getErrorParamType()
    {
        int errorCode = this.getErrorCode();
        // For example, SQL_EXCEPTION (-3501) gives RESOURCE_ID and COPY_PROPERTIES_FAILED (-3504)
        // gives VERSION_ID; INVALID_TASK_ID, CONFLICT, DEFAULT and any other code give NO_PARAM.
        switch(errorCode)
        {
            case SQL_EXCEPTION:
            case DELETE_OLD_VERSIONS_FAILED:
            case CREATE_COPY_TASK_FAILED:
            case COPY_VERSION_FAILED:
            case COPY_RENDITIONS_FAILED:                
                return RESOURCE_ID;
            case COPY_PROPERTIES_FAILED:
            case COPY_AGG_VERSIONS_FAILED:
                return VERSION_ID;
            default:
                return NO_PARAM;
        }
    }
    
    public ResourceId getResourceId()
    {
        int errorCode = this.getErrorCode();
        switch(errorCode)
        {
            case SQL_EXCEPTION:
            case DELETE_OLD_VERSIONS_FAILED:
            case CREATE_COPY_TASK_FAILED:
            case COPY_VERSION_FAILED:
            case COPY_RENDITIONS_FAILED:                
                String id = this.errorParams;
                // For example, COPY_VERSION_FAILED with errorParams "42" gives ResourceId(42);
                // Integer.parseInt throws NumberFormatException if errorParams is null or not a
                // decimal integer.
                return new ResourceId(Integer.parseInt(id));
        }
        // Any code outside the resource-parameter group returns null without reading errorParams.
        return null;
    }
    
    public VersionId getVersionId()
    {
        int errorCode = this.getErrorCode();
        switch(errorCode)
        {
            case COPY_PROPERTIES_FAILED:
            case COPY_AGG_VERSIONS_FAILED:
                String id = this.errorParams;
                // Same rule as getResourceId, but only for the two version-parameter codes.
                return new VersionId(Integer.parseInt(id));
        }
        return null;
    }

}
