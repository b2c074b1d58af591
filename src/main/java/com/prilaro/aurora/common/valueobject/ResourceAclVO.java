package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ACLId;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.Acl;

import java.util.Date;
import java.util.HashMap;

/**
 * <p>
 * The resource ACl value object
 * </p>
 * 
 */
public class ResourceAclVO extends AbstractValueObject {

    /**
     * These keys name the properties passed to propertyChanged by the setters below.
     */
    public static final String ACL_ID = "aclId";
    public static final String RESOURCE_ID = "resourceId";
    public static final String ACTOR_ID = "actorId";
    public static final String CAN_READ = "canRead";
    public static final String CAN_WRITE = "canWrite";
    public static final String CAN_DELETE = "canDelete";
    public static final String CAN_MANAGE = "canManage";
    public static final String CAN_ASSOCIATE = "canAssociate";

    private ResourceId resourceId;
    private ActorId actorId;
    /**
     * Each permission defaults to 0 when the no-argument constructor is used. The full constructor
     * stores its arguments as given, including null.
     */
    private Integer canRead = new Integer(0);
    private Integer canWrite = new Integer(0);
    private Integer canDelete = new Integer(0);
    private Integer canManage = new Integer(0);
    private Integer canAssociate = new Integer(0);

    /**
     * Creates a new instance of the ResourceAclVO class
     * 
     */
    public ResourceAclVO() {
    }

    /**
     * Creates a new instance of the ResourceAclVO class
     * 
     * @param aclId
     *            The ACL identifier
     * @param resourceId
     *            The resource identifier
     * @param actorId
     *            The actor identifier
     * @param canRead
     *            Indicates if the actor can has read permissions to the resource
     * @param canWrite
     *            Indicates if the actor can has write permissions to the
     *            resource
     * @param canDelete
     *            Indicates if the actor can has delete permissions to the
     *            resource
     * @param canManage
     *            Indicates if the actor can has manage permissions to the
     *            resource
     * @param canAssociate
     *            Indicates if the actor can has set associate permissions of the
     *            resource
     */
    public ResourceAclVO(ACLId aclId, ResourceId resourceId, ActorId actorId, Integer canRead, Integer canWrite,
            Integer canDelete, Integer canManage, Integer canAssociate) {
        // Both dates are set to the moment of construction, whatever the source of the data.
        super(aclId, new Date(), new Date());
        this.resourceId = resourceId;
        this.actorId = actorId;
        this.canRead = canRead;
        this.canWrite = canWrite;
        this.canDelete = canDelete;
        this.canManage = canManage;
        this.canAssociate = canAssociate;
    }

    /**
     * Gets the ACL identifier
     * 
     * @return The ACL identifier
     */
    public ACLId getAclId() {
        return (ACLId) this.objectId;
    }

    /**
     * Sets the ACl identifer
     * 
     * @param objectId
     *            The ACL identifier
     */
    public void setAclId(ACLId objectId) {
        // The id is written directly without propertyChanged. Unlike the other setters, this
        // change is not recorded.
        this.objectId = objectId;
    }

    /**
     * Gets the resource identifier
     * 
     * @return The resource identifier
     */
    public ResourceId getResourceId() {
        return resourceId;
    }

    /**
     * Gets the actor identifer
     * 
     * @return The actor identifier
     */
    public ActorId getActorId() {
        return actorId;
    }

    /**
     * Indicates for a given resource access list whether actors can read the
     * associated resource
     * 
     * @return the read permission value
     */
    public Integer getCanRead() {
        return canRead;
    }

    /**
     * Indicates for a given resource access list whether actors can update the
     * associated resource
     * 
     * @return the write permission value
     */
    public Integer getCanWrite() {
        return canWrite;
    }

    /**
     * Indicates for a given resource access list whether actors can delete the
     * associated resource
     * 
     * @return the delete permission value
     */
    public Integer getCanDelete() {
        return canDelete;
    }

    /**
     * Indicates for a given resource access list whether actors can change the
     * access control list (ACL) for the associated resource
     * 
     * @return the manage permission value
     */
    public Integer getCanManage() {
        return canManage;
    }

    /**
     * Indicates for a given resource access list whether actors can initiate or
     * break an association with the associated resource
     * 
     * @return the associate permission value
     */
    public Integer getCanAssociate() {
        return canAssociate;
    }

