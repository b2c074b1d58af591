/*
 * Holds one access-control entry that links a resource to an actor with five Integer permission
 * values, and records which values change so that only those are passed to the value object that
 * is sent back. The public constructor goes through the setters, so each argument is reported as a
 * change from the field's initial null. The package constructor that takes a ResourceAclVO fills
 * the fields directly and reports nothing, which suits an entry loaded from the server.
 * getResourceAclVO then passes the recorded VO changes to ResourceAclVO.convert. The path string
 * is separate local state and is never tracked.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;
import java.util.HashMap;

public class Acl extends AbstractObject {
    /**
     * These keys are passed, with the old and new values, to the change-tracking calls in the
     * setters below.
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
	
    private Integer canRead;

    private Integer canWrite;

    private Integer canDelete;

    private Integer canManage;

    private Integer canAssociate;
    
    /**
     * Only setResourceFullPath sets this; no constructor fills it, so it stays null until a caller
     * sets it, and setting it records no change.
     */
    private String resourceFullPath = null;
  
    public Acl()
    {		
        super();
    }
    
    public Acl(ResourceId resourceId, 
               ActorId actorId, 
               Integer canRead, 
               Integer canWrite, 
               Integer canDelete, 
               Integer canManage,
               Integer canAssociate) {
        // The fields are still unset here, so each setter reports null as the old value and passes
        // its argument as the new one.
        super();
        setResourceId(resourceId);
        setActorId(actorId);
        setCanRead(canRead);
        setCanWrite(canWrite);
        setCanDelete(canDelete);
        setCanManage(canManage);
        setCanAssociate(canAssociate);
    }
    
    Acl(ResourceAclVO vo)
    {
        // Converts the VO's ids to SDK id types through ObjectIdMapper, then passes them with the
        // VO's dates and permissions to the constructor that skips tracking.
        this(ObjectIdMapper.getSDKAclId(vo.getAclId()),
             vo.getModifyDate(),
             vo.getRetrieveDate(), 
             ObjectIdMapper.getSDKResourceId(vo.getResourceId()), 
             ObjectIdMapper.getSDKActorId(vo.getActorId()),
             vo.getCanRead(),
             vo.getCanWrite(),
             vo.getCanDelete(),
             vo.getCanManage(),
             vo.getCanAssociate());
    }
    
    ResourceAclVO getResourceAclVO()
    {
        // The map holds what propertyChangedVO recorded; the VO-based constructor adds nothing to
        // it, while each setter call adds to it.
        HashMap changes = getVOChangedPropeties();
        return ResourceAclVO.convert(this, changes);
    }
 
    Acl(AclId aclId, 
        Date lastModifyDate,
        Date retrieveDate,
        ResourceId resourceId, 
        ActorId actorId, 
        Integer canRead, 
        Integer canWrite, 
        Integer canDelete, 
        Integer canManage,
        Integer canAssociate) {
        // Assigns the fields directly rather than through the setters, so loaded values are not
        // reported as changes.
        super(aclId, lastModifyDate, retrieveDate);		
        this.resourceId = resourceId;
        this.actorId = actorId;
        this.canRead = canRead;
        this.canWrite = canWrite;
        this.canDelete = canDelete;
        this.canManage = canManage;
        this.canAssociate = canAssociate;
		
    }

    
    //getters
    
    public AclId getAclId()
    {
        // The acl id is stored as the inherited objectId and is cast back to AclId here.
        return (AclId)objectId;
    }
    
    public ResourceId getResourceId() {
        return resourceId;
    }
    
    public String getResourceFullPath() 
    {
        return this.resourceFullPath;
    }

    public ActorId getActorId() {
        return actorId;
    }

    public Integer getCanRead() {
        return canRead;
    }

    public Integer getCanWrite() {
        return canWrite;
    }

    public Integer getCanDelete() {
        return canDelete;
    }

    public Integer getCanManage() {
        return canManage;
    }

    public Integer getCanAssociate() {
        return canAssociate;
    }

    //Setters
    
    /**
     * @param resourceId The resourceId to set.
     */
    public void setResourceId(ResourceId resourceId) {
    	// The same change is reported twice: once with SDK ids, and once with ids that
    	// ObjectIdMapper maps to their VO form, which is what getResourceAclVO later uses.
    	propertyChanged(RESOURCE_ID, this.resourceId, resourceId);
        propertyChangedVO(RESOURCE_ID, ObjectIdMapper.getVOResourceId(this.resourceId), ObjectIdMapper.getVOResourceId(resourceId));
        this.resourceId = resourceId;
    }
    
    public void setResourceFullPath(String resourceFullPath) 
    {
        this.resourceFullPath = resourceFullPath;
    }

    /**
     * @param actorId The actorId to set.
     */
    public void setActorId(ActorId actorId) {
    	propertyChanged(ACTOR_ID, this.actorId, actorId);
        propertyChangedVO(ACTOR_ID, ObjectIdMapper.getVOActorId(this.actorId), ObjectIdMapper.getVOActorId(actorId));
        this.actorId = actorId;
    }

    /**
     * @param canRead The canRead to set.
     */
    public void setCanRead(Integer canRead) {
        // Permission values are Integers with no separate VO form, so both calls get the same old
        // and new values.
        propertyChanged(CAN_READ, this.canRead, canRead);
        propertyChangedVO(CAN_READ, this.canRead, canRead);			
        this.canRead = canRead;
    }

    /**
     * @param canWrite The canWrite to set.
     */
    public void setCanWrite(Integer canWrite) {
        propertyChanged(CAN_WRITE, this.canWrite, canWrite); 
        propertyChangedVO(CAN_WRITE, this.canWrite, canWrite); 
        this.canWrite = canWrite;
    }

    /**
     * @param canDelete The canDelete to set.
     */
    public void setCanDelete(Integer canDelete) {
        propertyChanged(CAN_DELETE, this.canDelete, canDelete);
        propertyChangedVO(CAN_DELETE, this.canDelete, canDelete);			
        this.canDelete = canDelete;
    }

    /**
     * @param canManage The canManage to set.
     */
    public void setCanManage(Integer canManage) {
        propertyChanged(CAN_MANAGE, this.canManage, canManage);
        propertyChangedVO(CAN_MANAGE, this.canManage, canManage);		
        this.canManage = canManage;
    }

    /**
     * @param canAssociate The canAssociate to set.
     */
    public void setCanAssociate(Integer canAssociate) {
        propertyChanged(CAN_ASSOCIATE, this.canAssociate, canAssociate);
        propertyChangedVO(CAN_ASSOCIATE, this.canAssociate, canAssociate);		
        this.canAssociate = canAssociate;
    }
	
    @Override
    public boolean equals(Object object) 
    {
        // Equality is left entirely to AbstractObject; this class compares none of its own id or
        // permission fields.
        return super.equals(object);
    }
	
    @Override
    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        // No newline comes before this first field, so it follows the super.toString output
        // directly; null fields print as NULL.
        s.append("Resource Id : " + (resourceId != null ? resourceId.toString() : "NULL"));
        s.append("\nActor : " + (actorId != null ? actorId.toString(): "NULL"));
        s.append("\nRead : " + (canRead != null ? canRead.toString() : "NULL"));
        s.append("\nWrite: " + (canWrite != null ? canWrite.toString() : "NULL"));
        s.append("\nDelete: " + (canDelete != null ? canDelete.toString() : "NULL"));
        s.append("\nManage : " + (canManage != null ? canManage.toString() : "NULL"));
        s.append("\nAssociate : " + (canAssociate != null ? canAssociate.toString() : "NULL"));
        return s.toString();
    }

    @Override
    public Object clone()
    {
        Acl result = null;
        result = (Acl)super.cloneHelper();
        // Gives the clone the results of cloneObject on both ids instead of this entry's own
        // references; the other fields stay as cloneHelper produced them.
        result.resourceId = (ResourceId) this.resourceId.cloneObject();
        result.actorId = (ActorId) this.actorId.cloneObject();
        return result;
    }
}
