/*
 * Holds one actor ACL row: an ACL id, a securable actor id, a grantee actor id and fourteen int
 * access values, and moves that row between this object and a property map. initializeProps reads
 * a map whose ids are BigDecimal values and whose access values are Integer objects.
 * serializeProps writes a map in that same form, and the static translateProps turns a map that
 * holds id objects under the same keys into that BigDecimal form. The public static strings are
 * the keys that all three methods share. Equality covers every field, while the hash code and the
 * string form cover only the three ids.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorAclId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ActorAcl_  extends PersistentObject	{
	
	/**
	 * These are the map keys used by initializeProps, serializeProps and translateProps, and each
	 * string equals the name of the field it fills: RESET_PASSWORD_ACCESS maps to
	 * resetPasswordsAccess and UNLOCK_ACTORS_ACCESS maps to unLockActorsAccess. Changing a string
	 * changes the key that every map built or read here uses, so maps that hold the old key would
	 * no longer match.
	 */
	public static String ACTOR_ACL_ID			= "actorAclId";
	public static String SECURABLE_ACTOR_ID = "securableActorId";
	public static String GRANTEE_ACTOR_ID = "granteeActorId";
	public static String MANAGE_ACCESS = "manageAccess";
	public static String LOCK_ACTORS_ACCESS = "lockActorsAccess";
	public static String UNLOCK_ACTORS_ACCESS = "unLockActorsAccess";
	public static String RESET_PASSWORD_ACCESS = "resetPasswordsAccess";
	public static String ASSIGN_ROLES_ACCESS = "assignRolesAccess";
	public static String REVOKE_ROLES_ACCESS = "revokeRolesAccess";
	public static String BROWSE_ACTORS_ACCESS = "browseActorsAccess";
	public static String CREATE_ACTORS_ACCESS = "createActorsAccess";
	public static String MODIFY_ACTORS_ACCESS = "modifyActorsAccess";
	public static String REMOVE_ACTORS_ACCESS = "removeActorsAccess";
	public static String ENABLE_ACTORS_ACCESS = "enableActorsAccess";
	public static String DISABLE_ACTORS_ACCESS = "disableActorsAccess";
	public static String ADD_MEMBERS_ACCESS = "addMembersAccess";
	public static String REMOVE_MEMBERS_ACCESS = "removeMembersAccess";
    /**
     * ActorId here is the com.prilaro.sdk.security type, not the one in aurora.common.objectid.
     */
    private ActorAclId actorAclId = null;
    /**
     * The securable and grantee ids stay null until they are set, or until initializeProps finds a
     * non-null value for them; serializeProps leaves out a null id rather than writing a null
     * entry.
     */
    private ActorId securableActorId = null;      
    private ActorId granteeActorId = null;      
    /**
     * Access values are plain ints with no range check in this class. They start at 0, and because
     * serializeProps always writes all fourteen, a value that was never set is stored as 0.
     */
    private int manageAccess;
    private int lockActorsAccess;
    private int unLockActorsAccess;
    private int resetPasswordsAccess;
    private int assignRolesAccess;
    private int revokeRolesAccess;
    private int browseActorsAccess;
    private int createActorsAccess;
    private int modifyActorsAccess;
    private int removeActorsAccess;
    private int addMembersAccess;
    private int removeMembersAccess;
    private int enableActorsAccess;
    private int disableActorsAccess;
	/**
	 * The accessors store and return the given values directly, with no validation and no copying.
	 */
	public ActorAclId getActorAclId() {
		return actorAclId;
	}
	public void setActorAclId(ActorAclId actorAclId) {
		this.actorAclId = actorAclId;
	}
	public int getAddMembersAccess() {
		return addMembersAccess;
	}
	public void setAddMembersAccess(int addMembersAccess) {
		this.addMembersAccess = addMembersAccess;
	}
	public ActorId getGranteeActorId() {
		return granteeActorId;
	}
	public void setGranteeActorId(ActorId granteeActorId) {
		this.granteeActorId = granteeActorId;
	}
	public int getAssignRolesAccess() {
		return assignRolesAccess;
	}
	public void setAssignRolesAccess(int assignRolesAccess) {
		this.assignRolesAccess = assignRolesAccess;
	}
	public int getBrowseActorsAccess() {
		return browseActorsAccess;
	}
	public void setBrowseActorsAccess(int browseActorsAccess) {
		this.browseActorsAccess = browseActorsAccess;
	}
	public ActorId getSecurableActorId() {
		return securableActorId;
	}
	public void setSecurableActorId(ActorId securableActorId) {
		this.securableActorId = securableActorId;
	}
	public int getCreateActorsAccess() {
		return createActorsAccess;
	}
	public void setCreateActorsAccess(int createActorsAccess) {
		this.createActorsAccess = createActorsAccess;
	}
	public int getDisableActorsAccess() {
		return disableActorsAccess;
	}
	public void setDisableActorsAccess(int disableActorsAccess) {
		this.disableActorsAccess = disableActorsAccess;
	}
	public int getEnableActorsAccess() {
		return enableActorsAccess;
	}
	public void setEnableActorsAccess(int enableActorsAccess) {
		this.enableActorsAccess = enableActorsAccess;
	}
	public int getLockActorsAccess() {
		return lockActorsAccess;
	}
	public void setLockActorsAccess(int lockActorsAccess) {
		this.lockActorsAccess = lockActorsAccess;
	}
	public int getManageAccess() {
		return manageAccess;
	}
	public void setManageAccess(int manageAccess) {
		this.manageAccess = manageAccess;
	}
	public int getModifyActorsAccess() {
		return modifyActorsAccess;
	}
	public void setModifyActorsAccess(int modifyActorsAccess) {
		this.modifyActorsAccess = modifyActorsAccess;
	}
	public int getRemoveActorsAccess() {
		return removeActorsAccess;
	}
	public void setRemoveActorsAccess(int removeActorsAccess) {
		this.removeActorsAccess = removeActorsAccess;
	}
	public int getResetPasswordsAccess() {
		return resetPasswordsAccess;
	}
	public void setResetPasswordsAccess(int resetPasswordsAccess) {
		this.resetPasswordsAccess = resetPasswordsAccess;
	}
	public int getRevokeRolesAccess() {
		return revokeRolesAccess;
	}
	public void setRevokeRolesAccess(int revokeRolesAccess) {
		this.revokeRolesAccess = revokeRolesAccess;
	}
	public int getUnLockActorsAccess() {
		return unLockActorsAccess;
	}
	public void setUnLockActorsAccess(int unLockActorsAccess) {
		this.unLockActorsAccess = unLockActorsAccess;
	}
	
	public void setRemoveMembersAccess(int removeMembersAccess) {
		this.removeMembersAccess = removeMembersAccess;
	}
	public int getRemoveMembersAccess() {
		return removeMembersAccess;
	}
	/**
	 * Fills fields from a storage map. Only keys present with a non-null value are applied; a
	 * missing or null entry leaves the current field value untouched rather than resetting it, and
	 * an empty map changes nothing. Id values must be BigDecimal and access values must be
	 * Integer, or the casts throw ClassCastException. Example: a map holding only manageAccess=3
	 * sets manageAccess to 3 and keeps every other field as it was.
	 */
	@Override
	public void initializeProps(HashMap props) {
		
		if (!props.isEmpty()) {
			// A key mapped to null is skipped just like an absent key. Otherwise the BigDecimal is
			// passed through TypeConverter.bigDecimalToLong to build a new ActorAclId.
			if (props.containsKey(ACTOR_ACL_ID) && props.get(ACTOR_ACL_ID) != null) {
				actorAclId = new  ActorAclId (TypeConverter.bigDecimalToLong((BigDecimal) props.get(ACTOR_ACL_ID)));
			}
			if (props.containsKey(SECURABLE_ACTOR_ID) && props.get(SECURABLE_ACTOR_ID) != null) {
				securableActorId = new 	ActorId (TypeConverter.bigDecimalToLong((BigDecimal) props.get(SECURABLE_ACTOR_ID)));
			}
			if (props.containsKey(GRANTEE_ACTOR_ID) && props.get(GRANTEE_ACTOR_ID) != null) {
				granteeActorId = new 	ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(GRANTEE_ACTOR_ID)));
			}
			if (props.containsKey(MANAGE_ACCESS) && props.get(MANAGE_ACCESS) != null) {
				// The Integer is unboxed into the int field; a value of another numeric type, such
				// as Long or BigDecimal, fails the cast.
				manageAccess = (Integer) props.get(MANAGE_ACCESS);
			}
			if (props.containsKey(LOCK_ACTORS_ACCESS) && props.get(LOCK_ACTORS_ACCESS) != null) {
				lockActorsAccess = (Integer) props.get(LOCK_ACTORS_ACCESS);
			}
			if (props.containsKey(UNLOCK_ACTORS_ACCESS) && props.get(UNLOCK_ACTORS_ACCESS) != null) {
				unLockActorsAccess = (Integer)props.get(UNLOCK_ACTORS_ACCESS);
			}
			if (props.containsKey(RESET_PASSWORD_ACCESS) && props.get(RESET_PASSWORD_ACCESS) != null) {
				resetPasswordsAccess = (Integer)props.get(RESET_PASSWORD_ACCESS);
			}
			if (props.containsKey(ASSIGN_ROLES_ACCESS) && props.get(ASSIGN_ROLES_ACCESS) != null) {
				assignRolesAccess = (Integer)props.get(ASSIGN_ROLES_ACCESS);
			}
			if (props.containsKey(REVOKE_ROLES_ACCESS) && props.get(REVOKE_ROLES_ACCESS) != null) {
				revokeRolesAccess = (Integer)props.get(REVOKE_ROLES_ACCESS);
			}
			if (props.containsKey(BROWSE_ACTORS_ACCESS) && props.get(BROWSE_ACTORS_ACCESS) != null) {
				browseActorsAccess = (Integer)props.get(BROWSE_ACTORS_ACCESS);
			}
			if (props.containsKey(CREATE_ACTORS_ACCESS) && props.get(CREATE_ACTORS_ACCESS) != null) {
				createActorsAccess = (Integer)props.get(CREATE_ACTORS_ACCESS);
			}
			if (props.containsKey(MODIFY_ACTORS_ACCESS) && props.get(MODIFY_ACTORS_ACCESS) != null) {
				modifyActorsAccess = (Integer)props.get(MODIFY_ACTORS_ACCESS);
			}
			if (props.containsKey(REMOVE_ACTORS_ACCESS) && props.get(REMOVE_ACTORS_ACCESS) != null) {
				removeActorsAccess = (Integer)props.get(REMOVE_ACTORS_ACCESS);
			}
			if (props.containsKey(ENABLE_ACTORS_ACCESS) && props.get(ENABLE_ACTORS_ACCESS) != null) {
				enableActorsAccess = (Integer)props.get(ENABLE_ACTORS_ACCESS);
			}
			if (props.containsKey(DISABLE_ACTORS_ACCESS) && props.get(DISABLE_ACTORS_ACCESS) != null) {
				disableActorsAccess = (Integer)props.get(DISABLE_ACTORS_ACCESS);
			}
			if (props.containsKey(ADD_MEMBERS_ACCESS) && props.get(ADD_MEMBERS_ACCESS) != null) {
				addMembersAccess = (Integer)props.get(ADD_MEMBERS_ACCESS);
			}
			if (props.containsKey(REMOVE_MEMBERS_ACCESS) && props.get(REMOVE_MEMBERS_ACCESS) != null) {
				removeMembersAccess = (Integer)props.get(REMOVE_MEMBERS_ACCESS);
			}
			
		}
		
	}
	
	@Override
	public HashMap serializeProps() {
		// Builds the storage form. Ids become BigDecimal through TypeConverter.idToBigDecimal and
		// are left out when null, so running initializeProps on the result keeps whatever ids the
		// target object already had.
		HashMap props = new HashMap();
		if (actorAclId != null)
			props.put(ACTOR_ACL_ID, TypeConverter.idToBigDecimal(actorAclId));
		if (securableActorId != null)
			props.put(SECURABLE_ACTOR_ID, TypeConverter.idToBigDecimal(securableActorId));
		if (granteeActorId != null)
			props.put(GRANTEE_ACTOR_ID, TypeConverter.idToBigDecimal(granteeActorId));
		// Every access value is written, zeros included, so the map always holds these fourteen
		// keys, and initializeProps on that map sets all fourteen ints.
		props.put(MANAGE_ACCESS, new Integer(manageAccess));
		props.put(LOCK_ACTORS_ACCESS, new Integer(lockActorsAccess));
		props.put(UNLOCK_ACTORS_ACCESS, new Integer(unLockActorsAccess));
		props.put(RESET_PASSWORD_ACCESS, new Integer(resetPasswordsAccess));
		props.put(ASSIGN_ROLES_ACCESS, new Integer(assignRolesAccess));
		props.put(REVOKE_ROLES_ACCESS, new Integer(revokeRolesAccess));
		props.put(BROWSE_ACTORS_ACCESS, new Integer(browseActorsAccess));
		props.put(CREATE_ACTORS_ACCESS, new Integer(createActorsAccess));
		props.put(MODIFY_ACTORS_ACCESS, new Integer(modifyActorsAccess));
		props.put(REMOVE_ACTORS_ACCESS, new Integer(removeActorsAccess));
		props.put(ENABLE_ACTORS_ACCESS, new Integer(enableActorsAccess));
		props.put(DISABLE_ACTORS_ACCESS, new Integer(disableActorsAccess));
		props.put(ADD_MEMBERS_ACCESS, new Integer(addMembersAccess));
		props.put(REMOVE_MEMBERS_ACCESS, new Integer(removeMembersAccess));
	 	return props;
	}
	
	/**
	 * Converts a map keyed by the constants above, whose id entries hold ActorAclId or ActorId
	 * objects, into the BigDecimal form that initializeProps reads. Keys not named here are
	 * dropped, and the input map is not modified. A key is copied whenever containsKey reports it,
	 * so a key mapped to null is still handed to idToBigDecimal, or copied as null for access
	 * entries.
	 */
	static public HashMap translateProps(HashMap props) {
		HashMap newProps = new HashMap();
		// The cast to ActorAclId throws ClassCastException if the entry already holds a
		// BigDecimal. Passing this method's own output back in therefore fails on any non-null id
		// key.
		if (props.containsKey(ACTOR_ACL_ID))
			newProps.put(ACTOR_ACL_ID, TypeConverter.idToBigDecimal((ActorAclId)props.get(ACTOR_ACL_ID)));
		if (props.containsKey(SECURABLE_ACTOR_ID))
			newProps.put(SECURABLE_ACTOR_ID, TypeConverter.idToBigDecimal((ActorId)props.get(SECURABLE_ACTOR_ID)));
		if (props.containsKey(GRANTEE_ACTOR_ID))
			newProps.put(GRANTEE_ACTOR_ID, TypeConverter.idToBigDecimal((ActorId)props.get(GRANTEE_ACTOR_ID)));
		// Access entries are copied as the same Integer objects; the cast only checks their type.
		if (props.containsKey(MANAGE_ACCESS))
			newProps.put(MANAGE_ACCESS, (Integer)props.get(MANAGE_ACCESS));
		if (props.containsKey(LOCK_ACTORS_ACCESS))
			newProps.put(LOCK_ACTORS_ACCESS, (Integer)props.get(LOCK_ACTORS_ACCESS));
		if (props.containsKey(UNLOCK_ACTORS_ACCESS))
			newProps.put(UNLOCK_ACTORS_ACCESS, (Integer)props.get(UNLOCK_ACTORS_ACCESS));
		if (props.containsKey(RESET_PASSWORD_ACCESS))
			newProps.put(RESET_PASSWORD_ACCESS, (Integer)props.get(RESET_PASSWORD_ACCESS));
		if (props.containsKey(ASSIGN_ROLES_ACCESS))
			newProps.put(ASSIGN_ROLES_ACCESS, (Integer)props.get(ASSIGN_ROLES_ACCESS));
		if (props.containsKey(REVOKE_ROLES_ACCESS))
			newProps.put(REVOKE_ROLES_ACCESS, (Integer)props.get(REVOKE_ROLES_ACCESS));
		if (props.containsKey(BROWSE_ACTORS_ACCESS))
			newProps.put(BROWSE_ACTORS_ACCESS, (Integer)props.get(BROWSE_ACTORS_ACCESS));
		if (props.containsKey(CREATE_ACTORS_ACCESS))
			newProps.put(CREATE_ACTORS_ACCESS, (Integer)props.get(CREATE_ACTORS_ACCESS));
		if (props.containsKey(MODIFY_ACTORS_ACCESS))
			newProps.put(MODIFY_ACTORS_ACCESS, (Integer)props.get(MODIFY_ACTORS_ACCESS));
		if (props.containsKey(REMOVE_ACTORS_ACCESS))
			newProps.put(REMOVE_ACTORS_ACCESS, (Integer)props.get(REMOVE_ACTORS_ACCESS));
		if (props.containsKey(ENABLE_ACTORS_ACCESS))
			newProps.put(ENABLE_ACTORS_ACCESS, (Integer)props.get(ENABLE_ACTORS_ACCESS));
		if (props.containsKey(DISABLE_ACTORS_ACCESS))
			newProps.put(DISABLE_ACTORS_ACCESS, (Integer)props.get(DISABLE_ACTORS_ACCESS));
		if (props.containsKey(ADD_MEMBERS_ACCESS))
			newProps.put(ADD_MEMBERS_ACCESS, (Integer)props.get(ADD_MEMBERS_ACCESS));
		if (props.containsKey(REMOVE_MEMBERS_ACCESS))
			newProps.put(REMOVE_MEMBERS_ACCESS, (Integer)props.get(REMOVE_MEMBERS_ACCESS));
		return newProps;
	}
	
	/**
	 * Returns the map key of the id field, not an id value.
	 */
	static public String getId() {
		return ACTOR_ACL_ID;
	}
	
	/**
	 * Gives the id type's name as a plain string, matching the key that getId returns.
	 */
	static public String getIdClass() {
		return "ActorAclId";
	}
	
	/**
	 * Returns a new empty ActorAclId rather than this record's actorAclId; use getActorAclId for
	 * the actual id.
	 */
	@Override
	public ObjectId getIdObject() {
		return new ActorAclId();
	}
	/**
	 * Compares all three ids through MiscUtil.safeEquals and all fourteen access ints. Any object
	 * that is not an ActorAcl_, null included, is unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof ActorAcl_))
			return false;
		ActorAcl_ obj1 = (ActorAcl_) obj;
		if (MiscUtil.safeEquals(actorAclId, obj1.actorAclId) 
			&& MiscUtil.safeEquals(securableActorId, obj1.securableActorId) 
			&& MiscUtil.safeEquals(granteeActorId, obj1.granteeActorId)
		    && manageAccess == obj1.manageAccess
			&& lockActorsAccess == obj1.lockActorsAccess
			&& unLockActorsAccess == obj1.unLockActorsAccess
			&& resetPasswordsAccess == obj1.resetPasswordsAccess
			&& assignRolesAccess == obj1.assignRolesAccess
			&& revokeRolesAccess == obj1.revokeRolesAccess
			&& browseActorsAccess == obj1.browseActorsAccess
			&& createActorsAccess == obj1.createActorsAccess
			&& modifyActorsAccess == obj1.modifyActorsAccess
			&& removeActorsAccess == obj1.removeActorsAccess
			&& enableActorsAccess == obj1.enableActorsAccess
			&& disableActorsAccess == obj1.disableActorsAccess
			&& addMembersAccess == obj1.addMembersAccess
			&& removeMembersAccess == obj1.removeMembersAccess) {
			return true;
		}
		return false;
	}
	
	/**
	 * Hashes the toString text, which includes only the three ids. Two records that differ only in
	 * their access values therefore share a hash code, while equals still tells them apart.
	 */
	@Override
	public int hashCode() {
		return toString().hashCode();
	}
	
	/**
	 * Lists only the three ids, each written as null when absent. Example: a fresh object yields
	 * "ActorAclId : { null } SecurableActorId : { null } GranteeActorId : { null". Any change to
	 * this text changes hashCode.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("ActorAclId : { ");
		result.append((actorAclId!=null)? actorAclId.toString():"null");
		result.append(" } ");        
		result.append("SecurableActorId : { ");        
		result.append((securableActorId!=null)?securableActorId.toString(): "null");        
		result.append(" } ");        
		result.append("GranteeActorId : { ");
		result.append((granteeActorId!=null)?granteeActorId.toString(): "null");
		return result.toString();
	}
	
}
