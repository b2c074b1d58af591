package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.admin.objectprofile.cache.ObjectProfileResourceAssociationCache;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.ObjectIdOrder;
import com.prilaro.sdk.common.Util;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Object profile holding a set of profile object types and resource
 * associations (such as reports).
 */
public class ObjectProfile extends AbstractObject
{
	private static final String COPYRIGHT = "\ufffd Copyright Acme Software 2005, 2010.";

	private static final long serialVersionUID = -1470927129261625375L;

	public final static String OBJECT_PROFILE_ID = "objectProfileId";
	public final static String NAME = "name";
	public final static String DESCRIPTION = "description";
	public final static String OBJECT_TYPES = "objectTypes";
	public final static String IS_DEFAULT = "isDefault";
	public final static String IS_FALLBACK = "isFallback";
	public final static String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";
	public final static String IS_DISABLED = "isDisabled";
	public final static String IS_DELETED = "isDeleted";
	public final static String RESOURCE_ASSOCIATIONS = "resourceAssociations";

	private String name;
	private String description;
	/**
	 * Flags start false so the getters never unbox null on an instance built with the no-argument
	 * constructor. The other constructor stores whatever Booleans it is given.
	 */
	private Boolean isDefaultSelection = new Boolean(false);
	private Boolean isFallback = new Boolean(false);
	private Boolean isSuppliedByVendor = new Boolean(false);
	private Boolean isDisabled = new Boolean(false);
	private Boolean isDeleted = new Boolean(false);
	private Map<ContentTypeId, ProfileObjectType> objectTypes = new TreeMap<ContentTypeId, ProfileObjectType>();
	/**
	 * Must hold the same ProfileObjectType instances as objectTypes, keyed by content type ID
	 * together with object order. Every write goes through putItem or addType so the two maps stay
	 * in step.
	 */
	private Map<ObjectIdOrder, ProfileObjectType> objectTypesSorted = new TreeMap<ObjectIdOrder, ProfileObjectType>(); //objectTypes by order
	private List<ContentTypeId> deletedObjectTypes = new ArrayList<ContentTypeId>();
	private List<ResourceId> _reportIds = new ArrayList<ResourceId>();
	/**
	 * Keyed by association type. Each list holds only associations of that type.
	 */
	private Map<Integer, List<ObjectProfileResourceAssociation>> resourceAssociations = new HashMap<Integer, List<ObjectProfileResourceAssociation>>();
	/**
	 * True once associations were set or added on this instance. Until then reads come from the
	 * cache.
	 */
	private boolean isResAssociationsPopulated = false;

	/**
	 * Constructor.
	 */
	public ObjectProfile()
	{
		super();
	}

	ObjectProfile(ObjectProfileId profileId, Date lastModified, String name, String description, 
		Boolean isDefault, Boolean isFallback, Boolean isSuppliedByVendor,
		Boolean isDisabled, Boolean isDeleted, List types)
	{
		super(profileId, lastModified, new Date());
		this.name = name;
		this.description = description;
		isDefaultSelection = isDefault;
		this.isFallback = isFallback;
		this.isSuppliedByVendor = isSuppliedByVendor;
		this.isDisabled = isDisabled;
		this.isDeleted = isDeleted;
		// Every element must be a ProfileObjectType or the cast throws ClassCastException.
		for(int i = 0; i < types.size(); ++i)
		{
			ProfileObjectType pot = (ProfileObjectType)types.get(i);
			addType(pot);
		}
		// Types are loaded through addType, which records no property change, before the instance
		// is marked read-only.
		super.setIsObjectInstanceReadOnly(true);
	}

   /**
    * Returns ID of the object profile.
    * @return Object profile ID.
    */
	public ObjectProfileId getObjectProfileId()
	{
		return (ObjectProfileId)getObjectId();
	}

    /**
     * Returns name of this entry.
     * @return Name of this entry.
     */
	public String getName()
	{
		return this.name;
	}

    /**
     * Sets name of this entry.
     * 
     * @param name Name of this object profile.
     */
	public void setName(String name)
	{
		// propertyChanged is called before the assignment so it sees the old value.
		super.propertyChanged(NAME, this.name, name);
		this.name = name;
	}

    /**
     * Returns description of this entry.
     * @return Description of this entry.
     */
	public String getDescription()
	{
		return this.description;
	}

     /**
     * Sets the description for this entry.
     * 
     * @param description Description for this object profile.
     */
	public void setDescription(String description)
	{
		super.propertyChanged(DESCRIPTION, this.description, description);
		this.description = description;
	}

