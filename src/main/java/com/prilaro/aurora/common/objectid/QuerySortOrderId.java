/*
 * Extends this package's abstract ObjectId rather than the SDK one directly.
 */
package com.prilaro.aurora.common.objectid;

public class QuerySortOrderId extends ObjectId { 
    
    public QuerySortOrderId() { }
    public QuerySortOrderId( long newId ) { super(newId); }
}
