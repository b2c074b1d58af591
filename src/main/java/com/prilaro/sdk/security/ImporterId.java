package com.prilaro.sdk.security;

import com.prilaro.sdk.common.ObjectId;

/**
 * An <code>ImporterId</code> object identifies an importer.
 */
public class ImporterId extends ObjectId {

    /**
     * This creates an id with no value; it is left to ObjectId's no-argument constructor.
     */
    public ImporterId() {
        super();
    }

    /**
     * This wraps the given numeric id.
     */
    public ImporterId(long newId) {
        super(newId);
    }

}
