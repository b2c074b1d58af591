package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

/**
 * This class represents a storage server id.
 */
public class StorageServerId extends ObjectId{

   /**
    * Constructor for StorageServerId  
    */
    public StorageServerId() {
        // Leaves the id at ObjectId's default.
        super();
    }

    /**
     * Constructor for StorageServerId  
     * @param newId
     */
    public StorageServerId(long newId) {
        // Wraps the given numeric storage server id.
        super(newId);
    }

}
