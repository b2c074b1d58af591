package com.prilaro.sdk.repository.archive;

import com.prilaro.sdk.common.BaseObject;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * ArchiveSession Contains base information about the particular Archive Session
 */
public class ArchiveSession extends BaseObject {

	private static final long serialVersionUID = -1470927129269925399L;
	public static final String ARCHIVE_SESSION_ID = "archiveSessionId";
	public static final String ARCHIVE_FILE = "archiveFile";
	public static final String SELECTION_SOURCE = "selectionSource";
	public static final String STATUS = "status";
	public static final String SESSION_TYPE = "sessionType";
	public static final String STARTED_DATE = "startedDate";
	public static final String COMPLETED_DATE = "completedDate";
	public static final String STARTED_BY = "startedBy";
	public static final String LABEL_ID = "labelId";

	private String _archiveFile;


	/**
	 * Typed enum class representing the selectionSource for an Archive session
	 */
	public enum SelectionSource {

		/** 
		 * Reporting period
		 */
		REPORTING_PERIOD("Reporting period"),
		/** 
		 * Document list 
		 */
		DOCUMENT_LIST("Document List");

		private final String value;

		/**
		 * SelectionSources
		 * @param value
		 */
		private SelectionSource(String value) {
			this.value = value;
		}

		/**
		 * Returns the value of this <code>SelectionSource</code>
		 * 
		 * @return the value of this <code>SelectionSource</code> object.
		 */
		public String value() {
			return value;
		}

		/**
		 * Returns the <code>SelectionSource</code> corresponding to the string argument
		 * 
		 * @param argument
		 */
		public static SelectionSource getSelectionSource(String argument) {
			// A null or unmatched argument returns null. Matching is exact and case-sensitive, so
			// "Document list" does not match DOCUMENT_LIST, whose text is "Document List".
			SelectionSource retSource = null;
			for (final SelectionSource source : SelectionSource.values()) {
				if (source.value.equals(argument)) {
					retSource = source;
					break;
				}
			}
			return retSource;
		}
	}

	/**
	 * Typed enum class representing the status for an Archive session
	 */
	public enum Status {

		/** 
		 * Indicates that the Archive process is currently in progress 
		 */
		IN_PROGRESS("In Progress"),
		/** 
		 * Indicates that the Archive process has completed successfully 
		 */
		COMPLETED("Completed"),
		/**
		 * Indicates that the Archive process has failed.
		 */
		FAILED("Failed"),
		/** 
		 * The Archive process was cancelled
		 */
		CANCELLED("Cancelled");

		private final String value;

		/**
		 * Private constructor for Status
		 * @param value
		 */
		private Status(String value) {
			this.value = value;
		}

		/**
		 * Returns the value of this <code>Status</code>
		 */
		public String value() {
			return value;
		}

		/**
		 * Returns the <code>Status</code> corresponding to the string argument
		 * 
		 * @param argument
		 */
		public static Status getStatus(String argument) {
			// Returns null for null or unknown text, so callers reading a stored status must
			// handle null.
			Status retStatus = null;
			for (final Status status : Status.values()) {
				if (status.value.equals(argument)) {
					retStatus = status;
					break;
				}
			}
			return retStatus;
		}

	}

	/**
	 * 
	 * Typed enum class representing the session type of an Archive session
	 */
	public enum SessionType {

		/** 
		 * Indicates that this is an Archive session 
		 */
		ARCHIVE("Archive"),
		/** 
		 * Indicates that this is a Restore session 
		 */
		RESTORE("Restore");

		private final String value;

		/**
		 * Private constructor for Session type
		 * @param value
		 */
		private SessionType(String value) {
			this.value = value;
		}

		/**
		 * Returns the value of this <code>SessionType</code>
		 */
		public String value() {
			return value;
		}

		/**
		 * Returns the <code>SessionType</code> corresponding to the string argument
		 * 
		 * @param argument
		 */
		public static SessionType getSessionType(String argument) {
			// Same rule: null or unmatched text gives null, not an exception.
			SessionType retType = null;
			for (final SessionType sessionType : SessionType.values()) {
				if (sessionType.value.equals(argument)) {
					retType = sessionType;
					break;
				}
			}
			return retType;
		}

	}


