/*
 * ObjectId subclass adding nothing of its own; both constructors simply pass through to super.
 */
package com.prilaro.aurora.common.objectid;

public class PurgeParameterId extends com.prilaro.sdk.common.ObjectId {
    
    public PurgeParameterId() {
        super();
    }
    
    public PurgeParameterId(long newId) {
        super(newId);
    }
  
}
