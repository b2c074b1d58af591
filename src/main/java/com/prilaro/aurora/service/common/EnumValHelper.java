/*
 * Maps between enum-value value objects and EnumVal_ store records. getChangedAttributes renames
 * the changed properties of an EnumValVO to store attribute names for an update. getValueObject
 * builds an EnumValVO from the first record in an array, and EnumTypeHelper uses this class to
 * convert each value of an enum type.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.service.persistence.store.EnumVal_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;

import java.util.Date;
import java.util.HashMap;

/**
* This class retrieves all EnumVal attributes that got changed 
**/

public class EnumValHelper extends AbstractValueObjectHelper {
	public HashMap getChangedAttributes(AbstractValueObject valueObject) {
		try {
			if (valueObject == null)
				return new HashMap();
			EnumValVO vo = (EnumValVO) valueObject;
			HashMap vohm = vo.getChangedProperties();
			HashMap pohm = new HashMap();
			// Most keys keep their names, but two are renamed: "displayOrder" becomes "order" and
			// "description" becomes "valueDescription". Changes to either of those properties
			// therefore reach the store under a different key.
			if (vohm.containsKey("enumValId"))
				pohm.put("enumValId", vohm.get("enumValId"));
			if (vohm.containsKey("name"))
				pohm.put("name", vohm.get("name"));
			if (vohm.containsKey("value"))
				pohm.put("value", vohm.get("value"));
			if (vohm.containsKey("displayOrder"))
				pohm.put("order", vohm.get("displayOrder"));
			if (vohm.containsKey("isHidden"))
				pohm.put("isHidden", vohm.get("isHidden"));
			if (vohm.containsKey("description"))
				pohm.put("valueDescription", vohm.get("description"));
			if (vohm.containsKey("score"))
				pohm.put("score", vohm.get("score"));
			if (vohm.containsKey("isCommentRequired"))
				pohm.put("isCommentRequired", vohm.get("isCommentRequired"));
			if (vohm.containsKey("isAttachmentRequired"))
				pohm.put("isAttachmentRequired", vohm.get("isAttachmentRequired"));
			
			return pohm;
		} catch (Exception e) {
			return new HashMap();
		}
	}
	public AbstractValueObject getValueObject(PersistentObject[] persistentObjects) {
		if (persistentObjects == null)
			return null;
		EnumVal_ enumVal = null;
		// A null array and an empty array both give null, and only the first element is read.
		if(persistentObjects.length>0) {
			enumVal = (EnumVal_) persistentObjects[0];
			// The value, order and hidden flag are boxed into Integer and Boolean objects, and
			// both Date arguments are set to the current time.
			EnumValVO enumValVO = new EnumValVO(enumVal.getEnumValId(), new Date(), new Date(),
							enumVal.getName(), new Integer(enumVal.getValue()), 
							new Integer(enumVal.getOrder()), new Boolean(enumVal.getIsHidden()),
							enumVal.getDescription(), enumVal.getScore(),
							enumVal.getIsCommentRequired(), enumVal.getIsAttachmentRequired());
			return enumValVO;
		}
		else
			return null;
	}
}
