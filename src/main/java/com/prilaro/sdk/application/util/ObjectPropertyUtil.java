package com.prilaro.sdk.application.util;

import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.util.ArgUtil;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.EnumType;
import com.prilaro.sdk.metadata.EnumVal;
import com.prilaro.sdk.metadata.EnumValId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.repository.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookups over bundles, properties, bundle types and enum values, plus "bundle.property"
 * identifiers. Name matches are case sensitive and return the first hit unless noted.
 */
public class ObjectPropertyUtil
{
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2011.";
	
	public static final String PROPERTY_IDENTIFER_DELIMITER = ".";
	private static final String PROPERTY_IDENTIFER_REGEX = "\\.";
	
	/**
	 * Returns a bundle from the list of given bundles whose bundle type name
	 * equals the given bundle name. 
	 *  
	 * Returns the first match and performs a shallow search on bundles.
	 * 
	 * @param bundleName
	 * @param bundles
	 * @return the first bundle whose bundle type has the given name, null if none exists. 
	 */
	public static Bundle findBundle(String bundleName, List<Bundle> bundles)
	{
		ArgUtil.checkForEmpty(bundleName, "bundleName");
		ArgUtil.checkForNull(bundles, "bundles");
		Bundle match = null;
		for (Bundle bundle : bundles)
		{
			// Unlike the property lookups, the bundle name is not trimmed before comparing.
			if (bundleName.equals(bundle.getBundleType().getName()))
			{
				match = bundle;
				break;
			}
		}
		return match;
	}
	
	/**
	 * Returns a bundle from the list of given bundles whose bundle type is
	 * same as the given bundle type. 
	 *  
	 * Returns the first match and performs a shallow search on bundles.
	 * 
	 * @param bundles
	 * @param match the bundle type to match. 
	 * @return the first matching bundle, null if none exists or an argument is null.
	 */
	public static Bundle findBundle(List<Bundle> bundles, BundleType match)
	{

		// Null arguments give null here, whereas the name-based overload rejects them.
		if ((bundles == null) || (match == null)){
			return null;
		}

		for (Bundle b : bundles)
		{
			if (b.getBundleType().equals(match))
			{
				return b;
			}
		}
		return null;

	}
	
	/**
	 * Returns a property with the same name as the property name    
	 * within the bundle with the same name as the bundle name.
	 * 
	 * @param bundleName the name of the bundle.
	 * @param propertyName the name of the property to find.
	 * @param bundles the bundles to look in.
	 * @return the Property matching the request or null if not found.
	 */
	public static Property findProperty(String bundleName, String propertyName, List<Bundle> bundles)
	{
		ArgUtil.checkForEmpty(bundleName, "bundleName");
		ArgUtil.checkForEmpty(propertyName, "propertyName");
		ArgUtil.checkForNull(bundles, "bundles");
		
		// Only the first bundle with this name is searched; a later bundle with the same name is
		// not.
		Bundle bundle = findBundle(bundleName, bundles);
		if (bundle == null)
		{
			return null;
		}
		
		List<Property> properties = bundle.getProperties();		
		return findProperty(propertyName, properties);
	}
	
	/**
	 * Same as above method, but can also search bundles nested as property values,
	 * since the above method only does a shallow search on properties.
	 * 
	 * @param bundleName
	 * @param propertyName
	 * @param bundles
	 * @param searchNestedProperty True if the search has to be performed on nested properties as well. False otherwise.
	 * @return the Property matching the request or null if not found.
	 */
	public static Property findProperty(String bundleName, String propertyName, List<Bundle> bundles,
			boolean searchNestedProperty)
	{
		// The arguments are checked in this call, so bundles is non-null below. The nested search
		// runs only when the shallow one fails. It goes one level deep, into property values that
		// are Bundles with the given name, in any top-level bundle.
		Property prop = findProperty(bundleName, propertyName, bundles);
		if (prop == null && searchNestedProperty) {
			for (Bundle bundle : bundles) {
				List<Property> props = bundle.getProperties();
				for (Property subProp : props) {
					if (subProp.getValue() instanceof Bundle) {
						Bundle rb = (Bundle) subProp.getValue();
						if (bundleName.equals(rb.getBundleType().getName())) {
							Property subSubProp = findProperty(propertyName, rb.getProperties());
							if (subSubProp != null) {
								return subSubProp;
							}
						} 
					}	
				}				
			}
		}
		else 
		{
			return prop;
		}		
		return prop;
	}
	
	/**
	 * Finds a property within the given list of properties that
	 * matches the given name.
	 * 
	 * @param propertyName the name of the property to search for.
	 * @param properties the properties to search in.
	 * @return the Property with the given name or null if unable to find.
	 */
	public static Property findProperty(String propertyName, List<Property> properties)
	{
		ArgUtil.checkForEmpty(propertyName, "propertyName");
		ArgUtil.checkForNull(properties, "properties");
		
		// The requested name is trimmed but stored names are compared as they are, so " Name "
		// finds "Name" but "Name" does not find " Name ".
		String name = propertyName.trim();
		Property match = null;
		for (Property property : properties)
		{
			if (name.equals(property.getName()))
			{
				match = property;
				break;
			}
		}
		return match;
	}
	
