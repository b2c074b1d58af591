package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.security.role.RoleAssignmentId;
import com.prilaro.sdk.security.role.RoleTemplateId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * class representing the Role assignment object.
 */
public class RoleAssignment_ extends PersistentObject {




	/**
	 * These names are the property keys shared by the three map methods; renaming one changes the
	 * stored key.
	 */
	public static final String ROLE_ASSIGNMENT_ID = "roleAssignmentId";
	public static final String ROLE_TEMPLATE_ID = "roleTemplateId";
	public static final String FOLDER_ID = "folderId";
	public static final String ACTOR_ID = "actorId";
	public static final String SECURITY_GROUP_ID = "securityGroupId";
	public static final String RESOURCE_OBJECT_TYPE_ID="resourceObjectTypeId";
	public static final String CREATED_ON = "createdOn";
	public static final String CREATED_BY = "createdBy";
	public static final String LAST_SYNCHRONIZED_ON = "lastSyncOn";



	private RoleAssignmentId roleAssignmentId = null;
	private ResourceId  folderId = null;
	private AssetTypeId resourceObjectTypeId=null;
	private RoleTemplateId roleTemplateId = null;
	private ActorId actorId = null;
	private ActorId securityGroupId = null;
	private ActorId createdBy;
	private Date createdOn;
	private Date lastSyncOn;

	// empty constructor
	public RoleAssignment_()
	{

	}

	/**
	 * gets the globally unique identifier for the role assignment object.
	 * @return RoleAssignmentId the globally unique identifier for this role assignment object
	 */
	public RoleAssignmentId getRoleAssignmentId() {
		return roleAssignmentId;
	}

	/**
	 * sets the globally unique identifier for this role assignment object.
	 * @param roleAssignmentId the role assignment id to set
	 */
	public void setRoleAssignmentId(RoleAssignmentId roleAssignmentId) {
		this.roleAssignmentId = roleAssignmentId;
	}

	/**
	 * gets the globally unique identifier of the role template used for this assignment.
	 * @return RoleTemplateId the globally unique identifier of the role template used for this assignment.
	 */
	public RoleTemplateId getRoleTemplateId() {
		return roleTemplateId;
	}

	/**
	 * sets the globally unique identifier of the role template used for this assignment.
	 * @param roleTemplateId the role template id to set
	 */
	public void setRoleTemplateId(RoleTemplateId roleTemplateId) {
		this.roleTemplateId = roleTemplateId;
	}

	/**
	 * gets the folder id for which this role assignment has been done.
	 * @return ResourceId folder guid for which this role assignment has been done.
	 */
	public ResourceId getFolderId() {
		return folderId;
	}

	/**
	 * sets the folder for which this role assignment has been done.
	 * @param folderId the folder guid to set
	 */
	public void setfolderId(ResourceId folderId) {
		this.folderId = folderId;
	}

	/**
	 * gets the actor id
	 * @return the actor id associated with this role assignment
	 */
	public ActorId getActorId() {
		return actorId;
	}

	/**
	 * sets the actor associated with this role assignment.
	 * @param actorId the actorId to set
	 */
	public void setActorId(ActorId actorId) {
		this.actorId = actorId;
	}

	
	public AssetTypeId getResourceObjectTypeId()
	{
		return resourceObjectTypeId;
	}
	
	public void setResourceObjectTypeId(AssetTypeId resourceObjectTypeId)
	{
		this.resourceObjectTypeId=resourceObjectTypeId;
	}
	/**
	 * gets the security group associated with this role assignment.
	 * @return the security group id associated with this role assignment.
	 */
	public ActorId getSecurityGroupId() {
		return securityGroupId;
	}

	/**
	 * sets the security group id associated with this role assignment.
	 * @param securityGroupId the security group id to set
	 */
	public void setSecurityGroupId(ActorId securityGroupId) {
		this.securityGroupId = securityGroupId;
	}

	/**
	 * gets the createdBy attribute for this role assignment.
	 * @return the createdBy
	 */
	public ActorId getCreatedBy() {
		return createdBy;
	}

