package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * A collection of properties predefined.
 *
 */

public class Bundle extends AbstractObject
{

    /**
     * Keyed by property name, so getProperties() returns properties in name order, and a second
     * property with the same name replaces the first.
     */
    private TreeMap<String, Property> properties = new TreeMap<String, Property>();
    private ResourceId resourceId;
    private VersionId versionId;
    private BundleTypeId bundleTypeId;

    public static final String BUNDLE_ID = "bundleId";
    
    public static final String PROPERTIES = "properties";
    
    public static final String RESOURCE_ID = "resourceId";
    
    public static final String VERSION_ID = "versionId";

    public static final String BUNDLE_TYPE_ID = "bundleTypeId";
    
    public Bundle()
    {
    	super();
    }
    /**
     * To construct a new bundle.
     * @param props list of new properties.
     * @param bundleType bundle type for the bundle.
     */
    public Bundle(ArrayList<Property> props, BundleType bundleType)
    {
	super();
	// The current map is still empty here, so the whole list is recorded as a change from an empty
	// list. bundleTypeId is still null, so setBundleType looks up the old definition with a null
	// id.
	setProperties(props);
	setBundleType(bundleType);
    }
    
    /**
     * for internal use by SDK only. Constructs a new Bundle object from the given VO.
     * 
     * @param vo bundle value object
     */
    Bundle(ResourceBundleVO vo)
    {
    	// vo.getDefinition() must be non-null. Each VO id is mapped to its SDK id type before the
    	// main constructor runs.
    	this(ObjectIdMapper.getSDKBundleId(vo.getBundleId()),
    			vo.getModifyDate(), vo.getRetrieveDate(),
    	    	getSDKProperties(vo.getProperties()),
    		    ObjectIdMapper.getSDKResourceId(vo.getResourceId()),
    	    	ObjectIdMapper.getSDKVersionId(vo.getVersionId()),
    	    	ObjectIdMapper.getSDKBundleTypeId(vo.getDefinition().getBundleDefId()));
    }
    
    /**
     * Converts in list order. An empty list gives an empty result.
     */
    private static List<Property> getSDKProperties(List<ResourcePropertyVO> propertyVOs)
    {
    	List<Property> props = new ArrayList<Property>();
		
		for (int i=0;i<propertyVOs.size();i++)
		{
			Property prop = RepositoryVOMapper.getProperty(propertyVOs.get(i));
			props.add(prop);
		}
    	return props;
    }
    private List<ResourcePropertyVO> getPropertyVOs(List<Property> props)
    {
    	List<ResourcePropertyVO> propertyVOs = new ArrayList<ResourcePropertyVO>();
		for (int i=0;i<props.size();i++)
		{
			ResourcePropertyVO propVO = RepositoryVOMapper.getResourcePropertyVO(props.get(i));
			propertyVOs.add(propVO);
		}
    	return propertyVOs;
    }
    
    /**
     * Builds the value object for this bundle from its changed properties.
     * 
     * @return bundle value object
     */
    ResourceBundleVO getResourceBundleVO()
    {
    	// The VO comes from the recorded change map. Setters must therefore record each change
    	// with propertyChangedVO, or that change is not sent.
    	HashMap changes = getVOChangedPropeties();
    	return ResourceBundleVO.convert(this, changes);
    }
    
    Bundle(BundleId bundleId,      //object id
	    Date lastModifyDate, //object metadata
	    Date retrieveDate, //object metadata
	    List<Property> props, // bundle property
	    ResourceId resourceId,
	    VersionId versionId,
	    BundleType bundleType)
    {
	// bundleType must be non-null. Only its id is kept, and the type is looked up again through
	// MetadataCache when needed.
	this(bundleId, lastModifyDate, retrieveDate, props, resourceId, versionId, bundleType.getBundleTypeId());
    }
    
