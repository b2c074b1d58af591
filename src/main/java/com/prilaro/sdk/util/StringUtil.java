/*
 * Builds a random string of the requested length from uppercase letters and digits, partly drawn
 * from the current time.
 */
package com.prilaro.sdk.util;

public final class StringUtil extends com.prilaro.aurora.util.StringUtil {


	public static String generateRandom(int length) {
		  String digits = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

		  String s = "";
		  long time = System.currentTimeMillis();
		  // Writes the current millisecond time in base 36, most significant digit first; for 37,
		  // 37%36=1 gives "B", then 1 gives another "B", so "BB".
		  for ( ; time >= 1; time /= 36) {
		    int m = (int)(time % 36);
		    s = digits.charAt(m) + s;
		  }

		  char[] ch = new char[length];
		  int c = 65;
		  int r1=0 ;
		  for (int i=0; i<length; i++) {
			  // Each position picks one of three sources: a letter from 65 to 90, a character of
			  // the time string, or a digit from 48 to 57.
			  r1=(int)(Math.random() * 3);
			  switch (r1) {
			    case 0: c = 65 + (int)(Math.random() * 26);break;
			    case 1:c = s.charAt( (int)(Math.random() * s.length()) );break;
			    case 2: c = 48 + (int)(Math.random() * 10);break;
			  }
		    ch[i] = (char)c;
		  }


		  return new String(ch);
		}
}
