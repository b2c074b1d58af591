/*
 * Adapts an event logger to the OpenpagesLogger level API. Each level method first checks whether
 * its level is enabled, then rewrites the message through the superclass's constructMessage, and
 * only then hands the level, message, optional throwable and FQCN to forcedLog. The underlying
 * Log4jEventLogger is looked up from the logger name once and cached in a field, so every check
 * and write on an instance goes through the same logger. Disabled levels skip message construction
 * entirely.
 */
package com.prilaro.aurora.common.logging;

import com.prilaro.sdk.common.OpenpagesLogger;

public class Log4jLogger
    extends OpenpagesLogger
{
    /**
     * Passed as the first argument of every forcedLog call below; it is a non-final static, so
     * reassigning it changes the value passed by all instances.
     */
    static String FQCN = Log4jLogger.class.getName();
    /**
     * Cached event logger, filled by the constructor through getLogger and reused by every later
     * call.
     */
    private Log4jEventLogger logger = null;
    private String loggerName = "OpenPages";

    public Log4jLogger(String loggerName) {
        this.loggerName = loggerName;
        this.logger = getLogger();
    }

    /**
     * Resolves the event logger only on first use; later calls return the cached field, so the
     * name lookup happens once per instance.
     */
    private Log4jEventLogger getLogger() {
        if (this.logger == null) {
            logger = getLoggerInstance(loggerName);
        }
        
        return logger;
    }
    /**
     * The component name is the text after the last dot: com.prilaro.aurora.Foo gives Foo, while a
     * name without a dot, such as OpenPages, is used whole. A null name throws
     * NullPointerException at lastIndexOf.
     */
    private static Log4jEventLogger getLoggerInstance(String loggerName) {
        String compName = loggerName;
        int pos = loggerName.lastIndexOf(".");
        if (pos > -1) {
            compName = loggerName.substring(pos + 1);
        }
        return Log4jEventLogger.getInstance(loggerName, compName);
    }
    
    public boolean isDebugEnabled() {
        return getLogger().isDebugEnabled();
    }

    public boolean isErrorEnabled() {
        return getLogger().isErrorEnabled();
    }

    public boolean isFatalEnabled() {
        return getLogger().isFatalEnabled();
    }

    public boolean isInfoEnabled() {
        return getLogger().isInfoEnabled();
    }

    /**
     * Unlike the other checks, trace is tested through isEnabledFor with the TRACE level.
     */
    public boolean isTraceEnabled() {
        return getLogger().isEnabledFor(Log4jEventLoggerLevel.TRACE);
    }

    public boolean isWarnEnabled() {
        return getLogger().isWarnEnabled();
    }

    /**
     * Every write method follows the same order. The level test comes first, so constructMessage
     * never runs for a disabled level. forcedLog is called only after that test passes.
     */
    public void trace(Object message) {
        if (this.isTraceEnabled()) {
            message = super.constructMessage(message);
            this.getLogger().forcedLog(FQCN, Log4jEventLoggerLevel.TRACE, message, null);
        }
    }

    /**
     * The Throwable variants differ only in passing t to forcedLog; the single-argument forms pass
     * null.
     */
    public void trace(Object message, Throwable t) {
        if (this.isTraceEnabled()) {
            message = super.constructMessage(message);
            this.getLogger().forcedLog(FQCN, Log4jEventLoggerLevel.TRACE, message, t);
        }
    }

    public void debug(Object message) {
        if (this.isDebugEnabled()) {
            message = super.constructMessage(message);
            this.getLogger().forcedLog(FQCN, Log4jEventLoggerLevel.DEBUG, message, null);
        }
    }

    public void debug(Object message, Throwable t) {
        if (this.isDebugEnabled()) {
            message = super.constructMessage(message);
            this.getLogger().forcedLog(FQCN, Log4jEventLoggerLevel.DEBUG, message, t);
        }
    }

    public void info(Object message) {
        if (this.isInfoEnabled()) {
            message = super.constructMessage(message);
            this.getLogger().forcedLog(FQCN, Log4jEventLoggerLevel.INFO, message, null);
        }
    }

    public void info(Object message, Throwable t) {
        if (this.isInfoEnabled()) {
            message = super.constructMessage(message);
            this.getLogger().forcedLog(FQCN, Log4jEventLoggerLevel.INFO, message, t);
        }
    }

    public void warn(Object message) {
        if (this.isWarnEnabled()) {
            message = super.constructMessage(message);
            this.getLogger().forcedLog(FQCN, Log4jEventLoggerLevel.WARN, message, null);
        }
    }

    public void warn(Object message, Throwable t) {
        if (this.isWarnEnabled()) {
            message = super.constructMessage(message);
            this.getLogger().forcedLog(FQCN, Log4jEventLoggerLevel.WARN, message, t);
        }
    }

    public void error(Object message) {
        if (this.isErrorEnabled()) {
            message = super.constructMessage(message);
            this.getLogger().forcedLog(FQCN, Log4jEventLoggerLevel.ERROR, message, null);
        }
    }

    public void error(Object message, Throwable t) {
        if (this.isErrorEnabled()) {
            message = super.constructMessage(message);
            this.getLogger().forcedLog(FQCN, Log4jEventLoggerLevel.ERROR, message, t);
        }
    }

    public void fatal(Object message) {
        if (this.isFatalEnabled()) {
            message = super.constructMessage(message);
            this.getLogger().forcedLog(FQCN, Log4jEventLoggerLevel.FATAL, message, null);
        }
    }

    public void fatal(Object message, Throwable t) {
        if (this.isFatalEnabled()) {
            message = super.constructMessage(message);
            this.getLogger().forcedLog(FQCN, Log4jEventLoggerLevel.FATAL, message, t);
        }
    }
}
