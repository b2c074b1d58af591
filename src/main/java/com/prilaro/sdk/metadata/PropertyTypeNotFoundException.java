package com.prilaro.sdk.metadata;

import java.util.List;

/**
 * This exception is thrown when a PropertyType cannot be found.
 */
public class PropertyTypeNotFoundException extends com.prilaro.sdk.common.OpenpagesException {

    /**
     * The default error code that the generic PropertyTypeNotFoundException inherits
     */
    static public final int DEFAULT = -1080;

    /**
     * This constructor's signature is protected.
     *
     * @param securityToken access information of a user authenticated against Aurora, as well as user context
     * @param messageID the message to print
     * @param cause any nested exception
     * @param  propertyTypeId  the PropertyTypeId that was not found
     */
    protected PropertyTypeNotFoundException(com.prilaro.aurora.service.security.AuroraAccessToken securityToken, com.prilaro.sdk.common.ErrorMessage messageID, String messageKey, Throwable cause, com.prilaro.sdk.metadata.PropertyTypeId propertyTypeId) {
        // The id goes through params() to become the message parameters. A bare null as the last
        // argument is ambiguous against the String overload and does not compile.
        super(securityToken, messageID, messageKey, params(propertyTypeId), cause);
    }

    /**
     * This constructor's signature is protected.
     *
     * @param securityToken access information of a user authenticated against Aurora, as well as user context
     * @param messageID the message to print
     * @param cause any nested exception
     * @param attrName  the name of the property type that was not found
     */
    protected PropertyTypeNotFoundException(com.prilaro.aurora.service.security.AuroraAccessToken securityToken, com.prilaro.sdk.common.ErrorMessage messageID, String messageKey, Throwable cause, String attrName) {
        // The property type name goes through params() the same way the id does above.
        super(securityToken, messageID, messageKey, params(attrName), cause);
    }


    /**
     * This constructor's signature is protected.
     *
     * @param securityToken access information for a user authenticated against Aurora
     * @param messageID the message to print
     * @param cause any nested exception
     * @param params parameters for the message string
     */
    protected PropertyTypeNotFoundException(com.prilaro.aurora.service.security.AuroraAccessToken securityToken, com.prilaro.sdk.common.ErrorMessage messageID, String messageKey, List params, Throwable cause) {
        // Here the parameter list comes before the cause, unlike the other two constructors. The
        // list is passed to the superclass unchanged.
        super(securityToken, messageID, messageKey, params, cause);
    }
}
