/*
 * Holds the settings of one search: the inherited condition data, plus a scope directory, a
 * subfolder flag, an ACL-check flag, a SearchOptions, a page number and a SearchId. Both
 * constructors set the same defaults, and the setters fill in the rest. equals, toString and
 * cloneObject each walk the same six fields. A new field has to be added to all three, or copies
 * and comparisons will drift apart.
 */
package com.prilaro.aurora.common.search;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SearchId;

public class SearchCriteria extends Criteria {

    protected ResourceId searchScopeDir;
    protected boolean searchSubFolders;
    protected boolean checkAcls;
    protected SearchOptions searchOptions;
    /**
     * Starts at 0 in both constructors. equals and cloneObject treat it like the other fields.
     */
    protected int requestedPageNumber;
    protected SearchId searchId;

    /**
     * Leaves searchScopeDir, searchOptions and searchId null. toString prints each of them as
     * "null", and equals treats two unset ones as equal.
     */
    public SearchCriteria() {
        this.searchSubFolders = true;
        this.checkAcls = false;
        this.requestedPageNumber = 0;
    }

    /**
     * Passes attribute, operator and value to the Criteria constructor, then applies the same
     * defaults as the no-argument constructor, so the two must change together.
     */
    public SearchCriteria(Object attribute, int operator, String value) {
        super(attribute, operator, value);
        this.searchSubFolders = true;
        this.checkAcls = false;
        this.requestedPageNumber = 0;
    }

    public ResourceId getSearchScopeDir() {
        return searchScopeDir;
    }

    public void setSearchScopeDir(ResourceId newSearchScopeDir) {
        searchScopeDir = newSearchScopeDir;
    }

    public boolean getSearchSubFolders() {
        return searchSubFolders;
    }

    public void setSearchSubFolders(boolean newSearchSubFolders) {
        searchSubFolders = newSearchSubFolders;
    }

    public boolean getCheckAcls() {
        return checkAcls;
    }

    public void setCheckAcls(boolean newCheckAcls) {
        checkAcls = newCheckAcls;
    }

    public SearchOptions getSearchOptions() {
        return searchOptions;
    }

    /**
     * Stores the reference without copying, so later changes to the passed SearchOptions also show
     * up in this object until cloneObject makes a separate copy.
     */
    public void setSearchOptions(SearchOptions newSearchOptions) {
        searchOptions = newSearchOptions;
    }

    public int getRequestedPageNumber() {
        return requestedPageNumber;
    }

    public void setRequestedPageNumber(int newRequestedPageNumber) {
        requestedPageNumber = newRequestedPageNumber;
    }

    public SearchId getSearchId() {
        return searchId;
    }

    public void setSearchId(SearchId newSearchId) {
        searchId = newSearchId;
    }

    /**
     * Overloads rather than overrides equals(Object), so it is used only when the argument's
     * static type is SearchCriteria. An unset searchScopeDir, searchOptions or searchId equals only
     * an unset one.
     */
    public boolean equals(SearchCriteria object) {
        if (super.equals(object) &&
            (searchScopeDir == null ? object.searchScopeDir == null : searchScopeDir.equals(object.searchScopeDir)) &&
            searchSubFolders == object.searchSubFolders &&
            checkAcls == object.checkAcls &&
            (searchOptions == null ? object.searchOptions == null : searchOptions.equals(object.searchOptions)) &&
            requestedPageNumber == object.requestedPageNumber &&
            (searchId == null ? object.searchId == null : searchId.equals(object.searchId)))
               return true;
        else
            return false;
    }

    /**
     * Appends each field as a "Label : value" line after the inherited text. Null references print
     * as "null" instead of failing.
     */
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("SearchScopeDir : " +
                  ((searchScopeDir != null) ? searchScopeDir.toString() : "null") + "\n");
        s.append("SearchSubFolders : " + (searchSubFolders ? "true" : "false") + "\n");
        s.append("Check Acls : " + (checkAcls ? "true" : "false") + "\n");
        s.append("Search Options : " +
                  ((searchOptions != null ? searchOptions.toString() : "null")) + "\n");
        s.append("Requested Page Number :" + requestedPageNumber + "\n");
        s.append("Search Id : " + ((searchId != null) ? searchId.toString() : "null") + "\n");
        return s.toString();
    }
    /**
     * Deep-copies the scope directory, options and search id; an unset one stays null. On
     * CloneNotSupportedException the trace is printed and null is returned.
     */
    public Criteria cloneObject() {
        SearchCriteria clone = null;
        try {
            // super.clone copies the two flags and the page number but shares the object fields.
            // The next three lines replace those shared references, so changing the clone's scope,
            // options or id leaves this object as it was.
            clone = (SearchCriteria)super.clone();
            clone.searchScopeDir = (searchScopeDir == null) ? null : (ResourceId)searchScopeDir.cloneObject();
            clone.searchOptions = (searchOptions == null) ? null : searchOptions.cloneObject();
            clone.searchId  = (searchId == null) ? null : (SearchId)searchId.cloneObject();
        }
        catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
