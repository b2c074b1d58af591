package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.TransformerId;
import com.prilaro.aurora.common.objectid.TransformerRegistryId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * <p>
 * A <code>TransformerRegistry_</code> object represents configuration information for how a given type of content on
 * an asset type can be transformed into content of another content type. The transformation itself is performed by
 * the <i>transformer</i>, which is referenced by setting the <i>transformerId</i> property of the
 * <code>TransformerRegistry_</code>. The <i>transformerTemplateId</i> property is the {@link ResourceId} object for the
 * transformation <i>template</i> to be used while transforming content. The <i>srcContentTypeId</i> property contains
 * the {@link AssetTypeId} for the <i>source</i> asset type. The <i>srcFileTypeId</i> property contains the
 * {@link ContentTypeId} of the <i>source</i> content, and the <i>destFileTypeId</i> property contains the
 * <code>ContentTypeId</code> of the <i>destination</i> content.
 * </p>
 */
public class TransformerRegistry_ extends PersistentObject {
	/**
	 * One logger per class, shared by all instances; in this class it reports only a failed clone.
	 */
	static EventLogger logger = EventLogger.getInstance(TransformerRegistry_.class.getName(), componentName);

	/**
	 * The unique identifier (<code>long integer</code>) of the <code>TransformerRegistry_</code>.
	 */
	public static final String TRANSFORMER_REGISTRY_ID = "transformerRegistryId";
	/**
	 * The unique identifier (<code>long integer</code>) of the <code>Transformer_</code> to be used to transform
	 * content from the <i>source</i> content type to the <i>destination</i> content type.
	 */
	public static final String TRANSFORMER_ID = "transformerId";
	/**
	 * The unique identifier (<code>long integer</code>) of the <code>Resource</code> to be used as the template while
	 * transforming content.
	 */
	public static final String TRANSFORMER_TEMPLATE_ID = "transformerTemplateId";
	/**
	 * The unique identifier (<code>long integer</code>) of the <i>source</i> asset type.
	 */
	public static final String SRC_CONTENT_TYPE_ID = "srcContentTypeId";
	/**
	 * The unique identifier (<code>long integer</code>) of the <i>source</i> content type (<code>ascii_html</code>,
	 * for example).
	 */
	public static final String SRC_FILE_TYPE_ID = "srcFileTypeId";
	/**
	 * The unique identifier (<code>long integer</code>) of the <i>destination</i> content type (<code>utf8_html</code>,
	 * for example).
	 */
	public static final String DEST_FILE_TYPE_ID = "destFileTypeId";

	/**
	 * Every id stays null until a setter or initializeProps supplies it; serializeProps and
	 * toString both accept null fields.
	 */
	private TransformerRegistryId transformerRegistryId = null;
	private TransformerId transformerId = null;
	private ResourceId transformerTemplateId = null;
	private AssetTypeId srcContentTypeId = null;
	private ContentTypeId srcFileTypeId = null;
	private ContentTypeId destFileTypeId = null;

	/**
	 * Retrieves the unique identifier (<code>long integer</code>) of the <code>TransformerRegistry_</code>.
	 * 
	 * @return A {@link TransformerRegistryId} object representing the unique identifier (<code>long integer</code>)
	 *         of the <code>TransformerRegistry_</code>.
	 */
	public TransformerRegistryId getTransformerRegistryId() {
		return transformerRegistryId;
	}

	/**
	 * Establishes the unique identifier for the <code>TransformerRegistry_</code>.
	 * 
	 * @param newTransformerRegistryId
	 *            A {@link TransformerRegistryId} object representing the unique identifier of the
	 *            <code>TransformerRegistry_</code>.
	 */
	public void setTransformerRegistryId(TransformerRegistryId newTransformerRegistryId) {
		this.transformerRegistryId = newTransformerRegistryId;
	}

	/**
	 * Retrieves the Id of the Transformer associated with this Registry.
	 * 
	 * @return The <code>TransformerId</code> of the <code>Transformer</code>.
	 */
	public TransformerId getTransformerId() {
		return transformerId;
	}