    /**
     * Returns all the ProfileObjectTypes of this object profile, sorted by object order. {@link com.prilaro.sdk.admin.objectprofile.ProfileObjectType}
     * @return List of ProfileObjectType objects.
     */
	public List<ProfileObjectType> getObjectTypes()
	{
		// A new list on each call, so callers cannot change the internal maps, though the
		// ProfileObjectType items are shared.
		List<ProfileObjectType> list = new ArrayList<ProfileObjectType>();
		list.addAll(objectTypesSorted.values());
		return list;
	}

    /**
     * Returns the specified ProfileObjectType of this object profile. {@link com.prilaro.sdk.admin.objectprofile.ProfileObjectType}
     * @param contentTypeId ID of ProfileObjectType to return.
     * @return Specified ProfileObjectType.
     */
    public ProfileObjectType getObjectType(ContentTypeId contentTypeId)
	{
		return objectTypes.get(contentTypeId);
	}

    /**
     * Sets a ProfileObjectType for this object profile.
     * @param objectType ProfileObjectType object type.
     */
    public void setObjectType(ProfileObjectType objectType)
    {
        // Goes through setObjectTypes so the same change and ordering rules apply to a single
        // type.
        List<ProfileObjectType> list = new ArrayList<ProfileObjectType>();
        list.add(objectType);
        setObjectTypes(list);
    }

    /**
     * Indicates whether the object profile is the default profile.
     * 
     * @return TRUE if entry is the default entry; otherwise, FALSE.
     */
	public boolean getIsDefaultSelection()
	{
		return isDefaultSelection.booleanValue();
	}

     /**
     * Sets whether this object profile is the default profile.
     *
     * @param isDefaultSelection TRUE for the default selection; otherwise, FALSE.
     */
	public void setIsDefaultSelection(boolean isDefaultSelection)
	{
		Boolean newIsDefault = new Boolean(isDefaultSelection);
		super.propertyChanged(IS_DEFAULT, this.isDefaultSelection, newIsDefault);
		this.isDefaultSelection = newIsDefault;
	}

	/**
     * Returns TRUE if a deleted flag is marked for this object profile.
     * Returns FALSE if no deleted flag is marked for this object profile.
     * @return Boolean value set for this entry.
     */
	public boolean getIsDeleted()
	{
		return this.isDeleted.booleanValue();
	}

    /**
     * Returns TRUE if a disabled flag is marked for this object profile.
     * Returns FALSE if no disabled flag is marked for this object profile.
     * @return Boolean value set for this entry.
     */
	public boolean getIsDisabled()
	{
		return this.isDisabled.booleanValue();
	}

    /**
     * Returns TRUE if a fallback flag is marked for this object profile.
     * Returns FALSE if no fallback flag is marked for this object profile.
     * @return Boolean value set for this entry.
     */
	public boolean getIsFallback()
	{
		return this.isFallback.booleanValue();
	}

    /**
     * Marks this object profile as a fall-back object profile.
     * @param isFallback TRUE for fallback profile; otherwise, FALSE.
     */
	public void setIsFallback(boolean isFallback)
	{
		Boolean newIsFallback = new Boolean(isFallback);
		super.propertyChanged(IS_FALLBACK, this.isFallback, newIsFallback);
		this.isFallback = newIsFallback;
	}

	/**
     * Returns TRUE if this object profile is vendor-supplied.
     * Returns FALSE if this object profile is not vendor-supplied.
     * @return Boolean value of whether this profile is vendor-supplied.
     */
	public boolean getIsSuppliedByVendor()
	{
		return this.isSuppliedByVendor.booleanValue();
	}

    /**
     * Specifies whether this object profile is vendor-supplied.
     * 
     * @param isSuppliedByVendor TRUE if the object profile is supplied
     * by the vendor; otherwise, FALSE.
     */
	public void setIsSuppliedByVendor(boolean isSuppliedByVendor)
	{
		Boolean newIsSuppliedByVendor = new Boolean(isSuppliedByVendor);
		super.propertyChanged(IS_SUPPLIED_BY_VENDOR, this.isSuppliedByVendor, newIsSuppliedByVendor);
		this.isSuppliedByVendor = newIsSuppliedByVendor;
	}

