package com.prilaro.sdk.common;

import com.prilaro.aurora.service.persistence.PersistenceUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Utility class to do various operations on numbers.
 */ 
 
public class NumberUtil 
{
	/**
	 * Pattern with no grouping separators and up to nine fraction digits, with trailing zeros
	 * dropped. For example, 1234.5 gives "1234.5", 2.0 gives "2", and 0.1234567891 is rounded to
	 * "0.123456789".
	 */
	private static final String DECIMAL_FORMAT = "###0.#########";

	/**
	 * DecimalFormat is not thread-safe, so each thread gets its own instance from getFormatter
	 * instead of sharing one.
	 */
	private static ThreadLocal<DecimalFormat> threadLocalFormatter = new ThreadLocal<DecimalFormat>();

	/**
	 * numberToString.
	 * 
	 * @param number Number to be converted to a string.
	 * 
	 * @return Number as a string using the default format. 
	 */
	public static String numberToString(Number number)
	{
		if (number != null)
		{
			DecimalFormat formatter = getFormatter();
			// Every Number goes through doubleValue here, while the int and long overloads below
			// format the primitive directly.
			return formatter.format(number.doubleValue());
		}		
		// A null input gives null, not an exception.
		return null;
	}
	
	/**
	 * numberToString.
	 * 
	 * @param number int to be converted to a string.
	 * 
	 * @return Number as a string using the default format. 
	 */
	public static String numberToString(int number)
	{
		DecimalFormat formatter = getFormatter();
		return formatter.format(number);
	}

	/**
	 * numberToString.
	 * 
	 * @param number double to be converted to a string.
	 * 
	 * @return Number as a string using the default format. 
	 */
	public static String numberToString(double number)
	{
		// The boxed value is never null, so this always formats.
		Double newdouble = new Double(number);
		return numberToString(newdouble);
	}

	/**
	 * numberToString.
	 * 
	 * @param number long to be converted to a string.
	 * 
	 * @return Number as a string using the default format. 
	 */
	public static String numberToString(long number)
	{
		DecimalFormat formatter = getFormatter();
		return formatter.format(number);
	}
	
	/**
	 * stringToInteger converts a String to an Integer.  If the String cannot be
	 * converted to an Integer, null will be returned.
	 * 
	 * @param numberString String to convert to a Integer
	 * 
	 * @return Integer equivalent of the string, or null.
	 */
	public static Integer stringToInteger(String numberString)
	{
		return stringToInteger(numberString, false);
	}
	
	/**
	 * stringToInteger converts a String to an Integer.  If the String cannot be
	 * converted to an Integer, and strictMode is false, null will be returned.
	 * If in strictMode, a RuntimeException will be thrown.
	 * 
	 * @param numberString String to convert to a Integer
	 * 
	 * @return Integer equivalent of the string, or null.
	 */
	public static Integer stringToInteger(String numberString, boolean strictMode)
	{
		Number number = stringToNumber(numberString, strictMode);
		if (number != null)
		{
			// intValue drops any fraction, so "3.9" gives 3.
			number = new Integer(number.intValue());
		}
		return (Integer)number;
	}
	
	/**
	 * stringToDouble converts a String to a Double.  If the String cannot be
	 * converted to a Double, null will be returned.
	 * 
	 * @param numberString String to convert to a Double
	 * 
	 * @return Double equivalent of the string, or null.
	 */
	public static Double stringToDouble(String numberString)
	{
		return stringToDouble(numberString, false);
	}
	
	/**
	 * stringToDouble converts a String to a Double.  If the String cannot be
	 * converted to a Double, and strictMode is false, null will be returned.
	 * If in strictMode, a RuntimeException will be thrown.
	 * 
	 * @param numberString String to convert to a Double
	 * 
	 * @return Double equivalent of the string, or null.
	 */
	public static Double stringToDouble(String numberString, boolean strictMode)
	{
		Number number = stringToNumber(numberString, strictMode);
		if (number != null)
		{
			number = new Double(number.doubleValue());
		}
		return (Double)number;
	}
	
