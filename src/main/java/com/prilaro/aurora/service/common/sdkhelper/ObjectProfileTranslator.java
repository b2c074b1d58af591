/*
 * Converts object profiles between the persistence object ObjectProfile_ and the SDK
 * ObjectProfile. The PO stores default and fallback as negative flags (isNotDefault,
 * isNotFallback), so both write paths invert the SDK values. translate2SDK hands the stored
 * negative flags to ObjectProfileHelper unchanged. translate2POMap and updatePO copy only the
 * properties the SDK object reports as changed: the first into a map keyed by PO attribute name,
 * the second directly onto an existing PO.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.ObjectProfile_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileHelper;
import com.prilaro.sdk.common.AbstractObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This translate between ObjectProfile_ OP obj and ObjectProfile SDK obj.
 * 
 */
public class ObjectProfileTranslator extends AbstractSDKTranslator {

    /**
     * Add all attribute mapping.
     */
    static {
        addAttributeMapping(ObjectProfileTranslator.class, "objectProfileId", "profileId");
        addAttributeMapping(ObjectProfileTranslator.class, "name", "name");
        addAttributeMapping(ObjectProfileTranslator.class, "description", "description");
        // The SDK's isDefault and isFallback pair with negated PO columns, so any value crossing
        // these two pairs must be inverted, as the branches below do.
        addAttributeMapping(ObjectProfileTranslator.class, "isDefault", "isNotDefault");
        addAttributeMapping(ObjectProfileTranslator.class, "isFallback", "isNotFallback");
        addAttributeMapping(ObjectProfileTranslator.class, "isDeleted", "isDeleted");
        addAttributeMapping(ObjectProfileTranslator.class, "isDisabled", "isDisabled");
        addAttributeMapping(ObjectProfileTranslator.class, "isSuppliedByVendor",
                "isSuppliedByVendor");
    }

    @Override
    public AbstractObject translate2SDK(Object[] objects) {
        if (objects == null || objects.length == 0) {
            return null;
        }

        // Only the first element is used, and the last argument to constructObjectProfile is a new
        // empty ArrayList.
        ObjectProfile_ poProfile = (ObjectProfile_) objects[0];
        return ObjectProfileHelper.constructObjectProfile(
                poProfile.getObjectProfileId(), poProfile.getModifiedDate(),
                poProfile.getName(), poProfile.getDescription(), poProfile.getIsNotDefault(),
                poProfile.getIsNotFallback(), poProfile.getIsSuppliedByVendor(),
                poProfile.getIsDeleted(), poProfile.getIsDisabled(), new ArrayList());
    }

    @Override
    public ArrayList translate2POMap(AbstractObject sdkObj) {
        if (sdkObj == null) {
            return null;
        }

        ObjectProfile op = (ObjectProfile) sdkObj;
        ArrayList poList = new ArrayList();
        Map m = new HashMap();

        // objectProfileId is not written back from changes, because only the seven names tested
        // below are copied. A profile with no changes still yields one empty map.
        String[] names = op.getChangedPropertyNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals("name")) {
                m.put(mapPOAttribute(names[i]), op.getName());
            } else if (names[i].equals("description")) {
                m.put(mapPOAttribute(names[i]), op.getDescription());
            } else if (names[i].equals("isDeleted")) {
                m.put(mapPOAttribute(names[i]), new Boolean(op.getIsDeleted()));
            } else if (names[i].equals("isDefault")) {
                // Example: a profile selected as default gives getIsDefaultSelection true, so the
                // isNotDefault entry is stored as false.
                m.put(mapPOAttribute(names[i]), new Boolean(!op.getIsDefaultSelection()));
            } else if (names[i].equals("isDisabled")) {
                m.put(mapPOAttribute(names[i]), new Boolean(op.getIsDisabled()));
            } else if (names[i].equals("isFallback")) {
                // Inverted for the same reason: a fallback value of true in the SDK becomes
                // isNotFallback false.
                m.put(mapPOAttribute(names[i]), new Boolean(!op.getIsFallback()));
            } else if (names[i].equals("isSuppliedByVendor")) {
                m.put(mapPOAttribute(names[i]), new Boolean(op.getIsSuppliedByVendor()));
            }
        }
        poList.add(m);
        return poList;
    }

    @Override
    public void updatePO(PersistentObject po, AbstractObject sdkObj) {
        if (po == null || sdkObj == null) {
            return;
        }

        ObjectProfile op = (ObjectProfile) sdkObj;
        ObjectProfile_ opPO = (ObjectProfile_) po;

        // Uses the same names and the same inversions as translate2POMap, so keep both methods in
        // step when a property is added.
        String[] names = op.getChangedPropertyNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals("name")) {
                opPO.setName(op.getName());
            } else if (names[i].equals("description")) {
                opPO.setDescription(op.getDescription());
            } else if (names[i].equals("isDeleted")) {
                opPO.setIsDeleted(op.getIsDeleted());
            } else if (names[i].equals("isDefault")) {
                // Example: a default selection of false is stored as isNotDefault true.
                opPO.setIsNotDefault(!op.getIsDefaultSelection());
            } else if (names[i].equals("isDisabled")) {
                opPO.setIsDisabled(op.getIsDisabled());
            } else if (names[i].equals("isFallback")) {
                opPO.setIsNotFallback(!op.getIsFallback());
            } else if (names[i].equals("isSuppliedByVendor")) {
                opPO.setIsSuppliedByVendor(op.getIsSuppliedByVendor());
            }
        }
        return;
    }
}
