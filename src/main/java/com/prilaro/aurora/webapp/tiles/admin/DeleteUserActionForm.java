/*
 * Struts form bean that holds the selected user ids as strings for DeleteUserAction to parse and
 * delete.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import javax.servlet.ServletRequest;

import org.apache.struts.action.ActionMapping;

public class DeleteUserActionForm extends AbstractActionForm
{

  public String[] userIds = null;

  public void setUserIds(String[] newval)
  {
    userIds = newval;
  }

  public String[] getUserIds()
  {
    return userIds;
  }


  public void reset(ActionMapping map, ServletRequest req)
  {
    super.reset(map,req);
    // Reset runs before Struts populates the form, so a request with no userIds leaves null here,
    // which the action turns into an empty array.
    userIds = null;
  }

}
