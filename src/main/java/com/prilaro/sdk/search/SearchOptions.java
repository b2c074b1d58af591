package com.prilaro.sdk.search;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class defines the options to be used during the search.
 */
public class SearchOptions implements Serializable, Cloneable
{
	/**
	 * Field initializers run first and set maxResults to -1, sortBy to "" and an empty field list.
	 * This constructor then replaces them with 1000 results, a results-per-page of 0, sort key
	 * MODIFIED_DATE and the six standard columns.
	 */
	public SearchOptions()
	{
		fieldList = new ArrayList();
		maxResults = 1000;
		resultsPerPage = 0;
		// The default sort is the key "modifiedDate", not the display label
		// SEARCH_SORT_BY_MODIFIED_DATE that is used in the field list.
		sortBy = MODIFIED_DATE;

		// The order of these calls is the order of the default field list.
		fieldList.add(SEARCH_SORT_BY_NAME);
		fieldList.add(SEARCH_SORT_BY_ASSET_TYPE_ID);
		fieldList.add(SEARCH_SORT_BY_CONTENT_TYPE_ID);
		fieldList.add(SEARCH_SORT_BY_MODIFIED_DATE);
		fieldList.add(SEARCH_SORT_BY_CREATION_DATE);
		fieldList.add(SEARCH_SORT_BY_CREATOR);

	}

	/**
	 * Constructs a search options with the specified maximum results,
	 * results per page, sorting and display fields.
	 * @param newMaxResults
	 *              The maximum number of results to be returned in one search.
	 * @param newResultsPerPage
	 *              The number of results per page.
	 * @param newSortBy
	 *              Specifies the field attributes to be sorted at the client.
	 * @param newFieldList
	 *              Specifies the fields which has to be returned in the result list.
	 */
	public SearchOptions(int newMaxResults, int newResultsPerPage, String newSortBy, ArrayList newFieldList)
	{
		maxResults = newMaxResults;
		resultsPerPage = newResultsPerPage;
		sortBy = newSortBy;
		// The list is stored by reference, so later changes the caller makes to it show through
		// this object and through equals.
		fieldList = newFieldList;
	}

	/**
	 * Constructs a search options with the specified sort option.
	 *
	 * @param newSortBy
	 *              Contains one of the sort by options.
	 */
	public SearchOptions(String newSortBy)
	{
		// Only sortBy is set. The rest keep their initializer values: maxResults -1,
		// resultsPerPage 0, an empty field list and showLocks false.
		sortBy = newSortBy;
	}

	/**
	 * Returns maximum number of results to be returned on a search.
	 * @return maximum number of results
	 */
	public int getMaxResults()
	{
		return maxResults;
	}

	/**
	 * Sets the maximum number of results to be returned on a search.
	 * @param newMaxResults
	 *              The maximum number of results to be returned on a search.
	 */
	public void setMaxResults(int newMaxResults)
	{
		maxResults = newMaxResults;
	}

	/**
	 * Returns the results per page.
	 * @return int the number of results per page.
	 */
	public int getResultsPerPage()
	{
		return resultsPerPage;
	}

	/**
	 * Sets the number of search results to be returned per page.
	 * @param newResultsPerPage
	 *             The number of search results to be returned per page.
	 */
	public void setResultsPerPage(int newResultsPerPage)
	{
		resultsPerPage = newResultsPerPage;
	}

	/**
	 * Returns the field that has been used for sorting the search results.
	 * @return String  the field used for sorting the search results.
	 */
	public String getSortBy()
	{
		return sortBy;
	}

	/**
	 * Sets the field on which the search results has to be sorted.
	 * @param newSortBy
	 *              The field on which the search results has to be sorted.
	 */
	public void setSortBy(String newSortBy)
	{
		sortBy = newSortBy;
	}

	/**
	 * Returns the field list.
	 * @return ArrayList  the list of field which are displayed in search results.
	 */
	public ArrayList getFieldList()
	{
		return fieldList;
	}

	/**
	 * Sets the fieldlist to be returned in the search results.
	 * @param newFieldList
	 *             The field list to be returned in the search results.
	 */
	public void setFieldList(ArrayList newFieldList)
	{
		fieldList = newFieldList;
	}

	/**
	 * Returns whether or not to show locks.
	 *
	 * @return boolean
	 */
	public boolean getShowLocks()
	{
		return showLocks;
	}

	/**
	 * Sets the showLocks attribute of the object to the specified value.
	 *
	 * @param newShowLocks
	 *             Equals true if to show locks in search results
	 */
	public void setShowLocks(boolean newShowLocks)
	{
		showLocks = newShowLocks;
	}

	/**
	 * Compares this search options to the specified search options.
	 *
	 * @param object
	 *            The search options object to be compared with.
	 * @return boolean
	 */
	public boolean equals(SearchOptions object)
	{
		// This overloads equals(Object) rather than overriding it, so a call through an Object
		// reference compares identity. showLocks is not compared. sortBy and fieldList must be
		// non-null on this object, and object must be non-null.
		if (maxResults == object.maxResults
			&& resultsPerPage == object.resultsPerPage
			&& sortBy.equals(object.getSortBy())
			&& fieldList.equals(object.getFieldList()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns a formatted string object containing the state of this SearchOptions.
	 * @return A formatted string representation of this object.
	 */
	@Override
	public String toString()
	{
		StringBuffer s = new StringBuffer();

		s.append(super.toString());
		s.append("Max Results : " + maxResults + "\n");
		s.append("Results Per Page : " + resultsPerPage + "\n");
		s.append("Sort By : " + sortBy + "\n");
		// The setters accept null, so the field list is guarded here. The super.toString() prefix
		// is followed by no separator.
		s.append("Field List : " + (fieldList!=null ? fieldList.toString() : "null") + "\n");

		return s.toString();
	}

	/**
	 * Used for deep copy.
	 * @return SearchOptions
	 */
	public SearchOptions cloneObject()
	{
		SearchOptions clone = null;

		try
		{
			clone = (SearchOptions) super.clone();
			// The list is copied so that adding or removing fields on the clone leaves this object
			// alone, but the elements are shared. A null fieldList throws NullPointerException,
			// which the catch below does not handle.
			clone.fieldList = (ArrayList) fieldList.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}

		return clone;
	}

	private int maxResults = -1;
	private int resultsPerPage = 0;
	private String sortBy = "";
	private ArrayList fieldList = new ArrayList();
	private boolean showLocks = false;

	public static final String SEARCH_SORT_BY_NAME 				= "Filename";
	public static final String SEARCH_SORT_BY_ASSET_TYPE_ID 	= "Content Type";
	public static final String SEARCH_SORT_BY_CONTENT_TYPE_ID	= "File Type";
	public static final String SEARCH_SORT_BY_MODIFIED_DATE 	= "Last Modification Date";
	public static final String SEARCH_SORT_BY_CREATION_DATE 	= "Creation Date";
	public static final String SEARCH_SORT_BY_CREATOR 			= "Owner";

	public static final String SEARCH_SORT_BY_UNKNOWN 			= "Unknown Sort By Option!";
	public static final String MODIFIED_DATE = "modifiedDate";
}
