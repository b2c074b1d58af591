/*
 * Holds one archive session record as plain fields and moves it to and from the string-keyed
 * property map used by the persistence layer. initializeProps reads a map in which ids arrive as
 * BigDecimal values and rebuilds the typed ids through TypeConverter. serializeProps writes the
 * fields back in that same BigDecimal form. The static translateProps turns a caller's map of
 * typed ids into that form without needing an instance. The string constants are the keys all
 * three methods share, and hashCode is derived from the text toString prints.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.VersionId;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ArchiveSession_ extends PersistentObject {
	/**
	 * Map keys shared by initializeProps, serializeProps and translateProps; VERSION_ID is read
	 * only by translateProps, and no field holds it.
	 */
	public static final String ARCHIVE_SESSION_ID = "archiveSessionId";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String SELECTION_SOURCE = "selectionSource";
	public static final String ARCHIVE_FILE = "archiveFile";
	public static final String STATUS = "status";
	public static final String SESSION_TYPE = "sessionType";
	public static final String STARTED_DATE = "startedDate";
	public static final String COMPLETED_DATE = "completedDate";
	public static final String STARTED_BY = "startedBy";
	public static final String LABEL_ID = "labelId";
	public static final String VERSION_ID = "versionId";	

	private ArchiveSessionId archiveSessionId;
	private String name;
	private String description;
	/**
	 * Exposed as the selection source through getSelectionSource and setSelectionSource, and
	 * stored under the SELECTION_SOURCE key.
	 */
	private String selectSource;
	private String archiveFile;
	private String status;
	private String sessionType;
	private Date startedDate;
	private Date completedDate;
	private ActorId startedBy;
	private LabelId labelId;


	public ArchiveSessionId getArchiveSessionId() {
		return archiveSessionId;
	}
	public void setArchiveSessionId(ArchiveSessionId newArchiveSessionId) {
		this.archiveSessionId = newArchiveSessionId;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String newName) {
		this.name = newName;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String newDescription) {
		this.description = newDescription;
	}
	public String getSelectionSource() {
		return selectSource;
	}
	public void setSelectionSource(String newSelectionSource) {
		this.selectSource = newSelectionSource;
	}
	public String getArchiveFile() {
		return archiveFile;
	}

	public void setArchiveFile(String newArchiveFile) {
		this.archiveFile = newArchiveFile;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String newStatus) {
		this.status = newStatus;
	}
	
	public String getSessionType() {
		return sessionType;
	}

	public void setSessionType(String newSessionType) {
		this.sessionType = newSessionType;
	}

	public Date getStartedDate() {
		return startedDate;
	}

	public void setStartedDate(Date newStartedDate) {
		this.startedDate = newStartedDate;
	}

	public Date getCompletedDate() {
		return completedDate;
	}

	public void setCompletedDate(Date newCompletedDate) {
		this.completedDate = newCompletedDate;
	}

	public ActorId getStartedBy() {
		return startedBy;
	}

	public void setStartedBy(ActorId newStartedBy) {
		this.startedBy = newStartedBy;
	}

	public LabelId getLabelId() {
		return labelId;
	}

	public void setLabelId(LabelId labelId) {
		this.labelId = labelId;
	}

	public void initializeProps(HashMap props) {
		// An empty map returns at once and leaves every field as it was. Past this point a key
		// that is missing or maps to null also leaves its field unchanged, so a map such as {name:
		// "A"} overwrites only name.
		if (props.isEmpty()) return;
		if (props.get(ARCHIVE_SESSION_ID) != null) 
			this.archiveSessionId = new ArchiveSessionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ARCHIVE_SESSION_ID)));
		if (props.get(NAME) != null) 
			this.name = (String)props.get(NAME);
		if (props.get(DESCRIPTION) != null) 
			this.description = (String)props.get(DESCRIPTION);
		if (props.get(SELECTION_SOURCE) != null) 
			this.selectSource = (String)props.get(SELECTION_SOURCE);

		if (props.get(ARCHIVE_FILE) != null) 
			this.archiveFile = (String)props.get(ARCHIVE_FILE);

		if (props.get(STATUS) != null) 
			this.status = (String)props.get(STATUS);
		
		if (props.get(SESSION_TYPE) != null) 
			this.sessionType = (String)props.get(SESSION_TYPE);

		if (props.get(STARTED_DATE) != null) 
			this.startedDate = (Date)props.get(STARTED_DATE);

		if (props.get(COMPLETED_DATE) != null) 
			this.completedDate = (Date)props.get(COMPLETED_DATE);
		
		if (props.get(STARTED_BY) != null) 
			this.startedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(STARTED_BY)));
		if (props.get(LABEL_ID) != null) 
			this.labelId = new LabelId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(LABEL_ID)));
	}

	public HashMap serializeProps() {
		// A fresh map is built on each call. Ids are added only when non-null, while the string
		// and date fields are always put, so their keys are present even when they map to null.
		HashMap props = new HashMap();
		if (this.archiveSessionId != null) props.put(ARCHIVE_SESSION_ID, TypeConverter.idToBigDecimal(this.archiveSessionId)); 
		
		props.put(NAME, this.name);
		props.put(DESCRIPTION, this.description);
		props.put(SELECTION_SOURCE, this.selectSource);
		props.put(ARCHIVE_FILE, this.archiveFile);
		props.put(STATUS, this.status);
		// sessionType is written as the text it is held and read as, such as "Archive".
		props.put(SESSION_TYPE, this.sessionType);
		props.put(STARTED_DATE, this.startedDate);
		props.put(COMPLETED_DATE, this.completedDate);

		if (this.startedBy != null) props.put(STARTED_BY, TypeConverter.idToBigDecimal(this.startedBy));
		if (this.labelId != null) props.put(LABEL_ID, TypeConverter.idToBigDecimal(this.labelId));		
		return props;
	}

	/**
	 * Input values are typed ids, a VersionId included, and the output carries them as BigDecimal.
	 * Only the keys tested below are copied, and only when present in the input; any other key is
	 * dropped.
	 */
	public static HashMap translateProps(HashMap map) {
		HashMap props = new HashMap();
		if (map.containsKey(ARCHIVE_SESSION_ID)) props.put(ARCHIVE_SESSION_ID, TypeConverter.idToBigDecimal((ArchiveSessionId)map.get(ARCHIVE_SESSION_ID))); 

		if (map.containsKey(NAME)) props.put(NAME, map.get(NAME));
		if (map.containsKey(DESCRIPTION)) props.put(DESCRIPTION, map.get(DESCRIPTION));
		if (map.containsKey(ARCHIVE_FILE)) props.put(ARCHIVE_FILE, map.get(ARCHIVE_FILE));	
		if (map.containsKey(STATUS)) props.put(STATUS, map.get(STATUS));
		if (map.containsKey(SESSION_TYPE)) props.put(SESSION_TYPE, map.get(SESSION_TYPE));
		if (map.containsKey(STARTED_DATE)) props.put(STARTED_DATE, map.get(STARTED_DATE));
		if (map.containsKey(COMPLETED_DATE)) props.put(COMPLETED_DATE, map.get(COMPLETED_DATE));
		if (map.containsKey(STARTED_BY)) props.put(STARTED_BY, TypeConverter.idToBigDecimal((ActorId)map.get(STARTED_BY)));
		if (map.containsKey(LABEL_ID)) props.put(LABEL_ID, TypeConverter.idToBigDecimal((LabelId)map.get(LABEL_ID)));
		if (map.containsKey(VERSION_ID)) props.put(VERSION_ID, TypeConverter.idToBigDecimal((VersionId)map.get(VERSION_ID)));
		
		return props;
	}

	/**
	 * Returns the key name of the id property, not an id value.
	 */
	public static String getId() {
		return ARCHIVE_SESSION_ID;
	}

	public static String getIdClass() {
		return "ArchiveSessionId";
	}

	/**
	 * Gives a new empty ArchiveSessionId on each call, which shows the id type; it is not this
	 * session's own id.
	 */
	public ObjectId getIdObject() {
		return new ArchiveSessionId();
	}

	/**
	 * Every field is compared in a null-tolerant way, and an argument of another class is never
	 * equal.
	 */
	public boolean equals(Object obj) {

		if (!(obj instanceof ArchiveSession_))
			return false;
		ArchiveSession_ other = (ArchiveSession_) obj;
		// sessionType is compared inline: both values null, or equal strings.
		if (MiscUtil.safeEquals(this.archiveSessionId, other.archiveSessionId)
				&& MiscUtil.safeEquals(this.name, other.name)
				&& MiscUtil.safeEquals(this.description, other.description)
				&& MiscUtil.safeEquals(this.archiveFile, other.archiveFile)
				&& MiscUtil.safeEquals(this.status, other.status)
				&& (this.sessionType == null ? other.sessionType == null : this.sessionType.equals(other.sessionType))
				&& MiscUtil.safeEquals(this.startedDate, other.startedDate)
				&& MiscUtil.safeEquals(this.completedDate, other.completedDate)
				&& MiscUtil.safeEquals(this.startedBy, other.startedBy)
				&& MiscUtil.safeEquals(this.labelId, other.labelId))
			return true;
		else
			return false;
	}

	public int hashCode() {
		// The hash is taken from the toString text, which prints the same ten fields that equals
		// compares. A field added to one of these methods but not the other can give equal objects
		// different hashes.
		return toString().hashCode();
	}


	public String toString() {
		// Each field is printed as "Label : value" followed by a newline, with "null" for an
		// absent value. sessionType is concatenated directly, which also prints "null" when it is
		// null. For example, a name of "A" gives the line "Name : A".
		String result = "ArchiveSessionId : " + ((this.archiveSessionId != null) ? this.archiveSessionId.toString() : "null") + "\n" + 
						"Name : " + ((this.name != null) ? this.name.toString() : "null") + "\n" + 
						"Description : " + ((this.description != null) ? this.description.toString() : "null") + "\n" +
						"ArchiveFile : " + ((this.archiveFile != null) ? this.archiveFile.toString() : "null") + "\n" +
						"Status : " + ((this.status != null) ? this.status.toString() : "null") + "\n" +
						"SessionType : " + this.sessionType + "\n" +
						"StartedDate : " + ((this.startedDate != null) ? this.startedDate.toString() : "null") + "\n" +
						"CompletedDate : " + ((this.completedDate != null) ? this.completedDate.toString() : "null") + "\n" +
						"StartedBy : " + ((this.startedBy != null) ? this.startedBy.toString() : "null") + "\n" +
						"LabelId : " + ((this.labelId != null) ? this.labelId.toString() : "null") + "\n";	

		return result;
	}

}
