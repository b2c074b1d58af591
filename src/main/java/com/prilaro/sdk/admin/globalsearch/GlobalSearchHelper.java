/*
 * Static entry points for global search. constructGlobalSearchStatus wraps its arguments,
 * unchanged, in a new GlobalSearchStatus. runGlobalSearchProcess builds a GlobalSearchProcess from
 * the token and options and hands it to ProcessUtil.startProcess.
 */
package com.prilaro.sdk.admin.globalsearch;

import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.repository.LabelId;

import java.util.Date;

/**
 * This is the Helper class used to build Global Search Status
 * 
 */
public class GlobalSearchHelper {

	public static GlobalSearchStatus constructGlobalSearchStatus(
			LabelId labelId, String currentMode, String currentState,
			boolean isEnabled, boolean isReadyForUse, Date lastModifiedDate,
			boolean isSynchronizationRequired, boolean isTextAttachmentEnabled) {
		GlobalSearchStatus status = new GlobalSearchStatus(labelId,
				currentMode, currentState, isEnabled, isReadyForUse,
				lastModifiedDate, isSynchronizationRequired,
				isTextAttachmentEnabled);

		return status;
	}
	
	public static final void runGlobalSearchProcess(AuroraAccessToken token, GlobalSearchProcessOptions options ) throws Exception {
		GlobalSearchProcess bgProcess = new GlobalSearchProcess(token, options);
		// Exceptions from the GlobalSearchProcess constructor or from startProcess are not caught
		// here and reach the caller.
		ProcessUtil.startProcess(bgProcess);
	}
}
