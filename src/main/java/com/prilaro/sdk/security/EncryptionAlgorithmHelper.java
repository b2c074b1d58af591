package com.prilaro.sdk.security;

import com.prilaro.aurora.common.objectid.EncryptionAlgorithmId;

/**
*  <code>EncryptionAlgorithmHelper</code> is a helper class for construct <code>EncryptionAlgorithm</code>.
*/
public class EncryptionAlgorithmHelper
{

	/**
	* Construct a <code>EncryptionAlgorithm</code> class that can be persisted.
	* @param id    Identifier for the algorithm.
	* @param name  Name of the algorithm eg RSA.
	*/
	public static EncryptionAlgorithm constructEncryptionAlgorithm(EncryptionAlgorithmId id, String name)
	throws Exception 
	{
		EncryptionAlgorithm encryptionAlgorithm;
	
		// Callers must handle the checked Exception in the signature, even though this body only
		// calls the constructor.
		encryptionAlgorithm = new EncryptionAlgorithm(id, name);
		return encryptionAlgorithm;
	}
}
