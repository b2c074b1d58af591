package com.prilaro.aurora.service.common;

import java.util.List;

/**
 * Used to handle the details for paging a list of objects.  User must first instantiate the list with the List of objects, then use getPageCount and getPage
 * to access them.  Note, the entire list will be loaded into memory.  This technique should not be used for very large collections.
 */
public class PagingList
{
	private List objects;

	public PagingList( List objects ) 
	{
		this.objects = objects;
	}
	
	/**
	 * Rounds up: 25 objects at 10 per page gives 3 pages. A resultsPerPage of zero throws
	 * ArithmeticException.
	 */
	public int getPageCount( int resultsPerPage ){
		int pages = objects.size() / resultsPerPage;
		if((objects.size()%resultsPerPage) > 0)
		{
			pages +=1;
		}
		return pages;
	}
	/**
	 * Pages are numbered from 1. Page 3 at 10 per page covers indexes 20 to 29. A pageNum below 1
	 * returns an empty list.
	 */
	public List getPage( int pageNum, int resultsPerPage )
	{
		int start = 0;
		int end = 0;
		if(pageNum==1)
		{
			end = resultsPerPage;
		}
		if(pageNum>1)
		{
			start = ((pageNum-1)*resultsPerPage);
			end = (pageNum*resultsPerPage);
		}
		// the last page may be only partly filled
		return objects.subList( start, Math.min( end, objects.size() ) );
	}
	public List getAll( )
	{
		return objects;
	}
	
}
