/*
 * Shared numeric action codes: the applet sends one as the "action" query parameter and the
 * servlet switches on it, so both sides must keep the same values.
 */
package com.prilaro.aurora.webapp.resource;

public interface ResourceAccessConstants {
    // actions properties
    public static final int FETCH_FOLDER_CONTENTS_ACTION = 1;
    public static final int FETCH_RESOURCE_SUMMARY_ACTION = 2;
    
    public static final int UPDATE_RESOURCE_ACTION = 3;
    public static final int UPDATE_DIRECTORY_ACTION = 4;
    public static final int FETCH_ASSET_TYPES_ACTION = 5;
    public static final int FETCH_FILE_TYPES_ACTION = 6;
    public static final int FETCH_USERS_ACTION = 7;

}
