/*
 * Carries a bundle definition and its property list between a Struts action and its view; both
 * fields start null and change only through the setters.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

public class EditAssetPropsBundleForm extends AbstractActionForm
{

	private BundleDefinitionVO bundleDef = null;
	/**
	 * Raw list; its element type is not fixed by this class.
	 */
	private ArrayList bundleProps = null;

	public void setBundleDef(BundleDefinitionVO defVo)
	{
		bundleDef = defVo;
	}

  public BundleDefinitionVO getBundleDef()
	{
		return this.bundleDef;
	}


  public void setBundleProps(ArrayList al) 
  {
     this.bundleProps = al;
  }

  
  public ArrayList getBundleProps() 
  {
    return this.bundleProps;
  }



}
