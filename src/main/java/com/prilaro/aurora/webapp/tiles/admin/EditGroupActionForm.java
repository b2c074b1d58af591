/*
 * Form bean kept in the session for the group edit screens. It holds the group's id, name and
 * description, the member, user and group lists shown, the submitted member and permission ids,
 * the permission rows, and the working GroupVO that EditGroupAction fills and saves.
 * EditGroupLoader populates it on first display, and clear returns every field to its starting
 * value.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

public class EditGroupActionForm extends AbstractActionForm
{

  /**
   * Null until EditGroupLoader sets it, after which it holds the group id as a decimal string that
   * the loader and saveSettings parse.
   */
  private String actorId = null;
  private String name = "";
  private String description = "";
  private ArrayList users = new ArrayList();
  private ArrayList groups = new ArrayList();
  private ArrayList members = new ArrayList();
  private ArrayList pform = new ArrayList();

  private String[] editMembers = new String[]{};
  private String[] permId = new String[]{};

  private GroupVO groupVO = new GroupVO();

  public void setActorId(String newval)
  {
    actorId = newval;
  }

  public String getActorId()
  {
    return actorId;
  }

  public void setName(String newval)
  {
    name = newval;
  }

  public void setDescription(String newval)
  {
    description = newval;
  }

  public String getName()
  {
    return name;
  }

  public String getDescription()
  {
    return description;
  }

  public ArrayList getUsers()
  {
    return users;
  }

  public void setUsers(ArrayList newval)
  {
    users = newval;
  }

  public ArrayList getGroups()
  {
    return groups;
  }

  public void setGroups(ArrayList newval)
  {
    groups = newval;
  }

  public ArrayList getMembers()
  {
    return members;
  }

  public void setMembers(ArrayList newval)
  {
    members = newval;
  }

  public String[] getEditMembers()
  {
    return editMembers;
  }

  public void setEditMembers(String[] newval)
  {
	// A first entry of "-1" stands for no members chosen and is stored as an empty array, so
	// callers can loop over editMembers without filtering.
	if (newval[0].equals("-1"))
			editMembers = new String[]{};
	else
		editMembers = newval;

  }


  public GroupVO getGroupVO()
  {
    return groupVO;
  }

  public void setGroupVO(GroupVO vo)
  {
    groupVO = vo;
  }

  public void setPermId(String[] newval)
  {
    permId = newval;
  }

  public String[] getPermId()
  {
    return permId;
  }

  public void setPform(ArrayList newval)
  {
	   pform = newval;
  }

  public ArrayList getPform()
  {
	return pform;
  }


  /**
   * Restores each field to the start value of its declaration, with fresh lists and a new GroupVO,
   * so nothing carries over from the previous edit.
   */
  public void clear()
  {
    super.clear();
    actorId = null;
    name = "";
    description = "";
    users = new ArrayList();
    groups = new ArrayList();
    members = new ArrayList();
    editMembers = new String[]{};
    groupVO = new GroupVO();
    permId = new String[]{};
    pform = new ArrayList();
  }

}