    /**
     * Used to add ObjectProfileType objects to this object profile.
     * Entries whose object order changed are reordered together with the
     * existing entries.
     * @param objectTypeList List of ProfileObjectType objects.
     */
	public void setObjectTypes(List objectTypeList)
	{
		// Work on a copy so propertyChanged is given the old and new maps as separate objects.
		// objectTypes is replaced only when something changed.
		Map<ContentTypeId, ProfileObjectType> tempMap = new TreeMap<ContentTypeId, ProfileObjectType>();
		tempMap.putAll(objectTypes);
		boolean changed = false;
		List<ProfileObjectType> newOrderedObjects = new ArrayList<ProfileObjectType>();
		for(int i = 0; i < objectTypeList.size(); ++i)
		{
			ProfileObjectType objectType = (ProfileObjectType)objectTypeList.get(i);
			ProfileObjectType currObj = tempMap.get(objectType.getContentTypeId());
			// An entry whose ID already exists at the same order is replaced only when it has
			// pending property changes. An unchanged one is skipped and records nothing.
			if (currObj != null && currObj.getObjectOrder() == objectType.getObjectOrder())
			{
				if (objectType.getChangedPropertyNames().length > 0)
				{
					// Same order means the same sorted key, so the live sorted map can be updated
					// in place here.
					putItem(objectType, tempMap, objectTypesSorted);
					// Setting a type again cancels an earlier removal recorded in
					// deletedObjectTypes.
					deletedObjectTypes.remove(objectType.getContentTypeId());
					changed = true;
				}
			}
			else
			{
				// New or reordered entries are taken out of the copy so they can be merged back as
				// a group by Util.putItems.
				newOrderedObjects.add(objectType);
				tempMap.remove(objectType.getContentTypeId());
				deletedObjectTypes.remove(objectType.getContentTypeId());
				changed = true;
			}
		}
		if (newOrderedObjects.size() > 0)
		{
			Map map = Util.putItems(tempMap, newOrderedObjects);
			tempMap.clear();
			// Both maps are rebuilt from the merged result so the sorted keys match the orders it
			// holds.
			objectTypesSorted.clear();
			putItems(map, tempMap, objectTypesSorted);
		}
		if(changed)
		{
			// Called before the assignment so the recorded old value is the previous map.
			super.propertyChanged(OBJECT_TYPES, objectTypes, tempMap);
			objectTypes = tempMap;
		}
	}

    /**
     * Removes the specified ObjectProfileType object from this object profile.
     * @param contentTypeId Content type ID of the ObjectProfileType to remove.
     */
	public void removeObjectType(ContentTypeId contentTypeId)
	{
		Map<ContentTypeId, ProfileObjectType> tempMap = new TreeMap<ContentTypeId, ProfileObjectType>();
		tempMap.putAll(objectTypes);
		tempMap.remove(contentTypeId);
		// The remaining entries are passed through Util.reorderItems, and both maps are rebuilt
		// from its result.
		Map map = Util.reorderItems(tempMap, 1);
		tempMap.clear();
		objectTypesSorted.clear();
		putItems(map, tempMap, objectTypesSorted);

		super.propertyChanged(OBJECT_TYPES, objectTypes, tempMap);
		objectTypes = tempMap;

		// The ID is recorded even when it was not present in objectTypes.
		deletedObjectTypes.add(contentTypeId);
	}
	
	@SuppressWarnings("unchecked")
	private void putItems(Map map, Map<ContentTypeId, ProfileObjectType> targetMap, 
		Map<ObjectIdOrder, ProfileObjectType> sortedMap)
	{
		Iterator it = map.values().iterator();
		while(it.hasNext())
		{
			ProfileObjectType pot = (ProfileObjectType)it.next();
			putItem(pot, targetMap, sortedMap);
		}
	}
	
	private void putItem(ProfileObjectType pot, Map<ContentTypeId, ProfileObjectType> targetMap,
		Map<ObjectIdOrder, ProfileObjectType> sortedMap)
	{
		targetMap.put(pot.getContentTypeId(), pot);
		sortedMap.put(new ObjectIdOrder(pot.getContentTypeId(), pot.getObjectOrder()), pot);
	}
	
	@SuppressWarnings("unchecked")
	void addType(ProfileObjectType pot)
	{
		objectTypes.put(pot.getContentTypeId(), pot);
		objectTypesSorted.put(new ObjectIdOrder(pot.getContentTypeId(), pot.getObjectOrder()), pot);
	}
	
	/**
	 * Returns the live list, so a caller's changes alter what this profile reports as deleted.
	 */
	List getDeletedObjectTypes()
	{
		return deletedObjectTypes;
	}
	
    /**
     * Returns report resource IDs associated with this object profile.
     * @return List of report ResourceId objects associated with this object profile.
     */
    public List<ResourceId> getReportIds()
    {
		// Report associations are read with type 4, and setReportIds writes the same value, so the
		// two must stay equal.
		List<ObjectProfileResourceAssociation> reportIdAssociations = getResourceAssociations(ObjectProfileConstants.RESOURCE_ASSOCIATION_REPORT);

		List<ResourceId> reportIdList = new ArrayList<ResourceId>();
		for (ObjectProfileResourceAssociation association : reportIdAssociations) {
			reportIdList.add(association.getResourceId());
		}

		return reportIdList;
    }

