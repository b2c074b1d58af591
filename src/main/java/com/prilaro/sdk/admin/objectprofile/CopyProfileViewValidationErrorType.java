package com.prilaro.sdk.admin.objectprofile;

/**
 * Represents the type of errors that happen when copying profiles
 * or profile views.
 *
 * @api.private
 *
 */
public enum CopyProfileViewValidationErrorType {
    /**
     * Renaming a constant changes its name() and its serialized form, and reordering changes
     * ordinal().
     */
    PROFILE_VIEW_EXISTS,
    PROFILE_OBJECT_TYPE_NOT_INCLUDED,
    FIELD_NOT_INCLUDED,
    ASSOCIATE_FILTER,
    ROCNBC

}
