package com.prilaro.sdk.search;

import com.prilaro.sdk.common.QueryId;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.repository.LabelId;

/**
 * Represents Find Resource Options for FR Handlers.
 */

public interface IFindResourceOptions
{
	/**
	 * Constant to indicate that no parent information is to be returned.
	 */
	public final static int PARENT_INFO_NONE = 0;

	/**
	 * Constant to indicate that primary parent information is to be returned.
	 */
	public final static int PARENT_INFO_PRIMARY = 1;

	/**
	 * Constant to indicate that all of the parent information is to be returned.
	 */
	public final static int PARENT_INFO_ALL = 2;

	/**
	 * getQueryId Returns value of the _QueryId
	 * 
	 * @return QueryId
	 */
	public QueryId getQueryId();

	/**
	 * setQueryId
	 * 
	 * @param newId
	 */
	public void setQueryId( QueryId newId );

	/**
	 * getCheckAclFor
	 */
	public int getCheckAclFor();

	/**
	 * setCheckAclFor
	 */
	public void setCheckAclFor( int newAclForId );

	/**
	 * getPageNum Returns value of the _PageNum
	 * 
	 * @return int
	 */
	public int getPageNum();

	/**
	 * setPageNum
	 * 
	 * @param newPageNum
	 */
	public void setPageNum( int newPageNum );

	/**
	 * getResultsPerPage Returns value of the _ResultsPerPage
	 * 
	 * @return int
	 */
	public int getResultsPerPage();

	/**
	 * setResultsPerPage
	 * 
	 * @param newResultsPerPage
	 */
	public void setResultsPerPage( int newResultsPerPage );

	/**
	 * setReturnStartRow
	 * 
	 * @param newReturnStartRow
	 */
	public void setReturnStartRow( int newReturnStartRow );

	/**
	 * getReturnStartRow gets the start row for the search results
	 * 
	 * @return startRow
	 */
	public int getReturnStartRow();

	/**
	 * setReturnLastRow
	 * 
	 * @param newReturnLastRow
	 */
	public void setReturnLastRow( int newReturnLastRow );

	/**
	 * getReturnLastRow gets the last row for the search results
	 * 
	 * @return lastRow
	 */
	public int getReturnLastRow();

	/**
	 * getIsPagingOn Returns value of the _IsPagingOn
	 * 
	 * @return boolean
	 */
	public boolean getIsPagingOn();

	/**
	 * setPagingOn
	 * 
	 * @param newIsPagingOn
	 */
	public void setPagingOn( boolean newIsPagingOn );

	/**
	 * getMaxResults Returns value of the _MaxResults
	 * 
	 * @return int
	 */
	public int getMaxResults();

	/**
	 * setMaxResults
	 * 
	 * @param newMaxResult
	 */
	public void setMaxResults( int newMaxResult );

	/**
	 * getLabelId Returns value of the _LabelId
	 * 
	 * @return LabelId
	 */
	public LabelId getLabelId();

	/**
	 * setLabelId
	 * 
	 * @param newLabelId
	 */
	public void setLabelId( LabelId newLabelId );

	/**
	 * getIncludeCustomProperties Returns value of the _IncludeCustomProperties
	 * 
	 * @return boolean
	 */
	public boolean getIncludeCustomProperties();

	/**
	 * getIncludeVersion Returns value of the _IncludeVersion
	 * 
	 * @return boolean
	 */
	public boolean getIncludeVersion();

	/**
	 * setIncludeVersion
	 * 
	 * @param newIncludeVersion
	 */
	public void setIncludeVersion( boolean newIncludeVersion );

	/**
	 * setIncludeCustomProperties
	 * 
	 * @param newIncludeCustomProperties
	 */
	public void setIncludeCustomProperties( boolean newIncludeCustomProperties );

	/**
	 * getIncludeLocks Returns value of the _IncludeLocks
	 * 
	 * @return boolean
	 */
	public boolean getIncludeLocks();

	/**
	 * setIncludeLocks
	 * 
	 * @param newIncludeLocks
	 */
	public void setIncludeLocks( boolean newIncludeLocks );

	/**
	 * getIncludeACLs Returns value of the _IncludeACLs
	 * 
	 * @return boolean
	 */
	public boolean getIncludeACLs();

	/**
	 * setIncludeACLs
	 * 
	 * @param newIncludeAcls
	 */
	public void setIncludeACLs( boolean newIncludeAcls );

	/**
	 * getLocaleId Returns value of the Locale
	 * 
	 * @return LocaleId
	 */
	public LocaleId getLocaleId();

	/**
	 * setLocaleId
	 * 
	 * @param newLocalId
	 */
	public void setLocaleId( LocaleId newLocalId );

	/**
	 * set whether to include the total count for the search result
	 * 
	 * @param newTotalCount
	 */
	public void setIncludeTotalCount( boolean newTotalCount );

	/**
	 * getIncludeTotalCount of the search result
	 * 
	 * @return boolean
	 */
	public boolean getIncludeTotalCount();

	/**
	 * set the return only counts of the query
	 * 
	 * @param newReturnCount
	 */
	public void setReturnOnlyCounts( boolean newReturnCount );

	/**
	 * getReturnOnlyCounts data set of the query
	 * 
	 * @return boolean
	 */
	public boolean getReturnOnlyCounts();

	/**
	 * get whether includeFirstLastIds is set or not
	 * 
	 * @return boolean
	 */
	public boolean getIncludeFirstLastIds();

	/**
	 * set includeFirstLastIds
	 * 
	 * @param newIncludeFirstLastIds
	 */
	public void setIncludeFirstLastIds( boolean newIncludeFirstLastIds );

	/**
	 * Setter for Props : return resource type , session , WI , WI Templates ...
	 * 
	 * @param newReturnType
	 * @return boolean
	 */
	public boolean setResourceType( int newReturnType );

	/**
	 * Getter for the resource type
	 * 
	 * @return integer object representing the resource type.
	 */
	public int getResourceType();

	/**
	 * Set whether to materialize large text columns
	 * 
	 * @param newIsMaterializeLargeText
	 */
	public void setIsMaterializeLargeText( boolean newIsMaterializeLargeText );

	/**
	 * Get the property specifying whether to materialize large text columns
	 * 
	 * @return boolean
	 */
	public boolean getIsMaterializeLargeText();
	
	/**
	 * Return the setting for whether to include locked objects
	 * in the results
	 * @return - the INCLUDE LOCKED OBJECT setting
	 */
	public boolean getIncludeLockedObjects();
	
	/**
	 * Set whether to include locked objects in the results.
	 * @param newIncludeLocked -- whether to include locked objects in the results
	 */
	public void setIncludeLockedObjects(boolean newIncludeLocked);

    /**
     * Which parent information is to be returned (one of the PARENT_INFO_ constants).
     */
    public int getIncludeParentInfo();
    /**
     * Expects one of the PARENT_INFO_ constants: NONE (0) for no parent information, PRIMARY (1)
     * for the primary parent only, or ALL (2) for every parent. Nothing in this declaration limits
     * the int to that range, so the implementing handler decides what any other value means.
     */
    public void setIncludeParentInfo(int includeParentInfo);
	
}
