/*
 * Holds one role template ACL row in memory and converts it to and from the property maps the
 * persistence layer exchanges. initializeProps fills the fields from a store-side map, and
 * serializeProps builds such a map from the fields. The static translateProps converts a map of
 * domain-typed values (id objects, Integers, Booleans) into store form under the same key
 * constants. Each identifier is wrapped in its own id type, the five access levels are plain ints
 * and the two flags are booleans. equals, hashCode and toString each cover a different subset of
 * these fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.role.RoleTemplateAclId;
import com.prilaro.sdk.security.role.RoleTemplateId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

public class RoleTemplateAcl_ extends PersistentObject {

	/**
	 * Property keys shared by initializeProps, serializeProps and translateProps, so changing one
	 * string changes the map key used by all three.
	 */
	public static final String ROLETEMPLATE_ACL_ID="roleTemplateAclId";
	public static final String ROLETEMPLATE_ID="roleTemplateId";
	public static final String BUSINESS_UNIT_OBJECT_ID="businessUnitObjectId";
	public static final String ROOT_FOLDER_ID = "rootFolderId";
	public static final String READ_ACCESS = "readAccess";
	public static final String WRITE_ACCESS = "writeAccess";
	public static final String DELETE_ACCESS="deleteAccess";
	public static final String ASSOCIATE_ACCESS="associateAccess";
	public static final String MANAGE_ACCESS="manageAccess";
	public static final String IS_MODIFIED="isModified";
	public static final String IS_DEFUNCT="isDefunct";

	/*=====================Fields===================*/
	private RoleTemplateAclId roleTemplateAclId = null;
	private ResourceId rootFolderId = null;
	private RoleTemplateId roleTemplateId = null;
	private AssetTypeId businessUnitObjectId;
	/**
	 * Access levels are plain ints, so an object that never had one set, or whose map lacked it,
	 * holds 0 rather than null; likewise the two flags below default to false.
	 */
	private int readAccess;
	private int writeAccess;
	private int deleteAccess;
	private int associateAccess;
	private int manageAccess;
	private boolean isModified;
	private boolean isDefunct;

	/*================Getters and Setters methods ==============*/
	public RoleTemplateAclId getRoleTemplateAclId() {
		return roleTemplateAclId;
	}
	public void setRoleTemplateAclId(RoleTemplateAclId roleTemplateAclId) {
		this.roleTemplateAclId = roleTemplateAclId;
	}
	
	public RoleTemplateId getRoleTemplateId() {
		return roleTemplateId;
	}
	public void setRoleTemplateId(RoleTemplateId roleTemplateId) {
		this.roleTemplateId = roleTemplateId;
	}

	public AssetTypeId getBusinessUnitObjectId() {
		return businessUnitObjectId;
	}

	public void setBusinessUnitObjectId(AssetTypeId objectTypeId) {
		this.businessUnitObjectId = objectTypeId;
	}

	public ResourceId getRootFolderId() {
		return rootFolderId;
	}
	public void setRootFolderId(ResourceId rootFolderId) {
		this.rootFolderId = rootFolderId;
	}

	public int getAssociateAccess() {
		return associateAccess;
	}

	public void setAssociateAccess(int associateAccess) {
		this.associateAccess = associateAccess;
	}

	public int getDeleteAccess() {
		return deleteAccess;
	}

	public void setDeleteAccess(int deleteAccess) {
		this.deleteAccess = deleteAccess;
	}

	public int getReadAccess() {
		return readAccess;
	}

	public void setReadAccess(int readAccess) {
		this.readAccess = readAccess;
	}

	public int getWriteAccess() {
		return writeAccess;
	}

	public void setWriteAccess(int writeAccess) {
		this.writeAccess = writeAccess;
	}

	public int getManageAccess() {
		return manageAccess;
	}

	public void setManageAccess(int manageAccess) {
		this.manageAccess = manageAccess;
	}

	public boolean getIsModified() {
		return isModified;
	}

	public void setIsModified(boolean isModified) {
		this.isModified = isModified;
	}

	public boolean getIsDefunct() {
		return isDefunct;
	}

	public void setIsDefunct(boolean isDefunct) {
		this.isDefunct = isDefunct;
	}


	@Override
	@SuppressWarnings("rawtypes")
	public void initializeProps(HashMap props) {
		if (props.isEmpty()) {
			return;
		}

		if (props.containsKey(ROLETEMPLATE_ACL_ID) && props.get(ROLETEMPLATE_ACL_ID) != null) {
			// Ids arrive as BigDecimal and go through TypeConverter.bigDecimalToLong before being
			// wrapped; a value of any other type fails the cast with a ClassCastException.
			roleTemplateAclId = new RoleTemplateAclId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ROLETEMPLATE_ACL_ID)));
		}

		if (props.containsKey(ROLETEMPLATE_ID) && props.get(ROLETEMPLATE_ID) != null) {
			roleTemplateId = new RoleTemplateId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ROLETEMPLATE_ID)));
		}
		
		if (props.containsKey(BUSINESS_UNIT_OBJECT_ID) && props.get(BUSINESS_UNIT_OBJECT_ID) != null) {
			businessUnitObjectId = new AssetTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(BUSINESS_UNIT_OBJECT_ID)));
		}
		
		if (props.containsKey(ROOT_FOLDER_ID) && props.get(ROOT_FOLDER_ID) != null) {
			rootFolderId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ROOT_FOLDER_ID)));
		}

		if (props.containsKey(READ_ACCESS) && props.get(READ_ACCESS) != null) {
			// The Integer cast is unboxed into the int field. Example: a map with readAccess -> 2
			// and writeAccess -> null sets readAccess to 2 and leaves writeAccess at its current
			// value, 0 on a new object.
			readAccess = (Integer)props.get(READ_ACCESS);
		}

		if (props.containsKey(WRITE_ACCESS) && props.get(WRITE_ACCESS) != null) {
			writeAccess = (Integer)props.get(WRITE_ACCESS);
		}

		if (props.containsKey(DELETE_ACCESS) && props.get(DELETE_ACCESS) != null) {
			deleteAccess = (Integer)props.get(DELETE_ACCESS);
		}

		if (props.containsKey(ASSOCIATE_ACCESS) && props.get(ASSOCIATE_ACCESS) != null) {
			associateAccess = (Integer)props.get(ASSOCIATE_ACCESS);
		}

		if (props.containsKey(MANAGE_ACCESS) && props.get(MANAGE_ACCESS) != null) {
			manageAccess = (Integer)props.get(MANAGE_ACCESS);
		}

		if (props.containsKey(IS_MODIFIED) && props.get(IS_MODIFIED) != null) {
			// Flags are read as Strings and turned into booleans by TypeConverter.stringToBoolean;
			// a Boolean value under this key would fail the String cast.
			isModified = TypeConverter.stringToBoolean((String)props.get(IS_MODIFIED));
		}

		if (props.containsKey(IS_DEFUNCT) && props.get(IS_DEFUNCT) != null) {
			isDefunct = TypeConverter.stringToBoolean((String)props.get(IS_DEFUNCT));
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public HashMap serializeProps() {
		HashMap props = new HashMap();

		if (roleTemplateAclId != null) {
			props.put(ROLETEMPLATE_ACL_ID, TypeConverter.idToBigDecimal(roleTemplateAclId));
		}

		if (rootFolderId != null) {
			props.put(ROOT_FOLDER_ID, TypeConverter.idToBigDecimal(rootFolderId));
		}

		if (roleTemplateId != null) {
			props.put(ROLETEMPLATE_ID, TypeConverter.idToBigDecimal(roleTemplateId));
		}
		
		if (businessUnitObjectId != null) {
			props.put(BUSINESS_UNIT_OBJECT_ID, TypeConverter.idToBigDecimal(businessUnitObjectId));
		}

		// Boxed so the map holds Integer values, the type initializeProps casts back from.
		props.put(READ_ACCESS, new Integer(readAccess));
		props.put(WRITE_ACCESS, new Integer(writeAccess));
		props.put(DELETE_ACCESS, new Integer(deleteAccess));
		props.put(ASSOCIATE_ACCESS, new Integer(associateAccess));
		props.put(MANAGE_ACCESS, new Integer(manageAccess));
		// Flags go out through TypeConverter.booleanToYNString, the String form that
		// initializeProps reads back with stringToBoolean.
		props.put(IS_MODIFIED, TypeConverter.booleanToYNString(isModified));
		props.put(IS_DEFUNCT, TypeConverter.booleanToYNString(isDefunct));

		return props;
	}

	@SuppressWarnings("rawtypes")
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		if (source.containsKey(ROLETEMPLATE_ACL_ID)) {
			dest.put(ROLETEMPLATE_ACL_ID, TypeConverter.idToBigDecimal((RoleTemplateAclId)source.get(ROLETEMPLATE_ACL_ID)));
		}

		if (source.containsKey(ROOT_FOLDER_ID)) {
			dest.put(ROOT_FOLDER_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(ROOT_FOLDER_ID)));
		}

		if (source.containsKey(ROLETEMPLATE_ID)) {
			dest.put(ROLETEMPLATE_ID, TypeConverter.idToBigDecimal((RoleTemplateId)source.get(ROLETEMPLATE_ID)));
		}
		
		if (source.containsKey(BUSINESS_UNIT_OBJECT_ID)) {
			dest.put(BUSINESS_UNIT_OBJECT_ID, TypeConverter.idToBigDecimal((AssetTypeId)source.get(BUSINESS_UNIT_OBJECT_ID)));
		}

		if (source.containsKey(READ_ACCESS)) {
			dest.put(READ_ACCESS, (Integer)source.get(READ_ACCESS));
		}

		if (source.containsKey(WRITE_ACCESS)) {
			dest.put(WRITE_ACCESS, (Integer)source.get(WRITE_ACCESS));
		}

		if (source.containsKey(DELETE_ACCESS)) {
			dest.put(DELETE_ACCESS, (Integer)source.get(DELETE_ACCESS));
		}

		if (source.containsKey(ASSOCIATE_ACCESS)) {
			dest.put(ASSOCIATE_ACCESS, (Integer)source.get(ASSOCIATE_ACCESS));
		}

		if (source.containsKey(MANAGE_ACCESS)) {
			dest.put(MANAGE_ACCESS, (Integer)source.get(MANAGE_ACCESS));
		}

		if (source.containsKey(IS_MODIFIED)) {
			dest.put(IS_MODIFIED,TypeConverter.booleanToYNString((Boolean)source.get(IS_MODIFIED)));
		}

		if (source.containsKey(IS_DEFUNCT)) {
			dest.put(IS_DEFUNCT,TypeConverter.booleanToYNString((Boolean)source.get(IS_DEFUNCT)));
		}

		return dest;
	}

	/**
	 * Name of the key under which this type's identifier travels in the property maps.
	 */
	public static String getId() {
		return ROLETEMPLATE_ACL_ID;
	}

	/**
	 * Returns the id class's simple name as a fixed literal, not derived from
	 * RoleTemplateAclId.class.
	 */
	public static String getIdClass() {
		return "RoleTemplateAclId";
	}

	@Override
	public ObjectId getIdObject() {
		// Returns a new, empty id on each call, not the identifier held in roleTemplateAclId.
		return new RoleTemplateAclId();
	}



	/*
	 * Compares the identifiers and access levels of two role template ACLs.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public boolean equals(Object other) {
		// Null and objects of any other type are unequal, since instanceof is false for null.
		if (!(other instanceof RoleTemplateAcl_))
			return false;
		RoleTemplateAcl_ otherObj = (RoleTemplateAcl_) other;

		// isModified and isDefunct are not compared, so two ACLs differing only in those flags are
		// equal.
		if ( Objects.equals(roleTemplateAclId, otherObj.roleTemplateAclId)  &&
				Objects.equals(rootFolderId, otherObj.rootFolderId) && Objects.equals(roleTemplateId, otherObj.roleTemplateId) && 
				Objects.equals(businessUnitObjectId, otherObj.businessUnitObjectId) &&
				readAccess == otherObj.readAccess && writeAccess == otherObj.writeAccess && deleteAccess == otherObj.deleteAccess
				&& manageAccess == otherObj.manageAccess && associateAccess == otherObj.associateAccess
				) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// The hash comes from toString, which includes only the three identifiers, so ACLs that
		// differ only in access levels or flags share a hash.
		return this.toString().hashCode();
	}

	/*
	 * Only the identifiers are included.
	 */	
	@Override
	public String toString() {
		// Each id is printed through its own toString, with the literal text null for a missing
		// one.
		StringBuffer sb = new StringBuffer("RoleTemplateAclId : ");
		sb.append("{ ").append(roleTemplateAclId != null ? (roleTemplateAclId.toString()) : "null").append(" } ");
		sb.append("RootFolderId : ");
		sb.append("{ ").append(rootFolderId != null ? (rootFolderId.toString()) : "null").append(" } ");
		sb.append("RoleTemplateId : ");
		sb.append("{ ").append(roleTemplateId != null ? (roleTemplateId.toString()) : "null").toString();
		
		return sb.toString();
	}

}
