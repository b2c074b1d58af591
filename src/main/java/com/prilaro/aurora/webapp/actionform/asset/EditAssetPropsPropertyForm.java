/*
 * Form state for editing one property of an asset: the property definition, the property value
 * object and its owning bundle definition, plus a name and value pair held as plain strings.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

public class EditAssetPropsPropertyForm extends AbstractActionForm
{

	private PropertyDefinitionVO propDef = null;
	private ResourcePropertyVO prop = null;
	private BundleDefinitionVO bundleDef = null;
	/**
	 * Name and value start as empty strings rather than null, so their getters return "" until a
	 * setter runs; the setters can still store null.
	 */
	private String name = "";
	private String value = "";


   public void setPropDef(PropertyDefinitionVO vo)
	{
		propDef=vo;
	}

	public PropertyDefinitionVO getPropDef()
	{
		return this.propDef;
	}

	 /**
		 * @param vo ResourcePropertyVO
		 */
	public void setProp(ResourcePropertyVO vo)
	{
	this.prop=vo;
	}

	 /**
		 * @return ResourcePropertyVO
		 */
	public ResourcePropertyVO getProp()
	{
		return this.prop;
	}

	/**
	 * @param vo BundleDefinitionVO
	 */
	public void setBundleDef(BundleDefinitionVO vo)
	{
		this.bundleDef = vo;
	}

	/**
	 * @return BundleDefinitionVO
	 */
	public BundleDefinitionVO getBundleDef()
	{
		return this.bundleDef;
	}

	public String getName()
	{
		return (this.name);
	}
	public void setName(String name)
	{
		this.name = name;
	}

	public String getValue()
	{
		return (this.value);
	}
	public void setValue(String value)
	{
		this.value = value;
	}
}
