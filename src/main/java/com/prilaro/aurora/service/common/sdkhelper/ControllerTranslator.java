/*
 * Converts between Controller_ persistence records, with their DependencyAssociation_ children,
 * and SDK Controller objects. The static block registers four identity mappings in the shared base
 * tables. translate2SDK translates each child association and then builds the controller with that
 * list. translate2POMap produces one map of changed or fixed attributes and always adds the
 * modifying actor. updatePO copies the changed ids onto a record.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.common.objectid.EnumValId;
import com.prilaro.aurora.service.persistence.store.Controller_;
import com.prilaro.aurora.service.persistence.store.DependencyAssociation_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.metadata.dependency.Controller;
import com.prilaro.sdk.metadata.dependency.DependencyHelper;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Translates between Dependency Controller persistent objects and Dependency SDK objects.
 *
 */
public class ControllerTranslator extends AbstractSDKTranslator {
    private static EnumValId emptyValId;
    private static EnumValId trueValId;

    static {
        addAttributeMapping(ControllerTranslator.class, "controllerId", "controllerId");
        addAttributeMapping(ControllerTranslator.class, "dependencyId", "dependencyId");
        addAttributeMapping(ControllerTranslator.class, ("propertyTypeId"), "propertyTypeId");
        addAttributeMapping(ControllerTranslator.class, "contentTypeId", "contentTypeId");
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.prilaro.aurora.service.common.sdkhelper.AbstractSDKTranslator#translate2SDK(java.lang.Object[])
     */
    public AbstractObject translate2SDK(Object[] objects) {

        if ((objects == null) || (objects.length == 0)) {
            return null;
        }

        // Only the first element is used. A null association list would throw at the iterator
        // call, since it is not checked.
        Controller_ poController = ((Controller_)objects[0]);
        List poAssociations = poController.getAssociationList();
        ArrayList sdkAssociations = new ArrayList();

        // Associations are translated in list order into a new list, so the SDK controller does
        // not hold the persistence list itself.
        for (Iterator iter = poAssociations.iterator(); iter.hasNext();) {
            DependencyAssociation_ poAssoc = (DependencyAssociation_)iter.next();
            sdkAssociations.add(
                    DependencyHelper.constructAssociation(
                            poAssoc.getDependencyAssocationId(),
                            poAssoc.getControllerId(),
                            poAssoc.getDependentValId(),
                            poAssoc.getControllerValId(),
                            poAssoc.getControllerValue(),
                            poAssoc.getModifiedDate()));
        }

        // constructController takes contentTypeId before propertyTypeId, the reverse of the order
        // they are registered in.
        return DependencyHelper.constructController(
                poController.getControllerId(),
                poController.getDependencyId(),
                poController.getContentTypeId(),
                poController.getPropertyTypeId(),
                poController.getModifiedDate(),
                sdkAssociations);
    }

    /**
     * Translate a Controller into a list holding one map of PO attribute names to values,
     * plus the modifying actor.
     * 
     * @param sdkObj the Controller to translate
     * @param modifiedBy the actor stored under "modifiedBy"
     * @param forUpdate TRUE to include only the changed properties
     * @return {@link ArrayList}, or null if sdkObj is null
     */
    public ArrayList translate2POMap(AbstractObject sdkObj, ActorId modifiedBy, boolean forUpdate) {

        if (sdkObj == null) {
            return null;
        }

        Controller con = (Controller)sdkObj;
        ArrayList poList = new ArrayList();
        Map m = new HashMap();

        // controllerId has no branch, so a changed controller id never reaches the map; only the
        // three other registered names can.
        if (forUpdate) {
            String[] names = con.getChangedPropertyNames();
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals("dependencyId")) {
                    m.put(mapPOAttribute(names[i]), con.getDependencyId());
                } else if (names[i].equals("contentTypeId")) {
                    m.put(mapPOAttribute(names[i]), con.getContentTypeId());
                } else if (names[i].equals(("propertyTypeId"))) {
                    m.put(mapPOAttribute(names[i]), con.getPropertyTypeId());
                }
            }
        } else {
            m.put("dependencyId", con.getDependencyId());
            m.put("contentTypeId", con.getContentTypeId());
            m.put("propertyTypeId", con.getPropertyTypeId());
        }

        // modifiedBy is added in both branches, even when null. So the map is never empty, even
        // when no property changed.
        m.put("modifiedBy", modifiedBy);

        poList.add(m);

        return poList;
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.prilaro.aurora.service.common.sdkhelper.AbstractSDKTranslator#updatePO(com.prilaro.aurora.service.persistence.store.PersistentObject, com.prilaro.sdk.common.AbstractObject)
     */
    public void updatePO(PersistentObject po, AbstractObject sdkObj) {
        // Null record or null SDK object makes this a no-op.
        if ( (po == null) || (sdkObj == null) ) {
            return;
        }
        Controller con = (Controller)sdkObj;
        Controller_ poCon = (Controller_)po;
        // Only changed properties are copied; as with the map, controllerId is never written back.
        String[] names = con.getChangedPropertyNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals("dependencyId")) {
                poCon.setDependencyId(con.getDependencyId());
            } else if (names[i].equals("contentTypeId")) {
                poCon.setContentTypeId(con.getContentTypeId());
            } else if (names[i].equals("propertyTypeId")) {
                poCon.setPropertyTypeId(con.getPropertyTypeId());
            }
        }

    }
}
