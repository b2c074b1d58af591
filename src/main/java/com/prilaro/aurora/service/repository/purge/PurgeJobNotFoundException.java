package com.prilaro.aurora.service.repository.purge;

import com.prilaro.aurora.service.common.AuroraException;

/**
 ** Thrown when a purge job cannot be found.
 */

public class PurgeJobNotFoundException extends AuroraException {


	public PurgeJobNotFoundException() {
		super();
		
	}

	/**
	 * Wraps the underlying cause, such as a persistence lookup that found nothing.
	 */
	public PurgeJobNotFoundException(Exception e) {
		super(e);
		
	}


}
