package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/**
  * Class for storing resource data together with its versions, acl and sub-resources.
  */

public class Resource extends ResourceSummary {

   /**
    * Property name passed to propertyChanged when the version list is replaced.
    */
   public static final String VERSIONS = "versions";
   
   /**
    * Property name passed to propertyChanged whenever the sub-resource collection is replaced.
    */
   public static final String SUBRESOURCES = "subResources";

   /**
    * Holds Version elements and may be null. Readers here treat null like an empty list.
    */
   private ArrayList versions;
   private Acl acl;	

   /**
    * Starts empty and is never set to null here. The mutators swap in a new list rather than
    * changing this one in place.
    */
   private Collection<AbstractSubResource> subResources = new ArrayList<AbstractSubResource> ();

   //default constructor
   public Resource() {
   }
   
   /**
     * Constructor taking an instance of valueObject.
     */
   Resource(ResourceSummaryVO resourceSM, ArrayList versions, Acl acl){     
     // Passes null for sub-resources, so the collection stays empty.
     this(resourceSM, versions, acl, null);
   }
   
   /**
     * Constructor taking an instance of valueObject and an instance of collection of subResources.
     */
   Resource(ResourceSummaryVO resourceSM, ArrayList versions, Acl acl, Collection<AbstractSubResource> subResources){     
     super(resourceSM);
     this.versions = versions;
     this.acl = acl;	
     if (subResources != null)
     {
	// The caller's elements are copied into the internal list, so later changes to the caller's
	// collection do not reach it.
	this.subResources.addAll(subResources);
     }
   }
  
  /**
   * Constructor taking all the data lines.
   */
   Resource(ResourceId objectId,
         Date lastModifyDate,
         Date retrieveDate,
         String name,
       String description,
       ResourceTypeId resourceTypeId,
       SubResourceTypeId subResourceTypeId,
       StorageServerId storageServerId,
       ResourceId parentFolderId,
       String fullPath,
       Boolean isMultiVersionable,
           String contentLanguage,
       FileTypeId fileTypeId,
       ContentTypeId contentTypeId,
       ResourceId sourceResourceId,
       ResourceId scopeId,
       ActorId creator,
       Date creationDate,
       Boolean isCheckedOut,
       ActorId checkedOutBy,
           Date checkedOutDate,
       VersionId versionId,
           Long contentLength,
           VisibilityTypeId visibilityId,
       Boolean isAclInherited,
           ActorId modifiedById,
           Date modifiedDate,
           ArrayList versions,
       Acl acl ){     
     super(objectId, lastModifyDate, retrieveDate, name, description, resourceTypeId, subResourceTypeId, 
       storageServerId, parentFolderId, fullPath, isMultiVersionable, contentLanguage, fileTypeId, contentTypeId,
       sourceResourceId, scopeId, creator, creationDate, isCheckedOut, checkedOutBy, checkedOutDate, 
       versionId, contentLength, visibilityId, isAclInherited, modifiedById, modifiedDate);
     // Assigned directly, so no change notification fires. Sub-resources stay the empty initial
     // list.
     this.versions = versions;
     this.acl = acl;
   }

   
   /**
     * Constructor taking only necessary arguments for new resource.
     */
   public Resource(String name, String description, ResourceTypeId type, SubResourceTypeId subType, 
      ResourceId parentFolderId, boolean isMultiVer, String contentLang, FileTypeId fileTypeId, 
      ContentTypeId contentTypeId, ResourceId sourceId, VisibilityTypeId visibilityId, boolean isAclInherited,
         ArrayList versions)   {
    super(name, description, type, subType, parentFolderId, isMultiVer, contentLang, fileTypeId,
       contentTypeId, sourceId, visibilityId, isAclInherited);
    // Goes through setVersions, so a VERSIONS notification fires, unlike the constructors that
    // assign the field directly.
    setVersions(versions);
   }

   public Resource(String name, String description, ResourceTypeId type, SubResourceTypeId subType, 
      ResourceId parentFolderId, boolean isMultiVer, String contentLang, FileTypeId fileTypeId, 
      ContentTypeId contentTypeId, ResourceId sourceId, VisibilityTypeId visibilityId, boolean isAclInherited)   {
    super(name, description, type, subType, parentFolderId, isMultiVer, contentLang, fileTypeId,
       contentTypeId, sourceId, visibilityId, isAclInherited);
   }

