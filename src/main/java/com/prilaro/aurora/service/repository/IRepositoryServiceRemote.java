package com.prilaro.aurora.service.repository;

import javax.ejb.Remote;

/**
 * Remote interface to the repository service
 *
 */
@Remote
public interface IRepositoryServiceRemote extends IRepositoryService {
		
}
