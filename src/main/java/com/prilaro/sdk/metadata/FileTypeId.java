/*
 * The identifier type for file types, built either empty or from a numeric id. getIdClass returns
 * this class's name even on a subclass instance.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.sdk.common.ObjectId;

/**
 * Uniquely identifies a FileType. The internal counterpart is the aurora ContentTypeId, which
 * extends this class.
 */
public class FileTypeId extends ObjectId
{
    public FileTypeId()
    {
        super();
    }

    public FileTypeId(long newId)
    {
        super(newId);
    }

    /**
     * Reports this class's name as the id class.
     */
    protected String getIdClass()
    {
        return FileTypeId.class.getName();
    }
}
