package com.prilaro.sdk.search;

import com.prilaro.sdk.repository.ResourceId;

/**
 * Search criteria object.
 */
public class SearchCriteria extends Criteria 
{

	/**
	 * Default constructor.
	 */
	public SearchCriteria()
	{
		// The defaults are: no scope directory, sub-folders searched, ACLs not checked, a new
		// SearchOptions, page 0 and no search id.
		super();
		this.requestedPageNumber = 0;
	}
	/**
	 * Constructor.
	 * @param attribute Search Attribute Name for start of query (mandatory).
	 * @param newOperator Search Operator.
	 * @param value Value for search.
	 */
	public SearchCriteria(Object attribute, int newOperator, String value)
	{
		super(attribute, newOperator, value);
		this.requestedPageNumber = 0;
	}

    /**
     * Getter of search scope directory.
     * @return Search Scope directory (object).
     */
    public ResourceId getSearchScopeDir()
    {
        return this.searchScopeDir;
    }

    /**
     * Setter of search scope directory.
     * @param newSearchScopeDir Search Scope directory (object).
     */
    public void setSearchScopeDir(ResourceId newSearchScopeDir)
    {
        this.searchScopeDir = newSearchScopeDir;
    }

    /**
     * Getter of search sub-folder value flag.
     * @return Status : search sub-folder value flag (true or false).
     */
    public boolean getSearchSubFolders()
    {
        return this.searchSubFolders;
    }

    /**
     * Setter of search sub-folder value flag.
     * @param newSearchSubFolders Search Sub Folder Flag (true or false).
     */
    public void setSearchSubFolders(boolean newSearchSubFolders)
    {
        this.searchSubFolders = newSearchSubFolders;
    }

    /**
     * Getter of ACL value flag.
     * @return ACL value flag (true or false).
     */
    public boolean getCheckAcls()
    {
        return this.checkAcls;
    }

    /**
     * Setter of ACL value flag.
     * @param newCheckAcls ACL Flag (true or false).
     */
    public void setCheckAcls(boolean newCheckAcls)
    {
        this.checkAcls = newCheckAcls;
    }

    /**
     * Getter of Search Options Object.
     * @return SearchOptions Object
     */
    public SearchOptions getSearchOptions()
    {
        return this.searchOptions;
    }

    /**
     * Setter of Search Options Object.
     * @param newSearchOptions SearchOptions object.
     */
    public void setSearchOptions(SearchOptions newSearchOptions)
    {
        this.searchOptions = newSearchOptions;
    }

    /**
     * Getter of requested page number.
     * @return page number (int).
     */
    public int getRequestedPageNumber()
    {
        return this.requestedPageNumber;
    }

    /**
     * Setter of requested page number.
     * @param newRequestedPageNumber Page number (int).
     */
    public void setRequestedPageNumber(int newRequestedPageNumber)
    {
        this.requestedPageNumber = newRequestedPageNumber;
    }

    /**
     * Getter of SearchID.
     * @return Search ID (object).
     */
    public SearchId getSearchId()
    {
        return this.searchId;
    }

    /**
     * Setter of Search ID.
     * @param newSearchId Search ID (object).
     */
    public void setSearchId(SearchId newSearchId)
    {
        this.searchId = newSearchId;
    }


    /**
     * Equals (for two search criteria objects).
     * @param object Search criteria to compare with.
     * @return boolean status (true or false).
     */
    public boolean equals(SearchCriteria object)
    {
        // The scope directory and search id may be null on either side, but searchOptions is
        // compared without a null check. A criteria whose options were set to null throws
        // NullPointerException here. This overloads equals(Object) rather than overriding it.
        if (super.equals(object)
              && (this.searchScopeDir == null ? object.searchScopeDir == null
                      : this.searchScopeDir.equals(object.searchScopeDir))
              && this.searchSubFolders == object.searchSubFolders
              && this.checkAcls == object.checkAcls
              && this.searchOptions.equals(object.searchOptions)
              && this.requestedPageNumber == object.requestedPageNumber
              && (this.searchId == null ? object.searchId == null
                      : this.searchId.equals(object.searchId)))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Overridden method - toString.
     * @return String object with all field contents.
     */
    public String toString()
    {
	    StringBuffer s = new StringBuffer();
	    s.append(super.toString());
		// Each nullable field is printed as "null" instead of being dereferenced.
		s.append("SearchScopeDir : " + (this.searchScopeDir!=null?this.searchScopeDir.toString():"null") + "\n");
		s.append("SearchSubFolders : " + (this.searchSubFolders?"true":"false") + "\n");
		s.append("Check Acls : " + (this.checkAcls?"true":"false") + "\n");
		s.append("Search Options : " + (this.searchOptions!=null?this.searchOptions.toString():"null") + "\n");
		s.append("Requested Page Number :" + this.requestedPageNumber + "\n");
		s.append("Search Id : " + (this.searchId!=null?this.searchId.toString():"null") + "\n");
		return s.toString();
    }

    /**
     * Clone of this object.
     * @return cloned object.
     */
    public Object clone()
    {
        SearchCriteria clone = null;

        clone = (SearchCriteria)super.clone();
        // The nested objects are copied with cloneObject so the clone can be changed without
        // affecting this criteria. Null fields stay null.
        clone.searchScopeDir = this.searchScopeDir == null ? null : (ResourceId)this.searchScopeDir.cloneObject();
        clone.searchOptions = this.searchOptions == null ? null : this.searchOptions.cloneObject();
        clone.searchId = this.searchId == null ? null : (SearchId)this.searchId.cloneObject();

        return clone;
    }
    
    /**
     * Method cloneObject.
     * @return Criteria - cloned object.
     */
    public Criteria cloneObject()
    {
        return (Criteria)clone();
    }
    
    /** Search Scope Directory. **/
    protected ResourceId searchScopeDir = null;

    /** Sub-folder flag. **/
    protected boolean searchSubFolders = true;

    /** ACL flag. **/
    protected boolean checkAcls = false;

    /** Additional search options. **/
    protected SearchOptions searchOptions = new SearchOptions();

    /** Requested Page Number **/
    protected int requestedPageNumber = 0;
	
    /** Unique cookie/id for a search sequence. **/
    protected SearchId searchId = null;
    
}
