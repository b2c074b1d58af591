/*
 * Wraps an encryption algorithm's id and name in the shared BaseObject form, and gives the id back
 * as text from String.valueOf, the form that OPKeyStore keeps in its algorithmId field.
 */
package com.prilaro.sdk.security;

import com.prilaro.aurora.common.objectid.EncryptionAlgorithmId;
import com.prilaro.sdk.common.BaseObject;

/**
 * An encryption algorithm supported for the key store, eg RSA. Built through
 * EncryptionAlgorithmHelper.
 */
public class EncryptionAlgorithm extends BaseObject
{
	private static final long serialVersionUID = -2370921869474651404L;

	/**
	 * Package-private, so only code in this package creates instances.
	 */
	EncryptionAlgorithm(EncryptionAlgorithmId id, String name)
	{
		super(id, name, null, null, null);
	}

	/**
	 * Returns the algorithm id as text, eg "3", the form in which the key store settings store
	 * the algorithm.
	 */
	public String getAlgorithmId()
	{
		return String.valueOf(objectId.getId());
	}
}
