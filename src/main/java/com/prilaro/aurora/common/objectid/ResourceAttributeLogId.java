/*
 * ObjectId subclass adding no state; the no-argument and long constructors just delegate.
 */
package com.prilaro.aurora.common.objectid;

public class ResourceAttributeLogId extends com.prilaro.sdk.common.ObjectId {
    
    public ResourceAttributeLogId() {
        super();
    }
    
    public ResourceAttributeLogId(long newId) {
        super(newId);
    }
}
