/*
 * Holds one stored user preference and moves it between typed fields and a HashMap keyed by the
 * name constants. initializeProps reads BigDecimal ids and raw values into the fields,
 * serializeProps writes them back, and the static translateProps converts a map of SDK-typed
 * values into the same storage form without needing an instance. The value field always keeps its
 * stored form: a blank string becomes a placeholder when set through setValue or translateProps,
 * and getValue turns it back into an empty string. equals, hashCode and toString all work from the
 * seven fields, and hashCode is derived from the toString text.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.registry.RegistryEntryId;
import com.prilaro.sdk.admin.user.UserPreferenceId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.util.EqualsUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

/**
 * The <code>UserPreferences_</code> class represents a single stored user preference.
 */

public class UserPreferences_ extends PersistentObject {

	/**
	 * Keys of the property maps; each one names exactly one field of this class.
	 */
	public static final String USER_PREFERENCE_ID = "userPreferenceId";
	public static final String ACTOR_ID = "actorId";
	public static final String REGISTRY_ENTRY_ID = "registryEntryId";
	public static final String VALUE = "value";
	public static final String PATH = "path";
	public static final String MODIFIED_DATE = "modifiedDate";
	public static final String MODIFIED_BY = "modifiedBy";

	private UserPreferenceId userPreferenceId = null;
	private RegistryEntryId registryEntryId;
	private String value;
	private String path;
	private Date modifiedDate;
	private ActorId modifiedBy;
	private ActorId actorId;

