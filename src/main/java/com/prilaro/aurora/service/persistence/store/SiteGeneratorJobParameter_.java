/*
 * Holds one site generator job parameter row as seventeen nullable typed fields and moves it to
 * and from string-keyed property maps. initializeProps reads a store map (BigDecimal ids, Integer
 * flags, Timestamp and Date values) into the fields through the setters, and serializeProps writes
 * the set fields back in those same forms. The static translateProps does the reverse conversion
 * on a caller's map without needing an instance. equals, toString and hashCode all cover the same
 * seventeen fields, and cloneObject builds a copy that holds its own id, Timestamp and Date
 * objects.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.SiteGeneratorJobParameterId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Persistent record of one site generator job's parameters. It maps between the column-keyed
 * property maps used by the store and typed fields: ids, names, full paths, an as-of timestamp,
 * three flags and audit times.
 */
public class SiteGeneratorJobParameter_ extends PersistentObject {

	/**
	 * Shared by all instances; only cloneObject logs through it.
	 */
	private static EventLogger logger = EventLogger.getInstance(
			SiteGeneratorJobParameter_.class.getName(),
			SiteGeneratorJobParameter_.componentName);

	/**
	 * Property-map keys, used by initializeProps, serializeProps and translateProps alike.
	 * Renaming one changes every map these methods read and write.
	 */
	public final static String SITEGENERATOR_JOB_PARAMETER_ID = "sitegeneratorjobparameterid";
	public final static String JOB_ID = "jobid";
	public final static String CHANNEL_ID = "channelid";
	public final static String CHANNEL_NAME = "channelname";
	public final static String CHANNEL_FULLPATH = "channelfullpath";
	public final static String DESTINATION_ID = "destinationid";
	public final static String DESTINATION_NAME = "destinationname";
	public final static String DESTINATION_FULLPATH = "destinationfullpath";
	public final static String FOLDER_ID = "folderid";
	public final static String FOLDER_NAME = "foldername";
	public final static String FOLDER_FULLPATH = "folderfullpath";
	/**
	 * ASOFDATE carries a java.sql.Timestamp, and CREATION_TIME and LAST_MODIFIED_TIME carry
	 * java.util.Date; none of the three map methods converts these values.
	 */
	public final static String ASOFDATE = "asofdate";
	/**
	 * The three flag keys hold Integer values in store-form maps and Boolean values in the fields
	 * and in translateProps' source map.
	 */
	public final static String ISRECURSIVE = "isrecursive";
	public final static String ISANALYZE = "isanalyze";
	public final static String ISINCREMENTAL = "isincremental";
	public final static String CREATION_TIME = "creationtime";
	public final static String LAST_MODIFIED_TIME = "lastmodifiedtime";

	/**
	 * Every field starts unset. initializeProps fills only the keys it finds, so any field without
	 * a key stays null.
	 */
	public SiteGeneratorJobParameter_() {
		// These assignments give the same null state as the field initializers, so serializeProps
		// on a fresh object returns an empty map.
		siteGeneratorJobParameterId = null;
		jobId = null;
		channelId = null;
		channelName = null;
		channelFullpath = null;
		destinationId = null;
		destinationName = null;
		destinationFullpath = null;
		folderId = null;
		folderName = null;
		folderFullpath = null;
		asOfDate = null;
		recursive = null;
		analyze = null;
		incremental = null;
		creationTime = null;
		lastModifiedTime = null;
	}

	/**
	 * The Boolean is null until it is set or loaded, so unboxing it directly in a condition throws
	 * NullPointerException for an unset flag.
	 */
	public Boolean isRecursive() {
		return recursive;
	}

	public void setRecursive(Boolean v) {
		this.recursive = v;
	}

	public Boolean isAnalyze() {
		return analyze;
	}

	public void setAnalyze(Boolean v) {
		this.analyze = v;
	}

	public Boolean isIncremental() {
		return incremental;
	}

	public void setIncremental(Boolean v) {
		this.incremental = v;
	}

	/**
	 * The channel, destination and folder ids all share the VersionId type; initializeProps builds
	 * each one from a BigDecimal in the store map.
	 */
	public VersionId getChannelId() {
		return channelId;
	}

