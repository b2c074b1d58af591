/*
 * Holds a storage location record made of its own id, the id of its storage server and a relative
 * URI. initializeProps reads ids stored as BigDecimal values into typed ids, serializeProps writes
 * them back in that form, and translateProps converts a caller's map of typed ids into the same
 * BigDecimal form. equals, hashCode and toString cover the same three fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.StorageLocationId;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * This is a class for StorageLocations
 */
public class StorageLocation_ extends PersistentObject {

	static EventLogger logger = EventLogger.getInstance(StorageLocation_.class.getName(),
			StorageLocation_.componentName);

	public final static String STORAGE_LOCATION_ID = "storageLocationId";
	public final static String STORAGE_SERVER_ID = "storageServerId";
	public final static String RELATIVE_URI = "relativeUri";

	public StorageLocation_() {
	}

	public StorageLocationId getStorageLocationId() {

		return storageLocationId;
	}

	public void setStorageLocationId(StorageLocationId newStorageLocationId) {

		this.storageLocationId = newStorageLocationId;
	}

	public StorageServerId getStorageServerId() {

		return storageServerId;
	}

	public void setStorageServerId(StorageServerId newStorageServerId) {

		this.storageServerId = newStorageServerId;
	}

	public String getRelativeUri() {

		return relativeUri;
	}

	public void setRelativeUri(String newRelativeUri) {

		this.relativeUri = newRelativeUri;
	}

	public void initializeProps(HashMap props) {

		if (props.isEmpty()) {
			return;
		}

		// Each id arrives as a BigDecimal and is narrowed to a long through TypeConverter; a
		// missing or null entry leaves the current value in place.
		if (props.get(STORAGE_LOCATION_ID) != null) {
			storageLocationId = new StorageLocationId(TypeConverter
					.bigDecimalToLong((BigDecimal) props.get(STORAGE_LOCATION_ID)));
		}

		if (props.get(STORAGE_SERVER_ID) != null) {
			storageServerId = new StorageServerId(TypeConverter
					.bigDecimalToLong((BigDecimal) props.get(STORAGE_SERVER_ID)));
		}

		if (props.get(RELATIVE_URI) != null) {
			relativeUri = (String) props.get(RELATIVE_URI);
		}
	}

	/**
	 * Null ids are left out of the map, but the relative URI key is always written, even when its
	 * value is null.
	 */
	public HashMap serializeProps() {

		HashMap props = new HashMap();

		if (storageLocationId != null) {
			props.put(STORAGE_LOCATION_ID, TypeConverter.idToBigDecimal(storageLocationId));
		}

		if (storageServerId != null) {
			props.put(STORAGE_SERVER_ID, TypeConverter.idToBigDecimal(storageServerId));
		}

		props.put(RELATIVE_URI, relativeUri);

		return props;
	}

	/**
	 * The source map holds typed id objects, so a value of any other type fails on the cast; keys
	 * absent from the source are also absent from the result.
	 */
	public static HashMap translateProps(HashMap source) {

		HashMap dest = new HashMap();

		if (source.containsKey(STORAGE_LOCATION_ID)) {
			dest.put(STORAGE_LOCATION_ID, TypeConverter.idToBigDecimal((StorageLocationId) source
					.get(STORAGE_LOCATION_ID)));
		}

		if (source.containsKey(STORAGE_SERVER_ID)) {
			dest.put(STORAGE_SERVER_ID, TypeConverter.idToBigDecimal((StorageServerId) source
					.get(STORAGE_SERVER_ID)));
		}

		if (source.containsKey(RELATIVE_URI)) {
			dest.put(RELATIVE_URI, source.get(RELATIVE_URI));
		}

		return dest;
	}

	public static String getId() {
		return STORAGE_LOCATION_ID;
	}

	public static String getIdClass() {
		return "StorageLocationId";
	}

	/**
	 * Returns a new, empty id object rather than this record's own id.
	 */
	public ObjectId getIdObject() {
		return (new StorageLocationId());
	}

	public boolean equals(Object other) {

		if (!(other instanceof StorageLocation_)) {
			return false;
		}

		StorageLocation_ otherObj = (StorageLocation_) other;

		if (!(MiscUtil.safeEquals(storageLocationId, otherObj.storageLocationId)
				&& MiscUtil.safeEquals(storageServerId, otherObj.storageServerId)
				&& MiscUtil.safeEquals(relativeUri, otherObj.relativeUri))) {
			return false;
		}

		return true;
	}

	/**
	 * The superclass makes a shallow copy, then each non-null id is replaced with its own copy,
	 * while the immutable URI string is shared. If cloning is refused, the exception is logged and
	 * null is returned.
	 */
	public StorageLocation_ cloneObject() {

		StorageLocation_ result = null;

		try {
			result = (StorageLocation_) super.clone();

			result.storageLocationId = storageLocationId != null ? (StorageLocationId) storageLocationId.cloneObject() : null;
			result.storageServerId = storageServerId != null ? (StorageServerId) storageServerId.cloneObject() : null;
		}
		catch (CloneNotSupportedException e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e);
		}

		return result;
	}

	/**
	 * The hash is taken from the toString text, which includes all three fields that equals
	 * compares.
	 */
	public int hashCode() {

		return this.toString().hashCode();
	}

	public String toString() {

		String result = "StorageLocationId : { " + (storageLocationId != null ? storageLocationId.toString() : "null")
				+ " } " + " StorageServerId : { "
				+ (storageServerId != null ? storageServerId.toString() : "null") + " } " + " RelativeUri : "
				+ relativeUri;

		return result;
	}

	//
	// INSTANCE VARIABLES
	//
	private StorageLocationId storageLocationId = null;
	private StorageServerId storageServerId = null;
	private String relativeUri = null;

}
