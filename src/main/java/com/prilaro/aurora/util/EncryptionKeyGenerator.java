/*
 * Creates secret keys through the Java cryptography API. The constructor can register a provider
 * class. setAlgorithm must be called before any generate method, and generateSecretKey also needs
 * a positive key size. Each generate method uses the provider name set through setProvider when
 * one is given, and the default provider lookup otherwise.
 */
package com.prilaro.aurora.util;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionKeyGenerator {

    private String providerName;
    private String algorithmName;
    /**
     * Zero means unset; generateSecretKey rejects it.
     */
    private int keySize = 0;
    	
	// This constructor registers the provider class, if one is given;
	// parameters post-construction such as algorithm name, provider name, 
	// and key size are also required
	// before generation of a secret key can happen

	public EncryptionKeyGenerator(String providerClassName) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // A null class name skips registration. Security.addProvider places the provider last in
        // preference order and does nothing if a provider with the same name is already installed.
        if (providerClassName != null) {
            Class providerClass = MiscUtil.loadClass(getClass(), providerClassName); 
            Security.addProvider((Provider)providerClass.newInstance()); 
        }		
	}

	// Required parameter
	public void setAlgorithm(String algorithmName) {
		this.algorithmName = algorithmName;
	}

	// Optional parameter
	public void setProvider(String providerName) {
	     this.providerName = providerName;			
	}

	// Required parameter
	public void setKeySize(int keySize) {
	     this.keySize = keySize;
	}

	public byte[] generateSecretKey() throws GeneralSecurityException {
		if (algorithmName == null) {
			throw new IllegalArgumentException("Algorithm not specified.");
		}
		
		KeyGenerator keyGenerator = null;
		SecretKey key = null;
		if (providerName != null) {
			keyGenerator = KeyGenerator.getInstance(algorithmName, providerName); 
		}
		else {
			keyGenerator = KeyGenerator.getInstance(algorithmName);
		}
		// The generator is obtained before this test, so a bad algorithm or provider name fails
		// first. A key size of zero or below then throws.
		if (keySize > 0) {
			// For AES, any positive size gives a 128-bit key; for example, setKeySize(256) still
			// initialises the generator with 128.
			if(algorithmName.equalsIgnoreCase("AES")) { 
			keyGenerator.init(128);
			}
			else {
			       keyGenerator.init(keySize);
			}
			key = keyGenerator.generateKey();
			return key.getEncoded();
		}
		else {
			throw new IllegalArgumentException("Key size not specified.");
		}
	}
	
	// 3DES key generation.
	
	public SecretKey generateDESedeKey(DESedeKeySpec keySpec) throws GeneralSecurityException {
		if (algorithmName == null) {
			throw new IllegalArgumentException("Algorithm not specified.");
		}
		
		SecretKeyFactory keyFactory = null;
		SecretKey key = null;
		if (providerName != null) {
			keyFactory = SecretKeyFactory.getInstance(algorithmName, providerName); 
		}
		else {
			keyFactory = SecretKeyFactory.getInstance(algorithmName);
		}
		// The spec must suit the algorithm the factory was obtained for, or generateSecret throws
		// InvalidKeySpecException.
		key = keyFactory.generateSecret(keySpec);
		  
		return key;	
	}
	
	
	// AES key generation.

	public SecretKey generateAESKey(SecretKeySpec keySpec) throws GeneralSecurityException {
		if (algorithmName == null) {
			throw new IllegalArgumentException("Algorithm not specified.");
		}
		
		SecretKeyFactory keyFactory = null;
		SecretKey key = null;
		if (providerName != null) {
			keyFactory = SecretKeyFactory.getInstance(algorithmName, providerName); 
		}
		else {
			keyFactory = SecretKeyFactory.getInstance(algorithmName);
		}
		
		key = keyFactory.generateSecret(keySpec);
		
		
		return key;	
	}
}
