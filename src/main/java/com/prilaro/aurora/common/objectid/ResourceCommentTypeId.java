/*
 * Extends this package's abstract ObjectId and adds one integer field.
 */
package com.prilaro.aurora.common.objectid;

/**
 * ID for the CommentType object. 
 */
public class ResourceCommentTypeId extends ObjectId {
    
    /**
     * Package-private, so only same-package classes can read or set it; starts at zero.
     */
    int type=0;
    
    public ResourceCommentTypeId( ) {
    	super( );
    }
    
    public ResourceCommentTypeId( long id ) {
        super( id );
    }
    
   
}
