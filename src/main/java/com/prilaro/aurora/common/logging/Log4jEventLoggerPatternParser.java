/*
 * Extends log4j's pattern parsing with four extra conversion characters: b for the event's
 * component, h for its hostname, T for a tab and s for a filtered call stack. When the parser
 * reaches one of these, finalizeConverter adds the matching converter; any other character goes to
 * the standard log4j handling. Each converter reads only Log4jEventLoggerLoggingEvent instances,
 * whose component and hostname were copied from the logger when the event was built.
 */
package com.prilaro.aurora.common.logging;

import org.apache.log4j.helpers.FormattingInfo;
import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.helpers.PatternParser;
import org.apache.log4j.spi.LoggingEvent;

public class Log4jEventLoggerPatternParser extends PatternParser {

    /**
     * These letters follow the % sign in a layout pattern, so %h%T%b%T%m%n writes hostname, tab,
     * component, tab and message.
     */
    protected static final char COMPONENT_CHAR = 'b';
    protected static final char HOSTNAME_CHAR = 'h';
    protected static final char TAB_CHAR = 'T';
    protected static final char STACKTRACE_CHAR = 's';

    public Log4jEventLoggerPatternParser(String pattern) {
        super(pattern);
    }

    @Override
    public void finalizeConverter(char formatChar) {

        PatternConverter pc = null;

        switch (formatChar) {
            case TAB_CHAR:
                // formattingInfo carries the width and alignment parsed from the specifier, so
                // %-10b pads the component like a built-in field.
                pc = new TabPatternConverter(formattingInfo);
                // Clear the buffered specifier text so it is not carried into the next literal
                // segment.
                currentLiteral.setLength(0);
                addConverter(pc);
                break;
            case COMPONENT_CHAR:
                pc = new ComponentPatternConverter(formattingInfo);
                currentLiteral.setLength(0);
                addConverter(pc);
                break;
            case HOSTNAME_CHAR:
                pc = new HostnamePatternConverter(formattingInfo);
                currentLiteral.setLength(0);
                addConverter(pc);
                break;
            case STACKTRACE_CHAR:
                pc = new StackTracePatternConverter(formattingInfo);
                currentLiteral.setLength(0);
                addConverter(pc);
                break;           
            // Standard characters such as m, n or p, and unknown ones, are left to log4j.
            default:
                super.finalizeConverter(formatChar);
        }

    }

    /** <p>Event Logger-specific {@link PatternConverter} abstract class.
      * The concrete implementations are named {componentName}PatternConverter,
      * which will output that particular portion of the logged message when appropriate.
      */
    private static abstract class EventLoggerPatternConverter extends PatternConverter {

        EventLoggerPatternConverter(FormattingInfo formattingInfo) {
            super(formattingInfo);
        }

        /**
         * Attempts to pull out the Event Logger-specific event from the {@link LoggingEvent},
         * and calls {@link #convert(Log4jEventLoggerLoggingEvent)} to do the 
         * actual conversion.
         */
        public String convert(LoggingEvent event) {

            String result = null;
            Log4jEventLoggerLoggingEvent eventLoggerEvent = null;

            // Events of any other type, such as those built by a plain log4j Logger, return null
            // here rather than a value.
            if (event instanceof Log4jEventLoggerLoggingEvent) {
                eventLoggerEvent = (Log4jEventLoggerLoggingEvent) event;

                result = convert(eventLoggerEvent);
            }

            return result;
        }

        public abstract String convert(Log4jEventLoggerLoggingEvent event);
    }

    private static class ComponentPatternConverter extends EventLoggerPatternConverter {

        ComponentPatternConverter(FormattingInfo formatInfo) {
            super(formatInfo);
        }

        @Override
        public String convert(Log4jEventLoggerLoggingEvent event) {
            return event.component;
        }
    }

    private static class HostnamePatternConverter extends EventLoggerPatternConverter {

        HostnamePatternConverter(FormattingInfo formatInfo) {
            super(formatInfo);
        }

        @Override
        public String convert(Log4jEventLoggerLoggingEvent event) {
            return event.hostname;
        }
    }

    private static class TabPatternConverter extends EventLoggerPatternConverter {

        TabPatternConverter(FormattingInfo formatInfo) {
            super(formatInfo);
        }

        @Override
        public String convert(Log4jEventLoggerLoggingEvent event) {
            return "\t";
        }
    }

    private static class StackTracePatternConverter extends EventLoggerPatternConverter {

        StackTracePatternConverter(FormattingInfo formatInfo) {
            super(formatInfo);
        }

        @Override
        public String convert(Log4jEventLoggerLoggingEvent event) {
            
            // The stack is read from the current thread when the layout runs; it is not stored in
            // the event.
            final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            final StringBuilder stacktrace = new StringBuilder();
            stacktrace.append("stackTrace=");
            // Starting true means frames before the first kept one add no "..." marker.
            boolean hasEllipsis = true;
            
            // Keep application frames outside the logging package; collapse runs of other frames into "..."
            for (final StackTraceElement element : elements) {
                final String className = element.getClassName();
                // A frame is kept when its class name contains the package fragment below and lies
                // outside this logging package, which hides the logger's own frames.
                if (className.contains(".openpages.") && !className.startsWith("com.prilaro.aurora.common.logging.")) {
                    // Each kept entry and each marker ends with the two characters %n, which the
                    // delete below relies on.
                    stacktrace.append(className + "." + element.getMethodName() + "(" + element.getFileName() + ":" + element.getLineNumber() + ")%n");
                    hasEllipsis = false;
                } else if (!hasEllipsis) {
                    // Only one "..." is written per run of skipped frames; hasEllipsis stays true
                    // until a kept frame follows.
                    stacktrace.append("...%n");
                    hasEllipsis = true;
                }
            }
            if (stacktrace.length() > 0) {
                // Drops the last two characters: for frames [other, A, other, B] the text is
                // stackTrace=A(..)%n...%nB(..) with no trailing %n. The check always passes
                // because the prefix was appended first.
                stacktrace.delete(stacktrace.length() - 2, stacktrace.length());
            }
            
            return stacktrace.toString();
        }
    }
}
