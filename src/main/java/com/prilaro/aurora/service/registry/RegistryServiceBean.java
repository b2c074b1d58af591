package com.prilaro.aurora.service.registry;

import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.registry.RegistryEntry;
import com.prilaro.sdk.admin.registry.RegistryEntryId;
import com.prilaro.sdk.common.OpenpagesContext;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * 
 * RegistryServiceBean.java Stateless session bean that delegates registry calls to a RegistryServiceManager.
 * 
 */
@Stateless(name = "RegistryService", mappedName = "RegistryService")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Remote(IRegistryServiceRemote.class)
@Local(IRegistryServiceLocal.class)
public class RegistryServiceBean extends AbstractService implements IRegistryServiceRemote, IRegistryServiceLocal {
	
	private static final long serialVersionUID = -458673308395955566L;

    /**
     * Injected by the container and handed to every ServiceContext. Pooled stateless instances
     * serve many callers, so no per-call state is kept in fields.
     */
    @Resource SessionContext ctx;

    /** Creates a new RegistryServiceBean object */
	public RegistryServiceBean() {
		super();
	}
	
	/**
	 * Gets the RegistryEntry from the registry service.
	 * 
	 * @param token
	 * @param name
	 * @return
	 * @throws RegistryServiceException
	 */
	public RegistryEntry getEntry(AuroraAccessToken token, String name) throws RegistryServiceException {
		// A new manager and context per call keep one caller's token from reaching another caller
		// served by the same pooled instance.
		RegistryServiceManager srvMgr = new RegistryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		// A null token skips the locale step but is still passed unchanged to the ServiceContext
		// and the manager.
		if (token != null) {
			// Any Throwable while reading the context or setting the locale is swallowed, so the
			// registry call still proceeds with the locale previously in effect.
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		return srvMgr.getEntry(token, name);
	}

	
	/**
	 * Saves all RegistryEntry objects to registry.
	 * 
	 * @param token
	 * @param entries
	 * @throws RegistryServiceException
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void saveEntries(AuroraAccessToken token, Map entries) throws RegistryServiceException {
		// saveEntries and removeEntries are REQUIRED: every change in one call runs in a single
		// container transaction, joining the caller's or starting one.
		RegistryServiceManager srvMgr = new RegistryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		if (token != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		srvMgr.saveEntries(token, entries);
	}
	
	/**
	 * Sets the value of the registry entry at the given path.
	 * 
	 * @param token
	 * @param path
	 * @param value
	 * @throws RegistryServiceException
	 */
	public void setEntryValue(AuroraAccessToken token, String path, String value) throws RegistryServiceException {
		// Uses the class default SUPPORTS: joins a caller's transaction if one exists, otherwise
		// runs without one.
		RegistryServiceManager srvMgr = new RegistryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		if (token != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		srvMgr.setEntryValue(token, path, value);
	}
	
	/**
	 * Removes the given RegistryEntries from registry.
	 * 
	 * @param token
	 * @param paths
	 * @throws RegistryServiceException
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void removeEntries(AuroraAccessToken token, List paths) throws RegistryServiceException {
		RegistryServiceManager srvMgr = new RegistryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		if (token != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		srvMgr.removeEntries(token, paths);
	}
	
	
	/**
	 * Get the RegistryEntry for the ID
	 * 
	 * @param token
	 * @param id
	 * @return
	 * @throws RegistryServiceException
	 */
	public RegistryEntry getRegistryEntry(AuroraAccessToken token, RegistryEntryId id) throws RegistryServiceException {
		RegistryServiceManager srvMgr = new RegistryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		if (token != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		return srvMgr.getRegistryEntry(token, id);
	}

}
