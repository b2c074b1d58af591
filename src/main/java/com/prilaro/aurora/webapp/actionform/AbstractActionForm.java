/*
 * Base Struts form with the fields shared by the web app's forms. It holds resource, parent, file
 * and folder identifiers, paths, a bundle definition, a resource summary, button and submit
 * actions, a process-state flag and a short name. String fields start as "" and the two
 * value-object fields start as null. clear resets only some of these fields, and subclasses such
 * as AbstractResourceActionForm extend it before calling super.clear.
 */
package com.prilaro.aurora.webapp.actionform;

import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;

import org.apache.struts.action.ActionForm;

/**
 * 
 * Description:
 * 
 * This is the base abstract class for all HTML form objects.
 * 
 */

public abstract class AbstractActionForm extends ActionForm
{

  /**
   * Evaluated per instance with getClass, so a subclass instance reports the subclass's fully
   * qualified name, not this class's.
   */
  protected String               key                         = this.getClass().getName();
  private String                 buttonAction                = "";
  private String                 resourceId                  = "";
  private String                 bundleDefId                 = "";
  private String                 parentResourceId            = "";
  private String                 path                        = "";
  private String                 parentPath                  = "";
  /**
   * Null until a setter or clear runs, so getResourceSummaryVO can return null on a fresh form.
   */
  private ResourceSummaryVO      summaryVO;
  private BundleDefinitionVO     bundleDefinitionVO;
  /**
   * UpdateAssetSummaryAction sets this to "incomplete", then to "success" or "failed"; it is ""
   * after construction or clear.
   */
  private String                 processState                = "";
  private String                 shortName                   = "";
  private String                 submitAction                = "";
  private String                 fileId                      = "";
  private String                 folderId                    = "";

  public String getShortName()
  {
    return shortName;
  }

  public void setShortName(String name)
  {
    shortName = name;
  }

  public String getKey()
  {
    return key;
  }

  /**
   * Resets only the button action, summary, process state and short name. Identifiers, paths, the
   * bundle definition, the submit action, the file id and the folder id keep their values.
   */
  public void clear()
  {
    buttonAction                = "";
    // A fresh empty summary rather than null, so callers can use the summary right after clear
    // without a null check.
    summaryVO                   = new ResourceSummaryVO();
    processState                = "";
    shortName                   = "";
  }

  public String getButtonAction()
  {
    return buttonAction;
  }

  /**
   * Setters in this class store the argument as given, null included, so the "" defaults hold only
   * until a setter runs.
   */
  public void setButtonAction(String buttonAction)
  {
    this.buttonAction = buttonAction;
  }

  public void setResourceId(String resourceId)
  {
    this.resourceId = resourceId;
  }

  public String getResourceId()
  {
    return resourceId;
  }

  public void setBundleDefId(String bundleDefId)
  {
    this.bundleDefId = bundleDefId;
  }

  public String getBundleDefId()
  {
    return bundleDefId;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public String getPath()
  {
    return path;
  }

  public String getParentResourceId()
  {
    return parentResourceId;
  }

  public void setParentResourceId(String parentResourceId)
  {
    this.parentResourceId = parentResourceId;
  }

  public void setParentPath(String parentPath)
  {
    this.parentPath = parentPath;
  }

  public String getParentPath()
  {
    return parentPath;
  }

  public void setResourceSummaryVO(ResourceSummaryVO summaryVO)
  {
    this.summaryVO = summaryVO;
  }

  public ResourceSummaryVO getResourceSummaryVO()
  {
    return summaryVO;
  }

  public void setBundleDefinitionVO(BundleDefinitionVO bundleDefinitionVO)
  {
    this.bundleDefinitionVO = bundleDefinitionVO;
  }

  public BundleDefinitionVO getBundleDefinitionVO()
  {
    return bundleDefinitionVO;
  }

  public String getProcessState()
  {
    return processState;
  }

  public void setProcessState(String processState)
  {
    this.processState = processState;
  }

  public String getSubmitAction()
  {
    return submitAction;
  }

  public void setSubmitAction(String submitAction)
  {
    this.submitAction = submitAction;
  }

  public void setFileId(String fileId)
  {
    this.fileId = fileId;
  }

  public String getFileId()
  {
    return fileId;
  }

  public void setFolderId(String folderId)
  {
    this.folderId = folderId;
  }

  public String getFolderId()
  {
    return folderId;
  }
}
