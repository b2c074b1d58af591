/*
 * Checks preference and user-configuration storage through AdminService for the Administrator
 * actor, whose ActorId is looked up once in startup and reused by every call. Preferences are
 * written as path-to-value maps or as single path and value pairs, then read back through
 * preferences(). Configurations are written as lists identified by category and key, then read
 * back with a category filter and optionally a key filter.
 */
package com.prilaro.sdk.admin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.UserConfiguration;
import com.prilaro.sdk.security.ActorId;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A user's preferences are set under the registered preference paths and read back per actor,
 * refused where the path is unknown or the value has the wrong type; user configurations are
 * set, changed and read back by category.
 */
public class UserSettingsTest {

	private static AdminService admin;
	/**
	 * The actor every preference and configuration call is made for; preferences() also uses it as
	 * the key into the result map.
	 */
	private static ActorId administrator;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		admin = session.getAdminService();
		administrator = session.getSecurityService().getActor("Administrator").getActorId();
	}

	private static Map preferences() throws Exception {
		UserPreferencesOptions options = new UserPreferencesOptions();
		options.setActorIds(Collections.singletonList(administrator));
		// getUserPreferences answers with a map per requested actor; only the administrator was
		// asked for, so its entry holds everything needed.
		return (Map) admin.getUserPreferences(options).get(administrator);
	}

	@Test
	public void preferencesAreSetAndReadBack() throws Exception {
		// Varies the value between runs so the read-back cannot pass on a value saved earlier; a
		// nanoTime ending in 137 gives 137 % 90 = 47, so "57".
		String rows = String.valueOf(10 + System.nanoTime() % 90);
		Map<String, String> entries = new HashMap<String, String>();
		entries.put("/Display/Rows Per Page", rows);
		entries.put("/Display/Date Format", "yyyy-MM-dd");
		admin.setUserPreferences(administrator, entries);
		assertEquals(rows, preferences().get("/Display/Rows Per Page"));
		admin.setUserPreferences(administrator, "/Display/Date Format", "dd.MM.yyyy");
		assertEquals("dd.MM.yyyy", preferences().get("/Display/Date Format"));
	}

	@Test
	public void unknownPathAndWrongTypeAreRefused() throws Exception {
		for (String[] entry : new String[][] { { "/Display/No Such Preference", "1" }, { "/Display/Rows Per Page", "many" } }) {
			try {
				admin.setUserPreferences(administrator, Collections.singletonMap(entry[0], entry[1]));
				fail("preference " + entry[0] + " = " + entry[1] + " was saved");
			} catch (UserPreferencesException e) {
				// The expected id is picked by the value: "1" goes with the unknown path and
				// expects -15301, "many" goes with the numeric rows path and expects -15002.
				assertEquals(entry[1].equals("1") ? -15301L : -15002L, e.getErrorMessage().getErrorId().getId());
			}
		}
	}

	@Test
	public void configurationsAreSetChangedAndReadByCategory() throws Exception {
		String category = "Grid " + System.nanoTime();
		admin.setUserConfigurations(administrator, Arrays.asList(configuration(category, "columns", "Name,Owner"),
				configuration(category, "sort", "Name")));
		// Sending only "sort" changes that key and leaves "columns" in place, which is why two
		// entries come back below, columns first.
		admin.setUserConfigurations(administrator, Arrays.asList(configuration(category, "sort", "Owner")));
		List<UserConfiguration> read = admin.getUserConfigurations(new UserConfigurationOptions(administrator, null, category, null));
		assertEquals(2, read.size());
		assertEquals("columns", read.get(0).getKey());
		assertEquals("Name,Owner", read.get(0).getValue());
		assertEquals("Owner", read.get(1).getValue());
		// 1000 copies of "Owner" joined by commas make 5999 characters, checking that a long value
		// is stored and read back whole.
		String wide = String.join(",", Collections.nCopies(1000, "Owner"));
		admin.setUserConfigurations(administrator, Arrays.asList(configuration(category, "columns", wide)));
		// The fourth options argument narrows the read to the "columns" key, so the first entry is
		// the widened one.
		assertEquals(wide, admin.getUserConfigurations(new UserConfigurationOptions(administrator, null, category, "columns")).get(0).getValue());
	}

	private static UserConfiguration configuration(String category, String key, String value) {
		UserConfiguration configuration = new UserConfiguration(administrator, key, value);
		configuration.setCategory(category);
		return configuration;
	}
}
