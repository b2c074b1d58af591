/*
 * Converts profile fields between the persistence object ObjectProfileField_ and the SDK
 * PropertyTypeField, which can carry a display type. translate2SDK takes the field record plus an
 * optional display type. translate2POMap produces a single map, holding either the changed
 * properties or, for creation, all four stored values; the one-argument form always takes the
 * changed-properties path. updatePO copies changed values onto an existing PO.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.ObjectProfileField_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.sdk.admin.displaytype.IDisplayType;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileHelper;
import com.prilaro.sdk.admin.objectprofile.PropertyTypeField;
import com.prilaro.sdk.common.AbstractObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This translate between ObjectProfileField_ OP obj and PropertyTypeField SDK obj.
 * 
 */
public class ProfileFieldTranslator extends AbstractSDKTranslator {

    /**
     * Add all attribute mapping.
     */
    static {
        addAttributeMapping(ProfileFieldTranslator.class, "name", "name");
        addAttributeMapping(ProfileFieldTranslator.class, "readOnly", "readOnly");
        addAttributeMapping(ProfileFieldTranslator.class, "required", "required");
        addAttributeMapping(ProfileFieldTranslator.class, "propertyTypeId", "propertyTypeId");
        // The SDK property displayType maps to the PO attribute displayTypeId, which is also the
        // literal key used in the create branch below.
        addAttributeMapping(ProfileFieldTranslator.class, "displayType", "displayTypeId");
    }

    /**
     * The optional second object is the display type of the field.
     */
    @Override
    public AbstractObject translate2SDK(Object[] objects) {
        if (objects == null || objects.length == 0) {
            return null;
        }

        ObjectProfileField_ pof = (ObjectProfileField_) objects[0];
        IDisplayType dt = null;
        // Without a second element the field is built with a null display type.
        if (objects.length > 1) {
            dt = (IDisplayType) objects[1];
        }
        return ObjectProfileHelper.constructPropertyTypeField(
                pof.getProfileFieldId(), pof.getModifiedDate(), pof.getBundleTypeId(),
                pof.getBundleName(), pof.getPropertyTypeId(), pof.getName(), pof.getReadOnly(),
                pof.getRequired(), dt);
    }

    @Override
    public ArrayList translate2POMap(AbstractObject sdkObj) {

        // Passes true, so this form maps only the properties reported as changed.
        return translate2POMap(sdkObj, true);
    }

    /**
     * If it's create a new one, add all properties; otherwise changed properties.
     */
    @Override
    public ArrayList translate2POMap(AbstractObject sdkObj, boolean forUpdate) {
        if (sdkObj == null) {
            return null;
        }

        PropertyTypeField sdk = (PropertyTypeField) sdkObj;
        ArrayList poList = new ArrayList();
        Map m = new HashMap();

        if (forUpdate) {
            // The checks are separate ifs rather than else-ifs, but each name matches at most one
            // of them. A changed name is not copied, even though a mapping is registered for it.
            String[] names = sdk.getChangedPropertyNames();
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals("propertyTypeId")) {
                    m.put(mapPOAttribute(names[i]), sdk.getPropertyTypeId());
                }
                if (names[i].equals("readOnly")) {
                    m.put(mapPOAttribute(names[i]), new Boolean(sdk.getReadOnly()));
                }
                if (names[i].equals("required")) {
                    m.put(mapPOAttribute(names[i]), new Boolean(sdk.getRequired()));
                }
                if (names[i].equals("displayType")) {
                    // The map gets the display type's id, not the display type object itself.
                    m.put(mapPOAttribute(names[i]), sdk.getDisplayType().getDisplayTypeId());
                }
            }
        } else {
            // add all values (for create).
            m.put("propertyTypeId", sdk.getPropertyTypeId());
            // Together with propertyTypeId above, these literal keys equal the registered PO
            // names. The field name is left out of the create map, and getDisplayType must return
            // a display type here for the id to be read.
            m.put("readOnly", new Boolean(sdk.getReadOnly()));
            m.put("required", new Boolean(sdk.getRequired()));
            m.put("displayTypeId", sdk.getDisplayType().getDisplayTypeId());

        }
        poList.add(m);
        return poList;
    }

    @Override
    public void updatePO(PersistentObject po, AbstractObject sdkObj) {
        if (po == null || sdkObj == null) {
            return;
        }

        PropertyTypeField sdk = (PropertyTypeField) sdkObj;
        ObjectProfileField_ poObj = (ObjectProfileField_) po;

        // Only propertyTypeId, readOnly and required are written. Changes to name or displayType
        // are not applied to the PO by this method.
        String[] names = sdk.getChangedPropertyNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals("propertyTypeId")) {
                poObj.setPropertyTypeId(sdk.getPropertyTypeId());
            } else if (names[i].equals("readOnly")) {
                poObj.setReadOnly(sdk.getReadOnly());
            } else if (names[i].equals("required")) {
                poObj.setRequired(sdk.getRequired());
            }
        }
        return;
    }
}
