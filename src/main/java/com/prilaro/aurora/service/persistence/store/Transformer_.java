package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.TransformerId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * <p>
 * An object of class <code>Transformer_</code> represents a <i>transformer</i> in the system, identified by its
 * class name and optionally belonging to a bundle definition.
 * </p>
 */
public class Transformer_ extends PersistentObject {
	static EventLogger logger = EventLogger.getInstance(Transformer_.class.getName(), componentName);

	/**
	 * The unique identifier (<code>long integer</code>) of the <code>Transformer_</code> object.
	 */
	public static final String TRANSFORMER_ID = "transformerId";

	/**
	 * The (optional) name of the <code>Transformer_</code> object.
	 */
	public static final String NAME = "name";

	/**
	 * The (optional) description of the <code>Transformer_</code> object.
	 */
	public static final String DESCRIPTION = "description";

	/**
	 * The (optional) class name of the <code>Transformer_</code> object.
	 */
	public static final String CLASS_NAME = "className";

	/**
	 * The (optional) unique identifier (<code>long integer</code>) of the <code>BundleDefinition_</code> object to which
	 * this <code>Transformer_</code> object belongs.
	 */
	public static final String BUNDLE_DEF_ID = "bundleDefId";

	/**
	 * The three strings are optional and stay null unless a setter or initializeProps supplies
	 * them.
	 */
	private TransformerId transformerId = null;
	private String name;
	private String description;
	private String className;
	private BundleDefId bundleDefId = null;
	
	/**
	 * Creates the <code>Transformer_</code> object.
	 */
	public Transformer_() {
		transformerId = null;
	}

	/**
	 * Retrieves the unique identifier (<code>long integer</code>) of the <code>Transformer_</code>.
	 */
	public TransformerId getTransformerId() {
		return transformerId;
	}

	/**
	 * Establishes the unique identifier (<code>long integer</code>) of the <code>Transformer_</code>.
	 */
	public void setTransformerId(TransformerId newTransformerId) {
		this.transformerId = newTransformerId;
	}

	/**
	 * Retrieves the (optional) unique identifier (<code>long integer</code>) of the <code>BundleDefinition_</code>
	 * object to which this <code>Transformer_</code> belongs.
	 */
	public BundleDefId getBundleDefId() {
		return bundleDefId;
	}

	/**
	 * Establishes the (optional) unique identifier (<code>long integer</code>) of the <code>BundleDefinition_</code>
	 * object to which this <code>Transformer_</code> belongs.
	 */
	public void setBundleDefId(BundleDefId newBundleDefId) {
		this.bundleDefId = newBundleDefId;
	}

	/**
	 * Retrieves the (optional) name of the <code>Transformer_</code>.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Establishes the (optional) name of the <code>Transformer_</code>.
	 */
	public void setName(String newName) {
		this.name = newName;
	}

	/**
	 * Retrieves the (optional) class name of the <code>Transformer_</code>.
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Establishes the (optional) class name of the <code>Transformer_</code>.
	 */
	public void setClassName(String newClassName) {
		this.className = newClassName;
	}

	/**
	 * Retrieves the (optional) description of the <code>Transformer_</code>.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Establishes the (optional) description of the <code>Transformer_</code>.
	 */
	public void setDescription(String newDescription) {
		this.description = newDescription;
	}

