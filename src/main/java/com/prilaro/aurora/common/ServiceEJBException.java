/*
 * Defines an AuroraException subtype with two codes for a failed EJB lookup and a failed creation;
 * each constructor passes its code, message and cause unchanged to the superclass.
 */
package com.prilaro.aurora.common;

import com.prilaro.aurora.service.common.AuroraException;

public class ServiceEJBException extends AuroraException {

    public static final int EJB_LOOKUP_FAILED = 1;
    public static final int EJB_CREATE_FAILED = 2;
    
    

    public ServiceEJBException(int exceptionCode, Exception actualException) {
        super(exceptionCode, actualException);
    }

    public ServiceEJBException(int exceptionCode, String message) {
        super(exceptionCode, message);
    }

    public ServiceEJBException(int exceptionCode, String message,
            Exception actualException) {
        super(exceptionCode, message, actualException);
    }
}
