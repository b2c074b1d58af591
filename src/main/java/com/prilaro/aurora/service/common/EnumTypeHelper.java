/*
 * Translates between enum-type value objects and their persistent store records.
 * getChangedAttributes maps the changed properties recorded on an EnumTypeVO to store attribute
 * keys for an update. getValueObject builds an EnumTypeVO from the first persistent record and
 * converts each of its enum values through EnumValHelper.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.service.persistence.store.EnumType_;
import com.prilaro.aurora.service.persistence.store.EnumVal_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
* This class retrieves all EnumType attributes that got changed for update.
**/

public class EnumTypeHelper extends AbstractValueObjectHelper {
	
	public HashMap getChangedAttributes(AbstractValueObject valueObject) {
		try {
			if (valueObject == null)
				return new HashMap();
			EnumTypeVO vo = (EnumTypeVO) valueObject;
			HashMap vohm = vo.getChangedProperties();
			HashMap pohm = new HashMap();
			// Only these three keys are copied; any other changed property is dropped. The ID key
			// is matched in upper case, and the ID and name targets carry an "enumType_." prefix
			// while description does not.
			if (vohm.containsKey("ENUM_TYPE_ID"))
				pohm.put("enumType_.enumTypeId", vohm.get("ENUM_TYPE_ID"));
			if (vohm.containsKey("name"))
				pohm.put("enumType_.name", vohm.get("name"));
			if (vohm.containsKey("description"))
				pohm.put("description", vohm.get("description")); 
			
			return pohm;
		} catch (Exception e) {
			return new HashMap();
		}
	}
	public AbstractValueObject getValueObject(PersistentObject[] persistentObjects) {
		if (persistentObjects == null)
			return null;
		EnumType_ enumType = null;
		// An empty array returns null, just like a null array, and any elements after the first
		// are ignored.
		if(persistentObjects.length>0) {
			enumType = (EnumType_) persistentObjects[0];
			HashMap enumVals = enumType.getEnumVals();
			ArrayList enumValVOList = createEnumValVOList(enumVals);
			// Both Date arguments are fresh current-time instances, not values read from the
			// record.
			EnumTypeVO enumTypeVO = new EnumTypeVO(enumType.getEnumTypeId(), new Date(), new Date(),
						enumType.getName(), enumType.getDescription(),
						enumValVOList);
			return enumTypeVO;
		}
		else
			return null;
	}
	/**
	 * The list follows the key iteration order of the HashMap, which is not fixed, so callers must
	 * not rely on the order of the values.
	 */
	private ArrayList createEnumValVOList(HashMap enumVals) {
		ArrayList voList = new ArrayList();
		ArrayList enumValNames = getKeyStrings(enumVals);
		String enumValName = null;
		EnumVal_ enumVal = null;
		EnumValHelper helper = new EnumValHelper();
		EnumValVO enumValVO = null;
		for (int i=0; i<enumValNames.size(); i++) {
			enumValName = (String) enumValNames.get(i);
			enumVal = (EnumVal_) enumVals.get(enumValName);
			enumValVO = (EnumValVO) helper.getValueObject(enumVal);
			voList.add(enumValVO);
		}
		return voList;
	}
	/**
	 * Each key is cast to String, so a non-String key throws ClassCastException.
	 */
	private ArrayList getKeyStrings(HashMap hm) {
		ArrayList keyList = new ArrayList();
		Set s = hm.keySet();
		Iterator i = s.iterator();
		while(i.hasNext()) {
			String keyString = (String) i.next();
			keyList.add(keyString);
		}
		return keyList;
	}
}
