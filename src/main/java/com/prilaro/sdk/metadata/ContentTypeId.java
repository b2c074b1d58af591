/*
 * Identifier for content types: wraps a long id through ObjectId and reports its own class name
 * from getIdClass.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.sdk.common.ObjectId;

public class ContentTypeId extends ObjectId
{
    public ContentTypeId()
    {
        super();
    }

    public ContentTypeId(long newId)
    {
        super(newId);
    }

    protected String getIdClass()
    {
        return ContentTypeId.class.getName();
    }
}
