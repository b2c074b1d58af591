/*
 * Starts an in-memory LDAP server on the port of the namespace's configured provider URL. It seeds
 * the server with the LDIF entries and one test user, and registers that user as an actor. The
 * tests then log in through the SDK, once with the right password and once with a wrong one. The
 * directory field links startup to shutdown, which stops the server after all tests.
 */
package com.prilaro.aurora.service.security.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.persistence.ConnectionManager;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesLoginException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.URI;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A user of the LDAP namespace (OPLDAP in aurora_auth.config) logs in through the SDK: the server
 * finds the user, and LDAPLoginModule binds to the in-memory directory, started at the namespace's
 * provider.url with ldap/users.ldif and one user of this test.
 */
public class LDAPLoginTest {

	private static InMemoryDirectoryServer directory;
	/**
	 * The suffix makes the user unique per run, since the actor row inserted below stays in the
	 * database.
	 */
	private static final String USER = "ldap" + System.nanoTime();

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		// Only the port of the configured URL is used; the listener binds to it so the login
		// module reaches this directory.
		URI url = new URI((String) new AuroraConfig().getAppConfigurationEntry("OPLDAP")[0].getOptions().get("provider.url"));
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=aurora,dc=test");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", url.getPort()));
		directory = new InMemoryDirectoryServer(config);
		// true clears any existing entries before the import; the imported entries must sit under
		// the base DN set above.
		directory.importFromLDIF(true, "ldap/users.ldif");
		directory.add("dn: uid=" + USER + ",ou=people,dc=aurora,dc=test", "objectClass: inetOrgPerson", "uid: " + USER,
				"cn: " + USER, "sn: Tester", "userPassword: directory-secret");
		// Listening starts only after all entries are added, so no bind sees a partly filled
		// directory.
		directory.startListening();

		// the user as an import from the directory leaves it: in the LDAP namespace, no password
		Connection c = ConnectionManager.getConnection(11);
		try {
			// The commit makes the row visible to the server's own connections before any login is
			// tried.
			PreparedStatement ps = c.prepareStatement("insert into ACTORS (ACTOR_ID, NAME, TYPE, NAMESPACE_ID) values (SEQ_ACTORS.NEXTVAL, ?, 1, 2)");
			ps.setString(1, USER);
			ps.executeUpdate();
			c.commit();
		} finally {
			ConnectionManager.releaseConnection(11, c);
		}
	}

	@AfterClass
	public static void shutdown() {
		// true also closes any client connections that are still open.
		directory.shutDown(true);
	}

	@Test
	public void directoryPasswordLogsIn() throws Exception {
		assertEquals(USER, Openpages.getInstance("127.0.0.1", 8080).createSession(USER, "directory-secret", true).getUserName());
	}

	@Test
	public void wrongDirectoryPasswordIsRefused() throws Exception {
		try {
			Openpages.getInstance("127.0.0.1", 8080).createSession(USER, "wrong-secret", true);
			fail("login with a wrong directory password succeeded");
		} catch (OpenpagesLoginException e) {
			// A refused login must surface as OpenpagesLoginException with error id -5003; any
			// other exception fails the test.
			assertEquals(-5003L, e.getErrorMessage().getErrorId().getId());
		}
	}
}
