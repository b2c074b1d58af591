/*
 * ID type for a property update rule value, built empty or from a long through ObjectId.
 */
package com.prilaro.sdk.rule;

import com.prilaro.sdk.common.ObjectId;

public class PropertyUpdateRuleValueId extends ObjectId
{
	public PropertyUpdateRuleValueId()
    {
		super();
    }

    public PropertyUpdateRuleValueId(long newId)
    {
        super(newId);
    }
}
