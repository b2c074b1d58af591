/*
 * Separate identifier type over the shared ObjectId base, with constructors that only delegate to
 * the matching base constructors.
 */
package com.prilaro.aurora.common.objectid;

public class SecondaryJobStatusId extends com.prilaro.sdk.common.ObjectId
{
    public SecondaryJobStatusId()
    {
        super();
    }

    public SecondaryJobStatusId(long newId)
    {
        super(newId);
    }
}
