/*
 * Stores a mime type's id as the inherited object id, which getMimeTypeId reads back through a
 * cast, together with its name. The id constructor stamps both dates with the construction time.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.MimeTypeId;

import java.util.Date;

/**
 * Value Object of a mime type: its id and name.
 */
public class MimeTypeVO extends AbstractMetadataValueObject
{
    public MimeTypeVO()
    {
        super();
    }

    public MimeTypeVO(MimeTypeId mimeTypeId, String name)
    {
        super(mimeTypeId, new Date(), new Date());
        this.name = name;
    }

    public MimeTypeId getMimeTypeId()
    {
        return (MimeTypeId) this.objectId;
    }
}