	/**
	 * Follows the same rules as the registry store. The map must not be null, and an empty map
	 * changes nothing. A null or missing entry leaves its field as it was, so a name, description
	 * or class name cannot be cleared here.
	 */
	@Override
	public void initializeProps(HashMap props) {
		if (props.isEmpty()) {
			return;
		}

		// Transformer ID
		if (props.get(TRANSFORMER_ID) != null) {
			// An existing id object is updated in place, so earlier references returned by
			// getTransformerId see the new value.
			if (transformerId == null) {
				transformerId = new TransformerId();
			}
			// Ids must arrive as BigDecimal; any other type makes the cast throw.
			transformerId.setId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(TRANSFORMER_ID)));
		}

		// Transformer name
		if (props.get(NAME) != null) {
			name = (String) props.get(NAME);
		}

		// Transformer description
		if (props.get(DESCRIPTION) != null) {
			description = (String) props.get(DESCRIPTION);
		}

		// Transformer class name
		if (props.get(CLASS_NAME) != null) {
			className = (String) props.get(CLASS_NAME);
		}

		// Bundle definition ID
		if (props.get(BUNDLE_DEF_ID) != null) {
			if (bundleDefId == null) {
				bundleDefId = new BundleDefId();
			}
			bundleDefId.setId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(BUNDLE_DEF_ID)));
		}

	}

	/**
	 * Writes every key, null strings included, using the keys that initializeProps reads.
	 */
	@Override
	public HashMap serializeProps() {
		HashMap props = new HashMap();
		props.put(TRANSFORMER_ID, TypeConverter.idToBigDecimal(transformerId));
		props.put(NAME, name);
		props.put(DESCRIPTION, description);
		props.put(CLASS_NAME, className);
		props.put(BUNDLE_DEF_ID, TypeConverter.idToBigDecimal(bundleDefId));
		return props;
	}

	/**
	 * Returns the property key of the primary id, not an id value.
	 */
	public static String getId() {
		return TRANSFORMER_ID;
	}

	public static String getIdClass() {
		return "TransformerId";
	}

	@Override
	public ObjectId getIdObject() {
		return new TransformerId();
	}

	/**
	 * Only keys present in the source are copied. Strings pass through unchanged and ids become
	 * BigDecimal.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();
		if (source.containsKey(Transformer_.TRANSFORMER_ID)) {
			dest.put(Transformer_.TRANSFORMER_ID, TypeConverter.idToBigDecimal((TransformerId) source
					.get(Transformer_.TRANSFORMER_ID)));
		}

		if (source.containsKey(Transformer_.NAME)) {
			dest.put(Transformer_.NAME, (String) source.get(Transformer_.NAME));
		}

		if (source.containsKey(Transformer_.DESCRIPTION)) {
			dest.put(Transformer_.DESCRIPTION, (String) source.get(Transformer_.DESCRIPTION));
		}

		if (source.containsKey(Transformer_.CLASS_NAME)) {
			dest.put(Transformer_.CLASS_NAME, (String) source.get(Transformer_.CLASS_NAME));
		}

		if (source.containsKey(Transformer_.BUNDLE_DEF_ID)) {
			dest.put(Transformer_.BUNDLE_DEF_ID, TypeConverter.idToBigDecimal((BundleDefId) source
					.get(Transformer_.BUNDLE_DEF_ID)));
		}

		return dest;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Transformer_)) {
			return false;
		}

		Transformer_ otherObj = (Transformer_) other;
		if (MiscUtil.safeEquals(transformerId, otherObj.transformerId) && MiscUtil.safeEquals(name, otherObj.name)
				&& MiscUtil.safeEquals(description, otherObj.description) && MiscUtil.safeEquals(className, otherObj.className)
				&& MiscUtil.safeEquals(bundleDefId, otherObj.bundleDefId)) {
			return true;
		}
		return false;
	}

	/**
	 * Only the two id objects are copied; the strings are shared, which is harmless because String
	 * is immutable. Returns null if cloning fails.
	 */
	public Transformer_ cloneObject() {
		Transformer_ result = null;
		try {
			result = (Transformer_) super.clone();
			result.transformerId = (this.transformerId != null) ? (TransformerId) this.transformerId.cloneObject() : null;
			result.bundleDefId = (this.bundleDefId != null) ? (BundleDefId) this.bundleDefId.cloneObject() : null;
		} catch (CloneNotSupportedException e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e);
		}

		return result;
	}

	/**
	 * Derived from toString, so the hash changes whenever any printed field changes.
	 */
	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		String result = new StringBuilder("TransformerId : { ").append(
				(transformerId != null) ? transformerId.toString() : "null").append(" } ").append(" Name : ").append(
		        name).append(" Description : ").append(description).append(" ClassName : ").append(className).append(
		        " BundleDefId : { ").append((bundleDefId != null) ? bundleDefId.toString() : "null").append(" } ")
		        .toString();
		return result;
	}

}
