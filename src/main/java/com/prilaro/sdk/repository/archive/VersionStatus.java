package com.prilaro.sdk.repository.archive;

/**
 * VersionStatus Statuses for Archived versions
 */
public enum VersionStatus {

    /** 
     * Indicates that the version can be archived
     */
    ARCHIVABLE,
    /** 
     * Indicates that the version cannot be archived because it is the latest version. 
     */
    LATEST_VERSION,
    /** 
     * Indicates that the version cannot be archived because it has already been archived. 
     */
    ALREADY_ARCHIVED,
    /** 
     * Indicates that the version cannot be archived because it is the version referenced in one or more active reporting periods.
     */
    ACTIVE_VERSION
 }
