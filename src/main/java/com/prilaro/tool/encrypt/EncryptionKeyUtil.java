/*
 * Produces key material for an encryption module. generate registers the provider and makes a key
 * with the chosen algorithm, size and provider. When a transformation is set, it also starts a
 * cipher with that key to capture the IV the cipher draws. All setters must be called before
 * generate, and the results are read afterwards through getKeyBytes and getEncodedAlgorithmParams.
 */
package com.prilaro.tool.encrypt;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Generates a secret key, and for a transformation with a feedback mode a random initialization
 * vector, as the algorithm parameters of an encryption module.
 */
public class EncryptionKeyUtil {

	private String algorithm;
	private int keySize = 0;
	private String providerName;
	private String providerClass;
	private String transformation;
	private byte[] keyBytes;
	private byte[] algorithmParams;

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	/**
	 * A size of 0 or less keeps the generator's default.
	 */
	public void setKeySize(int keySize) {
		this.keySize = keySize;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public void setProviderClass(String providerClass) {
		this.providerClass = providerClass;
	}

	public void setTransformation(String transformation) {
		this.transformation = transformation;
	}

	public void generate() throws GeneralSecurityException, ReflectiveOperationException {
		// Registered first so that a provider name set together with the class can be found by the
		// getInstance calls below.
		EncryptionUtil.registerProvider(providerClass);
		KeyGenerator keyGenerator = providerName != null ? KeyGenerator.getInstance(algorithm, providerName) :
			KeyGenerator.getInstance(algorithm);
		if (keySize > 0) {
			keyGenerator.init(keySize);
		}
		Key key = keyGenerator.generateKey();
		keyBytes = key.getEncoded();
		// Reset on each run so an IV from an earlier transformation is not reported with a new
		// key.
		algorithmParams = null;
		if (transformation != null) {
			Cipher cipher = providerName != null ? Cipher.getInstance(transformation, providerName) :
				Cipher.getInstance(transformation);
			// a feedback mode draws a random IV here; other modes have none
			cipher.init(Cipher.ENCRYPT_MODE, key);
			algorithmParams = cipher.getIV();
		}
	}

	public byte[] getKeyBytes() {
		return keyBytes;
	}

	/**
	 * @return the Base64 text of the initialization vector, or null if there is none
	 */
	public String getEncodedAlgorithmParams() {
		// For example, a 16-byte AES CBC IV encodes to 24 characters, ending in two padding signs.
		return algorithmParams == null ? null : Base64.getEncoder().encodeToString(algorithmParams);
	}
}
