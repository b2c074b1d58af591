/*
 * Validation runs in two stages. getValue first turns raw input, such as form text, into the Java
 * class of a data type. validateDataType then checks each converted value's class with isOfType
 * and treats any conversion failure as invalid. validateRequired decides presence on its own, and
 * validateMin and validateMax compare string lengths, numbers or dates against bounds. Text is
 * read with java.text formats for the caller's locale.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.NumberUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.i18n.OpenpagesLocale;
import com.prilaro.sdk.metadata.PropertyTypeConstants;

import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Checks and converts property values by the data type ids of PropertyTypeConstants. Text that a
 * user entered is read in that user's locale; typed values are kept, and numbers are converted to
 * the number class of the data type. A List holds the values of a multi-valued property, and each
 * of them is checked and converted on its own.
 */
public class DataTypeUtil
{
    private DataTypeUtil()
    {
    }

    /**
     * @return true when the string is neither null nor blank
     */
    public static boolean isGood(String s)
    {
        return StringUtil.isGood(s);
    }

    /**
     * A value is present when it is not null, not a blank String and not an empty collection.
     */
    public static boolean validateRequired(OpenpagesLocale locale, int type, Object value)
    {
        if (value instanceof String)
        {
            return isGood((String) value);
        }
        if (value instanceof Collection)
        {
            return !((Collection) value).isEmpty();
        }
        return value != null;
    }

    /**
     * An absent value passes (requiring one is validateRequired's job). Otherwise the value must
     * convert to the class of its data type, and a decimal must fit the stored precision.
     */
    public static boolean validateDataType(OpenpagesLocale locale, int type, Object value)
    {
        if (!validateRequired(locale, type, value))
        {
            return true;
        }
        try
        {
            // Conversion throws for text that does not parse, such as "abc" for an integer type,
            // and the catch below turns that into false.
            Object typed = getValue(locale, type, value);
            // A single value is wrapped in a list so that one loop checks both single and
            // multi-valued input.
            List values = typed instanceof List ? (List) typed : Collections.singletonList(typed);
            for (int i = 0; i < values.size(); i++)
            {
                if (!isOfType(type, values.get(i)))
                {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e)
        {
            return false;
        }
    }

    /**
     * Checks the class that getValue produced. A null element, which comes from blank text,
     * passes.
     */
    private static boolean isOfType(int type, Object value)
    {
        if (value == null)
        {
            return true;
        }
        switch (type)
        {
            case PropertyTypeConstants.INTEGER_TYPE:
            case PropertyTypeConstants.ENUM_TYPE:
                return value instanceof Integer;
            case PropertyTypeConstants.FLOAT_TYPE:
                // A decimal must also fit the stored precision, which validateDouble checks.
                return value instanceof Double && validateDouble(value);
            case PropertyTypeConstants.DATE_TYPE:
                return value instanceof Date;
            case PropertyTypeConstants.BOOLEAN_TYPE:
                return value instanceof Boolean;
            case PropertyTypeConstants.REFERENCE_TYPE:
                return value instanceof ObjectId;
            default:
                // A string type needs a String, and any type not listed above accepts every value.
                return !PropertyTypeConstants.STRING_TYPES.contains(type) || value instanceof String;
        }
    }

    /**
     * Converts a value to the class of its data type: Integer for integers and enum values, Double
     * for decimals, Date, Boolean, ResourceId for references. A blank String gives null, and text
     * that does not parse throws IllegalArgumentException (NumberFormatException for references).
     * Values of string and currency types are returned as given.
     */
    public static Object getValue(OpenpagesLocale locale, int type, Object value)
    {
        // Each element is converted on its own into a new ArrayList, so the caller's list stays
        // unchanged. An element that fails aborts the whole list with its exception.
        if (value instanceof List)
        {
            List values = (List) value;
            ArrayList result = new ArrayList();
            for (int i = 0; i < values.size(); i++)
            {
                result.add(getValue(locale, type, values.get(i)));
            }
            return result;
        }
        // Text of a string type is returned untouched, without trimming. Only the other types
        // parse text.
        if (value instanceof String && !PropertyTypeConstants.STRING_TYPES.contains(type))
        {
            String s = ((String) value).trim();
            if (s.length() == 0)
            {
                // Blank text stands for no value, so "  " for a date gives null.
                return null;
            }
            switch (type)
            {
                case PropertyTypeConstants.INTEGER_TYPE:
                case PropertyTypeConstants.ENUM_TYPE:
                case PropertyTypeConstants.FLOAT_TYPE:
                    // The locale's number format reads its grouping and decimal marks, so
                    // "1.234,5" in a German locale is 1234.5. Its result, a Long or a Double, is
                    // not returned here. The break lets it fall through to the Number branch
                    // below, which turns it into the data type's class.
                    value = parse(NumberFormat.getInstance(getJavaLocale(locale)), s);
                    break;
                case PropertyTypeConstants.DATE_TYPE:
                    DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, getJavaLocale(locale));
                    // Non-lenient, so an impossible date such as month 13 is rejected instead of
                    // rolled over.
                    format.setLenient(false);
                    return parse(format, s);
                case PropertyTypeConstants.BOOLEAN_TYPE:
                    return parseBoolean(s);
                case PropertyTypeConstants.REFERENCE_TYPE:
                    // Long.parseLong throws NumberFormatException for non-digits. Because that is
                    // a RuntimeException, validateDataType still returns false.
                    return new ResourceId(Long.parseLong(s));
                default:
                    return value;
            }
        }
        if (value instanceof Number)
        {
            Number number = (Number) value;
            if (type == PropertyTypeConstants.FLOAT_TYPE)
            {
                return new Double(number.doubleValue());
            }
            if (type == PropertyTypeConstants.INTEGER_TYPE || type == PropertyTypeConstants.ENUM_TYPE)
            {
                // Rejects a fraction: 2.5 has intValue 2, and 2.5 != 2.0, so it throws, while 3.0
                // becomes Integer 3. It also catches values beyond the int range: Long 3000000000
                // gives intValue -1294967296, which differs from 3.0E9, so it throws.
                if (number.doubleValue() != number.intValue())
                {
                    throw new IllegalArgumentException("Not an integer: " + value);
                }
                return new Integer(number.intValue());
            }
        }
        // Values already of another class, such as Date, Boolean or an id, and numbers for other
        // types come back unchanged.
        return value;
    }

    private static Locale getJavaLocale(OpenpagesLocale locale)
    {
        // A null locale falls back to the JVM's default, so parsing then follows the JVM's
        // settings.
        return locale == null ? Locale.getDefault() : locale.getJavaLocale();
    }

    /**
     * The whole text must parse, so "12abc" is rejected.
     */
    private static Object parse(Format format, String s)
    {
        // The position records how far parsing got. parseObject stops at the first bad character
        // without throwing, so "7x" reaches index 1 of 2.
        ParsePosition position = new ParsePosition(0);
        Object result = format.parseObject(s, position);
        if (result == null || position.getIndex() != s.length())
        {
            throw new IllegalArgumentException("Invalid value: " + s);
        }
        return result;
    }

    private static Boolean parseBoolean(String s)
    {
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equalsIgnoreCase("y"))
        {
            return Boolean.TRUE;
        }
        if (s.equalsIgnoreCase("false") || s.equalsIgnoreCase("no") || s.equalsIgnoreCase("n"))
        {
            return Boolean.FALSE;
        }
        throw new IllegalArgumentException("Invalid boolean: " + s);
    }

