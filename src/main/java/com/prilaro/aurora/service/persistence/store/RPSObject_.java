/*
 * Holds one stored record of eighteen fields and moves it between ordinary Java fields and a
 * HashMap keyed by the string constants. serializeProps writes the fields out as a map, and
 * initializeProps reads such a map back into an existing instance. The static translateProps turns
 * a caller's partial map of field-typed values into the same stored forms without needing an
 * instance. equals, hashCode and toString all cover the same eighteen fields, and hashCode is
 * built on the toString text. Instances are plain mutable beans with no synchronization.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.InternalObjectId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * Persistent record whose fields move to and from a property map keyed by the constants below.
 * Booleans travel as Y/N strings and the id as a BigDecimal.
 */
public class RPSObject_ extends PersistentObject {

	/**
	 * Property-map keys shared by initializeProps, serializeProps and translateProps. Renaming one
	 * changes the key every map is read or written under. RT_INDX_TS and DM_INDX_TS carry the
	 * rtIndexTS and dmIndexTS fields.
	 */
	public final static String OBJECT_ID = "objectId";
	public final static String OBJECT_NAME = "objectName";
	public final static String OBJECT_TYPE = "objectType";
	public final static String OBJECT_CATEGORY = "objectCategory";
	public final static String AUTO_NAMED = "autoNamed";
	public final static String DM_EXCLUDE = "dmExclude";
	public final static String DM_DROP = "dmDrop";
	public final static String RT_DATA_TS = "rtDataTS";
	public final static String RT_INDX_TS = "rtIndexTS";
	public final static String DM_DATA_TS = "dmDataTS";
	public final static String DM_INDX_TS = "dmIndexTS";
	public final static String OBJECT_COMMENT = "objectComment";
	public final static String GATHER_STATS = "gatherStats";
	public final static String GATHER_STATS_METHOD = "gatherStatsMethod";
	public final static String STATS_ESTIMATE_PERCENT = "statsEstimatePercent";
	public final static String REGISTERED_ON = "registeredOn";
	public final static String LAST_MODIFIED = "lastModified";
	public final static String COL_PREFIX = "colPrefix";

	/**
	 * Null until set or read from a map; while it is null, serializeProps leaves the OBJECT_ID key
	 * out, and getIdObject never returns this field.
	 */
	private InternalObjectId objectId;
	private String objectName;
	private String objectType;
	private String objectCategory;
	private boolean autoNamed;
	private boolean dmExclude;
	private boolean dmDrop;
	private String rtDataTS;
	private String rtIndexTS;
	private String dmDataTS;
	private String dmIndexTS;
	private String objectComment;
	private boolean gatherStats;
	private String gatherStatsMethod;
	/**
	 * Kept as a primitive double; serializeProps writes it through doubleToBigDecimal, and
	 * initializeProps accepts any Number back through doubleValue.
	 */
	private double statsEstimatePercent;
	/**
	 * Both Date fields hold the reference taken from or handed to a map, not a copy, so later
	 * changes to that Date object also show up in this record.
	 */
	private java.util.Date registeredOn;

	private java.util.Date lastModified;
	private String colPrefix;

	/**
	 * Leaves every field at its Java default (references null, flags false, statsEstimatePercent
	 * 0.0) until setters or initializeProps fill them.
	 */
	public RPSObject_() {
	}

	/**
	 * Getters and setters do no checking; any value, null included, is stored and returned as
	 * given.
	 */
	public InternalObjectId getObjectId() {
		return objectId;
	}

	public void setObjectId(InternalObjectId newObjectId) {
		objectId = newObjectId;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String newObjectName) {
		objectName = newObjectName;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String newObjectType) {
		objectType = newObjectType;
	}

	public String getObjectCategory() {
		return objectCategory;
	}

	public void setObjectCategory(String newObjectCategory) {
		objectCategory = newObjectCategory;
	}

	public boolean getAutoNamed() {
		return autoNamed;
	}

	public void setAutoNamed(boolean newAutoNamed) {
		autoNamed = newAutoNamed;
	}

	public boolean getDmExclude() {
		return dmExclude;
	}

	public void setDmExclude(boolean newDmExclude) {
		dmExclude = newDmExclude;
	}

	public boolean getDmDrop() {
		return dmDrop;
	}

	public void setDmDrop(boolean newDmDrop) {
		dmDrop = newDmDrop;
	}

