/*
 * Converts between bundle definition value objects and their persistent form. getValueObject
 * expects the bundle definition as the first array element followed by any enum types, indexes
 * those enum types by id, and passes each property definition with its enum type to
 * PropertyDefinitionHelper to build the nested value objects. getChangedAttributes translates
 * changed value-object property names into persistent attribute names.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.service.persistence.store.BundleDefinition_;
import com.prilaro.aurora.service.persistence.store.EnumType_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.PropertyDefinition_;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class BundleDefinitionHelper extends AbstractValueObjectHelper
{
	public HashMap getChangedAttributes( AbstractValueObject valueObject )
	{
		// Any failure, such as an argument that is not a BundleDefinitionVO or a null
		// changed-properties map, yields an empty map rather than an exception.
		try {
			if ( valueObject == null )
			{
				return new HashMap();
			}
			BundleDefinitionVO vo = (BundleDefinitionVO) valueObject;
			HashMap vohm = vo.getChangedProperties();
			HashMap pohm = new HashMap();

			// Every changed property present is copied, checked in the order bundleDefId, name,
			// description, propertyDefs, type.
			if (vohm.containsKey("bundleDefId"))
			{
				pohm.put("bundleDefId", vohm.get("bundleDefId"));
			}
			if (vohm.containsKey("name"))
			{
				// Only name and description are renamed, to bundleName and bundleDescription; the
				// other keys keep their names.
				pohm.put("bundleName", vohm.get("name"));
			}
			if (vohm.containsKey("description"))
			{
				pohm.put("bundleDescription", vohm.get("description"));
			}
			if (vohm.containsKey("propertyDefs"))
			{
				pohm.put("propertyDefs", vohm.get("propertyDefs"));
			}
			if (vohm.containsKey("type"))
			{
				pohm.put("type", vohm.get("type"));
			}

			return pohm;
		}
		catch( Exception e )
		{
			return new HashMap();
		}
	}

	public AbstractValueObject getValueObject( PersistentObject[] persistentObjects )
	{
		// A null or empty array gives null; every element after the first must be an EnumType_, or
		// the cast fails.
		if ( persistentObjects == null )
		{
			return null;
		}
		BundleDefinition_ bundleDef = null;

		if (persistentObjects.length > 0) {
			bundleDef = (BundleDefinition_)persistentObjects[0];
			HashMap enumTypes = new HashMap();

			if (persistentObjects.length > 1) {

				//moving each of the enumTypes received into the hash map.
				EnumType_ enumType = null;

				for (int i = 1; i < persistentObjects.length; i++) {
					enumType = (EnumType_)persistentObjects[i];
					enumTypes.put(enumType.getEnumTypeId(), enumType);
				}
			}

			HashMap propertyDefs = bundleDef.getPropertyDefs();

			//this is here to generate the list of property definitions.  Getting the specific enumType for each
			//property def is being handled by PropertyDefinitionHelper here.
			ArrayList propertyDefVOs = createPropertyDefVOList(propertyDefs, enumTypes);

			// Both Date arguments are the current time, not values read from bundleDef.
			BundleDefinitionVO bundleDefVO = new BundleDefinitionVO(bundleDef.getBundleDefId(), new Date(), new Date(),
																	bundleDef.getBundleName(),
																	bundleDef.getBundleDescription(),
																	new Boolean(bundleDef.getIsSuppliedByVendor()),
																	propertyDefVOs, bundleDef.getType(), bundleDef.getTemplateBdefId() );
			return bundleDefVO;
		}
		return null;
	}

	/**
	 * Property order follows HashMap key iteration, so the list is not sorted.
	 */
	private ArrayList createPropertyDefVOList(HashMap propertyDefs, HashMap enumTypes) {
		ArrayList voList = new ArrayList();

		//now we need to create the list of Value Objects
		ArrayList propertyNames = getKeyStrings(propertyDefs);
		String propertyName = null;
		PropertyDefinition_ propertyDef = null;
		PropertyDefinitionHelper helper = new PropertyDefinitionHelper();
		PropertyDefinitionVO propertyDefVO = null;

		for (int i = 0; i < propertyNames.size(); i++) {
			PersistentObject[] po;

			propertyName = (String)propertyNames.get(i);
			propertyDef = (PropertyDefinition_)propertyDefs.get(propertyName);

			EnumTypeId enumTypeId = propertyDef.getEnumTypeId();

			// A property whose enum type id is missing from enumTypes still gets a two-element
			// array, with null as its second element.
			if (enumTypeId != null) {
				po = new PersistentObject[2];
				po[0] = propertyDef;
				po[1] = (EnumType_)enumTypes.get(enumTypeId);
			} else {
				po = new PersistentObject[1];
				po[0] = propertyDef;
			}
			propertyDefVO = (PropertyDefinitionVO)helper.getValueObject(po);
			voList.add(propertyDefVO);
		}

		return voList;
	}

	/**
	 * Every key must be a String, or the cast throws ClassCastException.
	 */
	private ArrayList getKeyStrings(HashMap hm) {
		ArrayList keyList = new ArrayList();
		Set s = hm.keySet();
		Iterator i = s.iterator();
		String keyString;
		while (i.hasNext()) {
			keyString =(String)i.next();
			keyList.add(keyString);
		}
		return keyList;
	}
}
