package com.prilaro.aurora.service.persistence;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * GenericObjectPool of JDBC connections built by the shared ConnectionPoolableObjectFactory.
 */
public class ConnectionPool extends GenericObjectPool{
	/**
	 * Shared by all instances and overwritten by each constructor before setConfig.
	 */
	private static GenericObjectPool.Config config;
	private static PoolableObjectFactory _factory;
	
	//config and factory are shared by all ConnectionPool instances
	static {
		config = null;
		_factory = ConnectionPoolableObjectFactory.createInstance();
		config = new GenericObjectPool.Config();
	}
	
	/**
	 * constructor - configure pool size, borrow testing and eviction interval (minutes)
	 */
	public ConnectionPool(int minsize, int maxsize, int refreshInterval) throws Exception{
		super(_factory);
		
		//create config for max connections
		config.maxActive=maxsize;
		config.maxIdle=maxsize;
		config.testOnBorrow = DBConstants.TEST_ON_RESERVE;
		//setup eviction timer
		config.timeBetweenEvictionRunsMillis = refreshInterval * 60L * 1000;
		//make requestor wait when pool is exausted
		config.whenExhaustedAction=GenericObjectPool.WHEN_EXHAUSTED_BLOCK;
		// Applied after every field is filled. The eviction interval is minutes times 60,000, e.g.
		// 60 becomes 3,600,000 ms.
		this.setConfig(config);
	}
	
	/** tear down pool */
	public void finalize(){
		// Closes idle connections when the pool is collected.
		super.clear();
	}
}
