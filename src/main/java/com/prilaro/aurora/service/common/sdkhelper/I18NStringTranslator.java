/*
 * Converts internationalized strings between the SDK's object types and the persistent store's
 * entity types, in both directions. The static block registers, under this translator's class,
 * pairs of class-qualified attribute names (SDK class name plus attribute, store class name plus
 * attribute), which mapPOAttribute resolves. translate2SDK picks a builder from the runtime type
 * of the first stored entity. translate2POMap and updatePO go the other way: the first builds a
 * fresh attribute map, and the second copies only changed properties onto an existing entity.
 * constructQueryMap supplies the locale-plus-identifier fields used to look up one stored string.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.I18NAssetTypeString_;
import com.prilaro.aurora.service.persistence.store.I18NEnumValString_;
import com.prilaro.aurora.service.persistence.store.I18NErrorString_;
import com.prilaro.aurora.service.persistence.store.I18NExternalString_;
import com.prilaro.aurora.service.persistence.store.I18NObjectProfileViewString_;
import com.prilaro.aurora.service.persistence.store.I18NObjectString_;
import com.prilaro.aurora.service.persistence.store.I18NPropertyDefString_;
import com.prilaro.aurora.service.persistence.store.I18NQueryDefinitionString_;
import com.prilaro.aurora.service.persistence.store.I18NSectionString_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.i18n.AbstractI18NObjectString;
import com.prilaro.sdk.i18n.I18NApplicationString;
import com.prilaro.sdk.i18n.I18NContentTypeString;
import com.prilaro.sdk.i18n.I18NEnumValString;
import com.prilaro.sdk.i18n.I18NErrorString;
import com.prilaro.sdk.i18n.I18NHelper;
import com.prilaro.sdk.i18n.I18NObjectProfileViewString;
import com.prilaro.sdk.i18n.I18NPropertyTypeString;
import com.prilaro.sdk.i18n.I18NQueryDefinitionString;
import com.prilaro.sdk.i18n.I18NSectionString;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each SDK string subclass pairs with one store entity: application strings with
 * I18NExternalString_, content type strings with I18NAssetTypeString_, property type strings with
 * I18NPropertyDefString_, and the rest with same-named store classes.
 */
public class I18NStringTranslator extends AbstractSDKTranslator {

