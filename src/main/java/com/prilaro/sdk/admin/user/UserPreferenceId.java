package com.prilaro.sdk.admin.user;

import com.prilaro.sdk.common.ObjectId;

/**
 * Unique object identifier for user preferences
 * found in the OpenPages System.
 */
public class UserPreferenceId extends ObjectId {
    /**
     * Fixed serial version, so serialized ids stay readable for as long as this value is left
     * unchanged.
     */
    static final long serialVersionUID = -5721017545396987767L;

    /**
     * Default constructor.
     */
    public UserPreferenceId() {
    }

    /**
     * Constructs a UserPreferenceId from an identifier specified as a long value.
     *
     * @param id The unique identifier for the user preference
     */
    public UserPreferenceId(long id) {
        // Delegates to ObjectId; this class adds no fields.
        super(id);
    }

}