    /**
     * for internal use by SDK only.
     * @param bundleId
     * @param lastModifyDate
     * @param retrieveDate
     * @param props
     * @param resourceId
     * @param versionId
     * @param bundleTypeId
     */
    Bundle(BundleId bundleId,      //object id
    	    Date lastModifyDate, //object metadata
    	    Date retrieveDate, //object metadata
    	    List<Property> props, // bundle property
    	    ResourceId resourceId,
    	    VersionId versionId,
    	    BundleTypeId bundleTypeId)
        {
    	super(bundleId, lastModifyDate, retrieveDate);
    	populatePropTree(props);
    	this.resourceId = resourceId;
    	this.versionId = versionId;
    	this.bundleTypeId = bundleTypeId;
        }
    /**
     * Replaces the map rather than merging into it, so any property missing from props is dropped.
     * With duplicate names, the later entry wins.
     */
    private void populatePropTree(List<Property> props)
    {
    	properties = new TreeMap<String, Property>();
    	for (int i=0; i<props.size(); i++)
    	{
    		Property p = props.get(i);
    		properties.put(p.getName(), p);
    	}
    }
    public BundleId getBundleId()
    {
	return (BundleId) objectId;
    }

    /**
     * 
     * @return Get this Bundle's property list.
     */
    public ArrayList<Property> getProperties()
    {
    	// A new list on each call, so adding or removing entries does not affect the bundle until
    	// setProperties is called. The Property objects are the same instances held in the map, so
    	// changing their values changes this bundle directly.
    	ArrayList<Property> props = new ArrayList<Property>();
    	props.addAll(properties.values());
    	return props;
    }
	public Property getProperty(String name) 
	{
		return properties.get(name);
	}
	/**
	 * Works for properties defined in the bundle type. 
	 * NOTE: Also performs a fetch from the metadata service - avoid using in 
	 * a loop.
	 * 
	 * @param propertyTypeId
	 * @return the property
	 */
	public Property getProperty(PropertyTypeId propertyTypeId)
	{
    	// Call containsPropertyType first when the id may not belong to this bundle type.
    	// getPropertyType can return null, and getName() would then throw.
    	BundleType bundleType = getBundleType();
    	PropertyType propertyType = bundleType.getPropertyType(propertyTypeId); //fetched from metadata
    	return getProperty(propertyType.getName());
	}
    /**
     * Get resource id associated with this bundle.
     * 
     * @return Resource id
     */
    public ResourceId getResourceId()
    {
	return resourceId;
    }

    /**
     * Get version id associated with this bundle
     * 
     * @return Version id
     */
    public VersionId getVersionId()
    {
	return versionId;
    }

    /**
     * Get bundle-type associated with this bundle
     * 
     * @return bundle type
     */
    public BundleType getBundleType()
    {
	// Resolved on every call; the bundle holds only the type id.
	return MetadataCache.getBundleType(bundleTypeId);
    }

    // ---------- Setters ----------
    /**
     * Set the resource for this bundle. It allows move bundle from one resource to another resource or De-association.
     *
     * @param resourceId Resource id to be set
     */
    public void setResourceId(ResourceId resourceId)
    {
	// The change is recorded in both SDK-id and VO-id form before the field is overwritten, so the
	// old value is still available.
	propertyChanged(RESOURCE_ID, this.resourceId, resourceId);

	propertyChangedVO(RESOURCE_ID, ObjectIdMapper.getVOResourceId(this.resourceId), ObjectIdMapper.getVOResourceId(resourceId));
	
	this.resourceId = resourceId;
    }
    
    /**
     * Set the version for this bundle. It allows move bundle from one resource/version to another resource/version or De-association.
     *
     * @param versionId Version id to be set
     */
    public void setVersionId(VersionId versionId)
    {
	propertyChanged(VERSION_ID, this.versionId, versionId);

	propertyChangedVO(VERSION_ID, ObjectIdMapper.getVOVersionId(this.versionId), ObjectIdMapper.getVOVersionId(versionId));
	
	this.versionId = versionId;
    }

    /**
     * Set Properties for this bundle. This should be done cautiously when modifying.
     * getProperties() should be called first then property values should be modified in that list and then setProperties() should be called
     * 
     * @param props List of properties to be set
     */
    public void setProperties(ArrayList<Property> props)
    {
    // The old VO list must be built from the current map before populatePropTree replaces it.
    // Otherwise the new list would be recorded as both old and new.
    propertyChangedVO(PROPERTIES, getPropertyVOs(getProperties()), getPropertyVOs(props));

	populatePropTree(props);
    }