	/**
	 * Find a a property within the list of bundles that
	 * matches the propertyTypeId
	 * 
	 * @param propertyTypeId
	 * @param bundles
	 * @return a property with the given property type id
	 */
	public static Property findProperty(PropertyTypeId propertyTypeId, List<Bundle> bundles)
	{
		ArgUtil.checkForNull(propertyTypeId, "propertyTypeId");
		ArgUtil.checkForNull(bundles, "bundles");
		
		Property match = null;		
		
		for (Bundle bundle : bundles)
		{
			for (Property property : bundle.getProperties())
			{
				if (property.getPropertyType().getPropertyTypeId().equals(propertyTypeId))
				{
					match = property;
					// The break leaves only the inner loop, so a match in a later bundle replaces
					// an earlier one. The result comes from the last bundle that has the type.
					break;
				}
			}
		}
		
		return match;
	}
	
	/**
	 * Find the bundle type within the list of bundle types
	 * that matches the bundle name. Note: the comparison is case
	 * sensitive.
	 * 
	 * @param bundleTypeName
	 * @param bundleTypes
	 * @return a matching BundleType or null if not found.
	 */
	public static BundleType findBundleType(String bundleTypeName, List<BundleType> bundleTypes)
	{
		ArgUtil.checkForEmpty(bundleTypeName, "bundleName");
		ArgUtil.checkForNull(bundleTypes, "bundleTypes");
		
		BundleType match = null;
		for (BundleType bundleType : bundleTypes)
		{
			if (bundleTypeName.equals(bundleType.getName()))
			{
				match = bundleType;
				break;
			}
		}
		return match;
	}
	
	/**
	 * Find the property type within the bundle types that matches
	 * the property name. Note: the match is case sensitive.
	 * 
	 * @param bundleTypeName
	 * @param propertyTypeName
	 * @param bundleTypes
	 * @return a PropertyType with the given name, or null if not found.
	 */
	public static PropertyType findPropertyType(String bundleTypeName, 
										String propertyTypeName, 
										List<BundleType> bundleTypes)
	{
		ArgUtil.checkForEmpty(bundleTypeName, "bundleName");
		ArgUtil.checkForEmpty(bundleTypeName, "propertyName");
		ArgUtil.checkForNull(bundleTypes, "bundleTypes");
		
		PropertyType match = null;
		// Only bundle types with the given name are searched, in list order,
		// and the first property type with the name wins.
		for (BundleType bundleType : bundleTypes)
		{
			match = bundleTypeName.equals(bundleType.getName())
					? findPropertyType(propertyTypeName, bundleType.getPropertyTypes()) : null;
			if (match != null)
			{
				break;
			}
		}
		return match;
	}
	
	/**
	 * Search for a property type that matches the property type name
	 * within the given list of property types. Note: the match is
	 * case sensitive.
	 * 
	 * @param propertyTypeName the property type name to match against.
	 * @param propertyTypes the property type to search for a match.
	 * @return the PropertyType with the same property name or null if not found.
	 */
	public static PropertyType findPropertyType(String propertyTypeName, List<PropertyType> propertyTypes)
	{
		ArgUtil.checkForEmpty(propertyTypeName, "propertyName");
		ArgUtil.checkForNull(propertyTypes, "propertyTypes");
		
		String name = propertyTypeName.trim();
		PropertyType match = null;
		for (PropertyType propertyType : propertyTypes)
		{
			if (name.equals(propertyType.getName()))
			{
				match = propertyType;
				break;
			}
		}
		return match;
	}
	
	/**
	 * Searches for an enum value with the same name
	 * within the enum type. Note: match is case sensitive.
	 * 
	 * @param name the value to search for.
	 * @param type the EnumType to search 
	 * @return matching value or null if not found.
	 */
	public static Integer findEnumValue(String name, EnumType type)
	{
		ArgUtil.checkForEmpty(name, "name");
		ArgUtil.checkForNull(type, "type");
		
		List<EnumVal> enumVals = type.getValues();
		Integer match = null;
		for (EnumVal enumVal : enumVals)
		{
			if (name.equals(enumVal.getName()))
			{
				// Returns the numeric value, not the EnumValId; findEnumValIdByName gives the id.
				match = enumVal.getValue();
				break;
			}
		}
		return match;
	}

