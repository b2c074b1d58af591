/*
 * Static registry of per-handler-id instance pools. On first use it builds one pool for each
 * definition in ComputationHandlerDefinitionCache; ids seen later get a pool on demand. Each new
 * pool lends and takes back one instance before it is registered, so a handler class that cannot
 * be loaded or built fails pool creation instead of being stored. Borrow and return look pools up
 * by handler id, so a returned handler must report the id it was borrowed under.
 */
package com.prilaro.sdk.repository.computation;

import com.prilaro.aurora.util.ConcurrentMap;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.metadata.computation.ComputationHandlerDefinition;
import com.prilaro.sdk.metadata.computation.ComputationHandlerDefinitionCache;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;

import java.util.List;

public class ComputationHandlerPool {

    /**
     * Entries are added only inside the class-locked createComputationHandlerInstancePool and are
     * never removed here.
     */
    private static ConcurrentMap handlerPool = new ConcurrentMap();


    private static boolean isInitialized = false;


    public static IComputationHandler borrowObject(ComputationHandlerId computationHandlerId) throws ComputationException {

        if (computationHandlerId==null) NullArgumentException.throwNullArgError(NullArgumentException.COMPUTATION_HANDLER_ID);

        initNeeded();

        try {
            ComputationHandlerInstancePool instancePool = (ComputationHandlerInstancePool)handlerPool.get(computationHandlerId);
            // The pool is absent for ids not defined at init time. The synchronized creation
            // re-checks the map, so concurrent first borrowers end up sharing one pool.
            if (instancePool==null) {
                createComputationHandlerInstancePool(computationHandlerId);   // Call to createComputationHandlerInstancePool is synchronized
                instancePool = (ComputationHandlerInstancePool)handlerPool.get(computationHandlerId);
            }
            return (IComputationHandler)instancePool.borrowObject();
        }
        catch (Exception e) {
            throw new ComputationException(ComputationException.GET_HANDLER_FAILED, e);
        }
    }


    public static void returnObject(IComputationHandler computationHandler) throws ComputationException {

        initNeeded();

        try {
            // A missing pool ends in a NullPointerException on the next line, which is rethrown as
            // RETURN_HANDLER_FAILED.
            ComputationHandlerInstancePool instancePool = (ComputationHandlerInstancePool)handlerPool.get(computationHandler.getComputationHandlerId());
            instancePool.returnObject(computationHandler);
        }
        catch (Exception e) {
            throw new ComputationException(ComputationException.RETURN_HANDLER_FAILED, e);
        }

    }


    private static synchronized void init() throws ComputationException {

        try {
            if (isInitialized) return;

            List handlerDefinitions = ComputationHandlerDefinitionCache.getHandlerDefinitions();
            if (handlerDefinitions!=null) {
                for (int i=0; i<handlerDefinitions.size(); i++) {
                    ComputationHandlerDefinition handlerDefinition = (ComputationHandlerDefinition)handlerDefinitions.get(i);
                    ComputationHandlerId handlerId = handlerDefinition.getComputationHandlerId();
                    createComputationHandlerInstancePool(handlerId);
                }
            }

            isInitialized = true;
        }
        catch (Exception e) {
            // The flag stays false so the next call retries. Pools created before the failure stay
            // in the map, and on retry the null check in creation skips them.
            isInitialized = false;
            throw new ComputationException(ComputationException.HANDLER_POOL_INIT_FAILED, e);
        }
    }


    private static void initNeeded() throws ComputationException {
        if (isInitialized) return;
        init();
    }


    private static synchronized void createComputationHandlerInstancePool(ComputationHandlerId handlerId) throws Exception {
        if (handlerPool.get(handlerId)!=null) return;
        ComputationHandlerInstancePool instancePool = new ComputationHandlerInstancePool(handlerId);
        IComputationHandler handlerInstance = (IComputationHandler)instancePool.borrowObject();
        instancePool.returnObject(handlerInstance);
        handlerPool.put(handlerId, instancePool);
    }


}
