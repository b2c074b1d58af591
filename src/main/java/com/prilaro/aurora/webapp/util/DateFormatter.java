/*
 * Formats dates for display and parses dates typed by users, using the locale and time zone held
 * by an AuroraLocale. Each method replaces a null AuroraLocale with a new default one. A null date
 * formats as "", and a null string parses to null. Parsing tries looser patterns in turn until one
 * fits.
 */
package com.prilaro.aurora.webapp.util;

import com.prilaro.aurora.webapp.common.session.AuroraLocale;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * A helper class for generating formatted dates for display in the UI. Dates are formatted in the medium date
 * style, either without time or with a long-style time.
 * 
 */

public class DateFormatter {
	public static String shortDate(Date date, AuroraLocale auroraLocale){
		if(date == null){
			return "";
		}
		if(auroraLocale == null){
			auroraLocale = new AuroraLocale();
		}
		// Uses medium date style with no time. Setting the time zone makes the shown day match the
		// user's zone, not the server's.
		DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, auroraLocale.getLocale());
		formatter.setTimeZone(auroraLocale.getTimeZone());
		String stringDate = formatter.format(date);
		return stringDate;
	}
	
	public static String shortDateTime(Date date, AuroraLocale auroraLocale){
		if(date == null){
			return "";
		}
		if(auroraLocale == null){
			auroraLocale = new AuroraLocale();
		}
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, auroraLocale.getLocale());
		formatter.setTimeZone(auroraLocale.getTimeZone());
		String stringDate = formatter.format(date);
		return stringDate;
	}
	
	public static Date parseDate(String stringDate, AuroraLocale auroraLocale) throws ParseException{
		
		if(stringDate == null){
			return null;
		}
		if(auroraLocale == null){
			auroraLocale = new AuroraLocale();
		}
		
		// The first try is a medium date plus a medium time, so text with seconds parses here.
		// Lenient mode rolls out-of-range fields over instead of rejecting them.
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, auroraLocale.getLocale());
		formatter.setLenient(true);
		formatter.setTimeZone(auroraLocale.getTimeZone());
		Date date = null;
		
		try {
			date = formatter.parse(stringDate);
		}
		catch (ParseException pe) {
			try {
				// Second try, for a time written without seconds.
				formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, auroraLocale.getLocale());
				formatter.setLenient(true);
				formatter.setTimeZone(auroraLocale.getTimeZone());
				date = formatter.parse(stringDate);
			}
			catch (ParseException pe2) {
				// Last try, a date alone. Its ParseException is not caught and goes to the caller.
				formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, auroraLocale.getLocale());
				formatter.setLenient(true);
				formatter.setTimeZone(auroraLocale.getTimeZone());
				date = formatter.parse(stringDate);
			}
		}			
		
		return date;
	}

}
