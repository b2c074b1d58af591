package com.prilaro.aurora.service.registry;

import javax.ejb.Local;

/**
 * IRegistryServiceLocal.java Local interface of the registry service.
 * 
 */
@Local
public interface IRegistryServiceLocal extends IRegistryService {
	
}