	public void setChannelId(VersionId v) {
		this.channelId = v;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String v) {
		this.channelName = v;
	}

	public String getChannelFullpath() {
		return channelFullpath;
	}

	public void setChannelFullpath(String v) {
		this.channelFullpath = v;
	}

	public VersionId getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(VersionId v) {
		this.destinationId = v;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String v) {
		this.destinationName = v;
	}

	public String getDestinationFullpath() {
		return destinationFullpath;
	}

	public void setDestinationFullpath(String v) {
		this.destinationFullpath = v;
	}

	public VersionId getFolderId() {
		return folderId;
	}

	public void setFolderId(VersionId v) {
		this.folderId = v;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String v) {
		this.folderName = v;
	}

	public String getFolderFullpath() {
		return folderFullpath;
	}

	public void setFolderFullpath(String v) {
		this.folderFullpath = v;
	}

	/**
	 * The stored Timestamp itself is returned, so a caller that mutates it also changes this
	 * object; only cloneObject makes a separate copy.
	 */
	public Timestamp getAsOfDate() {
		return asOfDate;
	}

	public void setAsOfDate(Timestamp v) {
		this.asOfDate = v;
	}

	public InternalJobId getJobId() {
		return jobId;
	}

	public void setJobId(InternalJobId v) {
		this.jobId = v;
	}

	/**
	 * Both audit times are returned and stored by reference, like asOfDate.
	 */
	public Date getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(Date v) {
		this.lastModifiedTime = v;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date v) {
		this.creationTime = v;
	}

	/**
	 * This is the key that getId names, yet equals still compares every field, not this id alone.
	 */
	public SiteGeneratorJobParameterId getSiteGeneratorJobParameterId() {
		return siteGeneratorJobParameterId;
	}

	public void setSiteGeneratorJobParameterId(SiteGeneratorJobParameterId v) {
		this.siteGeneratorJobParameterId = v;
	}

