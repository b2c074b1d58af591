/*
 * Builds tab-delimited log lines with class, method, title, timing and parameter fields, writes
 * them to SLF4J loggers, and performs one-time log4j setup from a properties file under the
 * OpenPages home directory. formalize turns the raw arguments into a pattern plus an argument
 * array, with formalizeParamList, escapeObject and escapeLogString rendering and escaping values.
 * The formalizeDebug, formalizeTrace and formalizeError entry points pass that result to a logger
 * and catch any Throwable, reporting it through LogLog instead. configure guards itself with the
 * isConfigured flag, so later calls do nothing.
 */
package com.prilaro.aurora.common.logging;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.sdk.common.AbstractObject;

import java.io.File;
import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggerRepository;
import org.slf4j.Logger;

/**
 * Method calls in this class should never result in an exception.  Keep that in mind when adding new method calls.
 */
public class LogUtils {

    /**
     * Resolved against the OpenPages home directory in configure.
     */
    private static final String loggingConfigurationFilePath = "/aurora/conf/auroralogging.properties";
    /**
     * Cut-off used when truncation is requested (debug output): a 250-character string keeps its
     * first 100 characters followed by "...".
     */
    private static final int StringDebugTruncatedLength = 100;
    /**
     * Cap applied even when truncation is not requested: a 20000-character value is logged as its
     * first 16384 characters followed by "...".
     */
    private static final int MaxStringDebugTruncatedLength = 16384;
    /**
     * Matches each tab, CR and LF so escapeLogString can replace them; a raw tab inside a value
     * would look like a field boundary, because DELIMITER is a tab.
     */
    private static Pattern escapePattern = Pattern.compile("[\t\r\n]",
                                                           Pattern.DOTALL|Pattern.MULTILINE);
    /**
     * Read and written only under the class lock in configure, and set only after configuration
     * finishes, so an exception during setup leaves it false and the next call retries.
     */
    private static boolean isConfigured = false;
    
    /**
     * SLF4J pattern with five {} placeholders for class, method, title, timing and params, joined
     * by DELIMITER; formalize may append further {} fields to it.
     */
    protected static final String LOG_FORMAT = 
        new StringBuilder("{}").append(LogConstants.DELIMITER).append("{}")         //  class, method
        .append(LogConstants.DELIMITER).append("{}")                                //  api title
        .append(LogConstants.DELIMITER).append("{}")                                //  timing
        .append(LogConstants.DELIMITER).append("{}").toString();                    //  params

    /**
     * The same five fields with MessageFormat indexes {0} to {4}; formalizeError uses it because
     * it builds the final string itself before calling the logger.
     */
    protected static final String MESSAGE_FORMAT = 
        new StringBuilder("{0}").append(LogConstants.DELIMITER).append("{1}")         //  class, method
        .append(LogConstants.DELIMITER).append("{2}")                                //  api title
        .append(LogConstants.DELIMITER).append("{3}")                                //  timing
        .append(LogConstants.DELIMITER).append("{4}").toString();                    //  params


    /**
     * Creates logs and then logs/debug under the home directory, then loads the properties file.
     * mkdir creates only the last directory level, so the logs step must come first. A failure in
     * either step is printed to standard output and setup continues.
     */
    public synchronized static void configure() {
        if (isConfigured) {
            return;
        }
        
        try {
            File logsDir = new File(AuroraEnv.getOpenpagesHomeDir() + "/aurora/logs");
            if(logsDir.isDirectory() == false) {
                logsDir.mkdir();
            }
        } catch(Exception e) {
            System.out.println("WARNING!!! Error creating the logs subdirectory!");
        }

        try {
            File logsDir = new File(AuroraEnv.getOpenpagesHomeDir() + "/aurora/logs/debug");
            if(logsDir.isDirectory() == false) {
                logsDir.mkdir();
            }
        } catch(Exception e) {
            System.out.println("WARNING!!! Error creating the logs/debug subdirectory!");
        }
        configure(AuroraEnv.getOpenpagesHomeDir() + loggingConfigurationFilePath);
        isConfigured = true;
    }

    /**
     * Clearing an existing log4j Hierarchy drops loggers and appenders left by an earlier
     * configuration. configureAndWatch then loads the file and keeps re-reading it when it
     * changes.
     */
    private synchronized static void configure(String configurationFile) {
        LoggerRepository repository = LogManager.getLoggerRepository();

        if(repository instanceof Hierarchy) {

            // if it IS a hierarchy, clear it
            
            ((Hierarchy) repository).clear();
        }
        PropertyConfigurator.configureAndWatch(configurationFile);
    }

