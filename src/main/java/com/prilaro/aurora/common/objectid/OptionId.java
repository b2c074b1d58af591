/*
 * ObjectId subclass with two constructors that forward straight to the parent.
 */
package com.prilaro.aurora.common.objectid;

public class OptionId extends com.prilaro.sdk.common.ObjectId {
    
    public OptionId() {
        super();
    }
    
    public OptionId(long newId) {
        super(newId);
    }

}