	/**
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject#initializeProps(java.util.HashMap)
	 */
	public void initializeProps(HashMap props) {

		// A null or empty map leaves the object exactly as it was.
		if (props == null) {
			// Returning here also keeps the later props.get calls from running on a null map.
			return;
		}

		else if (props.isEmpty()) {
			return;
		}

		// Each key is applied only when present with a non-null value, so a partial map updates
		// only those fields and never clears one.
		Object o = null;

		// Ids come from the store as BigDecimal and are narrowed to long before wrapping in their
		// typed id class.
		if ((o = props.get(SiteGeneratorJobParameter_.SITEGENERATOR_JOB_PARAMETER_ID)) != null) {
			// The cast needs a BigDecimal. A value of another type, such as a Long, throws
			// ClassCastException, which leaves the earlier keys applied and the later ones unread.
			setSiteGeneratorJobParameterId(new SiteGeneratorJobParameterId(TypeConverter
					.bigDecimalToLong((BigDecimal) o)));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.JOB_ID)) != null) {
			setJobId(new InternalJobId(TypeConverter.bigDecimalToLong((BigDecimal) o)));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.CHANNEL_ID)) != null) {
			setChannelId(new VersionId(TypeConverter.bigDecimalToLong((BigDecimal) o)));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.CHANNEL_NAME)) != null) {
			// The copy gives a distinct String with the same text, so the field does not share an
			// instance with the map value.
			setChannelName(new String((String) o));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.CHANNEL_FULLPATH)) != null) {
			setChannelFullpath(new String((String) o));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.DESTINATION_ID)) != null) {
			setDestinationId(new VersionId(TypeConverter.bigDecimalToLong((BigDecimal) o)));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.DESTINATION_NAME)) != null) {
			setDestinationName(new String((String) o));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.DESTINATION_FULLPATH)) != null) {
			setDestinationFullpath(new String((String) o));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.FOLDER_ID)) != null) {
			setFolderId(new VersionId(TypeConverter.bigDecimalToLong((BigDecimal) o)));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.FOLDER_NAME)) != null) {
			setFolderName(new String((String) o));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.FOLDER_FULLPATH)) != null) {
			setFolderFullpath(new String((String) o));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.ASOFDATE)) != null) {
			// The Timestamp is stored by reference, so the map and this object share the same
			// instance afterwards.
			setAsOfDate((Timestamp) o);
		}
		// Flags come from the store as Integer and are turned into Boolean by TypeConverter.
		if ((o = props.get(SiteGeneratorJobParameter_.ISRECURSIVE)) != null) {
			// The cast requires an Integer. A Boolean left in a store map here throws
			// ClassCastException.
			setRecursive(new Boolean(TypeConverter.integerToBoolean((Integer) o)));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.ISANALYZE)) != null) {
			setAnalyze(new Boolean(TypeConverter.integerToBoolean((Integer) o)));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.ISINCREMENTAL)) != null) {
			setIncremental(new Boolean(TypeConverter.integerToBoolean((Integer) o)));
		}
		if ((o = props.get(SiteGeneratorJobParameter_.CREATION_TIME)) != null) {
			// Any Date subclass passes this cast, including a Timestamp, and it is kept with its
			// runtime type.
			setCreationTime((Date) o);
		}
		if ((o = props.get(SiteGeneratorJobParameter_.LAST_MODIFIED_TIME)) != null) {
			setLastModifiedTime((Date) o);
		}
	}

	/**
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject#serializeProps()
	 */
	public HashMap serializeProps() {

		// Only non-null fields become entries, so an unset field has no key at all rather than a
		// null value.
		HashMap props = new HashMap();
		// One variable is reused for every field, so each getter's result is cast back to that
		// field's type before it is converted.
		Object o = null;

		// Ids go out as BigDecimal, the form initializeProps reads back.
		if ((o = getSiteGeneratorJobParameterId()) != null) {
			// Serializing and then calling initializeProps on a new object rebuilds each set
			// field, provided TypeConverter's id and flag conversions invert each other.
			props.put(SITEGENERATOR_JOB_PARAMETER_ID,
					TypeConverter.idToBigDecimal((SiteGeneratorJobParameterId) o));
		}
		if ((o = getJobId()) != null) {
			props.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId) o));
		}
		if ((o = getChannelId()) != null) {
			props.put(CHANNEL_ID, TypeConverter.idToBigDecimal((VersionId) o));
		}
		if ((o = getChannelName()) != null) {
			// Strings go into the map as the same instances, with no copy, unlike initializeProps,
			// which copies them.
			props.put(CHANNEL_NAME, (String) o);
		}
		if ((o = getChannelFullpath()) != null) {
			props.put(CHANNEL_FULLPATH, (String) o);
		}
		if ((o = getDestinationId()) != null) {
			props.put(DESTINATION_ID, TypeConverter.idToBigDecimal((VersionId) o));
		}
		if ((o = getDestinationName()) != null) {
			props.put(DESTINATION_NAME, (String) o);
		}
		if ((o = getDestinationFullpath()) != null) {
			props.put(DESTINATION_FULLPATH, (String) o);
		}
		if ((o = getFolderId()) != null) {
			props.put(FOLDER_ID, TypeConverter.idToBigDecimal((VersionId) o));
		}
		if ((o = getFolderName()) != null) {
			props.put(FOLDER_NAME, (String) o);
		}
		if ((o = getFolderFullpath()) != null) {
			props.put(FOLDER_FULLPATH, (String) o);
		}
		if ((o = getAsOfDate()) != null) {
			// The map shares the Timestamp with this object, so changing it through the map also
			// changes asOfDate.
			props.put(ASOFDATE, (Timestamp) o);
		}
		if ((o = isRecursive()) != null) {
			// Flags leave as Integer, the type that initializeProps casts them back to.
			props.put(ISRECURSIVE, TypeConverter.booleanToInteger((Boolean) o));
		}
		if ((o = isAnalyze()) != null) {
			props.put(ISANALYZE, TypeConverter.booleanToInteger((Boolean) o));
		}
		if ((o = isIncremental()) != null) {
			props.put(ISINCREMENTAL, TypeConverter.booleanToInteger((Boolean) o));
		}
		if ((o = getCreationTime()) != null) {
			props.put(CREATION_TIME, (Date) o);
		}
		if ((o = getLastModifiedTime()) != null) {
			props.put(LAST_MODIFIED_TIME, (Date) o);
		}

		// A new map is built on each call, so callers may modify it without affecting this object.
		return props;
	}

	/**
	 * Converts a caller-supplied map of typed values into store form: ids to BigDecimal, flags
	 * from Boolean to Integer. Keys not in the source are left out.
	 */
	public static HashMap translateProps(HashMap source) {

		// source must not be null, since its containsKey call throws NullPointerException on a
		// null map.
		HashMap dest = new HashMap();

		// The test is containsKey, not a null check, so a key mapped to null is still passed
		// through its converter.
		if (source.containsKey(SITEGENERATOR_JOB_PARAMETER_ID)) {
			// The source value must be the typed id, not a BigDecimal, so passing a map that is
			// already in store form fails with ClassCastException.
			dest.put(SITEGENERATOR_JOB_PARAMETER_ID, TypeConverter.idToBigDecimal((SiteGeneratorJobParameterId) source
					.get(SITEGENERATOR_JOB_PARAMETER_ID)));
		}
		if (source.containsKey(JOB_ID)) {
			dest.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId) source.get(JOB_ID)));
		}
		if (source.containsKey(CHANNEL_ID)) {
			dest.put(CHANNEL_ID, TypeConverter.idToBigDecimal((VersionId) source.get(CHANNEL_ID)));
		}
		if (source.containsKey(CHANNEL_NAME)) {
			// Name and path strings are passed through unchanged, with no copy and no conversion.
			dest.put(CHANNEL_NAME, (String) source.get(CHANNEL_NAME));
		}
		if (source.containsKey(CHANNEL_FULLPATH)) {
			dest.put(CHANNEL_FULLPATH, (String) source.get(CHANNEL_FULLPATH));
		}
		if (source.containsKey(DESTINATION_ID)) {
			dest.put(DESTINATION_ID, TypeConverter.idToBigDecimal((VersionId) source.get(DESTINATION_ID)));
		}
		if (source.containsKey(DESTINATION_NAME)) {
			dest.put(DESTINATION_NAME, (String) source.get(DESTINATION_NAME));
		}
		if (source.containsKey(DESTINATION_FULLPATH)) {
			dest.put(DESTINATION_FULLPATH, (String) source.get(DESTINATION_FULLPATH));
		}
		if (source.containsKey(FOLDER_ID)) {
			dest.put(FOLDER_ID, TypeConverter.idToBigDecimal((VersionId) source.get(FOLDER_ID)));
		}
		if (source.containsKey(FOLDER_NAME)) {
			dest.put(FOLDER_NAME, (String) source.get(FOLDER_NAME));
		}
		if (source.containsKey(FOLDER_FULLPATH)) {
			dest.put(FOLDER_FULLPATH, (String) source.get(FOLDER_FULLPATH));
		}
		if (source.containsKey(ASOFDATE)) {
			// Timestamps and Dates are passed through unchanged, matching the store form that
			// initializeProps expects.
			dest.put(ASOFDATE, (Timestamp) source.get(ASOFDATE));
		}
		if (source.containsKey(ISRECURSIVE)) {
			// Flag values must be Boolean here; an Integer already in store form fails the cast.
			dest.put(ISRECURSIVE, TypeConverter.booleanToInteger((Boolean) source.get(ISRECURSIVE)));
		}
		if (source.containsKey(ISANALYZE)) {
			dest.put(ISANALYZE, TypeConverter.booleanToInteger((Boolean) source.get(ISANALYZE)));
		}
		if (source.containsKey(ISINCREMENTAL)) {
			dest.put(ISINCREMENTAL, TypeConverter.booleanToInteger((Boolean) source.get(ISINCREMENTAL)));
		}
		if (source.containsKey(CREATION_TIME)) {
			dest.put(CREATION_TIME, (Date) source.get(CREATION_TIME));
		}
		if (source.containsKey(LAST_MODIFIED_TIME)) {
			dest.put(LAST_MODIFIED_TIME, (Date) source.get(LAST_MODIFIED_TIME));
		}

		// Source keys outside the seventeen constants are dropped, so dest never has more entries
		// than the source.
		return dest;
	}

	/**
	 * Name of the property key that holds this type's primary id.
	 */
	public static String getId() {
		// The static form lets callers find the key column without an instance.
		return SiteGeneratorJobParameter_.SITEGENERATOR_JOB_PARAMETER_ID;
	}

	/**
	 * The id type's simple class name is returned as a literal, so renaming
	 * SiteGeneratorJobParameterId does not change this value.
	 */
	public static String getIdClass() {
		return "SiteGeneratorJobParameterId";
	}

	/**
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject#getIdObject()
	 */
	public ObjectId getIdObject() {
		// Returns a new, unset id on each call, not this object's own id.
		return (new SiteGeneratorJobParameterId());
	}

	public boolean equals(Object other) {

		// instanceof is false for null, so equals(null) returns false here without reaching the
		// casts below.
		if (!(other instanceof SiteGeneratorJobParameter_)) {
			return false;
		}

		// Every field is compared, the key id along with all data and audit fields, so two rows
		// with equal ids but different times are not equal.
		SiteGeneratorJobParameter_ otherObj = (SiteGeneratorJobParameter_) other;
		// The && chain stops at the first field that differs; safeEquals is applied to each pair
		// of getter results, and either side of a pair may be null.
		if (!(MiscUtil.safeEquals(getSiteGeneratorJobParameterId(), otherObj.getSiteGeneratorJobParameterId())
				&& MiscUtil.safeEquals(getJobId(), otherObj.getJobId())
				&& MiscUtil.safeEquals(getChannelId(), otherObj.getChannelId())
				&& MiscUtil.safeEquals(getChannelName(), otherObj.getChannelName())
				&& MiscUtil.safeEquals(getChannelFullpath(), otherObj.getChannelFullpath())
				&& MiscUtil.safeEquals(getDestinationId(), otherObj.getDestinationId())
				&& MiscUtil.safeEquals(getDestinationName(), otherObj.getDestinationName())
				&& MiscUtil.safeEquals(getDestinationFullpath(), otherObj.getDestinationFullpath())
				&& MiscUtil.safeEquals(getFolderId(), otherObj.getFolderId())
				&& MiscUtil.safeEquals(getFolderName(), otherObj.getFolderName())
				&& MiscUtil.safeEquals(getFolderFullpath(), otherObj.getFolderFullpath())
				&& MiscUtil.safeEquals(getAsOfDate(), otherObj.getAsOfDate())
				&& MiscUtil.safeEquals(isRecursive(), otherObj.isRecursive())
				&& MiscUtil.safeEquals(isAnalyze(), otherObj.isAnalyze())
				&& MiscUtil.safeEquals(isIncremental(), otherObj.isIncremental())
				&& MiscUtil.safeEquals(getCreationTime(), otherObj.getCreationTime()) && MiscUtil.safeEquals(getLastModifiedTime(),
				otherObj.getLastModifiedTime()))) {
			return false;
		}

		return true;
	}

	public SiteGeneratorJobParameter_ cloneObject() {

		// result stays null if super.clone throws, and that null is what the method returns.
		SiteGeneratorJobParameter_ result = null;

		// super.clone copies field references only. Each setter below then swaps in a fresh copy
		// so the clone shares no id, Timestamp or Date object with this one.
		try {
			// The copy starts with every field pointing to the same objects as this one; the
			// setters that follow replace each non-null reference.
			result = (SiteGeneratorJobParameter_) super.clone();
			result.setSiteGeneratorJobParameterId(getSiteGeneratorJobParameterId() == null ? null
					: (SiteGeneratorJobParameterId) getSiteGeneratorJobParameterId().cloneObject());
			result.setJobId(getJobId() == null ? null : (InternalJobId) getJobId().cloneObject());
			result.setChannelId(getChannelId() == null ? null : (VersionId) getChannelId().cloneObject());
			// Strings are immutable, so this copy only gives a distinct instance; the text is
			// unchanged.
			result.setChannelName(getChannelName() == null ? null : new String(getChannelName()));
			result.setChannelFullpath(getChannelFullpath() == null ? null : new String(getChannelFullpath()));
			result.setDestinationId(getDestinationId() == null ? null : (VersionId) getDestinationId().cloneObject());
			result.setDestinationName(getDestinationName() == null ? null : new String(getDestinationName()));
			result.setDestinationFullpath(getDestinationFullpath() == null ? null : new String(getDestinationFullpath()));
			result.setFolderId(getFolderId() == null ? null : (VersionId) getFolderId().cloneObject());
			result.setFolderName(getFolderName() == null ? null : new String(getFolderName()));
			result.setFolderFullpath(getFolderFullpath() == null ? null : new String(getFolderFullpath()));
			// Timestamp.clone copies the nanosecond part along with the milliseconds, so the clone
			// keeps full precision.
			result.setAsOfDate(getAsOfDate() == null ? null : (Timestamp) getAsOfDate().clone());
			// A new Boolean with the same value gives the clone its own flag object.
			result.setRecursive(isRecursive() == null ? null : new Boolean(isRecursive().booleanValue()));
			result.setAnalyze(isAnalyze() == null ? null : new Boolean(isAnalyze().booleanValue()));
			result.setIncremental(isIncremental() == null ? null : new Boolean(isIncremental().booleanValue()));
			result.setCreationTime(getCreationTime() == null ? null : (Date) getCreationTime().clone());
			result.setLastModifiedTime(getLastModifiedTime() == null ? null : (Date) getLastModifiedTime().clone());
		}
		catch (CloneNotSupportedException e) {
			// The exception is only logged, not rethrown, so callers must handle a null clone.
			logger.error(e);
		}
		return result;
	}

	/**
	 * Hash is taken from toString, which prints the same seventeen fields equals compares, so
	 * equal objects hash alike. Keep both field lists in step when adding a field.
	 */
	public int hashCode() {
		// toString is rebuilt on every call, and changing any field changes the hash. An instance
		// used as a HashMap key or set element must not be modified while it is stored there.
		return this.toString().hashCode();
	}

	/**
	 * One "Label: [value]" line per field. A null field prints as "null".
	 */
	public String toString() {

		// Lines are appended in the same order as the field declarations and the equals checks,
		// which keeps the hash matched to equality.
		StringBuffer sb = new StringBuffer();
		sb.append("SiteGeneratorJobParameterId: [" + getSiteGeneratorJobParameterId()
				+ "]\n");
		sb.append("JobId: [" + getJobId() + "]\n");
		sb.append("ChannelId: [" + getChannelId() + "]\n");
		sb.append("ChannelName: [" + getChannelName() + "]\n");
		sb.append("ChannelFullpath: [" + getChannelFullpath() + "]\n");
		sb.append("DestinationId: [" + getDestinationId() + "]\n");
		sb.append("DestinationName: [" + getDestinationName() + "]\n");
		sb.append("DestinationFullpath: [" + getDestinationFullpath() + "]\n");
		sb.append("FolderId: [" + getFolderId() + "]\n");
		sb.append("FolderName: [" + getFolderName() + "]\n");
		sb.append("FolderFullpath: [" + getFolderFullpath() + "]\n");
		// The Timestamp prints through its own toString, so two as-of values that differ only in
		// nanoseconds give different text and different hashes.
		sb.append("AsOfDate: [" + getAsOfDate() + "]\n");
		sb.append("Recursive: [" + isRecursive() + "]\n");
		sb.append("Analyze: [" + isAnalyze() + "]\n");
		sb.append("Incremental: [" + isIncremental() + "]\n");
		sb.append("CreationTime: [" + getCreationTime() + "]\n");
		sb.append("LastModifiedTime: [" + getLastModifiedTime() + "]\n");

		return sb.toString();
	}

	/**
	 * These initializers run before the constructor body, so every field is already null when it
	 * starts.
	 */
	private SiteGeneratorJobParameterId siteGeneratorJobParameterId = null;
	private InternalJobId jobId = null;
	private VersionId channelId = null;
	private String channelName = null;
	private String channelFullpath = null;
	private VersionId destinationId = null;
	private String destinationName = null;
	private String destinationFullpath = null;
	private VersionId folderId = null;
	private String folderName = null;
	private String folderFullpath = null;
	private Timestamp asOfDate = null;
	private Boolean recursive = null;
	private Boolean analyze = null;
	private Boolean incremental = null;
	private Date creationTime = null;
	private Date lastModifiedTime = null;

}
