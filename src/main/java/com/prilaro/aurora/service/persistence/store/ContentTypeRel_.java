/*
 * Holds one content type relationship record in memory and moves it to and from flat property maps
 * keyed by the string constants below. initializeProps fills fields from a stored map whose ids
 * arrive as BigDecimal and whose other values arrive as Integer. serializeProps builds the same
 * key set back from the fields. The static translateProps turns a caller's map of typed id objects
 * into that stored shape without needing an instance. equals compares all ten fields, hashCode
 * hashes the toString text, and cloneObject returns a copy that holds its own id objects.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeRelId;
import com.prilaro.aurora.common.objectid.HierarchyTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

import org.apache.commons.logging.Log;

/******************************************************************************************
 * Represents a relationship between two content types within a hierarchy type, 
 * including its type, whether it is supported and the minimum and maximum 
 * number of parents and children.
 ******************************************************************************************/

public class ContentTypeRel_ extends PersistentObject
{

	/**
	 * Shared by all instances; in this class it is written to only when super.clone fails inside
	 * cloneObject.
	 */
	static Log logger = LoggerFactory.getLogger();
	
	/**************************************************************************************
	 * Constants representing the property names of a give content type relationship
	 **************************************************************************************/
	public static final String CONTENTTYPE_REL_ID	= "contentTypeRelId";
	/**
	 * Like CONTENTTYPE_REL_ID above, each of these strings is the map key read by initializeProps
	 * and written by serializeProps and translateProps, so renaming one changes the map format all
	 * three methods agree on; getId also returns CONTENTTYPE_REL_ID.
	 */
	public static final String HIERARCHY_TYPE_ID 	= "hierarchyTypeId";
	public static final String PARENT_ID 			= "parentId";
	public static final String CHILD_ID 			= "childId";
	public static final String TYPE 				= "type";
	public static final String IS_SUPPORTED 		= "isSupported";
	public static final String MIN_PARENTS 			= "minParents";
	public static final String MAX_PARENTS 			= "maxParents";
	public static final String MIN_CHILDREN 		= "minChildren";
	public static final String MAX_CHILDREN 		= "maxChildren";

	/**************************************************************************************
	 * Variables representing the properties of a given content type relationship
	 **************************************************************************************/
	private ContentTypeRelId 	contentTypeRelId;
	private HierarchyTypeId 	hierarchyTypeId;
	/**
	 * Both ends of the relationship are AssetTypeId values and go through the same BigDecimal
	 * conversion as the other two ids.
	 */
	private AssetTypeId 		parentId;
	private AssetTypeId 		childId;
	/**
	 * type and isSupported have no initializer, so they start at 0, and serializeProps writes them
	 * even if no setter or map ever supplied a value.
	 */
	private int 				type;
	private int 				isSupported;
	/**
	 * The limits start at 0 and Integer.MAX_VALUE. initializeProps keeps these whenever its map
	 * lacks a key or holds null for it, so an instance read from a map holding only minParents 2
	 * keeps maxParents at 2147483647, and serializeProps writes that number back. The setters
	 * store any int, including negatives or a minimum above its maximum.
	 */
	private int 				minParents = 0;
	private int 				maxParents = Integer.MAX_VALUE;
	private int 				minChildren = 0;
	private int 				maxChildren = Integer.MAX_VALUE;

	/**************************************************************************************
	 * Constructor
	 **************************************************************************************/
	public ContentTypeRel_() 
	{
		// The ids are null until set; while null, serializeProps leaves their keys out of the map
		// and toString prints them as "null".
		super();
		contentTypeRelId = null;
		hierarchyTypeId = null;
		parentId = null;
		childId = null;
	}

	/**************************************************************************************
	 * The following accessor methods are used to programmatically retrieve
	 * or set the property values of the current content type relationship
	 **************************************************************************************/
	public ContentTypeRelId getContentTypeRelId() 
	{
		return this.contentTypeRelId;
	}
	
	public void setContentTypeRelId(ContentTypeRelId newNodeId) 
	{
		this.contentTypeRelId = newNodeId;
	}

	public HierarchyTypeId getHierarchyTypeId() 
	{
		return this.hierarchyTypeId;
	}