	public String getRtDataTS() {
		return rtDataTS;
	}

	public void setRtDataTS(String newRtDataTS) {
		rtDataTS = newRtDataTS;
	}

	public String getRtIndexTS() {
		return rtIndexTS;
	}

	public void setRtIndexTS(String newRtIndexTS) {
		rtIndexTS = newRtIndexTS;
	}

	public String getDmDataTS() {
		return dmDataTS;
	}

	public void setDmDataTS(String newDmDataTS) {
		dmDataTS = newDmDataTS;
	}

	public String getDmIndexTS() {
		return dmIndexTS;
	}

	public void setDmIndexTS(String newDmIndexTS) {
		dmIndexTS = newDmIndexTS;
	}

	public String getObjectComment() {
		return objectComment;
	}

	public void setObjectComment(String newObjectComment) {
		objectComment = newObjectComment;
	}

	public boolean getGatherStats() {
		return gatherStats;
	}

	public void setGatherStats(boolean newGatherStats) {
		gatherStats = newGatherStats;
	}

	public String getGatherStatsMethod() {
		return gatherStatsMethod;
	}

	public void setGatherStatsMethod(String newGatherStatsMethod) {
		gatherStatsMethod = newGatherStatsMethod;
	}

	public double getStatsEstimatePercent() {
		return statsEstimatePercent;
	}

	public void setStatsEstimatePercent(double newStatsEstimatePercent) {
		statsEstimatePercent = newStatsEstimatePercent;
	}

	public java.util.Date getRegisteredOn() {
		return registeredOn;
	}

	public void setRegisteredOn(java.util.Date newRegisteredOn) {
		registeredOn = newRegisteredOn;
	}

	public java.util.Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(java.util.Date newLastModified) {
		lastModified = newLastModified;
	}

	public String getColPrefix() {
		return colPrefix;
	}

	public void setColPrefix(String newColPrefix) {
		colPrefix = newColPrefix;
	}

	@Override
	public void initializeProps(java.util.HashMap props) {
		// An empty map returns here and leaves every field as it was. Below, a missing or null
		// value skips its field in the same way, so calling this on a populated instance merges
		// rather than resets, and a null that serializeProps wrote never clears a field.
		if (props.isEmpty()) {
			return;
		}
		// The stored BigDecimal is narrowed to a long through TypeConverter before it is wrapped.
		if (props.get(RPSObject_.OBJECT_ID) != null)
			objectId = new InternalObjectId(TypeConverter
					.bigDecimalToLong((BigDecimal) (props.get(RPSObject_.OBJECT_ID))));
		if (props.get(RPSObject_.OBJECT_NAME) != null)
			objectName = (String) (props.get(RPSObject_.OBJECT_NAME));
		if (props.get(RPSObject_.OBJECT_TYPE) != null)
			objectType = (String) (props.get(RPSObject_.OBJECT_TYPE));
		if (props.get(RPSObject_.OBJECT_CATEGORY) != null)
			objectCategory = (String) (props.get(RPSObject_.OBJECT_CATEGORY));
		// Flags arrive as strings and pass through stringToBoolean; a value of another type under
		// a flag key, such as a Boolean, fails the String cast with ClassCastException.
		if (props.get(RPSObject_.AUTO_NAMED) != null)
			autoNamed = TypeConverter.stringToBoolean(((String) (props.get(RPSObject_.AUTO_NAMED)))).booleanValue();
		if (props.get(RPSObject_.DM_EXCLUDE) != null)
			dmExclude = TypeConverter.stringToBoolean(((String) (props.get(RPSObject_.DM_EXCLUDE)))).booleanValue();
		if (props.get(RPSObject_.DM_DROP) != null)
			dmDrop = TypeConverter.stringToBoolean(((String) (props.get(RPSObject_.DM_DROP)))).booleanValue();
		if (props.get(RPSObject_.RT_DATA_TS) != null)
			rtDataTS = (String) (props.get(RPSObject_.RT_DATA_TS));
		if (props.get(RPSObject_.RT_INDX_TS) != null)
			rtIndexTS = (String) (props.get(RPSObject_.RT_INDX_TS));
		if (props.get(RPSObject_.DM_DATA_TS) != null)
			dmDataTS = (String) (props.get(RPSObject_.DM_DATA_TS));
		if (props.get(RPSObject_.DM_INDX_TS) != null)
			dmIndexTS = (String) (props.get(RPSObject_.DM_INDX_TS));
		if (props.get(RPSObject_.OBJECT_COMMENT) != null)
			objectComment = (String) (props.get(RPSObject_.OBJECT_COMMENT));
		if (props.get(RPSObject_.GATHER_STATS) != null)
			gatherStats = TypeConverter.stringToBoolean(((String) (props.get(RPSObject_.GATHER_STATS)))).booleanValue();
		if (props.get(RPSObject_.GATHER_STATS_METHOD) != null)
			gatherStatsMethod = (String) (props.get(RPSObject_.GATHER_STATS_METHOD));
		// Any Number subclass is accepted, so a BigDecimal of 12.5 produced by serializeProps
		// becomes 12.5 here; translateProps is stricter and demands a Double.
		if (props.get(RPSObject_.STATS_ESTIMATE_PERCENT) != null)
			statsEstimatePercent = ((Number) (props.get(RPSObject_.STATS_ESTIMATE_PERCENT))).doubleValue();
		if (props.get(RPSObject_.REGISTERED_ON) != null)
			registeredOn = (java.util.Date) (props.get(RPSObject_.REGISTERED_ON));
		if (props.get(RPSObject_.LAST_MODIFIED) != null)
			lastModified = (java.util.Date) (props.get(RPSObject_.LAST_MODIFIED));
		if (props.get(RPSObject_.COL_PREFIX) != null)
			colPrefix = (String) (props.get(RPSObject_.COL_PREFIX));
	}

