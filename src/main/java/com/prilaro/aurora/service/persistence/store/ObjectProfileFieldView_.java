/*
 * Adds per-field view settings (ids, an order, three flags and a column width) to the view record
 * handled by ObjectProfileView_, and converts them to and from key-to-value HashMaps.
 * initializeProps, serializeProps and translateProps each call the parent's version first and then
 * handle this class's keys, so entries from both classes end up in one map. In the map, ids are
 * held as BigDecimal, order and width as Integer, and the flags as strings through TypeConverter's
 * Y/N conversion. getId, getIdClass and getIdObject describe viewElementId as the identifier.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.objectprofile.ProfileFieldId;
import com.prilaro.sdk.admin.objectprofile.ProfileSectionId;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ObjectProfileFieldView_ extends ObjectProfileView_ {
	/**
	 * Map keys for this class's fields, used by initializeProps, serializeProps and translateProps
	 * alongside the parent's keys in the same map.
	 */
	public static final String VIEW_ELEMENT_ID = "viewElementId";
	public static final String FIELD_ID = "fieldId";
	public static final String PROPERTY_TYPE_ID = "propertyTypeId";
	public static final String SECTION_ID = "sectionId";
	public static final String ORDER = "order";
	public static final String IS_READ_ONLY = "isReadOnly";
	public static final String IS_HIDDEN = "isHidden";
	public static final String IS_FREEZEPANE = "isFreezePane";
	public static final String COLUMN_WIDTH = "columnWidth";
	
	private ProfileViewId viewElementId;
	private ProfileFieldId fieldId;
	private PropertyTypeId propertyTypeId;
	private ProfileSectionId profileSectionId;
	/**
	 * A primitive that defaults to 0; like the flags and columnWidth below, it has no unset state,
	 * so serializeProps always writes it.
	 */
	private int order;
    /**
     * The three flags default to false and travel through the maps as Y/N strings rather than
     * booleans.
     */
    private boolean isReadOnly = false;
    private boolean isHidden = false;
    private boolean isFreezePane = false;
    /**
     * The width used when neither a setter nor a COLUMN_WIDTH entry supplies one.
     */
    private int columnWidth = 200;
	
	public ProfileViewId getViewElementId() {
		return viewElementId;
	}
	public void setViewElementId(ProfileViewId newViewElementId) {
		viewElementId = newViewElementId;
	}
	public ProfileFieldId getFieldId() {
		return fieldId;
	}
	public void setFieldId(ProfileFieldId newFieldId) {
		fieldId = newFieldId;
	}
	public PropertyTypeId getPropertyTypeId() {
		return propertyTypeId;
	}
	public void setPropertyTypeId(PropertyTypeId newPropertyTypeId) {
		propertyTypeId = newPropertyTypeId;
	}
	public ProfileSectionId getProfileSectionId() {
		return profileSectionId;
	}
	public void setProfileSectionId(ProfileSectionId profileViewSectionId) {
		this.profileSectionId = profileViewSectionId;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int newOrder) {
		order = newOrder;
	}
	
	public boolean getIsReadOnly() {
		return isReadOnly;
	}
	public void setIsReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}
	
	public boolean getIsHidden() {
		return isHidden;
	}
	public void setIsHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}
	
	public boolean getIsFreezePane() {
		return isFreezePane;
	}
	public void setIsFreezePane(boolean isFreezePane) {
		this.isFreezePane = isFreezePane;
	}
	
	public int getColumnWidth() {
		return columnWidth;
	}
	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}
	
	/**
	 * Reads this class's keys from a stored row map after the parent has read its own. Ids come as
	 * BigDecimal and are wrapped in their id types, while ORDER and COLUMN_WIDTH come as Integer
	 * and the flags as strings. A missing or null entry keeps the current value, such as the
	 * default width of 200.
	 */
	public void initializeProps(HashMap props) {
		
		// The parent runs before the empty check, so it sees every map, even an empty one.
		super.initializeProps(props);
		
		if (props.isEmpty()) {
			return;
		}
		if (props.get(VIEW_ELEMENT_ID) != null) {
			viewElementId = new ProfileViewId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(VIEW_ELEMENT_ID)));
		}
		if (props.get(FIELD_ID) != null) {
			fieldId = new ProfileFieldId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(FIELD_ID)));
		}
		if (props.get(PROPERTY_TYPE_ID) != null) {
			propertyTypeId = new PropertyTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(PROPERTY_TYPE_ID)));
		}
		if (props.get(SECTION_ID) != null) {
			profileSectionId = new ProfileSectionId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(SECTION_ID)));
		}
		// ORDER and COLUMN_WIDTH must arrive as Integer; another numeric type, such as BigDecimal,
		// fails the cast.
		if (props.get(ORDER) != null) {
			order = ((Integer) props.get(ORDER)).intValue();
		}
	    // Flags arrive as strings and go through TypeConverter.stringToBoolean, the reading side
	    // of the booleanToYNString call in serializeProps.
	    if (props.get(IS_READ_ONLY) != null) {
	        isReadOnly = TypeConverter.stringToBoolean((String) props.get(IS_READ_ONLY));
        }
		if (props.get(IS_HIDDEN) != null) {
		    isHidden = TypeConverter.stringToBoolean((String) props.get(IS_HIDDEN));
		}
		if (props.get(IS_FREEZEPANE) != null) {
		    isFreezePane = TypeConverter.stringToBoolean((String) props.get(IS_FREEZEPANE));
		}
		if (props.get(COLUMN_WIDTH) != null) {
		    columnWidth = ((Integer) props.get(COLUMN_WIDTH)).intValue();
		}
	}
	
	/**
	 * Extends the parent's serialized map with this class's entries, writing ids as BigDecimal and
	 * leaving them out when null, so the result holds both classes' keys.
	 */
	public HashMap serializeProps() {
		
		HashMap props = super.serializeProps();
		
		if (viewElementId != null) {
			props.put(VIEW_ELEMENT_ID, TypeConverter.idToBigDecimal(viewElementId));
		}
		if (fieldId != null) {
			props.put(FIELD_ID, TypeConverter.idToBigDecimal(fieldId));
		}
		if (propertyTypeId != null) {
			props.put(PROPERTY_TYPE_ID, TypeConverter.idToBigDecimal(propertyTypeId));
		}
		if (profileSectionId != null) {
			props.put(SECTION_ID, TypeConverter.idToBigDecimal(profileSectionId));
		}

		// Primitive fields are always written, so a fresh object serializes order 0, columnWidth
		// 200 and all three flags as booleanToYNString of false.
		props.put(ORDER, new Integer(order));
    	props.put(IS_READ_ONLY, TypeConverter.booleanToYNString(new Boolean(isReadOnly)));
    	props.put(IS_HIDDEN, TypeConverter.booleanToYNString(new Boolean(isHidden)));
    	props.put(IS_FREEZEPANE, TypeConverter.booleanToYNString(new Boolean(isFreezePane)));
    	props.put(COLUMN_WIDTH, new Integer(columnWidth));
		
		return props;
	}
	
	/**
	 * Starts from the parent's translation of the same source map and adds this class's keys that
	 * are present, turning id objects into BigDecimal and copying ORDER and COLUMN_WIDTH
	 * unchanged.
	 */
	public static HashMap translateProps(HashMap source) {
		
		HashMap dest = ObjectProfileView_.translateProps(source);
		
		if (source.containsKey(VIEW_ELEMENT_ID)) {
			dest.put(VIEW_ELEMENT_ID, TypeConverter.idToBigDecimal((ProfileViewId) source.get(VIEW_ELEMENT_ID)));
		}
		if (source.containsKey(FIELD_ID)) {
			dest.put(FIELD_ID, TypeConverter.idToBigDecimal((ProfileFieldId) source.get(FIELD_ID)));
		}
		if (source.containsKey(PROPERTY_TYPE_ID)) {
			dest.put(PROPERTY_TYPE_ID, TypeConverter.idToBigDecimal((PropertyTypeId) source.get(PROPERTY_TYPE_ID)));
		}
		if (source.containsKey(SECTION_ID)) {
			dest.put(SECTION_ID, TypeConverter.idToBigDecimal((ProfileSectionId) source.get(SECTION_ID)));
		}
		if (source.containsKey(ORDER)) {
			dest.put(ORDER, source.get(ORDER));
		}
        // In this map the flags must be Boolean objects, unlike initializeProps, which reads
        // strings; they leave in the Y/N form that serializeProps writes.
        if (source.containsKey(IS_READ_ONLY)) {
            dest.put(IS_READ_ONLY, TypeConverter.booleanToYNString((Boolean) source.get(IS_READ_ONLY)));
		}
		if (source.containsKey(IS_HIDDEN)) {
			dest.put(IS_HIDDEN, TypeConverter.booleanToYNString((Boolean) source.get(IS_HIDDEN)));
		}
		if (source.containsKey(IS_FREEZEPANE)) {
			dest.put(IS_FREEZEPANE, TypeConverter.booleanToYNString((Boolean) source.get(IS_FREEZEPANE)));
		}
		if (source.containsKey(COLUMN_WIDTH)) {
			dest.put(COLUMN_WIDTH, source.get(COLUMN_WIDTH));
		}
		return dest;
	}
	
	/**
	 * Returns the map key of the identifier, not an id value.
	 */
	public static String getId() {
        return VIEW_ELEMENT_ID;
    }
	
	public static String getIdClass() {
		return "ProfileViewId";
	}
	
	/**
	 * Returns a new, empty ProfileViewId, the type named by getIdClass, not this record's
	 * identifier.
	 */
	public ObjectId getIdObject() {
		return new ProfileViewId();
	}
	
	/**
	 * The parent's fields must be equal first. A field may be null on both sides and still count
	 * as equal.
	 */
	public boolean equals(Object other) {
		
		if (!(other instanceof ObjectProfileFieldView_)) {
			return false;
		} else if (!super.equals(other)) {
		    return false;
		} else {
			ObjectProfileFieldView_ otherObj = (ObjectProfileFieldView_) other;
			// profileSectionId is compared inline rather than through MiscUtil.safeEquals: null
			// matches only null, and otherwise its own equals decides. The primitive fields are
			// compared with ==.
			if (MiscUtil.safeEquals(viewElementId, otherObj.viewElementId)
					&& MiscUtil.safeEquals(fieldId, otherObj.fieldId)
					&& MiscUtil.safeEquals(propertyTypeId, otherObj.propertyTypeId)
                    && (profileSectionId == null ?
                        otherObj.profileSectionId == null :
                        profileSectionId.equals(otherObj.profileSectionId))
					&& order == otherObj.order
					&& isReadOnly == otherObj.isReadOnly
					&& isHidden == otherObj.isHidden
					&& isFreezePane == otherObj.isFreezePane
					&& columnWidth == otherObj.columnWidth) {
				return true;
			} else {
			    return false;
			}
		}
	}
	
	/**
	 * Hashes the text built by toString, so a change to toString's format changes every hash as
	 * well.
	 */
	public int hashCode() {
		return this.toString().hashCode();
	}
	
    /**
     * Prints one "Label : value" line for each field of this class, with null for unset ids and
     * String.valueOf for the primitives.
     */
    public String toString() {
        String result = super.toString();
        result = "ViewElementId : " +
				(viewElementId != null ?
					viewElementId.toString() : "null")
				+ "\n" +
			"FieldId : " +
				(fieldId != null ?
					fieldId.toString() : "null")
				+ "\n" +
			"PropertyTypeId : " +
				(propertyTypeId != null ?
					propertyTypeId.toString() : "null")
				+ "\n" +
			"ProfileViewSectionId : " +
				(profileSectionId != null ?
					profileSectionId.toString() : "null")
				+ "\n" +
			"Order : " +
				String.valueOf(order)
				+ "\n" +
		    "isReadOnly : " +
		    	String.valueOf(isReadOnly)
		    	+ "\n" +
        	"isHidden : " +
        		String.valueOf(isHidden)
        		+ "\n" +
    		"isFreezePane : " +
    			String.valueOf(isFreezePane)
    			+ "\n" +
			"columnWidth : " +
				String.valueOf(columnWidth)
				+ "\n";
        return result;
    }
}
