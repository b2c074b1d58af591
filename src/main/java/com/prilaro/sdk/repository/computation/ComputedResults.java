package com.prilaro.sdk.repository.computation;

import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.ResourceId;

import java.util.HashMap;
import java.util.Map;

/**
 * ComputedResults map contains computed field values for a list of resources.
 * Map<ResourceId, Map<PropertyTypeId, Object>>
 */

public class ComputedResults extends HashMap<ResourceId, Map<PropertyTypeId, Object>> {

	private static final long serialVersionUID = -8306022639295098039L;

	/**
	 * Get computed value from the map for resourceId & propertyId.
	 */
	public Object get(ResourceId resourceId, PropertyTypeId propertyTypeId){
		// Null keys are ignored here and in put: get returns null and put stores nothing.
		if (resourceId==null || propertyTypeId== null) return null;
		Map<PropertyTypeId, Object> propertyTypeMap = get(resourceId);
		if(propertyTypeMap == null) return null;
		return propertyTypeMap.get(propertyTypeId);
	}
	
	/**
	 * Put computed value in the map.
	 */
	public void put(ResourceId resourceId, PropertyTypeId propertyTypeId, Object value){
		if (resourceId==null || propertyTypeId== null) return;
		// Adds to the resource's existing inner map, so values already stored for other properties
		// are kept.
		Map<PropertyTypeId, Object> propertyTypeMap = get(resourceId);
		if(propertyTypeMap == null){
			propertyTypeMap = new HashMap<PropertyTypeId, Object>();
		}
		propertyTypeMap.put(propertyTypeId, value);
		put(resourceId, propertyTypeMap);
	}
}
