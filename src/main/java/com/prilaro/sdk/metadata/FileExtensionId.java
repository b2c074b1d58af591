package com.prilaro.sdk.metadata;

import com.prilaro.sdk.common.ObjectId;

/**
 *  This class is used for uniquely identifying
 *  a FileExtension instance
 */
public class FileExtensionId extends ObjectId
{
    /**
     *  Default constructor for a FileExtension  object id.
     */
    public FileExtensionId()
    {
    }

    /**
     * Constructor for a FileExtension  object id.
     *
     * @param newId long value representing the id.
     */
    public FileExtensionId(long newId)
    {
        super(newId);
    }

    @Override
    protected String getIdClass()
    {
        // This must name this class so that its ids report their own type.
        return FileExtensionId.class.getName();
    }
}
