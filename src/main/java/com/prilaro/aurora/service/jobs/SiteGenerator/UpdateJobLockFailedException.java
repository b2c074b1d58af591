package com.prilaro.aurora.service.jobs.SiteGenerator;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Every constructor passes its arguments unchanged to the matching AuroraException constructor and
 * adds no state. Code, message and cause handling are therefore whatever AuroraException defines.
 * Constructors taking a cause accept Exception, not Throwable, so an Error cannot be wrapped
 * directly. The no-argument constructor relies on the implicit super() call.
 */
public class UpdateJobLockFailedException extends AuroraException {

    /**
     *  Constructs an instance of UpdateJobLockFailedException.
     */
    public UpdateJobLockFailedException() {
    }


    /**
     * Constructs an instance of UpdateJobLockFailedException with the specified exception code.
     * @param newExceptionCode
     */
    public UpdateJobLockFailedException(int newExceptionCode) {
        super(newExceptionCode);
    }

    /**
     * Constructs an instance of UpdateJobLockFailedException with the specified exception code and detail message.
     * @param newExceptionCode
     * @param newExceptionString
     */
    public UpdateJobLockFailedException(int newExceptionCode, String newExceptionString) {
        super(newExceptionCode, newExceptionString);
    }

    /**
     * Constructs an instance of UpdateJobLockFailedException with
     * the specified exception code and the specified parent exception
     * @param newExceptionCode
     * @param newActualException
     */
    public UpdateJobLockFailedException(int newExceptionCode, Exception newActualException) {
        super(newExceptionCode, newActualException);
    }

    /**
     * Constructs an instance of UpdateJobLockFailedException with
     * the specified exception code, detail message and the specified parent exception
     * @param newExceptionCode
     * @param newExceptionString
     * @param newActualException
     */
    public UpdateJobLockFailedException(int newExceptionCode, String newExceptionString, Exception newActualException) {
        super(newExceptionCode, newExceptionString, newActualException);
    }

     /**
     * Constructs an instance of UpdateJobLockFailedException with the specified detail message.
     * @param newExceptionString
     */
    public  UpdateJobLockFailedException(String newExceptionString) {
        super(newExceptionString);
    }

    /**
     * Constructs an instance of UpdateJobLockFailedException with
     * the specified detail message and the specified parent exception
     * @param newExceptionString
     * @param newActualException
     */
    public UpdateJobLockFailedException(String newExceptionString, Exception newActualException) {
        super(newExceptionString, newActualException);
    }

    /**
     * Constructs an instance of UpdateJobLockFailedException with
     * the specified parent exception
     * @param newActualException
     */
    public UpdateJobLockFailedException(Exception newActualException) {
        super(newActualException);
    }

}
