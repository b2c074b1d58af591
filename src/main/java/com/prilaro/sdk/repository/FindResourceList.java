package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.QueryId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * ArrayList with a QueryId and page count for use with find calls.
 * 
 * ArrayList methods are not synchronized! Caution! 
 * 
 * 
 */
public class FindResourceList extends ArrayList
{
	private QueryId queryId;
	/**
	 * The default of 1 is always overwritten, because every constructor takes a pageCount.
	 */
	private int pageCount = 1;
	/**
	 * -1 means no total was supplied. Only the two constructors with totalResultCount set it;
	 * firstId, lastId and scopedCounts are set only by the longest one.
	 */
	private int totalResultCount = -1;
	private ResourceId firstId = null;
	private ResourceId lastId = null;
	private Map<ResourceId, Integer> scopedCounts = null;
	
	
	/**
	 * Creates an empty list.
	 */
	public FindResourceList(QueryId queryId, int pageCount)
    {
	    this.queryId = queryId;
	    this.pageCount = pageCount;
    }

	/**
	 * Creates an empty list with the given initial capacity.
	 */
	public FindResourceList(QueryId queryId, int pageCount, int initialCapacity)
    {
	    super(initialCapacity);
	    this.queryId = queryId;
	    this.pageCount = pageCount;
    }

	/**
	 * Creates a list containing the given elements.
	 */
	public FindResourceList(QueryId queryId, int pageCount, Collection c)
    {
	    // ArrayList(Collection) copies the elements; a null collection throws
	    // NullPointerException.
	    super(c);
	    this.queryId = queryId;
	    this.pageCount = pageCount;
    }

	/**
	 * Creates a list containing the given elements and the total result count.
	 */
	public FindResourceList(QueryId queryId, int pageCount, int totalResultCount, Collection c)
    {
	    super(c);
	    this.queryId = queryId;
	    this.pageCount = pageCount;
	    this.totalResultCount = totalResultCount;
    }

	/**
	 * Creates a list containing the given elements, the total result count,
	 * the first and last IDs and the scoped result counts.
	 */
	public FindResourceList(QueryId queryId, int pageCount, int totalResultCount, ResourceId firstId, ResourceId lastId, Map<ResourceId, Integer> scopedCounts, Collection c)
    {
	    super(c);
	    this.queryId = queryId;
	    this.pageCount = pageCount;
	    this.totalResultCount = totalResultCount;
	    this.firstId = firstId;
	    this.lastId = lastId;
	    // The map is stored by reference. equals and hashCode come from ArrayList, so these extra
	    // fields never affect equality.
	    this.scopedCounts = scopedCounts;
    }

	/**
	 * Gets the query ID
	 */
	public QueryId getQueryId()
	{
		return queryId;
	}

	/**
	 * Gets the page count
	 */
	public int getPageCount()
	{
		return pageCount;
	}

	/**
	 * Gets the total number of search results, when using custom search scopes.
	 */
	public int  getTotalResultCount()
	{
		return totalResultCount;
	}

	/**
	 * Gets the map of scoped result counts (Map of ResourceId, Integer objects).
	 */
	public Map<ResourceId, Integer>getScopedCounts()
	{
		return scopedCounts;
	}

	/**
	 * Gets the first ID in the full result list, if available.
	 */
	public ResourceId getFirstId()
	{
		return firstId;
	}
	
	/**
	 * Gets the last ID in the full result list, if available.
	 */
	public ResourceId getLastId()
	{
		return lastId;
	}
    
}
