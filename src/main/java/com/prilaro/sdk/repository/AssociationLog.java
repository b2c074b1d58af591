/*
 * Describes one change to an association between a parent resource and a child: the operation
 * code, the child's version and content type, the association's name and path, and who made the
 * change and when. The child's resource id is stored as the inherited objectId, not as a field of
 * its own. The fields are set only by the package constructor and are read through getters; clone
 * copies the id fields one by one.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 *  Use this class to populate the association info
 *
 */
public class AssociationLog extends AbstractObject 
{
	/**
	 * The codes come in sign-opposite pairs, ADDED and DELETED at 1 and -1, and ADDED_PRIMARY and
	 * REMOVED_PRIMARY at 3 and -3.
	 */
	public static final int ADDED = 1;
	public static final int DELETED = -1;
	public static final int ADDED_PRIMARY = 3;
	public static final int REMOVED_PRIMARY = -3;
	
	private int operation;
	private ResourceId parentId;
	private VersionId childVersionId;
    private ContentTypeId childContentTypeId;
	private String name;
	private String fullPath;
	private ActorId modifiedBy;
	private Date modifiedDate;
	
    public AssociationLog()
    {
        super();
    }
	
    AssociationLog(int operation, ResourceId parentResourceId,
        ResourceId resourceId, VersionId childVersionId, String associationName,
        String fullPath, ContentTypeId childContentTypeId, 
        ActorId modifiedBy, Date modifiedDate)
	{
        // The child resource id becomes objectId, and both base-class dates are set to the time of
        // construction; the association's own date is kept separately in modifiedDate.
        super(resourceId, new Date(), new Date());
        this.parentId = parentResourceId;
        this.operation = operation;
        this.childVersionId = childVersionId;
        this.name = associationName;
        this.fullPath = fullPath;
        this.childContentTypeId = childContentTypeId;
        this.modifiedBy = modifiedBy;
        this.modifiedDate = modifiedDate;
	}
	
    /**
     * getOperation Get Operation
     * @return operation
     */
    public int getOperation() {
        return operation;
    }
    
    /**
     * Get Parent ResourceId
     * @return parent resource id
     */
    public ResourceId getParentId() {
        return parentId;
    }
    
    /**
     * Get Child ResourceId
     * @return child resource id
     */
    public ResourceId getResourceId() {
        // Reads the child id back from objectId, where the constructor stored it.
        return (ResourceId)objectId;
    }
    
    /**
     * Get Child VersionId
     * @return version id
     */
    public VersionId getVersionId() {        
        return childVersionId;
    }
    
    /**
     * Get Association name
     * @return name
     */
    public String getName() {        
        return name;
    }
    
    /**
     * Get Association FullPath
     * @return fullPath
     */
    public String getFullPath() {        
        return fullPath;
    }
    
    /**
     * Get ContentTypeId of child resource
     * @return ContentTypeId
     */
    public ContentTypeId getContentTypeId() {        
        return childContentTypeId;
    }
    
    /**
     * Get who created / updated the association
     * @return modifiedBy
     */
    public ActorId getModifiedBy() {
        return modifiedBy;
    }
    
    /**
     * Get Association CreateDate or UpdateDate
     * @return modifiedDate
     */
    public Date getModifiedDate() {
        return modifiedDate;
    }
	
    /**
     * compare object equality
     * @return boolean equals
     */
	public boolean equals(VersionId object) 
	{
        // The parameter type is VersionId, so this overloads rather than overrides equals(Object);
        // a call whose argument has static type Object goes to the inherited method.
        return super.equals(object);
	}
	
    /**
     * toString of AssociationLog
     * @return toString
     */
	public String toString()
	{
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(super.toString());
        // Each field goes on its own newline-terminated line and shows null when absent; the
        // operation code is not printed.
        sBuffer.append("ParentId : " + (parentId!= null ? parentId.toString() : "null") + "\n");
        sBuffer.append("VersionId : " + (childVersionId!= null ? childVersionId.toString() : "null") + "\n");
        sBuffer.append("Name : " + (name != null ? name : "null") + "\n");
        sBuffer.append("FullPath : " + (fullPath != null ? fullPath : "null") + "\n");
        sBuffer.append("ContenTypeId : " + (childContentTypeId!= null ? childContentTypeId.toString() : "null") + "\n");
        sBuffer.append("Modified By : " + (modifiedBy != null ? modifiedBy.toString() : "null") + "\n");
        sBuffer.append("Modified Date : " + (modifiedDate != null ? modifiedDate.toString(): "null") + "\n");

        return sBuffer.toString();
	}	

    /**
     * Clone for AssociationLog
     * @return clone
     */
    public Object clone()
    {
        AssociationLog clone = null;
        clone = (AssociationLog) super.cloneHelper();
        // Each id field is given a cloneObject copy when set and kept null otherwise; name,
        // fullPath, operation and modifiedDate stay as cloneHelper produced them.
        clone.parentId = this.parentId != null ? (ResourceId) this.parentId.cloneObject() : null;
        clone.childVersionId = this.childVersionId != null ? (VersionId) this.childVersionId.cloneObject() : null;
        clone.childContentTypeId = this.childContentTypeId != null ? (ContentTypeId) this.childContentTypeId.cloneObject() : null;
        clone.modifiedBy = this.modifiedBy != null ? (ActorId) this.modifiedBy.cloneObject() : null;
        return clone;
    }
}