	/**
	 * These defaults apply only to the no-arg constructor. The package constructor overwrites all
	 * three, even with null.
	 */
	private String _selectionSource = SelectionSource.DOCUMENT_LIST.value();
	private String _status = Status.IN_PROGRESS.value();
	private String _sessionType = SessionType.ARCHIVE.value();
	private Date _startedDate;
	private Date _completedDate;
	private LabelId _labelId;

	/**
     * Empty constructor
     */
	public ArchiveSession() {
	}

	/**
	 * non-public constructor
	 * @param archiveSessionId
	 * @param name
	 * @param description
	 * @param selectionSource
	 * @param archiveFile
	 * @param status
	 * @param sessionType
	 * @param startedDate
	 * @param completedDate
	 * @param startedBy
	 * @param labelId
	 */
	ArchiveSession(ArchiveSessionId archiveSessionId, String name, String description, String selectionSource, String archiveFile, String status, String sessionType, Date startedDate, Date completedDate, ActorId startedBy, LabelId labelId) {
		// Passes the current time to BaseObject, not startedDate, so that value reflects when this
		// object was built.
		super(archiveSessionId, name, description, new Date(), startedBy);
		_archiveFile = archiveFile;
		// Source, status and type strings are stored unchecked. A string matching no constant
		// makes the matching getter return null.
		_selectionSource = selectionSource;
		_status = status;
		_sessionType = sessionType;
		_startedDate = startedDate;
		_completedDate = completedDate;
		_labelId = labelId;

	}

	/**
	 * Get the Id of the Archive Session
	 * 
	 * @return the <code>ArchiveSessionId</code> of the Session
	 */
	public ArchiveSessionId getArchiveSessionId() {
		// The cast holds when the session is built through the package constructor, which only
		// accepts an ArchiveSessionId. Any other ObjectId subtype here throws ClassCastException.
		return (ArchiveSessionId)this.objectId;
	}

	/**
	 * Get the selection source of the Archive Session
	 * 
	 * @return the <code>SelectionSource</code> of the Session
	 */
	public SelectionSource getSelectionSource() {
		return SelectionSource.getSelectionSource(_selectionSource);
	}

	/**
	 * @param selectionSource
	 */
	public void setSelectionSource(SelectionSource selectionSource) {
		// Throws NullPointerException on null. This field can only be cleared through the package
		// constructor.
		this._selectionSource = selectionSource.value();
	}

	/**
	 * get the archive file name
	 * @return
	 */
	public String getArchiveFile() {
		return _archiveFile;
	}

	/**
	 * set the archive file
	 * @param archiveFile
	 */
	public void setArchiveFile(String archiveFile) {
		this._archiveFile = archiveFile;
	}

	/**
	 * get the status
	 * @return
	 */
	public Status getStatus() {
		return Status.getStatus(_status);
	}

	/**
	 * set the status
	 * @param status
	 */
	public void setStatus(Status status) {
		// As with selection source, null throws, and any stored status string always comes from a
		// constant here.
		this._status = status.value();
	}

	/**
	 * get the sessionType
	 * @return
	 */
	public SessionType getSessionType() {
		return SessionType.getSessionType(_sessionType);
	}

	/**
	 * set the session type
	 * @param sessionType
	 */
	public void setSessionType(SessionType sessionType) {
		this._sessionType = sessionType.value();
	}

	/**
	 * get the started date
	 * @return
	 */
	public Date getStartedDate() {
		return _startedDate;
	}

	/**
	 * set the started date
	 * @param startedDate
	 */
	public void setStartedDate(Date startedDate) {
		this._startedDate = startedDate;
	}

	/**
	 * get the completed date
	 * @return
	 */
	public Date getCompletedDate() {
		return _completedDate;
	}

	/**
	 * set the completed date
	 * @param completedDate
	 */
	public void setCompletedDate(Date completedDate) {
		this._completedDate = completedDate;
	}

	/**
	 * get actor id of the actor who started
	 * @return
	 */
	public ActorId getStartedBy() {
		return this.lastModifiedBy;
	}

	/**
	 * set the labelId
	 * @param labelId
	 */
	public void setLabelId(LabelId labelId) {
		this._labelId = labelId;
	}

	/**
	 * get the labelId
	 * @return
	 */
	public LabelId getLabelId() {
		return this._labelId;
	}

}
