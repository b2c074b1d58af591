/*
 * Declares the remote registry operations that a delegate exposes: reading entries by path or id,
 * saving entries, setting one value and removing entries. Each operation may fail with
 * RegistryServiceException or RemoteException.
 */
package com.prilaro.aurora.service.registry;

import com.prilaro.sdk.admin.registry.RegistryEntry;
import com.prilaro.sdk.admin.registry.RegistryEntryId;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public interface IRegistryServiceDelegate
{

	public RegistryEntry getEntry(String path) throws RegistryServiceException,
			RemoteException;

	public void saveEntries(Map entries) throws RegistryServiceException,
			RemoteException;

	/**
	 * AuroraRegistry.setRegistryValue calls this first and then refreshes the cached entry for the
	 * same path.
	 */
	public void setEntryValue(String path, String value)
			throws RegistryServiceException, RemoteException;

	public void removeEntries(List entries) throws RegistryServiceException,
			RemoteException;

	public RegistryEntry getRegistryEntry(RegistryEntryId id)
			throws RegistryServiceException, RemoteException;
}
