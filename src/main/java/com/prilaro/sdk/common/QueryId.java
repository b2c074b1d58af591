package com.prilaro.sdk.common;

/**
 * Identifier for a Query object
 */

public class QueryId extends ObjectId {

    /**
     * Adds nothing to ObjectId; the subclass alone marks query ids.
     */
    public QueryId() {
        super();
    }
    
    public QueryId(long newId) {
        super(newId);
    }
    
}