	@Override
	public java.util.HashMap serializeProps() {
		// A new map is built on every call, so callers can change it without touching this record,
		// although the Date values inside are the same objects the fields hold.
		java.util.HashMap props = new java.util.HashMap();
		// Only the id is guarded: with objectId null the map holds seventeen entries, and
		// otherwise eighteen. Every other key is always present, even when its value is null.
		if (objectId != null)
			props.put(RPSObject_.OBJECT_ID, TypeConverter.idToBigDecimal(objectId));
		props.put(RPSObject_.OBJECT_NAME, objectName);
		props.put(RPSObject_.OBJECT_TYPE, objectType);
		props.put(RPSObject_.OBJECT_CATEGORY, objectCategory);
		// Each flag is boxed and converted even when false, so all four flag keys always carry a
		// converted string and never a null.
		props.put(RPSObject_.AUTO_NAMED, TypeConverter.booleanToYNString(new Boolean(autoNamed)));
		props.put(RPSObject_.DM_EXCLUDE, TypeConverter.booleanToYNString(new Boolean(dmExclude)));
		props.put(RPSObject_.DM_DROP, TypeConverter.booleanToYNString(new Boolean(dmDrop)));
		props.put(RPSObject_.RT_DATA_TS, rtDataTS);
		props.put(RPSObject_.RT_INDX_TS, rtIndexTS);
		props.put(RPSObject_.DM_DATA_TS, dmDataTS);
		props.put(RPSObject_.DM_INDX_TS, dmIndexTS);
		props.put(RPSObject_.OBJECT_COMMENT, objectComment);
		props.put(RPSObject_.GATHER_STATS, TypeConverter.booleanToYNString(new Boolean(gatherStats)));
		props.put(RPSObject_.GATHER_STATS_METHOD, gatherStatsMethod);
		props.put(RPSObject_.STATS_ESTIMATE_PERCENT, TypeConverter.doubleToBigDecimal(statsEstimatePercent));
		props.put(RPSObject_.REGISTERED_ON, registeredOn);
		props.put(RPSObject_.LAST_MODIFIED, lastModified);
		props.put(RPSObject_.COL_PREFIX, colPrefix);
		return props;
	}

