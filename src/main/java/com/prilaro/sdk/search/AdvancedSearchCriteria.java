/*
 * Extends the basic search criteria with a list of property conditions, an old-versions flag, an
 * advanced search id and an all-or-any mode. equals, toString and clone each run the
 * SearchCriteria version first and then handle these four fields.
 */
package com.prilaro.sdk.search;

import java.util.ArrayList;

public class AdvancedSearchCriteria extends SearchCriteria
{ 
  public AdvancedSearchCriteria()
  {
       super();
       // propertyConditions and advSearchId start as null. equals needs both set and clone needs
       // propertyConditions set, or they throw NullPointerException.
       propertyConditions = null;
  }

  public AdvancedSearchCriteria(Object attribute,int operator,String value) 
  {
    super(attribute, operator, value);
   }

  public ArrayList getPropertyConditions() { return propertyConditions; }

  public void setPropertyConditions(ArrayList newPropertyConditions) { propertyConditions = newPropertyConditions; }

  public boolean getSearchOldVersions() { return searchOldVersions; }

  public void setSearchOldVersions(boolean newSearchOldVersions) { searchOldVersions = newSearchOldVersions; }

  public AdvSearchId getAdvSearchId() { return advSearchId; }

  public void setAdvSearchId(AdvSearchId newAdvSearchId) { advSearchId = newAdvSearchId; }

  public int getAllOrAny() { return allOrAny; }

  public void setAllOrAny(int newAllOrAny) { allOrAny = newAllOrAny; }
  
  /**
   * This overloads Object.equals rather than overriding it, so it runs only when the argument's
   * static type is AdvancedSearchCriteria. Collections and equals(Object) calls do not reach it.
   */
  public boolean equals(AdvancedSearchCriteria object)
    {  if ( super.equals( object ) &&
    	  ( propertyConditions.equals( object.propertyConditions ) &&
          searchOldVersions == object.searchOldVersions &&
          advSearchId.equals( object.advSearchId ) &&
          allOrAny == object.allOrAny ) )
        return true;
      else
        return false;
    }

  public String toString()
    {
      StringBuffer s = new StringBuffer();
	  s.append(super.toString());
	  s.append("Property conditions : ").append( ( propertyConditions != null ? propertyConditions.toString() : "null" ) ).append("\n");
	  s.append("Search Old Versions : ").append(searchOldVersions ? "true" : "false").append("\n");
	  s.append("Advanced search id : ").append( ( advSearchId != null ? advSearchId.toString() : "null" ) );
	  // 0 prints All and any other number prints Any.
	  s.append("All or any : ").append(allOrAny==0 ? "All"  : "Any");
	  return s.toString();
    }
  
  public Object clone()
  {
    AdvancedSearchCriteria clone=null;
    clone=(AdvancedSearchCriteria) super.clone();
    // ArrayList.clone is shallow, so the copy gets its own list but shares the condition objects
    // in it.
    clone.propertyConditions = (ArrayList)propertyConditions.clone();
    if (advSearchId != null)
      advSearchId.cloneObject();
    return clone;
  }  
  
  public Criteria cloneObject()
  {
    return (Criteria) this.clone();
  }   

  protected AdvSearchId advSearchId = null;

  /**
   * Holds ALL or ANY, which are 0 and 1; the setter accepts any int.
   */
  protected int allOrAny = ALL;

  protected ArrayList propertyConditions = null;

  protected boolean searchOldVersions = false;

  public static final int ALL = 0, ANY = 1;
  }
