/*
 * Extends the SDK repository class of the same simple name, which the qualified extends clause
 * tells apart; constructors only delegate.
 */
package com.prilaro.aurora.common.objectid;

public class SubResourceTypeId extends com.prilaro.sdk.repository.SubResourceTypeId 
{
    public SubResourceTypeId()
    {
        super();
    }

    public SubResourceTypeId(long newId)
    {
        super(newId);
    }
}
