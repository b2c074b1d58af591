package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ProfileSections are used to group the fields of a profile view, such as "Basic Information".
 * 
 * <i>To construct a ProfileSection with "Basic Information" as its name on a view</i>
 * <pre>
 * <code>
 * ProfileSection ps = new ProfileSection();
 * ps.setName("Basic Information");
 * ps.setViewId(new ProfileViewId(1234));
 * List<PropertyTypeId> propertyTypeIds = new ArrayList<PropertyTypeId>();
 * for(PropertyTypeId id: allFields)
 * {
 *      propertyTypeIds.add(id);
 * }
 * ps.setPropertyTypeIds(propertyTypeIds);
 * </code>
 * </pre>
 */
public class ProfileSection extends AbstractObject
{
  /**
   * Fixed serial version so serialized sections stay readable while the class shape is unchanged.
   */
  private static final long serialVersionUID = 7423217000836915913L;
  
  /** Property 'name' - The name of this ProfileSection */
  public static final String NAME = "name";
  
  /** Property 'Profile View Id' - The Profile View Id to which the Profile Section is mapped*/
  public static final String PROFILE_VIEW_ID = "viewId";
  
  /** Property 'Mod Date' - The Date this Profile Section was last updated */
  public static final String MODIFIED_DATE = "modifiedDate";
  
  /** Property 'Modified By' - The User who last modified the Profile Section*/
  public static final String MODIFIED_BY = "modifiedBy";
  
  /** The Property Type Id */  
  public static final String PROPERTY_TYPE_ID = "propertyTypeId";
  
  public static final String PROPERTY_TYPE_IDS = "propertyTypeIds";
  
  private String name;
  /**
   * Localized names are kept apart from the tracked properties. setLocalizedName records no
   * property change.
   */
  private Map<LocaleId, String> _i18nNameMap = new HashMap<LocaleId, String>(); 
  private ProfileViewId viewId;
  private List<PropertyTypeId> fields = new ArrayList<PropertyTypeId>();
  /**
   * Ids taken out of this section since load. Adding an id again removes it from here.
   */
  private List<PropertyTypeId> removedFields = new ArrayList<PropertyTypeId>();
  
  public ProfileSection()
  {
    super();
  }
  
  ProfileSection(ProfileSectionId sectionId, ProfileViewId profileViewId, String name, List<PropertyTypeId> fields, Date lastModifiedDate)
  {
    // The modified date comes from the caller, and the second date is the time of construction.
    super(sectionId, lastModifiedDate, new Date());
    this.name = name;
    this.viewId = profileViewId;
    
    // Copies the given ids, so later changes to the caller's list do not reach this section. The
    // list must not be null.
    this.fields.addAll(fields);
    // A section built by this package constructor is marked read-only in the base class.
    super.setIsObjectInstanceReadOnly(true);
  }
  
  /**
   * Gets the name of the ProfileSection.
   * 
   * @return Name of this ProfileSection.
   */
  public String getName()
  {
    return name;
  }
  
  /**
   * Sets the name of this profile section
   * 
   * @param name String representing the new name
   */
  public void setName(String name)
  {
    super.propertyChanged(NAME, this.name, name);
    this.name = name;
  }
  
  Map<LocaleId, String> getUpdatedLocalizedNames()
  {
    // Returns a copy, so callers cannot change the stored names. It is empty when no localized
    // name was set.
    Map<LocaleId, String> localizedNames = new HashMap<LocaleId, String>();
    
    Set<LocaleId> localeIds = _i18nNameMap.keySet();
    
    for(LocaleId localeId : localeIds)
    {
      localizedNames.put(localeId, this._i18nNameMap.get(localeId));
    }
    
    return localizedNames;
  }
  
  /**
   * Adds a localized name to this profile section using the specified locale identifier
   *
   * @param localeId Identifier locale id
   * @param name Localized name
   */
  public void setLocalizedName(LocaleId localeId, String name)
  {      
      // A later name for the same locale replaces the earlier one.
      this._i18nNameMap.put(localeId, name);
  }
  
  /**
   * Gets the ID of this ProfileSection.
   * 
   * @return ID of this ProfileSection
   */
  public ProfileSectionId getProfileSectionId()
  {
    return (ProfileSectionId)getObjectId();
  }
  
