/*
 * Form for choosing a user from a list of UserVO entries and holding the chosen id. getUserIds and
 * getUserNames build parallel lists of actor ids as strings and names in list order. reset, which
 * Struts calls before populating the form, empties both the id and the list.
 */
package com.prilaro.aurora.webapp.actionform;

import com.prilaro.aurora.common.valueobject.UserVO;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class UserSelectorActionForm extends AbstractActionForm
{
  private String            userId                          = ""; 
  private ArrayList         users                           = new ArrayList();

  public void setUsers(ArrayList users)
  {
    // Null is replaced with an empty list so the id and name loops never fail on it.
    if (users == null) users = new ArrayList();
    this.users = users;
  }

  public String getUserId()
  {
    return userId;
  }

  public void setUserId(String id)
  {
    if (id == null) id = "";
    // Null becomes "" and whitespace is trimmed, e.g. " 3" becomes "3".
    userId = id.trim();
  }

  public ArrayList getUserIds()
  {
    ArrayList ids = new ArrayList();
    for (int i=0; i < users.size(); i++)
    {
      UserVO actor = (UserVO) users.get(i);
      // The actor's id object supplies the value, turned into a String by concatenation.
      ids.add("" + actor.getActorId().getId());
    }

    return ids;
  }

  public ArrayList getUserNames()
  {
    ArrayList names = new ArrayList();
    for (int i=0; i < users.size(); i++)
    {
      UserVO actor = (UserVO) users.get(i);
      names.add(actor.getName());
    }

    return names;
  }

  public void reset( ActionMapping         mapping 
                   , HttpServletRequest    request
                   )
  {
    userId                       = "";
    users                        = new ArrayList();
  }
}
