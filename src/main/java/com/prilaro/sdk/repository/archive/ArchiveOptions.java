package com.prilaro.sdk.repository.archive;

import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.VersionId;
import com.prilaro.sdk.repository.archive.ArchiveSession.SelectionSource;
import com.prilaro.sdk.repository.archive.ArchiveSession.SessionType;
import com.prilaro.sdk.repository.archive.ArchiveSession.Status;

import java.io.Serializable;

/**
 * Holds the selectors as enum value strings. A getter returns null for any selector never set.
 * Setters call value() on their argument, so passing null throws NullPointerException.
 */
public class ArchiveOptions implements Serializable {

	/**
	 * Null until set; nothing here picks a default version.
	 */
	private VersionId _versionId;
	private String _selectionSource;
	private String _status;
	private String _sessionType;
	private LabelId _labelId;
	
	/**
	* Returns the version id
	*/
	public VersionId getVersionId() {
		return _versionId;
	}
	
	/**
	 * Set the version id
	 */
	public void setVersionId(VersionId versionId) {
		_versionId = versionId;
	}
	
	/**
	 * Get the selection source
	 * @return
	 */
	public SelectionSource getSelectionSource() {
		return SelectionSource.getSelectionSource(_selectionSource);
	}
	
	/**
	 * set the selection source 
	 * @param selectionSource
	 */
	public void setSelectionSource(SelectionSource selectionSource) {
		this._selectionSource = selectionSource.value();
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
		this._status = status.value();
	}

	/**
	 * Get the sessionType
	 * @return
	 */
	public SessionType getSessionType() {
		return SessionType.getSessionType(_sessionType);
	}
	
	/**
	 * Set the session Type
	 * @param sessionType
	 */
	public void setSessionType(SessionType sessionType) {
		this._sessionType = sessionType.value();
	}

	
	/**
	 * get the label Id
	 * @return
	 */
	public LabelId getLabelId() {
		return _labelId;
	}
	
	/**
	 * set the label id
	 * @param labelId
	 */
	public void setLabelId(LabelId labelId) {
		_labelId = labelId;
	}
			

}