    /**
     * Associates the given report resource IDs with this object profile.
     * IDs that are already associated are removed from the passed list.
     * @param reportIds List of report ResourceId objects to associate to this object profile.
     */
    public void setReportIds(List<ResourceId> reportIds)
    {
		// IDs already associated are removed from the caller's list. That list must therefore be
		// modifiable whenever any reports exist.
		List<ResourceId> currentList = getReportIds();

		for (ResourceId currentId : currentList) {
			reportIds.remove(currentId);
		}

		List<ObjectProfileResourceAssociation> newList = new ArrayList<ObjectProfileResourceAssociation>();
		for (ResourceId reportId : reportIds) {
			ObjectProfileResourceAssociation association = new ObjectProfileResourceAssociation();
			association.setObjectProfileId(getObjectProfileId());
			association.setResourceId(reportId);
			association.setType(ObjectProfileConstants.RESOURCE_ASSOCIATION_REPORT);
			newList.add(association);
		}
		
		// This merges rather than replaces, so reports already associated are kept and only the
		// remaining IDs are appended.
		setResourceAssociations(newList);
    }

    /**
     * Returns resource associations of this object profile.
     * @return List of ObjectProfileResourceAssociation objects.
     */
    public List<ObjectProfileResourceAssociation> getResourceAssociations() {
		List<ObjectProfileResourceAssociation> list = new ArrayList<ObjectProfileResourceAssociation>();

		// Once associations have been set or added on this instance, the cache is no longer
		// consulted. Until then every read goes to ObjectProfileResourceAssociationCache.
		if (isResAssociationsPopulated) {
			for (List<ObjectProfileResourceAssociation> subList : resourceAssociations
					.values()) {
				list.addAll(subList);
			}
			return list;
		}

		list = ObjectProfileResourceAssociationCache.getAssociations(getObjectProfileId());

		return list; 
    }
    
    /**
     * Returns resource associations of this object profile of a given type.
     * @param type Association type.
     * @return List of ObjectProfileResourceAssociation objects.
     */
    public List<ObjectProfileResourceAssociation> getResourceAssociations(int type) {
		if (isResAssociationsPopulated) {
			List<ObjectProfileResourceAssociation> list = resourceAssociations
					.get(new Integer(type));

			// A missing type yields a fresh empty list. An existing type returns the internal list
			// itself, so changes to it alter this profile.
			return list == null ? new ArrayList<ObjectProfileResourceAssociation>()
					: list;
		}

		List<ObjectProfileResourceAssociation> items = ObjectProfileResourceAssociationCache.getAssociations(
				getObjectProfileId(), type);

		// A null from the cache becomes an empty list so callers can iterate without a check.
		if (items == null) {
			return new ArrayList<ObjectProfileResourceAssociation>();
		}

		return items;

    }
    
    /**
     * Set resource associations
     * @param associations - A list of ObjectProfileResourceAssociation objects
     */
    
    public void setResourceAssociations(List<ObjectProfileResourceAssociation> associations) {

		// Associations so far read only from the cache are loaded first so they are kept.
		if (!isResAssociationsPopulated) {
			List<ObjectProfileResourceAssociation> cached = getResourceAssociations();
			if (cached != null) {
				for (ObjectProfileResourceAssociation existing : cached) {
					addResourceAssociation(existing);
				}
			}
		}

		Map<Integer, List<ObjectProfileResourceAssociation>> tmpMap = new HashMap<Integer, List<ObjectProfileResourceAssociation>>();

		for (ObjectProfileResourceAssociation association : associations) {
			Integer type = new Integer(association.getType());

			List<ObjectProfileResourceAssociation> tmpList = tmpMap.get(type);

			if (tmpList == null) {
				tmpList = new ArrayList<ObjectProfileResourceAssociation>();
				tmpMap.put(type, tmpList);
			}

			tmpList.add(association);
		}

		// The recorded new value is only the associations passed in, grouped by type, not the
		// merged result.
		propertyChanged(RESOURCE_ASSOCIATIONS, resourceAssociations, tmpMap);

		// merge the new associations, grouped by type, into the existing map
		Iterator<Integer> it = tmpMap.keySet().iterator();

		while (it.hasNext()) {
			Integer type = it.next();
			List<ObjectProfileResourceAssociation> newList = tmpMap.get(type);
			List<ObjectProfileResourceAssociation> oldList = resourceAssociations
					.get(type);

			// A new type takes the grouped list as is. An existing type has the new entries
			// appended, and nothing is removed here.
			if (oldList == null) {
				resourceAssociations.put(type, newList);
			} else {
				oldList.addAll(newList);
			}
		}

		// Set even for an empty argument, which still switches later reads away from the cache.
		isResAssociationsPopulated = true;

    }

