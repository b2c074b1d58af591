package com.prilaro.sdk.security;

import java.io.Serializable;
import java.util.Date;

/**
 * Provides the options available when retrieving security log.
 */
public class SecurityLogOptions implements Serializable {

	/**
	 * Starts true, so a new instance asks for every category. The first setter call recomputes it,
	 * and it stays true only if all six flags are then true.
	 */
	private boolean _returnFullLog = true;
	private boolean _isShowExternalOnly = false;
	private boolean _isShowInternalOnly = false;
	private boolean _isShowLocks = false;
	private boolean _isShowLogins = false;
	private boolean _isShowLogouts = false;
	private boolean _isShowPasswordChanges = false;
	private Date _fromDate = null;
	private Date _toDate = null;

	/**
	 * Constructor for log options covering the given date range.
	 */
	public SecurityLogOptions(Date fromDate, Date toDate) {
		super();
		// Either date may be null; they are kept as given and all category flags start off.
		this._fromDate = fromDate;
		this._toDate = toDate;
	}

	/**
	 * Returns get all the logs regardless what kind of records they are.
	 *
	 * @return boolean
	 */
	public boolean showAllCategories() {
		return _returnFullLog;
	}

	/**
	 * Sets whether to show external logs only.
	 *
	 * @param showExternalOnly true to view only external logs
	 */
	public void showExternalOnly(boolean showExternalOnly) {
		_isShowExternalOnly = showExternalOnly;
		// Every setter recomputes the full-log flag, even when passed false. Calling
		// showLogins(true) alone on a new instance makes showAllCategories() return false.
		updateFullLogStatus();
	}

	/**
	 * Returns get external logs only.
	 *
	 * @return true or false depending if the user chooses to view only external logs
	 */
	public boolean isShowExternalOnly() {
		return _isShowExternalOnly;
	}

	/**
	 * Sets whether to show internal logs only.
	 *
	 * @param showInternalOnly true to view only internal logs
	 */
	public void showInternalOnly(boolean showInternalOnly) {
		_isShowInternalOnly = showInternalOnly;
		updateFullLogStatus();
	}

	/**
	 * Returns get internal logs only.
	 *
	 * @return true or false depending if the user chooses to view only o internal logs
	 */
	public boolean isShowInternalOnly() {
		return _isShowInternalOnly;
	}

	/**
	 * Sets whether to show login logs.
	 *
	 * @param showLogins true to show login logs
	 */
	public void showLogins(boolean showLogins) {
		_isShowLogins = showLogins;
		updateFullLogStatus();
	}

	/**
	 * Returns get login logs only.
	 *
	 * @return true if showing only login logs
	 */
	public boolean isShowLogins() {
		return _isShowLogins;
	}

	/**
	 * Sets whether to show logout logs.
	 *
	 * @param showLogouts true to show logout logs
	 */
	public void showLogouts(boolean showLogouts) {
		_isShowLogouts = showLogouts;
		updateFullLogStatus();
	}

	/**
	 * Returns get logout logs only.
	 *
	 * @return true if showing only logout logs
	 */
	public boolean isShowLogouts() {
		return _isShowLogouts;
	}

	/**
	 * Sets whether to show lock logs.
	 *
	 * @param showLocks true to show lock logs
	 */
	public void showLocks(boolean showLocks) {
		_isShowLocks = showLocks;
		updateFullLogStatus();
	}

	/**
	 * Returns get lock logs only.
	 *
	 * @return true if showing only lock logs
	 */
	public boolean isShowLocks() {
		return _isShowLocks;
	}

	/**
	 * Sets whether to show password change logs.
	 *
	 * @param showPasswordChanges true to show password change logs
	 */
	public void showPasswordChanges(boolean showPasswordChanges) {
		_isShowPasswordChanges = showPasswordChanges;
		updateFullLogStatus();
	}

	/**
	 * Returns get password change logs only.
	 *
	 * @return true if showing only password change logs
	 */
	public boolean isShowPasswordChanges() {
		return _isShowPasswordChanges;
	}


	/**
	 * The full log is returned only when every category is selected.
	 */
	private void updateFullLogStatus() {
		// The full log is on only when all six flags are set, external-only and internal-only both
		// included; the first false flag ends the chain. Setting five of them still leaves it off.
		if (!_isShowExternalOnly) {
			_returnFullLog = false;
		} else if (!_isShowInternalOnly) {
			_returnFullLog = false;
		} else if (!_isShowLogins) {
			_returnFullLog = false;
		} else if (!_isShowLogouts) {
			_returnFullLog = false;
		} else if (!_isShowLocks) {
			_returnFullLog = false;
		} else if (!_isShowPasswordChanges) {
			_returnFullLog = false;
		}
		else {
			_returnFullLog = true;
		}
	}

	/**
	 * @return the From Date of the Query
	 */
	public Date getFromDate() {
		return _fromDate;
	}

	/**
	 * Sets the From Date of the Query
	 * @param fromDt
	 */
	public void setFromDate(Date fromDt) {
		_fromDate = fromDt;
	}

	/**
	 * @return the To Date of the Query
	 */
	public Date getToDate() {
		return _toDate;
	}

	/**
	 * Sets the To Date of the Query
	 * @param toDt
	 */
	public void setToDate(Date toDt) {
		_toDate = toDt;
	}

}
