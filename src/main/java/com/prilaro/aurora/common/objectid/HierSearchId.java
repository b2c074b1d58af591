package com.prilaro.aurora.common.objectid;

/**
 * This class contains the Id for HierSearch Objects.
 */
public class HierSearchId extends com.prilaro.sdk.common.ObjectId{

    /**
     * Internal use only.
     */
    public HierSearchId()
    {
        super();
    }

    /**
     * Internal use only
     * @param newId
     */
    public HierSearchId( long newId ) {
        
        // Passes the number to the superclass unchanged.
        super( newId );
    }

}
