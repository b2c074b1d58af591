/*
 * Object pool of Calendar instances built from the shared CalendarPoolableObjectFactory. It is
 * configured to create extra instances rather than wait when every instance is borrowed.
 */
package com.prilaro.aurora.service.persistence;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

public class CalendarPool extends GenericObjectPool {

	private static GenericObjectPool.Config config = null;
	private static PoolableObjectFactory _factory = CalendarPoolableObjectFactory.createInstance();

	static {
		// pool configuration
		config = new GenericObjectPool.Config();
		config.whenExhaustedAction = GenericObjectPool.WHEN_EXHAUSTED_GROW;
	}

	public CalendarPool() {
		super(_factory, config);
	}
}
