/*
 * Identifier type for Acl entries; getIdClass reports AclId's class name to the ObjectId base.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

public class AclId extends ObjectId 
{
	
	public AclId()
	{
		super();
	}
	
	public AclId(long newId) 
    {
        super(newId);
	}
	
    @Override
	protected String getIdClass() 
    {
		return AclId.class.getName();
	}
}
