package com.prilaro.aurora.common.logging;

import org.apache.commons.logging.Log;
import org.apache.log4j.Level;
import org.apache.log4j.Priority;

/**
 * Wraps a commons-logging Log and provides the event logger API on top of it. The custom levels
 * map onto commons-logging levels: verbose goes to debug, while terse and audit go to trace.
 * Resource bundles, component and hostname are not backed by anything here.
 */
public class EventLogger {

    /**
     * Set only by getInstance. An instance built with the public no-arg constructor keeps this
     * null, so every logging or level-check call on it throws NullPointerException.
     */
    private Log logger;

    public EventLogger() {
    }

    /**
     * Only categoryName is used, to select the underlying Log; componentName is ignored. Each call
     * builds a new wrapper.
     */
    public static EventLogger getInstance(String categoryName, String componentName) {

        Log log = LoggerFactory.getLogger(categoryName);
        
        EventLogger eLogger = new EventLogger();
        eLogger.logger = log;
        return eLogger;
    }
    
    /**
     * Fixed text. Unlike Log4jEventLogger, the component name passed to getInstance is not kept.
     */
    public String getComponent() {
        return "OPX Logger";
    }
    
    /**
     * Fixed text; no host lookup is done.
     */
    public String getHostname() {
        return "localhost";
    }
    
    /**
     * No bundle lookup is done: the key itself is the message, so info, warn, error, fatal and
     * audit log the key text verbatim.
     */
    public String getResourceMessage(String key) {
        return key;
    }
    
    /**
     * Returns the key unchanged; the params are not applied.
     * 
     * @param key
     * @param params
     * @return the key
     */
    public String getResourceMessage(String key, Object[] params) {
        return key;
    }
    
    /**
     * Checks whether this Category is enabled for the Priority passed as parameter.
     * Returns true if this Category is enabled for the Priority passed as parameter.
     * @param p Priority to check against.
     * @return 
     */
    public boolean isEnabledFor(Priority p) {

        // Maps a log4j priority to the commons-logging check used by the matching method of this
        // class. TERSE has DEBUG's value and takes its branch; a priority with no branch, such as
        // OFF, falls through to false. A null p throws NullPointerException.
        if (p.toInt() == Level.DEBUG_INT)
            return logger.isDebugEnabled();
        else if (p.toInt() == Log4jEventLoggerLevel.AUDIT_INT)
            return logger.isTraceEnabled();
        else if (p.toInt() == Level.ERROR_INT)
            return logger.isErrorEnabled();
        else if (p.toInt() == Level.FATAL_INT)
            return logger.isFatalEnabled();
        else if (p.toInt() == Level.INFO_INT)
            return logger.isInfoEnabled();
        else if (p.toInt() == Level.WARN_INT)
            return logger.isWarnEnabled();
        else if (p.toInt() == Log4jEventLoggerLevel.VERBOSE_INT)
            return logger.isDebugEnabled();
        else if (p.toInt() == Log4jEventLoggerLevel.TRACE_INT)
            return logger.isDebugEnabled();
        else
            return false;
    }
    
    public boolean isVerboseEnabled() {
       // Verbose has no threshold of its own here; it shares debug's, matching verbose().
       return logger.isDebugEnabled();
    }

    public boolean isTerseEnabled() {
       // Terse shares the trace threshold, matching terse().
       return logger.isTraceEnabled();
    }

    public boolean isDebugEnabled() {
       return logger.isDebugEnabled();
    }

    public boolean isInfoEnabled() {
       return logger.isInfoEnabled();
    }

    public boolean isWarnEnabled() {
       return logger.isWarnEnabled();
    }

    public boolean isErrorEnabled() {
       return logger.isErrorEnabled();
    }

    public boolean isFatalEnabled() {
       return logger.isFatalEnabled();
    }

    public boolean isAuditEnabled() {
       // Audit shares the trace threshold with terse, so the two cannot be switched on separately.
       return logger.isTraceEnabled();
    }
    
