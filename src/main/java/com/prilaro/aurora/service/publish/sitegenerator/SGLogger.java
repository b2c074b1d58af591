/*
 * Shared static logging front end for the site generator. Every method forwards to one EventLogger
 * created when the class loads, and debug messages are also printed to standard output once init
 * has switched console echo on.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;

public class SGLogger
{
    private static EventLogger logger = null;
    private static boolean debug = false;
    
    static
    {
        logger = EventLogger.getInstance(SGLogger.class.getName(), "Site Generator Service");
    }

    private SGLogger()
    {
    }
    
    public static void init()
    {
        String debugProperty = SGEnv.getProperty("/OpenPages/Platform/Publishing/Debug Enabled");
        
        // Only a value that Boolean.valueOf reads as true ("true" in any case) enables the echo,
        // and nothing here switches it off again.
        if ((debugProperty != null) && (debugProperty.length() > 0)
            && Boolean.valueOf(debugProperty).booleanValue())
            debug = true;
    }
    
    public static void info(String msg)
    {
        logger.info("SITEGENERATOR.oneArgMsg", new Object[] {msg});
    }
    
    
    public static void error(String key, Object[] args)
    {
        logger.error(key, args);
    }
    
    public static void debug(String msg)
    {
        logger.debug(msg);
        
        if (debug)
            System.out.println(msg);
    }
}