    /**
     * Adds without recording a property change. The boxed type key matches the Integer keys used
     * elsewhere.
     */
    void addResourceAssociation(ObjectProfileResourceAssociation association) {
		List<ObjectProfileResourceAssociation> associations = resourceAssociations
				.get(association.getType());

		if (associations == null) {
			associations = new ArrayList<ObjectProfileResourceAssociation>();
			resourceAssociations.put(association.getType(), associations);
		}

		associations.add(association);

		isResAssociationsPopulated = true;

    }
    
    /**
     * Returns the changed property names, including objectTypes if any
     * object type has changed.
     */
    @Override
    public String[] getChangedPropertyNames()
    {
        String[] props = super.getChangedPropertyNames();
        List<String> list = Util.convertToList(props);
        List otList = getObjectTypes();
        for(int i = 0; i < otList.size(); ++i)
        {
            ProfileObjectType pot = (ProfileObjectType)otList.get(i);
            // objectTypes is reported once if any contained type has pending changes, even when
            // the map itself was never replaced.
            if (pot.getChangedPropertyNames().length > 0 && !list.contains(OBJECT_TYPES)) 
            {
                list.add(OBJECT_TYPES);
                break;
            }
        }
        String[] names = new String[list.size()];
        list.toArray(names);
        return names;
    }

    /** 
	 * Creates as deep copy of this object.
	 */
    @Override
    public Object clone()
    {
        try
        {
            ObjectProfile op = (ObjectProfile) super.clone();
            
            // clone all instance variables appropriately
            
            if (name != null)
                op.name = super.cloneHelper(name);
            
            if (description != null)
                op.description = super.cloneHelper(description);
            
            if (isDefaultSelection != null)
                op.isDefaultSelection = super.cloneHelper(isDefaultSelection);
            
            if (isDisabled != null)
                op.isDisabled = super.cloneHelper(isDisabled);
            
            if (isFallback != null)
                op.isFallback = super.cloneHelper(isFallback);
            
            if (isDeleted != null)
                op.isDeleted = super.cloneHelper(isDeleted);
            
            if (isSuppliedByVendor != null)
                op.isSuppliedByVendor = super.cloneHelper(isSuppliedByVendor);
            
            //declare empty maps and populate them
            op.objectTypes = (Map<ContentTypeId, ProfileObjectType>)super.cloneHelper(new TreeMap<ContentTypeId, ProfileObjectType>());
            op.objectTypesSorted = (Map<ObjectIdOrder, ProfileObjectType>)super.cloneHelper(new TreeMap<ObjectIdOrder, ProfileObjectType>());
            op.deletedObjectTypes = new ArrayList<ContentTypeId>(deletedObjectTypes);
            
            if (objectTypes != null)
            {
            	Iterator it = objectTypes.values().iterator();
            	while(it.hasNext())
            	{
            		ProfileObjectType pot = (ProfileObjectType)it.next();
            		if (pot != null)
            		{
            			op.addType((ProfileObjectType)pot.clone());
            		}
            	}
            }
            
            op.resourceAssociations = new HashMap<Integer, List<ObjectProfileResourceAssociation>>();
            
            Iterator it = resourceAssociations.keySet().iterator();
            
            while (it.hasNext()) {
            	Integer type = (Integer)it.next();
            	// The cast relies on every stored list being an ArrayList, which holds for all
            	// lists created in this class.
            	ArrayList<ObjectProfileResourceAssociation> associations = (ArrayList)resourceAssociations.get(type);
            	List clonedList = (ArrayList<ObjectProfileResourceAssociation>)super.cloneHelper(associations);
            	
            	op.resourceAssociations.put(type, clonedList);
            }

            if (op.resourceAssociations.size() > 0) {
            	op.setReportIds(
            			(ArrayList<ResourceId>)super.cloneHelper((ArrayList)_reportIds));
            }
            
            return op;
        }
        catch(CloneNotSupportedException ex)
        {
            // Callers must handle a null result when cloning is not supported.
            return null;
        }
    }

	/**
	 * Clearing the flag sends the next read back to the cache.
	 */
	void clearResourceAssociations() {
		resourceAssociations.clear();

		isResAssociationsPopulated = false;
	}
}
