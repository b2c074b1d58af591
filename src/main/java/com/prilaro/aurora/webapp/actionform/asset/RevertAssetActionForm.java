package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import javax.servlet.ServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Holds the asset id and version id of an asset to revert.
 */
public class RevertAssetActionForm extends AbstractActionForm
{

  /**
   * Both ids are plain strings, set when the request populates the form and cleared again on
   * reset.
   */
  protected String assetId = null;
	protected String versionId = null;


	public void setVersionId(String vid)
	{
		versionId=vid;
	}

	public String getVersionId ()
	{
		return versionId;
	}


    public String getAssetId()
    {
        return assetId;
    }

    public void setAssetId(String string)
    {
        assetId = string;
    }

	@Override
	public void reset(ActionMapping map, ServletRequest request)
	{
		// Runs the superclass reset first, then nulls both ids so values from an earlier
		// submission are not left behind when Struts repopulates the form.
		super.reset(map,request);
		this.versionId=null;
		this.assetId=null;
	}

}
