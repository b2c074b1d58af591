/*
 * Holds one entry of an archive session history: its own id, the session and version it refers to,
 * and two text fields for skip state and reason. initializeProps reads BigDecimal ids and Strings
 * from a property map keyed by the constants below, serializeProps writes the same form from the
 * fields, and the static translateProps converts a map of typed ids into that form. equals
 * compares all five fields with Objects.equals and hashCode hashes the toString text.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.VersionId;
import com.prilaro.sdk.repository.archive.ArchiveSessionHistoryId;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

public class ArchiveSessionHistory_ extends com.prilaro.aurora.service.persistence.store.PersistentObject {

	/*
	 ********************************************************************
	 *                                                                  *
	 *           Constants                                              *
	 *                                                                  *
	 ********************************************************************
	 */
	public static final String ARCHIVE_SESSION_HISTORY_ID = "archiveSessionHistoryId";
	/**
	 * Exact map keys shared by initializeProps, serializeProps and translateProps.
	 */
	public static final String ARCHIVE_SESSION_ID         = "archiveSessionId";
	public static final String VERSION_ID                 = "versionId";
	public static final String IS_SKIPPED                 = "isSkipped";
	public static final String REASON                     = "reason";
	

	/*
	 ********************************************************************
	 *                                                                  *
	 *           DB fields map directly to the variables                *
	 *                                                                  *
	 ********************************************************************
	 */

	private ArchiveSessionHistoryId    archiveSessionHistoryId;

	private ArchiveSessionId    archiveSessionId ;

	private VersionId  versionId;

	/**
	 * Kept as the String value found in the map; no method here converts it to a boolean.
	 */
	private String   isSkipped;

	private String   reason;

	/**
	 * @return the archiveSessionHistoryId
	 */
	public ArchiveSessionHistoryId getArchiveSessionHistoryId() {
		return this.archiveSessionHistoryId;
	}

	/**
	 * @param archiveSessionHistoryId the archiveSessionHistoryId to set
	 */
	public void setArchiveSessionHistoryId(ArchiveSessionHistoryId archiveSessionHistoryId) {
		this.archiveSessionHistoryId = archiveSessionHistoryId;
	}

	/**
	 * @return the archiveSessionId
	 */
	public ArchiveSessionId getArchiveSessionId() {
		return this.archiveSessionId;
	}

	/**
	 * @param archiveSessionId the archiveSessionId to set
	 */
	public void setArchiveSessionId(ArchiveSessionId archiveSessionId) {
		this.archiveSessionId = archiveSessionId;
	}

	/**
	 * @return the versionId
	 */
	public VersionId getVersionId() {
		return this.versionId;
	}

	/**
	 * @param versionId the versionId to set
	 */
	public void setVersionId(VersionId versionId) {
		this.versionId = versionId;
	}

	/**
	 * @return the isSkipped
	 */
	public String getIsSkipped() {
		return this.isSkipped;
	}

	/**
	 * @param isSkipped the isSkipped to set
	 */
	public void setIsSkipped(String isSkipped) {
		this.isSkipped = isSkipped;
	}

	/**
	 * @return the reason
	 */
	public String getReason() {
		return this.reason;
	}

	/**
	 * @param reason the reason to set
	 */
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	/*
	 ********************************************************************
	 *                                                                  *
	 *           Serialization Methods                                  *
	 *                                                                  *
	 ********************************************************************
	 */

	public void initializeProps(HashMap props) {
		// An empty map leaves every field as it was.
		if (props.isEmpty())
			return;
		// Each field is set only when its value is non-null, so a missing or null key keeps the
		// current value. Id values must be BigDecimal and text values String, or the casts throw
		// ClassCastException.
		if ( props.get(ARCHIVE_SESSION_HISTORY_ID) != null ) {
			archiveSessionHistoryId = new ArchiveSessionHistoryId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ARCHIVE_SESSION_HISTORY_ID)));
		}
		if ( props.get(ARCHIVE_SESSION_ID) != null ) {
			archiveSessionId = new ArchiveSessionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ARCHIVE_SESSION_ID)));
		}
		if ( props.get(VERSION_ID) != null ) {
			versionId = new VersionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(VERSION_ID)));
		}
		if ( props.get(IS_SKIPPED) != null ) {
			isSkipped = (String)props.get(IS_SKIPPED);
		}
		if ( props.get(REASON) != null ) {
			reason = (String)props.get(REASON);
		}
		
	}

	public HashMap serializeProps() {
		HashMap props = new HashMap();
		// Null ids are left out of the map, but IS_SKIPPED and REASON are always put, mapped to
		// null when unset.
		if ( archiveSessionHistoryId != null ) {
            props.put(ARCHIVE_SESSION_HISTORY_ID, TypeConverter.idToBigDecimal(archiveSessionHistoryId));
		}
		if ( archiveSessionId != null ) {
            props.put(ARCHIVE_SESSION_ID, TypeConverter.idToBigDecimal(archiveSessionId));
        }
		if ( versionId != null ) {
			props.put(VERSION_ID, TypeConverter.idToBigDecimal(versionId));
		}
		
		props.put(IS_SKIPPED, isSkipped);
		props.put(REASON, reason);
		return props;
	}

	/**
	 * Ids in the source are cast to their types and converted to BigDecimal; a key absent from the
	 * source is skipped, while one present with a null value still reaches the converter.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		if ( source.containsKey(ARCHIVE_SESSION_HISTORY_ID) ) {
            dest.put(ARCHIVE_SESSION_HISTORY_ID, TypeConverter.idToBigDecimal((ArchiveSessionHistoryId) source.get(ARCHIVE_SESSION_HISTORY_ID)));
		}
		if ( source.containsKey(ARCHIVE_SESSION_ID) ) {
            dest.put(ARCHIVE_SESSION_ID, TypeConverter.idToBigDecimal((ArchiveSessionId) source.get(ARCHIVE_SESSION_ID)));
        }
        if ( source.containsKey(VERSION_ID) ) {
			dest.put(VERSION_ID, TypeConverter.idToBigDecimal((VersionId) source.get(VERSION_ID)));
		}
		// The text values are copied without a cast, so whatever object the source holds under
		// these keys passes through as is.
		if ( source.containsKey(IS_SKIPPED) ) {
			dest.put(IS_SKIPPED, source.get(IS_SKIPPED));
		}
		if ( source.containsKey(REASON) ) {
			dest.put(REASON, source.get(REASON));
		}

		return dest;
	}

	/**
	 * Returns the key name of the primary id, not an id value; getIdObject returns a new empty id
	 * on each call.
	 */
	public static String getId() {
		return ARCHIVE_SESSION_HISTORY_ID;
	}

	public static String getIdClass() {
		return "ArchiveSessionHistoryId";
	}

	public ObjectId getIdObject() {
		return new ArchiveSessionHistoryId();
	}


	/* 
	********************************************************************
	*                                                                  *
	*           Object methods                                         *
	*                                                                  *
	********************************************************************
	*/

	public boolean equals(Object other) {
		if (!(other instanceof ArchiveSessionHistory_)) return false;
		// An argument of another type is never equal. Null fields are equal only to null fields.
		ArchiveSessionHistory_ otherObj = (ArchiveSessionHistory_) other;
		// Objects.equals treats two nulls as equal and a null and a non-null as unequal.
		if ((Objects.equals(archiveSessionHistoryId, otherObj.archiveSessionHistoryId)) &&
				(Objects.equals(archiveSessionId, otherObj.archiveSessionId))             &&
				(Objects.equals(versionId, otherObj.versionId))             &&
				(Objects.equals(isSkipped, otherObj.isSkipped))             &&
				(Objects.equals(reason, otherObj.reason))    ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * toString includes all five fields, so the hash changes whenever any field is set; do not
	 * mutate an instance while it sits in a hash-based collection.
	 */
	public int hashCode() 
	{
		// crude implementation based on toString()
		return toString().hashCode();
	}

	public String toString() 
	{
		// Prints one "Label : value" line per field with "null" for unset fields, e.g. "VersionId
		// : null" followed by a newline.
		String result = new StringBuilder("ArchiveSessionHistoryId : ").append(archiveSessionHistoryId != null ? archiveSessionHistoryId.toString() : "null").append("\n")
				.append("ArchiveSessionId : ").append(archiveSessionId != null ? archiveSessionId.toString() : "null").append("\n")
				.append("VersionId : ").append(versionId != null ? versionId.toString() : "null").append("\n")
				.append("IsSkipped : ").append(isSkipped != null ? isSkipped.toString() : "null").append("\n")
				.append("Reason : ").append(reason != null ? reason.toString() : "null").append("\n").toString();
		return result;
	}
}
