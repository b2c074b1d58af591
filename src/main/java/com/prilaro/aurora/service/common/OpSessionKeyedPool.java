package com.prilaro.aurora.service.common;

import java.util.Map;

import org.apache.commons.pool.impl.GenericKeyedObjectPool;

public class OpSessionKeyedPool extends GenericKeyedObjectPool {
    /**
     * Field initializers run after super() and before the constructor body, so this factory
     * already exists when line 582 calls it.
     */
    private OpSessionKeyedPoolableObjectFactory _sessionFactory =
               new OpSessionKeyedPoolableObjectFactory();
    /**
     * Creates a new pool for given set of connections parameter and a default
     * configuration.
     * @param connectParams connection parameters for the sessions
     */
    public OpSessionKeyedPool(Map connectParams) {
        // Uses a default commons-pool Config object.
        this(new GenericKeyedObjectPool.Config(), connectParams);
    }
    
    /**
     * Creates a new pool initialised from the given pool configuration object.
     * @param config Pool configuration.
     * @param connectParams connection parameters for the sessions
     */
    public OpSessionKeyedPool(GenericKeyedObjectPool.Config config, Map connectParams)
    {
        super();
        // Parameters are set before the factory is installed, so every session the pool makes uses
        // them; an InvalidArgumentException from here leaves the constructor.
        _sessionFactory.setConnectionParams(connectParams);
        setFactory(_sessionFactory);
        // Applied last, after the factory is in place.
        setConfig(config);
    }
}
