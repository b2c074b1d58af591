package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.search.SearchCriteria;

import java.util.ArrayList;

/**
 * Holds search criteria and the matching resource version summaries.
 */
public class SearchResultsVO extends AbstractValueObject {
    
    /**
     * Constructor - initializes the search criteria and the result list
     */    
    public SearchResultsVO() {
      // Ensure the non-simple fields are new objects
      searchCriteria          = new SearchCriteria();
      // Both fields start non-null, so equals, toString and cloneObject can dereference them. The
      // setters accept null, and those methods then throw NullPointerException.
      resourceVersionSummaryVO = new ArrayList();
    }

    // Getter for SearchCriteria
    public SearchCriteria getSearchCriteria() {
        return searchCriteria; 
    } // getSearchCriteria
    
    // Setter for SearchCriteria
    public void setSearchCriteria(SearchCriteria newSearchCriteria) { 
        searchCriteria = newSearchCriteria;
    } // setSearchCriteria

    // Getter for ResourceVersionSummaryVOs
    public ArrayList getResourceVersionSummaryVO() {
        return resourceVersionSummaryVO; 
    } // getResourceVersionSummaryVO
    
    // Setter for ResourceVersionSummaryVOs
    public void setResourceVersionSummaryVO(ArrayList newResourceVersionSummaryVO) { 
        resourceVersionSummaryVO = newResourceVersionSummaryVO;
    } // setResourceVersionSummaryVO
    
    /**
     * Determines if the objects are equal
     * @param object SearchResultsVO to compare with
     * @return true if the objects are equal, false otherwise
     */
    public boolean equals(SearchResultsVO object) {
        // equals(Object) delegates here for SearchResultsVO arguments; a null argument is
        // never equal.
        if (object == null) {
            return false;
        }
        if (searchCriteria.equals(object.searchCriteria) &&
            resourceVersionSummaryVO.equals(object.resourceVersionSummaryVO)) {
            return true;
        }
        return false;
    } // equals

    @Override
    public boolean equals(Object object) {
        return object instanceof SearchResultsVO && equals((SearchResultsVO)object);
    }

    @Override
    public int hashCode() {
        // SearchCriteria compares its fields but keeps the identity hash, so only the list counts.
        return (resourceVersionSummaryVO == null) ? 0 : resourceVersionSummaryVO.hashCode();
    }

    /**
     * Used for debugging to print out member variables
     */
    @Override
    public String toString() {
        StringBuffer s = new StringBuffer();

        s.append(super.toString());

        s.append("Search Criteria : " + searchCriteria.toString()+"\n");
        s.append("Resource Summary VO : " +resourceVersionSummaryVO.toString()+ "\n");

        return s.toString();
    }    
    
    /**
     * Returns a deep clone of this object.
     *
     * @return The new, cloned object. This should only be cast to SearchResultsVO.
     * @see java.lang.Object#clone()
     */
    public SearchResultsVO cloneObject() {
        SearchResultsVO clone = null;
        // Both fields are replaced after super.clone, so the clone shares neither the criteria
        // object nor the list.
        clone = (SearchResultsVO)super.clone();
        clone.searchCriteria = (SearchCriteria)searchCriteria.cloneObject();
        // ArrayList.clone is shallow: the clone has its own list but shares the element objects
        // with this one.
        clone.resourceVersionSummaryVO = (ArrayList)resourceVersionSummaryVO.clone();
    
        return clone;
    }
    
    protected SearchCriteria    searchCriteria;
    protected ArrayList resourceVersionSummaryVO;

}