    /**
     * Renders args as name/value pairs: even indexes open a brace and add " = ", odd indexes close
     * it. For example, {"id", 7, "name", null} becomes "{id = 7} {name = } ", because a null entry
     * adds nothing. Null or empty args give an empty string.
     */
    private static String formalizeParamList(Object[] args, boolean needTruncate) {
        StringBuilder param = new StringBuilder();
        if(args != null && args.length > 0) {  
            boolean even = true;
            for(int i = 0; i < args.length; i++) {
                if(even) {
                    param.append("{");
                }
                param.append(args[i] == null ? "" : escapeObject(args[i], needTruncate));
                if(even && args[i] != null) {
                    param.append(" = ");
                } else {
                    param.append("} ");
                }
                even = !even;
            }
        }
        return param.toString();
    }

    public static Object[] formalize(String className, String methodName, String title, Long timing, boolean needTruncate, Object[] params, Object[] extendedTrace) {
        return formalize(className, methodName, title, timing, needTruncate, params, extendedTrace, LOG_FORMAT);
    }

    /**
     * Returns a two-element array holding the pattern string and its argument array. Each
     * extendedTrace pair adds a tab, an optional "key=" label and a {} placeholder: for {"rows",
     * 3, "ms", 12} the pattern gains "rows={}" and "ms={}" fields, and 7 arguments are returned.
     * The integer division drops an odd trailing element. Only params and the extended values are
     * escaped; class, method and title pass through as given.
     */
    public static Object[] formalize(String className, String methodName, String title, Long timing, boolean needTruncate, Object[] params, Object[] extendedTrace, String template) {
        String format = template;
        Object[] logObjects = null;   // Message arguments
        String paramList = formalizeParamList(params, needTruncate);
        if(extendedTrace != null && extendedTrace.length != 0) {
            int messageArgsLength = extendedTrace.length / 2;
            logObjects = new Object[5 + messageArgsLength];
            logObjects[0] = className;           // {0, string, string.getClass()}
            logObjects[1] = methodName;          // {1, string, string.getClass()}
            logObjects[2] = title;               // {2, string, string.getClass()}
            // A null timing becomes an empty string so its placeholder still receives a value.
            logObjects[3] = timing == null ? "" : timing; // {3, number, long.getClass()} if timing=null, then {3, string, string.getClass()}
            logObjects[4] = paramList;           // {4, string, string.getClass()}
            for(int i = 0; i < messageArgsLength; i++) {
                format = new StringBuilder(format).append(LogConstants.DELIMITER).append(extendedTrace[2*i] == null ? "" : extendedTrace[2*i] + "=").append("{}").toString();
                logObjects[i + 5]  = escapeObject(extendedTrace[2*i+1], needTruncate);
            }
        } else {
            logObjects = new Object[] {
                className,           // {0, string, string.getClass()}
                methodName,          // {1, string, string.getClass()}
                title,               // {2, string, string.getClass()}
                timing == null ? "" : timing, // {3, number, long.getClass()} if timing=null, then {3, string, string.getClass()}
                 paramList
                };
        }

        return new Object[] {format, logObjects};
    }

    public static void formalizeDebug(Logger logger, String className, String methodName, String title, Long timing, Object[] params) {
        formalizeDebug(logger, className, methodName, title, timing, params, null);
    }
    /**
     * Returns before any formatting when debug is off. Parameter strings are truncated at 100
     * characters, and a Throwable from formatting or logging is reported through LogLog rather
     * than reaching the caller.
     */
    public static void formalizeDebug(Logger logger, String className, String methodName, String title, Long timing, Object[] params, Object[] extendedTrace) {
        if (!logger.isDebugEnabled()) {
            return;
        }

        try {
            Object[] logObjects = formalize(className, methodName, title, timing, true, params, extendedTrace); 
            logger.debug((String)logObjects[0], (Object[])logObjects[1]);
        } catch (Throwable t) {
            LogLog.error("Error in formalizeDebug.", t);
        }
    }

