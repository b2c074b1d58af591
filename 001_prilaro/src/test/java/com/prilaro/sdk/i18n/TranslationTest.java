package com.prilaro.sdk.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;

import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A new locale takes the strings of the first locale; an application string key is added, its
 * text translated for the new locale and the change found in the translation audit log; a second
 * locale of the same name is refused.
 */
public class TranslationTest {

	private static I18NService i18n;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		i18n = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getI18NService();
	}

	private static OpenpagesLocale locale(String name, long n) {
		OpenpagesLocale locale = new OpenpagesLocale(name, "q" + (char) ('a' + n % 26) + (char) ('a' + n / 26 % 26),
				"" + (char) ('A' + n / 676 % 26) + (char) ('A' + n / 17576 % 26));
		locale.setNlsLanguage("TEST");
		locale.setNlsTerritory("TEST");
		return locale;
	}

	@Test
	public void localeGetsKeysAndTranslatedStrings() throws Exception {
		long n = System.nanoTime() / 1000;
		Date from = new Date(System.currentTimeMillis() - 60000);
		OpenpagesLocale english = i18n.getLocale("en_US");
		String key = "button.save." + n;
		i18n.putKeys(Arrays.asList(new I18NStringKey(key, new KeyCategoryId(1), "Save button", "Save", false)));
		OpenpagesLocale added = i18n.createLocale(locale("Test " + n, n));
		assertEquals("Test " + n, i18n.getLocale(added.getLocaleId()).getName());
		assertEquals("Save", i18n.getApplicationString(key, added.getLocaleId()).getTranslatedString());

		I18NApplicationString text = (I18NApplicationString) i18n.getApplicationString(key, added.getLocaleId()).clone();
		text.setTranslatedString("Speichern");
		i18n.updateString(text);
		assertEquals("Speichern", i18n.getApplicationString(key, added.getLocaleId()).getTranslatedString());
		assertEquals("Save", i18n.getApplicationString(key, english.getLocaleId()).getTranslatedString());
		i18n.disableLocale(added.getLocaleId());
		i18n.enableLocale(added.getLocaleId());
		assertTrue(i18n.getLocale(added.getLocaleId()).getIsEnabled());

		I18NAuditLogOptions options = new I18NAuditLogOptions();
		options.setType(1);
		boolean logged = false;
		for (Object o : i18n.getAuditLog(from, new Date(System.currentTimeMillis() + 60000), options)) {
			I18NAuditLog log = (I18NAuditLog) o;
			logged |= key.equals(log.getKey()) && "Speichern".equals(log.getNewValue()) && "Save".equals(log.getOldValue());
		}
		assertTrue("the translation is not in the audit log", logged);
	}

	@Test
	public void localeOfAnExistingNameIsRefused() throws Exception {
		long n = System.nanoTime() / 1000 + 7;
		i18n.createLocale(locale("Twin " + n, n));
		try {
			i18n.createLocale(locale("Twin " + n, n + 1));
			fail("a second locale of the same name was created");
		} catch (LocaleExistsException e) {
			assertEquals(-18008L, e.getErrorMessage().getErrorId().getId());
		}
	}
}
