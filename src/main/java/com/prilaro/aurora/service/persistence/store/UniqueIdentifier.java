/*
 * Looks up, by a store class's simple name such as "User_", the property key treated as that
 * class's unique identifier; the static block fills the table once, when the class loads.
 */
package com.prilaro.aurora.service.persistence.store;

import java.util.HashMap;

public class UniqueIdentifier {
    private static HashMap identifiers = new HashMap();
    
    static {
        identifiers.put("Actor_", Actor_.NAME);
        identifiers.put("Bundle_", "bundleName");
        identifiers.put("BundleDefinition_", "bundleName");
        identifiers.put("FileExtension_", "name");
        identifiers.put("MimeType_", "name");
        identifiers.put("Property_", "propertyName");
        identifiers.put("PropertyDefinition_", "name");
        identifiers.put("User_", User_.NAME);
    }
    
    /**
     * Names not in the table, including null, return null rather than throwing.
     */
    public static String getUniqueIdentifier(String object) {
        return (String) identifiers.get(object);
    }
}
