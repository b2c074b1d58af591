/*
 * Holds one role template record and converts it to and from the persistence layer's property
 * maps. initializeProps reads a store-side map into the fields, and serializeProps writes them
 * back. The static translateProps turns a map of domain values (ids, Strings, Booleans, a Date)
 * into store form under the same keys. Name, description and the modification date pass through
 * unchanged, ids are converted through TypeConverter, and booleans go through its String form. The
 * disableRoleGroup flag has no accessor here, so it moves only through these maps.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.security.role.RoleTemplateId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class RoleTemplate_ extends PersistentObject {
	
	/**
	 * Map keys shared by the three map methods; MODIFIED_DATE's key string is modifiedOn, matching
	 * the field rather than the constant's name.
	 */
	public static final String ROLE_TEMPLATE_ID="roleTemplateId";
	public static final String NAME="name";
	public static final String DESCRIPTION="description";
	public static final String IS_ENABLED="isEnabled";
	public static final String IS_LOCKED="isLocked";
	public static final String MODIFIED_DATE="modifiedOn";
	public static final String MODIFIED_BY="modifiedBy";
	public static final String ROLE_TEMPLATE_TYPE_ID="roleTemplateTypeId";
	public static final String DISABLE_ROLE_GROUP="disableRoleGroup";
	
	/*=====================Fields===================*/
	private RoleTemplateId roleTemplateId;
	private AssetTypeId roleTemplateTypeId;
	private String name;
	private String description;
	private boolean isLocked;
	private boolean isEnabled;
	private Date modifiedOn;
	private ActorId modifiedBy;
	/**
	 * Set only by initializeProps and read only by serializeProps; equals and toString leave it
	 * out.
	 */
	private boolean disableRoleGroup;

	public RoleTemplateId getRoleTemplateId() {
		return roleTemplateId;
	}
	public void setRoleTemplateId(RoleTemplateId newRoleTemplateId) {
		roleTemplateId = newRoleTemplateId;
	}

	public String getName() {
		return name;
	}
    public void setName(String newName) {
		name = newName;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String newDescription) {
		description = newDescription;
	}

	public AssetTypeId getRoleTemplateTypeId() {
		return roleTemplateTypeId;
	}

	public void setRoleTemplateTypeId(AssetTypeId roleTemplateTypeId) {
		this.roleTemplateTypeId = roleTemplateTypeId;
	}

	public boolean getIsLocked() {
		return isLocked;
	}
	public void setIsLocked(boolean newIsLocked) {
		isLocked = newIsLocked;
	}

	public boolean getIsEnabled() {
		return isEnabled;
	}
	public void setIsEnabled(boolean newIsEnabled) {
		isEnabled = newIsEnabled;
	}

	public Date getModifiedOn() {
		return modifiedOn;
	}
	public void setModifiedOn(Date newModifiedOn) {
		modifiedOn = newModifiedOn;
	}

	public ActorId getModifiedBy() {
		return modifiedBy;
	}
	public void setModifiedBy(ActorId newModifiedBy) {
		modifiedBy = newModifiedBy;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void initializeProps(HashMap props) {
		if (props.isEmpty()) {
			return;
		}
		
		if (props.get(ROLE_TEMPLATE_ID) != null) {
			roleTemplateId = new RoleTemplateId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ROLE_TEMPLATE_ID)));

		}

		if (props.get(NAME) != null) {
			name = (String)props.get(NAME);
		}

		if (props.get(DESCRIPTION) != null) {
			description = (String)props.get(DESCRIPTION);
		}
	    if (props.get(ROLE_TEMPLATE_TYPE_ID) != null) {
			roleTemplateTypeId = new AssetTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ROLE_TEMPLATE_TYPE_ID)));
		}

		if (props.get(IS_ENABLED) != null) {
			isEnabled = TypeConverter.stringToBoolean((String)props.get(IS_ENABLED));
		}
		if (props.get(IS_LOCKED) != null) {
			isLocked = TypeConverter.stringToBoolean((String)props.get(IS_LOCKED));
		}
		if (props.get(DISABLE_ROLE_GROUP) != null) {
			disableRoleGroup = TypeConverter.stringToBoolean((String)props.get(DISABLE_ROLE_GROUP));
		}
		

		if (props.get(MODIFIED_DATE) != null) {
			// The date is taken as a java.util.Date object with no conversion; any other type
			// fails the cast.
			modifiedOn = (Date)props.get(MODIFIED_DATE);
		}

		if (props.get(MODIFIED_BY) != null) {
			// modifiedBy arrives as a BigDecimal like the other ids and is wrapped as an ActorId.
			modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(MODIFIED_BY)));
		}
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public HashMap serializeProps() {
		HashMap props = new HashMap();

		if (roleTemplateId != null) {
			props.put(ROLE_TEMPLATE_ID, TypeConverter.idToBigDecimal(roleTemplateId));
		}

		if (roleTemplateTypeId != null) {
			props.put(ROLE_TEMPLATE_TYPE_ID, TypeConverter.idToBigDecimal(roleTemplateTypeId));
		}

		props.put(NAME, name);
		props.put(DESCRIPTION, description);
		props.put(IS_ENABLED, TypeConverter.booleanToYNString(isEnabled));
		props.put(IS_LOCKED, TypeConverter.booleanToYNString(isLocked));

		props.put(MODIFIED_DATE, modifiedOn);
		props.put(DISABLE_ROLE_GROUP, TypeConverter.booleanToYNString(disableRoleGroup));

		if (modifiedBy != null) {
			props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
		}

		return props;
	}

	@SuppressWarnings("rawtypes")
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		if (source.containsKey(ROLE_TEMPLATE_ID)) {
			dest.put(ROLE_TEMPLATE_ID, TypeConverter.idToBigDecimal((RoleTemplateId)source.get(ROLE_TEMPLATE_ID)));
		}

		if (source.containsKey(ROLE_TEMPLATE_TYPE_ID)) {
			dest.put(ROLE_TEMPLATE_TYPE_ID, TypeConverter.idToBigDecimal((AssetTypeId)source.get(ROLE_TEMPLATE_TYPE_ID)));
		}

		if (source.containsKey(NAME)) {
			dest.put(NAME, source.get(NAME));
		}

		if (source.containsKey(DESCRIPTION)) {
			dest.put(DESCRIPTION, source.get(DESCRIPTION));
		}

		if (source.containsKey(IS_ENABLED)) {
			dest.put(IS_ENABLED, TypeConverter.booleanToYNString((Boolean)source.get(IS_ENABLED)));
		}

		if (source.containsKey(IS_LOCKED)) {
			dest.put(IS_LOCKED, TypeConverter.booleanToYNString((Boolean)source.get(IS_LOCKED)));
		}

		if (source.containsKey(DISABLE_ROLE_GROUP)) {
			dest.put(DISABLE_ROLE_GROUP, TypeConverter.booleanToYNString((Boolean)source.get(DISABLE_ROLE_GROUP)));
		}
		
		if (source.containsKey(MODIFIED_DATE)) {
			dest.put(MODIFIED_DATE, source.get(MODIFIED_DATE));
		}

		if (source.containsKey(MODIFIED_BY)) {
			dest.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId)source.get(MODIFIED_BY)));
		}

		return dest;
	}

	public static String getId() {
		return ROLE_TEMPLATE_ID;
	}

	public static String getIdClass() {
		return "RoleTemplateId";
	}

	@Override
	public ObjectId getIdObject() {
		// Returns a fresh empty id, not the value of roleTemplateId.
		return new RoleTemplateId();
	}



	/*
	 * Compares the identifier, name, description, flags and modification data of two role templates.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof RoleTemplate_))
			return false;
		RoleTemplate_ otherObj = (RoleTemplate_) other;

		// roleTemplateTypeId and disableRoleGroup are not compared, and how each pair handles null
		// is left to MiscUtil.safeEquals.
		if ( MiscUtil.safeEquals(roleTemplateId, otherObj.roleTemplateId)  && 
				MiscUtil.safeEquals(name, otherObj.name) && MiscUtil.safeEquals(description, otherObj.description) && 
				isLocked == otherObj.isLocked && isEnabled == otherObj.isEnabled && MiscUtil.safeEquals(modifiedOn, otherObj.modifiedOn) 
				&& MiscUtil.safeEquals(modifiedBy, otherObj.modifiedBy)
				) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Hashes the toString text, which prints the same seven fields that equals compares, so
		// objects differing only in type id or role group flag share a hash.
		return this.toString().hashCode();
	}

	/*
	 * One "Label : value" line per field, excluding the type id and the role group flag.
	 */
	@Override
	public String toString() {
		// Each field line ends with a newline, so the result ends in one, and null fields print as
		// the literal text null.
		StringBuffer sb = new StringBuffer("RoleTemplateId : ");
		sb.append(roleTemplateId != null ? (roleTemplateId.toString()) : "null").append("\n");
		sb.append("Name").append(" : ").append(name != null ? (name.toString()) : "null").append("\n");
		sb.append("Description").append(" : ").append(description != null ? (description.toString()) : "null").append("\n");
		sb.append("IsLocked").append(" : ").append(isLocked ).append("\n");
		sb.append("IsEnabled").append(" : ").append(isEnabled ).append("\n");
		sb.append("ModifiedOn").append(" : ").append(modifiedOn != null ? (modifiedOn.toString()) : "null").append("\n");
		sb.append("ModifiedBy").append(" : ").append(modifiedBy != null ? (modifiedBy.toString()) : "null").append("\n");
		return sb.toString();
	}
}