	public void setHierarchyTypeId(HierarchyTypeId newHierarchyTypeId) 
	{
		this.hierarchyTypeId = newHierarchyTypeId;
	}

	public AssetTypeId getParentId() 
	{
		return this.parentId;
	}

	public void setParentId(AssetTypeId newParentId) 
	{
		this.parentId = newParentId;
	}

	public AssetTypeId getChildId() 
	{
		return this.childId;
	}

	public void setChildId(AssetTypeId newChildId) 
	{
		this.childId = newChildId;
	}

	public int getType() 
	{
		return this.type;
	}

	public void setType(int type) 
	{
		this.type = type;
	}

	public int getIsSupported() 
	{
		return this.isSupported;
	}

	/**
	 * isSupported is an int rather than a boolean, and it is stored and read as an Integer with no
	 * conversion in either direction.
	 */
	public void setIsSupported(int isSupported) 
	{
		this.isSupported = isSupported;
	}

	public int getMaxChildren() 
	{
		return this.maxChildren;
	}

	public void setMaxChildren(int maxChildren) 
	{
		this.maxChildren = maxChildren;
	}

	public int getMaxParents() 
	{
		return this.maxParents;
	}

	public void setMaxParents(int maxParents) 
	{
		this.maxParents = maxParents;
	}

	public int getMinChildren() 
	{
		return this.minChildren;
	}

	public void setMinChildren(int minChildren) 
	{
		this.minChildren = minChildren;
	}

	public int getMinParents() 
	{
		return this.minParents;
	}

	public void setMinParents(int minParents) 
	{
		this.minParents = minParents;
	}

