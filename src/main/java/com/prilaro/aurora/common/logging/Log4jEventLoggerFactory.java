/*
 * Resolves the hostname once, at construction, and passes it with a null second argument to every
 * Log4jEventLogger it makes, so all loggers from one factory share the same name.
 */
package com.prilaro.aurora.common.logging;

import java.net.InetAddress;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

/**
 * log4j factory that builds Log4jEventLogger instances carrying this host's name. A null hostname
 * is replaced by the name of the local host, or stays unset if that cannot be found.
 */
public class Log4jEventLoggerFactory implements LoggerFactory {

    private String hostname;

    public Log4jEventLoggerFactory(String hostname) {
        if (hostname == null) {
            try {
                hostname = InetAddress.getLocalHost().getHostName();
            } catch (Exception e) {
                // the hostname stays unset
            }
        }
        this.hostname = hostname;
    }

    public Logger makeNewLoggerInstance(String name) {
        return new Log4jEventLogger(name, null, hostname);
    }
}
