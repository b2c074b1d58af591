/*
 * Holds one property's field level permissions as a read flag and an update flag, for use in an
 * editable list.
 */
package com.prilaro.sdk.admin.rls;

import com.prilaro.sdk.metadata.PropertyTypeId;

import java.io.Serializable;

/**
 * A wrapper class in order to maintain the permissions state of a property in a configurable list.
 */
public class FLSPropertyAccess implements Serializable, Cloneable
{

	private static final long serialVersionUID = -2916208234536785829L;
	/**
	 * A new entry starts as readable but not updatable.
	 */
	private Boolean _readSelected = true;
	private Boolean _updateSelected = false;
	private PropertyTypeId property = null;
	
	public Boolean getReadSelected()
	{
		return _readSelected;
	}
	
	public void setReadSelected(Boolean selected)
	{
		_readSelected = selected;
	}

	public Boolean getUpdateSelected()
	{
		return _updateSelected;
	}
	
	public void setUpdateSelected(Boolean selected)
	{
		_updateSelected = selected;
	}
	
	public PropertyTypeId getProperty()
	{
		return property;
	}
	
	public void setProperty(PropertyTypeId property)
	{
		this.property = property;
	}
	
	@Override
	public Object clone()
	{
		FLSPropertyAccess newOne = new FLSPropertyAccess();
		newOne.setProperty(getProperty());
		newOne.setReadSelected(getReadSelected());
		newOne.setUpdateSelected(getUpdateSelected());
		return newOne;
	}
}
