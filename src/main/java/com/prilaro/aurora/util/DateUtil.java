package com.prilaro.aurora.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The formatters are static and shared. setDefaultFormat, dateToString(date, format) and
 * stringToDate(str, format) all replace the default formatter, so later one-argument calls use the
 * last pattern set.
 */
public class DateUtil {
	protected static ArrayList availableFormats=new ArrayList();
	private static final String iniFile="com/prilaro/aurora/util/dateformats.ini";
	private static boolean initialized=false;
  
	private static Date initTime;    
	// Function initializes array "availableFormats" from listing of INI file.
	// INI file should be a list of date formats, where one date format is
	// listed per line. Empty lines and lines starting with "#" are skipped.
	// Reads DateUtil.iniFile again if not yet initialized or if it is at least 5 seconds since last initialization
	// Java properties will not work here because multiple date formats with the
	// same prefix may be needed.
  
	protected static void init() {
		try {
			// Reloads at most once every 5 seconds: calls at 0 s and 3 s read the file once, and a
			// call at 6 s reads it again.
			if (!initialized || (initTime == null) || (System.currentTimeMillis() - initTime.getTime() >= 5000)){
				initTime = new Date();

				ClassLoader	classLoader =  new DateUtil().getClass().getClassLoader();
				InputStream is =  classLoader.getResourceAsStream(iniFile);
				// A missing resource is caught below. The message is printed and the list keeps
				// its previous contents.
				if (is == null) {
					IOException ioe=new IOException("Resource \""+iniFile+"\" not found.");
					throw ioe;
				}
      
				// Cleared first so that a reload does not duplicate patterns. A read error partway
				// through leaves a partial list.
				availableFormats.clear();
				BufferedReader br=new BufferedReader(new InputStreamReader(is));
      
				while (true) {
					String readLine=br.readLine();
					if (readLine==null)
						break;
					readLine=readLine.trim();
					if (readLine.length()==0 || readLine.startsWith("#"))
						continue;
      			
					// File order is the trial order in format and getDate. The first pattern that
					// parses wins, so more specific patterns must come first.
					availableFormats.add(readLine);
				}
				br.close();
				initialized=true;
			}
		}catch(Exception e) {
			System.out.println("Failed to initialize available date formats from INI file.");
		}
	}
    