    /**
     * Set the Bundle Type to be associated with this bundle.
     *
     * @param bundleType
     */
    public void setBundleType(BundleType bundleType)
    {
	// bundleType must be non-null. getBundleType() below reads the current bundleTypeId, so both
	// recording calls must come before the assignment.
	propertyChanged(BUNDLE_TYPE_ID, bundleTypeId, bundleType.getBundleTypeId());

	propertyChangedVO("bundleDef", MetadataVOMapper.getBundleDefinitionVO(getBundleType()),
		MetadataVOMapper.getBundleDefinitionVO(bundleType));
	
	this.bundleTypeId = bundleType.getBundleTypeId();
    }
    
    boolean containsPropertyType(PropertyTypeId propertyTypeId)
    {
    	//verify the property is valid as defined in the bundle type
    	//Call has side effect of fetching metadata if needed
    	BundleType bundleType = getBundleType();
    	PropertyType propertyType = bundleType.getPropertyType(propertyTypeId);
    	if (propertyType != null)
    		return true;
    	else
    		return false;
    }
    
    /**
     * Set a value for a property. The property list is rebuilt
     * and passed to setProperties().
     * 
     * @param propertyTypeId
     * @param value
     */
    void setPropertyValue(PropertyTypeId propertyTypeId, Object value)
    {
    	// A property type outside this bundle type is ignored without any error.
    	if (containsPropertyType(propertyTypeId) == false)
    		return;
     
    	ArrayList<Property> newProperties = new ArrayList<Property>();
    	
    	List<Property> properties = getProperties();
    	if (properties == null)
    		return;
    	for (int i=0; i<properties.size(); i++)
    	{
    		Property property = properties.get(i);
    		// Every property is kept in the rebuilt list; only the one matching the type id gets
    		// the new value. Passing the list through setProperties records the change.
    		if (property.getPropertyType().getPropertyTypeId().equals(propertyTypeId))
    			property.setPropertyValue(value);
    		newProperties.add(property);
    	}
    	setProperties(newProperties);
    }

    /*
     * Override methods
     */
    @Override
    public boolean equals(Object object)
    {
	return super.equals(object);
    }

    /**
     * Override it to provide more informative debugging metadata.
     */
    public String toString()
    {
	StringBuffer sBuffer = new StringBuffer();

	sBuffer.append(super.toString());
	sBuffer.append("Properties : " + 
		(properties != null ? properties.toString() : "null") + "\n");
	sBuffer.append("ResourceId : " + 
		(resourceId != null ? resourceId.toString() : "null") + "\n");
	sBuffer.append("VersionId : " + 
		(versionId != null ? versionId.toString() : "null") + "\n");
	sBuffer.append("BundleTypeId : " + 
		(bundleTypeId != null ? bundleTypeId.toString() : "null") + "\n");

	return sBuffer.toString();
    }
    public Object clone()
    {
    	Bundle clone = null;
    	clone = (Bundle) super.cloneHelper();
    	try {
            // Each Property is cloned too, so the clone's values are its own.
            clone.properties = (TreeMap<String, Property>) properties.clone();
            for (Map.Entry<String, Property> entry : clone.properties.entrySet())
                entry.setValue((Property) entry.getValue().clone());
       	    clone.resourceId = (ResourceId)super.cloneHelper(resourceId);
       	    clone.versionId = (VersionId)super.cloneHelper(versionId);
       	    clone.bundleTypeId = (BundleTypeId)super.cloneHelper(bundleTypeId);
        } catch (CloneNotSupportedException e) {}
    	return clone;
    }

	@Override
	public boolean validate(boolean forUpdate) 
	{
		// Default validation skips required-attribute checks (ignoreRequired is true).
		return validate(forUpdate, true);
	}

	/**
	 * 
	 * @param ignoreRequired when true don't validate required attributes
	 * @return
	 */
		public boolean validate(boolean forUpdate, boolean ignoreRequired) 
		{
			super.validate(forUpdate);
			if (properties != null)
			{
				Iterator it = properties.values().iterator();
				while (it.hasNext())
				{					
					Property property = (Property)it.next();
					// Properties are validated in name order.
					property.validate(forUpdate, ignoreRequired);
				}
				return true;
			}
			return true;
		}
	}
