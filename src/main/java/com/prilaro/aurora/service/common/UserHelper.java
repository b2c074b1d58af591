/*
 * Maps between the user value object and its User_ persistent record. The constructor fills the
 * inherited attributes map, which links value object property names to persistent attribute names.
 * getChangedAttributes translates a UserVO's changed properties into the persistent naming, and
 * getValueObject builds a UserVO from a User_ record.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.User_;

import java.util.ArrayList;
import java.util.HashMap;

public class UserHelper extends AbstractValueObjectHelper {

	public UserHelper() {

		// Keys are value object property names and values are the matching User_ attribute
		// constants; for example, firstName maps to User_.FIRST_NAME.
		attributes = new HashMap<>();

		attributes.put("actorId", User_.ACTOR_ID);
		attributes.put("name", User_.NAME);
		attributes.put("description", User_.DESCRIPTION);
		attributes.put("emailAddress", User_.EMAIL_ADDRESS);
		attributes.put("firstName", User_.FIRST_NAME);
		attributes.put("middleName", User_.MIDDLE_NAME);
		attributes.put("lastName", User_.LAST_NAME);

	}

	/**
	 * Figure out which of the given attributes have been modified.
	 * 
	 * @param valueObject
	 *            valueObject whose properties we are checking for modifications
	 * @return HashMap whose keys are the persistent attribute names of the changed properties and values are the
	 *		changed values, or null on error
	 */
	public HashMap getChangedAttributes(AbstractValueObject valueObject) {
		try {
			if (valueObject == null)
				return null;
			// A value object that is not a UserVO throws ClassCastException here, which the catch
			// turns into a null result.
			UserVO vo = (UserVO) valueObject;
			HashMap vohm = vo.getChangedProperties();
			HashMap pohm = new HashMap();
			// Only these six properties are copied, each under its User_ name; a changed property
			// outside this set, such as actorId, is not included.
			if (vohm.containsKey("name"))
				pohm.put(User_.NAME, vohm.get("name"));
			if (vohm.containsKey("description"))
				pohm.put(User_.DESCRIPTION, vohm.get("description"));
			if (vohm.containsKey("emailAddress"))
				pohm.put(User_.EMAIL_ADDRESS, vohm.get("emailAddress"));
			if (vohm.containsKey("firstName"))
				pohm.put(User_.FIRST_NAME, vohm.get("firstName"));
			if (vohm.containsKey("middleName"))
				pohm.put(User_.MIDDLE_NAME, vohm.get("middleName"));
			if (vohm.containsKey("lastName"))
				pohm.put(User_.LAST_NAME, vohm.get("lastName"));
			return pohm;
		}
		catch (Exception e) {
			return null;
		}
	}

	public AbstractValueObject getValueObject(PersistentObject[] persistentObjects) {

		if ( persistentObjects == null ) {
			return null;
		}
		// Only the first element is read, so the array must hold at least one User_ record.
		User_ user = (User_) persistentObjects[0];
		// The value object gets a fresh empty list as its list argument, and the primitive getters
		// are boxed into Integer and Boolean.
		UserVO vo = new UserVO(user.getActorId(), user.getName(), user
				.getPassword(), user.getDescription(), user.getEmailAddress(),
				new Integer(user.getAdminLevel()), new Boolean(user
						.getIsEnabled()), new Boolean(user.getIsDeleted()),
				new Boolean(user.getIsHidden()), new Boolean(user
						.getIsEditable()), user.getFirstName(), user
						.getMiddleName(), user.getLastName(), user
						.getCreatedOn(), user.getLocaleId(), new Boolean(user
						.getIsFlagCanChangePassword()), new Boolean(user
						.getIsTemporaryPassword()), user.getPasswordCreatedOn(),
				user.getPasswordExpiresOn(), new Integer(user
						.getPasswordExpiresInDays()), user.getLockType(), user
						.getLockTypeChangedOn(), new ArrayList(), user.getContextResourceId());
		
		return vo;

	}

}
