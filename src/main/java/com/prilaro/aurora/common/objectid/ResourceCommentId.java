package com.prilaro.aurora.common.objectid;

/**
 * ID for a class that extends the Comment object.
 */
public class ResourceCommentId extends ObjectId {
    
    public ResourceCommentId( ) {
        super( );
    }        

    /**
     * Forwards the long unchanged to this package's abstract ObjectId.
     */
    public ResourceCommentId( long id ) {
        super( id );
    }        

}