	private static SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.US);
  private static SimpleDateFormat rangeFormatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", java.util.Locale.US);
	private static SimpleDateFormat internationalFormatter =
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",	Locale.ROOT);
   
	public static void setDefaultFormat(String format) {
		formatter = new SimpleDateFormat(format, java.util.Locale.US);
	}

	public static String dateToString(Date date) {
		return formatter.format(date);    	
	} 

	public static String dateToStringNoTimezone(Date date) {
		return rangeFormatter.format(date);
	}

	public static String dateToString(Date date,String format) {
		formatter = new SimpleDateFormat(format, java.util.Locale.US);
		return formatter.format(date);    	
	} 

	/**
	 * Tries the default formatter, then "yyyy-MM-dd HH:mm:ss". If both fail it returns the current
	 * time, not null.
	 */
	public static Date stringToDate(String str) {
		try {
			return formatter.parse(str);      
		} catch (Exception e) {
						
			try {
				return internationalFormatter.parse(str);
			}
			catch (Exception e2) {
				return new Date();
			}
		}
	}

	/**
	 * Unlike the one-argument form, returns null on failure. It also replaces the shared default
	 * formatter.
	 */
	public static Date stringToDate(String str,String format) {
		try {
			formatter = new SimpleDateFormat(format, java.util.Locale.US);    
			return formatter.parse(str);      
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The fallback parses a string that carries a zone, then shifts it by the zone difference so
	 * the wall-clock time is kept. "12:00 GMT+01:00" with a UTC default parses to 11:00 UTC, and
	 * the +1 h delta gives 12:00 UTC.
	 */
	public static Date stringToDateNoTimezone(String str) {
		try {
				return rangeFormatter.parse(str);
		} catch (ParseException pe) {
			try {

				// Fall back to a string with a timezone and shift the result by the
				// difference between the parsed timezone and the default timezone
				SimpleDateFormat pre73Formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.US);
					Date value = pre73Formatter.parse(str);
					int delta = pre73Formatter.getTimeZone().getOffset(value.getTime()) - 
					TimeZone.getDefault().getOffset(value.getTime());
					return new Date(value.getTime() + delta);
				} catch (Exception e2) {
					return new Date();
			}
		}
	}

	public static String format(String dateString,String requiredPattern) {
		// might try to re-init, depends on logic in init()
		init();
    	
		String formattedDate = null;
		String currentPattern=null;
      
		// A ParsePosition parse succeeds on a matching prefix and ignores trailing text, so a
		// short pattern listed first can shadow longer ones.
		for (int i=0;i<availableFormats.size();i++) {
			try {
				String	fm=(String) availableFormats.get(i);
				SimpleDateFormat sd=new SimpleDateFormat(fm, java.util.Locale.US);
				if (sd.parse(dateString,new ParsePosition(0))!=null) {
					currentPattern=fm;
					break;
				}
			}
			catch (Exception e) { }
		}

		// Any failure, including no matching pattern, prints the stack trace and returns null.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(currentPattern, java.util.Locale.US);
			Date date=sdf.parse(dateString, new ParsePosition(0));
			sdf.applyPattern(requiredPattern);
			formattedDate = sdf.format(date);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return formattedDate;
	}
  
  
	public static Date getDate(String dateString) {
		// might try to re-init, depends on logic in init()
		init();
    	
		String currentPattern=null;
      
		for (int i=0;i<availableFormats.size();i++) {
			try {
				String	fm=(String) availableFormats.get(i);
				SimpleDateFormat sd=new SimpleDateFormat(fm, java.util.Locale.US);
				if (sd.parse(dateString,new ParsePosition(0))!=null) {
					currentPattern=fm;
					break;
				}
			}
			catch (Exception e) { }
		}

		// As in format, a failure prints the trace and returns null.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(currentPattern, java.util.Locale.US);
			return sdf.parse(dateString, new ParsePosition(0));
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Returns null when the string does not parse. It ignores trailing text and leaves the shared
	 * formatter unchanged.
	 */
	public static Date getDate(String dateString,String format) {
			SimpleDateFormat sdf = new SimpleDateFormat(format, java.util.Locale.US);
			return sdf.parse(dateString, new ParsePosition(0));
		
	}

	public static void main(String[] args) {
		// arguments: date string and required pattern
		System.out.println(format(args[0],args[1]));
		System.out.println(getDate(args[0]));
	}
    
	/* This method returns month String given month in Integer as arguement.*/
	public static String getMonthString3(int month) {
		String mStr = "";
		switch (month) {
			case 0:
				mStr = "JAN";
				break;
			case 1:
				mStr = "FEB";
				break;
			case 2:
				mStr = "MAR";
				break;
	      	case 3:
	    	  	mStr = "APR";
	      		break;
	      	case 4: 
	      		mStr = "MAY";
	      		break;
	      	case 5:
	      		mStr = "JUN";
	      		break;
	      	case 6:
	      		mStr = "JUL";
	      		break;
	      	case 7:
	      		mStr = "AUG";
	      		break;
	      	case 8:
	      		mStr = "SEP";
	      		break;
	      	case 9:
	      		mStr = "OCT";
	      		break;
	      	case 10:
	      		mStr = "NOV";
	      		break;
	      	case 11:
	      		mStr = "DEC";
	      		break;
        default:
      }
      return mStr;
	}
    /**
     * This method checks whether a date if after the current system Date.
     * @param date Date value to test against system date.
     * @return true if the passed data is more than the system date else false
     */
    public static boolean isDateAfterSystemDate(Date date){
    	// Compares against the moment of the call to the millisecond, so an equal time returns
    	// false. Null returns false.
    	Calendar systemCal = Calendar.getInstance();
    	Calendar givenCal = Calendar.getInstance();
    	if ( date != null){
        	givenCal.setTime(date);
        	return givenCal.after(systemCal);
    	}else
    		return false;
    }   
    /**
     * @return the current date of the system
     */
    
    public static Date todaysDate(){
    	return Calendar.getInstance().getTime();
    }
}
