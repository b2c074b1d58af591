package com.prilaro.sdk.metadata;

import com.prilaro.sdk.common.ObjectId;

/**
 * The id of a type of association. An association is a relationship
 * between one content type (parent) and another content type (child).
 */
public class ContentTypeAssociationId extends ObjectId
{
    public ContentTypeAssociationId()
    {
        super();
    }

    /**
     * Creates an id for the given numeric value.
     */
    public ContentTypeAssociationId( long newId )
    {
        super( newId );
    }
}
