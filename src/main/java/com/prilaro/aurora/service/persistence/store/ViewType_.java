/*
 * Maps one view-type record, an id with category, name, description and class-name strings,
 * between its fields and the storage layer's property map. initializeProps turns the BigDecimal id
 * column into a ViewTypeId and copies the strings. serializeProps and the static translateProps
 * turn the id back into a BigDecimal. equals, hashCode and toString use all five fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ViewType_ extends com.prilaro.aurora.service.persistence.store.PersistentObject
{
	public static final String VIEW_TYPE_ID = "viewTypeId";
	public static final String CATEGORY = "category";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String CLASS_NAME = "className";

	private com.prilaro.sdk.admin.ViewTypeId viewTypeId;
	private String category;
	private String name;
	private String description;
	private String className;

	//
	// Getters
	//
	public com.prilaro.sdk.admin.ViewTypeId getViewTypeId() { return viewTypeId; }
	public String getCategory() { return category; }
	public String getName() { return name; }
	public String getDescription() { return description; }
	public String getClassName() { return className; }

	//
	// Setters
	//
	public void setViewTypeId(com.prilaro.sdk.admin.ViewTypeId newViewTypeId) { viewTypeId = newViewTypeId; }
	public void setCategory(String newCategory) { category = newCategory; }
	public void setName(String newName) { name = newName; }
	public void setDescription(String newDescription) { description = newDescription; }
	public void setClassName(String newClassName) { className = newClassName; }

	/**
	 * Initialize all persistent property members of this persistedObjct from the passed in map
	 */
	public void initializeProps(HashMap props)
	{
		// An empty map returns at once; otherwise each field is set only when its key holds a
		// non-null value, so absent keys leave fields unchanged.
		if(props.isEmpty())
		{
			return;
		}
		if (props.get(VIEW_TYPE_ID) != null)
		{
			// The stored id must be a BigDecimal; it is narrowed to a long before being wrapped.
			viewTypeId = new com.prilaro.sdk.admin.ViewTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(VIEW_TYPE_ID)));
		}
		if (props.get(CATEGORY) != null)
		{
			category = (String) props.get(CATEGORY);
		}
		if (props.get(NAME) != null)
		{
			name = (String) props.get(NAME);
		}
		if (props.get(DESCRIPTION) != null)
		{
			description = (String) props.get(DESCRIPTION);
		}
		if (props.get(CLASS_NAME) != null)
		{
			className = (String) props.get(CLASS_NAME);
		}
	}

	/**
	 * Serializes the Java member properties of this class to the standard map
	 * used to exchange data with the bound storage layer
	 */
	public HashMap serializeProps()
	{
		// Only the id is skipped when null; the four string keys are always written, possibly with
		// null values, so callers see every one of those keys.
		HashMap props = new HashMap();
		if(viewTypeId != null)
		{
			props.put(VIEW_TYPE_ID, TypeConverter.idToBigDecimal(viewTypeId));
		}
		props.put(CATEGORY, category);
		props.put(NAME, name);
		props.put(DESCRIPTION, description);
		props.put(CLASS_NAME, className);
		return props;
	}

	/**
	 * Static version of serializeProperies(), translates the passed in input property map
	 *
	 * Note: this method will translate only the passed in keys and values
	 */
	public static HashMap translateProps(HashMap input)
	{
		HashMap output = new HashMap();
		// Copies only the keys present in input: the id is converted from ViewTypeId to BigDecimal
		// and the strings pass through unchanged, so an input holding just name gives a one-entry
		// map.
		if(input.containsKey(VIEW_TYPE_ID))
		{
			output.put(VIEW_TYPE_ID, TypeConverter.idToBigDecimal((com.prilaro.sdk.admin.ViewTypeId) input.get(VIEW_TYPE_ID)));
		}
		if(input.containsKey(CATEGORY))
		{
			output.put(CATEGORY, input.get(CATEGORY));
		}
		if(input.containsKey(NAME))
		{
			output.put(NAME, input.get(NAME));
		}
		if(input.containsKey(DESCRIPTION))
		{
			output.put(DESCRIPTION, input.get(DESCRIPTION));
		}
		if(input.containsKey(CLASS_NAME))
		{
			output.put(CLASS_NAME, input.get(CLASS_NAME));
		}
		return output;
	}

	/**
	 * Retrieves the persistent id's property key
	 */
	public static String getId()
	{
		return VIEW_TYPE_ID;
	}

	/**
	 * Retrieves the persistent id's class name
	 */
	public static String getIdClass()
	{
		return "ViewTypeId";
	}

	public com.prilaro.sdk.common.ObjectId getIdObject()
	{
		// A fresh, unset id from the no-argument constructor, not this record's viewTypeId.
		return new com.prilaro.sdk.admin.ViewTypeId();
	}

	public boolean equals(Object obj)
	{
		if(!(obj instanceof ViewType_))
		{
			return false;
		}
		ViewType_ rhs = (ViewType_) obj;
		// Field-by-field comparison through MiscUtil.safeEquals; any difference ends it with
		// false.
		if (!MiscUtil.safeEquals(this.viewTypeId, rhs.viewTypeId))
		{
			return false;
		}
		if (!MiscUtil.safeEquals(this.category, rhs.category))
		{
			return false;
		}
		if (!MiscUtil.safeEquals(this.name, rhs.name))
		{
			return false;
		}
		if (!MiscUtil.safeEquals(this.description, rhs.description))
		{
			return false;
		}
		if (!MiscUtil.safeEquals(this.className, rhs.className))
		{
			return false;
		}
		return true;
	}

	public int hashCode()
	{
		// Hashes the toString text, which is built from the same five fields that equals compares.
		return this.toString().hashCode();
	}

	public String toString()
	{
		String s = "ViewTypeId : " + (viewTypeId != null ? viewTypeId.toString() : "null") + "\n" +
			"Category : " + (category != null ? category.toString() : "null") + "\n" +
			"Name : " + (name != null ? name.toString() : "null") + "\n" +
			"Description : " + (description != null ? description.toString() : "null") + "\n" +
			"ClassName : " + (className != null ? className.toString() : "null") + "\n";
		return s;
	}

}
