/*
 * Carries the array of per-asset summary forms shown in an asset list, together with the current
 * folder path; reset clears both before Struts repopulates the form.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class ProperAssetListActionForm extends AbstractActionForm
{
  private AssetSummaryActionForm[] assetSummaryActionForms = new AssetSummaryActionForm[0];
  private String currentFolderPath = null;

  public void setAssetSummaryActionForms(AssetSummaryActionForm[] assetSummaryActionForms) 
  {
    this.assetSummaryActionForms = assetSummaryActionForms;
  }
  public AssetSummaryActionForm[] getAssetSummaryActionForms() 
  {
    return this.assetSummaryActionForms;
  }


  public void setCurrentFolderPath(String currentFolderPath)
  {
    this.currentFolderPath = currentFolderPath;
  }

  public String getCurrentFolderPath()
  {
    return this.currentFolderPath;
  }

  @Override
  public void reset(ActionMapping actionMapping, HttpServletRequest httpServletRequest)
  {
    // An empty array rather than null lets the view iterate the getter without a null check until
    // a setter supplies a new array; super.reset is not called here.
    this.assetSummaryActionForms = new AssetSummaryActionForm[0];
    this.currentFolderPath = null;
  }


}
