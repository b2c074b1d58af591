/*
 * Commons-pool factory that builds handler instances for one fixed handler id. Each new instance
 * re-reads the handler definition from ComputationHandlerDefinitionCache, loads the class by name
 * and calls its no-argument constructor. The pool calls validateObject to check instances and
 * destroyObject to discard them.
 */
package com.prilaro.sdk.repository.computation;

import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.metadata.computation.ComputationHandlerDefinition;
import com.prilaro.sdk.metadata.computation.ComputationHandlerDefinitionCache;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;

import org.apache.commons.pool.BasePoolableObjectFactory;

public class ComputationHandlerObjectFactory extends BasePoolableObjectFactory {

    private ComputationHandlerId computationHandlerId = null;


    private ComputationHandlerObjectFactory(ComputationHandlerId computationHandlerId) {
        this.computationHandlerId = computationHandlerId;
    }

    /**
     * Instances come back uninitialised, so callers must call init before compute. The class needs
     * a no-argument constructor reachable by Class.newInstance and must implement
     * IComputationHandler; otherwise the instantiation error or ClassCastException reaches the
     * pool's borrow.
     */
    public Object makeObject() throws Exception {

        ComputationHandlerDefinition handlerDefinition = ComputationHandlerDefinitionCache.getHandlerDefinition(computationHandlerId);
        if (handlerDefinition==null) {
            throw new ComputationHandlerDefinitionNotFoundException(ComputationHandlerDefinitionNotFoundException.HANDLER_DEFINITION_NOT_FOUND, computationHandlerId);
        }
        String className = handlerDefinition.getClassName();

        IComputationHandler computationHandler = (IComputationHandler)MiscUtil.loadClass(getClass(), className).newInstance();

        return (Object)computationHandler;
    }

    /**
     * True only for a non-null IComputationHandler; handler state is never inspected.
     */
    public boolean validateObject(Object object) {
        if (object!=null && object instanceof IComputationHandler) {
            return true;
        }
        else {
            return false;
        }
    }

    public void destroyObject(Object object) throws Exception {
        ((IComputationHandler)object).release();
        object = null;
    }

    /**
     * Empty, so a borrowed instance keeps the fields from its previous init until the caller inits
     * it again.
     */
    public void activateObject(Object object) throws Exception {
    }




    /**
     * The constructor is private, so every factory goes through this null check on the id.
     */
    public static ComputationHandlerObjectFactory createInstance(ComputationHandlerId computationHandlerId) throws Exception {
        
        if (computationHandlerId==null) NullArgumentException.throwNullArgError(NullArgumentException.COMPUTATION_HANDLER_ID);

        return new ComputationHandlerObjectFactory(computationHandlerId);
    }

}
