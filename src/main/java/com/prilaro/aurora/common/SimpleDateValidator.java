package com.prilaro.aurora.common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * SimpleDateValidator validates date strings against the registered patterns,
 * tried in the order they were added. Once a matching pattern is found, the
 * parsed date is kept and can be formatted again with another pattern.
 * 
 */

public class SimpleDateValidator {
	/**
	 * Shared by every caller. Patterns are tried in the order they were added, so an earlier
	 * pattern wins when several would parse the same string.
	 */
	private static List _patternList = new ArrayList();
	/**
	 * Holds the date from the calling thread's last successful parse. A failed validate leaves it
	 * unchanged, and it stays null until the thread's first success.
	 */
	private static ThreadLocal<Date> _date = new ThreadLocal<Date>();
	
	//Initialize a string array with all months of an year 
	private static String[] month_array ={ "JAN", "FEB", "MAR", "APR",
		"MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
	/**
	 * Takes string date and returns true if recognizes its format
	 */
	public static boolean validate(String input) {
		boolean result = false;
		Iterator iter = _patternList.iterator();
		int i = 0;
		// Stops at the first pattern that parses. With no patterns registered, the result is
		// false.
		while (!result && iter.hasNext()) {
			SimpleDateFormat sdf = (SimpleDateFormat) iter.next();
			result = validateInternal(input, sdf);
			i++;
		}
		return result;
	}

	/**
	 * @param pattern
	 * @return date as string in requested format
	 */
	public static String getStringDate(String pattern) {
		// Formats the date kept by this thread's last successful validate, so a successful
		// validate must come first.
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		formatter.setLenient(false);
		return formatter.format(_date.get());
	}

	private static boolean validateInternal(String input, SimpleDateFormat sdf) {
		boolean result = false;
		try {
			// Any parse failure is swallowed and reported as false. parse reads from the start and
			// need not consume the whole string, so text after a matching prefix is accepted.
			Date date = ((SimpleDateFormat) sdf.clone()).parse(input);
			if (date == null) {
				result = false;
			} else {
				_date.set(date);
				result = true;
			}
		}
		catch (Exception e) {
		}
		return result;
	}

	/**
	 * creates a SimpleDateFormat object using the given pattern to a list and
	 * also sets the lenient to false
	 * 
	 * @param pattern
	 */
	public static void addPattern(String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setLenient(false);
		_patternList.add(sdf);
	}

	/**
	 * returns the Date object of the validated date string
	 * 
	 * @return Date
	 */
	public static Date get_date() {
		return _date.get();
	}

	/*
	 * Converts a date in "MMM dd, yyyy" format, or in MM/dd/yyyy format
	 * optionally followed by ":" and a time part (HH, HH:mm or HH:mm:ss),
	 * to timestamp format
	 * eg: Jan 05, 2008 --> 2008-01-05 00:00:00.000000000
	 * 03/07/2007:10:35:24 --> 2007-03-07 10:35:24.000000000
	 */
	public static String convertToTimestampFormat(String dateString) {
		StringBuffer dateTimeFormat;
		String value = dateString;
		String month;
		String date;
		String year;
		String timePart = "00:00:00.000000000";
		if (isMediumDateFormat(dateString)) {
			int dateStrLength = dateString.length();

			//Get month
			String mthStr = dateString.substring(0, 3);
			// Unknown month names give an empty string here.
			month = getMonth(mthStr);

			//get Year
			year = dateString.substring(dateStrLength - 4);

			//get date(day)
			int cIndex = dateString.indexOf(",");
			// The day is the text between index 4 and the comma, e.g. "Jan 5, 2008" gives "5",
			// padded below to "05".
			date = dateString.substring(4, cIndex);
			date = date.trim();
		} 
		else {
			String datePart;
			// The first colon separates date from time: "03/07/2007:10:35" gives "10:35", length
			// 5, which becomes "10:35:00.000000000". Other lengths are kept as given.
			int ds = dateString.indexOf(":");
			if (ds > 0) {
				datePart = dateString.substring(0, ds);
				timePart = dateString.substring(ds + 1);

				int timeLength = timePart.length();
				if (timeLength == 8) {
					timePart += ".000000000";
				} else if (timeLength == 5) {
					timePart += ":00.000000000";
				} else if (timeLength == 2) {
					timePart += ":00:00.000000000";
				}
			} else {
				datePart = dateString;
			}

			// The month is before the first slash and the year after the last: "3/7/2007" becomes
			// "2007-03-07".
			int fsIndex = datePart.indexOf("/");
			int lsIndex = datePart.lastIndexOf("/");
			month = datePart.substring(0, fsIndex);
			year = datePart.substring(lsIndex + 1);
			date = datePart.substring(fsIndex + 1, lsIndex);
		}

		if (date.length() == 1)
			date = "0" + date;
		if (month.length() == 1)
			month = "0" + month;

		dateTimeFormat = new StringBuffer();
		dateTimeFormat.append(year).append("-").append(month).append("-")
		.append(date).append(" ").append(timePart);
		value = dateTimeFormat.toString();
		return value;
	}

	/**Check if the dateformat's medium
	 * 
	 * @param dateString
	 * @return
	 */

	private static boolean isMediumDateFormat(String dateString) {
		boolean isMediumDate = true;
		// This parser is lenient, and MMM uses the default locale's month names.
		SimpleDateFormat sd = new SimpleDateFormat("MMM dd, yyyy");
		try {
			sd.parse(dateString);
		} catch (Exception exception) {
			isMediumDate = false;
		}
		return isMediumDate;
	}

	/**read Month name and return its numeric value
	 * 
	 * @param monthStr
	 */

	private static String getMonth(String monthStr) {
		String month = "";
		for (int i = 0; i < month_array.length; i++) {
			if (monthStr.equalsIgnoreCase(month_array[i])) {
				// The month number is 1-based and unpadded, e.g. "MAR" gives "3".
				month = String.valueOf(i + 1);
				break;
			}
		}
		return month;

	}
}
