package com.prilaro.sdk.admin.globalsearch;

/**
 * Enum for defining actions for Global Search Process.
 * CREATE_INDEX - action for Global search index creation
 * SYNC_INDEX - action for synchronizing the Global search index
 * DROP_INDEX - action for deleting Global search index
 * ENABLE_SEARCH - action for Enabling Global search
 * DISABLE_SEARCH - action for Disabling Global search
 * CHECK_FOR_UPDATES - action for checking for Global search updates
 * ENABLE_FILE_SEARCH - action for Enabling File Attachment search
 * DISABLE_FILE_SEARCH - action for Disabling File Attachment search
 */
public enum GlobalSearchProcessAction {
	/**
	 * A new constant also needs a case in GlobalSearchProcess.getProcessName, otherwise its
	 * process gets an empty name.
	 */
	CREATE_INDEX, SYNC_INDEX, DROP_INDEX, ENABLE_SEARCH, DISABLE_SEARCH, CHECK_FOR_UPDATES, ENABLE_FILE_SEARCH, DISABLE_FILE_SEARCH
}
