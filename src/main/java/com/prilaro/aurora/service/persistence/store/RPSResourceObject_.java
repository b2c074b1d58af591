/*
 * Holds a resource object's content type, flags and parent/child counts and converts them to and
 * from a property map. serializeProps extends the superclass map, and initializeProps lets the
 * superclass read the map before reading these keys. The static translateProps converts domain
 * values without an instance. Encoding differs by key: the content type id becomes a BigDecimal,
 * ignoreFileType a YN string and isSelfRecursive an Integer, while the name, category id and
 * counts are stored without conversion. equals, hashCode and toString cover the same seven fields
 * over the inherited ones.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Persistent form of a resource object. Unlike the other flags, isSelfRecursive is stored as an
 * Integer rather than a YN string.
 */
public class RPSResourceObject_ extends RPSObject_ {
	public static final String CONTENT_TYPE = "contentType";
	public static final String IGNORE_FILE_TYPE = "ignoreFileType";
	public static final String CONTENT_TYPE_NAME = "contentTypeName";
	public static final String CONTENT_TYPE_CATEGORY_ID = "contentTypeCategoryId";
	/**
	 * The stored name for CHILD_COUNT is "childrenCount", matching the field rather than the
	 * constant's name.
	 */
	public static final String CHILD_COUNT = "childrenCount";
	public static final String PARENT_COUNT = "parentCount";
	public static final String IS_SELF_RECURSIVE = "isSelfRecursive";

	/**
	 * contentType is the only field serializeProps can leave out; every other key is always put,
	 * even when its value is null.
	 */
	private AssetTypeId contentType;
	private boolean ignoreFileType;
	private String contentTypeName;
	private int contentTypeCategoryId;
	private int childrenCount;
	private int parentCount;
	private boolean isSelfRecursive;
		

	public AssetTypeId getContentType() {
		return contentType;
	}

	public void setContentType(AssetTypeId newContentType) {
		contentType = newContentType;
	}

	public boolean getIgnoreFileType() {
		return ignoreFileType;
	}

	public void setIgnoreFileType(boolean newIgnoreFileType) {
		ignoreFileType = newIgnoreFileType;
	}

	public String getContentTypeName() {
		return contentTypeName;
	}

	public void setContentTypeName(String newContentTypeName) {
		contentTypeName = newContentTypeName;
	}

	public int getContentTypeCategoryId() {
		return contentTypeCategoryId;
	}

	public void setContentTypeCategoryId(int newContentTypeCategoryId) {
		contentTypeCategoryId = newContentTypeCategoryId;
	}

	public int getChildrenCount()
	{
		return childrenCount;
	}

	public void setChildrenCount(int newChildrenCount)
	{
		childrenCount = newChildrenCount;
	}

	public int getParentCount()
	{
		return parentCount;
	}

	public void setParentCount(int newParentCount)
	{
		parentCount = newParentCount;
	}

	public boolean getIsSelfRecursive() {
		return isSelfRecursive;
	}

	public void setIsSelfRecursive(boolean isSelfRecursive) {
		this.isSelfRecursive = isSelfRecursive;
	}

