/*
 * ObjectId subclass whose no-argument and long constructors each simply call super.
 */
package com.prilaro.aurora.common.objectid;

public class EncryptionModuleId extends com.prilaro.sdk.common.ObjectId {

	public EncryptionModuleId()
	{
	    super();
	}

	public EncryptionModuleId(long newId)
	{
	    super(newId);
	}
}
