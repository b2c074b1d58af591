/*
 * Registers the attribute-name pairs for process records, but its translation methods do no
 * converting. Both translate2POMap overloads and translate2SDK return null, and updatePO leaves
 * the persistent object unchanged.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.sdk.common.AbstractObject;

import java.util.ArrayList;

public class ProcessTranslator extends AbstractSDKTranslator {

    static {
        // Every pair maps a name to itself. The registrations run once, when the class is
        // initialised.
        addAttributeMapping(ProcessTranslator.class, "processId", "processId");
        addAttributeMapping(ProcessTranslator.class, "name", "name");
        addAttributeMapping(ProcessTranslator.class, "description", "description");
        addAttributeMapping(ProcessTranslator.class, "createdBy", "createdBy");
        addAttributeMapping(ProcessTranslator.class, "createdOn", "createdOn");
        addAttributeMapping(ProcessTranslator.class, "isFinished", "isFinished");
        addAttributeMapping(ProcessTranslator.class, "lastModifiedDate", "lastModifiedDate");
        addAttributeMapping(ProcessTranslator.class, "parentProcessId", "parentProcessId");
        addAttributeMapping(ProcessTranslator.class, "percentComplete", "percentComplete");
        addAttributeMapping(ProcessTranslator.class, "processTypeId", "processTypeId");
        addAttributeMapping(ProcessTranslator.class, "status", "status");
        addAttributeMapping(ProcessTranslator.class, "internalObjId", "internalObjId");
    }

    @Override
    public AbstractObject translate2SDK(Object[] objects) {
        return null;
    }

    /**
     * Callers get null whatever forUpdate is, so they must handle a null list.
     */
    @Override
    public ArrayList translate2POMap(AbstractObject sdkObj, boolean forUpdate) {
        return null;
    }

    @Override
    public void updatePO(PersistentObject po, AbstractObject sdkObj) {

    }

    @Override
    public ArrayList translate2POMap(AbstractObject sdkObj) {
        return null;
    }

}
