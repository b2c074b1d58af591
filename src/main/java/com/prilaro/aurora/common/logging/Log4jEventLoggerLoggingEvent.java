/*
 * A log4j logging event that also copies the creating logger's component and hostname when built,
 * so layout converters can print them later.
 */
package com.prilaro.aurora.common.logging;

import java.io.Serializable;

import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;

public class Log4jEventLoggerLoggingEvent extends LoggingEvent implements Serializable {

    public String component;
    public String hostname;

    public Log4jEventLoggerLoggingEvent(String fqnOfCategoryClass, Log4jEventLogger category, Priority priority, Object message, Throwable throwable) {

        super(fqnOfCategoryClass, category, priority, message, throwable);

        // The shown getters turn a null component or hostname into an empty string.
        this.component = category.getComponent();
        this.hostname = category.getHostname();
    }
    
}
