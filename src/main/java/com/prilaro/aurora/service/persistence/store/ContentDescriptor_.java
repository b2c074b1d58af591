/*
 * Records whether a content type is active and which template resource it uses, and converts that
 * state between map forms. initializeProps reads a store-side map with BigDecimal ids and a
 * Boolean flag, and serializeProps writes the same form. The static translateProps turns a
 * caller-side map with typed ids into a store form in which the flag becomes an integer through
 * booleanToInteger. cloneObject returns copies whose id objects are cloned as well.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.math.BigDecimal;
import java.util.HashMap;

public class ContentDescriptor_ extends PersistentObject {

	/**
	 * One logger is shared by all instances and is used only to report clone failures.
	 */
	static EventLogger logger = EventLogger.getInstance(ContentDescriptor_.class.getName(), ContentDescriptor_.componentName);
	public final static String CONTENT_TYPE_ID = "contentTypeId";
	public final static String IS_ACTIVE = "isActive";
	public final static String TEMPLATE_ID = "templateId";

	// ////////////
	//
	// POJO props
	//
	// ////////////

	private ContentTypeId contentTypeId = null;
	/**
	 * A primitive, so it defaults to false and cannot be null.
	 */
	private boolean isActive;
	private ResourceId templateId = null;

	public ContentTypeId getContentTypeId() {
		return this.contentTypeId;
	}

	public void setContentTypeId(ContentTypeId newContentTypeId) {
		this.contentTypeId = newContentTypeId;
	}

	public boolean getIsActive() {
		return this.isActive;
	}

	public void setIsActive(boolean newIsActive) {
		this.isActive = newIsActive;
	}

	public ResourceId getTemplateId() {
		return this.templateId;
	}

	public void setTemplateId(ResourceId newTemplateId) {
		this.templateId = newTemplateId;
	}

	public void initializeProps(HashMap props) {

		if (props.isEmpty()) {
			return;
		}

		if (props.containsKey(CONTENT_TYPE_ID)) {
			if (props.get(CONTENT_TYPE_ID) != null) {
				this.contentTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CONTENT_TYPE_ID)));
			}
		}

		// Unlike the id entries, this one is read without a check, so props must hold a non-null
		// Boolean under isActive for the unboxing to succeed.
		this.isActive = ((Boolean) props.get(IS_ACTIVE)).booleanValue();

		if (props.containsKey(TEMPLATE_ID)) {
			if (props.get(TEMPLATE_ID) != null) {
				this.templateId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(TEMPLATE_ID)));
			}
		}
	}

	public HashMap serializeProps() {
		HashMap props = new HashMap();
		if (this.contentTypeId != null) {
			props.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal(this.contentTypeId));
		}
		// The flag is always written, even when both ids are null.
		props.put(IS_ACTIVE, new Boolean(this.isActive));
		if (this.templateId != null) {
			props.put(TEMPLATE_ID, TypeConverter.idToBigDecimal(this.templateId));
		}
		return props;
	}

	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		if (source.containsKey(CONTENT_TYPE_ID)) {
			dest.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId) source.get(CONTENT_TYPE_ID)));
		}

		if (source.containsKey(IS_ACTIVE)) {
			// Here the flag is stored in the integer form from booleanToInteger, not as the
			// Boolean that serializeProps writes.
			dest.put(IS_ACTIVE, TypeConverter.booleanToInteger(((Boolean) source.get(IS_ACTIVE)).booleanValue()));
		}

		if (source.containsKey(TEMPLATE_ID)) {
			dest.put(TEMPLATE_ID, TypeConverter.idToBigDecimal((ResourceId) source.get(TEMPLATE_ID)));
		}

		return dest;
	}

	// ////////
	//
	// MISC
	//
	// ////////

	public static String getId() {
		// Returns the same text as CONTENT_TYPE_ID, naming the content type id as this record's
		// key.
		return "contentTypeId";
	}

	public boolean equals(Object other) {
		if (!(other instanceof ContentDescriptor_)) {
			return false;
		}
		ContentDescriptor_ otherObj = (ContentDescriptor_) other;

		if ((this.contentTypeId == null ? otherObj.contentTypeId == null : this.contentTypeId.equals(otherObj.contentTypeId)) && this.isActive == otherObj.isActive
				&& (this.templateId == null ? otherObj.templateId == null : this.templateId.equals(otherObj.templateId))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Starts from a shallow copy made by super.clone and then replaces both ids with their own
	 * clones, so the copy shares no id objects with this one. If cloning is refused, the error is
	 * logged and null is returned.
	 */
	public ContentDescriptor_ cloneObject() {
		ContentDescriptor_ result = null;
		try {
			result = (ContentDescriptor_) super.clone();
			result.contentTypeId = this.contentTypeId == null ? null : (ContentTypeId) this.contentTypeId.cloneObject();
			result.templateId = this.templateId == null ? null : (ResourceId) this.templateId.cloneObject();
		} catch (CloneNotSupportedException e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
		}

		return result;
	}

	/**
	 * The hash comes from toString, which prints the same three fields that equals compares.
	 */
	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		String result = "ContentTypeId : { " + (this.contentTypeId != null ? this.contentTypeId.toString() : "null") + " } "
				+ " IsActive : " + (this.isActive ? "TRUE" : "FALSE") + " TemplateId : { "
				+ (this.templateId != null ? this.templateId.toString() : "null") + " } ";
		return result;
	}
}
