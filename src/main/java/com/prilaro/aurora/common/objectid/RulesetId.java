/*
 * Subclass of the shared ObjectId base whose empty and long-taking constructors simply delegate to
 * the base.
 */
package com.prilaro.aurora.common.objectid;

public class RulesetId extends com.prilaro.sdk.common.ObjectId 
{
    public RulesetId() 
    {
        super();
    }

    public RulesetId(long newId) 
    {
        super(newId);
    }
}
