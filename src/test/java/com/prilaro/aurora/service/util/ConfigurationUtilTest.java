/*
 * Builds throwaway JCEKS key stores in a temporary folder and describes each one by the properties
 * that ConfigurationUtil reads, then encrypts and decrypts with them. A second test feeds a small
 * XML policy to ServiceMethodPolicyTool and reads back the serialized policy array it writes.
 */
package com.prilaro.aurora.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A password is encrypted with the key of a custom key store, as the database password is.
 */
public class ConfigurationUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Stores one AES secret under the alias in <alias>.jceks, using one password for both the
	 * entry and the store. Returns the four properties that point at it.
	 */
	private Properties keyStore(String alias, byte[] key) throws Exception {
		char[] password = "store-pass".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("JCEKS");
		// load(null, null) initializes an empty store; without it, setEntry throws because the
		// store is not loaded.
		keyStore.load(null, null);
		keyStore.setEntry(alias, new KeyStore.SecretKeyEntry(new SecretKeySpec(key, "AES")),
				new KeyStore.PasswordProtection(password));
		File file = folder.newFile(alias + ".jceks");
		FileOutputStream out = new FileOutputStream(file);
		keyStore.store(out, password);
		// The stream is closed before the path is handed out, so the store is complete on disk
		// when it is read.
		out.close();
		Properties properties = new Properties();
		properties.put("keystore.path", file.getPath());
		properties.put("key.alias", alias);
		properties.put("key.password", "store-pass");
		properties.put("store.password", "store-pass");
		return properties;
	}

	@Test
	public void passwordDecryptsOnlyWithItsKeyStore() throws Exception {
		Properties current = keyStore("current", "0123456789abcdef".getBytes("UTF-8"));
		String encrypted = ConfigurationUtil.encrypt("db-Passw0rd", current);
		// The result carries the {CUST} prefix, and the same properties decrypt it back to the
		// original.
		assertTrue(encrypted.startsWith("{CUST}"));
		assertEquals("db-Passw0rd", ConfigurationUtil.decrypt(encrypted, current));

		Properties other = keyStore("other", "fedcba9876543210".getBytes("UTF-8"));
		try {
			// With the other key, decryption either yields different text or throws; both pass,
			// and only getting the original back fails the test.
			assertNotEquals("db-Passw0rd", ConfigurationUtil.decrypt(encrypted, other));
		}
		catch (IOException wrongKey) {
			// a wrong key usually fails on the padding
		}
	}

	@Test
	public void servicePolicyToolWritesAPolicyFileNamedWithoutFolder() throws Exception {
		File config = folder.newFile("policy.xml");
		Files.write(config.toPath(), "<policies><method name=\"getResource\"><allowed class=\"com.prilaro.sdk\"/></method></policies>"
				.getBytes(StandardCharsets.UTF_8));
		// The output path has no folder part, so the file lands in the working directory; the
		// finally deletes it even if an assertion fails.
		File policy = new File("policy-" + System.nanoTime() + ".ser");
		try {
			new ServiceMethodPolicyTool(config.getPath(), policy.getPath()).generate();
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(policy));
			ServiceMethodPolicy[] policies = (ServiceMethodPolicy[]) in.readObject();
			in.close();
			assertEquals("getResource", policies[0].getName());
			// The allowed class acts as a package prefix: a class under com.prilaro.sdk is
			// contained, one from another package is not.
			assertTrue(policies[0].contains("com.prilaro.sdk.Openpages"));
			assertFalse(policies[0].contains("org.other.Caller"));
		}
		finally {
			policy.delete();
		}
	}
}