	/**
	 * Converts a map of field-typed values (InternalObjectId, Boolean, Double) into the forms
	 * serializeProps writes. Only keys present in src are copied, and unknown keys are dropped.
	 * Because containsKey is the test, a key mapped to null is still passed through its converter
	 * and copied.
	 */
	public static java.util.HashMap translateProps(java.util.HashMap src) {
		// dest starts empty, so the result holds only those of the eighteen known keys that src
		// contains.
		java.util.HashMap dest = new java.util.HashMap();
		if (src.containsKey(RPSObject_.OBJECT_ID))
			dest.put(RPSObject_.OBJECT_ID, TypeConverter.idToBigDecimal((InternalObjectId) src.get(RPSObject_.OBJECT_ID)));
		if (src.containsKey(RPSObject_.OBJECT_NAME))
			dest.put(RPSObject_.OBJECT_NAME, src.get(RPSObject_.OBJECT_NAME));
		if (src.containsKey(RPSObject_.OBJECT_TYPE))
			dest.put(RPSObject_.OBJECT_TYPE, src.get(RPSObject_.OBJECT_TYPE));
		if (src.containsKey(RPSObject_.OBJECT_CATEGORY))
			dest.put(RPSObject_.OBJECT_CATEGORY, src.get(RPSObject_.OBJECT_CATEGORY));
		if (src.containsKey(RPSObject_.AUTO_NAMED))
			dest.put(RPSObject_.AUTO_NAMED, TypeConverter.booleanToYNString((Boolean) src.get(RPSObject_.AUTO_NAMED)));
		if (src.containsKey(RPSObject_.DM_EXCLUDE))
			dest.put(RPSObject_.DM_EXCLUDE, TypeConverter.booleanToYNString((Boolean) src.get(RPSObject_.DM_EXCLUDE)));
		if (src.containsKey(RPSObject_.DM_DROP))
			dest.put(RPSObject_.DM_DROP, TypeConverter.booleanToYNString((Boolean) src.get(RPSObject_.DM_DROP)));
		if (src.containsKey(RPSObject_.RT_DATA_TS))
			dest.put(RPSObject_.RT_DATA_TS, src.get(RPSObject_.RT_DATA_TS));
		if (src.containsKey(RPSObject_.RT_INDX_TS))
			dest.put(RPSObject_.RT_INDX_TS, src.get(RPSObject_.RT_INDX_TS));
		if (src.containsKey(RPSObject_.DM_DATA_TS))
			dest.put(RPSObject_.DM_DATA_TS, src.get(RPSObject_.DM_DATA_TS));
		if (src.containsKey(RPSObject_.DM_INDX_TS))
			dest.put(RPSObject_.DM_INDX_TS, src.get(RPSObject_.DM_INDX_TS));
		if (src.containsKey(RPSObject_.OBJECT_COMMENT))
			dest.put(RPSObject_.OBJECT_COMMENT, src.get(RPSObject_.OBJECT_COMMENT));
		if (src.containsKey(RPSObject_.GATHER_STATS))
			dest.put(RPSObject_.GATHER_STATS, TypeConverter.booleanToYNString((Boolean) src.get(RPSObject_.GATHER_STATS)));
		if (src.containsKey(RPSObject_.GATHER_STATS_METHOD))
			dest.put(RPSObject_.GATHER_STATS_METHOD, src.get(RPSObject_.GATHER_STATS_METHOD));
		if (src.containsKey(RPSObject_.STATS_ESTIMATE_PERCENT))
			dest.put(RPSObject_.STATS_ESTIMATE_PERCENT, TypeConverter.doubleToBigDecimal((Double) src.get(RPSObject_.STATS_ESTIMATE_PERCENT)));
		if (src.containsKey(RPSObject_.REGISTERED_ON))
			dest.put(RPSObject_.REGISTERED_ON, src.get(RPSObject_.REGISTERED_ON));
		if (src.containsKey(RPSObject_.LAST_MODIFIED))
			dest.put(RPSObject_.LAST_MODIFIED, src.get(RPSObject_.LAST_MODIFIED));
		if (src.containsKey(RPSObject_.COL_PREFIX))
			dest.put(RPSObject_.COL_PREFIX, src.get(RPSObject_.COL_PREFIX));
		return dest;
	}

	/**
	 * Name of the property that holds the identifier. getIdClass gives the simple name of that
	 * property's class.
	 */
	public static String getId() {
		return OBJECT_ID;
	}

	/**
	 * A fixed literal, so it does not follow a rename of the InternalObjectId class.
	 */
	public static String getIdClass() {
		return "InternalObjectId";
	}

	@Override
	public ObjectId getIdObject() {
		// Builds a fresh InternalObjectId with its no-argument constructor on each call, so the
		// result does not carry this record's objectId.
		return new InternalObjectId();
	}