	/**
	 * Searches for an enum val ID with the same name
	 * within the enum type.
	 *
	 * @param enumName
	 * @param enumType
	 * @return the enumvalID
	 */
	public static EnumValId findEnumValIdByName(String enumName, EnumType enumType){
		// Only null is rejected, so an empty name is searched like any other.
		ArgUtil.checkForNull(enumName, "enumNames");
        ArgUtil.checkForNull(enumType,"enumType");

        for (EnumVal enumVal : enumType.getValues()){
			if (enumName.equals(enumVal.getName())){
				return enumVal.getEnumValId();
			}
		}
        return null;
	}
	
	
	/** Checks whether a given property is a system field
	 * 
	 * @param propertyName the name of the property
	 * @param bundleName the name of the bundle
	 * @return true if the property is a system field
	 */
	public static boolean isSystemField(String propertyName,
			String bundleName) throws Exception
	{
		ArgUtil.checkForEmpty(propertyName, "propertyName");
		ArgUtil.checkForEmpty(bundleName, "bundleName");

		// Any other bundle name returns false without a metadata lookup.
		if (bundleName.equals("System Fields"))
		{
			BundleType bundleType = MetadataCache.getBundleType(bundleName);
			List<PropertyType> propTypes = bundleType.getPropertyTypes();
			for (PropertyType propType : propTypes)
			{
				if (propType.getName().equals(propertyName))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Assemble the property identifier for the given bundle and property name. 
	 * 
	 * @param bundleName
	 * @param propertyName
	 * @return the bundle name and property name joined by the delimiter.
	 */
	public static String assemblePropertyIdentifier(String bundleName, String propertyName)
	{
		ArgUtil.checkForEmpty(bundleName, "bundleName");
		ArgUtil.checkForEmpty(propertyName, "propertyName");
		
		// "Risk" and "Owner" give "Risk.Owner". A '.' inside either name does not round-trip:
		// "A.B" and "C" give "A.B.C", which reads back as bundle "A", property "B".
		StringBuilder sb = new StringBuilder(bundleName);
		sb.append(ObjectPropertyUtil.PROPERTY_IDENTIFER_DELIMITER).append(propertyName);
		
		return sb.toString();
	}
	
	/**
	 * Split and extract bundle name from the property identifier.
	 * 
	 * @param propertyIdentifier the identifer name
	 * @return the bundle name.
	 */
	public static String getBundleName(String propertyIdentifier)
	{
		ArgUtil.checkForEmpty(propertyIdentifier, "propertyIdentifer");
		
		// split takes a regex, hence the escaped dot; a plain "." would match every character.
		String[] parts = propertyIdentifier.split(PROPERTY_IDENTIFER_REGEX);
		return parts[0].trim();
	}

	/**
	 * Split and extract property name from the property identifier.
	 * 
	 * @param propertyIdentifier the identifer name
	 * @return the property name.
	 */
	public static String getPropertyName(String propertyIdentifier)
	{
		ArgUtil.checkForEmpty(propertyIdentifier, "propertyIdentifer");
		
		String name = "";
		
		String[] parts = propertyIdentifier.split(PROPERTY_IDENTIFER_REGEX);
		// Without a '.' the result is "", and segments after the second are dropped.
		if (parts.length > 1)
		{
			name = parts[1]; 
		}
		return name.trim();
	}
	
	/**
	 * Get the property type based on the property identifier.
	 * 
	 * @param propertyIdentifier
	 * @return the property type, or null if not found.
	 */
	public static PropertyType getPropertyType(String propertyIdentifier)
	{
		ArgUtil.checkForEmpty(propertyIdentifier, "propertyIdentifer");
		
		// The whole identifier is the lookup key; it is not split here.
		return MetadataCache.getPropertyType(propertyIdentifier);		
	}
	
	/**
	 * Returns a list of property type ids for each provided property identifier.
	 * 
	 * @param propertyIdentifiers
	 * @return the ids of the property types that were found.
	 */
	public static List<PropertyTypeId> getPropertyTypeIds(List<String> propertyIdentifiers)
	{
		ArgUtil.checkForNull(propertyIdentifiers, "propertyIdentifer");
		
		List<PropertyTypeId> propertyTypeIds = new ArrayList<PropertyTypeId>();
		
		for (String propertyIdentifier : propertyIdentifiers)
		{
			// Unknown identifiers are skipped, so the result can be shorter than the input and
			// positions need not line up. A null or empty entry fails the check in
			// getPropertyType.
			PropertyType type = getPropertyType(propertyIdentifier);
			if (type != null)
			{
				propertyTypeIds.add(type.getPropertyTypeId());
			}
		}
		return propertyTypeIds;
	}
	
	/**
	 * Determine whether this type of property is enum type.
	 * 
	 * @param propertyType
	 * @return true if the property type is an enum metadata type.
	 */
	public static boolean isEnumMetadataType(PropertyType propertyType)
	{
		if (propertyType == null)
		{
			return false;
		}
		// All three must hold: data type 8 and a lookup on ENUMTYPES.ENUMTYPEID, matched case
		// sensitively.
		if (propertyType.getDataType() == 8 && "ENUMTYPES".equals(propertyType.getLookupTable())
				&& "ENUMTYPEID".equals(propertyType.getLookupColumn()))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Determine whether this type of property is enum type.
	 * 
	 * @param propDef
	 * @return true if the property definition is an enum metadata type.
	 */
	public static boolean isEnumMetadataType(PropertyDefinitionVO propDef)
	{
		if (propDef == null)
		{
			return false;
		}
		
		// Same rule as the PropertyType overload, read from the definition.
		if (propDef.getDataTypeId().intValue() == 8 
				&& "ENUMTYPES".equals(propDef.getLookupTable())
				&& "ENUMTYPEID".equals(propDef.getLookupColumn()))
		{
			return true;
		}
		return false;
	}
}
