package com.prilaro.sdk.metadata;

import com.prilaro.sdk.common.ObjectId;

public class BundleTypeId extends ObjectId {
    /**
     * Constructor for BundleTypeId.
     */
    public BundleTypeId() {
        super();
    }

    /**
     * Constructor for BundleTypeId.
     * @param newId
     */
    public BundleTypeId(long newId) {
        super(newId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.prilaro.sdk.common.ObjectId#getIdClass()
     */
    protected String getIdClass() {
        // Returns the fully qualified name of this class. A subclass returns the same value unless
        // it overrides this.
        return BundleTypeId.class.getName();
    }
}
