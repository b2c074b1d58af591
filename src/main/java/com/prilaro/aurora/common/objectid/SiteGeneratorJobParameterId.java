/*
 * Distinct ObjectId subclass with no fields of its own; the empty and long-taking constructors
 * only call the base.
 */
package com.prilaro.aurora.common.objectid;

public class SiteGeneratorJobParameterId extends com.prilaro.sdk.common.ObjectId
{	
    public SiteGeneratorJobParameterId()
    {
        super();
    }

    public SiteGeneratorJobParameterId(long newId)
    {
        super(newId);
    }
}
