package com.prilaro.sdk.i18n.util;

import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.i18n.OpenpagesLocale;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A class to handle formatting numbers for a given locale to and from a textual
 * format for display to users.
 * 
 */
public class I18NNumberFormatter 
extends I18NFormatter
{
  /**
   * The codes are not in display order (PERCENT is 3 and BIG_DECIMAL is 4). ABBREVIATED is
   * declared, but the constructor rejects it.
   */
  public static final int DISPLAY_PRECISION_ABBREVIATED = 0;
  public static final int DISPLAY_PRECISION_NO_DECIMAL = 1;
  public static final int DISPLAY_PRECISION_FULL = 2;
  public static final int DISPLAY_PRECISION_BIG_DECIMAL = 4;
  public static final int DISPLAY_PRECISION_PERCENT = 3;
  /**
   * This caps fraction digits for FULL and BIG_DECIMAL, which also force at least two. In English,
   * 1000 formats as "1,000.00" and 1/3 as "0.33333333".
   */
  private static final int SYSTEM_MAX_FRACTION_DIGITS = 8;
  
  private NumberFormat _numberFormat;
  public static Map _NUMBER_FORMATTERS = new HashMap();

  private I18NNumberFormatter(OpenpagesLocale locale, int displayPrecision)
    throws InvalidArgumentException
  {
    super(locale);

    switch (displayPrecision)
    {
    case DISPLAY_PRECISION_ABBREVIATED:
      // Abbreviated display is not supported.
      throw new InvalidArgumentException(-225);
    // The integer instance rounds half-even, so 2.5 formats as "2" and 3.5 as "4". Parsing stops
    // at the decimal separator.
    case DISPLAY_PRECISION_NO_DECIMAL:
      //Value: 1000
      _numberFormat = NumberFormat.getIntegerInstance(locale.getJavaLocale());
      break;
    case DISPLAY_PRECISION_FULL:
      //Value: 1000.22
      _numberFormat =
        NumberFormat.getNumberInstance(locale.getJavaLocale());
      _numberFormat.setMinimumFractionDigits(2);
      _numberFormat.setMaximumFractionDigits(SYSTEM_MAX_FRACTION_DIGITS);
      break;
    // The percent format multiplies by 100, so 0.25 formats as "25%", and "25%" parses back to
    // 0.25.
    case DISPLAY_PRECISION_PERCENT:
      //For our purposes, leave the typical percent logic in place.
      //Specifically, treat the DATA_RANGE as 0.0-1.0. Percentages
      //will not need to be scaled by 100 whenever they are output.
      _numberFormat = NumberFormat.getPercentInstance(locale.getJavaLocale());
      break;
      case DISPLAY_PRECISION_BIG_DECIMAL:
        _numberFormat =
          NumberFormat.getNumberInstance(locale.getJavaLocale());
        //Force big-decimal-ization of parsed strings.
        if(_numberFormat instanceof DecimalFormat)
        {
          ((DecimalFormat)_numberFormat).setParseBigDecimal(true);
        }
       _numberFormat.setMinimumFractionDigits(2);
       _numberFormat.setMaximumFractionDigits(SYSTEM_MAX_FRACTION_DIGITS);
        break;
    default:
      // This would be invalid display precision.
      throw new InvalidArgumentException(-210);
    }

    // Only the language-only French locale matches; fr_FR and fr_CA keep their own separators.
    // Under FULL, 1234.5 becomes "1 234,50". The cast assumes a DecimalFormat.
    if (locale.getJavaLocale().equals(Locale.FRENCH))
    {
      // For French, use a space as the grouping separator.
      DecimalFormat df = (DecimalFormat)_numberFormat;
      DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
      symbols.setGroupingSeparator(' ');
      df.setDecimalFormatSymbols(symbols);
    }
    
  }

  /**
   * Returns an instance of an I18N-capable number formatter for the given
   * locale and display precision. The displayPrecision argument defines how the
   * value is displayed, regardless of data range and internal representation.
   * 
   * @param locale
   *          an OpenpagesLocale object
   * @param displayPrecision
   *          an integer display precision value defining how the number is
   *          displayed
   * @return a I18N-capable number formatter
   * @throws InvalidArgumentException
   *           if the display precision prescribes abbreviated output or is
   *           invalid
   */
  public static I18NNumberFormatter getInstance(
    OpenpagesLocale  locale,
    int              displayPrecision
    )
    throws InvalidArgumentException
  {
    // The cache maps locale to (precision code to formatter), and formatters are shared between
    // callers. An invalid precision throws before anything is cached.
    Integer formatTypeKey = new Integer(displayPrecision);
    Map formatMap = (Map)_NUMBER_FORMATTERS.get(locale);
    I18NNumberFormatter objNumberFormat;
    if (formatMap != null)
    {
      objNumberFormat = (I18NNumberFormatter)formatMap.get(formatTypeKey);
      if (objNumberFormat == null)
      {
        objNumberFormat = new I18NNumberFormatter(locale, displayPrecision);
        synchronized (formatMap)
        {
          formatMap.put(formatTypeKey, objNumberFormat);
        }
      }
    }
    else
    {
      formatMap = new HashMap();
      objNumberFormat = new I18NNumberFormatter(locale, displayPrecision);
      synchronized (_NUMBER_FORMATTERS)
      {
        formatMap.put(formatTypeKey, objNumberFormat);
        _NUMBER_FORMATTERS.put(locale, formatMap);
      }
    }

    return objNumberFormat;
  }

  /**
   * Formats a <code>Nunber</code> into a localized string.
   * @param number a <code>Number</code> object
   * @return a localized number string
   */
  public String format(Number number)
  {
    synchronized (_numberFormat)
    {
      return _numberFormat.format(number);
    }
  }

  /**
   * Parses a localized string into a <code>Number</code> object.
   * @param source a localized string
   * @return a <code>Number</code> object corresponding to the input string
   * @throws ParseException if the string cannot be parsed
   */
  public Number parse(String source)
    throws ParseException
  {
    // Parsing starts at the beginning and ignores trailing text. ParseException is thrown only
    // when no number can be read at the start.
    synchronized (_numberFormat)
    {
      return _numberFormat.parse(source);
    }
  }

  /**
   * @return the minimum number of fraction digits of the backing format
   */
  public int getMinimumFractionDigits()
  {
    return _numberFormat.getMinimumFractionDigits();
  }

  /**
   * @return the maximum number of fraction digits of the backing format
   */
  public int getMaximumFractionDigits()
  {
    return _numberFormat.getMaximumFractionDigits();
  }

}
