package com.prilaro.aurora.common.objectid;

/**
 * NonGRCSubResourceId is a specialized ObjectID for
 * SubResource objects that may be embedded in other
 * resources and do not extend ResourceBase.
 */
public class NonGRCSubResourceId extends ObjectId
{

    /**
     * Extends this package's abstract ObjectId, which the simple name resolves to.
     */
    public NonGRCSubResourceId()
    {
        super();
    }
    
    public NonGRCSubResourceId( long newId )
    {
        super(newId );
    }

}
