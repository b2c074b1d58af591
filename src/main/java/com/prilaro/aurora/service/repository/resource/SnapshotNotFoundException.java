package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * This exception is thrown when a Snapshot expected is not found.
 */
public class SnapshotNotFoundException extends AuroraException
{
	/**
	 * Only a no-argument constructor exists, so no message or cause can be attached.
	 */
	public SnapshotNotFoundException()
	{
		super();
	}
}
