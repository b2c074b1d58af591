/*
 * Tests registry settings through the AdminService of one administrator session: an entry is
 * added, read with a default, changed and removed, with RegistryCache checked to follow the
 * change. A value of the wrong type on an existing entry raises RegistryValidationException and
 * leaves the stored value as it was. A validator file loaded from memory through
 * RegistryValidatorLoader must run its validator once when one entry is validated.
 */
package com.prilaro.sdk.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prilaro.aurora.common.RegistryValidatorLoader;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.admin.registry.RegistryCache;
import com.prilaro.sdk.admin.registry.RegistryEntry;
import com.prilaro.sdk.admin.registry.RegistryEntrySummary;
import com.prilaro.sdk.admin.registry.RegistryValidationException;
import com.prilaro.sdk.admin.registry.RegistryValidationUtil;
import com.prilaro.sdk.common.validation.IValidator;
import com.prilaro.sdk.common.validation.ValidationOptions;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Settings are added, set and removed in the settings tree through AdminService; the registry
 * cache sees each change, and a value that reg-validation.xml refuses is not saved.
 */
public class RegistrySettingsTest {

	/**
	 * Opened once before the tests and shared by all of them.
	 */
	private static AdminService admin;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getAdminService();
	}

	@Test
	public void settingIsAddedSetAndRemoved() throws Exception {
		// A path under a fresh nanoTime node, so each run adds an entry that does not exist yet.
		String path = "/OpenPages/Test " + System.nanoTime() + "/Colour";
		RegistryEntrySummary entry = new RegistryEntrySummary();
		entry.setValue("red");
		Map<String, RegistryEntrySummary> entries = new HashMap<String, RegistryEntrySummary>();
		entries.put(path, entry);
		// saveEntries takes a map from full path to summary; here it adds a new entry.
		admin.saveEntries(entries);
		assertEquals("red", admin.getEntryValue(path, null));

		admin.setEntryValue(path, "blue");
		assertEquals("blue", admin.getEntryValue(path, null));
		// The cache is read directly to show setEntryValue changed it, not only the stored value.
		assertEquals("blue", ((RegistryEntry) RegistryCache.getEntry(path)).getValue(null));

		admin.removeEntries(Collections.singletonList(path));
		// After removal, reading answers the given default instead of failing, while setting
		// throws below.
		assertEquals("none", admin.getEntryValue(path, "none"));
		try {
			admin.setEntryValue(path, "green");
			fail("a removed entry was set");
		} catch (com.prilaro.sdk.common.InvalidArgumentException e) {
			// Messages carry a bracketed part after a space; splitting on " [" keeps only the code
			// and text.
			assertEquals("OP-00150: Registry entry not found.", e.getMessage().split(" \\[")[0]);
		}
		try {
			admin.getEntryValue(null, null);
			fail("an entry without a path was read");
		} catch (com.prilaro.sdk.common.NullArgumentException e) {
			assertEquals("OP-00119: Registry path missing.", e.getMessage().split(" \\[")[0]);
		}
	}

	@Test
	public void valueOfTheWrongTypeIsRefused() throws Exception {
		String path = "/OpenPages/Platform/Security/User Locking/Timeout";
		// Read first so the refusal can be shown to have left the entry unchanged.
		String before = admin.getEntryValue(path, null);
		try {
			admin.setEntryValue(path, "ten");
			fail("a timeout that is not an integer was saved");
		} catch (RegistryValidationException e) {
			// The exception's parameters are the refused value, then the path.
			assertEquals(Arrays.asList("ten", path), e.getParameters());
		}
		assertEquals(before, admin.getEntryValue(path, null));
	}

	/** Counts how often it is asked to validate. */
	public static class CountingValidator implements IValidator {
		/**
		 * Static, so it counts calls from every instance the loader makes; it starts at 0 once per
		 * JVM.
		 */
		static int calls;

		public CountingValidator(ValidationOptions options) {
		}

		public void validate(String newValue, String oldValue) {
			calls++;
		}

		public void validate(String newValue) {
			calls++;
		}
	}

	@Test
	public void aValidatorFileEntryWithAFurtherChildRegistersItsValidatorsOnce() throws Exception {
		String path = "/OpenPages/Test " + System.nanoTime() + "/Counted";
		// One entry with one value validator for one path, built as XML in memory.
		RegistryValidatorLoader.load(new ByteArrayInputStream(("<registry-validation><entry><validators><validator name=\""
			+ CountingValidator.class.getName() + "\" type=\"value\"/></validators><paths><path value=\"" + path
			+ "\"/></paths><description/></entry></registry-validation>").getBytes("UTF-8")));
		// Validating the one path must count exactly one call; a validator registered twice for it
		// would count 2.
		RegistryValidationUtil.validate(Collections.singletonMap(path, new RegistryEntrySummary()));
		assertEquals(1, CountingValidator.calls);
	}
}
