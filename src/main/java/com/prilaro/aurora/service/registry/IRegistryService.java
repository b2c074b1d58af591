/*
 * Declares the registry operations: reading one entry by key or by RegistryEntryId, setting a
 * value at a path, and saving or removing entries in bulk. Every call takes an AuroraAccessToken
 * and may fail with RegistryServiceException.
 */
package com.prilaro.aurora.service.registry;

import com.prilaro.aurora.service.framework.Service;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.registry.RegistryEntry;
import com.prilaro.sdk.admin.registry.RegistryEntryId;

import java.util.List;
import java.util.Map;

/**
 * IRegistryService.java Interface for accessing the OpenPages Registry Service
 * 
 */
public interface IRegistryService extends Service {
	
	RegistryEntry getEntry(AuroraAccessToken token, String key) throws RegistryServiceException;

	/**
	 * The Map is raw, so this signature does not fix its key or value types.
	 */
	void saveEntries(AuroraAccessToken token, Map entries) throws RegistryServiceException;
	
	void setEntryValue(AuroraAccessToken token, String path, String value) throws RegistryServiceException;

	void removeEntries(AuroraAccessToken token, List paths) throws RegistryServiceException;
	
	RegistryEntry getRegistryEntry(AuroraAccessToken token, RegistryEntryId id) throws RegistryServiceException;

}
