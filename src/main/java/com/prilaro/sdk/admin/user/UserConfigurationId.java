package com.prilaro.sdk.admin.user;

import com.prilaro.sdk.common.ObjectId;

/**
 * Id holder for user configurations.
 */
public class UserConfigurationId extends ObjectId {

    /**
     * Default constructor.
     */
    public UserConfigurationId() {
    }

    /**
     * Constructs {@link UserConfigurationId} from a long.
     *
     * @param id value to construct this object from
     */
    public UserConfigurationId(long id) {
        // Delegates to the ObjectId constructor; this class adds no state of its own.
        super(id);
    }
}
