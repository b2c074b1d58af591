package com.prilaro.aurora.service.repository.purge;

import com.prilaro.aurora.service.common.AuroraException;

/**
 ** Thrown when a purge job could not be started.
 */

public class PurgeKickoffFailedException extends AuroraException {

	public PurgeKickoffFailedException() {
		super();
		
	}

	/**
	 * Wraps any failure raised while building or scheduling the job.
	 */
	public PurgeKickoffFailedException(Exception e) {
		super(e);
		
	}

}
