/*
 * Turns a comma-separated exchange-rate stream into ExchangeRate objects, one per good line, each
 * built from the currency's current rate in CurrencyCache with the new rate value and an optional
 * start date. Faulty lines and unknown ISO codes are gathered while reading rather than thrown at
 * once, and are reported only after the whole stream has been read.
 */
package com.prilaro.sdk.admin.currency;

import com.prilaro.aurora.common.logging.LoggerFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Parses an input stream of an Exchange Rates file.
 */
public class ExchangeRateParser {
	private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2002, 2008.";
	
	public static List<ExchangeRate> getExchangeRates(InputStream is) throws ExchangeRateException {
		// Both formats are created on each call, so no SimpleDateFormat instance is shared between
		// threads.
		DateFormat shortDateFormat = new SimpleDateFormat("MM/dd/yyyy");
		DateFormat longDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		try{
			List<ExchangeRate> exchangeRates = new ArrayList<>();
			List<String>	invalidLines = new ArrayList<>();
			List<String>	invalidCodes = new ArrayList<>();
			
			String lineData = null;
			LineNumberReader lineReader = new LineNumberReader (new BufferedReader(new InputStreamReader(is)));
			
			while ((lineData=lineReader.readLine()) != null) {
				String isoCode = null;
				String rateStr = null;
				String startStr = null;
				
				StringTokenizer st = new StringTokenizer(lineData, ",");
				int numTokens = st.countTokens();
				
				// Three tokens mean code, rate and start date; two mean code and rate.
				// StringTokenizer skips empty fields, so a blank line gives zero tokens and is
				// recorded as invalid.
				switch (numTokens){
					case 3:
						isoCode = st.nextToken();
						rateStr = st.nextToken();
						startStr = st.nextToken();
						break;
					case 2:
						isoCode = st.nextToken();
						rateStr = st.nextToken();
						break;
					default:
						// After readLine, getLineNumber is the 1-based number of the line just
						// read.
						invalidLines.add( ""+lineReader.getLineNumber());
						continue;
				}
				Currency currency = CurrencyCache.getCurrency(isoCode);
				if (currency == null){
					// Each unknown code is listed only once, however many lines use it.
					if (!invalidCodes.contains(isoCode) ){
						invalidCodes.add(isoCode);
					}
					continue;
				}
				
				Double rate = null;
				try{
					rate = Double.valueOf(rateStr);
				}
				catch(NumberFormatException e){
					invalidLines.add(""+lineReader.getLineNumber());
					continue;
				}
				
				// Zero and negative rates are rejected.
				if (rate.doubleValue() <= 0){
					invalidLines.add(""+lineReader.getLineNumber());
					continue;
				}
				
				Date start = null;
				try{
					// The format with a time is tried first; a date-only value fails it and falls
					// back to the short format.
					if (startStr != null){
						start = longDateFormat.parse(startStr);
					}
				}
				catch(ParseException pe){
					try {
						if (startStr != null){
							start = shortDateFormat.parse(startStr);
						}
					}
					catch(ParseException pe2){
						invalidLines.add(""+lineReader.getLineNumber());
						continue;
					}
				}
				
				ExchangeRate oldRate = CurrencyCache.getCurrentExchangeRate(currency.getCurrencyId());

				// Id, currency, base currency and creator are copied from the current rate; the
				// end date is null, so getIsCurrent returns true.
				ExchangeRate newRate = new ExchangeRate(
					oldRate.getExchangeRateId(),
					oldRate.getCurrencyId(),
					oldRate.getBaseCurrencyId(),
					rate.doubleValue(),
					null,
					null,
					oldRate.getCreatedBy()
				);
				
				// With no start column, the as-of date stays null.
				if (start != null){
					newRate.setAsOfDate(start);
				}
				
				exchangeRates.add(newRate);
			}
			
			// Line errors take precedence; unknown codes are reported only when every line parsed.
			if (invalidLines.size() > 0){
				throw new ExchangeRateException(ExchangeRateException.INVALID_DATA_IN_FILE, invalidLines.toString());
			}
			else{
				if (invalidCodes.size() > 0){
					throw new ExchangeRateException(ExchangeRateException.ISO_CODES_NOT_FOUND, invalidCodes.toString());
				}
			}
			return exchangeRates;
		}
		catch (IOException ioe){
			// Rates parsed before the read failure are discarded.
			LoggerFactory.getLogger().error("Error reading Exchange Rates File:", ioe);
			throw new ExchangeRateException(ExchangeRateException.INVALID_FILE, "");
		}		
	}
}
