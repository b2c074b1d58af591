/*
 * Encrypts or decrypts a file by reading all its bytes, passing them through EncryptionUtil.crypt
 * and writing the result back over the same path. Only the provider and the transformation can be
 * set, so files are always processed without algorithm parameters and crypt takes its no-IV
 * branches.
 */
package com.prilaro.tool.encrypt;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * Encrypts or decrypts a whole file in place, with the cipher settings of an EncryptionUtil.
 */
public class FileEncryptionUtil {

	private EncryptionUtil encryptionUtil;

	public FileEncryptionUtil(String providerClassName) throws ReflectiveOperationException {
		encryptionUtil = new EncryptionUtil(providerClassName);
	}

	public void setProvider(String providerName) {
		encryptionUtil.setProvider(providerName);
	}

	public void setTransformationParams(String transformation) {
		encryptionUtil.setTransformationParams(transformation);
	}

	public void encrypt(String fullFilePath, Key key) throws IOException, GeneralSecurityException {
		rewrite(fullFilePath, Cipher.ENCRYPT_MODE, key);
	}

	public void decrypt(String fullFilePath, Key key) throws IOException, GeneralSecurityException {
		rewrite(fullFilePath, Cipher.DECRYPT_MODE, key);
	}

	private void rewrite(String fullFilePath, int mode, Key key) throws IOException, GeneralSecurityException {
		Path file = Paths.get(fullFilePath);
		// The file is written only after crypt returns, so a cipher failure leaves it unchanged;
		// meanwhile the whole file is held in memory twice.
		Files.write(file, encryptionUtil.crypt(mode, Files.readAllBytes(file), key));
	}
}
