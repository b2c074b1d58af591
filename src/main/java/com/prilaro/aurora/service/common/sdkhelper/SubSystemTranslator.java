/*
 * Converts sub-system field records between the persistent SubSystemField_ and the SDK
 * SubSystemField, with SDK property names registered against identical attribute names.
 * translate2SDK builds the SDK object from the first persisted element through SubSystemHelper.
 * translate2POMap produces a one-map list holding either the changed properties or the full set
 * for insert. updatePO copies changed properties onto an existing persisted object.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.SubSystemField_;
import com.prilaro.sdk.admin.system.SubSystemField;
import com.prilaro.sdk.admin.system.SubSystemHelper;
import com.prilaro.sdk.common.AbstractObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubSystemTranslator extends AbstractSDKTranslator {

	static {
		
		addAttributeMapping(SubSystemTranslator.class, "subSystemId", "subSystemId");	
		addAttributeMapping(SubSystemTranslator.class, "propertyTypeId", "propertyTypeId");	
		addAttributeMapping(SubSystemTranslator.class, "contentTypeId", "contentTypeId");	
		addAttributeMapping(SubSystemTranslator.class, "isExcluded", "isExcluded");	
		addAttributeMapping(SubSystemTranslator.class, "isSuppliedByVendor", "isSuppliedByVendor");	
		
	}

	public SubSystemTranslator() {

	}

	/**
	 * Only element 0 is read; a null or empty array gives null.
	 */
	public AbstractObject translate2SDK(Object arrayPersistentObj[]) {
		if (arrayPersistentObj == null || arrayPersistentObj.length == 0) return null;
		SubSystemField_ poSSF = (SubSystemField_)arrayPersistentObj[0];
		return SubSystemHelper.constructSubSystemField(
				poSSF.getSubSystemFieldId(), poSSF.getPropertyTypeId(), 
				poSSF.getContentTypeId(), poSSF.getIsExcluded(),
				poSSF.getIsSuppliedByVendor(), poSSF.getSubSystemId(), 
				poSSF.getModifiedDate());
	}

	/**
	 * Update maps hold only changed properties among five handled names, and insert maps always
	 * hold all five.
	 */
	public ArrayList translate2POMap(AbstractObject sdkObj, boolean forUpdate) {
		if (sdkObj == null) return null;
		SubSystemField ssf = (SubSystemField)sdkObj;
		ArrayList poList = new ArrayList();
		Map m = new HashMap();
		if (forUpdate == true) {
			String names[] = ssf.getChangedPropertyNames();
			for (int i = 0; i < names.length; i++) {
				if (names[i].equals("contentTypeId")) {
					m.put(mapPOAttribute(names[i]), ssf.getContentTypeId());							
				} else if (names[i].equals("subSystemId")) {
					// The sub-system id is read through the nested sub-system object, which must
					// be non-null here.
					m.put(mapPOAttribute(names[i]), ssf.getSubSystem().getSubSystemId());
				} else if (names[i].equals("propertyTypeId")) {
					m.put(mapPOAttribute(names[i]), ssf.getPropertyTypeId());
				} else if (names[i].equals("isExcluded")) {
					m.put(mapPOAttribute(names[i]), new Boolean(ssf.getIsExcluded()));
				} else if (names[i].equals("isSuppliedByVendor")) {
					// isSuppliedByVendor is a Boolean object on this side and is unwrapped, so it
					// must be non-null in both branches.
					m.put(mapPOAttribute(names[i]), new Boolean(ssf.getIsSuppliedByVendor().booleanValue()));
				} 
			}
		} else {
			m.put("subSystemId", ssf.getSubSystem().getSubSystemId());
			m.put("contentTypeId", ssf.getContentTypeId());
			m.put("propertyTypeId", ssf.getPropertyTypeId());
			m.put("isSuppliedByVendor", new Boolean(ssf.getIsSuppliedByVendor().booleanValue()));
			m.put("isExcluded", new Boolean(ssf.getIsExcluded()));
		}
	    // The list always holds exactly this one map.
	    poList.add(m);
	    return poList;
	}
	
	public void updatePO(PersistentObject po, AbstractObject sdkObj) {
		if (po == null || sdkObj == null) return;
		SubSystemField ssf = (SubSystemField)sdkObj;
		SubSystemField_ poSSF =  (SubSystemField_)po;
		// Only four names are copied here. A changed subSystemId, which translate2POMap does
		// write, is not copied onto an existing object.
		String names[] = ssf.getChangedPropertyNames();
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals("contentTypeId")) {
				poSSF.setContentTypeId(ssf.getContentTypeId());
			} else if (names[i].equals("propertyTypeId")) {
				poSSF.setPropertyTypeId(ssf.getPropertyTypeId());
			} else if (names[i].equals("isExcluded")) {
				poSSF.setIsExcluded(ssf.getIsExcluded());
			} else if (names[i].equals("isSuppliedByVendor")) {
				poSSF.setIsSuppliedByVendor(ssf.getIsSuppliedByVendor());
			}
		}
	}

	
}
