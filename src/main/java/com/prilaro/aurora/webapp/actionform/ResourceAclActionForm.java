/*
 * Form showing one access-control entry: an actor name, the ResourceAclVO and four permissions
 * (manage, read, write, delete). Each permission setter takes an Integer code and stores display
 * text produced by integerToString. The getters therefore return "yes", "no" or a single space,
 * never the code.
 */
package com.prilaro.aurora.webapp.actionform;

import com.prilaro.aurora.common.valueobject.ResourceAclVO;

/**
 * Description:
 * 
 * This class implements the Struts ActionForm for ResourceAce values.
 * 
 */

public final class ResourceAclActionForm extends AbstractActionForm
{

  private ResourceAclVO          aclVO;

  /**
   * These fields start as null and stay null until their setters run.
   */
  private String                 actorName;
  private String                 canManage;
  private String                 canDelete;
  private String                 canRead;
  private String                 canWrite;

  public void setResourceAclVO(ResourceAclVO newVO)
  {
    aclVO = newVO;
  }

  public ResourceAclVO getResourceAclVO()
  {
    return aclVO;
  }

  public void setActorName(String newName)
  {
    this.actorName = newName;
  }

  public String getActorName()
  {
    return actorName;
  }

  public void setCanManage(Integer manage)
  {
    canManage = integerToString(manage);
  }

  public String getCanManage()
  {
    return canManage;
  }

  public void setCanRead(Integer read)
  {
    canRead = integerToString(read);
  }

  public String getCanRead()
  {
    return canRead;
  }

  public void setCanWrite(Integer write)
  {
    canWrite = integerToString(write);
  }

  public String getCanWrite()
  {
    return canWrite;
  }

  public void setCanDelete(Integer delete)
  {
    canDelete = integerToString(delete);
  }

  public String getCanDelete()
  {
    return canDelete;
  }

  /**
   * Maps 1 to "yes" and -1 to "no". Zero and any other value, e.g. 2, map to a single space. A
   * null argument throws NullPointerException at intValue.
   */
  private String integerToString(Integer aclValue)
  {
    int value = aclValue.intValue();

    String permission = null;

    switch (value)
    {
    case 1:
      permission = "yes";
      break;

    case -1:
      permission = "no";
      break;

    case 0: // fall through
    default:
      permission = " ";
      break;
    }

    return permission;
  }

}
