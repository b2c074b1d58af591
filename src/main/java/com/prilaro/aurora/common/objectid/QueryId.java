package com.prilaro.aurora.common.objectid;

/**
 * Extends the SDK base directly, unlike QuerySortOrderId and QueryDefinitionOptionId.
 */
public class QueryId extends com.prilaro.sdk.common.ObjectId
{
    /**
     * Constructor. Internal use only.
     */
    public QueryId()
    {
        super();
    }

    /**
     * Constructor. Internal use only.
     */
    public QueryId( long newId )
    {
        super( newId );
    }
}