	/**
	 * Establishes the unique identifier (<code>long integer</code>) for the <i>transformer</i>.
	 * 
	 * @param newTransformerId
	 *            A {@link TransformerId} object representing the unique identifier (<code>long integer</code>) of the
	 *            <i>transformer</i>.
	 */
	public void setTransformerId(TransformerId newTransformerId) {
		this.transformerId = newTransformerId;
	}

	/**
	 * Retrieves the unique identifier (<code>long integer</code>) for the <i>resource</i> defined as the transformation
	 * <i>template</i>.
	 * 
	 * @return A {@link ResourceId} object representing the unique identifier (<code>long integer</code>) for the
	 *         <i>resource</i> defined as the transformation <i>template</i>.
	 */
	public ResourceId getTransformerTemplateId() {
		return transformerTemplateId;
	}

	/**
	 * Establishes the unique identifier (<code>long integer</code>) for the <i>resource</i> defined as the
	 * transformation <i>template</i>.
	 * 
	 * @param newTransformerTemplateId
	 *            A {@link ResourceId} object representing the unique identifier (<code>long integer</code>) for the
	 *            <i>resource</i> defined as the transformation <i>template</i>.
	 */
	public void setTransformerTemplateId(ResourceId newTransformerTemplateId) {
		this.transformerTemplateId = newTransformerTemplateId;
	}

	/**
	 * Retrieves the unique identifier (<code>long integer</code>) of the <i>source</i> asset type.
	 * 
	 * @return An {@link AssetTypeId} object representing the unique identifier (<code>long integer</code>) of the
	 *         <i>source</i> asset type.
	 */
	public AssetTypeId getSrcContentTypeId() {
		return srcContentTypeId;
	}

	/**
	 * Establishes the unique identifier (<code>long integer</code>) of the <i>source</i> asset type.
	 * 
	 * @param newSrcContentTypeId
	 *            An {@link AssetTypeId} object representing the unique identifier (<code>long integer</code>) of the
	 *            <i>source</i> asset type.
	 */
	public void setSrcContentTypeId(AssetTypeId newSrcContentTypeId) {
		this.srcContentTypeId = newSrcContentTypeId;
	}

	/**
	 * Retrieves the unique identifier (<code>long integer</code>) of the <i>source</i> content type (
	 * <code>ascii_html</code>, for example).
	 * 
	 * @return A {@link ContentTypeId} object representing the unique identifier (<code>long integer</code>) of the
	 *         <i>source</i> content type.
	 */
	public ContentTypeId getSrcFileTypeId() {
		return srcFileTypeId;
	}

	/**
	 * Establishes the unique identifier (<code>long integer</code>) of the <i>source</i> content type (
	 * <code>ascii_html</code>, for example).
	 * 
	 * @param newSrcFileTypeId
	 *            A {@link ContentTypeId} object representing the unique identifier (<code>long integer</code>) of the
	 *            <i>source</i> content type.
	 */
	public void setSrcFileTypeId(ContentTypeId newSrcFileTypeId) {
		this.srcFileTypeId = newSrcFileTypeId;
	}

	/**
	 * Retrieves the unique identifier (<code>long integer</code>) of the <i>destination</i> content type.
	 * 
	 * @return A {@link ContentTypeId} object representing the unique identifier (<code>long integer</code>) of the
	 *         <i>destination</i> content type.
	 */
	public ContentTypeId getDestFileTypeId() {
		return destFileTypeId;
	}

	/**
	 * Establishes the unique identifier (<code>long integer</code>) of the <i>destination</i> content type.
	 * 
	 * @param newDestFileTypeId
	 *            A {@link ContentTypeId} object representing the unique identifier (<code>long integer</code>) of the
	 *            <i>destination</i> content type.
	 */
	public void setDestFileTypeId(ContentTypeId newDestFileTypeId) {
		this.destFileTypeId = newDestFileTypeId;
	}