	/**************************************************************************************
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject.initializeProps
	 **************************************************************************************/
	@Override
		public void initializeProps(HashMap props)
		{
			// An empty map returns at once and leaves every field as it was, defaults included.
			// The same holds key by key below: a missing or null entry never clears a field. Each
			// present value must have the cast type, BigDecimal for ids and Integer for the rest,
			// or a ClassCastException is thrown after any earlier fields in this method were
			// already assigned.
			if (props.isEmpty())
				return;
			// The BigDecimal goes through TypeConverter.bigDecimalToLong and is wrapped in a new
			// ContentTypeRelId, so the field never holds the map's own value object.
			if (props.get(CONTENTTYPE_REL_ID) != null)
				contentTypeRelId = new ContentTypeRelId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(CONTENTTYPE_REL_ID)));
			if (props.get(HIERARCHY_TYPE_ID) != null)
				hierarchyTypeId = new HierarchyTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(HIERARCHY_TYPE_ID)));
			if (props.get(PARENT_ID) != null)
				parentId = new AssetTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PARENT_ID)));
			if (props.get(CHILD_ID) != null)
				childId = new AssetTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(CHILD_ID)));
			// The Integer is unboxed; a value stored under these keys as Long or BigDecimal would
			// fail the cast.
			if (props.get(TYPE) != null)
				type = ((Integer)props.get(TYPE)).intValue();
			if (props.get(IS_SUPPORTED)!= null)
				isSupported = ((Integer)props.get(IS_SUPPORTED)).intValue();
			if (props.get(MIN_PARENTS) != null)
				minParents = ((Integer)props.get(MIN_PARENTS)).intValue();
			if (props.get(MAX_PARENTS) != null)
				maxParents = ((Integer)props.get(MAX_PARENTS)).intValue();
			if (props.get(MIN_CHILDREN) != null)
				minChildren = ((Integer)props.get(MIN_CHILDREN)).intValue();
			if (props.get(MAX_CHILDREN) != null)
				maxChildren = ((Integer)props.get(MAX_CHILDREN)).intValue();
		}

	/**************************************************************************************
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject.serializeProps
	 **************************************************************************************/
	@Override
		public HashMap serializeProps()
		{
			// A new map is built on each call, so the caller may change it without affecting this
			// instance.
			HashMap props = new HashMap();
			// A null id is omitted rather than stored as null; feeding this map to initializeProps
			// on a fresh instance therefore leaves that id null.
			if (contentTypeRelId != null)	
				props.put(CONTENTTYPE_REL_ID, TypeConverter.idToBigDecimal(contentTypeRelId));
			if (hierarchyTypeId != null)	
				props.put(HIERARCHY_TYPE_ID, TypeConverter.idToBigDecimal(hierarchyTypeId));
			if (parentId != null)
				props.put(PARENT_ID, TypeConverter.idToBigDecimal(parentId));
			if (childId != null)
				props.put(CHILD_ID, TypeConverter.idToBigDecimal(childId));
			// The six ints are always present, boxed as Integer, which is the type initializeProps
			// casts to. A round trip through serializeProps and then initializeProps restores them
			// exactly; for example maxChildren 2147483647 is written and read back as 2147483647.
			props.put(TYPE, new Integer(type));
			props.put(IS_SUPPORTED, new Integer(isSupported));
			props.put(MIN_PARENTS, new Integer(minParents));
			props.put(MAX_PARENTS, new Integer(maxParents));
			props.put(MIN_CHILDREN, new Integer(minChildren));
			props.put(MAX_CHILDREN, new Integer(maxChildren));
			return props;
		}

	/**************************************************************************************
	 * Translates the appropriate sdk content type relationship properties into ps property 
	 * values
	 **************************************************************************************/
	public static HashMap translateProps(HashMap source)
	{
		// Only the ten known keys are carried over: any other key in source is dropped, and a key
		// absent from source stays absent from the result.
		HashMap dest = new HashMap();
		// containsKey is true even when the value is null, so a present but null id is passed on
		// to idToBigDecimal. The value must be the typed id class named in the cast, not a
		// BigDecimal, or the cast fails.
		if(source.containsKey(CONTENTTYPE_REL_ID)) 
			dest.put(CONTENTTYPE_REL_ID,TypeConverter.idToBigDecimal((ContentTypeRelId)source.get(CONTENTTYPE_REL_ID)));
		if(source.containsKey(HIERARCHY_TYPE_ID)) 
			dest.put(HIERARCHY_TYPE_ID,TypeConverter.idToBigDecimal((HierarchyTypeId)source.get(HIERARCHY_TYPE_ID)));
		if (source.containsKey(PARENT_ID))
			dest.put(PARENT_ID,TypeConverter.idToBigDecimal((AssetTypeId)source.get(PARENT_ID)));
		if (source.containsKey(CHILD_ID))
			dest.put(CHILD_ID,TypeConverter.idToBigDecimal((AssetTypeId)source.get(CHILD_ID)));
		// The int-valued entries need no conversion, so each Integer is copied as is, null
		// included.
		if (source.containsKey(TYPE))
			dest.put(TYPE, (Integer)source.get(TYPE));
		if (source.containsKey(IS_SUPPORTED))
			dest.put(IS_SUPPORTED, (Integer)source.get(IS_SUPPORTED));
		if (source.containsKey(MIN_PARENTS))
			dest.put(MIN_PARENTS, (Integer)source.get(MIN_PARENTS));
		if (source.containsKey(MAX_PARENTS))
			dest.put(MAX_PARENTS, (Integer)source.get(MAX_PARENTS));
		if (source.containsKey(MIN_CHILDREN))
			dest.put(MIN_CHILDREN, (Integer)source.get(MIN_CHILDREN));
		if (source.containsKey(MAX_CHILDREN))
			dest.put(MAX_CHILDREN, (Integer)source.get(MAX_CHILDREN));
		return dest;
	}

	/**************************************************************************************
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject.getId
	 **************************************************************************************/
	public static String getId()
	{
		// Returns the key name of the id entry, not an id value, so callers can find the id in
		// maps built by serializeProps or translateProps.
		return CONTENTTYPE_REL_ID;
	}

	/**************************************************************************************
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject.getIdClass
	 **************************************************************************************/
	public static String getIdClass()
	{
		// A literal string equal to the simple name of ContentTypeRelId; it is not derived from
		// the class, so renaming that class leaves this value unchanged.
		return "ContentTypeRelId";
	}

	/**************************************************************************************
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject.getIdObject
	 **************************************************************************************/
	@Override
	public ObjectId getIdObject()
	{
		// Returns a new, empty ContentTypeRelId on each call, independent of this instance's
		// contentTypeRelId field.
		return new ContentTypeRelId();
	}

	/**************************************************************************************
	 * Compares the properties of two content type relationships to see if they are 
	 * identical or not
	 **************************************************************************************/
	@Override
	public boolean equals(Object other) 
	{
		// instanceof is false for null, so equals(null) returns false; an instance of a subclass
		// can still compare equal.
		if (!(other instanceof ContentTypeRel_))
			return false;
		ContentTypeRel_ otherObj = (ContentTypeRel_) other;
		// Objects.equals treats two null ids as equal, so two freshly constructed instances are
		// equal to each other.
		if (!Objects.equals(contentTypeRelId, otherObj.contentTypeRelId) 
				|| !Objects.equals(hierarchyTypeId, otherObj.hierarchyTypeId)
				|| !Objects.equals(parentId, otherObj.parentId)
				|| !Objects.equals(childId, otherObj.childId)
				|| type != otherObj.type
				|| isSupported != otherObj.isSupported
				|| minParents != otherObj.minParents 
				|| maxParents != otherObj.maxParents
				|| minChildren != otherObj.minChildren 
				|| maxChildren != otherObj.maxChildren
		)
			return false;
		return true;
	}

	/**************************************************************************************
	 * Create a clone of a content type relationship instance
	 **************************************************************************************/
	public ContentTypeRel_ cloneObject() 
	{
		// result stays null if super.clone throws, so in that case the caller receives null after
		// the error is logged.
		ContentTypeRel_ result = null;
		try
		{
			// super.clone copies the int fields. The four ids are then cloned one by one so the
			// copy shares no id object with this instance. A null id stays null in the copy.
			result = (ContentTypeRel_)super.clone();
			result.contentTypeRelId = this.contentTypeRelId != null ? (ContentTypeRelId)this.contentTypeRelId.cloneObject() : null;
			result.hierarchyTypeId = this.hierarchyTypeId != null ? (HierarchyTypeId)this.hierarchyTypeId.cloneObject() : null;
			result.parentId = this.parentId != null ? (AssetTypeId)this.parentId.cloneObject() : null;
			result.childId = this.childId != null ? (AssetTypeId)this.childId.cloneObject() : null;
		}
		catch(CloneNotSupportedException e)
		{
			logger.error("The following exception occurred: ",e);
		}
		return result;
	}

	/**************************************************************************************
	 * @see java.lang.Object.hashcode
	 **************************************************************************************/
	@Override
	public int hashCode()
	{
		// The hash is that of the toString text, which renders every field equals compares; any
		// change to the toString layout changes the hash values.
		return toString().hashCode();
	}

	/**************************************************************************************
	 * @see java.lang.Object.toString
	 **************************************************************************************/
	@Override
	public String toString()
	{
		// Each field is written on its own line as a label followed by its value in braces, with a
		// null id shown as "null"; a new instance with no setters called begins " ContentTypeRelId
		// : { null } " and ends "\n Max Children: { 2147483647 } ".
		String result = new StringBuilder(" ContentTypeRelId : ")
		.append("{ ")
		.append(contentTypeRelId!=null ? contentTypeRelId.toString() : "null")
		.append(" } ")
		.append("\n HierarchyTypeId : ")
		.append("{ ")
		.append(hierarchyTypeId!=null ? hierarchyTypeId.toString() : "null")
		.append(" } ")
		.append("\n ParentId : ")
		.append("{ ")
		.append(parentId!=null ? parentId.toString() : "null")
		.append(" } ")
		.append("\n ChildId : ")
		.append("{ ")
		.append(childId!=null ? childId.toString() : "null")
		.append(" } ")
		.append("\n Type : ")
		.append("{ ")
		.append(type)
		.append(" } ")
		.append("\n Is Supported: ")
		.append("{ ")
		.append(isSupported)
		.append(" } ")
		.append("\n Min Parents: ")
		.append("{ ")
		.append(minParents)
		.append(" } ")
		.append("\n Max Parents: ")
		.append("{ ")
		.append(maxParents)
		.append(" } ")
		.append("\n Min Children: ")
		.append("{ ")
		.append(minChildren)
		.append(" } ")
		.append("\n Max Children: ")
		.append("{ ")
		.append(maxChildren)
		.append(" } ")
		.toString();
		return result;
	}

}