	public ActorId getActorId() {
		return actorId;
	}

	 
	public ActorId getModifiedBy() {
		return modifiedBy;
	}

	 
	public Date getModifiedDate() {
		return modifiedDate;
	}

	 
	public UserPreferenceId getUserPreferenceId() {
		return userPreferenceId;
	}

	 
	public void setActorId(ActorId actorId) {
		this.actorId = actorId;
	}

	 
	public void setModifiedBy(ActorId modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	 
	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	 
	public void setUserPreferenceId(UserPreferenceId userPreferenceId) {
		this.userPreferenceId = userPreferenceId;
	}

	/**
	 * Gets the registryEntryId
	 * 
	 * @return Returns a RegistryEntryId
	 */
	public RegistryEntryId getRegistryEntryId() {
		return registryEntryId;
	}

	/**
	 * Sets the registryEntryId
	 * 
	 * @param newRegistryEntryId
	 *            The newRegistryEntryId to set
	 */
	public void setRegistryEntryId(RegistryEntryId newRegistryEntryId) {
		registryEntryId = newRegistryEntryId;
	}

	/**
	 * Gets the value
	 * 
	 * @return Returns a String
	 */
	public String getValue() {
		// Turns the stored placeholder back into ""; any other stored value, including null, is
		// returned unchanged.
		return getJavaValue(value);
	}

	/**
	 * Sets the value
	 * 
	 * @param newValue
	 *            The newValue to set
	 */
	public void setValue(String newValue) {
		// Stores blank input as the placeholder, so "" or "   " becomes EMPTY_STRING, while null
		// and non-blank text such as "  a " are kept exactly as given.
		value = getDBValue(newValue);
	}

	/**
	 * Gets the path
	 * 
	 * @return Returns a String
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Sets the path
	 * 
	 * @param newPath
	 *            The newPath to set
	 */
	public void setPath(String newPath) {
		path = newPath;
	}

	/**
	 * Placeholder stored in place of a blank value; it is converted back
	 * to an empty string when the value is read.
	 */
	public static final String EMPTY_STRING = "_#_Empty_String_#_";

	private static String getDBValue(String v)
	{
		// Because of trim(), a string of only whitespace counts as blank too, and the null check
		// keeps null as null instead of mapping it to the placeholder.
		if(v != null && v.trim().length() == 0 )
		{
			//Its empty string
			return EMPTY_STRING;
		}
		return v;
	}

	private static String getJavaValue(String v)
	{
		// Only an exact match with the placeholder is converted, so a value stored as "   " by
		// other means would come back unchanged.
		if(v != null && v.equals(EMPTY_STRING))
		{
			//Its empty string
			return "";
		}
		return v;
	}
	
	public void initializeProps(HashMap props) {
		// An empty map returns at once and leaves every field as it was.
		if (props.isEmpty())
			return;

		// fill in the members of this object from the properties
		if (props.containsKey(REGISTRY_ENTRY_ID)
				&& props.get(REGISTRY_ENTRY_ID) != null) {
			// Ids arrive as BigDecimal and are narrowed to long through TypeConverter before
			// wrapping; a key with a null value is skipped, so that field keeps its earlier value.
			registryEntryId = new RegistryEntryId(TypeConverter.bigDecimalToLong((BigDecimal) props
					.get(REGISTRY_ENTRY_ID)));
		}
		if (props.containsKey(VALUE) && props.get(VALUE) != null) {
			// Copied raw, so a stored placeholder stays in the field until getValue converts it.
			value = (String) props.get(VALUE);
		}
		if (props.containsKey(USER_PREFERENCE_ID) && props.get(USER_PREFERENCE_ID) != null) {
			userPreferenceId = new UserPreferenceId(TypeConverter.bigDecimalToLong(
					(BigDecimal) props.get(USER_PREFERENCE_ID)));
		}
		if (props.containsKey(PATH) && props.get(PATH) != null) {
			path = (String) props.get(PATH);
		}
		if (props.containsKey(MODIFIED_DATE) && props.get(MODIFIED_DATE) != null) {
			modifiedDate = (Date) props.get(MODIFIED_DATE);
		}
		if (props.containsKey(MODIFIED_BY) && props.get(MODIFIED_BY) != null) {
			modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props
					.get(MODIFIED_BY)));
		}
		if (props.containsKey(ACTOR_ID) && props.get(ACTOR_ID) != null) {
			actorId  = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props
					.get(ACTOR_ID)));
		}
	}


	/**
	 * Ids are written only when set, but date, value and path are always put, so those keys exist
	 * even when their values are null; value goes out in its stored form.
	 */
	public HashMap serializeProps() {
		HashMap props = new HashMap();
		// fill the HashMap with data from this object
		if (registryEntryId != null)
			props.put(REGISTRY_ENTRY_ID, TypeConverter.idToBigDecimal(registryEntryId));
		if (userPreferenceId != null)
			props.put(USER_PREFERENCE_ID, TypeConverter.idToBigDecimal(userPreferenceId));
		if (modifiedBy != null)
			props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
		if (actorId != null)
			props.put(ACTOR_ID, TypeConverter.idToBigDecimal(actorId));

		props.put(MODIFIED_DATE, modifiedDate);
		props.put(VALUE, value);
		props.put(PATH, path);

		return props;
	}

	
	/**
	 * Copies only keys present in source; id entries must be the SDK id types and become
	 * BigDecimal, and the value passes through getDBValue, so a source holding "" yields the
	 * placeholder. A key mapped to null still reaches the converters.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();
		if (source.containsKey(REGISTRY_ENTRY_ID))
			dest.put(REGISTRY_ENTRY_ID, TypeConverter.idToBigDecimal((RegistryEntryId) source
					.get(REGISTRY_ENTRY_ID)));
		if (source.containsKey(USER_PREFERENCE_ID))
			dest.put(USER_PREFERENCE_ID, TypeConverter.idToBigDecimal((UserPreferenceId) source
					.get(USER_PREFERENCE_ID)));
		if (source.containsKey(VALUE))
			dest.put(VALUE, getDBValue((String) source.get(VALUE)));
		if (source.containsKey(PATH))
			dest.put(PATH, source.get(PATH));
		if (source.containsKey(MODIFIED_DATE))
			dest.put(MODIFIED_DATE, source.get(MODIFIED_DATE));
		if (source.containsKey(MODIFIED_BY))
			dest.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId) source.get(MODIFIED_BY)));
		if (source.containsKey(ACTOR_ID))
			dest.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId) source.get(ACTOR_ID)));
	
		return dest;
	}

	 
	/**
	 * Returns the property key that names the identifier, not an id value.
	 */
	public static String getId() {
		return USER_PREFERENCE_ID;
	}

	 
	public static String getIdClass() {
		return "UserPreferenceId";
	}

	 
	/**
	 * Returns a new, empty UserPreferenceId instead of this object's own id.
	 */
	public ObjectId getIdObject() {
		return new UserPreferenceId();
	}

	/**
	 * Override equals() method. It is implemented based on the value of all attributes.
	 * 
	 * @param object :
	 *            input object whose member comparison is being done
	 * @return boolean : true if all the underlying attributes are same otherwise false
	 */
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (!(object instanceof UserPreferences_))
			return false;

		UserPreferences_ userPreferences = (UserPreferences_) object;
		// Fields are compared in stored form, so the value is compared with any placeholder still
		// in place.
		if ((EqualsUtil.areEqual(registryEntryId, userPreferences.registryEntryId))
				&& (EqualsUtil.areEqual(userPreferenceId, userPreferences.userPreferenceId))
				&& (EqualsUtil.areEqual(value, userPreferences.value))
				&& (EqualsUtil.areEqual(path, userPreferences.path))
				&& (EqualsUtil.areEqual(modifiedBy, userPreferences.modifiedBy))
				&& (EqualsUtil.areEqual(modifiedDate, userPreferences.modifiedDate))
				&& (EqualsUtil.areEqual(actorId, userPreferences.actorId)))
			return true;
		return false;
	}

	/**
	 * Creates a clone of this object.
	 */
	public UserPreferences_ cloneObject() {
		UserPreferences_ result = null;

		try {
			// super.clone copies the fields shallowly; the id and date fields are then replaced
			// with copies of their own, while value and path stay shared because Strings cannot be
			// changed.
			result = (UserPreferences_) super.clone();

			// clone all the object fields
			result.userPreferenceId = userPreferenceId != null ? (UserPreferenceId) userPreferenceId.cloneObject() : null;
			result.registryEntryId = registryEntryId != null ? (RegistryEntryId) registryEntryId.cloneObject() : null;
			result.modifiedBy = modifiedBy != null ? (ActorId) modifiedBy.cloneObject() : null;
			result.modifiedDate = modifiedDate != null ? (Date) modifiedDate.clone() : null;
			result.actorId = actorId != null ? (ActorId) actorId.cloneObject() : null;
		}

		catch (CloneNotSupportedException e) {
			
		}

		// If clone throws CloneNotSupportedException, the exception is swallowed and null is
		// returned.
		return result;
	}

	public int hashCode() {
		// Hashes the toString text, which includes every field, so changing any field changes the
		// hash; don't change an instance while it is a key in a hash-based collection.
		return toString().hashCode();
	}

	/**
	 * returns the String representation of UserPreferences_ object
	 * 
	 * @return String : String representation of this object
	 */
	public String toString() {
		// Each id and date prints "null" when unset, and value is printed in its stored form,
		// placeholder included.
		String result = new StringBuilder("RegistryEntryId : { ").append(
				registryEntryId != null ? registryEntryId.toString() : "null").append(" } ").append(
				"UserPreferenceId : { ").append(
				userPreferenceId != null ? userPreferenceId.toString() : "null").append(" } ")
				.append("Value : { ").append(value != null ? value.toString() : "null").append("Path : { ").append(
						path != null ? path.toString() : "null").append(" } ").append("ModifiedDate : ").append(
						modifiedDate != null ? modifiedDate.toString() : "null").append("\n")
				.append("ModifiedBy : ").append(modifiedBy != null ? modifiedBy.toString() : "null")
				.append("\n").append("ActorId : ").append(
						actorId != null ? actorId.toString() : "null").toString();
		return result;
	}
}
