/*
 * Holds the active users and groups for the combined user and group list page. Both lists start
 * empty, and reset replaces each with a new empty list so a reused bean shows nothing from an
 * earlier request.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class UserGroupSummaryActionForm extends AbstractActionForm {

  private ArrayList users = new ArrayList();
  private ArrayList groups = new ArrayList();

  /**
   * @return a list active users in Openpages system
   */
  public ArrayList getUsers() {
    return users;
  }
  public void setUsers(ArrayList users) {
    this.users = users;
  }

  /**
   * @return a list of active groups in Openpages system
   */
  public ArrayList getGroups() {
    return groups;
  }
  public void setGroups(ArrayList groups) {
    this.groups = groups;
  }

  public void reset(ActionMapping mapping, HttpServletRequest request) {
    users = new ArrayList();
    groups = new ArrayList();
  }
}
