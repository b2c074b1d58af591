/*
 * Wraps one JCE cipher configuration for repeated use. The constructor registers an optional
 * provider, and setters fix the provider, algorithm, transformation and IV. encrypt and decrypt
 * both go through crypt, which FileEncryptionUtil also calls directly.
 */
package com.prilaro.tool.encrypt;

import com.prilaro.aurora.util.MiscUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts text and decrypts bytes with a JCE cipher.
 * <p>
 * The provider class given to the constructor is registered with the JCE. The provider name, the
 * transformation (e.g. "AES/CBC/PKCS5Padding", else the algorithm name) and the algorithm
 * parameters (the raw initialization vector) are set before use. A feedback mode given no
 * parameters runs with an all-zero initialization vector, so a value encrypted without
 * parameters is decrypted without them.
 */
public class EncryptionUtil {

	private String providerName;
	private String algorithm;
	private String transformation;
	private byte[] algorithmParams;
	/**
	 * Only stored and returned; crypt does not read it.
	 */
	private boolean customSecurityProvider = false;

	/**
	 * @param providerClassName the provider class to register, or null to use the installed providers
	 */
	public EncryptionUtil(String providerClassName) throws ReflectiveOperationException {
		registerProvider(providerClassName);
	}

	/**
	 * Registers the named provider class; Security.addProvider does nothing if a provider with
	 * the same name is already installed.
	 */
	static void registerProvider(String providerClassName) throws ReflectiveOperationException {
		if (providerClassName != null) {
			Class<?> providerClass = MiscUtil.loadClass(EncryptionUtil.class, providerClassName);
			// The class needs a no-argument constructor and must extend Provider; otherwise
			// reflection throws or the cast fails with ClassCastException.
			Security.addProvider((Provider) providerClass.getDeclaredConstructor().newInstance());
		}
	}

	public void setProvider(String providerName) {
		this.providerName = providerName;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public void setTransformationParams(String transformation) {
		this.transformation = transformation;
	}

	public void setAlgorithmParams(byte[] algorithmParams) {
		this.algorithmParams = algorithmParams;
	}

	/**
	 * Marks the key in use as one from a custom key store.
	 */
	public void setCustomSecurityProvider(boolean customSecurityProvider) {
		this.customSecurityProvider = customSecurityProvider;
	}

	public boolean isCustomSecurityProvider() {
		return customSecurityProvider;
	}

	/**
	 * Encrypts the UTF-8 bytes of the text.
	 */
	public byte[] encrypt(String text, Key key) throws GeneralSecurityException, UnsupportedEncodingException {
		return crypt(Cipher.ENCRYPT_MODE, text.getBytes("UTF-8"), key);
	}

	public byte[] decrypt(byte[] data, Key key) throws GeneralSecurityException {
		return crypt(Cipher.DECRYPT_MODE, data, key);
	}

	byte[] crypt(int mode, byte[] data, Key key) throws GeneralSecurityException {
		// The name falls back from the transformation to the algorithm to the key's own algorithm:
		// with neither the transformation nor the algorithm set, an AES key gives AES.
		String name = transformation != null ? transformation : (algorithm != null ? algorithm : key.getAlgorithm());
		// A new Cipher is built on every call, so no cipher state carries over from one call to
		// the next.
		Cipher cipher = providerName != null ? Cipher.getInstance(name, providerName) : Cipher.getInstance(name);
		// Splitting picks out the mode: AES/CBC/PKCS5Padding gives three parts with CBC second,
		// while AES alone gives one part and so takes the last branch.
		String[] parts = name.split("/");
		if (algorithmParams != null) {
			// Given parameters are used as the IV whatever the mode; their length must match the
			// block size, 16 bytes for AES, or init throws InvalidAlgorithmParameterException.
			cipher.init(mode, key, new IvParameterSpec(algorithmParams));
		}
		else if (parts.length > 1 && !parts[1].equalsIgnoreCase("ECB")) {
			cipher.init(mode, key, new IvParameterSpec(new byte[cipher.getBlockSize()]));
		}
		else {
			cipher.init(mode, key);
		}
		return cipher.doFinal(data);
	}
}
