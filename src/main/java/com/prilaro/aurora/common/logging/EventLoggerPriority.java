/*
 * Level subclass that passes value, name and syslog equivalent unchanged to Log4jEventLoggerLevel.
 */
package com.prilaro.aurora.common.logging;

public class EventLoggerPriority extends Log4jEventLoggerLevel {
    
    protected EventLoggerPriority(int level, String strLevel, int syslogEquiv) {
        super(level, strLevel, syslogEquiv);
    }
}
