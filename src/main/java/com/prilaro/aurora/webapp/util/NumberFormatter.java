/*
 * Formats and parses numbers and currency amounts with the grouping and decimal symbols of an
 * AuroraLocale's locale. A null AuroraLocale falls back to a new default one. Null input gives ""
 * when formatting and null when parsing.
 */
package com.prilaro.aurora.webapp.util;

import com.prilaro.aurora.webapp.common.session.AuroraLocale;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * A helper class for generating formatted numbers for display in the UI
 * 
 */

public class NumberFormatter {
	public static String formatLong(Long number, AuroraLocale auroraLocale){
		if(number == null){
			return "";
		}
		if(auroraLocale == null){
			auroraLocale = new AuroraLocale();
		}
		NumberFormat formatter = NumberFormat.getNumberInstance(auroraLocale.getLocale());
		String stringNumber = formatter.format(number.longValue());
		return stringNumber;
	}
	
	public static String formatDouble(Double number, AuroraLocale auroraLocale, int maxFractionDigits){
		if(number == null){
			return "";
		}
		if(auroraLocale == null){
			auroraLocale = new AuroraLocale();
		}
		NumberFormat formatter = NumberFormat.getNumberInstance(auroraLocale.getLocale());
		// Extra digits are rounded, not cut off: 3.14159 with maxFractionDigits 2 gives "3.14" in
		// a US English locale.
		formatter.setMaximumFractionDigits(maxFractionDigits);
		String stringNumber = formatter.format(number.doubleValue());
		return stringNumber;
	}
	
	public static String formatCurrency(Double number, AuroraLocale auroraLocale, int maxFractionDigits){
		if(number == null){
			return "";
		}
		if(auroraLocale == null){
			auroraLocale = new AuroraLocale();
		}
		// The currency instance adds the locale's currency symbol. For example, 1234.567 with 2
		// fraction digits gives "$1,234.57" in US English.
		NumberFormat formatter = NumberFormat.getCurrencyInstance(auroraLocale.getLocale());
		formatter.setMaximumFractionDigits(maxFractionDigits);
		String stringNumber = formatter.format(number.doubleValue());
		return stringNumber;
	}
	
	public static Long parseLong(String stringNumber, AuroraLocale auroraLocale) throws ParseException{
		
		if(stringNumber == null){
			return null;
		}
		if(auroraLocale == null){
			auroraLocale = new AuroraLocale();
		}
		
		NumberFormat formatter = NumberFormat.getNumberInstance(auroraLocale.getLocale());
		// Parsing stops at the decimal separator, so "1,234.9" gives 1234 in US English. The cast
		// below expects parse to return a Long when only the integer part is read.
		formatter.setParseIntegerOnly(true);
		Long number = (Long)formatter.parse(stringNumber);
		return number;
	}
	
	public static Double parseDouble(String stringNumber, AuroraLocale auroraLocale) throws ParseException{
		
		if(stringNumber == null){
			return null;
		}
		if(auroraLocale == null){
			auroraLocale = new AuroraLocale();
		}
		
		NumberFormat formatter = NumberFormat.getNumberInstance(auroraLocale.getLocale());
		// The fractional part is kept, so "1,234.9" gives 1234.9 in US English.
		formatter.setParseIntegerOnly(false);
		// parse returns a Long for whole numbers
		Double number = Double.valueOf(formatter.parse(stringNumber).doubleValue());
		return number;
	}

}