    /**
     * True for null (no value), an Integer, or a String that parses as an int.
     */
    public static boolean validateInteger(Object value)
    {
        if (value == null || value instanceof Integer)
        {
            return true;
        }
        if (value instanceof String)
        {
            try
            {
                // Not locale-aware and not trimmed, so "1,000" and " 5" are rejected here,
                // although getValue in an English locale accepts both.
                Integer.parseInt((String) value);
                return true;
            } catch (NumberFormatException e)
            {
                return false;
            }
        }
        return false;
    }

    /**
     * True for null (no value), or a number or numeric String that fits the stored precision: 16
     * digits, and no more decimal places than the database keeps (see NumberUtil.isValidNumber).
     */
    public static boolean validateDouble(Object value)
    {
        if (value instanceof Number)
        {
            // Any Number is widened to a Double before the precision check.
            return NumberUtil.isValidNumber(new Double(((Number) value).doubleValue()));
        }
        if (value == null || value instanceof String)
        {
            return NumberUtil.isValidNumber((String) value);
        }
        return false;
    }

    /**
     * @return true when the value (each value of a List) is at least min: the length of a string,
     *         the number or the date is compared
     */
    public static boolean validateMin(OpenpagesLocale locale, int type, Object value, Object min)
    {
        return isWithin(type, value, min, 1);
    }

    /**
     * @return true when the value (each value of a List) is at most max: the length of a string,
     *         the number or the date is compared
     */
    public static boolean validateMax(OpenpagesLocale locale, int type, Object value, Object max)
    {
        return isWithin(type, value, max, -1);
    }

    /**
     * sign is 1 for a minimum and -1 for a maximum, and the signed comparison must be 0 or more.
     * For a max of 5 and a value of 7, compare gives 1, times -1 is -1, so the check fails.
     */
    private static boolean isWithin(int type, Object value, Object bound, int sign)
    {
        if (value instanceof List)
        {
            List values = (List) value;
            for (int i = 0; i < values.size(); i++)
            {
                if (!isWithin(type, values.get(i), bound, sign))
                {
                    return false;
                }
            }
            return true;
        }
        // A missing value or a missing bound imposes no limit.
        if (value == null || bound == null)
        {
            return true;
        }
        // A string counts by its length.
        double actual = PropertyTypeConstants.STRING_TYPES.contains(type) ? value.toString().length() : toDouble(value);
        return sign * Double.compare(actual, toDouble(bound)) >= 0;
    }

    /**
     * A bound given as a String is a number in the stored form.
     */
    private static double toDouble(Object value)
    {
        // Dates compare by their milliseconds, so a bound for a date must also be a Date or a
        // millisecond number.
        if (value instanceof Date)
        {
            return ((Date) value).getTime();
        }
        if (value instanceof Number)
        {
            return ((Number) value).doubleValue();
        }
        return NumberUtil.stringToDouble((String) value, true).doubleValue();
    }
}
