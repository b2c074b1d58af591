/*
 * Builds an error code from the current millisecond time written in base 36 over A–Z0–9. It then
 * pads the code with random characters from the same set up to 12 characters.
 */
package com.prilaro.aurora.util;

public class ErrorHandlingUtil {
  private static final int ERROR_CODE_LENGTH = 12;
  
  public static String getUniqueErrorNumber()    {
    String template = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    String s = "";
    long time = System.currentTimeMillis();
    int len = 0;
    while (time >= 1)
    {
        // Digit value 0 maps to 'A', so a time of 37 would give "BB".
        s = template.charAt((int)(time % 36)) + s;
        time /= 36;
        len++;
    }
    // pad with random characters up to ERROR_CODE_LENGTH
    for (int i  = len;i < ERROR_CODE_LENGTH; i ++)
    {
        int index = (int)(Math.random () * 36);
        s += template.charAt(index);
    }
    return s;
  }
}
