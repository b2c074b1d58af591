/*
 * Extends this package's abstract ObjectId; the empty constructor runs the parent's implicitly.
 */
package com.prilaro.aurora.common.objectid;

public class QueryDefinitionOptionId extends ObjectId {
    public QueryDefinitionOptionId() { }
    public QueryDefinitionOptionId(long newId) { super(newId); }
}
