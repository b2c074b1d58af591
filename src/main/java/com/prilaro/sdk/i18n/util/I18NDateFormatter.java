package com.prilaro.sdk.i18n.util;

import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.OperationNotSupportedException;
import com.prilaro.sdk.i18n.OpenpagesLocale;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A complete representation of a date format with a given locale. For a given
 * locale, the default date format can be returned, or an individual date style
 * can be requested for formatting and/or parsing.
 */
public class I18NDateFormatter 
extends I18NFormatter
{
  /**
   * NO_DATE and NO_TIME share the value -1, which means "omit" in whichever slot it is passed.
   */
  public static final int NO_DATE = -1;
  public static final int NO_TIME = -1;
  public static final int SHORT = DateFormat.SHORT;
  public static final int MEDIUM = DateFormat.MEDIUM;
  public static final int LONG = DateFormat.LONG;
  public static final int FULL = DateFormat.FULL;
  /**
   * SHORT_4Y is not a DateFormat constant. It means the locale's SHORT date pattern with a
   * four-digit year, and it is valid only as a date style with no time.
   */
  public static final int SHORT_4Y = 4;
  /**
   * Keyed by OpenpagesLocale. Each value is a map from "dateStyle:timeStyle" to a formatter, e.g.
   * "3:-1" for a SHORT date with no time.
   */
  private static Map _DATE_FORMATTERS = new HashMap();
  private DateFormat _internalDateFormat;
  private int _dateStyle;

  //Map objects to prevent long name lookups for every call of parse.
  private static final Map longMonths = new HashMap();
  private static final Map shortMonths = new HashMap();
  private static final Map longDays = new HashMap();
  private static final Map shortDays = new HashMap();
  // Map for StartDates
  private static final Map weekStartDays = new HashMap();
  
  /**
   * Set only for SHORT_4Y. These hold the start of SimpleDateFormat's two-digit-year window and
   * that year rounded down to a whole century.
   */
  private Date centuryCutoff;
  private int lowerCentury;  

  private I18NDateFormatter(OpenpagesLocale locale,
                            int dateStyle,
                            int timeStyle)
    throws InvalidArgumentException
  {
    super(locale);

    // Validate date and time style values. Only the value -1, NO_DATE or NO_TIME,
    // is used to specify that a date or time should not be formatted.
    if (!isValidStyle(dateStyle))
    {
      throw new InvalidArgumentException(-204);
    }
    if (!isValidStyle(timeStyle))
    {
      throw new InvalidArgumentException(-205);
    }
    // This is checked after style validation, so SHORT_4Y with a time style throws
    // OperationNotSupportedException rather than InvalidArgumentException.
    if(dateStyle == SHORT_4Y && timeStyle != NO_TIME)
    {
      //Short4Y should only ever be date-only.
      throw new OperationNotSupportedException();
    }

    // They have passed valid values.
    _dateStyle = dateStyle;
    if (dateStyle == SHORT_4Y)
    {
      initShort4Y(locale.getJavaLocale());
    }
    else
    {
      // timeStyle is tested first. getInstance rejects the pair where both are -1 before
      // construction, so that pair never reaches getDateInstance.
      if (timeStyle == NO_TIME){
        _internalDateFormat =
          DateFormat.getDateInstance(dateStyle, locale.getJavaLocale());
      }else if (dateStyle == NO_DATE){
        _internalDateFormat =
          DateFormat.getTimeInstance(timeStyle, locale.getJavaLocale());
      }
      else{
        _internalDateFormat =
          DateFormat.getDateTimeInstance(dateStyle,
                                         timeStyle,
                                         locale.getJavaLocale());
      }
    }
  }
  
  /**
   * Accepts -1 and the five style values. NO_TIME equals NO_DATE, so one check covers both.
   */
  private boolean isValidStyle(int style){
    if (style == NO_DATE || 
        style == SHORT ||
        style == SHORT_4Y || 
        style == MEDIUM ||
        style == LONG   ||
        style == FULL){
      return true;
    } else { 
      return false;
    }
  }

  /**
   * Returns an instance of this I18NDateFormatter class for the given locale
   * and date and time style values. Note that only these values are valid for
   * date and time style, as defined by the <code>java.text.DateFormat</code>
   * class:
   * <ul>
   * <li><code>I18NDateFormatter.NO_DATE</code></li>
   * <li><code>I18NDateFormatter.NO_TIME</code></li>
   * <li><code>I18NDateFormatter.SHORT</code></li>
   * <li><code>I18NDateFormatter.MEDIUM</code></li>
   * <li><code>I18NDateFormatter.LONG</code></li>
   * <li><code>I18NDateFormatter.FULL</code></li>
   * </ul>
   * 
   * @param locale
   *          an <code>OpenpagesLocal</code> object
   * @param dateStyle
   *          the prescribed style of date format style
   * @param timeStyle
   *          the prescribed style of time format style
   * @return an I18N-capable date formatter
   * @throws InvalidArgumentException
   *           if the date or time style is invalid or if they are both set to
   *           <code>NO_DATE</code> or <code>NO_TIME</code>.
   */
  public static I18NDateFormatter getInstance(OpenpagesLocale locale,
                                              int dateStyle,
                                              int timeStyle)
    throws InvalidArgumentException
  {
    // Determine if date formatter exists in map or not.
    String stylesKey = new StringBuilder(String.valueOf(dateStyle))
    .append(":")
    .append(timeStyle)
    .toString();

    // With both parts omitted there is nothing to format, so -206 is thrown before any cache
    // lookup.
    if ((dateStyle == NO_DATE) && (timeStyle == NO_TIME)){
      throw new InvalidArgumentException(-206);
    }
    
    // Constructor errors propagate before the put, so a rejected style combination is never
    // cached.
    Map stylesMap = (Map)_DATE_FORMATTERS.get(locale);
    I18NDateFormatter dateFormatter;
    if (stylesMap != null)
    {
      // Already have a current entry for a set of date styles for this locale.
      dateFormatter = (I18NDateFormatter)stylesMap.get(stylesKey);
      if (dateFormatter == null)
      {
        dateFormatter = new I18NDateFormatter(locale, dateStyle, timeStyle);
        synchronized (stylesMap)
        {
          stylesMap.put(stylesKey, dateFormatter);
        }
      }
    }
    else
    {
      // There is neither a matching date formatter nor a date styles map for
      // this locale.
      stylesMap = new HashMap();
      dateFormatter = new I18NDateFormatter(locale, dateStyle, timeStyle);
      synchronized (_DATE_FORMATTERS)
      {
        // Map of date styles
        stylesMap.put(stylesKey, dateFormatter);
        // Map of locales (each with a map of date style maps)
        _DATE_FORMATTERS.put(locale, stylesMap);
      }
    }

    return dateFormatter;
  }

  /**
   * Formats a <code>Date</code> object into a string suitable for display to
   * the user.
   * @return a formatted date string
   */
  public synchronized String format(Date inputDate)
  {
    return _internalDateFormat.format(inputDate);
  }

  /**
   * Returns a <code>Date</code> object resulting from parsing the specified
   * string. Note that the returned <code>Date</code> object will be in the
   * default time zone. No special processing is done with the date. The
   * <code>date</code> class itself is time-zone-neutral.
   * @param dateString
   *          the string to parse
   * @return a date representation of the input string (in the default time
   *         zone)
   * @throws ParseException
   *           if parsing fails
   */
  public synchronized Date parse(String dateString)
    throws ParseException
  {
    // Under SHORT_4Y, a year read literally as 0 to 99 is moved into the two-digit-year window;
    // other styles return the parse unchanged.
    Date date = _internalDateFormat.parse(dateString);
    if(_dateStyle == SHORT_4Y)
    {
      date = parseShort4Y(date);
    }
    return date;
  }
  
  /**
   * This method provides normal parsing, but will throw a ParseException
   * if the supplied date String is formatted in an inappropriate manner.
   * For example, parsing for Date style will allow "12/77/2000" to parse,
   * which strictParse will not allow.
   * 
   * @param dateString Format depends on Locate
   * @return date as a Date object.
   * @throws ParseException in the case of an inappropriate parsing
   */
  public synchronized Date strictParse(String dateString) throws ParseException, OperationNotSupportedException
  {
      
    // Other DateFormat types throw OperationNotSupportedException without attempting a parse.
    if(_internalDateFormat instanceof SimpleDateFormat)
    {
       SimpleDateFormat simpleDateFormat = (SimpleDateFormat) _internalDateFormat;
    
      // With leniency off, out-of-range fields such as month 77 in "12/77/2000" fail instead of
      // rolling over into later years.
      _internalDateFormat.setLenient(false);

      Date returnDate;
      try
      {
        // This goes through parse() so the SHORT_4Y year adjustment also applies to strict parses.
        returnDate = parse(dateString);
      }
      finally
      {
        // *****This MUST be set back to true!!!*****
        // Otherwise, lenient will remain false for _all_ uses of this format on
        // the host!
        _internalDateFormat.setLenient(true);
      }

      return returnDate;    
    }
    else
    {
      throw new OperationNotSupportedException();
    }
    
  }
  
  /**
   * Returns a string that contains the representation of this date format.
   * @return representation of this date format
   * @throws OperationNotSupportedException
   *           if the DateFormat Instance is not a SimpleDateFormat
   */
  public String toPattern()
    throws OperationNotSupportedException
  {
    if(_internalDateFormat instanceof SimpleDateFormat)
    {
      SimpleDateFormat simpleDateFormat = (SimpleDateFormat) _internalDateFormat;    
      // For SHORT_4Y this is the widened pattern, e.g. "M/d/yyyy" where the locale's SHORT pattern
      // is "M/d/yy".
      return simpleDateFormat.toPattern();
    }    
    else
    {
      throw new OperationNotSupportedException();
    }   
  }
  
  /**
   * Cached per locale. Callers receive the cached array itself. getMonths() yields 13 entries, and
   * the last is empty for Gregorian calendars.
   */
  public static String[] getAllMonthLongNames(OpenpagesLocale locale)
  {
    String[] rtn = null;
    
    rtn = (String[])longMonths.get(locale);
    if (rtn == null)
    {
      SimpleDateFormat sdf = 
        new SimpleDateFormat("MMMMM", locale.getJavaLocale());
      rtn = sdf.getDateFormatSymbols().getMonths();
      synchronized (longMonths)
      {
        longMonths.put(locale, rtn);
      }
    }
    return rtn;
  }
  
  public static String[] getAllMonthShortNames(OpenpagesLocale locale)
  {
    String[] rtn = null;
    
    rtn = (String[])shortMonths.get(locale);
    if (rtn == null)
    {
      SimpleDateFormat sdf =
        new SimpleDateFormat("MMM", locale.getJavaLocale());
      rtn = sdf.getDateFormatSymbols().getShortMonths();
      synchronized (shortMonths)
      {
        shortMonths.put(locale, rtn);
      }
    }
    return rtn;
  }
  
  /**
   * getWeekdays() is indexed by Calendar constants: element 0 is empty, then SUNDAY (1) through
   * SATURDAY (7).
   */
  public static String[] getWeekDayLongList(OpenpagesLocale locale)
  {
    String[] rtn = null;
    
    rtn = (String[])longDays.get(locale);
    if (rtn == null)
    {
      SimpleDateFormat sdf = 
        new SimpleDateFormat("EEEEE", locale.getJavaLocale());
      rtn = sdf.getDateFormatSymbols().getWeekdays();
      synchronized (longDays)
      {
        longDays.put(locale, rtn);
      }
    }
    return rtn;
  }
  
  public static String[] getWeekDayShortList(OpenpagesLocale locale)
  {
    String[] rtn = null;
    
    rtn = (String[])shortDays.get(locale);
    if (rtn == null)
    {
      SimpleDateFormat sdf = 
        new SimpleDateFormat("EEE", locale.getJavaLocale());
      rtn = sdf.getDateFormatSymbols().getShortWeekdays();
      synchronized (shortDays)
      {
        shortDays.put(locale, rtn);
      }
    }
    return rtn;
  }
  
  /**
   * Returns the Calendar constant as a string, e.g. "1" (Sunday) for Locale.US or "2" (Monday) for
   * Locale.FRANCE.
   */
  public static String getWeekStartDay(OpenpagesLocale locale)
  {
    String rtn = null;
    
    rtn = (String)weekStartDays.get(locale);
    if (rtn == null)
    {
      Calendar calendar = Calendar.getInstance(locale.getJavaLocale());
      rtn = Integer.toString(calendar.getFirstDayOfWeek());
      synchronized (weekStartDays)
      {
        weekStartDays.put(locale, rtn);
      }
    }
    return rtn;
  }

  /**
   * Initializes 4-digit year date formatter
   * @param locale the Java locale of the formatter
   */
  private void initShort4Y(Locale locale)
  {
    // The cast assumes the locale's SHORT date format is a SimpleDateFormat.
    SimpleDateFormat baseDateFormat =
      (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT, locale);
    String shortPattern = baseDateFormat.toPattern();
    // Only the first run of 'y' is examined. A run of exactly two is doubled ("yy" becomes
    // "yyyy"); any other length keeps the base format.
    Pattern p = Pattern.compile("y+");
    Matcher m = p.matcher(shortPattern);

    if (m.find())
    {
      String yStr = m.group(0);
      if (yStr.length() == 2)
      {
        //Replace 2 y's with 4 y's
        _internalDateFormat =
          new SimpleDateFormat(shortPattern.replace(yStr, 
                                        new StringBuilder(String.valueOf(yStr))
                                                          .append(yStr)
                                                          .toString()), 
                               locale);
      }
      else
      {
        //We are already a 4y date-pattern. So, don't recreate.
        _internalDateFormat = baseDateFormat;
      }
    }
    //We use the inherent cutoff generated by SimpleDateFormat to determine what 
    //century a 2-digit year means.
    centuryCutoff = ((SimpleDateFormat)_internalDateFormat).get2DigitYearStart();

    // lowerCentury is the cutoff's year rounded down to a whole century; a cutoff in 1945 gives
    // 1900.
    Calendar centuryCal = Calendar.getInstance(getLocale().getJavaLocale());
    centuryCal.setTime(centuryCutoff);

    lowerCentury = (centuryCal.get(Calendar.YEAR)/100)*100;
  }

  private Date parseShort4Y(Date defaultParsedDate)
  {
    //Assuming my patterns are the same, I don't need to worry about how the
    //Date has been parsed. This enables non-existent/non-must-have elements 
    //such as slash, etc. Presumably however, I do require the year at the end.

    //Inside a 100 year window, a 2-digit year needs to be in the lower (19)xx 
    //range. Outside that window, a 2-digit year needs to be in the higher 
    //(20)xx range.
    Calendar cal = Calendar.getInstance(getLocale().getJavaLocale());
    cal.setTime(defaultParsedDate);

    int year = cal.get(Calendar.YEAR);
    // A year above 99 was typed in full and is returned unchanged.
    if(year > 99)
    {
      return defaultParsedDate;
    }
    else
    {
      //Recalculate based on the cutoff date and the exact century it applies 
      //to.
      cal.add(Calendar.YEAR, lowerCentury);
      // Example: with a cutoff of 1945-06-01 and lowerCentury 1900, "30" gives 1930, which falls
      // before the cutoff and becomes 2030, while "50" gives 1950 and stays.
      if(cal.getTime().before(centuryCutoff))
      {
        cal.add(Calendar.YEAR, 100);
      }
    }
    //Return the correctly parsed Date
    return cal.getTime();
  }

  
}
