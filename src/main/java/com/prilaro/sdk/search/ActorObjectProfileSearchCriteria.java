/*
 * Actor search criteria that can limit results to actors with, or without, a link to one object
 * profile. When a profile id is set, getConditions returns the inherited conditions plus one extra
 * condition. Its value is a parenthesized SQL subquery over the actor-profile table, and the
 * association flag chooses in or not in as its operator. With no id set, the inherited list itself
 * is returned.
 */
package com.prilaro.sdk.search;

import com.prilaro.aurora.service.persistence.ObjectTableMap;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.User_;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;

import java.util.ArrayList;
import java.util.List;

public class ActorObjectProfileSearchCriteria extends ActorSearchCriteria
{
  static final long serialVersionUID = 4893521395954956522L;
  
  private ObjectProfileId _objectProfileId = null;
  private boolean _isAssociatedToObjectProfile = true;
  
  public boolean getIsAssociatedToObjectProfile()
  {
    return _isAssociatedToObjectProfile;
  }
  
  public void setIsAssociatedToObjectProfile(boolean associatedToObjectProfile)
  {
    this._isAssociatedToObjectProfile = associatedToObjectProfile;
  }
  
  public ObjectProfileId getObjectProfileId()
  {
    return _objectProfileId;
  }
  
  public void setObjectProfileId(ObjectProfileId objectProfileId)
  {
    _objectProfileId = objectProfileId;
  }
  
  public List getConditions()  
  {
    List allConditions = super.getConditions();
    
    if (_objectProfileId != null)
    { 
      // A copy takes the subquery, so a criteria searched again holds one profile condition.
      allConditions = new ArrayList(allConditions);
      com.prilaro.aurora.service.persistence.Criteria otaCriteria = new com.prilaro.aurora.service.persistence.Criteria();
      // The persistence Criteria turns this single objectProfileId equality into a where clause
      // through the ActorObjectProfile_ table map. That clause is appended to the reusable filter
      // SQL.
      otaCriteria.addCondition("objectProfileId", "=", String.valueOf(_objectProfileId.getId()));
      ObjectTableMap otmOPA = PersistenceManager.getObjectTableMap("ActorObjectProfile_");
      String otaSQL = PersistenceManager.getReusableSQL("actor_object_profile_filter") + " where "
            + otaCriteria.getWhereClause(otmOPA);

      // 9 = in, 10 = not in
      int inOperator = 9;
      if (!_isAssociatedToObjectProfile)
      {
        inOperator = 10;
      }
      
      // This condition goes straight into the list, so addCondition's operator and attribute
      // checks never apply to it.
      allConditions.add(new SimpleCondition(User_.ACTOR_ID, inOperator, "(" + otaSQL + ")"));
    }
    
    return allConditions;
  }
}
