/*
 * Distinct ObjectId subclass whose empty and long-taking constructors only call the matching base
 * constructors.
 */
package com.prilaro.aurora.common.objectid;

public class SysPermissionId extends com.prilaro.sdk.common.ObjectId
{
    public SysPermissionId()
    {
        super();
    }

    public SysPermissionId(long newId)
    {
        super(newId);
    }
}
