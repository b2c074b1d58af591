package com.prilaro.aurora.common.search;

import com.prilaro.aurora.common.objectid.AdvSearchId;

import java.util.ArrayList;

/**
 * Encapsulates "advanced" search criteria.  Includes additional search
 * parameters: whether to search the old versions of the objects, search conditions
 * based on properties of the objects, and whether all/any of the conditions have to be
 * satisfied.
 */
public class AdvancedSearchCriteria extends SearchCriteria
{
  /**
   * List of PropertyConditions used in the advanced search. If there are no
   * other Conditions in the query, can specify an advanced search by specifying an
   * AdvSearchId along with the PropertyConditions.
   */
  protected ArrayList propertyConditions;

  /**
   * Flag specifying whether to search through old versions of the objects or not. Default is No.
   */
  protected boolean searchOldVersions;

  /**
   * Advanced search ID. If there are no other Conditions in the query, can
   * specify an advanced search by specifying an AdvSearchId along with PropertyConditions.
   */
  protected AdvSearchId advSearchId;

  /**
   * Flag to realize whether the advanced searching should be for all or any of
   * the conditions specified. "All" implies that all the specified conditions
   * have to be satisfied, and "Any" implies that any of the conditions can be
   * satisfied.
   */
  protected int allOrAny;

  /**
   * Used as value for allOrAny.
   */
  public static final int ALL = 0;

  /**
   * Used as a value for allOrAny.
   */
  public static final int ANY = 1;

  /**
   * Constructs a Criteria object
   */
  public AdvancedSearchCriteria()
  {
    super();
    // Unlike the inherited conditions list, propertyConditions starts null, so a list must be set
    // before anything is added to it.
    allOrAny = ALL;
    propertyConditions = null;
  }

  /**
   * Constructs a Criteria object with the relevant values initialized.
   * 
   * Note: The instance of Criteria constructed can be used only for searching
   * against root objects Values for the fields other than root objects can not
   * be initialized using this constructor
   * 
   * 
   * @param attribute
   *          Any root property id
   * @param operator
   *          One of the operators specified in RelationalOperators class
   * @param value
   *          Value for the logical condition
   */
  public AdvancedSearchCriteria(Object attribute, int operator, String value)
  {
    // propertyConditions and advSearchId stay null here. allOrAny keeps its int default 0, which
    // equals ALL.
    super(attribute, operator, value);
  }

  /**
   * Get list of PropertyConditions for the advanced search
   * 
   * @return ArrayList
   * 
   */
  public ArrayList getPropertyConditions()
  {
    return propertyConditions;
  }

  /**
   * Set list of PropertyConditions for the advanced search
   * 
   * @param newPropertyConditions
   *          ArrayList
   */
  public void setPropertyConditions(ArrayList newPropertyConditions)
  {
    // The list is stored by reference, not copied, so later changes by the caller show up in this
    // criteria.
    propertyConditions = newPropertyConditions;
  }

  /**
   * Get whether to search through old versions of the objects or not.
   * 
   * @return boolean
   * 
   */
  public boolean getSearchOldVersions()
  {
    return searchOldVersions;
  }

  /**
   * Set whether to search through old versions of the objects or not.
   * 
   * @param newSearchOldVersions
   *          boolean
   */
  public void setSearchOldVersions(boolean newSearchOldVersions)
  {
    searchOldVersions = newSearchOldVersions;
  }

  /**
   * Returns the advanced search id associated with this advanced search.
   * 
   * @return AdvSearchId
   * 
   * @see #getAllOrAny
   */
  public AdvSearchId getAdvSearchId()
  {
    return advSearchId;
  }

  /**
   * Set the advanced search id
   * 
   * @param newAdvSearchId
   *          AdvSearchId
   */
  public void setAdvSearchId(AdvSearchId newAdvSearchId)
  {
    advSearchId = newAdvSearchId;
  }

  /**
   * Returns one of the following depending on whether all of the property
   * conditions have to be satisfied or only any (one or more) of them need to
   * be satisfied.
   * 
   * <ul>
   * <li>ALL - allOrAny = 0</li>
   * <li>ANY - allOrAny = 1</li>
   * </ul>
   * 
   * @return int
   */
  public int getAllOrAny()
  {
    return allOrAny;
  }

  /**
   * Set whether all or only any of the property conditions have to be satisfied
   * in an advanced search
   * 
   * @param newAllOrAny
   *          One of ALL or ANY
   */
  public void setAllOrAny(int newAllOrAny)
  {
    // The value is not checked here. toString prints any value other than ALL as "Any".
    allOrAny = newAllOrAny;
  }

  /**
   * Compares two AdvancedSearchCriteria objects for equality
   * 
   * @param object
   * @return true if the two objects are equal
   */
  public boolean equals(AdvancedSearchCriteria object)
  {
    // super.equals resolves to SearchCriteria.equals(SearchCriteria), so the inherited conditions,
    // flags, sort order and search fields are compared first.
    if (super.equals(object)
        && (propertyConditions == null ? object.propertyConditions == null
            : propertyConditions.equals(object.propertyConditions))
        && searchOldVersions == object.searchOldVersions
        && (advSearchId == null ? object.advSearchId == null : advSearchId.equals(object.advSearchId))
        && allOrAny == object.allOrAny)
    {
      return true;
    }
    return false;
  }

  /**
   * Returns string representation of AdvancedSearchCriteria object. Note that
   * string representation is just for debugging purposes and should not be
   * depended upon for any programmatic processing.
   * 
   * @return string representation
   */
  public String toString()
  {
    StringBuffer s = new StringBuffer();
    s.append(super.toString());
    s.append("Property conditions : " + (propertyConditions != null ? propertyConditions.toString() : "null")
        + "\n");
    s.append("Search Old Versions : " + (searchOldVersions ? "true" : "false") + "\n");
    s.append("Advanced search id : " + (advSearchId != null ? advSearchId.toString() : "null"));
    s.append("All or any : " + (allOrAny == ALL ? "All" : "Any")); 
    return s.toString();
  }

  /**
   * Returns a deep copy clone of this object
   * 
   * @return clone of this object
   */
  public Criteria cloneObject()
  {
    AdvancedSearchCriteria clone = null;
    try
    {
      clone = (AdvancedSearchCriteria) super.clone();
      // ArrayList.clone copies only the list, so the clone shares the property condition objects
      // with this instance.
      if (propertyConditions != null)
      {
        clone.propertyConditions = (ArrayList) propertyConditions.clone();
      }
      if (advSearchId != null)
      {
        clone.advSearchId = (AdvSearchId) advSearchId.cloneObject();
      }
    }
    catch (CloneNotSupportedException e)
    {
      // Criteria implements Cloneable, so this is not expected. If it is reached, null is
      // returned.
      e.printStackTrace();
    }
    return clone;
  }
}