	static {
		
		//I18N External(Application) String mapping
		addAttributeMapping(I18NStringTranslator.class,
				I18NApplicationString.class.getName() + "." + 
				"localeId", 
				I18NExternalString_.class.getName() + "." + 
				"localeId");
		
		// Mapping keys carry the full class name because attributes such as localeId repeat across
		// every subclass; a bare attribute name could register only one target.
		addAttributeMapping(I18NStringTranslator.class,
				I18NApplicationString.class.getName() + "." + 
				"categoryId",
				I18NExternalString_.class.getName() + "." + 
				"categoryId");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NApplicationString.class.getName() + "." +
				"key",
				I18NExternalString_.class.getName() + "." + 
				"key");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NApplicationString.class.getName() + "." +
				"translatedString",
				I18NExternalString_.class.getName() + "." + 
				"translatedString");
		
		//I18N Error String mapping
		addAttributeMapping(I18NStringTranslator.class,
				I18NErrorString.class.getName() + "." + 
				"localeId", 
				com.prilaro.aurora.service.persistence.store.I18NErrorString_.class.getName() + "." + 
				"localeId");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NErrorString.class.getName() + "." + 
				"errorMessageId",
				com.prilaro.aurora.service.persistence.store.I18NErrorString_.class.getName() + "." + 
				"errorMessageId");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NErrorString.class.getName() + "." +
				"translatedString",
				com.prilaro.aurora.service.persistence.store.I18NErrorString_.class.getName() + "." + 
				"translatedString");
		
		//I18N Content Type String
		addAttributeMapping(I18NStringTranslator.class,
				I18NContentTypeString.class.getName() + "." +
				"localeId",
				I18NAssetTypeString_.class.getName() + "." +
				"localeId");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NContentTypeString.class.getName() + "." +
				"objectId",
				I18NAssetTypeString_.class.getName() + "." +
				"objectId");
		
		// The names differ on this side: the SDK's singularLabel is stored as singularString, and
		// pluralLabel below as pluralString.
		addAttributeMapping(I18NStringTranslator.class,
				I18NContentTypeString.class.getName() + "." +
				"singularLabel", 
				I18NAssetTypeString_.class.getName() + "." +
				"singularString");

		addAttributeMapping(I18NStringTranslator.class,
				I18NContentTypeString.class.getName() + "." +
				"pluralLabel", 
				I18NAssetTypeString_.class.getName() + "." +
				"pluralString");		
		
		//I18N Property Type String
		addAttributeMapping(I18NStringTranslator.class,
				I18NPropertyTypeString.class.getName() + "." +
				"localeId",
				I18NPropertyDefString_.class.getName() + "." +
				"localeId");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NPropertyTypeString.class.getName() + "." +
				"objectId",
				I18NPropertyDefString_.class.getName() + "." +
				"objectId");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NPropertyTypeString.class.getName() + "." + 
				"singularLabel", 
				I18NPropertyDefString_.class.getName() + "." +
				"singularString");

		addAttributeMapping(I18NStringTranslator.class,
				I18NPropertyTypeString.class.getName() + "." + 
				"pluralLabel", 
				I18NPropertyDefString_.class.getName() + "." + 
				"pluralString");		
		
		//I18N Enum Val String
		addAttributeMapping(I18NStringTranslator.class,
				I18NEnumValString.class.getName() + "." +
				"localeId",
				I18NEnumValString_.class.getName() + "." +
				"localeId");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NEnumValString.class.getName() + "." +
				"objectId",
				I18NEnumValString_.class.getName() + "." +
				"objectId");
		
		// The enum value's SDK label is stored in the entity's name attribute, not a label
		// attribute.
		addAttributeMapping(I18NStringTranslator.class,
				I18NEnumValString.class.getName() + "." + 
				"label", 
				I18NEnumValString_.class.getName() + "." +
				"name");
		
		//I18N Query Definition String
		addAttributeMapping(I18NStringTranslator.class,
				I18NQueryDefinitionString.class.getName() + "." +
				"localeId",
				I18NQueryDefinitionString_.class.getName() + "." +
				"localeId");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NQueryDefinitionString.class.getName() + "." +
				"objectId",
				I18NQueryDefinitionString_.class.getName() + "." +
				"objectId");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NQueryDefinitionString.class.getName() + "." + 
				"name", 
				I18NQueryDefinitionString_.class.getName() + "." +
				"name");
		
		//I18N Section String
		addAttributeMapping(I18NStringTranslator.class,
				I18NSectionString.class.getName() + "." +
				"localeId",
				I18NSectionString_.class.getName() + "." +
				"localeId");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NSectionString.class.getName() + "." +
				"objectId",
				I18NSectionString_.class.getName() + "." +
				"objectId");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NSectionString.class.getName() + "." + 
				"name", 
				I18NSectionString_.class.getName() + "." +
				"name");		
		
		//I18N Object Profile View String
		addAttributeMapping(I18NStringTranslator.class,
				I18NObjectProfileViewString.class.getName() + "." +
				"localeId",
				I18NObjectProfileViewString_.class.getName() + "." +
				"localeId");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NObjectProfileViewString.class.getName() + "." +
				"objectId",
				I18NObjectProfileViewString_.class.getName() + "." +
				"objectId");
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NObjectProfileViewString.class.getName() + "." + 
				"name", 
				I18NObjectProfileViewString_.class.getName() + "." +
				"name");		
		
		addAttributeMapping(I18NStringTranslator.class,
				I18NObjectProfileViewString.class.getName() + "." + 
				"guidance", 
				I18NObjectProfileViewString_.class.getName() + "." +
				"guidance");		
		
	}
	
	/**
	 * A I18n String has many subclasses and the attribute names for those
	 * classes will be different. Hence the SDK attribute is qualified with
	 * the given class name before it is mapped, and only the persistent
	 * attribute name after the last "." is returned.
	 */
	public String mapPOAttribute(Class clazz, String sdkAttribute)
	{
		// Qualifies the attribute the same way the static block does, so the lookup finds the
		// subclass-specific entry.
		String propName = clazz.getName() + "." + sdkAttribute;
		propName = super.mapPOAttribute(propName);

		// Example: clazz I18NContentTypeString with "singularLabel" maps to
		// "...I18NAssetTypeString_.singularString", and the last dot leaves "singularString".
		int index = propName.lastIndexOf(".");
		
		// If the mapped name has no dot, lastIndexOf gives -1 and substring(0) returns the whole
		// string unchanged.
		return propName.substring(index + 1);
	}
	
	/**
	 * Translate the persistent object from the data store and create the
	 * corresponding sdk Obj.
	 * 
	 * See AbstractSDKTranslator.translate2SDK(Object[]).
	 * 
	 */
	@Override
	public AbstractObject translate2SDK(Object[] o)
	{
		AbstractObject i18nStr = null;
		// A null or empty array yields null. Only the first element is read; any further elements
		// are ignored.
		if(o == null || o.length == 0) return null;
		
		Class implClass = null;
		HashMap fieldMap = null;
		
		//External (Application) 
		if(o[0] instanceof I18NExternalString_)
		{
			I18NExternalString_ po = (I18NExternalString_)o[0];
			// Application and error strings have fixed fields, so dedicated helper methods build
			// them and return at once, skipping the field map used below.
			i18nStr = I18NHelper.getAppString(po.getTranslationId(), po.getModifiedDate(), po.getLocaleId(),
					po.getCategoryId(), po.getKey(), po.getTranslatedString(), 
					po.getIsSuppliedByVendor(), po.getIsOverriddenByUser());
			return i18nStr;
		}
		else if(o[0] instanceof I18NErrorString_)
		{
			I18NErrorString_ po = (I18NErrorString_)o[0];
			i18nStr = I18NHelper.getErrorString(po.getTranslationId(), po.getModifiedDate(), po.getLocaleId(),
					po.getErrorMessageId(), po.getTranslatedString(), 
					po.getIsSuppliedByVendor(), po.getIsOverriddenByUser());
			return i18nStr;
		}
		else
		{
			//get the impl Class
			fieldMap = new HashMap();
			
			// The field map is keyed by SDK property names, so store names are translated back
			// here; for example, the entity's singularString goes in under "singularLabel".
			if(o[0] instanceof I18NAssetTypeString_)
			{
				implClass = I18NContentTypeString.class;
				I18NAssetTypeString_ str = (I18NAssetTypeString_)o[0];
				fieldMap.put("singularLabel", str.getSingularString());
				fieldMap.put("pluralLabel", str.getPluralString());
			}
			else if(o[0] instanceof I18NPropertyDefString_)
			{
				implClass = I18NPropertyTypeString.class;
				I18NPropertyDefString_ str = (I18NPropertyDefString_)o[0];
				fieldMap.put("singularLabel", str.getSingularString());
				fieldMap.put("pluralLabel", str.getPluralString());
			}
			else if(o[0] instanceof I18NQueryDefinitionString_)
			{
				implClass = I18NQueryDefinitionString.class;
				I18NQueryDefinitionString_ str = (I18NQueryDefinitionString_)o[0];
				fieldMap.put("name", str.getName());
			}
			else if(o[0] instanceof I18NEnumValString_)
			{
				implClass = I18NEnumValString.class;
				I18NEnumValString_ str = (I18NEnumValString_)o[0];
				// The reverse of the static mapping: the stored name becomes the SDK's "label".
				fieldMap.put("label", str.getName());
			}
			else if(o[0] instanceof I18NSectionString_)
			{
				implClass = I18NSectionString.class;
				I18NSectionString_ str = (I18NSectionString_)o[0];
				fieldMap.put("name", str.getName());
			}
			else if(o[0] instanceof I18NObjectProfileViewString_)
			{
				implClass = I18NObjectProfileViewString.class;
				I18NObjectProfileViewString_ str = (I18NObjectProfileViewString_)o[0];
				fieldMap.put("name", str.getName());
				// Profile view strings are the only object strings carrying two name-like values,
				// name and guidance.
				fieldMap.put("guidance", str.getGuidance());
			}
			
			// The shared fields (translation id, modified date, locale, object id, flags) come
			// from the common I18NObjectString_ type. o[0] must be one, or this cast throws
			// ClassCastException.
			I18NObjectString_ po = (I18NObjectString_)o[0];
			i18nStr = I18NHelper.getObjectString(implClass, po.getTranslationId(), po.getModifiedDate(), po.getLocaleId(),
					po.getObjectId(), fieldMap, po.getIsSuppliedByVendor(), po.getIsOverriddenByUser());
			
		}
		
		// Reached only by the object-string path; the two earlier branches have already returned.
		return i18nStr;
	}

	/**
	 * Translate the SDK obj and build a list of persistent objects and their
	 * fields.
	 * 
	 * See AbstractSDKTranslator.translate2POMap(AbstractObject)
	 * 
	 */
	@Override
	public ArrayList translate2POMap(AbstractObject o)
	{
		// A null object gives null, not an empty list.
		if(o == null) return null;
		
		// The list always holds exactly one attribute map, for a single entity.
		ArrayList valList = new ArrayList();
		HashMap attrs = new HashMap();

		/* 
		 * Get the property values of the subclasses and set them into the 
		 * corresponding persistent object's attributes map 
		 */
		if(o instanceof I18NApplicationString)
		{
			I18NApplicationString str = (I18NApplicationString)o;
			// Keys here are store attribute names, not SDK property names.
			attrs.put("localeId", str.getLocaleId());
			attrs.put("categoryId", str.getCategoryId());
			attrs.put("key", str.getKey());
			attrs.put("translatedString", str.getTranslatedString());
			// The flags are boxed so the raw HashMap can hold them.
			attrs.put("isSuppliedByVendor", new Boolean(str.getIsSuppliedByVendor()));
			attrs.put("isOverriddenByUser", new Boolean(str.getIsOverriddenByUser()));
		}
		else if(o instanceof AbstractI18NObjectString)
		{
			AbstractI18NObjectString str = (AbstractI18NObjectString)o;
			attrs.put("localeId", str.getLocaleId());
			// The SDK exposes the object id as getI18NObjectId, but it is stored under "objectId".
			attrs.put("objectId", str.getI18NObjectId());
			attrs.put("isSuppliedByVendor", new Boolean(str.getIsSuppliedByVendor()));
			attrs.put("isOverriddenByUser", new Boolean(str.getIsOverriddenByUser()));
			
			// After the shared fields, the concrete subclass adds its own attributes, renamed to
			// store names such as singularString.
			if(o instanceof I18NContentTypeString)
			{
				attrs.put("singularString", ((I18NContentTypeString)str).getSingularLabel());
				attrs.put("pluralString", ((I18NContentTypeString)str).getPluralLabel());
			}
			else if(o instanceof I18NQueryDefinitionString)
			{
				attrs.put("name", ((I18NQueryDefinitionString)str).getName());
			}
			else if(o instanceof I18NPropertyTypeString)
			{
				attrs.put("singularString", ((I18NPropertyTypeString)str).getSingularLabel());
				attrs.put("pluralString", ((I18NPropertyTypeString)str).getPluralLabel());
			}
			else if(o instanceof I18NEnumValString)
			{
				// The enum label is written to the store's "name" key, matching the static
				// mapping.
				attrs.put("name", ((I18NEnumValString)str).getLabel());
			}
			else if(o instanceof I18NSectionString)
			{
				attrs.put("name", ((I18NSectionString)str).getName());
			}
			else if(o instanceof I18NObjectProfileViewString)
			{
				attrs.put("name", ((I18NObjectProfileViewString)str).getName());
				attrs.put("guidance", ((I18NObjectProfileViewString)str).getGuidance());
			}			
			
		}
		
		// If o is neither an application string nor an object string, the list still holds one
		// map, which is empty.
		valList.add(attrs);
		
		return valList;
	}

	/**
	 * See AbstractSDKTranslator.updatePO(PersistentObject, AbstractObject)
	 */
	@Override
	public void updatePO(PersistentObject po, AbstractObject o)
	{
		// A missing entity or SDK object makes this a no-op rather than an error.
		if(po == null || o == null) return;
		
		// Only properties the SDK object reports as changed are copied; all other entity fields
		// keep their stored values.
		String[] modifiedProps = o.getChangedPropertyNames();

		// The type checks repeat for each changed name. Each pass writes at most one field from
		// each applicable group.
		for(int i = 0; i < modifiedProps.length; i++)
		{
			//External (Application)
			if(o instanceof I18NApplicationString)
			{
				I18NApplicationString str = (I18NApplicationString)o;

				// Only the translated text and the two flags are copied for application strings. A
				// changed localeId, categoryId or key is not written to the entity.
				if(modifiedProps[i].equals("translatedString"))
				{
					((I18NExternalString_)po).setTranslatedString(str.getTranslatedString());
				}
				else if(modifiedProps[i].equals("isSuppliedByVendor"))
				{
					((I18NExternalString_)po).setIsSuppliedByVendor(str.getIsSuppliedByVendor());
				}
				else if(modifiedProps[i].equals("isOverriddenByUser"))
				{
					((I18NExternalString_)po).setIsOverriddenByUser(str.getIsOverriddenByUser());
				}
			}
			else if(o instanceof AbstractI18NObjectString)
			{
				AbstractI18NObjectString str = (AbstractI18NObjectString)o;
				// The shared flags are checked first. The subtype block below is a separate if, so
				// it also runs for the same property name.
				if(modifiedProps[i].equals("isSuppliedByVendor"))
				{
					((I18NObjectString_)po).setIsSuppliedByVendor(str.getIsSuppliedByVendor());
				}
				else if(modifiedProps[i].equals("isOverriddenByUser"))
				{
					((I18NObjectString_)po).setIsOverriddenByUser(str.getIsOverriddenByUser());
				}
				
				// The entity must be the store type matching the SDK subclass; each cast throws
				// ClassCastException otherwise.
				if(o instanceof I18NContentTypeString)
				{
					I18NContentTypeString contentStr = (I18NContentTypeString)o;
					// Property names in this block are SDK names, so singularLabel lands in the
					// entity's singularString.
					if(modifiedProps[i].equals("singularLabel"))
					{
						((I18NAssetTypeString_)po).setSingularString(contentStr.getSingularLabel());
					}
					else if(modifiedProps[i].equals("pluralLabel"))
					{
						((I18NAssetTypeString_)po).setPluralString(contentStr.getPluralLabel());
					}
				}
				else if(o instanceof I18NPropertyTypeString)
				{
					I18NPropertyTypeString ptStr = (I18NPropertyTypeString)o;
					if(modifiedProps[i].equals("singularLabel"))
					{
						((I18NPropertyDefString_)po).setSingularString(ptStr.getSingularLabel());
					}
					else if(modifiedProps[i].equals("pluralLabel"))
					{
						((I18NPropertyDefString_)po).setPluralString(ptStr.getPluralLabel());
					}
				}
				else if(o instanceof I18NQueryDefinitionString)
				{
					I18NQueryDefinitionString qdStr = (I18NQueryDefinitionString)o;
					if(modifiedProps[i].equals("name"))
					{
						((I18NQueryDefinitionString_)po).setName(qdStr.getName());
					}
				}
				else if(o instanceof I18NEnumValString)
				{
					I18NEnumValString enumStr = (I18NEnumValString)o;
					// The SDK label is written through setName, since the store keeps it as name.
					if(modifiedProps[i].equals("label"))
					{
						((I18NEnumValString_)po).setName(enumStr.getLabel());
					}
				}
				else if(o instanceof I18NSectionString)
				{
					// Section and profile view strings both update the entity's name attribute on
					// a "name" change.
					I18NSectionString enumStr = (I18NSectionString)o;
					if(modifiedProps[i].equals("name"))
					{
						((I18NSectionString_)po).setName(enumStr.getName());
					}
				}
				else if(o instanceof I18NObjectProfileViewString)
				{
					I18NObjectProfileViewString enumStr = (I18NObjectProfileViewString)o;
					// Name and guidance are checked independently per changed property, so both
					// are copied when both are listed.
					if(modifiedProps[i].equals("name"))
					{
						((I18NObjectProfileViewString_)po).setName(enumStr.getName());
					}
					else if(modifiedProps[i].equals("guidance"))
					{
						((I18NObjectProfileViewString_)po).setGuidance(enumStr.getGuidance());
					}
				}				
				
			}
		}
	}

	
	/**
	 * Returns the fields that identify one stored string: locale plus key for application strings,
	 * locale plus errorMessageId for error strings, and locale plus objectId for object strings.
	 */
	public HashMap constructQueryMap(AbstractObject o)
	{
		HashMap fields = new HashMap();
		
		// Application strings are tested first, so the more specific key fields win if a type
		// matches more than one branch.
		if(o instanceof I18NApplicationString)
		{
			I18NApplicationString str = (I18NApplicationString)o;
			fields.put("localeId", str.getLocaleId());
			fields.put("key", str.getKey());
		}
		else if(o instanceof I18NErrorString)
		{
			I18NErrorString str = (I18NErrorString)o;
			fields.put("localeId", str.getLocaleId());
			fields.put("errorMessageId", str.getErrorMessageId());
		}
		else if(o instanceof AbstractI18NObjectString)
		{
			AbstractI18NObjectString str = (AbstractI18NObjectString)o;
			fields.put("localeId", str.getLocaleId());
			fields.put("objectId", str.getI18NObjectId());
		}
		// A null object or an unmatched type fails every instanceof test and yields an empty map,
		// not null.
		return fields;
	}
	
}
