/*
 * Maps one view-hierarchy record between typed id objects and the plain property map that the
 * storage layer exchanges, keyed by the string constants declared below. initializeProps reads a
 * map whose numeric columns arrive as BigDecimal and wraps each one in its id type through
 * TypeConverter.bigDecimalToLong. serializeProps and the static translateProps go the other way
 * with TypeConverter.idToBigDecimal. The record links a child view to a parent view and a root
 * view, and records who changed it and when. equals, hashCode and toString all work from the same
 * six fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ViewHierarchy_ extends com.prilaro.aurora.service.persistence.store.PersistentObject
{
	/**
	 * Property-map keys, used for reading in initializeProps, for writing in serializeProps and
	 * translateProps, and as the id key returned by getId.
	 */
	public static final String VIEW_HIERARCHY_ID = "viewHierarchyId";
	public static final String ROOT_VIEW_ID = "rootViewId";
	public static final String PARENT_VIEW_ID = "parentViewId";
	public static final String CHILD_VIEW_ID = "childViewId";
	public static final String MODIFIED_DATE = "modifiedDate";
	public static final String MODIFIED_BY = "modifiedBy";
	public static final String PROFILE_ID = "profileId";

	/**
	 * Ids are held as typed objects; in this class the conversion to and from BigDecimal happens
	 * only at the map boundary.
	 */
	private com.prilaro.sdk.admin.objectprofile.ViewHierarchyId viewHierarchyId;
	private com.prilaro.sdk.admin.objectprofile.ProfileViewId rootViewId;
	private com.prilaro.sdk.admin.objectprofile.ProfileViewId parentViewId;
	private com.prilaro.sdk.admin.objectprofile.ProfileViewId childViewId;
	/**
	 * Kept as a Date and passed through the maps without conversion.
	 */
	private java.util.Date modifiedDate;
	private com.prilaro.sdk.security.ActorId modifiedBy;

	//
	// Getters
	//
	public com.prilaro.sdk.admin.objectprofile.ViewHierarchyId getViewHierarchyId() { return viewHierarchyId; }
	public com.prilaro.sdk.admin.objectprofile.ProfileViewId getRootViewId() { return rootViewId; }
	public com.prilaro.sdk.admin.objectprofile.ProfileViewId getParentViewId() { return parentViewId; }
	public com.prilaro.sdk.admin.objectprofile.ProfileViewId getChildViewId() { return childViewId; }
	public java.util.Date getModifiedDate() { return modifiedDate; }
	public com.prilaro.sdk.security.ActorId getModifiedBy() { return modifiedBy; }

	//
	// Setters
	//
	public void setViewHierarchyId(com.prilaro.sdk.admin.objectprofile.ViewHierarchyId newViewHierarchyId) { viewHierarchyId = newViewHierarchyId; }
	public void setRootViewId(com.prilaro.sdk.admin.objectprofile.ProfileViewId newRootViewId) { rootViewId = newRootViewId; }
	public void setParentViewId(com.prilaro.sdk.admin.objectprofile.ProfileViewId newParentViewId) { parentViewId = newParentViewId; }
	public void setChildViewId(com.prilaro.sdk.admin.objectprofile.ProfileViewId newChildViewId) { childViewId = newChildViewId; }
	public void setModifiedDate(java.util.Date newModifiedDate) { modifiedDate = newModifiedDate; }
	public void setModifiedBy(com.prilaro.sdk.security.ActorId newModifiedBy) { modifiedBy = newModifiedBy; }

	/**
	 * Initialize all persistent property members of this persistedObjct from the passed in map
	 */
	public void initializeProps(HashMap props)
	{
		// An empty map leaves every field as it was, the same result as a map holding none of the
		// keys.
		if(props.isEmpty())
		{
			return;
		}
		// Each key is applied only when its value is non-null, so a missing or null entry keeps
		// the field's current value rather than clearing it; a value here that is not a BigDecimal
		// fails with ClassCastException.
		if (props.get(VIEW_HIERARCHY_ID) != null)
		{
			viewHierarchyId = new com.prilaro.sdk.admin.objectprofile.ViewHierarchyId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(VIEW_HIERARCHY_ID)));
		}
		if (props.get(ROOT_VIEW_ID) != null)
		{
			rootViewId = new com.prilaro.sdk.admin.objectprofile.ProfileViewId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ROOT_VIEW_ID)));
		}
		if (props.get(PARENT_VIEW_ID) != null)
		{
			parentViewId = new com.prilaro.sdk.admin.objectprofile.ProfileViewId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(PARENT_VIEW_ID)));
		}
		if (props.get(CHILD_VIEW_ID) != null)
		{
			childViewId = new com.prilaro.sdk.admin.objectprofile.ProfileViewId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CHILD_VIEW_ID)));
		}
		if (props.get(MODIFIED_DATE) != null)
		{
			// The date is taken as stored, with no conversion, so the map must hold a
			// java.util.Date under this key.
			modifiedDate = (java.util.Date) props.get(MODIFIED_DATE);
		}
		if (props.get(MODIFIED_BY) != null)
		{
			modifiedBy = new com.prilaro.sdk.security.ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MODIFIED_BY)));
		}
	}

	/**
	 * Serializes the Java member properties of this class to the standard map
	 * used to exchange data with the bound storage layer
	 */
	public HashMap serializeProps()
	{
		// A fresh map per call; ids are added only when set, so an unset id produces no key.
		HashMap props = new HashMap();
		if(viewHierarchyId != null)
		{
			props.put(VIEW_HIERARCHY_ID, TypeConverter.idToBigDecimal(viewHierarchyId));
		}
		if(rootViewId != null)
		{
			props.put(ROOT_VIEW_ID, TypeConverter.idToBigDecimal(rootViewId));
		}
		if(parentViewId != null)
		{
			props.put(PARENT_VIEW_ID, TypeConverter.idToBigDecimal(parentViewId));
		}
		if(childViewId != null)
		{
			props.put(CHILD_VIEW_ID, TypeConverter.idToBigDecimal(childViewId));
		}
		// Unlike the ids, the date key is written even when modifiedDate is null, so the returned
		// map always contains MODIFIED_DATE.
		props.put(MODIFIED_DATE, modifiedDate);
		if(modifiedBy != null)
		{
			props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
		}
		return props;
	}

	/**
	 * Static version of serializeProperies(), translates the passed in input property map
	 *
	 * Note: this method will translate only the passed in keys and values
	 */
	public static HashMap translateProps(HashMap input)
	{
		// Only keys present in input are copied. For example, an input holding just parentViewId
		// and modifiedDate yields a two-entry map, with the id turned into a BigDecimal and the
		// date unchanged. The input values must already be the typed id objects, as the casts
		// require.
		HashMap output = new HashMap();
		if(input.containsKey(VIEW_HIERARCHY_ID))
		{
			output.put(VIEW_HIERARCHY_ID, TypeConverter.idToBigDecimal((com.prilaro.sdk.admin.objectprofile.ViewHierarchyId) input.get(VIEW_HIERARCHY_ID)));
		}
		if(input.containsKey(ROOT_VIEW_ID))
		{
			output.put(ROOT_VIEW_ID, TypeConverter.idToBigDecimal((com.prilaro.sdk.admin.objectprofile.ProfileViewId) input.get(ROOT_VIEW_ID)));
		}
		if(input.containsKey(PARENT_VIEW_ID))
		{
			output.put(PARENT_VIEW_ID, TypeConverter.idToBigDecimal((com.prilaro.sdk.admin.objectprofile.ProfileViewId) input.get(PARENT_VIEW_ID)));
		}
		if(input.containsKey(CHILD_VIEW_ID))
		{
			output.put(CHILD_VIEW_ID, TypeConverter.idToBigDecimal((com.prilaro.sdk.admin.objectprofile.ProfileViewId) input.get(CHILD_VIEW_ID)));
		}
		if(input.containsKey(MODIFIED_DATE))
		{
			output.put(MODIFIED_DATE, input.get(MODIFIED_DATE));
		}
		if(input.containsKey(MODIFIED_BY))
		{
			output.put(MODIFIED_BY, TypeConverter.idToBigDecimal((com.prilaro.sdk.security.ActorId) input.get(MODIFIED_BY)));
		}
		return output;
	}

	/**
	 * Retrieves the persistent id's property key
	 */
	public static String getId()
	{
		// The key under which the primary id travels in the property maps.
		return VIEW_HIERARCHY_ID;
	}

	/**
	 * Retrieves the persistent id's class name
	 */
	public static String getIdClass()
	{
		return "ViewHierarchyId";
	}

	public com.prilaro.sdk.common.ObjectId getIdObject()
	{
		// Returns a new id built with the no-argument constructor, independent of this object's
		// viewHierarchyId.
		return new com.prilaro.sdk.admin.objectprofile.ViewHierarchyId();
	}

	public boolean equals(Object obj)
	{
		// Also rejects null, since instanceof is false for null.
		if(!(obj instanceof ViewHierarchy_))
		{
			return false;
		}
		ViewHierarchy_ rhs = (ViewHierarchy_) obj;
		// Every field takes part, each compared with MiscUtil.safeEquals, and the first mismatch
		// returns false.
		if (!MiscUtil.safeEquals(this.viewHierarchyId, rhs.viewHierarchyId))
		{
			return false;
		}
		if (!MiscUtil.safeEquals(this.rootViewId, rhs.rootViewId))
		{
			return false;
		}
		if (!MiscUtil.safeEquals(this.parentViewId, rhs.parentViewId))
		{
			return false;
		}
		if (!MiscUtil.safeEquals(this.childViewId, rhs.childViewId))
		{
			return false;
		}
		if (!MiscUtil.safeEquals(this.modifiedDate, rhs.modifiedDate))
		{
			return false;
		}
		if (!MiscUtil.safeEquals(this.modifiedBy, rhs.modifiedBy))
		{
			return false;
		}
		return true;
	}

	public int hashCode()
	{
		// Hashes the text from toString, which is built from the same six fields that equals
		// compares.
		return this.toString().hashCode();
	}

	public String toString()
	{
		// Null fields print as the word null; each field takes one line ending in a newline.
		String s = "ViewHierarchyId : " + (viewHierarchyId != null ? viewHierarchyId.toString() : "null") + "\n" +
			"RootViewId : " + (rootViewId != null ? rootViewId.toString() : "null") + "\n" +
			"ParentViewId : " + (parentViewId != null ? parentViewId.toString() : "null") + "\n" +
			"ChildViewId : " + (childViewId != null ? childViewId.toString() : "null") + "\n" +
			"ModifiedDate : " + (modifiedDate != null ? modifiedDate.toString() : "null") + "\n" +
			"ModifiedBy : " + (modifiedBy != null ? modifiedBy.toString() : "null") + "\n";
		return s;
	}

}
