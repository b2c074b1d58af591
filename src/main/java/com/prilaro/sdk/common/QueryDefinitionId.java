package com.prilaro.sdk.common;

/**
 * Identifier for a QueryDefinition object
 */

public class QueryDefinitionId extends ObjectId {

    /**
     * Adds nothing to ObjectId; the subclass alone marks query definition ids.
     */
    public QueryDefinitionId() {
        super();
    }
    
    public QueryDefinitionId(long newId) {
        super(newId);
    }
    
}
