package com.prilaro.sdk.admin.registry;

import com.prilaro.sdk.common.ObjectId;

/**
 * Represents an unique Id for a RegistryEntry.
 */
public class RegistryEntryId extends ObjectId {

    /**
     * Constructor.
     */
    public RegistryEntryId() {
        super();
    }

    /**
     * Instantiates a new RegistryEntryId.
     * 
     * @param id the numeric id
     */
    public RegistryEntryId(long id) {
        // Passes the number unchanged to ObjectId; no range check happens here.
        super(id);
    }

}