	/**
	 * sets the createdBy attribute for this role assignment.
	 * @param createdBy the createdBy to set
	 */
	public void setCreatedBy(ActorId createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * @return the createdOn
	 */
	public Date getCreatedOn() {
		return createdOn;
	}

	/**
	 * @param createdOn the createdOn to set
	 */
	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	/**
	 * @return the lastSyncOn
	 */
	public Date getLastSyncOn() {
		return lastSyncOn;
	}

	/**
	 * @param lastSyncOn the lastSyncOn to set
	 */
	public void setLastSyncOn(Date lastSyncOn) {
		this.lastSyncOn = lastSyncOn;
	}

	/**
	 * Fills fields from a stored property map. Ids arrive as BigDecimal and are rebuilt from their
	 * long value, while dates are read as Date. Keys that are missing or map to null leave the
	 * current field untouched, and an empty map changes nothing.
	 */
	@Override
		public void initializeProps(HashMap props) {
		if (!props.isEmpty()) {


			if ( props.containsKey(RoleAssignment_.ROLE_ASSIGNMENT_ID) && props.get(RoleAssignment_.ROLE_ASSIGNMENT_ID) != null )
				roleAssignmentId = new RoleAssignmentId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RoleAssignment_.ROLE_ASSIGNMENT_ID)));

