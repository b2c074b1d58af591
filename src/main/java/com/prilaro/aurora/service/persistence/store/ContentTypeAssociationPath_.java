/*
 * Describes a path from a start content type to an end content type within a hierarchy type, with
 * a relation type and the path text. It has no setters: the fields are filled only by
 * initializeProps from a store-side map with BigDecimal ids and an Integer relation type, and are
 * read through the getters. The static translateProps converts a caller-side map with typed ids
 * into that store form.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.HierarchyTypeId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ContentTypeAssociationPath_ extends PersistentObject {

	public final static String HIER_TYPE_ID = "hierTypeId";
	public final static String RELATION_TYPE = "relationType";
	public final static String START_CONTENT_TYPE_ID = "startContentTypeId";
	public final static String END_CONTENT_TYPE_ID = "endContentTypeId";
	public final static String ASSOCIATION_PATH = "associationPath";

	private HierarchyTypeId hierTypeId;
	/**
	 * Defaults to 1 and keeps that value unless initializeProps finds a non-null relationType
	 * entry.
	 */
	private int relationType = 1;
	private ContentTypeId startContentTypeId;
	private ContentTypeId endContentTypeId;
	/**
	 * Starts as the empty string and is only ever replaced by a non-null value, so it is never
	 * null; equals relies on that when it calls associationPath.equals.
	 */
	private String associationPath = "";

	// ////////////
	//
	// POJO props
	//
	// ////////////

	public ContentTypeAssociationPath_() {
		this.hierTypeId = null;
		this.startContentTypeId = null;
		this.endContentTypeId = null;
	}

	public String getAssociationPath() {
		return this.associationPath;
	}

	public ContentTypeId getEndContentTypeId() {
		return this.endContentTypeId;
	}

	public HierarchyTypeId getHierTypeId() {
		return this.hierTypeId;
	}

	public int getRelationType() {
		return this.relationType;
	}

	public ContentTypeId getStartContentTypeId() {
		return this.startContentTypeId;
	}

	/**
	 * Each field is set only when its key is present with a non-null value, so missing entries
	 * keep the defaults. For example, a map holding only relationType 3 changes relationType to 3
	 * and leaves the path empty.
	 */
	public void initializeProps(HashMap props) {
		if (props.isEmpty()) {
			return;
		}

		if (props.containsKey(HIER_TYPE_ID)) {
			if (props.get(HIER_TYPE_ID) != null) {
				this.hierTypeId = new HierarchyTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(HIER_TYPE_ID)));
			}
		}

		if (props.containsKey(RELATION_TYPE)) {
			if (props.get(RELATION_TYPE) != null) {
				// The value must be an Integer; a BigDecimal here would fail the cast.
				this.relationType = ((Integer) props.get(RELATION_TYPE)).intValue();
			}
		}

		if (props.containsKey(START_CONTENT_TYPE_ID)) {
			if (props.get(START_CONTENT_TYPE_ID) != null) {
				this.startContentTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(START_CONTENT_TYPE_ID)));
			}
		}

		if (props.containsKey(END_CONTENT_TYPE_ID)) {
			if (props.get(END_CONTENT_TYPE_ID) != null) {
				this.endContentTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(END_CONTENT_TYPE_ID)));
			}
		}

		if (props.containsKey(ASSOCIATION_PATH)) {
			if (props.get(ASSOCIATION_PATH) != null) {
				this.associationPath = (String) props.get(ASSOCIATION_PATH);
			}
		}
	}

	public HashMap serializeProps() {
		return null;
	}

	/**
	 * Ids become BigDecimal, while relationType and associationPath pass through unchanged,
	 * matching the types that initializeProps expects.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		if (source.containsKey(HIER_TYPE_ID)) {
			dest.put(HIER_TYPE_ID, TypeConverter.idToBigDecimal((HierarchyTypeId) source.get(HIER_TYPE_ID)));
		}

		if (source.containsKey(RELATION_TYPE)) {
			dest.put(RELATION_TYPE, (Integer) source.get(RELATION_TYPE));
		}

		if (source.containsKey(START_CONTENT_TYPE_ID)) {
			dest.put(START_CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId) source.get(START_CONTENT_TYPE_ID)));
		}

		if (source.containsKey(END_CONTENT_TYPE_ID)) {
			dest.put(END_CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId) source.get(END_CONTENT_TYPE_ID)));
		}

		if (source.containsKey(ASSOCIATION_PATH)) {
			dest.put(ASSOCIATION_PATH, (String) source.get(ASSOCIATION_PATH));
		}
		return dest;
	}

	// ////////
	//
	// MISC
	//
	// ////////

	public static String getId() {
		// Names the associationPath key as this record's id, and getIdClass gives the matching
		// class label.
		return "associationPath";
	}

	public static String getIdClass() {
		return "AssociationPath";
	}

	public boolean equals(Object other) {
		if (!(other instanceof ContentTypeAssociationPath_)) {
			return false;
		}
		ContentTypeAssociationPath_ otherObj = (ContentTypeAssociationPath_) other;

		// The ids go through MiscUtil.safeEquals, while relationType is compared as an int and the
		// path with String.equals.
		if (MiscUtil.safeEquals(this.hierTypeId, otherObj.hierTypeId) && this.relationType == otherObj.relationType
				&& MiscUtil.safeEquals(this.startContentTypeId, otherObj.startContentTypeId) && MiscUtil.safeEquals(this.endContentTypeId, otherObj.endContentTypeId)
				&& this.associationPath.equals(otherObj.associationPath)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The hash comes from toString, which prints the same five fields that equals compares.
	 */
	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		// Each field after the first starts on a new line.
		StringBuffer buffer = new StringBuffer();
		buffer.append("HierarchyTypeId : { " + (this.hierTypeId != null ? this.hierTypeId.toString() : "null") + " } ");
		buffer.append("\nRelationType : { " + (this.relationType) + " } ");
		buffer
				.append("\nStartContentTypeId : { "
						+ (this.startContentTypeId != null ? this.startContentTypeId.toString() : "null")
						+ " } ");
		buffer.append("\nEndContentTypeId : { "
				+ (this.endContentTypeId != null ? this.endContentTypeId.toString() : "null") + " } ");
		buffer.append("\nAssociationPath : { " + (this.associationPath != null ? this.associationPath.toString() : "null") + " } ");
		return buffer.toString();
	}
}