    /**
     * Logs a message with priority Priority.VERBOSE.  This level contains detailed messages,
     * such as arguments and return values, while the method executes.
     * @param message 
     */
    public void verbose(String message) {
        // Verbose messages are written at debug level.
        logger.debug(message);
    }

    /**
     * Logs a message with priority Priority.VERBOSE.  This level contains detailed messages,
     * such as arguments and return values, while the method executes.
     * @param message 
     * @param t a throwable passed in from a catch block.
     */
    public void verbose(String message, Throwable t) {
        logger.debug(message, t);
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
        // Terse messages are written at trace level.
        logger.trace(message);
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
        logger.trace(message, t);
    }

    /**
     * Logs a message with priority Priority.DEBUG.  This level contains detailed messages
     * while a method executes, such as arguments and return values.
     * @param message 
     */
    public void debug(String message) {
        logger.debug(message);
    }

    /**
     * Logs a message with priority Priority.DEBUG.  This level contains detailed messages
     * while a method executes, such as arguments and return values.
     * @param message
     * @param t a throwable passed in from a catch block.
     */
    public void debug(String message, Throwable t) {
        logger.debug(message, t);
    }

    /**
     * Logs a message with priority Priority.INFO.  Usually used to log non-critical
     * informational messages.
     * @param message 
     */
    public void info(String key) {
        // The key goes through getResourceMessage so the call shape matches Log4jEventLogger; here
        // it comes back unchanged.
        String msg = getResourceMessage(key);
        logger.info(msg);
    }

    /**
     * Logs a message with priority Priority.INFO.  Usually used to log non-critical
     * informational messages.
     * @param message 
     * @param t a throwable passed in from a catch block.
     */
    public void info(String key, Throwable t) {
        String msg = getResourceMessage(key);
        logger.info(msg, t);
    }
    
    /**
     * Logs the message resolved for the key; the params are not applied.
     * @param key
     * @param params
     */
    public void info(String key, Object[] params) {
        String msg = getResourceMessage(key, params);
        logger.info(msg);
    }