	@Override
	public boolean equals(Object obj2) {
		// instanceof also rejects null, and it lets an instance of a subclass compare equal when
		// all eighteen fields match.
		if (!(obj2 instanceof RPSObject_)) {
			return false;
		}
		// Reference fields go through Objects.equals, so two nulls match, and the four flags and
		// statsEstimatePercent compare with ==. Every field takes part, so two records that differ
		// only in lastModified are unequal.
		if (Objects.equals(objectId, ((RPSObject_) obj2).objectId)
				&& Objects.equals(objectName, ((RPSObject_) obj2).objectName)
				&& Objects.equals(objectType, ((RPSObject_) obj2).objectType)
				&& Objects.equals(objectCategory, ((RPSObject_) obj2).objectCategory)
				&& autoNamed == ((RPSObject_) obj2).autoNamed
				&& dmExclude == ((RPSObject_) obj2).dmExclude
				&& dmDrop == ((RPSObject_) obj2).dmDrop
				&& Objects.equals(rtDataTS, ((RPSObject_) obj2).rtDataTS)
				&& Objects.equals(rtIndexTS, ((RPSObject_) obj2).rtIndexTS)
				&& Objects.equals(dmDataTS, ((RPSObject_) obj2).dmDataTS)
				&& Objects.equals(dmIndexTS, ((RPSObject_) obj2).dmIndexTS)
				&& Objects.equals(objectComment, ((RPSObject_) obj2).objectComment)
				&& gatherStats == ((RPSObject_) obj2).gatherStats
				&& Objects.equals(gatherStatsMethod,
						((RPSObject_) obj2).gatherStatsMethod)
				&& statsEstimatePercent == ((RPSObject_) obj2).statsEstimatePercent
				&& Objects.equals(registeredOn, ((RPSObject_) obj2).registeredOn)
				&& Objects.equals(lastModified, ((RPSObject_) obj2).lastModified)
				&& Objects.equals(colPrefix, ((RPSObject_) obj2).colPrefix)) {
			return true;
		}
		return false;
	}

	/**
	 * The hash is built from the toString text, which lists the same fields that equals compares.
	 * Changing the toString format changes every hash. Any setter call also changes the hash, so
	 * an instance should not be mutated while it sits in a hash-based collection.
	 */
	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		// Each field gives one line of the form Label : value ending in a newline, with a null
		// reference printed as null. A fresh instance starts with ObjectId : null and shows
		// AutoNamed : false and StatsEstimatePercent : 0.0. Dates print through Date.toString,
		// which uses the JVM default time zone, so this text and the hash built from it depend on
		// that zone.
		String result = "ObjectId : "
				+ (objectId != null ? objectId.toString() : "null") + "\n"
				+ "ObjectName : "
				+ (objectName != null ? objectName.toString() : "null") + "\n"
				+ "ObjectType : "
				+ (objectType != null ? objectType.toString() : "null") + "\n"
				+ "ObjectCategory : "
				+ (objectCategory != null ? objectCategory.toString() : "null")
				+ "\n" + "AutoNamed : " + String.valueOf(autoNamed) + "\n"
				+ "DmExclude : " + String.valueOf(dmExclude) + "\n"
				+ "DmDrop : " + String.valueOf(dmDrop) + "\n" + "RtDataTS : "
				+ (rtDataTS != null ? rtDataTS.toString() : "null") + "\n"
				+ "RtIndexTS : "
				+ (rtIndexTS != null ? rtIndexTS.toString() : "null") + "\n"
				+ "DmDataTS : "
				+ (dmDataTS != null ? dmDataTS.toString() : "null") + "\n"
				+ "DmIndexTS : "
				+ (dmIndexTS != null ? dmIndexTS.toString() : "null") + "\n"
				+ "ObjectComment : "
				+ (objectComment != null ? objectComment.toString() : "null")
				+ "\n" + "GatherStats : " + String.valueOf(gatherStats) + "\n"
				+ "GatherStatsMethod : "
				+ (gatherStatsMethod != null ? gatherStatsMethod.toString()
						: "null") + "\n" + "StatsEstimatePercent : "
				+ String.valueOf(statsEstimatePercent) + "\n"
				+ "RegisteredOn : "
				+ (registeredOn != null ? registeredOn.toString() : "null")
				+ "\n" + "LastModified : "
				+ (lastModified != null ? lastModified.toString() : "null")
				+ "\n" + "ColPrefix : "
				+ (colPrefix != null ? colPrefix.toString() : "null") + "\n";
		return result;
	}
}
