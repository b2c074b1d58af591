/*
 * Holds the list of active groups for the group summary page. It starts empty, and reset replaces
 * it with a new empty list so a reused bean carries no groups from an earlier request.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class GroupSummaryActionForm extends AbstractActionForm {

  private ArrayList groups = new ArrayList();

  /**
   * @return a list active groups in Openpages system
   */
  public ArrayList getGroups() {
    return groups;
  }
  public void setGroups( ArrayList groups ) {
    this.groups = groups;
  }

  public void reset( ActionMapping mapping, HttpServletRequest request ) {
    groups = new ArrayList();
  }
}
