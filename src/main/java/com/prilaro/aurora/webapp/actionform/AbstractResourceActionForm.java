package com.prilaro.aurora.webapp.actionform;

/**
 * 
 * Description:
 * 
 * This is the base abstract class for resource HTML form objects.
 * 
 */

public abstract class AbstractResourceActionForm extends AbstractActionForm
{

  private String        parentFolderId              = "";

  public void setParentFolderId(String parentFolderId)
  {
    this.parentFolderId = parentFolderId;
  }

  public String getParentFolderId()
  {
    return parentFolderId;
  }


  /**
   * Clears the parent folder id, then the base fields. Subclasses that override clear need to call
   * super.clear() the same way.
   */
  public void clear()
  {
    parentFolderId = "";
    super.clear();
  }
}
