package com.prilaro.sdk.metadata;

import java.util.List;

/**
 * This exception is thrown when a MimeType cannot be found.
 */
public class MimeTypeNotFoundException extends com.prilaro.sdk.common.OpenpagesException {

    /**
     * The default error code that the generic MimeTypeNotFoundException inherits
     */
    static public final int DEFAULT = -1096;

    /**
     * This constructor's signature is protected.
     *
     * @param securityToken access information of a user authenticated against Aurora, as well as user context
     * @param messageID the message to print
     * @param cause any nested exception
     * @param  mimeTypeId  the MimeTypeId that was not found
     */
    protected MimeTypeNotFoundException(com.prilaro.aurora.service.security.AuroraAccessToken securityToken, com.prilaro.sdk.common.ErrorMessage messageID, String messageKey, Throwable cause, com.prilaro.sdk.metadata.MimeTypeId mimeTypeId) {
        // The id goes through params() to become the message parameters. This overload and the
        // String one differ only in their last argument, so passing a bare null literal there does
        // not compile because the call is ambiguous.
        super(securityToken, messageID, messageKey, params(mimeTypeId), cause);
    }

    /**
     * This constructor's signature is protected.
     *
     * @param securityToken access information of a user authenticated against Aurora, as well as user context
     * @param messageID the message to print
     * @param cause any nested exception
     * @param mimeTypeName  the name of the mime type that was not found
     */
    protected MimeTypeNotFoundException(com.prilaro.aurora.service.security.AuroraAccessToken securityToken, com.prilaro.sdk.common.ErrorMessage messageID, String messageKey, Throwable cause, String mimeTypeName) {
        // The name goes through params() the same way the id does in the overload above.
        super(securityToken, messageID, messageKey, params(mimeTypeName), cause);
    }


    /**
     * This constructor's signature is protected.
     *
     * @param securityToken access information for a user authenticated against Aurora
     * @param messageID the message to print
     * @param cause any nested exception
     * @param params parameters for the message string
     */
    protected MimeTypeNotFoundException(com.prilaro.aurora.service.security.AuroraAccessToken securityToken, com.prilaro.sdk.common.ErrorMessage messageID, String messageKey, List params, Throwable cause) {
        // Here the parameter list comes before the cause, unlike the other two constructors. The
        // list is passed to the superclass as given.
        super(securityToken, messageID, messageKey, params, cause);
    }
}
