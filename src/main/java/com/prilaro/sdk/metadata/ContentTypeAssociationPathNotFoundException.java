package com.prilaro.sdk.metadata;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * An exception related to the non existence of a content type association
 * path within a specified level. 
 */
public class ContentTypeAssociationPathNotFoundException extends OpenpagesException {

    /** 
     * Error code for when a content type association path could not be found.
     */
    public static final int CT_ASSOC_PATH_NOT_FOUND = -1600;
    
    /** 
     * Error code for when a content type association path within a specified
     * level could not be found.
     */
    public static final int CT_ASSOC_PATH_WITH_LEVEL_NOT_FOUND = -1601;

    /**
     * @see com.prilaro.sdk.common.OpenpagesException#OpenpagesException(
     *   AuroraAccessToken, ErrorMessage, String, Throwable)
     */
    public ContentTypeAssociationPathNotFoundException(
        AuroraAccessToken accessToken,
        ErrorMessage errorTable,
        String messageNumber,
        Throwable cause ) {
        // For messages that take no arguments. The other constructor passes an argument list on to
        // OpenpagesException.
        super( accessToken, errorTable, messageNumber, cause );
    }

    /**
     * @see com.prilaro.sdk.common.OpenpagesException#OpenpagesException(
     *   AuroraAccessToken, ErrorMessage, String, List, Throwable)
     */
    public ContentTypeAssociationPathNotFoundException(
        AuroraAccessToken accessToken,
        ErrorMessage errorTable,
        String messageNumber,
        List arguments,
        Throwable cause ) {
        // arguments go to the superclass along with messageNumber and errorTable.
        super( accessToken, errorTable, messageNumber, arguments, cause );
    }

}
