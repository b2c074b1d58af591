package com.prilaro.aurora.service.registry;

import javax.ejb.Remote;

/**
 * IRegistryServiceRemote.java Remote interface for calling the registry service from a separate process.
 * 
 */
@Remote
public interface IRegistryServiceRemote extends IRegistryService {
	
}
