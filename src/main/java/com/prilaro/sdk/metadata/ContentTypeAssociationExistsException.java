package com.prilaro.sdk.metadata;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.HashMap;
import java.util.List;

/**
 * An exception related to the existence of a content type association.
 * One or more defined content type association already exists.
 *
 */
public class ContentTypeAssociationExistsException extends OpenpagesException {
    /**
     * Default error code for this exception.
     */
    public static final int DEFAULT = -6001;
    /**
     * Never null: it starts empty, and the second constructor only replaces it when a map is
     * given.
     */
    private HashMap errors = new HashMap<>();

    
    /**
     * @see com.prilaro.sdk.common.OpenpagesException#OpenpagesException(AuroraAccessToken, ErrorMessage, String, List, Throwable)
     */
    public ContentTypeAssociationExistsException(
         AuroraAccessToken accessToken,
         ErrorMessage errorTable,
         String messageNumber,
         List arguments,
         Throwable cause ) {
        super( accessToken, errorTable, messageNumber, arguments, cause );
    }

    public ContentTypeAssociationExistsException(
                                                 AuroraAccessToken accessToken,
                                                 ErrorMessage errorTable,
                                                 String messageNumber,
                                                 List arguments,
                                                 Throwable cause,
                                                 HashMap errors ) {
        super( accessToken, errorTable, messageNumber, arguments, cause );
        if ( errors != null )
            this.errors = errors;
    }
    
    /**
     * @return The content type associations that could not be added along with
     * associated error codes.
     */
    public HashMap getDuplicateAssociations() {
        // Returns the held map itself, so changes made by the caller are visible here.
        return errors;
    }
}
