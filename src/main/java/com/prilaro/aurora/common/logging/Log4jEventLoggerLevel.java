package com.prilaro.aurora.common.logging;

import org.apache.log4j.Level;

/**
 * Adds the TERSE, VERBOSE, AUDIT and TRACE levels. In log4j a larger value is more severe, so the
 * values below fix where each level passes a threshold.
 */
public class Log4jEventLoggerLevel extends Level {

    /**
     * TERSE equals DEBUG (10000). VERBOSE and TRACE share 9000, and AUDIT (51000) sits above FATAL
     * (50000).
     */
    static final int TERSE_INT = 10000;
    static final int VERBOSE_INT = 9000;
    static final int AUDIT_INT = 51000;
    static final int TRACE_INT = 9000;

    private static String TERSE_STR = "TERSE";
    private static String VERBOSE_STR = "VERBOSE";
    private static String AUDIT_STR = "AUDIT";
    private static String TRACE_STR = "TRACE";

    public static Level TERSE = new Log4jEventLoggerLevel(TERSE_INT, TERSE_STR, 0);
    public static Level VERBOSE = new Log4jEventLoggerLevel(VERBOSE_INT, VERBOSE_STR, 0);
    public static Level AUDIT = new Log4jEventLoggerLevel(AUDIT_INT, AUDIT_STR, 0);
    public static Level TRACE = new Log4jEventLoggerLevel(TRACE_INT, TRACE_STR, 0);

    protected Log4jEventLoggerLevel(int level, String strLevel, int syslogEquiv) {
        super(level, strLevel, syslogEquiv);
    }

    /**
     * Converts a level name into a Level, checking the custom level names first
     * and falling back to the standard log4j levels.
     */
    public static Level toLevel(String sArg, Level defaultValue) {

        if (sArg == null) {
            return defaultValue;
        }

        // Names match case-insensitively. Unmatched names go to log4j's parser, which returns
        // defaultValue for unknown text.
        String stringVal = sArg.toUpperCase();

        if (stringVal.equals(TERSE_STR)) {
            return TERSE;
        }
        if (stringVal.equals(VERBOSE_STR)) {
            return VERBOSE;
        }
        if (stringVal.equals(AUDIT_STR)) {
            return AUDIT;
        }
        if (stringVal.equals(TRACE_STR)) {
            return TRACE;
        }
        return Level.toLevel(sArg, defaultValue);
    }

    /**
    * Converts a level value into a Level, checking the custom levels first
    * and falling back to the standard log4j levels.
    * @throws IllegalArgumentException
    */
    public static Level toLevel(int i) throws IllegalArgumentException {

        // 10000 yields TERSE here rather than DEBUG, and 9000 yields VERBOSE. Other values go to
        // log4j's own mapping.
        switch (i) {
            case VERBOSE_INT:
                return VERBOSE;
            case TERSE_INT:
                return TERSE;
            case AUDIT_INT:
                return AUDIT;
        }
        return Level.toLevel(i);
    }
}
