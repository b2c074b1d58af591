package com.prilaro.aurora.common.logging;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.PatternParser;

/**
 * This implementation automatically knows about the event logger message
 * parts ('b' for component and 'h' for hostname), and parameterizes accordingly.
 */
public class Log4jEventLoggerPatternLayout extends PatternLayout {

    public Log4jEventLoggerPatternLayout() {
        // The default pattern writes just the message and a line separator.
        this("%m%n");
    }

    public Log4jEventLoggerPatternLayout(String pattern) {
        super(pattern);
    }

    /**
     * PatternLayout calls this while parsing each conversion pattern, so %b, %h, %T and %s work in
     * any pattern given to this layout. A null pattern falls back to "%m%n".
     */
    @Override
    public PatternParser createPatternParser(String pattern) {

        PatternParser result;

        if (pattern == null) {
            result = new Log4jEventLoggerPatternParser("%m%n");
        }
        else {
            result = new Log4jEventLoggerPatternParser(pattern);
        }

        return result;
    }

}