  /**
   * Gets the View Id of this ProfileSection.
   * 
   * @return View ID of this ProfileSection
   */
  public ProfileViewId getViewId()
  {
    return viewId;
  }
  
  /**
   * sets the view id for this profile section.
   * 
   * @param viewId ProfileViewID  - the new view ID for this profile section
   */
  public void setViewId(ProfileViewId viewId)
  {
    super.propertyChanged(PROFILE_VIEW_ID, this.viewId, viewId);
    this.viewId = viewId;
  }
  
  /**
   * sets PropertyTypeIds List to this profile section.
   *
   * @param propertyTypeIds PropertyTypeIds list - the new list of Property Type IDs for this profile section
   */
  public void setPropertyTypeIds(List propertyTypeIds)
  {
    // Stores the caller's list itself, so later add/remove calls change that list. removedFields
    // is left untouched.
    super.propertyChanged(PROPERTY_TYPE_IDS, this.fields, propertyTypeIds);
    this.fields = propertyTypeIds;
  }
  
  /**
   * Adds a property type Id to this profile section.
   *
   * @param propertyTypeId The property type Id to add
   */
  public void addPropertyTypeId(PropertyTypeId propertyTypeId)
  {
    // An id already present is ignored and no change is recorded.
    if (!fields.contains(propertyTypeId))
    {
    
      // The new value recorded is the single id added, not the resulting list.
      super.propertyChanged(PROPERTY_TYPE_IDS, this.fields, propertyTypeId);
    
      removedFields.remove(propertyTypeId);
      fields.add(propertyTypeId);
    }
  }
  
  /**
   * Removes a property type ID from this profile section.
   *
   * @param propertyTypeId The property type Id to remove
   */
  public void removePropertyTypeId(PropertyTypeId propertyTypeId)
  {
    // An id not present is ignored and no change is recorded.
    if (fields.contains(propertyTypeId))
    {
      super.propertyChanged(PROPERTY_TYPE_IDS, this.fields, propertyTypeId);
    
      fields.remove(propertyTypeId);
      removedFields.add(propertyTypeId);
    }
  }

  /**
   * Gets the list of property type Ids included for this profile section
   * 
   * @return List of property type Ids
   */
  public List<PropertyTypeId> getPropertyTypeIds()
  {
    // A copy, so edits go through add/removePropertyTypeId and are tracked.
    return new ArrayList<PropertyTypeId>(fields);
  }
  
  List<PropertyTypeId> getRemovedPropertyTypeIds()
  {
    return new ArrayList<PropertyTypeId>(removedFields);
  }
  
  /**
   * Clones this ProfileSection and returns a new object.
   * 
   * @return newly cloned ProfileSection
   */
  public Object clone()
  {
    ProfileSection sec;
   
    sec = (ProfileSection) super.clone();
    
    try 
    {
      sec.name = super.cloneHelper(this.name);
      sec.viewId = (ProfileViewId)cloneHelper(this.viewId);
 
      // New lists, so adding or removing ids on the clone leaves this section's lists alone. The
      // id objects themselves are shared.
      List<PropertyTypeId> clonedFields = new ArrayList<PropertyTypeId>(); 
      clonedFields.addAll(this.fields);
      sec.fields = clonedFields;

      List<PropertyTypeId> clonedRemovedFields = new ArrayList<PropertyTypeId>(); 
      clonedRemovedFields.addAll(this.removedFields);
      sec.removedFields = clonedRemovedFields;
    } 
    catch (CloneNotSupportedException e) 
    {
    }
    
    return sec;
  }
  
  /**
   * Creates a basic description of this object into a String format.
   *
   * @return string If class members are not initialized, string will contain no data
   */
  public String toString()
  {
     StringBuilder sb = new StringBuilder();
     
     sb.append(super.toString());
     sb.append(new StringBuilder("\nName: ").append(this.name).toString());
     sb.append(new StringBuilder("\nViewId: ").append(this.viewId).toString());
     // Section id is the object id held by the base class.
     sb.append(new StringBuilder("\nSectionId: ").append(this.objectId).toString());
     sb.append("\nPROPERTYTYPEIDS:");
    
     for(PropertyTypeId ptId: this.fields)
     {
       sb.append(new StringBuilder("\n****** ").append(ptId).toString());
     }
     
     return sb.toString();
  }
}
