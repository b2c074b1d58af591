/*
 * Orders resource summaries newest first by comparing their modified dates in reverse.
 */
package com.prilaro.sdk.repository;

import java.util.Comparator;

public class ResourceSummaryComparator implements Comparator<ResourceSummary>
{

	public int compare(ResourceSummary o1, ResourceSummary o2) 
	{
		 // Swapping the operands gives descending order, and a null modified date on either
		 // summary throws NullPointerException.
		 return o2.getModifiedDate().compareTo(o1.getModifiedDate());
	}

	
}
