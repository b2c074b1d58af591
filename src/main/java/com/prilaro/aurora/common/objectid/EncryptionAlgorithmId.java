/*
 * ObjectId subclass adding no state; its two constructors only call the parent.
 */
package com.prilaro.aurora.common.objectid;

public class EncryptionAlgorithmId extends com.prilaro.sdk.common.ObjectId {

	public EncryptionAlgorithmId()
	{
	    super();
	}

	public EncryptionAlgorithmId(long newId)
	{
	    super(newId);
	}
}