	/**
	 * An empty map returns before the superclass runs. A null or absent key keeps the current
	 * value, so ints default to 0 and booleans to false.
	 */
	public void initializeProps(HashMap props) {
		if (props.isEmpty()) {
			return;
		}
		
		super.initializeProps(props);
		
		// The stored BigDecimal is converted to a long and wrapped in a new AssetTypeId.
		if(props.get(CONTENT_TYPE) != null) {
			contentType = new AssetTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CONTENT_TYPE)));	
		}
		
		if(props.get(IGNORE_FILE_TYPE) != null) {
			ignoreFileType = TypeConverter.stringToBoolean((String) props.get(IGNORE_FILE_TYPE));	
		}
		
		if(props.get(CONTENT_TYPE_NAME) != null) {
			// The name is taken as stored, with no conversion, and a value that is not a String
			// throws ClassCastException.
			contentTypeName = (String) props.get(CONTENT_TYPE_NAME);
		}
		
		if(props.get(CONTENT_TYPE_CATEGORY_ID) != null) {
			// A BigDecimal as read or an Integer as serializeProps writes it; intValue drops any
			// fraction.
			contentTypeCategoryId = ((Number) props.get(CONTENT_TYPE_CATEGORY_ID)).intValue();
		}

		// Both counts are expected as Integer, not BigDecimal like the other numeric keys.
		if(props.get(CHILD_COUNT) != null) {
			childrenCount = ((Integer) props.get(CHILD_COUNT)).intValue();
		}

		if(props.get(PARENT_COUNT) != null) {
			parentCount = ((Integer) props.get(PARENT_COUNT)).intValue();
		}
		
		if(props.get(IS_SELF_RECURSIVE) != null) {
			// Read through integerToBoolean, the inverse of booleanToInteger in serializeProps.
			isSelfRecursive = TypeConverter.integerToBoolean((Integer) props.get(IS_SELF_RECURSIVE));
		}
	}

	public HashMap serializeProps()	{
		// The ints and flags are always written, so a round trip through initializeProps restores
		// zeros and false explicitly instead of keeping older values.
		HashMap props = super.serializeProps();
		
		if(contentType != null) {
			props.put(CONTENT_TYPE, TypeConverter.idToBigDecimal(contentType));	
		}
		
		props.put(IGNORE_FILE_TYPE, TypeConverter.booleanToYNString(new Boolean(ignoreFileType)));
		// Put even when null, so the key exists with a null value, which initializeProps then
		// skips.
		props.put(CONTENT_TYPE_NAME, contentTypeName);
		// It is boxed as an Integer, which initializeProps accepts through its Number cast.
		props.put(CONTENT_TYPE_CATEGORY_ID, new Integer(contentTypeCategoryId));
		// Both counts are boxed as Integer to match the Integer casts in initializeProps.
		props.put(CHILD_COUNT, new Integer(childrenCount));
		props.put(PARENT_COUNT, new Integer(parentCount));
		props.put(IS_SELF_RECURSIVE, TypeConverter.booleanToInteger(new Boolean(isSelfRecursive)));

		return props;
	}
	
	public static HashMap translateProps(HashMap source) {
		// The result of RPSObject_.translateProps is the base, and keys added here replace any of
		// the same name.
		HashMap dest = RPSObject_.translateProps(source);
		
		if(source.containsKey(CONTENT_TYPE)) {
			// The content type must arrive as an AssetTypeId and flags as Boolean, or the cast
			// throws ClassCastException.
			dest.put(CONTENT_TYPE, 		TypeConverter.idToBigDecimal((AssetTypeId) source.get(CONTENT_TYPE)));
		}
		
		if(source.containsKey(IGNORE_FILE_TYPE)) {
			dest.put(IGNORE_FILE_TYPE, 		TypeConverter.booleanToYNString((Boolean) source.get(IGNORE_FILE_TYPE)));
		}
		
		if(source.containsKey(CONTENT_TYPE_NAME)) {
			dest.put(CONTENT_TYPE_NAME, 		source.get(CONTENT_TYPE_NAME));
		}
		
		// The category id and the counts pass through unconverted.
		if(source.containsKey(CONTENT_TYPE_CATEGORY_ID)) {
			dest.put(CONTENT_TYPE_CATEGORY_ID, 		source.get(CONTENT_TYPE_CATEGORY_ID));
		}

		if(source.containsKey(CHILD_COUNT)) {
			dest.put(CHILD_COUNT, 		source.get(CHILD_COUNT));
		}
		
		if(source.containsKey(PARENT_COUNT)) {
			dest.put(PARENT_COUNT, 		source.get(PARENT_COUNT));
		}
		
		if(source.containsKey(IS_SELF_RECURSIVE)) {
			// This uses booleanToInteger, like serializeProps, so translated and serialized maps
			// store isSelfRecursive the same way.
			dest.put(IS_SELF_RECURSIVE, 		TypeConverter.booleanToInteger((Boolean) source.get(IS_SELF_RECURSIVE)));
		}
		
		return dest;
	}
	
	public boolean equals(Object other) {
		if(!(other instanceof RPSResourceObject_)) {
			return false;
		}
		
		RPSResourceObject_ otherObj = (RPSResourceObject_) other;
		// contentType and contentTypeName are compared null-safely, and the primitive fields are
		// compared with ==.
		if (super.equals(other)
		&& (contentType == null ? otherObj.contentType == null : contentType.equals(otherObj.contentType))
		&& (contentTypeName == null ? otherObj.contentTypeName == null : contentTypeName.equals(otherObj.contentTypeName))
		&& ignoreFileType == otherObj.ignoreFileType
		&& contentTypeCategoryId == otherObj.contentTypeCategoryId
		&& childrenCount == otherObj.childrenCount
		&& parentCount == otherObj.parentCount
		&& isSelfRecursive == otherObj.isSelfRecursive) {
			return true;
		}
		
		return false;
	}
	
	public int hashCode() {
		// Because the hash comes from toString, equal objects hash alike only while toString
		// prints every field that equals compares.
		return toString().hashCode();
	}
	
	public String toString() {
		// Example: a new object with defaults adds "ContentType : null", "IgnoreFileType : false"
		// and "ChildrenCount : 0", one line per field, after the superclass text.
		String result = super.toString()
		+ "ContentType : " + (contentType != null ? contentType.toString() : "null") + "\n"
		+ "ContentTypeName : " + (contentTypeName != null ? contentTypeName.toString() : "null") + "\n"
		+ "IgnoreFileType : " + ignoreFileType + "\n"
		+ "ContentTypeCategoryId : " + contentTypeCategoryId + "\n"
		+ "ChildrenCount : " + childrenCount + "\n"
		+ "ParentCount : " + parentCount + "\n"
		+ "IsSelfRecursive : " + isSelfRecursive + "\n"
		;
		return result;
	}

}
