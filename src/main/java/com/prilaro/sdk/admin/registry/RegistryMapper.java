/*
 * Lets code outside the package call RegistryEntry's package-private constructor and put method,
 * passing each argument through unchanged.
 */
package com.prilaro.sdk.admin.registry;

import java.util.Map;

/**
 * Helper class for mapping registry classes.
 *
 */
public class RegistryMapper {
	
	private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2005, 2009.";

	/**
	 * The entry keeps a clone of pNode with its children cleared, and re-keys each cNodes value by
	 * its name and value.
	 */
	public static RegistryEntry createEntry(RegistryEntryId registryEntryId, RegistryEntry pNode, String path, String name, String description, 
                    String value, Map cNodes, boolean isHidden, boolean isEncrypted, boolean isProtected, 
                    RegistryEntryId parentRegistryEntryId)
    {
        return new RegistryEntry(registryEntryId, pNode, path, name, description, value, cNodes, isHidden, isEncrypted, isProtected, parentRegistryEntryId);
    }

	public static void putEntry(
        RegistryEntryId registryEntryId,
        RegistryEntry pNode, 
        String key, 
        String description, 
        String value,
        boolean isHidden,
        boolean isEncrypted,
        boolean isProtected)
    {
        // An existing child named key only gets its value replaced; otherwise a new child is added
        // under pNode.
        pNode.put(registryEntryId, key, description, value, isHidden, isEncrypted, isProtected);
    }
}
