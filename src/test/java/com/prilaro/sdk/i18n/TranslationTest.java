/*
 * Checks the I18NService: locales created under unique names, application and error strings copied
 * into them and translated, translations recorded in the audit log, and the labels that content
 * types, fields and picklist values get per locale. Every test derives its locale name and codes
 * from a microsecond clock value through locale(), so runs and tests do not clash. Translations
 * are made by cloning the string read for the new locale, setting the new text and passing the
 * clone to updateString. The English string is then read again to show that only the named locale
 * changed.
 */
package com.prilaro.sdk.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.registry.RegistryEntrySummary;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.EnumType;
import com.prilaro.sdk.metadata.EnumVal;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A new locale takes the strings of the first locale; an application string key is added, its
 * text and an error text translated for the new locale and the change found in the translation
 * audit log (with auditing off a new key has its strings all the same); a second locale of the
 * same name is refused. Content types, fields and picklist values carry a label per locale, their
 * name until translated.
 */
public class TranslationTest {

	private static I18NService i18n;
	private static MetaDataService metadata;
	/**
	 * Used only to switch the globalization auditing registry entry off and back.
	 */
	private static AdminService admin;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		i18n = session.getI18NService();
		metadata = session.getMetaDataService();
		admin = session.getAdminService();
	}

	private static OpenpagesLocale locale(String name, long n) {
		// Builds a three-letter language code that begins with "q" and a two-letter country code
		// from the base-26 digits of n; n = 30 gives 30 % 26 = 4 and 30 / 26 = 1, so "qeb", with
		// country "AA" because the higher digits are zero. Neighbouring values of n always differ
		// in the language code.
		OpenpagesLocale locale = new OpenpagesLocale(name, "q" + (char) ('a' + n % 26) + (char) ('a' + n / 26 % 26),
				"" + (char) ('A' + n / 676 % 26) + (char) ('A' + n / 17576 % 26));
		locale.setNlsLanguage("TEST");
		locale.setNlsTerritory("TEST");
		return locale;
	}

	@Test
	public void localeGetsKeysAndTranslatedStrings() throws Exception {
		// Microseconds from the JVM's clock; both the key name and the locale codes depend on this
		// value.
		long n = System.nanoTime() / 1000;
		// The audit query window starts a minute back and ends a minute ahead, so the entries made
		// in this test fall inside it.
		Date from = new Date(System.currentTimeMillis() - 60000);
		OpenpagesLocale english = i18n.getLocale("en_US");
		String key = "button.save." + n;
		// The key is added before the locale is created, so the new locale takes its "Save" text
		// from the existing strings.
		i18n.putKeys(Arrays.asList(new I18NStringKey(key, new KeyCategoryId(1), "Save button", "Save", false)));
		OpenpagesLocale added = i18n.createLocale(locale("Test " + n, n));
		assertEquals("Test " + n, i18n.getLocale(added.getLocaleId()).getName());
		assertEquals("Save", i18n.getApplicationString(key, added.getLocaleId()).getTranslatedString());

		// Edits a clone and passes it to updateString, leaving the object the service returned as
		// it was.
		I18NApplicationString text = (I18NApplicationString) i18n.getApplicationString(key, added.getLocaleId()).clone();
		text.setTranslatedString("Speichern");
		i18n.updateString(text);
		assertEquals("Speichern", i18n.getApplicationString(key, added.getLocaleId()).getTranslatedString());
		assertEquals("Save", i18n.getApplicationString(key, english.getLocaleId()).getTranslatedString());
		I18NErrorString error = (I18NErrorString) i18n.getErrorString(-18016, added.getLocaleId()).clone();
		error.setTranslatedString("Gebietsschema fehlt.");
		i18n.updateString(error);
		assertEquals("Gebietsschema fehlt.", i18n.getErrorString(-18016, added.getLocaleId()).getTranslatedString());
		assertEquals("The locale was not found.", i18n.getErrorString(-18016, english.getLocaleId()).getTranslatedString());
		// Disabling and enabling again must leave the locale enabled.
		i18n.disableLocale(added.getLocaleId());
		i18n.enableLocale(added.getLocaleId());
		assertTrue(i18n.getLocale(added.getLocaleId()).getIsEnabled());

		I18NAuditLogOptions options = new I18NAuditLogOptions();
		// Type 1 restricts the audit query, and the key's translation must still be among the
		// entries it returns.
		options.setType(1);
		boolean logged = false;
		for (Object o : i18n.getAuditLog(from, new Date(System.currentTimeMillis() + 60000), options)) {
			I18NAuditLog log = (I18NAuditLog) o;
			// The flag accumulates over all entries, so one entry with the old "Save" and the new
			// "Speichern" is enough.
			logged |= key.equals(log.getKey()) && "Speichern".equals(log.getNewValue()) && "Save".equals(log.getOldValue());
		}
		assertTrue("the translation is not in the audit log", logged);
	}

	@Test
	public void theWholeAuditLogHoldsContentTypeLabels() throws Exception {
		// The offset keeps this test's locale codes apart from those of other tests that read the
		// clock in the same microsecond.
		long n = System.nanoTime() / 1000 + 29;
		Date from = new Date(System.currentTimeMillis() - 60000);
		LocaleId added = i18n.createLocale(locale("Audited " + n, n)).getLocaleId();
		I18NContentTypeString document = (I18NContentTypeString) i18n.getObjectString(new ContentTypeId(1), added).clone();
		document.setSingularLabel("Beleg " + n);
		i18n.updateString(document);
		boolean logged = false;
		// No type is set on these options, and the label change on content type 1 must still
		// appear in the result.
		for (Object o : i18n.getAuditLog(from, new Date(System.currentTimeMillis() + 60000), new I18NAuditLogOptions()))
			logged |= ("Beleg " + n).equals(((I18NAuditLog) o).getNewValue());
		assertTrue("the label is not in the whole audit log", logged);
	}

	@Test
	public void keyAddedWithAuditingOffHasItsStrings() throws Exception {
		String auditing = "/OpenPages/Platform/Globalization/Auditing Enabled";
		RegistryEntrySummary off = new RegistryEntrySummary();
		off.setValue("false");
		// The registry entry is set to "false" only while the key is created.
		admin.saveEntries(Collections.singletonMap(auditing, off));
		try {
			String key = "label.quiet." + System.nanoTime();
			i18n.putKeys(Arrays.asList(new I18NStringKey(key, new KeyCategoryId(1), "quiet", "Quiet", false)));
			assertEquals("Quiet", i18n.getApplicationString(key, i18n.getLocale("en_US").getLocaleId()).getTranslatedString());
		} finally {
			// Removing the entry, rather than saving "true", drops the override entirely; doing it
			// in finally keeps a failure from leaving auditing off.
			admin.removeEntries(Collections.singletonList(auditing));
		}
	}

	@Test
	public void localeOfAnExistingNameIsRefused() throws Exception {
		long n = System.nanoTime() / 1000 + 7;
		i18n.createLocale(locale("Twin " + n, n));
		try {
			// n + 1 gives a different language code, so the refusal can only come from the
			// repeated name.
			i18n.createLocale(locale("Twin " + n, n + 1));
			fail("a second locale of the same name was created");
		} catch (LocaleExistsException e) {
			assertEquals(-18008L, e.getErrorMessage().getErrorId().getId());
		}
	}

	@Test
	public void localeIsNotRenamedToATakenName() throws Exception {
		long n = System.nanoTime() / 1000 + 19;
		// The clone takes the name of the en_US locale, which must make updateLocale fail with the
		// same error as a duplicate create.
		OpenpagesLocale added = (OpenpagesLocale) i18n.createLocale(locale("Renamed " + n, n)).clone();
		added.setName(i18n.getLocale("en_US").getName());
		try {
			i18n.updateLocale(added);
			fail("a locale was renamed to the name of another");
		} catch (LocaleExistsException e) {
			assertEquals(-18008L, e.getErrorMessage().getErrorId().getId());
		}
	}

	@Test
	public void contentTypesFieldsAndPicklistValuesAreLabelledPerLocale() throws Exception {
		long n = System.nanoTime() / 1000 + 13;
		LocaleId english = i18n.getLocale("en_US").getLocaleId();
		// The locale is created before the field and the content type, yet it must hold labels for
		// them, equal to their names until translated.
		LocaleId added = i18n.createLocale(locale("Labels " + n, n)).getLocaleId();
		PropertyType field = new PropertyType("Region", PropertyTypeConstants.ENUM_TYPE);
		field.setEnumType(new EnumType("Region" + n, "Region", new ArrayList<Object>(Arrays.asList(new EnumVal("North", 1)))));
		BundleType group = new BundleType("Places" + n, "picklists", new ArrayList<Object>(Arrays.asList(field)));
		group.setType(3);
		PropertyType region = metadata.getPropertyType(metadata.addBundleType(group).getBundleTypeId(), "Region");
		ContentType type = new ContentType();
		type.setName("Site" + n);
		type = metadata.addContentType(type);
		assertEquals("Region", ((I18NPropertyTypeString) i18n.getObjectString(region.getPropertyTypeId(), added)).getSingularLabel());
		assertEquals("Site" + n, ((I18NContentTypeString) i18n.getObjectString(type.getContentTypeId(), added)).getPluralLabel());

		// The first value of the Region picklist is "North"; its label is translated for the new
		// locale only.
		I18NEnumValString north = (I18NEnumValString) i18n.getObjectString(region.getEnumType().getValues().get(0).getEnumValId(), added).clone();
		north.setLabel("Nord");
		i18n.updateString(north);
		assertEquals("Nord", ((I18NEnumValString) i18n.getObjectString(north.getEnumValId(), added)).getLabel());
		assertEquals("North", ((I18NEnumValString) i18n.getObjectString(north.getEnumValId(), english)).getLabel());
		I18NContentTypeString document = (I18NContentTypeString) i18n.getObjectString(new ContentTypeId(1), added).clone();
		document.setSingularLabel("SOX-Dokument");
		i18n.updateString(document);
		assertEquals("SOX-Dokument", ((I18NContentTypeString) i18n.getObjectString(new ContentTypeId(1), added)).getSingularLabel());
		// Content type 1 keeps its English singular label "SOXDocument" while the new locale gets
		// its own.
		assertEquals("SOXDocument", ((I18NContentTypeString) i18n.getObjectString(new ContentTypeId(1), english)).getSingularLabel());
	}
}
