/*
 * Extends the SDK repository class of the same simple name, fully qualified in the extends clause
 * to tell them apart; the constructors only delegate.
 */
package com.prilaro.aurora.common.objectid;

public class VisibilityTypeId extends com.prilaro.sdk.repository.VisibilityTypeId 
{
    public VisibilityTypeId()
    {
        super();
    }

    public VisibilityTypeId(long newId)
    {
        super(newId);
    }
}
