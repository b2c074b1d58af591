/*
 * A commons-pool object pool bound to one handler id: its factory creates instances of that id's
 * handler class. Every sizing and test setting is read from the registry when the pool is
 * constructed, so later registry changes reach only pools built afterwards.
 */
package com.prilaro.sdk.repository.computation;

import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;

import org.apache.commons.pool.impl.GenericObjectPool;

public class ComputationHandlerInstancePool extends GenericObjectPool {

    /**
     * Fallbacks passed to the registry lookups. With these defaults, at most 50 handlers of one id
     * are lent out at once, and a 51st borrower blocks for up to 120000 ms (two minutes) before
     * its borrow fails.
     */
    private static final int DEFAULT_MAX_ACTIVE = 50;
    private static final int DEFAULT_MAX_IDLE = 50;
    private static final long DEFAULT_MAX_WAIT_TIME = 120000L;
    private static final long DEFAULT_MIN_IDLE_EVICTION_TIME = -11L;
    private static final int DEFAULT_WHEN_EXHAUSTED_ACTION = GenericObjectPool.WHEN_EXHAUSTED_BLOCK;
    /**
     * Borrow-time testing runs the factory's validateObject on each instance handed out.
     */
    private static final boolean DEFAULT_TEST_ON_BORROW = true;
    private static final boolean DEFAULT_TEST_ON_RETURN = false;
    private static final boolean DEFAULT_TEST_WHILE_IDLE = false;


    public ComputationHandlerInstancePool(ComputationHandlerId computationHandlerId) throws Exception {
        super(ComputationHandlerObjectFactory.createInstance(computationHandlerId), getPoolConfig());
    }



    private static GenericObjectPool.Config getPoolConfig() {

        GenericObjectPool.Config poolConfig = new GenericObjectPool.Config();
        poolConfig.maxActive = Registry.getIntValue("/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Maximum Active", DEFAULT_MAX_ACTIVE);
        poolConfig.maxIdle = Registry.getIntValue("/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Maximum Idle", DEFAULT_MAX_IDLE);
        poolConfig.maxWait = Registry.getLongValue("/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Maximum Wait Time", DEFAULT_MAX_WAIT_TIME);
        poolConfig.minEvictableIdleTimeMillis = Registry.getLongValue("/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Minimum Idle Eviction Time", DEFAULT_MIN_IDLE_EVICTION_TIME);
        poolConfig.testOnBorrow = Registry.getBooleanValue("/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Test On Borrow", DEFAULT_TEST_ON_BORROW);
        poolConfig.testOnReturn = Registry.getBooleanValue("/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Test On Return", DEFAULT_TEST_ON_RETURN);
        poolConfig.testWhileIdle = Registry.getBooleanValue("/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/Test While Idle", DEFAULT_TEST_WHILE_IDLE);
        // Config.whenExhaustedAction is a byte, so the registry int is narrowed with byteValue();
        // a value outside -128..127 wraps instead of being rejected.
        poolConfig.whenExhaustedAction = new Integer(Registry.getIntValue("/OpenPages/Platform/Repository/Computed Fields/Computation Handler Pool Settings/When Exhausted Action", DEFAULT_WHEN_EXHAUSTED_ACTION)).byteValue();

        return poolConfig;
    }

}
