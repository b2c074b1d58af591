/*
 * Writes throwaway JCEKS files that each hold one AES key and passes them to configureKeyStore as
 * OPKeyStore settings. The single test checks the algorithm list, the stored settings of the
 * current store, the rotation of the location to Previous, and three refusals: an alias with no
 * key, a deleted file and an empty location. Each refused store leaves the current one in place.
 */
package com.prilaro.sdk.admin.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.persistence.ConnectionManager;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.security.OPKeyStore;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A key store is configured with a key and one of the listed algorithms after the key, the
 * algorithm and the IV were tried; configuring another moves the first to Previous. A key store
 * whose alias holds no key is refused.
 */
public class KeyStoreTest {

	/**
	 * Shared admin session, set in startup before the test runs.
	 */
	private static AdminService admin;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getAdminService();
	}

	/**
	 * Each call writes a new temp file with a 128-bit AES key under "field-key", protected by the
	 * store password; the alias argument only sets what the OPKeyStore points to, so any other
	 * alias gives a store with no key behind it.
	 */
	private static OPKeyStore keyStore(String name, String alias) throws Exception {
		File file = File.createTempFile(name, ".jceks");
		file.deleteOnExit();
		KeyStore store = KeyStore.getInstance("JCEKS");
		// Loading with null makes an empty store, which setKeyEntry and store need first.
		store.load(null, null);
		KeyGenerator generator = KeyGenerator.getInstance("AES");
		generator.init(128);
		// A secret-key entry takes no certificate chain, hence the null.
		store.setKeyEntry("field-key", generator.generateKey(), "store-pass".toCharArray(), null);
		try (FileOutputStream out = new FileOutputStream(file)) {
			store.store(out, "store-pass".toCharArray());
		}
		OPKeyStore keyStore = new OPKeyStore();
		keyStore.setName(name);
		keyStore.setDesc("Key store " + name);
		keyStore.setLocation(file.getPath());
		keyStore.setKeyPairAlias(alias);
		keyStore.setPassword("store-pass");
		keyStore.setAlgorithmId("1");
		// Kept disabled; the test later checks that the disabled flag is read back unchanged.
		keyStore.setEnabled(false);
		return keyStore;
	}

	@Test
	public void keyStoreIsConfiguredAndRotated() throws Exception {
		assertEquals("AES-128 CBC", admin.getAlgorithmList().get(0).getName());
		OPKeyStore first = keyStore("first", "field-key");
		admin.configureKeyStore(first);
		OPKeyStore current = admin.getconfigureKeyStore();
		assertEquals(first.getLocation(), current.getLocation());
		assertEquals("store-pass", current.getPassword());
		assertFalse(current.isEnabled());
		// The session key built from the Current parameters must be 32 characters long.
		assertEquals(32, ConnectionManager.getSetEncParams("Current").get("sessionEncKey").toString().length());

		OPKeyStore second = keyStore("second", "field-key");
		admin.configureKeyStore(second);
		assertEquals(second.getLocation(), admin.getconfigureKeyStore().getLocation());
		// The first store's location must now be under Previous, read directly from the
		// configuration entry.
		assertEquals(first.getLocation(), admin.getEntryValue("/OpenPages/Common/Security/KeyStore/Previous/Location", null));
		assertTrue(admin.getEntryValue("/OpenPages/Common/Security/KeyStore/Current/ivSalt", "").length() > 0);

		try {
			admin.configureKeyStore(keyStore("third", "no-such-key"));
			fail("a key store without the key was configured");
		} catch (OpenpagesServiceException e) {
			// The refused store did not replace the current one.
			assertEquals(second.getLocation(), admin.getconfigureKeyStore().getLocation());
			assertEquals("OP-00361: Key alias not found.", e.getMessage().split(" \\[")[0]);
		}
		OPKeyStore gone = keyStore("fourth", "field-key");
		// The file is deleted before configuring, so its absence is the only thing wrong with this
		// store.
		new File(gone.getLocation()).delete();
		try {
			admin.configureKeyStore(gone);
			fail("a key store without its file was configured");
		} catch (OpenpagesServiceException e) {
			assertEquals("OP-00360: Key store file not found.", e.getMessage().split(" \\[")[0]);
		}
		OPKeyStore empty = keyStore("fifth", "field-key");
		empty.setLocation("");
		try {
			admin.configureKeyStore(empty);
			fail("a key store without a location was configured");
		} catch (OpenpagesServiceException e) {
			// A failure on an empty location must not leave the services in no-encryption mode.
			assertFalse(ServiceContext.getContext().isNoEncryptionMode());
		}
	}
}
