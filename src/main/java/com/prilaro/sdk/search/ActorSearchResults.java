/*
 * Holds actor search results as a list together with a separate result count. The count is stored
 * as given and is not derived from the list.
 */
package com.prilaro.sdk.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActorSearchResults implements Serializable
{
  
  public ActorSearchResults()
  {
    
  }
  
  public ActorSearchResults(List results, int resultSize)
  {
    // A null list is ignored, leaving the empty list from the field initializer; setResults, by
    // contrast, stores null.
    if(results != null)
    {
      this.results = results;
    }
    this.resultSize = resultSize;    
  }  
  
  public List getResults()
  {
    return results;
  }
  
  public void setResults(List results)
  {
    this.results = results;
  }
  
  public int  getResultSize()
  {
    return resultSize;
  }
  

  public void setResultSize(int resultSize)
  {
    this.resultSize = resultSize;
  }
  
  private List results = new ArrayList();
    
  private int resultSize = 0;  
	
  static final long serialVersionUID = 5104001401976319734L;
}
