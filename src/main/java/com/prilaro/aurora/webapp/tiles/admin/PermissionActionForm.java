/*
 * Holds one display row of the permission tree, filled by EditUserLoader.getPermissions with the
 * node's full name, short name, description, editable flag and nesting depth. The full name is the
 * value matched against the selected permId entries and the actor lists. clear returns every field
 * to its declared default.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

public class PermissionActionForm extends AbstractActionForm
{

  private String permName = "";
  private String permFullName = "";
  private String permDescription = "";
  /**
   * Defaults to true, and clear restores true, so a row counts as editable unless a node says
   * otherwise.
   */
  private boolean permEditable = true;
  /**
   * Nesting depth of the node: 0 for the root and one more for each level below it.
   */
  private int indent = 0;

  public PermissionActionForm()
  {
  }

  // set methods

  public void setPermName(String name) {
    this.permName = name;
  }

  public void setPermFullName(String fullName) {
    this.permFullName = fullName;
  }

  public void setIndent(int indentLevel) {
    this.indent = indentLevel;
  }

  public void setPermDescription(String description) {
    this.permDescription = description;
  }

  public void setPermEditable(boolean editable) {
    this.permEditable = editable;
  }

  // get methods

  public String getPermDescription() {
    return this.permDescription;
  }

  public int getIndent() {
    return this.indent;
  }


  public String getPermName() {
    return this.permName;
  }

  public String getPermFullName() {
    return this.permFullName;
  }

  public boolean getPermEditable() {
    return this.permEditable;
  }

  public void clear()
  {
    super.clear();
    this.permName = "";
    this.permFullName = "";
    this.permDescription = "";
    this.permEditable = true;
    this.indent = 0;
  }
}
