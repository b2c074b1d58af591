/*
 * Exposes the package-private RPSColumnDefinition constructor to code in other packages.
 */
package com.prilaro.sdk.admin;

import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.Date;

/**
 * A helper giving access to the package-private RPSColumnDefinition constructor.
 * 
 */
public class RPSColumnDefinitionHelper {

    public static RPSColumnDefinition constructRPSColumnDefinition(
            RPSColumnDefinitionId rpsColumnDefinitionId, String columnName,
            ContentTypeId objectTypeId, PropertyTypeId propertyDefId,
            boolean isProtected, Date modifiedDate) {

        // Passes every argument through unchanged, so the constructor still sets the creation time
        // itself.
        return new RPSColumnDefinition(rpsColumnDefinitionId, columnName,
                objectTypeId, propertyDefId, isProtected, modifiedDate);

    }
}
