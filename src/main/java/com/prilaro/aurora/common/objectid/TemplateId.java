/*
 * Distinct identifier type over ObjectId; the empty and long-taking constructors only delegate to
 * the base.
 */
package com.prilaro.aurora.common.objectid;

public class TemplateId extends com.prilaro.sdk.common.ObjectId
{
    public TemplateId()
    {
        super();
    }

    public TemplateId(long newId)
    {
        super(newId);
    }
}
