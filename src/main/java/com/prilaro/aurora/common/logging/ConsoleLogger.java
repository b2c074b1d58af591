/*
 * Implements the logger against System.out and System.err with fixed enable flags. Trace and debug
 * calls do nothing and report disabled. Every other level prints one line through log, followed by
 * the stack trace when a throwable is given. Each line has the form "[LEVEL] <timestamp> name:
 * message".
 */
package com.prilaro.aurora.common.logging;

import com.prilaro.sdk.common.OpenpagesLogger;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log that writes to the console only; LoggerFactory falls back to it when no logging framework
 * can be loaded. Trace and debug are off; info goes to stdout, warnings and errors to stderr.
 */
public class ConsoleLogger extends OpenpagesLogger {

    /**
     * Month-day-year with a 12-hour clock in the US locale. SimpleDateFormat is not thread-safe,
     * so it is used only inside the synchronized log.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss", Locale.US);
    private String loggerName;

    public ConsoleLogger(String loggerName) {
        this.loggerName = loggerName;
    }

    /**
     * Synchronized so that, on one instance, a line and its stack trace are written without
     * another call's output in between, and the shared formatter serves one thread at a time.
     */
    private synchronized void log(PrintStream out, String level, Object message, Throwable t) {
        out.println("[" + level + "] <" + format.format(new Date()) + "> " + loggerName + ": " + constructMessage(message));
        if (t != null) {
            t.printStackTrace(out);
        }
    }

    /**
     * Callers that check this before building a message skip trace and debug output entirely.
     */
    public boolean isTraceEnabled() {
        return false;
    }

    public boolean isDebugEnabled() {
        return false;
    }

    public boolean isInfoEnabled() {
        return true;
    }

    public boolean isWarnEnabled() {
        return true;
    }

    public boolean isErrorEnabled() {
        return true;
    }

    public boolean isFatalEnabled() {
        return true;
    }

    public void trace(Object message) {
    }

    public void trace(Object message, Throwable t) {
    }

    public void debug(Object message) {
    }

    public void debug(Object message, Throwable t) {
    }

    public void info(Object message) {
        log(System.out, "INFO", message, null);
    }

    public void info(Object message, Throwable t) {
        log(System.out, "INFO", message, t);
    }

    public void warn(Object message) {
        log(System.err, "WARN", message, null);
    }

    public void warn(Object message, Throwable t) {
        log(System.err, "WARN", message, t);
    }

    public void error(Object message) {
        log(System.err, "ERROR", message, null);
    }

    public void error(Object message, Throwable t) {
        log(System.err, "ERROR", message, t);
    }

    public void fatal(Object message) {
        log(System.err, "FATAL", message, null);
    }

    public void fatal(Object message, Throwable t) {
        log(System.err, "FATAL", message, t);
    }
}
