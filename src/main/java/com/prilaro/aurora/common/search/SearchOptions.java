/*
 * Carries the per-search settings of a result cap, a page size, a sort field, a list of field
 * names and a displayLocks flag. The no-argument constructor fills in defaults, while the other
 * two take every value or only the sort field. cloneObject gives the copy its own field list, but
 * the constructors, getter and setter share the caller's list.
 */
package com.prilaro.aurora.common.search;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchOptions implements Serializable, Cloneable
{
    private int maxResults;
    private int resultsPerPage;
    private String sortBy;
    private ArrayList fieldList;
    private boolean displayLocks = false;

    /**
     * Defaults: at most 1000 results, resultsPerPage 0, sorting by "modifiedDate", and six field
     * names in a fixed order.
     */
    public SearchOptions()
    {
        fieldList = new ArrayList();
        maxResults = 1000;
        resultsPerPage = 0;
        sortBy = "modifiedDate";
        fieldList.add("Filename");
        fieldList.add("Content Type");
        fieldList.add("File Type");
        fieldList.add("Last Modification Date");
        fieldList.add("Creation Date");
        fieldList.add("Owner");
    }

    public SearchOptions(int newMaxResults, int newResultsPerPage,
                         String newSortBy, ArrayList newFieldList)
    {
        maxResults = newMaxResults;
        resultsPerPage = newResultsPerPage;
        sortBy = newSortBy;
        fieldList = newFieldList;
    }

    /**
     * Sets only sortBy, so the two counts stay 0 and fieldList stays null. equals and cloneObject
     * need a list set through setArrayList before they are called.
     */
    public SearchOptions(String newSortBy)
    {
        sortBy = newSortBy;
    }

    public int getMaxResults()
    {
        return maxResults;
    }

    public void setMaxResults(int newMaxResults)
    {
        maxResults = newMaxResults;
    }

    public int getResultsPerPage()
    {
        return resultsPerPage;
    }

    public void setResultsPerPage(int newResultsPerPage)
    {
        resultsPerPage = newResultsPerPage;
    }

    public String getSortBy()
    {
        return sortBy;
    }

    public void setSortBy(String newSortBy)
    {
        sortBy = newSortBy;
    }

    /**
     * Returns the live list, so adding to it changes these options and any others that share the
     * list.
     */
    public ArrayList getFieldList()
    {
        return fieldList;
    }

    public void setArrayList(ArrayList newFieldList)
    {
        fieldList = newFieldList;
    }
    /**
    * @return Returns the displayLocks.
    */
   public boolean getDisplayLocks() {
       return displayLocks;
   }

   /**
    * @param displayLocks The displayLocks to set.
    */
   public void setDisplayLocks(boolean displayLocks) {
       this.displayLocks = displayLocks;
   }

    /**
     * Overloads equals(Object) and ignores displayLocks. sortBy and fieldList on this side must be
     * non-null, or the call throws NullPointerException.
     */
    public boolean equals(SearchOptions object)
    {
        if (maxResults == object.maxResults &&
            resultsPerPage == object.resultsPerPage &&
            sortBy.equals(object.sortBy) &&
            fieldList.equals(object.fieldList))
            return true;
        else
            return false;
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("Max Results : " + maxResults + "\n");
        s.append("Results Per Page : " + resultsPerPage + "\n");
        s.append("Sort By : " + sortBy + "\n");
        s.append("Field List : " + ((fieldList != null) ?
                (fieldList.toString()) : "null") + "\n");
        return s.toString();
    }

    public SearchOptions cloneObject()
    {
        SearchOptions clone = null;
        try
        {
            clone = (SearchOptions)super.clone();
            // ArrayList.clone is shallow: the copy gets its own list, but the field-name strings
            // are shared.
            clone.fieldList = (ArrayList)fieldList.clone();
        }
        catch(CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return clone;

    }
}
