/*
 * Holds the tab delimiter that separates the fields of formatted log lines.
 */
package com.prilaro.aurora.common.logging;

public class LogConstants
{
    public static String DELIMITER = "\t";

}
