package com.prilaro.aurora.service.repository.purge;

import com.prilaro.aurora.service.common.AuroraException;

/**
 ** Thrown when a purge manager operation fails.
 */

public class PurgeManagerException extends AuroraException {

	public PurgeManagerException() {
		super();
		
	}

	public PurgeManagerException(Exception e) {
		super(e);
		
	}


}
