package com.prilaro.sdk.metadata.dependency;

import com.prilaro.sdk.common.ObjectId;

/**
 * The <code>ControllerId</code> class represents a unique identifier for a
 * <code>Controller</code> instance.
 */
public class ControllerId extends ObjectId {

    /**
     * Constructs a <code>ControllerId</code> instance with the default
     * numeric identifier.
     */
    public ControllerId() {
        super();
    }

    /**
     * Constructs a <code>ControllerId</code> instance with a specified numeric
     * identifier.
     * 
     * @param newId the controller's newId
     */
    public ControllerId(long newId) {
        // The value is passed through unchanged. Controller.getControllerId casts its object ID to
        // this type, so controller IDs must be built with this class.
        super(newId);
    }

}
