package com.prilaro.aurora.common.logging;

import java.text.MessageFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * This class uses log4j as the logging framework for event logger.
 */
public class Log4jEventLogger extends Logger {

    /**
     * Given to each event as the fully qualified caller class, so log4j skips this class's frames
     * when it computes location info (%C, %L, %M).
     */
    String FQCN = Log4jEventLogger.class.getName();
    protected String component;
    protected String hostname;
    /**
     * Shared by every getInstance call. It must build Log4jEventLogger instances, or the cast in
     * getInstance fails.
     */
    private static org.apache.log4j.spi.LoggerFactory factory = new Log4jEventLoggerFactory(null);
    /**
     * May be any object. When it is non-null, its toString() goes on its own line ahead of each
     * message.
     */
    protected Object prepender;

    protected Log4jEventLogger(String categoryName, String component, String hostname) {
        super(categoryName);
        this.component = component;
        this.hostname = hostname;
    }

    /**
     * Never returns null; an unset component reads as "".
     */
    public String getComponent() {

        String result = "";

        if (component != null)
            result = component;

        return result;
    }

    /**
     * Never returns null; an unset hostname reads as "".
     */
    public String getHostname() {

        String result = "";

        if (hostname != null)
            result = hostname;

        return result;
    }

    /**
     * log4j caches loggers by name, so the factory runs only on the first request for a category.
     * Later calls get the same instance and overwrite its component for every holder. Any failure
     * is rethrown unchecked, including a ClassCastException when a logger of another class already
     * exists under that name.
     */
    public static Log4jEventLogger getInstance(String categoryName, String componentName) {

        try {

            Log4jEventLogger logger = (Log4jEventLogger) Logger.getLogger(categoryName, factory);
            logger.setComponent(componentName);
            return logger;

        }
        catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Does no level check, so callers test isEnabledFor first. The subclass event captures
     * component and hostname at this moment for %b and %h.
     */
    void forcedLog(String fqn, Level level, Object message, Throwable t) {

        LoggingEvent event = new Log4jEventLoggerLoggingEvent(fqn, this, level, message, t);
        callAppenders(event);
    }

    public void setComponent(String componentName) {
        this.component = componentName;
    }

    /**
     * Takes effect only for categories not yet created; loggers already cached by log4j keep their
     * class. Set it before the first getInstance for a category.
     */
    public static void setFactory(org.apache.log4j.spi.LoggerFactory factory) {
        Log4jEventLogger.factory = factory;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }
    
    public void setMessagePrepender(Object obj) {
        this.prepender = obj;
    }

    /**
     * Returns resource bundle message if one exists, and returns the supplied key as message if not.
     * 
     * @param key
     * @return 
     */
    public String getResourceMessage(String key) {
        // A null lookup means no bundle or no entry for the key; the key is then the message.
        String msg = getResourceBundleString(key);
        if (msg == null)
            msg = key;

        return msg;
    }

    /**
     * Returns formatted resource bundle message if one exists, and returns the supplied key as message if not.
     * 
     * @param key
     * @return 
     */
    public String getResourceMessage(String key, Object[] params) {

        // With no pattern, params are dropped and the key is logged as is. With null params, the
        // pattern is used raw, so "{0}" stays in the text. Example: pattern "Saved {0} of {1}"
        // with params {3, 5} gives "Saved 3 of 5". MessageFormat treats single quotes as escapes,
        // so an apostrophe in a pattern is lost when params are given.
        String pattern = getResourceBundleString(key);

        String msg;
        if (pattern == null) {
            msg = key;
        }
        else {

            if (params != null)
                msg = MessageFormat.format(pattern, params);
            else
                msg = pattern;
        }

        return msg;
    }
    
    public boolean isVerboseEnabled() {
        return isEnabledFor(Log4jEventLoggerLevel.DEBUG);
    }

    public boolean isTerseEnabled() {
        return isEnabledFor(Log4jEventLoggerLevel.TERSE);
    }

    public boolean isWarnEnabled() {
        return isEnabledFor(Log4jEventLoggerLevel.WARN);
    }

    public boolean isErrorEnabled() {
        return isEnabledFor(Log4jEventLoggerLevel.ERROR);
    }

    public boolean isFatalEnabled() {
        return isEnabledFor(Log4jEventLoggerLevel.FATAL);
    }

    public boolean isAuditEnabled() {
        return isEnabledFor(Log4jEventLoggerLevel.AUDIT);
    }

    /**
     * Example: a prepender whose toString() is "req=42" and the message "saved" give
     * "req=42\nsaved". A null message gives "req=42\nnull".
     */
    protected String addMessagePrepender(String msg) {

        if (prepender == null)
            return msg;

        return prepender.toString() + "\n" + msg;
    }
    
    /**
     * Logs a message with priority Priority.VERBOSE.  This level contains detailed messages,
     * such as arguments and return values, while the method executes.
     * @param message 
     */
    public void verbose(String message) {

        // VERBOSE is 9000, below DEBUG (10000). It is logged only when the effective level is set
        // at or below 9000.
        Level level = Log4jEventLoggerLevel.VERBOSE;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), null);
        }
    }

    /**
     * Logs a message with priority Priority.VERBOSE.  This level contains detailed messages,
     * such as arguments and return values, while the method executes.
     * @param message 
     * @param t a throwable passed in from a catch block.
     */
    public void verbose(String message, Throwable t) {

        Level level = Log4jEventLoggerLevel.VERBOSE;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), t);
        }
    }
    
    /**
     * Logs a message with priority Priority.TERSE.  This level classifies messages
     * that help diagnose production environments issues.  Examples can
     * include the name of a class or method being entered or exited, input arguments,
     * and return values.  Exclude any potentially sensitive information, such as
     * passwords.  Where possible, abbreviate the messages.
     * @param message 
     */
    public void terse(String message) {

        // TERSE has the same value as DEBUG (10000), so terse and debug messages switch on at the
        // same threshold.
        Level level = Log4jEventLoggerLevel.TERSE;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), null);
        }
    }

    /**
     * Logs a message with priority Priority.TERSE.  This level classifies messages
     * that help diagnose production environments issues.  Examples can
     * include the name of a class or method being entered or exited, input arguments,
     * and return values.  Exclude any potentially sensitive information, such as
     * passwords.  Where possible, abbreviate the messages.
     * @param message 
     * @param t a throwable passed in from a catch block.
     */
    public void terse(String message, Throwable t) {

        Level level = Log4jEventLoggerLevel.TERSE;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), t);
        }
    }    

    /**
     * Logs a message with priority Priority.DEBUG.  This level contains detailed messages
     * while a method executes, such as arguments and return values.
     * @param message 
     */
    public void debug(String message) {
        Level level = Level.DEBUG;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), null);
        }
    }

    /**
     * Logs a message with priority Priority.DEBUG.  This level contains detailed messages
     * while a method executes, such as arguments and return values.
     * @param message
     * @param t a throwable passed in from a catch block.
     */
    public void debug(String message, Throwable t) {
        Level level = Level.DEBUG;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), t);
        }
    }

    /**
     * Logs a message with priority Priority.INFO.  Usually used to log non-critical
     * informational messages.
     * @param message 
     */
    public void info(String message) {

        Level level = Level.INFO;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), null);
        }
    }

    /**
     * Logs a message with priority Priority.INFO.  Usually used to log non-critical
     * informational messages.
     * @param message 
     * @param t a throwable passed in from a catch block.
     */
    public void info(String message, Throwable t) {

        Level level = Level.INFO;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), t);
        }
    }

    /**
     * Logs a message with priority Priority.WARN.  This priority usually means you
     * ran into something unexpected, like an external library threw an
     * Exception that you caught. You won't have a user waiting for
     * a response because of this problem, but the desired service or
     * completion of desired action is delayed or at risk because a part
     * of the system isn't running well.
     * @param message 
     */
    public void warn(String message) {

        Level level = Level.WARN;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), null);
        }
    }

    /**
     * Logs a message with priority Priority.WARN.  This priority usually means you
     * ran into something unexpected, like an external library threw an
     * Exception that you caught. You won't have a user waiting for
     * a response because of this problem, but the desired service or
     * completion of desired action is delayed or at risk because a part
     * of the system isn't running well.
     * @param message 
     * @param t a throwable passed in from a catch block.
     */
    public void warn(String message, Throwable t) {

        Level level = Level.WARN;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), t);
        }
    }

    /**
     * Logs a message with priority Priority.ERROR.  This is what should be done:
     * <p>
     * #warn a user or development support
     * write to error log
     * fail any desired action
     * reverse changes made leading up to the exception
     * return an error code
     * 
     * @param message 
     */
    public void error(String message) {

        Level level = Level.ERROR;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), null);
        }
    }

    /**
     * Logs a message with priority Priority.ERROR.  This is what should be done:
     * <p>
     * #warn a user or development support
     * write to error log
     * fail any desired action
     * reverse changes made leading up to the exception
     * return an error code
     * 
     * @param message 
     * @param t a throwable passed in from a catch block.
     */
    public void error(String message, Throwable t) {

        Level level = Level.ERROR;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), t);
        }
    }

    public void error(Throwable t) {

        Level level = Level.ERROR;
        if (isEnabledFor(level)) {
            // getMessage() may be null, and the text then ends in "null". A null t throws
            // NullPointerException.
            forcedLog(FQCN, level, addMessagePrepender(t.getMessage()), t);
        }
    }

    /**
     * Logs a message with priority Priority.FATAL.  This is what should be done:
     * <p>
     * #warn the user, development support, and any other relevant parties via any reasonable means
     * write to both the system and error logs
     * make some attempt to change the system state so more log messages can be written
     * and, ideally, so the application is not so broken additional errors happen
     * exit the system to spotlight the need for management intervention
     * return an error code
     * 
     * @param message of what should be done
     */
    public void fatal(String message) {

        Level level = Level.FATAL;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), null);
        }
    }

    /**
     * Logs a message with priority Priority.FATAL.  This is what should be done:
     * <p>
     * #warn the user, development support, and any other relevant parties via any reasonable means
     * write to both the system and error logs
     * make some attempt to change the system state so more log messages can be written
     * and, ideally, so the application is not so broken additional errors happen
     * exit the system to spotlight the need for management intervention
     * return an error code
     * 
     * @param message of what should be done
     * @param t a throwable passed in from a catch block.
     */
    public void fatal(String message, Throwable t) {

        Level level = Level.FATAL;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), t);
        }
    }

    public void fatal(Throwable t) {

        Level level = Level.FATAL;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(t.getMessage()), t);
        }
    }

    /**
     * Logs a message with priority Priority.AUDIT.
     * @param message
     */
    public void audit(String message) {

        // AUDIT is 51000, above FATAL (50000). Audit messages therefore pass every threshold up to
        // FATAL; only a level above 51000, such as OFF, suppresses them.
        Level level = Log4jEventLoggerLevel.AUDIT;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), null);
        }
    }

    /**
     * Logs a message with priority Priority.AUDIT.
     * @param message 
     * @param t a throwable passed in from a catch block.
     */
    public void audit(String message, Throwable t) {

        Level level = Log4jEventLoggerLevel.AUDIT;
        if (isEnabledFor(level)) {
            forcedLog(FQCN, level, addMessagePrepender(message), t);
        }
    }

    /**
     * Convenience method for when message needs to be quickly parameterized before
     * inserted into the ResourceBundle (using MessageFormat).
     * @param key
     * @param params
     */
    public void info(String key, Object[] params) {
        // Formatting happens before the level check, so the MessageFormat cost is paid even when
        // INFO is off. The formatted text then goes through info(String), which adds the
        // prepender.
        String msg = getResourceMessage(key, params);
        info(msg);
    }

    /**
     * Convenience method for when message needs to be quickly parameterized before
     * inserted into the ResourceBundle (using MessageFormat).
     * @param key
     * @param params
     * @param t
     */
    public void info(String key, Object[] params, Throwable t) {
        String msg = getResourceMessage(key, params);
        info(msg, t);
    }

    /**
     * Convenience method for when message needs to be quickly parameterized before
     * inserted into the ResourceBundle (using MessageFormat).
     * @param key
     * @param params
     */
    public void warn(String key, Object[] params) {
        // Formatted before the WARN check; warn(String) then adds the prepender.
        String msg = getResourceMessage(key, params);
        warn(msg);
    }

    /**
     * Convenience method for when message needs to be quickly parameterized before
     * inserted into the ResourceBundle (using MessageFormat).
     * @param key
     * @param params
     * @param t
     */
    public void warn(String key, Object[] params, Throwable t) {
        String msg = getResourceMessage(key, params);
        warn(msg, t);
    }

    /**
     * Convenience method for when message needs to be quickly parameterized before
     * inserted into the ResourceBundle (using MessageFormat).
     * @param key
     * @param params
     */
    public void error(String key, Object[] params) {
        String msg = getResourceMessage(key, params);
        error(msg);
    }

    /**
     * Convenience method for when message needs to be quickly parameterized before
     * inserted into the ResourceBundle (using MessageFormat).
     * @param key
     * @param params
     * @param t
     */
    public void error(String key, Object[] params, Throwable t) {
        String msg = getResourceMessage(key, params);
        error(msg, t);
    }

    /**
     * Convenience method for when message needs to be quickly parameterized before
     * inserted into the ResourceBundle (using MessageFormat).
     * @param key
     * @param params
     */
    public void fatal(String key, Object[] params) {
        String msg = getResourceMessage(key, params);
        fatal(msg);
    }

    /**
     * Convenience method for when message needs to be quickly parameterized before
     * inserted into the ResourceBundle (using MessageFormat).
     * @param key
     * @param params
     * @param t
     */
    public void fatal(String key, Object[] params, Throwable t) {
        String msg = getResourceMessage(key, params);
        fatal(msg, t);
    }

    /**
     * Convenience method for when message needs to be quickly parameterized before
     * inserted into the ResourceBundle (using MessageFormat).
     * @param key
     * @param params
     */
    public void audit(String key, Object[] params) {
        // Formatted before the AUDIT check; audit(String) then adds the prepender.
        String msg = getResourceMessage(key, params);
        audit(msg);
    }

    /**
     * Convenience method for when message needs to be quickly parameterized before
     * inserted into the ResourceBundle (using MessageFormat).
     * @param key
     * @param params
     * @param t
     */
    public void audit(String key, Object[] params, Throwable t) {
        String msg = getResourceMessage(key, params);
        audit(msg, t);
    }

}
