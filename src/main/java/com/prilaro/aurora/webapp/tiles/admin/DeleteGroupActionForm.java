/*
 * Struts form bean that carries the ids of the groups picked for deletion, as strings that
 * DeleteGroupAction parses into ActorIds.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import javax.servlet.ServletRequest;

import org.apache.struts.action.ActionMapping;

public class DeleteGroupActionForm extends AbstractActionForm
{

  public String[] groupId = null;

  public void setGroupId(String[] newval)
  {
    groupId = newval;
  }

  public String[] getGroupId()
  {
    return groupId;
  }


  public void reset(ActionMapping map, ServletRequest req)
  {
    super.reset(map,req);
    // Clearing before population means a request without groupId leaves null, which the action
    // treats as an empty selection.
    groupId = null;
  }

}
