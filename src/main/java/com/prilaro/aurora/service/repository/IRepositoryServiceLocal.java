package com.prilaro.aurora.service.repository;

import javax.ejb.Local;

/**
 * Local interface to the repository service
 *
 */
@Local
public interface IRepositoryServiceLocal extends IRepositoryService {
		
}
