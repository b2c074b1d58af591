/*
 * Distinct identifier type built on the shared ObjectId base; both constructors pass straight
 * through to the base constructors.
 */
package com.prilaro.aurora.common.objectid;

public class RulesetExecuteSessionId extends com.prilaro.sdk.common.ObjectId 
{
    public RulesetExecuteSessionId() 
    {
        super();
    }

    public RulesetExecuteSessionId(long newId) 
    {
        super(newId);
    }
}