    /**
     * Logs the message resolved for the key; the params are not applied.
     * @param key
     * @param params
     * @param t
     */
    public void info(String key, Object[] params, Throwable t) {
        String msg = getResourceMessage(key, params);
        logger.info(msg, t);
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
    public void warn(String key) {
        String msg = getResourceMessage(key);
        logger.warn(msg);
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
    public void warn(String key, Throwable t) {
        String msg = getResourceMessage(key);
        logger.warn(msg, t);
    }

    /**
     * Logs the message resolved for the key; the params are not applied.
     * @param key
     * @param params
     */
    public void warn(String key, Object[] params) {
        String msg = getResourceMessage(key, params);
        logger.warn(msg);
    }

    /**
     * Logs the message resolved for the key; the params are not applied.
     * @param key
     * @param params
     * @param t
     */
    public void warn(String key, Object[] params, Throwable t) {
        String msg = getResourceMessage(key, params);
        logger.warn(msg, t);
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
    public void error(String key) {
        String msg = getResourceMessage(key);
        logger.error(msg);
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
    public void error(String key, Throwable t) {
        String msg = getResourceMessage(key);
        logger.error(msg, t);
    }

    public void error(Throwable t) {
        // The Throwable itself is passed as the message object. No text is taken from
        // getMessage(), unlike Log4jEventLogger.error(Throwable).
        logger.error(t);
    }

    /**
     * Logs the message resolved for the key; the params are not applied.
     * @param key
     * @param params
     */
    public void error(String key, Object[] params) {
        String msg = getResourceMessage(key, params);
        logger.error(msg);
    }

    /**
     * Logs the message resolved for the key; the params are not applied.
     * @param key
     * @param params
     * @param t
     */
    public void error(String key, Object[] params, Throwable t) {
        String msg = getResourceMessage(key, params);
        logger.error(msg, t);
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
    public void fatal(String key) {
        String msg = getResourceMessage(key);
        logger.fatal(msg);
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
    public void fatal(String key, Throwable t) {
        String msg = getResourceMessage(key);
        logger.fatal(msg, t);
    }

    public void fatal(Throwable t) {
        // As with error(Throwable), the Throwable itself is the message object.
        logger.fatal(t);
    }

    /**
     * Logs the message resolved for the key; the params are not applied.
     * @param key
     * @param params
     */
    public void fatal(String key, Object[] params) {
        String msg = getResourceMessage(key, params);
        logger.fatal(msg);
    }

    /**
     * Logs the message resolved for the key; the params are not applied.
     * @param key
     * @param params
     * @param t
     */
    public void fatal(String key, Object[] params, Throwable t) {
        String msg = getResourceMessage(key, params);
        logger.fatal(msg, t);
    }

    /**
    * Logs a message with priority Priority.AUDIT.
    * @param message
    */
    public void audit(String key) {
        String msg = getResourceMessage(key);
        // Audit messages go to trace, the same level as terse, so a trace threshold admits both.
        logger.trace(msg);
    }

    /**
    * Logs a message with priority Priority.AUDIT.
    * @param message 
    * @param t a throwable passed in from a catch block.
    */
    public void audit(String key, Throwable t) {
        String msg = getResourceMessage(key);
        logger.trace(msg, t);
    }

    /**
     * Logs the message resolved for the key; the params are not applied.
     * @param key
     * @param params
     */
    public void audit(String key, Object[] params) {
        String msg = getResourceMessage(key, params);
        logger.trace(msg);
    }

    /**
     * Logs the message resolved for the key; the params are not applied.
     * @param key
     * @param params
     * @param t
     */
    public void audit(String key, Object[] params, Throwable t) {
        String msg = getResourceMessage(key, params);
        logger.trace(msg, t);
    }

    /** 
     * <p>Please use {@link #debug(String, Throwable) debug(String, Throwable)} instead.
     * 
     * @deprecated
     */
    public void debug(Object message, Throwable t) {
        // A null message throws NullPointerException from toString(). No resource lookup is done
        // for these Object overloads.
        logger.debug(message.toString(), t);
    }

    /** 
     * <p>Please use {@link #debug(String) debug(String)} instead.
     * 
     * @deprecated
     */
    public void debug(Object message) {
        logger.debug(message.toString());
    }

    /**
     * <p>Please use {@link #error(String, Throwable) error(String, Throwable)} instead.
     * @deprecated
     */
    public void error(Object message, Throwable t) {
        logger.error(message.toString(), t);
    }

    /**
     * <p>Please use {@link #error(String) error(String)} instead.
     * @deprecated
     */
    public void error(Object message) {
        logger.error(message.toString());
    }

    /**
     * <p>Please use {@link #fatal(String, Throwable) fatal(String, Throwable)} instead.
     * @deprecated
     */
    public void fatal(Object message, Throwable t) {
        logger.fatal(message.toString(), t);
    }

    /**
     * <p>Please use {@link #fatal(String) fatal(String)} instead.
     * @deprecated
     */
    public void fatal(Object message) {
        logger.fatal(message.toString());
    }

    /**
     * <p>Please use {@link #info(String, Throwable) info(String, Throwable)} instead.
     * @deprecated
     */
    public void info(Object message, Throwable t) {
        logger.info(message.toString(), t);
    }

    /**
     * <p>Please use {@link #info(String) info(String)} instead.
     * @deprecated
     */
    public void info(Object message) {
        logger.info(message.toString());
    }

    /**
     * <p>Please use {@link #warn(String, Throwable) warn(String, Throwable)} instead.
     * @deprecated
     */
    public void warn(Object message, Throwable t) {
        logger.warn(message.toString(), t);
    }

    /**
     * <p>Please use {@link #warn(String) warn(String)} instead.
     * @deprecated
     */
    public void warn(Object message) {
        logger.warn(message.toString());
    }

}
