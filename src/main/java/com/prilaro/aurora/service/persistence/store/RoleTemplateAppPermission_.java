/*
 * Holds one link between a role template and an application permission, and converts it to and
 * from the persistence layer's property maps. initializeProps reads a store-side map into the
 * fields, and serializeProps writes the fields back out. The static translateProps converts a map
 * of id objects and a Boolean into store form under the same keys. Three ids and a defunct flag
 * make up the state, and equals, hashCode and toString consider the ids only.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ApplicationPermissionId;
import com.prilaro.sdk.security.role.RoleTemplateAppPermissionId;
import com.prilaro.sdk.security.role.RoleTemplateId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

public class RoleTemplateAppPermission_ extends PersistentObject {

	/**
	 * Key constants shared by initializeProps, serializeProps and translateProps.
	 */
	public static String ROLE_TEMPLATE_APP_ID="roleTemplateAppPermissionId" ;
	public static String ROLE_TEMPLATE_ID="roleTemplateId" ;
	public static String APP_PERMISSION_ID="appPermissionId" ;
	public static final String IS_DEFUNCT="isDefunct";
	/* ===================== Fields =================== */
	private RoleTemplateAppPermissionId roleTemplateAppPermissionId = null;
	private ApplicationPermissionId appPermissionId = null;
	private RoleTemplateId roleTemplateId = null;
	private boolean isDefunct;

	/* ================ Getters and Setters methods ============== */
	public RoleTemplateAppPermissionId getRoleTemplateAppPermissionId() {
		return roleTemplateAppPermissionId;
	}

	public void setRoleTemplateAppPermissionId(RoleTemplateAppPermissionId roleTemplateAppPermissionId) {
		this.roleTemplateAppPermissionId= roleTemplateAppPermissionId;
	}
	
	public RoleTemplateId getRoleTemplateId() {
		return roleTemplateId;
	}

	public void setRoleTemplateId(RoleTemplateId roleTemplateId) {
		this.roleTemplateId = roleTemplateId;
	}

	public ApplicationPermissionId getAppPermissionId() {
		return appPermissionId;
	}
	public void setAppPermissionId(ApplicationPermissionId appPermissionId) {
		this.appPermissionId = appPermissionId;
	}
	public boolean getIsDefunct() {
		return isDefunct;
	}
	public void setIsDefunct(boolean isDefunct) {
		this.isDefunct = isDefunct;
	}
	@SuppressWarnings("rawtypes")
	@Override
	public void initializeProps(HashMap props) {
		if (props.isEmpty()) {
			return;
		}

		if (props.containsKey(ROLE_TEMPLATE_APP_ID) && props.get(ROLE_TEMPLATE_APP_ID) != null) {
			roleTemplateAppPermissionId = new RoleTemplateAppPermissionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ROLE_TEMPLATE_APP_ID)));
		}

		if (props.containsKey(ROLE_TEMPLATE_ID) && props.get(ROLE_TEMPLATE_ID) != null) {
			roleTemplateId= new RoleTemplateId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ROLE_TEMPLATE_ID)));
		}

		if (props.containsKey(APP_PERMISSION_ID) && props.get(APP_PERMISSION_ID) != null) {
			appPermissionId = new ApplicationPermissionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(APP_PERMISSION_ID)));
		}
		
		if (props.containsKey(IS_DEFUNCT) && props.get(IS_DEFUNCT) != null) {
			isDefunct =TypeConverter.stringToBoolean((String)props.get(IS_DEFUNCT));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public HashMap serializeProps() {
		HashMap props = new HashMap();

		if (roleTemplateAppPermissionId != null) {
			props.put(ROLE_TEMPLATE_APP_ID, TypeConverter.idToBigDecimal(roleTemplateAppPermissionId ));
		}

		if (appPermissionId != null) {
			props.put(APP_PERMISSION_ID, TypeConverter.idToBigDecimal(appPermissionId));
		}

		if (roleTemplateId != null) {
			props.put(ROLE_TEMPLATE_ID, TypeConverter.idToBigDecimal(roleTemplateId));
		}
		props.put( IS_DEFUNCT, TypeConverter.booleanToYNString(isDefunct));
		return props;
	}

	@SuppressWarnings("rawtypes")
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		if (source.containsKey(ROLE_TEMPLATE_APP_ID)) {
			dest.put(ROLE_TEMPLATE_APP_ID, TypeConverter.idToBigDecimal((RoleTemplateAppPermissionId)source.get(ROLE_TEMPLATE_APP_ID)));
		}

		if (source.containsKey(APP_PERMISSION_ID)) {
			dest.put(APP_PERMISSION_ID, TypeConverter.idToBigDecimal((ApplicationPermissionId)source.get(APP_PERMISSION_ID)));
		}
		
		if (source.containsKey(ROLE_TEMPLATE_ID)) {
			dest.put(ROLE_TEMPLATE_ID, TypeConverter.idToBigDecimal((RoleTemplateId)source.get(ROLE_TEMPLATE_ID)));
		}
		if (source.containsKey(IS_DEFUNCT)) {
			dest.put(IS_DEFUNCT, TypeConverter.booleanToYNString((Boolean)source.get(IS_DEFUNCT)));
		}
		return dest;
	}

	public static String getId() {
		return ROLE_TEMPLATE_APP_ID;
	}

	public static String getIdClass() {
		return "RoleTemplateAppPermissionId";
	}

	@Override
	public ObjectId getIdObject() {
		// Returns a fresh empty id, not the value of roleTemplateAppPermissionId.
		return new RoleTemplateAppPermissionId();
	}


	/* Compares the identifiers of two role template application permissions. */
	@SuppressWarnings("rawtypes")
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof RoleTemplateAppPermission_))
			return false;
		RoleTemplateAppPermission_ otherObj = (RoleTemplateAppPermission_) other;

		// isDefunct is left out, so a defunct link and a live one with the same three ids are
		// equal.
		if (Objects.equals(roleTemplateAppPermissionId, otherObj.roleTemplateAppPermissionId) && Objects.equals(appPermissionId, otherObj.appPermissionId)
				&& Objects.equals(roleTemplateId, otherObj.roleTemplateId)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		// Derived from toString, which prints the same three ids that equals compares.
		return this.toString().hashCode();
	}

	/*
	 * Only the identifiers are included.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("RoleTemplateAppPermissionId : ");
		sb.append("{ ").append(roleTemplateAppPermissionId != null ? (roleTemplateAppPermissionId.toString()) : "null").append(" } ");
		sb.append("ApplicationPermissionId : ");
		sb.append("{ ").append(appPermissionId != null ? (appPermissionId.toString()) : "null").append(" } ");
		sb.append("RoleTemplateId : ");
		sb.append("{ ").append(roleTemplateId != null ? (roleTemplateId.toString()) : "null").toString();

		return sb.toString();
	}

}