	/**
	 * Loads fields from a property map keyed by the constants above, with each id given as a
	 * BigDecimal. The map must not be null. An empty map returns at once and leaves every field as
	 * it was.
	 */
	@Override
	public void initializeProps(HashMap props) {
		if (props.isEmpty()) {
			return;
		}

		// Transformer Registry ID
		if (props.get(TRANSFORMER_REGISTRY_ID) != null) {
			// An existing id object is updated in place rather than replaced, so a reference taken
			// earlier from a getter sees the new value as well.
			if (transformerRegistryId == null) {
				transformerRegistryId = new TransformerRegistryId();
			}
			// The cast throws ClassCastException if the stored value is not a BigDecimal, for
			// example a Long, so callers must supply values in that form.
			transformerRegistryId.setId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(TRANSFORMER_REGISTRY_ID)));
		}

		// Transformer ID
		if (props.get(TRANSFORMER_ID) != null) {
			if (transformerId == null) {
				transformerId = new TransformerId();
			}
			transformerId.setId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(TRANSFORMER_ID)));
		}

		// Transformer Template ID
		if (props.get(TRANSFORMER_TEMPLATE_ID) != null) {
			if (transformerTemplateId == null) {
				transformerTemplateId = new ResourceId();
			}
			transformerTemplateId
					.setId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(TRANSFORMER_TEMPLATE_ID)));
		}

		// Source Content Type ID
		if (props.get(SRC_CONTENT_TYPE_ID) != null) {
			if (srcContentTypeId == null) {
				srcContentTypeId = new AssetTypeId();
			}
			srcContentTypeId.setId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(SRC_CONTENT_TYPE_ID)));
		}

		// Source File Type ID
		if (props.get(SRC_FILE_TYPE_ID) != null) {
			if (srcFileTypeId == null) {
				srcFileTypeId = new ContentTypeId();
			}
			srcFileTypeId.setId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(SRC_FILE_TYPE_ID)));
		}

		// Destination File Type ID
		if (props.get(DEST_FILE_TYPE_ID) != null) {
			if (destFileTypeId == null) {
				destFileTypeId = new ContentTypeId();
			}
			destFileTypeId.setId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(DEST_FILE_TYPE_ID)));
		}
	}

	/**
	 * Writes all six keys every time, null fields included. It uses the same keys that
	 * initializeProps reads, so its output can be fed back into initializeProps.
	 */
	@Override
	public HashMap serializeProps() {
		HashMap props = new HashMap();
		props.put(TRANSFORMER_REGISTRY_ID, TypeConverter.idToBigDecimal(transformerRegistryId));
		props.put(TRANSFORMER_ID, TypeConverter.idToBigDecimal(transformerId));
		props.put(TRANSFORMER_TEMPLATE_ID, TypeConverter.idToBigDecimal(transformerTemplateId));
		props.put(SRC_CONTENT_TYPE_ID, TypeConverter.idToBigDecimal(srcContentTypeId));
		props.put(SRC_FILE_TYPE_ID, TypeConverter.idToBigDecimal(srcFileTypeId));
		props.put(DEST_FILE_TYPE_ID, TypeConverter.idToBigDecimal(destFileTypeId));
		return props;
	}

	/**
	 * Returns the property key of the primary id, not an id value.
	 */
	public static String getId() {
		return TRANSFORMER_REGISTRY_ID;
	}

	/**
	 * This string must stay equal to the simple name of the TransformerRegistryId class.
	 */
	public static String getIdClass() {
		return "TransformerRegistryId";
	}

	/**
	 * Returns a new, empty id on every call; the id held by this object is not copied into it.
	 */
	@Override
	public ObjectId getIdObject() {
		return new TransformerRegistryId();
	}

	/**
	 * Converts a map holding id objects into the BigDecimal form that initializeProps reads. Only
	 * keys present in the source are copied. Each value must be of the id type it is cast to here.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();
		// containsKey is tested rather than a null value, so a key mapped to null is still carried
		// over to the result.
		if (source.containsKey(TransformerRegistry_.TRANSFORMER_ID)) {
			dest.put(TransformerRegistry_.TRANSFORMER_ID, TypeConverter.idToBigDecimal((TransformerId) source
					.get(TransformerRegistry_.TRANSFORMER_ID)));
		}
		if (source.containsKey(TransformerRegistry_.TRANSFORMER_REGISTRY_ID)) {
			dest.put(TransformerRegistry_.TRANSFORMER_REGISTRY_ID, TypeConverter
					.idToBigDecimal((TransformerRegistryId) source.get(TransformerRegistry_.TRANSFORMER_REGISTRY_ID)));
		}
		if (source.containsKey(TransformerRegistry_.TRANSFORMER_TEMPLATE_ID)) {
			dest.put(TransformerRegistry_.TRANSFORMER_TEMPLATE_ID, TypeConverter.idToBigDecimal((ResourceId) source
					.get(TransformerRegistry_.TRANSFORMER_TEMPLATE_ID)));
		}
		if (source.containsKey(TransformerRegistry_.SRC_CONTENT_TYPE_ID)) {
			dest.put(TransformerRegistry_.SRC_CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((AssetTypeId) source
					.get(TransformerRegistry_.SRC_CONTENT_TYPE_ID)));
		}
		if (source.containsKey(TransformerRegistry_.SRC_FILE_TYPE_ID)) {
			dest.put(TransformerRegistry_.SRC_FILE_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId) source
					.get(TransformerRegistry_.SRC_FILE_TYPE_ID)));
		}
		if (source.containsKey(TransformerRegistry_.DEST_FILE_TYPE_ID)) {
			dest.put(TransformerRegistry_.DEST_FILE_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId) source
					.get(TransformerRegistry_.DEST_FILE_TYPE_ID)));
		}
		return dest;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof TransformerRegistry_)) {
			return false;
		}

		TransformerRegistry_ otherObj = (TransformerRegistry_) other;
		if (MiscUtil.safeEquals(transformerId, otherObj.transformerId)
				&& MiscUtil.safeEquals(transformerRegistryId, otherObj.transformerRegistryId)
				&& MiscUtil.safeEquals(transformerTemplateId, otherObj.transformerTemplateId)
				&& MiscUtil.safeEquals(srcContentTypeId, otherObj.srcContentTypeId)
				&& MiscUtil.safeEquals(srcFileTypeId, otherObj.srcFileTypeId) && MiscUtil.safeEquals(destFileTypeId, otherObj.destFileTypeId)) {
			return true;
		}

		return false;
	}

	/**
	 * Gives the copy its own id objects, so calling setId on an id of the copy does not alter this
	 * object. If cloning fails, the error is logged and null is returned.
	 */
	public TransformerRegistry_ cloneObject() {
		TransformerRegistry_ result = null;
		try {
			result = (TransformerRegistry_) super.clone();
			result.transformerId = (this.transformerId == null) ? null : (TransformerId) this.transformerId.cloneObject();
			result.transformerRegistryId = (this.transformerRegistryId == null) ? null
					: (TransformerRegistryId) this.transformerRegistryId.cloneObject();
			result.transformerTemplateId = (this.transformerTemplateId == null) ? null
					: (ResourceId) this.transformerTemplateId.cloneObject();
			result.srcContentTypeId = (this.srcContentTypeId == null) ? null
					: (AssetTypeId) this.srcContentTypeId.cloneObject();
			result.srcFileTypeId = (this.srcFileTypeId == null) ? null : (ContentTypeId) this.srcFileTypeId.cloneObject();
			result.destFileTypeId = (this.destFileTypeId == null) ? null
					: (ContentTypeId) this.destFileTypeId.cloneObject();
		} catch (CloneNotSupportedException e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e);
		}

		return result;
	}

	/**
	 * Built from toString, so objects that print the same give the same hash. Changing a label in
	 * toString changes every hash.
	 */
	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * Each null field prints as "null", so an object that is only partly loaded can still be
	 * printed.
	 */
	public String toString() {
		String result = new StringBuilder("TransformerRegistryId : { ").append(
				(transformerRegistryId != null) ? transformerRegistryId.toString() : "null").append(" } ").append(
				"TransformeryId : { ").append((transformerId != null) ? transformerId.toString() : "null").append(
				" } ").append("TransformerTemplateId : { ").append(
				(transformerTemplateId != null) ? transformerTemplateId.toString() : "null").append(" } ").append(
				"SrcContentTypeId : { ").append((srcContentTypeId != null) ? srcContentTypeId.toString() : "null")
				.append(" } ").append("srcFileTypeId : { ").append(
						(srcFileTypeId != null) ? srcFileTypeId.toString() : "null").append(" } ").append(
						"destFileTypeId : { ").append(
						(destFileTypeId != null) ? destFileTypeId.toString() : "null").append(" } ").toString();

		return result;
	}

}