    public static void formalizeTrace(Logger logger, String className, String methodName, String title, Long timing, Object[] params) {
        formalizeTrace(logger, className, methodName, title, timing, params, null);
    }
    /**
     * Works like formalizeDebug but is gated on trace and skips the 100-character truncation, so
     * values are cut only at the 16384-character cap.
     */
    public static void formalizeTrace(Logger logger, String className, String methodName, String title, Long timing, Object[] params, Object[] extendedTrace) {
        if (!logger.isTraceEnabled()) {
            return;
        }

        try {
            Object[] logObjects = formalize(className, methodName, title, timing, false, params, extendedTrace); 
            logger.trace((String)logObjects[0],(Object[]) logObjects[1]);
        } catch (Throwable t) {
            LogLog.error("Error in formalizeTrace.", t);
        }
    }

    /**
     * Strings keep the caller's truncation choice. AbstractObject and AbstractValueObject values
     * are rendered with toSummaryString and other objects with toString; all of these are escaped
     * without the 100-character cut.
     */
    private static Object escapeObject(Object value, boolean needTruncate) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            // this is eventually returned to a logger, which could barf on the /t
            return escapeLogString((String)value, needTruncate);
        }
        if (value.getClass().isPrimitive()) {
            return value;
        }
        String objectString = "";
        try {
            if (value instanceof AbstractObject) {
                objectString = ((AbstractObject) value).toSummaryString();
            } else if (value instanceof AbstractValueObject) {
                objectString = ((AbstractValueObject) value).toSummaryString();
            } else {
                objectString = value.toString();
            }
        } catch (Throwable t) {
            objectString = new StringBuilder().append("[Failed ").append(value.getClass().getName()).append(".toString()]").toString();
        }        

        // no truncating...
        return escapeLogString(objectString, false);
    }

    /**
     * Truncation happens before escaping, so the cut is measured on the raw text and the escaped
     * result can be longer. For example, "a\tb\nc" becomes "a%tb%nc".
     */
    private static String escapeLogString(String value, boolean needTruncate) {
        if (value == null) {
            return "null";
        }
        StringBuffer orginalSb = new StringBuffer();
        if (needTruncate && value.length() > StringDebugTruncatedLength) {
            orginalSb.append(value.substring(0, StringDebugTruncatedLength));
            orginalSb.append("...");
        } else if(value.length() > MaxStringDebugTruncatedLength) { // when don't NEED truncate when it is larger than 16k, just do it as a precussion
            orginalSb.append(value.substring(0, MaxStringDebugTruncatedLength));
            orginalSb.append("...");
        } else {
            orginalSb.append(value);
        }
        // Copies the text between matches and replaces each control character with a two-character
        // code.
        Matcher matcher = escapePattern.matcher(orginalSb);
        
        StringBuffer sb = new StringBuffer();
        int lastIndex = 0;
        while(matcher.find()) {
            sb.append(orginalSb.subSequence(lastIndex, matcher.start()));
            lastIndex = matcher.end();
            String group = matcher.group();
            if(group.equals("\t")) {
                sb.append("%t");
                continue;
            } 
            if(group.equals("\r")) {
                sb.append("%r");
                continue;
            } 
            if(group.equals("\n")) {
                sb.append("%n");
            }
        }
        sb.append(orginalSb.subSequence(lastIndex, orginalSb.length()));
        return sb.toString();
    }

    /**
     * Logs at error without a level check and without truncating params. MessageFormat renders a
     * Long timing with the default locale's number format, so 12345 may appear as 12,345. The
     * throwable is passed to logger.error separately from the formatted string.
     */
    public static void formalizeError(Logger logger, String className, String methodName, String title, Long timing, Object[] params, Throwable t) {
        try {
            Object[] logObjects = formalize(className, methodName, title, timing, false, params, null, MESSAGE_FORMAT);
            String formattedString  = MessageFormat.format((String)logObjects[0], (Object[])logObjects[1]);
            logger.error(formattedString, t);
        } catch (Throwable unexpectedThrowable) {
            LogLog.error("Error in formalizeTrace.", unexpectedThrowable);
        } 
    }

    public static void formalizeError(Logger logger, String className, String methodName, String title, Long timing, String messageParam, Throwable t) {
        try {
            // Wraps the single message as a "message" pair, which gives a params field such as
            // "{message = text} ".
            Object[] paramArray = new Object[]{"message", messageParam};
            formalizeError(logger, className, methodName, title, timing, paramArray, t);
        } catch (Throwable unexpectedThrowable) {
            LogLog.error("Error in formalizeTrace.", unexpectedThrowable);
        } 
    }
}
