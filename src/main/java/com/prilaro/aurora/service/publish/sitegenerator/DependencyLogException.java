/*
 * Exception for dependency log failures: the constructors hand message, code and cause to
 * SiteGeneratorException, and the constants give the codes for a failed read (31), save (32) or
 * dependency check (33).
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;

public class DependencyLogException extends SiteGeneratorException {

    private static EventLogger logger = EventLogger.getInstance(DependencyLogException.class.getName(), "SiteGenerator Suite");

    // Messages Index
    public static final int DEPENDENCY_LOG_READ_FAILED  = 31;
    /**
     * DependencyLog.saveLog uses this code for both serialization and repository write failures,
     * while DependencyLogReader.read reports its failures with DEPENDENCY_LOG_READ_FAILED.
     */
    public static final int DEPENDENCY_LOG_SAVE_FAILED  = 32;
    public static final int DEPENDENCY_CHECK_FAILED     = 33;

    /**
     * constructors
     * pass the call to the super class
     */
    public DependencyLogException() {
        super();
    }

    public DependencyLogException(String msg) {
        super(msg);
    }

    public DependencyLogException(int code, String msg) {
        super(code, msg);
    }

    /**
     * Integer codes are unboxed with intValue(), so a null code throws NullPointerException before
     * the superclass constructor runs.
     */
    public DependencyLogException(Integer code, String msg) {
        super(code.intValue(), msg);
    }

    public DependencyLogException(int code, Exception e) {
        super(code, e);
    }

    public DependencyLogException(Integer code, Exception e) {
        super(code.intValue(), e);
    }

    public DependencyLogException(int code, String msg, Exception e) {
        super(code, msg, e);
    }

    public DependencyLogException(Integer code, String msg, Exception e) {
        super(code.intValue(), msg, e);
    }
    
    public DependencyLogException(Exception e) {
        super(e);
    }

    public DependencyLogException(String msg, Exception e) {
        super(msg, e);
    }

}
