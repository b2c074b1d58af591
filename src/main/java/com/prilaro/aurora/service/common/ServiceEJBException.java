/*
 * Exception for EJB failures. Every constructor passes a numeric code to AuroraException, together
 * with a message, a cause, or both.
 */
package com.prilaro.aurora.service.common;

public class ServiceEJBException extends AuroraException {

    /**
     * Codes meant for the exceptionCode argument; 1 and 2 tell a failed lookup from a failed
     * create.
     */
    public static final int EJB_LOOKUP_FAILED = 1;
    public static final int EJB_CREATE_FAILED = 2;

    public ServiceEJBException(int exceptionCode, Exception actualException) {
        super(exceptionCode, actualException);
    }


    public ServiceEJBException(int exceptionCode, String message) {
        super(exceptionCode, message);
    }

    public ServiceEJBException(int exceptionCode, String message, Exception actualException) {
        super(exceptionCode, message, actualException);
    }
}
