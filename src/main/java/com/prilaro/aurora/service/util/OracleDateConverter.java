package com.prilaro.aurora.service.util;

import com.prilaro.aurora.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * This class is used to convert between Oracle and
 * Java date representations.
 * In Java dates the hour is between 0 and 23 and
 * minutes and seconds are between 0 and 59
 * Oracle date format is dd-MMM-yyyy HH:mm:ss where
 * the hour is between 1 and 24 and minutes and seconds
 * are between 1 and 60
 *
 */
public class OracleDateConverter {

  /**
   * get the Oracle date representation of a java date
   * @param javaDate the java date in String format
   * @return the oracle date in String format
   */
  public static String getOracleDate(String javaDate) {
    Date date = DateUtil.getDate(javaDate);
    return getOracleDate(date);
  }

  /**
   * get the Oracle date representation of a java date
   * @param javaDate the java date in Date format
   * @return the oracle date in String format
   */
  public static String getOracleDate(Date javaDate) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(javaDate);
    
    // Takes hour, minute and second from the default time zone calendar.
    int hr = cal.get(Calendar.HOUR_OF_DAY);
    int mm = cal.get(Calendar.MINUTE);
    int ss = cal.get(Calendar.SECOND);

    //hrs can be between 1 and 24 in oracle
    if (hr == 0)
      hr = 24;

    // minutes and seconds can be up between 1 and 60
    mm++;
    ss++;

    // Example: 00:05:09 becomes "24:06:10", and 13:00:00 becomes "13:01:01".
    String shr = String.valueOf(hr);
    String smm = String.valueOf(mm);
    String sss = String.valueOf(ss);

    // Only one-digit values get a leading zero. 24 and 60 are already two digits.
    if (shr.length() == 1)
      shr = "0"+shr;
    if (smm.length() == 1)
      smm = "0"+smm;
    if (sss.length() == 1)
      sss = "0"+sss;

    // The date part comes from the unchanged javaDate, so hour 0 is written as 24 on the same day.
    String oraDate = DateUtil.dateToString(javaDate, "dd-MMM-yyyy");
    oraDate += " "+shr+":"+smm+":"+sss;
    return oraDate;
  }

  /**
   * get the Java date corresponding to an Oracle date
   * @param oraDate the oracle date in String format
   * @return the java date in Date format
   */
  public static Date getJavaDate(String oraDate) {


    // check minutes or seconds 60 :60
    while (true) {
      // Every ":60" becomes ":59". Example: "01-Jan-2004 10:60:60" becomes "01-Jan-2004 10:59:59".
      int pos60 = oraDate.indexOf(":60");
      if (pos60 == -1)
        break;
      oraDate = oraDate.substring(0,pos60)+":59"+ oraDate.substring(pos60+3);
    }

    // check hours 24  example: " 24:"
    while (true) {
      // " 24:" becomes " 00:". The leading space keeps this from matching minutes or seconds.
      int pos24 = oraDate.indexOf(" 24:");
      if (pos24 == -1)
        break;
      oraDate = oraDate.substring(0,pos24)+" 00:"+ oraDate.substring(pos24+4);
    }

    Date javaDate = DateUtil.getDate(oraDate);
    Calendar cal = Calendar.getInstance();
    cal.setTime(javaDate);
    // Only hour-0 times on the first day of a month move back one day (86,400,000 ms). Other dates
    // keep hour 0 as parsed.
    if ((cal.get(Calendar.HOUR_OF_DAY) == 0) && (cal.get(Calendar.DATE) == 1)) {
      // making sure midnight is the same day and not the next day
      javaDate = new Date(javaDate.getTime() - (24 * 60 * 60 * 1000L));
    }
    return javaDate;
  }
}