			if ( props.containsKey(RoleAssignment_.ROLE_TEMPLATE_ID) && props.get(RoleAssignment_.ROLE_TEMPLATE_ID) != null)
				roleTemplateId = new RoleTemplateId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RoleAssignment_.ROLE_TEMPLATE_ID)));

			if ( props.containsKey(RoleAssignment_.ACTOR_ID) && props.get(RoleAssignment_.ACTOR_ID) != null)
				actorId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RoleAssignment_.ACTOR_ID)));

			if ( props.containsKey(RoleAssignment_.FOLDER_ID) && props.get(RoleAssignment_.FOLDER_ID) != null)
				folderId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RoleAssignment_.FOLDER_ID)));

			if ( props.containsKey(RoleAssignment_.SECURITY_GROUP_ID) && props.get(RoleAssignment_.SECURITY_GROUP_ID) != null)
				securityGroupId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RoleAssignment_.SECURITY_GROUP_ID)));
			
			if ( props.containsKey(RoleAssignment_.RESOURCE_OBJECT_TYPE_ID) && props.get(RoleAssignment_.RESOURCE_OBJECT_TYPE_ID) != null)
				resourceObjectTypeId = new AssetTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RoleAssignment_.RESOURCE_OBJECT_TYPE_ID)));
			
			// Only the value is tested for the last three properties. HashMap.get returns null for
			// both a missing key and a null value, so this check covers both cases.
			if ( props.get(RoleAssignment_.CREATED_ON) != null)
				createdOn = (Date)props.get(RoleAssignment_.CREATED_ON);

			if ( props.get(RoleAssignment_.CREATED_BY) != null)
				createdBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RoleAssignment_.CREATED_BY)));

			if ( props.get(RoleAssignment_.LAST_SYNCHRONIZED_ON) != null)
				lastSyncOn = (Date)props.get(RoleAssignment_.LAST_SYNCHRONIZED_ON);

		}
	}

	/**
	 * Ids are written as BigDecimal and only when set, so an unset id produces no key.
	 */
	@Override
		public HashMap serializeProps() {
		HashMap props = new HashMap();
		if ( roleAssignmentId != null )
			props.put(RoleAssignment_.ROLE_ASSIGNMENT_ID, TypeConverter.idToBigDecimal(roleAssignmentId));

		if ( folderId != null )
			props.put(RoleAssignment_.FOLDER_ID, TypeConverter.idToBigDecimal(folderId));

		if ( roleTemplateId != null)
			props.put(RoleAssignment_.ROLE_TEMPLATE_ID, TypeConverter.idToBigDecimal(roleTemplateId));

		if ( actorId != null)
			props.put(RoleAssignment_.ACTOR_ID, TypeConverter.idToBigDecimal(actorId));

		if ( securityGroupId != null)
			props.put(RoleAssignment_.SECURITY_GROUP_ID, TypeConverter.idToBigDecimal(securityGroupId));
		
		if ( resourceObjectTypeId != null)
			props.put(RoleAssignment_.RESOURCE_OBJECT_TYPE_ID, TypeConverter.idToBigDecimal(resourceObjectTypeId));

		// Unlike the ids, both dates are put even when null, so their keys are always present.
		// initializeProps reads a null value the same as a missing key, so a round trip keeps a
		// null date null.
		props.put(RoleAssignment_.CREATED_ON, createdOn);

		props.put(RoleAssignment_.LAST_SYNCHRONIZED_ON, lastSyncOn);

		if ( createdBy != null )
			props.put(RoleAssignment_.CREATED_BY, TypeConverter.idToBigDecimal(createdBy));

		return props;
	}

	/**
	 * Turns a map holding id objects into the stored form, copying only the keys present. Each id
	 * key must hold its matching id type, or the cast throws ClassCastException. Both dates pass
	 * through unchanged.
	 */
	public static HashMap translateProps(HashMap props)
	{
		HashMap translated = new HashMap();
		if ( props.containsKey(RoleAssignment_.ROLE_ASSIGNMENT_ID) )
			translated.put(RoleAssignment_.ROLE_ASSIGNMENT_ID, TypeConverter.idToBigDecimal((RoleAssignmentId)props.get(RoleAssignment_.ROLE_ASSIGNMENT_ID)));
		if ( props.containsKey(RoleAssignment_.FOLDER_ID) )
			translated.put(RoleAssignment_.FOLDER_ID, TypeConverter.idToBigDecimal((ResourceId)props.get(RoleAssignment_.FOLDER_ID)));
		if ( props.containsKey(RoleAssignment_.ROLE_TEMPLATE_ID) )
			translated.put(RoleAssignment_.ROLE_TEMPLATE_ID, TypeConverter.idToBigDecimal((RoleTemplateId)props.get(RoleAssignment_.ROLE_TEMPLATE_ID)));
		if ( props.containsKey(RoleAssignment_.ACTOR_ID) )
			translated.put(RoleAssignment_.ACTOR_ID, TypeConverter.idToBigDecimal((ActorId)props.get(RoleAssignment_.ACTOR_ID)));
		if ( props.containsKey(RoleAssignment_.SECURITY_GROUP_ID) )
			translated.put(RoleAssignment_.SECURITY_GROUP_ID, TypeConverter.idToBigDecimal((ActorId)props.get(RoleAssignment_.SECURITY_GROUP_ID)));
		if ( props.containsKey(RoleAssignment_.RESOURCE_OBJECT_TYPE_ID) )
			translated.put(RoleAssignment_.RESOURCE_OBJECT_TYPE_ID, TypeConverter.idToBigDecimal((AssetTypeId)props.get(RoleAssignment_.RESOURCE_OBJECT_TYPE_ID)));
		if ( props.containsKey(RoleAssignment_.CREATED_ON) )
			translated.put(RoleAssignment_.CREATED_ON, props.get(RoleAssignment_.CREATED_ON));
		if ( props.containsKey(RoleAssignment_.CREATED_BY) )
			translated.put(RoleAssignment_.CREATED_BY, TypeConverter.idToBigDecimal((ActorId)props.get(RoleAssignment_.CREATED_BY)));
		if ( props.containsKey(RoleAssignment_.LAST_SYNCHRONIZED_ON) )
			translated.put(RoleAssignment_.LAST_SYNCHRONIZED_ON, props.get(RoleAssignment_.LAST_SYNCHRONIZED_ON));
		return translated;
	}	
	
	/**
	 * Names the identifying property, the same string as ROLE_ASSIGNMENT_ID.
	 */
	public static String getId(){
		return "roleAssignmentId";
	}

	/**
	 * Simple class name of the object returned by getIdObject; keep the two matching.
	 */
	public static String getIdClass(){
		return "RoleAssignmentId";
	}

	/**
	 * Gives an empty RoleAssignmentId of the identifier's type, not this object's own id.
	 */
	public ObjectId getIdObject() {
		return new RoleAssignmentId();
	}


	/**
	 * Equality compares only the assignment id, folder id, template id and security group id.
	 * Actor, object type, creator and both dates play no part, so assignments differing only in
	 * those are equal.
	 */
	public boolean equals(Object ro) {
		if ( !(ro instanceof RoleAssignment_) ) {
			return false;
		}
		RoleAssignment_ roleAssign = (RoleAssignment_)ro;
		if ( MiscUtil.safeEquals(roleAssignmentId, roleAssign.roleAssignmentId)  && MiscUtil.safeEquals(folderId, roleAssign.folderId) &&
				 MiscUtil.safeEquals(roleTemplateId, roleAssign.roleTemplateId) && MiscUtil.safeEquals(securityGroupId, roleAssign.securityGroupId) ) {
			return true;
		}
		return false;
	}
	/**
	 * The hash is taken from toString, which prints the same four fields that equals compares, so
	 * equal objects hash alike. Any field added to one must be added to the other.
	 */
	public int hashCode() {
		return this.toString().hashCode();	
	}
	public String toString(){
		String result = new StringBuilder( "RoleAssignmentId : { " )
		.append( roleAssignmentId!=null?roleAssignmentId.toString():"null")
		.append( " } " )
		.append( "FolderId : { " )
		.append( folderId!= null ? folderId.toString():"null" )
		.append( " } " )
		.append( "RoleTemplateId : { " )
		.append( roleTemplateId!= null ? roleTemplateId.toString():"null" )
		.append( " } " )
		.append( "SecurityGroupId : { " )
		.append( securityGroupId!= null ? securityGroupId.toString():"null" )
		.append( " } " )
		.toString();
		return result;
	}
}
