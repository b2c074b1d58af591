package com.prilaro.sdk.admin.globalsearch;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.repository.LabelId;

import java.util.Date;

/**
 * OpenPages Global Search Status
 * 
 */
public class GlobalSearchStatus extends AbstractObject
{
	private static final long serialVersionUID = -1582656973251036101L;

	private String currentMode;
	private String currentState;
	private boolean isEnabled;
	private boolean isReadyForUse;
	private boolean isSyncRequired;
	private boolean isFileAttchEnabled;

	/**
	 * Default Constructor
	 */
	public GlobalSearchStatus()
	{
	}

	/**
	 * Internal Constructor
	 */
	GlobalSearchStatus(LabelId labelId, String currentMode, String currentState, boolean isEnabled, 
			boolean isReadyForUse, Date lastModifyDate, boolean isSyncRequired, boolean isFileAttchEnabled) 
	{
		// The third argument is the time this object is built, not a time reported by the search
		// server.
		super(labelId, lastModifyDate, new Date());
		
		this.currentMode = currentMode;
		this.currentState = currentState;
		this.isEnabled = isEnabled;
		this.isReadyForUse = isReadyForUse;
		this.isSyncRequired = isSyncRequired;
		this.isFileAttchEnabled = isFileAttchEnabled;
	}

	/**
	 * @hide
	 */
	LabelId getLabelId() {
		// The cast holds for objects from the internal constructor, which passes a LabelId as the
		// id.
		return (LabelId)objectId;
	}

	/**
	 * Gets the current search operation mode
	 */
	public String getCurrentMode() {
		return currentMode;
	}

	/**
	 * Gets the current search engine indexing state
	 */
	public String getCurrentState() {
		return currentState;
	}

	/**
	 * Gets indicator for whether global search is enabled
	 */
	public boolean getIsEnabled() {
		return isEnabled;
	}

	/**
	 * Gets indicator for whether global search is ready for use
	 */
	public boolean getIsReadyForUse() {
		return isReadyForUse;
	}

	/**
	 * Gets indicator for whether a sync operation is required
	 */
	public boolean getIsSyncRequired() {
		return isSyncRequired;
	}

	/**
	 * Gets indicator for whether file attachment search is enabled
	 */
	public boolean getIsFileAttchSearchEnabled() {
		// Exposes the isFileAttchEnabled field under a getter name that differs from the field
		// name.
		return isFileAttchEnabled;
	}
}
