/*
 * Converts group records stored as Actor_ objects to and from GroupVO. getChangedAttributes maps
 * changed VO properties to Actor_ attribute keys for an update, and getValueObject builds a
 * GroupVO from the first record. Unlike the enum helpers, a null input or any failure here returns
 * null rather than an empty map.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.service.persistence.store.Actor_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
* This class retrieves all Group object attributes that got changed for update and converts them into a hashmap.
**/

public class GroupHelper extends AbstractValueObjectHelper {
	/**
	 * Fills the inherited attributes map from VO property names to Actor_ keys, including actorId,
	 * which getChangedAttributes does not copy.
	 */
	public GroupHelper() {
		attributes = new HashMap();
		attributes.put("actorId", Actor_.ACTOR_ID);
		attributes.put("name", Actor_.NAME);
		attributes.put("description", Actor_.DESCRIPTION);
		attributes.put("emailAddress", Actor_.EMAIL_ADDRESS);
	}
	
	public HashMap getChangedAttributes(AbstractValueObject valueObject) {
		try {
			if (valueObject == null)
				return null;
			GroupVO vo = (GroupVO) valueObject;
			HashMap vohm = vo.getChangedProperties();
			HashMap pohm = new HashMap();
			// Only name, description and email address changes are forwarded; a change to actorId
			// is dropped.
			if (vohm.containsKey("name"))
				pohm.put(Actor_.NAME, vohm.get("name"));
			if (vohm.containsKey("description"))
				pohm.put(Actor_.DESCRIPTION, vohm.get("description"));
			if (vohm.containsKey("emailAddress"))
				pohm.put(Actor_.EMAIL_ADDRESS, vohm.get("emailAddress"));

			return pohm;
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * There is no length check, so a non-null array must hold at least one element.
	 */
	public AbstractValueObject getValueObject(PersistentObject[] persistentObjects) {
		if (persistentObjects == null)
			return null;
		Actor_ group = (Actor_) persistentObjects[0];
		// The two list arguments are always new empty lists, which this method does not fill.
		GroupVO groupVO = new GroupVO(group.getActorId(), group.getName(),
												group.getDescription(), group.getEmailAddress(),
												new Integer(group.getAdminLevel()),
												new Boolean(group.getIsEnabled()),
												new Boolean(group.getIsDeleted()),
												new Boolean(group.getIsHidden()),
												new Boolean(group.getIsEditable()),
												group.getCreatedOn(), group.getLocaleId(), new ArrayList(), new ArrayList(),
												group.getContextResourceId());
		return groupVO; 
	}
}
