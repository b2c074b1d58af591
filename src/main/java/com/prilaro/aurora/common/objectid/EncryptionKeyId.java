/*
 * ObjectId subclass with two constructors that forward to the parent.
 */
package com.prilaro.aurora.common.objectid;

public class EncryptionKeyId extends com.prilaro.sdk.common.ObjectId {

	public EncryptionKeyId()
	{
	    super();
	}

	public EncryptionKeyId(long newId)
	{
	    super(newId);
	}
}
