package com.prilaro.aurora.common.logging;

import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.OpenpagesLogger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.slf4j.Logger;

/**
 * Implements factory of enterprise logger objects.  This class allows
 * for centralization of logger factory implmentation.
 */
public class LoggerFactory {
    
    /**
     * Cleared once lookups stop returning Log4jLogger. After that, every logger is constructed
     * directly without asking LogFactory.
     */
    private static boolean isOPLog4jLoaded = true;
    
    static {
        // Runs before init() so that the first LogFactory lookup happens after the environment is
        // set up.
        Environment.setup();
        init();
    }

    public static void init() {
        Log logger = LogFactory.getLog(LoggerFactory.class);
        isOPLog4jLoaded = (logger instanceof Log4jLogger);
    }
    
    /**
     * Returns a Log based logger.
     * 
     * @param name a descriptive name for this object
     */
    public static Log getLogger(String name) {
        // Any failure, including class-loading errors, falls back to a ConsoleLogger, so callers
        // always receive a Log.
        try {
            return getLoggerInstance(name);
        } catch (Throwable t) {
            // fall back to the ConsoleLogger
            return new ConsoleLogger(name);
        }
    }
    
    private static Log getLoggerInstance(String name) {
        Log logger = null;
        if(isOPLog4jLoaded) {
            logger = LogFactory.getLog(name);
            // A foreign Log type disables LogFactory lookups for all later calls.
            if(!(logger instanceof Log4jLogger)) {
                logger = new Log4jLogger(name);
                isOPLog4jLoaded = false;
            }
        } else {
            logger = new Log4jLogger(name);                
        }
        return logger ;
    }
    
    /**
     * Returns a Log based logger.
     */
    public static Log getLogger() {
        // getInvokingClass must be called directly from each public method. Calling it through
        // another helper would make frame 2 name this class.
        String className = getInvokingClass();
        return getLogger(className);
    }
    
    /**
     * Returns a Log based logger.
     * 
     * @param object object to use for message prepend
     */
    public static Log getLogger(Object object) {
        String className = getInvokingClass();
        Log log = getLogger(className);
        if (log instanceof OpenpagesLogger) {
            OpenpagesLogger opLog4jLogger = (OpenpagesLogger)log;
            // The prepender object is attached to the returned logger instance.
            opLog4jLogger.setMessagePrepender(object);
        }
        return log;
    }
    
    /**
     * Returns a Log based logger.
     * 
     * @param token to use for message prepend
     */
    public static Log getLogger(AuroraAccessToken token) {
        String className = getInvokingClass();
        Log log = getLogger(className);
        if (log instanceof OpenpagesLogger) {
        	if (token != null) {
        		OpenpagesLogger opLog4jLogger = (OpenpagesLogger)log;
		        StringBuffer sb = new StringBuffer();
		        // The prefix looks like "ACTORID=7;USER=admin". A null token leaves the logger
		        // without a prefix.
		        sb.append("ACTORID="+token.getActorId()+";USER="+token.getName());
		        opLog4jLogger.setMessagePrepender(sb);
        	}
        }
        return log;
    }
    
    /**
     * Returns a SL4j based logger.
     */
    public static Logger getSimpleLogger() {
        String className = getInvokingClass();
        return getSimpleLogger(className);
    }
    
    /**
     * Returns a SL4j based logger.
     */
    public static Logger getSimpleLogger(String name) {
        try {
            // If SLF4jLogger cannot be constructed, the console implementation is returned
            // instead, so callers never receive null.
            return new SLF4jLogger(name);
        } catch (Throwable t) {
            return new SLF4jConsoleLogger(name);
        }
    }
    
    /**
     * Returns a SL4j based logger.
     * 
     * @param object object to use for message prepend
     */
    public static Logger getSimpleLogger(Object object) {
        String className = getInvokingClass();
        Logger log = getSimpleLogger(className);

        if (log instanceof SLF4jLogger) {
        	SLF4jLogger opSLogger = (SLF4jLogger)log;
            opSLogger.setMessagePrepender(object);
        }
        
        return log;
    }
    
    /**
     * Returns a SL4j based logger.
     * 
     * @param token object to use for message prepend
     */
    public static Logger getSimpleLogger(AuroraAccessToken token) {
        String className = getInvokingClass();
        Logger log = getSimpleLogger(className);

        if (log instanceof SLF4jLogger) {
        	if (token != null) {
        		SLF4jLogger opSLogger = (SLF4jLogger)log;
		        StringBuffer sb = new StringBuffer();
		        sb.append("ACTORID="+token.getActorId()+";USER="+token.getName());
		        opSLogger.setMessagePrepender(sb);
        	}
        }
        
        return log;
    }
   
    // frame 0 is this method, frame 1 the public factory method, frame 2 its caller
    private static String getInvokingClass() {
        try {
            throw new Exception();
        } catch (Exception e) {
            return e.getStackTrace()[2].getClassName(); 
        }
    }

}