    /**
     * Sets the value of the <CODE>resourceId</CODE> property.
     * 
     * @param resourceId
     *            a new value for the property
     */
    public void setResourceId(ResourceId resourceId) {
        // propertyChanged runs before the assignment so it receives the old value as well as the
        // new one. The other setters keep the same order.
        propertyChanged(RESOURCE_ID, this.resourceId, resourceId);
        this.resourceId = resourceId;
    }

    /**
     * Sets the value of the <CODE>actorId</CODE> property.
     * 
     * @param actorId
     *            a new value for the property
     */
    public void setActorId(ActorId actorId) {
        propertyChanged(ACTOR_ID, this.actorId, actorId);
        this.actorId = actorId;
    }

    /**
     * Changes whether actors can read the associated resource
     * 
     * @param canRead
     *            the read permission value
     */
    public void setCanRead(Integer canRead) {
        propertyChanged(CAN_READ, this.canRead, canRead);
        this.canRead = canRead;
    }

    /**
     * Changes whether actors can update the associated resource
     * 
     * @param canWrite
     *            the write permission value
     */
    public void setCanWrite(Integer canWrite) {
        propertyChanged(CAN_WRITE, this.canWrite, canWrite);
        this.canWrite = canWrite;
    }

    /**
     * Changes whether actors can delete the associated resource
     * 
     * @param canDelete
     *            the delete permission value
     */
    public void setCanDelete(Integer canDelete) {
        propertyChanged(CAN_DELETE, this.canDelete, canDelete);
        this.canDelete = canDelete;
    }

    /**
     * Changes whether actors can change the access control list (ACL) for the
     * associated resource
     * 
     * @param canManage
     *            the manage permission value
     */
    public void setCanManage(Integer canManage) {
        propertyChanged(CAN_MANAGE, this.canManage, canManage);
        this.canManage = canManage;
    }

    /**
     * Changes whether actors can initiate or break an association with the
     * associated resource
     * 
     * @param canAssociate
     *            the associate permission value
     */
    public void setCanAssociate(Integer canAssociate) {
        propertyChanged(CAN_ASSOCIATE, this.canAssociate, canAssociate);
        this.canAssociate = canAssociate;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * 
     * @param object
     *            the reference object with which to compare.
     * @return <code>true</code> if this object is the same as the obj
     *         argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object object) {
        // Equality is left to AbstractValueObject.
        return super.equals(object);
    }

    /**
     * Returns a string representation of the object. This string is not
     * dependable and has only informational use.
     * 
     * @return the string representation of the object.
     */
    @Override
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("Resource Id : " + ((resourceId != null) ? resourceId.toString() : "NULL"));
        s.append("\nActor : " + ((actorId != null) ? actorId.toString() : "NULL"));
        // Null permission values print as "NULL" rather than failing.
        s.append("\nRead : " + ((canRead != null) ? canRead.toString() : "NULL"));
        s.append("\nWrite: " + ((canWrite != null) ? canWrite.toString() : "NULL"));
        s.append("\nDelete: " + ((canDelete != null) ? canDelete.toString() : "NULL"));
        s.append("\nManage : " + ((canManage != null) ? canManage.toString() : "NULL"));
        s.append("\nAssociate : " + ((canAssociate != null) ? canAssociate.toString() : "NULL"));
        return s.toString();
    }

    public ResourceAclVO cloneObject() {
        ResourceAclVO result = null;
        result = (ResourceAclVO) super.cloneHelper();

        // resourceId and actorId must be non-null, or a NullPointerException is thrown. The
        // permission Integers are immutable, so the clone can share them.
        result.resourceId = (ResourceId) resourceId.cloneObject();
        result.actorId = (ActorId) actorId.cloneObject();

        return result;
    }

    /**
     * The SDK ids are mapped to value-object ids through ObjectIdMapper. The dates are set at
     * conversion time, not taken from the Acl.
     */
    public static ResourceAclVO convert(Acl acl, HashMap changes) {
        ResourceAclVO vo = new ResourceAclVO(ObjectIdMapper.getVOACLId(acl.getAclId()),
                ObjectIdMapper.getVOResourceId(acl.getResourceId()), ObjectIdMapper.getVOActorId(acl.getActorId()),
                acl.getCanRead(), acl.getCanWrite(), acl.getCanDelete(), acl.getCanManage(), acl.getCanAssociate());
        // The given map is attached by reference and replaces any changes recorded by the
        // constructor.
        vo.changes = changes;
        return vo;
    }
}
