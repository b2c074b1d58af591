/*
 * ObjectId subclass adding no state; each constructor forwards its arguments unchanged to the
 * base.
 */
package com.prilaro.aurora.common.objectid;

public class SearchId extends com.prilaro.sdk.common.ObjectId 
{
	public SearchId()
	{
		super();
	}
	
	public SearchId(long newId)
	{
		super(newId);
	}
}
