/*
 * Holds one association record that links a resource and version to a master resource and version,
 * identified by an id kept in the inherited objectId. Each setter reports its change through the
 * inherited propertyChanged, keyed by one of the public name constants, before it assigns the new
 * value. Equality and hashing defer wholly to the superclass, and toString appends the four
 * references to the superclass text.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.AggVerAssociationId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;

import java.io.Serializable;
import java.util.Date;

public class AggVerAssociationVO extends AbstractValueObject implements Serializable
{

  public final static String AGG_VERSION_ASSOCIATION_ID = "aggVerAssociationId";
  public final static String RESOURCE_ID = "resourceId";
  public final static String VERSION_ID = "versionId";
  public final static String MASTER_RESOURCE_ID = "masterResourceId";
  public final static String MASTER_VERSION_ID = "masterVersionId";
  
  private AggVerAssociationId aggVerAssociationId;
  private ResourceId resourceId;
  private VersionId versionId;
  private ResourceId masterResourceId;
  private VersionId masterVersionId;
  
  public AggVerAssociationVO ()
  {
  }
  
  public AggVerAssociationVO (
        AggVerAssociationId aggVerAssociationId,
        ResourceId resourceId,
        VersionId versionId,
        ResourceId masterResourceId,
        VersionId masterVersionId
      )
  {
    // The id goes to the superclass constructor together with two fresh Date values, and that is
    // where getAggVerAssociationId later reads it back from as objectId.
    super (aggVerAssociationId, new Date(), new Date());
    this.resourceId = resourceId;
    this.versionId = versionId;
    this.masterResourceId = masterResourceId;
    this.masterVersionId = masterVersionId;
  }
  
  public AggVerAssociationId getAggVerAssociationId()
  {
    // Casts the inherited objectId; after the no-argument constructor its value depends on the
    // superclass alone.
    return (AggVerAssociationId)objectId;
  }
  
  public ResourceId getResourceId () { return resourceId; }
  
  public void setResourceId (ResourceId newResourceId)
  { 
    // The old value is passed before the field is overwritten, so it is still readable here; the
    // other setters keep the same order.
    propertyChanged(RESOURCE_ID,this.resourceId,newResourceId);
    resourceId = newResourceId;
  }
  
  public VersionId getVersionId () { return versionId; }
  
  public void setVersionId (VersionId newVersionId)
  { 
    propertyChanged(VERSION_ID,this.versionId,newVersionId);
    versionId = newVersionId;
  }
  
  public ResourceId getMasterResourceId () { return masterResourceId; }
  
  public void setMasterResourceId (ResourceId newMasterResourceId)
  { 
    propertyChanged(MASTER_RESOURCE_ID,this.masterResourceId,newMasterResourceId);
    masterResourceId = newMasterResourceId;
  }
  
  public VersionId getMasterVersionId () { return masterVersionId; }
  
  public void setMasterVersionId (VersionId newMasterVersionId)
  { 
    propertyChanged(MASTER_VERSION_ID,this.masterVersionId,newMasterVersionId);
    masterVersionId = newMasterVersionId;
  }
  
	public boolean equals (Object object)
	{
		return super.equals (object);
	}
  
	public int hashCode()
	{
		// The hash comes from the superclass, matching equals.
		return super.hashCode();
	}
  
	public String toString() 
	{
		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		// A null reference prints as "NULL" instead of throwing, and each later line starts with a
		// newline.
		s.append("ResourceId : " + ((resourceId!=null)?resourceId.toString(): "NULL"));
		s.append("\nVersionId: " + ((versionId!=null)?versionId.toString(): "NULL"));
		s.append("\nMasterResourceId : " + ((masterResourceId!=null)?masterResourceId.toString(): "NULL"));
		s.append("\nMasterVersionId: " + ((masterVersionId!=null)?masterVersionId.toString(): "NULL"));
    
    return s.toString();
  }

}
