/*
 * Trigger action that rewrites a configured set of properties on the resource passed to the call.
 * The constructor turns the comma-separated "properties" attribute of bundle.property names into
 * property types through the metadata service. process then reads each property's current value
 * from the latest version, asks the subclass for new values through getNewValues, writes them onto
 * the resource and returns it.
 */
package com.prilaro.sdk.trigger.object;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.repository.Property;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.Version;
import com.prilaro.sdk.trigger.AbstractTriggerAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SetPropertiesAction extends AbstractTriggerAction {
    /**
     * Both maps are filled only in the constructor and keyed so process can walk the configured
     * property types.
     */
    private Map<String, PropertyTypeId> propertyNameToId = new HashMap<String, PropertyTypeId>();
    private Map<PropertyTypeId, PropertyType> propertyTypes = new HashMap<PropertyTypeId, PropertyType>();
    
    

    public SetPropertiesAction(OpenpagesSession session, Map<String, Object> actionAttributes) {
	super(session, actionAttributes);
	try {
	    MetaDataService metadataService = session.getMetaDataService();
	    
	    String properties = (String) actionAttributes.get("properties");
	    String[] propertyNames = properties.split(",");
	    Map<String,PropertyType> tmpMap = new HashMap<String,PropertyType>();
	    
	    for(String name: propertyNames) {
		String fullname = name.trim();  
		// tmpMap holds every property of each bundle already fetched, under its bundle.property
		// name, so several names from one bundle fetch that bundle type once.
		PropertyType cachedPT = tmpMap.get(fullname);
		if(cachedPT == null) {
		    // Splits at the first dot, so "Risk.Level" gives bundle "Risk" and property "Level";
		    // any further dots stay in the property part.
		    int dotIndex = fullname.indexOf(".");
		    String bundleName = fullname.substring(0, dotIndex);
		    String propName = fullname.substring(dotIndex+1);
		    
		    BundleType bundleType = metadataService.getBundleType(bundleName);
		    List<PropertyType> propertyTypeList = bundleType.getPropertyTypes();
		    for(PropertyType pt: propertyTypeList) {
			String pFullName = bundleType.getName()+'.'+pt.getName();
			tmpMap.put(pFullName, pt);
			if(pt.getName().equals(propName)) {
			    propertyNameToId.put(fullname, pt.getPropertyTypeId());
			    propertyTypes.put(pt.getPropertyTypeId(), pt);
			}
		    }
		}else {
		    propertyNameToId.put(fullname, cachedPT.getPropertyTypeId());
		    propertyTypes.put(cachedPT.getPropertyTypeId(), cachedPT);
		}
	    }
	}catch(Exception e) {
	    // Any failure during setup is logged and not rethrown; the maps keep whatever entries were
	    // resolved before it.
	    LoggerFactory.getLogger().error(e);
	}
    }

    @Override
    protected Object process(Object[] args) {
	Resource resource = null;
	// The last Resource argument is the one updated.
	for(Object arg: args) {
	    if(arg instanceof Resource) {
		resource = (Resource)arg;
	    }
	}
	
	Version version = resource.getLatestVersion();
	Map<PropertyTypeId, Object> currentValues = new HashMap<PropertyTypeId, Object>();
	for(PropertyType propertyType: propertyTypes.values()) {
	    Bundle bundle = version.getBundle(propertyType.getBundleTypeId());
	    Property property = bundle.getProperty(propertyType.getName());
	    currentValues.put(propertyType.getPropertyTypeId(), property.getValue());
	}
	
	// The subclass gets the current value of every configured property keyed by type id; any id
	// missing from its result is written back as null.
	Map<PropertyTypeId, Object> newValues = getNewValues(currentValues);
	
	for(PropertyType propertyType: propertyTypes.values()) {
	    Object newValue = newValues.get(propertyType.getPropertyTypeId());
	    resource.setPropertyValue(propertyType.getPropertyTypeId(), newValue);
	}
	return resource;
    }
    
    abstract protected Map<PropertyTypeId, Object> getNewValues(Map<PropertyTypeId, Object> currentValues);

    /**
     * Returns null for a type id that was not configured.
     */
    protected PropertyType getPropertyType(PropertyTypeId propertyTypeId) {
	return propertyTypes.get(propertyTypeId);
    }
}