   /**
    * Returns null for a null or empty list. Otherwise the first checked-out version wins at once,
    * then the last one marked latest, then element 0. For example, [A latest, B, C checked out]
    * gives C, and [A latest, B latest] gives B.
    */
   public Version getLatestVersion()  {
     if (versions == null || versions.size() == 0)  return null;
     
     Version v = null;
     for (int i = 0; i < versions.size(); i++)  {
        Version ver = (Version)versions.get(i);
        if (ver.getIsCheckedOut()) {
           v = ver;
           break;
        }
        if (ver.getIsLatest())  v = ver;
     }
     
     //falls back to the first version when none is checked out or marked latest
     if (v != null)  {
       return v;
     }else  {
       return (Version)versions.get(0);
     }

   }

   /**
    * Gets the current property value for specified by BundleTypeId and PropertyTypeId
    * this is a shortcut method in order to lookup latest version.
    * The lookup is done in client and class is not re-instantiated with a full retieve
    * @param bundleTypeId
    * @param propertyTypeId
    * @return Property : property found in local class else null
    */
   public Property getProperty (BundleTypeId bundleTypeId, PropertyTypeId propertyTypeId)  {
      Property property = null;
      //gets latest version for the BundleType
      Version tmpVersion = this.getLatestVersion();
      if (tmpVersion != null)  {
         Bundle myBundle = tmpVersion.getBundle(bundleTypeId);
         if (myBundle != null)  {
            // The "System Fields" bundle is not read from the version. Values come from this
            // resource's own fields, and any property type other than the six names below yields
            // null.
            if (myBundle.getBundleType().getName().equals("System Fields")) {
               PropertyType propType =
                  com.prilaro.sdk.metadata.MetadataCache.getPropertyType(propertyTypeId);
               if (propType.getName().equals("Name")) {
                  property = new Property(this.getName(), propType);
               } else if (propType.getName().equals("Created By")) {
                  property = new Property(this.getCreator(), propType);
               } else if (propType.getName().equals("Description")) {
                  property = new Property(this.getDescription(), propType);
               } else if (propType.getName().equals("Last Modified By")) {
                  property = new Property(this.getModifiedById(), propType);
               } else if (propType.getName().equals("Creation Date")) {
                  property = new Property(this.getCreationDate(), propType);
               } else if (propType.getName().equals("Last Modification Date")) {
                  property = new Property(this.getModifiedDate(), propType);
               }
            } else {
               // Any other bundle is read from the version chosen by getLatestVersion.
               property = myBundle.getProperty(propertyTypeId);
            }
         }
      }
      return property;
   }
   
   /**
    * Returns null when the bundle type name is unknown to MetadataCache or there is no version.
    */
   public Property getProperty(String bundleTypeName, String propTypeName)  {
      Property property = null;
      Bundle myBundle = getBundle(bundleTypeName);
      if (myBundle != null)  {
         property = myBundle.getProperty(propTypeName);
      }
      return property;
   }   
   
   public Bundle getBundle(String bundleTypeName)  {
      Bundle myBundle = null;
      BundleType bundleType = MetadataCache.getBundleType(bundleTypeName);
      if (bundleType != null)  {
         myBundle = this.getBundle(bundleType.getBundleTypeId());
      }      
      return myBundle;
   }
   
   /**
    * A checked-out version takes precedence over the one marked latest, as getLatestVersion
    * decides.
    */
   public Bundle getBundle(BundleTypeId bundleTypeId)  {
      Bundle myBundle = null;
      
      //get latest version for the name
      Version tmpVersion = this.getLatestVersion();
      if (tmpVersion != null)  myBundle = tmpVersion.getBundle(bundleTypeId);
      return myBundle;
   }  

  public ArrayList getVersions()  {
   return versions;
  }

  /**
   * Sets the versions for the resource and fires a property change notification.
   * @param newVal the new list of versions
   */
  public void setVersions(ArrayList  newVal)  {
   // The notification fires before the assignment, so listeners get the old and new lists. The
   // list is stored as given.
   propertyChanged(VERSIONS, versions, newVal);
   versions = newVal;
  }
  
  public Acl getAcl()  {
   return acl;
  }

  public Collection<AbstractSubResource> getSubResources()  {
     // A read-only view of the current list. Since add, remove and clear replace the list, a view
     // obtained earlier does not show later changes.
     return Collections.unmodifiableCollection (this.subResources);
  }

