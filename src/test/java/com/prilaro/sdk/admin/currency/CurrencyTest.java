/*
 * Drives the administration service's currency calls. It adds, enables, renames and looks up
 * currencies, stores exchange rates for past dates, and reads the rate in force on a given date.
 * It converts a currency field of a new file into the base currency, and checks that a duplicate
 * ISO code or a rate for an unknown currency is refused. The static services come from one
 * administrator session opened before the tests, and each test takes names and ISO codes from the
 * current time.
 */
package com.prilaro.sdk.admin.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.repository.CurrencyProperty;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.ResourceTypeId;
import com.prilaro.sdk.repository.SubResourceTypeId;
import com.prilaro.sdk.repository.Version;
import com.prilaro.sdk.repository.VisibilityTypeId;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Currencies are added and enabled, exchange rates set for dates and read back for a date; a
 * duplicate ISO code and a rate for an unknown currency are refused.
 */
public class CurrencyTest {

	/**
	 * One day in milliseconds, 86,400,000. The long literal keeps products such as 30 * DAY =
	 * 2,592,000,000 from overflowing int.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	private static AdminService admin;
	private static MetaDataService metadata;
	private static RepositoryService repository;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		admin = session.getAdminService();
		metadata = session.getMetaDataService();
		repository = session.getRepositoryService();
	}

	/**
	 * Every test currency gets the same symbol and two fraction digits; only the name and ISO code
	 * differ.
	 */
	private static Currency currency(String name, String isoCode) {
		Currency currency = new Currency();
		currency.setName(name);
		currency.setIsoCode(isoCode);
		currency.setSymbol("¤");
		currency.setFractionDigits(2);
		return currency;
	}

	private static String isoCode(long n) {
		// Writes n in base 26 as three letters, lowest digit first: n = 27 gives "BBA" and n = 0
		// gives "AAA". The first letter is n mod 26, so n, n + 1, n + 2 and n + 3 always give
		// different codes.
		return "" + (char) ('A' + n % 26) + (char) ('A' + n / 26 % 26) + (char) ('A' + n / 676 % 26);
	}

	private static ExchangeRateSummary rate(CurrencyId currencyId, double value, Date asOf) {
		ExchangeRateSummary rate = new ExchangeRateSummary();
		rate.setCurrencyId(currencyId);
		rate.setRate(value);
		rate.setAsOfDate(asOf);
		return rate;
	}

	@Test
	public void currenciesGetRatesForDates() throws Exception {
		// Microseconds, so names and codes change from run to run.
		long n = System.nanoTime() / 1000;
		Currency first = admin.addCurrency(currency("First " + n, isoCode(n)));
		Currency second = admin.addCurrency(currency("Second " + n, isoCode(n + 1)));
		// A newly added currency starts disabled until enableCurrency is called.
		assertFalse(first.getIsEnabled());
		admin.enableCurrency(first.getCurrencyId());
		assertTrue(admin.getCurrency(isoCode(n)).getIsEnabled());
		assertEquals("Second " + n, admin.getCurrency(second.getCurrencyId()).getName());
		// The rename is made on a clone, so it reaches the stored currency only through
		// updateCurrency.
		second = (Currency) second.clone();
		second.setName("Renamed " + n);
		admin.updateCurrency(second);
		assertEquals("Renamed " + n, admin.getCurrency(second.getCurrencyId()).getName());

		Date lastMonth = new Date(System.currentTimeMillis() - 30 * DAY);
		Date lastWeek = new Date(System.currentTimeMillis() - 7 * DAY);
		admin.setExchangeRates(Arrays.asList(rate(first.getCurrencyId(), 1.25, lastMonth),
				rate(first.getCurrencyId(), 1.5, lastWeek), rate(second.getCurrencyId(), 0.8, lastWeek)));
		// The rate for a date is the latest one set on or before it. A day after lastMonth only
		// the 1.25 rate exists, while with no date the lastWeek rate of 1.5 comes back.
		assertEquals(1.25, admin.getExchangeRate(first.getCurrencyId(), new Date(lastMonth.getTime() + DAY)).getRate(), 1e-9);
		assertEquals(1.5, admin.getExchangeRate(first.getCurrencyId()).getRate(), 1e-9);
		// Rates are kept against the base currency, whose ISO code here is USD.
		assertEquals("USD", admin.getExchangeRate(second.getCurrencyId()).getBaseCurrencyISOCode());
		assertEquals(2, admin.getExchangeRateHistory(first.getCurrencyId()).size());
		try {
			// second has only the lastWeek rate, so no rate is in force at lastMonth and the
			// lookup fails with -11104.
			admin.getExchangeRate(second.getCurrencyId(), lastMonth);
			fail("a rate was found before the first rate of the currency");
		} catch (ExchangeRateException e) {
			assertEquals(-11104L, e.getErrorMessage().getErrorId().getId());
		}
	}

