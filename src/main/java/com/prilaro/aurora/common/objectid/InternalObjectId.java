package com.prilaro.aurora.common.objectid;

/**
 * This class contains the Id for internal Objects.
 */
public class InternalObjectId extends com.prilaro.sdk.common.ObjectId{

    /**
     * Constructor
     * Internal use only.
     */
    public InternalObjectId() {
        // Extends the SDK ObjectId directly rather than this package's abstract ObjectId.
        super();
    }

    /**
     * Constructor
     * Internal use only
     * @param newId
     */
    public InternalObjectId(long newId) {
        
        super( newId );
    }

}