  /**
   * Note: We make a copy of the collection internally (instead of simply adding
   * to subResources collection) and use the copy of the collection to add elements.
   * This is to provide change notification mechanism.
   * We need the protect internal subResources collection from being modified as we cannot
   * support the change notification mechanism then.
   *
   */   
  public void addSubResource (AbstractSubResource subResource)
  {
      Collection<AbstractSubResource> oldVal = this.subResources;
      Collection<AbstractSubResource> newVal = new ArrayList<AbstractSubResource> (oldVal);
      newVal.add (subResource);
      // The old list is left untouched, so listeners receive a distinct before and after pair.
      propertyChanged(SUBRESOURCES, oldVal, newVal);
      this.subResources = newVal;
  }
  
  /**
   * Note: We make a copy of the collection internally (instead of simply removing
   * from subResources collection) and use the copy of the collection to remove elements.
   * This is to provide change notification mechanism.
   * We need the protect internal subResources collection from being modified as we cannot
   * support the change notification mechanism then.
   *
   */ 
  public boolean removeSubResource (AbstractSubResource subResource)
  {
      boolean retVal = false;
      Collection<AbstractSubResource> oldVal = this.subResources;
      Collection<AbstractSubResource> newVal = new ArrayList<AbstractSubResource> (oldVal);
      // Removes only the first element equal to the argument.
      retVal = newVal.remove (subResource);
      
      // When nothing was removed, no notification fires and the list is kept.
      if (retVal)
      {
	 propertyChanged(SUBRESOURCES, oldVal, newVal);
	 this.subResources = newVal;
      }
 
      return retVal;      
  }  
  
  public void clearSubResources ()
  {
      Collection<AbstractSubResource> oldVal = this.subResources;
      Collection<AbstractSubResource> newVal = new ArrayList<AbstractSubResource> ();
      // Fires a notification even when the collection was already empty.
      propertyChanged(SUBRESOURCES, oldVal, newVal);
      this.subResources = newVal;
  }

   /**
    * Sets the current property value for specified by PropertyTypeId 
    * @param propertyTypeId : PropertyTypeId 
    * @param value : new value of the property
    */
   public void setPropertyValue(PropertyTypeId propertyTypeId, Object value)  {
      // For "System Fields", only Name and Description are written, and value must be a String.
      // Other system property types are ignored.
      PropertyType pType = MetadataCache.getPropertyType(propertyTypeId);
      BundleType bType = MetadataCache.getBundleType(pType.getBundleTypeId());
      if (bType.getName().equals("System Fields"))  {
         if (pType.getName().equals("Name"))  {
            this.setName((String)value);
         } else if (pType.getName().equals("Description"))  {
            this.setDescription((String)value);
         }
      } else {
         Version tmpVersion = this.getLatestVersion();
         // Values for other bundles are dropped when there is no version to write to.
         if (tmpVersion == null) return;
         tmpVersion.setPropertyValue(propertyTypeId, value);
      }
   }
   
   /**
    * Equality is the superclass rule; versions, acl and sub-resources take no part.
    */
   public boolean equals(Object arg0)
   {
      return super.equals (arg0);
   }
   
   public String toString() 
   {
      StringBuffer s = new StringBuffer();
      
      s.append( super.toString() );
      
      s.append( "\nVersions : " );

      if( this.versions != null )
      {
	 for(int i = 0 ; i < versions.size() ; i++ )
	 {
	    Version temp = (Version)versions.get(i);
	    String tempS = "\n" + ( temp != null ? temp.toString() : "NULL");
	    s.append( tempS );
	 }
      }
      
      if( this.subResources != null )
      {
         s.append( "\nSubResources : " );
        
         for(AbstractSubResource sr : this.subResources)
         {
            String tempS = "\n" + ( sr != null ? sr.toString() : "NULL");
            s.append( tempS );
         }
      }
      
      return s.toString();
   }
   
   public Object clone()
   {
      Resource o2 = null;
      
      // Adds no copying of versions, acl or sub-resources beyond what the superclass clone does.
      o2 = (Resource)super.clone();
      
      return o2;
   }
   
   public boolean validate (boolean forUpdate)  {
      // Required-field checks are ignored by default.
      return this.validate(forUpdate, true);
   }
   
   /**
    * Returns false when the superclass or the latest version validation fails.
    */
   public boolean validate (boolean forUpdate, boolean ignoreRequired)  {
      boolean retVal = super.validate(forUpdate);

      Version v = this.getLatestVersion();
      if (v != null)  {
         retVal = v.validate(forUpdate, ignoreRequired) && retVal;
      }
      return retVal;
   }
   
}