	/** A currency field of a new file is converted to the base currency at the currency's rate. */
	@Test
	public void currencyFieldIsConvertedAtTheCurrentRate() throws Exception {
		long n = System.nanoTime() / 1000;
		Currency local = admin.addCurrency(currency("Local " + n, isoCode(n + 3)));
		admin.enableCurrency(local.getCurrencyId());
		// The 1.5 rate is dated a day back, so it is already in force when the file is created.
		admin.setExchangeRates(Arrays.asList(rate(local.getCurrencyId(), 1.5, new Date(System.currentTimeMillis() - DAY))));
		ArrayList fields = new ArrayList();
		fields.add(new PropertyType("Cost", PropertyTypeConstants.CURRENCY_TYPE));
		BundleType group = new BundleType("Costs" + n, "costs", fields);
		group.setType(3);
		group = metadata.addBundleType(group);
		ContentType type = new ContentType();
		type.setName("Invoice" + n);
		type.setBundleTypes(new ArrayList(Arrays.asList(group)));
		type.setFileTypes(new ArrayList(Arrays.asList(metadata.getFileType(new FileTypeId(2)))));
		admin.setSystemAdministrationMode(true);
		try {
			type = metadata.addContentType(type);
		} finally {
			admin.setSystemAdministrationMode(false);
		}
		repository.createFolders(new ArrayList(Arrays.asList("/Invoices" + n)));
		Resource file = new Resource("invoice.txt", "an invoice", new ResourceTypeId(1), new SubResourceTypeId(1),
				repository.getResourceSummary("/Invoices" + n).getResourceId(), true, null, new FileTypeId(2),
				type.getContentTypeId(), null, new VisibilityTypeId(1), true);
		CurrencyProperty cost = new CurrencyProperty(metadata.getPropertyType(group.getBundleTypeId(), "Cost"));
		cost.setLocalAmount(new BigDecimal("100"));
		// The local code is the new currency's id, cast to int.
		cost.setLocalCode((int) local.getCurrencyId().getId());
		ArrayList values = new ArrayList(Arrays.asList(cost));
		ArrayList versions = new ArrayList(Arrays.asList(new Version("first", 4, new ArrayList(Arrays.asList(new Bundle(values, group))))));
		file.setVersions(versions);
		ResourceSummary created = repository.createResource(file, new ByteArrayInputStream("paid".getBytes("UTF-8")));
		CurrencyProperty read = (CurrencyProperty) repository.getResource(created.getResourceId(), true).getLatestVersion()
				.getBundle(group.getBundleTypeId()).getProperty("Cost");
		// The base amount is the local amount times the rate in force, 100 × 1.5 = 150, and the
		// rate used is stored beside it.
		assertEquals(150.0, ((Number) read.getBaseAmountProperty().getValue()).doubleValue(), 1e-9);
		assertEquals(1.5, ((Number) read.getExchangeRateProperty().getValue()).doubleValue(), 1e-9);

		// an amount in the base currency takes the base currency's own rate
		file.setName("own.txt");
		// Reuses the same file object under its new name with the code switched to USD. Because
		// the amount is already in the base currency, the stored base amount stays 100.
		cost.setLocalCode((int) admin.getCurrency("USD").getCurrencyId().getId());
		created = repository.createResource(file, new ByteArrayInputStream("paid".getBytes("UTF-8")));
		read = (CurrencyProperty) repository.getResource(created.getResourceId(), true).getLatestVersion()
				.getBundle(group.getBundleTypeId()).getProperty("Cost");
		assertEquals(100.0, ((Number) read.getBaseAmountProperty().getValue()).doubleValue(), 1e-9);
		try {
			// With a currency field now in the data model, the call to change the base currency is
			// refused.
			admin.setBaseCurrency(local.getCurrencyId());
			fail("the base currency was set while a currency field exists");
		} catch (com.prilaro.sdk.common.IllegalOperationException e) {
			assertEquals("OP-11202: Base currency not settable.", e.getMessage().split(" \\[")[0]);
		}
	}

	@Test
	public void duplicateIsoCodeAndUnknownCurrencyAreRefused() throws Exception {
		long n = System.nanoTime() / 1000;
		// isoCode(n + 2) is used twice, so the second add repeats the first one's code and is
		// refused with -11005.
		admin.addCurrency(currency("Third " + n, isoCode(n + 2)));
		try {
			admin.addCurrency(currency("Fourth " + n, isoCode(n + 2)));
			fail("a second currency with the same ISO code was added");
		} catch (CurrencyAlreadyExistsException e) {
			assertEquals(-11005L, e.getErrorMessage().getErrorId().getId());
		}
		try {
			// A currency id of -n, which this test never created, is refused with -11016 and no
			// rate is stored.
			admin.setExchangeRates(Arrays.asList(rate(new CurrencyId(-n), 2.0, new Date())));
			fail("a rate was set for an unknown currency");
		} catch (CurrencyNotFoundException e) {
			assertEquals(-11016L, e.getErrorMessage().getErrorId().getId());
		}
	}
}