	/**
	 * stringToLong converts a String to a Long.  If the String cannot be
	 * converted to a Long, null will be returned.
	 * 
	 * @param numberString String to convert to a Long
	 * 
	 * @return Long equivalent of the string, or null.
	 */
	public static Long stringToLong(String numberString)
	{
		// There is no strict overload, so unparseable input here always gives null.
		Number number = stringToNumber(numberString);
		if (number != null)
		{
			number = new Long(number.longValue());
		}
		return (Long)number;
	}
	
	/**
	 * stringToNumber converts a String to a number.  If the String cannot be
	 * converted to a number, null will be returned.
	 * 
	 * @param numberString String to convert to a number
	 * 
	 * @return Number equivalent of the string, or null.
	 */
	public static Number stringToNumber(String numberString)
	{
		return stringToNumber(numberString, false);
	}
	
	/**
	 * stringToNumber converts a String to a number.  If the String cannot be
	 * converted to a number, and strictMode is false, null will be returned.
	 * If in strictMode, a RuntimeException will be thrown.
	 * 
	 * @param numberString String to convert to a number
	 * 
	 * @return Number equivalent of the string, or null.
	 */
	public static Number stringToNumber(String numberString, boolean strictMode)
	{
		try
		{
			DecimalFormat formatter = getFormatter();
			// parse reads the longest numeric prefix and ignores the rest, so "12abc" gives 12. It
			// returns a Long when the value fits and a Double otherwise.
			return formatter.parse(numberString);
		}
		catch (Exception e)
		{
			// Every failure, including a null string, reaches here. Lenient mode turns it into a
			// null result.
			if (strictMode)
			{
				throw new RuntimeException (e);
			}
			
			return null;
		}	
	}
	
	/**
	 * getFormatter returns the thread-specific number formatter.
	 * 
	 * @return DecimalFormat in use for this thread.
	 */
	private static DecimalFormat getFormatter()
	{
		DecimalFormat formatter = threadLocalFormatter.get();
		if (formatter == null)
		{
			// Locale.ENGLISH fixes '.' as the decimal separator whatever the JVM default locale
			// is, so formatting and parsing agree.
			formatter = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
			formatter.applyPattern(DECIMAL_FORMAT);
			threadLocalFormatter.set(formatter);
		}
		
		return formatter;
	}
	/**
	 * Tests if a string is a valid number.
	 * @param value String The value to be checked.
	 * @return boolean True if value is valid.
	 *         
	 */
	public static boolean isValidNumber(String value) 
	{
		// A null value counts as valid, but a zero-length string falls through to the final false.
		if (value == null)
		{
			return true;
		}
		// this checks if it is a valid number
		if (value != null && value.length() > 0) 
		{
			try 
			{
				// parseDouble also accepts forms like "1e5" and "NaN", so only the length checks
				// below limit these.
				Double.parseDouble(value);
			} 
			catch (NumberFormatException err) 
			{
				return false;
			}
			// Digits after the point are limited by the persistence layer's maximum decimal
			// places.
			int decIdx = value.indexOf(".");
			if (decIdx > -1)
				if (value.substring(decIdx + 1).length() > PersistenceUtil.getDataTypeUtil().getMaxDecimalPlaces())
					return false;
			// Allows 16 characters, plus one for a point and one for a leading minus. So
			// "-12345678901234.56" (18 characters) passes the length check.
			int maxChars = 16;
			if (decIdx > -1)
				maxChars += 1;
			if (value.charAt(0) == '-')
				maxChars += 1;
			if (value.length() > maxChars)
				return false;
			return true;
		}
		return false;
	}

	/**
	 * Tests if a Double is a valid number.
	 * @param value Double The value to be checked.
	 * @return boolean True if value is valid.
	 *         
	 */
	public static boolean isValidNumber(Double value) 
	{
		if (value == null)
		{
			return true;
		}
		// The value is first formatted with the pattern, without an exponent and with at most nine
		// fraction digits. 1e20 becomes 21 digits and so fails the length check.
		return isValidNumber(NumberUtil.numberToString(value));
	}
}
