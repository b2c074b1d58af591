package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.ObjectId;

/**
 * This is a separate ObjectId type, so display type IDs cannot be passed where other ID kinds are
 * expected.
 */
public class ProfileDisplayTypeId extends ObjectId {

    private static final long serialVersionUID = -6544430148930714408L;
    
    /**
     * Default Constructor.
     */
    public ProfileDisplayTypeId() 
    {
        // Default Constructor for the serialization.
    }

    /**
     * Constructor.
     * 
     * @param anId object id
     */
    public ProfileDisplayTypeId(final long anId) {
        super(anId);
    }
}
