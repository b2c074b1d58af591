/*
 * Contract for pooled handlers. ComputationHandlerUtil calls init with a map keyed by the ATTR_
 * constants, then compute or validatePropertyTypes, and returns the instance to its pool; the pool
 * factory calls release when it destroys an instance. Because instances are reused, init runs on
 * every borrow.
 */
package com.prilaro.sdk.repository.computation;

import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;
import com.prilaro.sdk.repository.ResourceId;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface IComputationHandler extends Serializable {

    public static final String ATTR_USERNAME = "username";
    public static final String ATTR_LOCALE_ID = "localeId";
    public static final String ATTR_LOCALE_CODE = "localeCode";
    public static final String ATTR_COMPUTATION_HANDLER_ID = "computationHandlerId";
    public static final String ATTR_OP_SESSION_ID = "opSessionId";
    public static final String ATTR_OP_SESSION = "opSession";

    public void init(Map attributes);

    /**
     * Must return the id set through init, because the pool lookup on return depends on it.
     */
    public ComputationHandlerId getComputationHandlerId();

    public ComputedResults compute(List<ResourceId> resourceIds, List<PropertyType> propertyTypes, ComputationOptions options) throws Exception;

    public boolean validateAttributes(Map attributes);

    public List<String> validatePropertyTypes(List<PropertyType> propertyTypes) throws Exception;

    public void release();

}
