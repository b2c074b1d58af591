/*
 * Extends the SDK repository class of the same simple name, which is why that superclass is fully
 * qualified; constructors only delegate.
 */
package com.prilaro.aurora.common.objectid;

public class VersionId extends com.prilaro.sdk.repository.VersionId
{
    public VersionId()
    {
        super();
    }

    public VersionId(long newId)
    {
        super(newId);
    }
}
