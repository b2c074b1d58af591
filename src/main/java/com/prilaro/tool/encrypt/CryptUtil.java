/*
 * Gathers static encryption and decryption calls that pass to ConfigurationUtil, choosing the
 * system 3DES key, the system AES key or a key store named by a properties file. It also builds
 * random security tokens from a SHA-256 digest. The class holds no state apart from one shared
 * SecureRandom, so its methods can be called in any order.
 */
package com.prilaro.tool.encrypt;

import com.prilaro.aurora.service.util.ConfigurationUtil;
import com.prilaro.aurora.service.util.SystemKey;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Properties;

/**
 * Static encryption entry points for the command line tools, the security tokens and the
 * reporting integration. Values come out in the prefixed forms of ConfigurationUtil: {3DES} and
 * {AES} with the system keys, {CUST} with the key of a custom key store.
 */
public class CryptUtil {

	/**
	 * Shared by every token; its random long keeps two tokens made for the same user in the same
	 * millisecond from matching except by chance.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	private CryptUtil() {
	}

	/**
	 * Encrypts the value with a system key.
	 * 
	 * @param value the value to encrypt
	 * @param useAES true for the system AES key ({AES}), false for the system 3DES key ({3DES})
	 */
	public static String encrypt(String value, boolean useAES) throws IOException {
		return useAES ? ConfigurationUtil.encryptWithAES(value) : ConfigurationUtil.encrypt(value);
	}

	/**
	 * Decrypts a {3DES} value with the system 3DES key; a value without a prefix is returned as is.
	 */
	public static String decrypt(String value) throws IOException {
		return ConfigurationUtil.decrypt(value, SystemKey.getSystemKey());
	}

	/**
	 * Decrypts an {AES} value with the system AES key; a value without a prefix is returned as is.
	 */
	public static String decryptWithAES(String value) throws IOException {
		return ConfigurationUtil.decrypt(value, SystemKey.getSystemKeyForAES());
	}

	/**
	 * Encrypts the value with the key of the key store described by the properties file
	 * (keystore.path, key.alias, key.password, store.password).
	 */
	public static String encryptWithCustomKey(String value, String keyStorePropertiesFile) throws IOException {
		// The properties file is read again on every call, so edits to it take effect on the next
		// call.
		return ConfigurationUtil.encrypt(value, loadProperties(keyStorePropertiesFile));
	}

	/**
	 * Decrypts a value with the key of the key store described by the properties file.
	 */
	public static String decryptWithCustomKey(String value, String keyStorePropertiesFile) throws IOException {
		return ConfigurationUtil.decrypt(value, loadProperties(keyStorePropertiesFile));
	}

	/**
	 * Builds a unique, unguessable token string from the user name, the time and random bits: 64
	 * hexadecimal characters.
	 */
	public static String createSecurityToken(String username) throws NoSuchAlgorithmException, IOException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		// A null username still works, since string concatenation turns it into the text null.
		byte[] hash = digest.digest((username + ":" + System.currentTimeMillis() + ":" + RANDOM.nextLong()).getBytes("UTF-8"));
		StringBuilder token = new StringBuilder();
		for (byte b : hash) {
			// Each byte becomes exactly two lowercase hex digits, a negative byte included: -1
			// gives ff and 10 gives 0a, so the 32-byte digest always gives 64 characters.
			token.append(String.format("%02x", b));
		}
		return token.toString();
	}

	private static Properties loadProperties(String fileName) throws IOException {
		Properties properties = new Properties();
		InputStream in = new FileInputStream(fileName);
		try {
			properties.load(in);
		}
		finally {
			// Closed in finally so the file handle is released even when load throws; a missing
			// file fails earlier, in the FileInputStream constructor, with FileNotFoundException.
			in.close();
		}
		return properties;
	}
}
