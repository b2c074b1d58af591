/*
 * Orders two Dates chronologically. When fuzzy matching is on, each side's time of day is cleared
 * first, so only the calendar day counts. Non-Date operands raise InvalidArgumentException(-201)
 * naming argument 1 or 2.
 */
package com.prilaro.sdk.i18n.util;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.i18n.OpenpagesLocale;

import java.util.Calendar;
import java.util.Date;

class I18NDateCollator
extends I18NCollator
{
  protected I18NDateCollator(OpenpagesLocale locale, boolean fuzzyMatch)
  {
    super(locale, fuzzyMatch);
  }

  @Override
  public int compare(Object obj1,
                     Object obj2)
    throws InvalidArgumentException
  {
    if (obj1 instanceof Date)
    {
      Date date1 = (Date)obj1;
      if (obj2 instanceof Date)
      {
        Date date2 = (Date)obj2;
        if (isFuzzyMatch())
        {
          // Each side gets its own Calendar in the default time zone. Two times on the same day,
          // such as 09:15 and 17:40, both become midnight and compare as 0.
          Calendar cal1 = Calendar.getInstance(getLocale().getJavaLocale());
          cal1.setTime(date1);
          truncateHoursMinutesSeconds(cal1);
          Calendar cal2 = Calendar.getInstance(getLocale().getJavaLocale());
          cal2.setTime(date2);
          truncateHoursMinutesSeconds(cal2);

          date1 = cal1.getTime();
          date2 = cal2.getTime();
        }

        return date1.compareTo(date2);
      }
      else
      {
        throw new InvalidArgumentException(-201, new ArgumentList(
            new Integer(2)));
      }
    }
    else
    {
      throw new InvalidArgumentException(-201, new ArgumentList(
          new Integer(1)));
    }
  }

  private void truncateHoursMinutesSeconds(Calendar cal)
  {
    // HOUR, HOUR_OF_DAY and AM_PM are all cleared because Calendar can rebuild the hour from
    // either HOUR with AM_PM or HOUR_OF_DAY.
    cal.clear(Calendar.HOUR);
    cal.clear(Calendar.HOUR_OF_DAY);
    cal.clear(Calendar.AM_PM);
    cal.clear(Calendar.MINUTE);
    cal.clear(Calendar.SECOND);
    cal.clear(Calendar.MILLISECOND);
  }
}
