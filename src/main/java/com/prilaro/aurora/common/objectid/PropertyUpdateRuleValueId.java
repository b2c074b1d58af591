/*
 * ObjectId subclass adding no state; its no-argument and long constructors each simply delegate
 * upward.
 */
package com.prilaro.aurora.common.objectid;

public class PropertyUpdateRuleValueId extends com.prilaro.sdk.common.ObjectId {

    public PropertyUpdateRuleValueId() {
        super();
    }

    public PropertyUpdateRuleValueId(long newId) {
        super(newId);
    }
}
