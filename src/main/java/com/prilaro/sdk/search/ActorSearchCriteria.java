/*
 * Collects the options for an actor search: which kinds of actor to include, a starting group,
 * paging, access rights, sort orders, and conditions joined by and or or. Conditions and sort
 * attributes are checked as they come in. Attributes must be one of the names in validResAttrList,
 * and simple conditions must use a comparison or LIKE operator. Access rights are kept both as the
 * given list and as a bit mask rebuilt on every setAccessRights call. The getters return the live
 * lists, so changes made through them bypass these checks.
 */
package com.prilaro.sdk.search;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActorSearchCriteria implements IActorSearchCriteria
{
  static final long serialVersionUID = 5883821095944852572L;

  public List getAccessRights()
  {
    return accessRights;
  }

  /**
   * The caller's list is kept as given. accessRightMask is rebuilt from it, each entry's bit set once,
   * so codes 1, 3 and 5 give 1 | 8 | 16 = 25.
   */
  public void setAccessRights(List accessRights)
  {
    // The list is assigned and the mask reset before any entry is checked. A bad entry therefore
    // throws with the new list kept and the mask holding only the bits of the entries before it. A
    // null list throws NullPointerException at iterator().
    this.accessRights = accessRights;
    Iterator it = accessRights.iterator();
    accessRightMask = 0;
    while (it.hasNext())
    {
      accessRightMask = accessRightMask
          | convertAccessRight(it.next());
    }
  }

  // Maps an access right code to its permission bit
  private int convertAccessRight(Object o)
  {
    int right = 0;
    // Anything but an Integer, null included, throws INVALID_ACL_MASK.
    if (o instanceof Integer)
    {
      right = ((Integer) o).intValue();
      // Codes 1, 2 and 4 keep their value, 3 becomes 8 and 5 becomes 16, so each code gets its own
      // bit. Any other number, such as 0 or 6, throws.
      switch (right)
      {
        case 1:
          right = 1;
          break;
        case 2:
          right = 2;
          break;
        case 3:
          right = 8;
          break;
        case 4:
          right = 4;
          break;
        case 5:
          right = 16;
          break;
        default:
          throw new InvalidArgumentException(
              InvalidArgumentException.INVALID_ACL_MASK, new ArgumentList(o));
      }
    }
    else
    {
      throw new InvalidArgumentException(
          InvalidArgumentException.INVALID_ACL_MASK, new ArgumentList(o));
    }
    return right;
  }

  public boolean getIncludeDisabled()
  {
    return includeDisabled;
  }

  public void setIncludeDisabled(boolean includeDisabled)
  {
    this.includeDisabled = includeDisabled;
  }

  public boolean getIncludeGroups()
  {
    return includeGroups;
  }

  public void setIncludeGroups(boolean includeGroups)
  {
    this.includeGroups = includeGroups;
  }

  public boolean getIncludeEntityGroups()
  {
    return includeEntityGroups;
  }

  public void setIncludeEntityGroups(boolean includeEntityGroups)
  {
    this.includeEntityGroups = includeEntityGroups;
  }

  public boolean getIncludeSubGroups()
  {
    return includeSubGroups;
  }

  public void setIncludeSubGroups(boolean includeSubGroups)
  {
    this.includeSubGroups = includeSubGroups;
  }

  public boolean getIncludeUsers()
  {
    return includeUsers;
  }

  public void setIncludeUsers(boolean includeUsers)
  {
    this.includeUsers = includeUsers;
  }
  
  public boolean getIncludeHiddenActors()
  {
    return includeHiddenActors;
  }

  public void setIncludeHiddenActors(boolean includeHidden)
  {
    includeHiddenActors = includeHidden;
  }
  
  public boolean getIncludeGroupsWithContextOnly()
  {
    return this.includeGroupsWithContextOnly;
  }

  public void setIncludeGroupsWithContextOnly(boolean includeGroupsWithContextOnly)
  {
	 this.includeGroupsWithContextOnly = includeGroupsWithContextOnly;
  }

  public ActorId getStartingGroupId()
  {
    return startingGroupId;
  }

  public void setStartingGroupId(ActorId startingGroupId)
  {
    this.startingGroupId = startingGroupId;
  }

  public int getResultsPerPage()
  {
    return resultsPerPage;
  }

  public void setResultsPerPage(int resultsPerPage)
  {
    this.resultsPerPage = resultsPerPage;
  }

  public List getConditions()
  {
    return conditions;
  }

  /**
   * Every entry is checked before anything is stored, so a failing list leaves the previous
   * conditions in place. The given list is kept by reference, and later addCondition calls append
   * to it.
   */
  public void setConditions(ArrayList conditions)
  {
    int i;
    if (conditions == null)
    {
      throw new NullArgumentException(NullArgumentException.CONDITION);
    }
    else if (conditions.size() < 1)
    {
      throw new NullArgumentException(NullArgumentException.CONDITION);
    }
    else
    {
      for (i = 0; i < conditions.size(); i++)
      {
        try
        {
          // An entry that is not an AbstractCondition, or one that is neither a SimpleCondition
          // nor a ConditionGroup, fails a cast and becomes INVALID_CONDITION_OBJECT. A null entry
          // passes both casts and is rejected by the ConditionGroup null check.
          AbstractCondition condition = (AbstractCondition) conditions.get(i);

          if (condition instanceof SimpleCondition)
          {
            SimpleCondition sc = (SimpleCondition) condition;
            validateCondition(sc);
          }
          else 
          {
            ConditionGroup cg = (ConditionGroup) condition;
            // Groups are only checked for null; the conditions inside them are not validated.
            validateCondition(cg);
          }
          
        }
        catch (ClassCastException cce)
        {
          throw new InvalidArgumentException(
              InvalidArgumentException.INVALID_CONDITION_OBJECT);
        }
      }
      this.conditions = conditions;
    }
  }

  /**
   * Appends to whichever list is current, which may be one the caller passed to setConditions.
   */
  public void addCondition(SimpleCondition condition)
  {
    this.validateCondition(condition);
    conditions.add(condition);
  }
  
  private void validateCondition(SimpleCondition condition)
  {
    if (condition == null)
    {
      throw new NullArgumentException(NullArgumentException.CONDITION);
    }
    else if (condition.getOperator() == RelationalOperators.BETWEEN)
    {
      // BETWEEN is rejected on its own. Below, only the listed operators reach the attribute
      // check, and every other value throws the same INVALID_OPERATOR error.
      throw new InvalidArgumentException(
          InvalidArgumentException.INVALID_OPERATOR, new ArgumentList(condition
              .getOperator()));
    }
    else if (condition.getOperator() == RelationalOperators.EQUAL_TO
        || condition.getOperator() == RelationalOperators.GREATER_THAN
        || condition.getOperator() == RelationalOperators.GREATER_THAN_OR_EQUAL
        || condition.getOperator() == RelationalOperators.LESS_THAN
        || condition.getOperator() == RelationalOperators.LESS_THAN
        || condition.getOperator() == RelationalOperators.LESS_THAN_OR_EQUAL
        || condition.getOperator() == RelationalOperators.NOT_EQUAL_TO 
        || condition.getOperator() == RelationalOperators.LIKE)
    {
      validateAttribute(condition.getAttribute());
    }
    else
    {
      throw new InvalidArgumentException(
          InvalidArgumentException.INVALID_OPERATOR, new ArgumentList(condition
              .getOperator()));
    }
  }
  
  private void validateCondition(ConditionGroup condition)
  {
    if (condition == null)
    {
      throw new NullArgumentException(NullArgumentException.CONDITION);
    }
  }
  
  /**
   * Uses List.contains, so the attribute must equal one of the seven names in validResAttrList,
   * case included.
   */
  private void validateAttribute(Object attribute) 
  {
    if (attribute == null) 
    {
      throw new InvalidArgumentException(
          -126);
    }
    if (!validResAttrList.contains(attribute))
    {
      throw new InvalidArgumentException(
          InvalidArgumentException.INVALID_ATTRIBUTE, new ArgumentList(attribute));
    }
  }

  /**
   * setAnd stores 1 and setOr stores 2; the default is 1, the same value setAnd gives.
   */
  public int getAndOr()
  {
    return andOr;
  }

  public void setAnd()
  {
    this.andOr = 1;
  }

  public void setOr()
  {
     this.andOr = 2;
  }

  public List getSortOrders()
  {
    return sortOrders;
  }

  /**
   * Only the attribute is validated; ascDesc is stored as given. Each entry is a two-element array
   * of the attribute and the boxed direction, kept in the order added.
   */
  public void addSortOrder(String attribute, int ascDesc)
  {
    validateAttribute(attribute);
    sortOrders
        .add(new Object[]
        { attribute, Integer.valueOf(ascDesc) });
  }

  public int getAccessRightMask()
  {
    return accessRightMask;
  }

  public ResourceId getAclCheckingResourceId()
  {
    return aclCheckingResourceId;
  }

  public void setAclCheckingResourceId(ResourceId resourceIdForAclCheck)
  {
    this.aclCheckingResourceId = resourceIdForAclCheck;
  }

  public int getActorAclMask()
  {
    return actorAclMask;
  }

  public void setActorAclMask(int actorAclMask)
  {
    this.actorAclMask = actorAclMask;
  }

  protected ActorId startingGroupId;
  protected boolean includeUsers = true;
  protected boolean includeGroups = true;
  protected boolean includeEntityGroups = true;
  protected boolean includeSubGroups = false;
  protected boolean includeDisabled = false;
  protected boolean includeGroupsWithContextOnly = false;
  protected boolean includeMembershipList = false;
  protected boolean includeHiddenActors = true;
  /**
   * Static and shared by every instance, filled by the static block at class load.
   */
  private static List validResAttrList = new ArrayList();

  protected List accessRights = new ArrayList();

  protected List conditions = new ArrayList();

  protected int andOr = 1;

  protected List sortOrders = new ArrayList();
  /**
   * Starts at -1 until setResultsPerPage is called; no range check is made here.
   */
  protected int resultsPerPage = -1;

  /**
   * Derived from accessRights by setAccessRights; it has no setter of its own.
   */
  protected int accessRightMask = 0;

  protected ResourceId aclCheckingResourceId;

  protected int actorAclMask = 0;

  static
  {
    validResAttrList.add("actorId");
    validResAttrList.add("name");
    validResAttrList.add("firstName");
    validResAttrList.add("lastName");
    validResAttrList.add("emailAddress");
    validResAttrList.add("contextResourceId");
    validResAttrList.add("description");
  }
}
