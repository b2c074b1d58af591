/*
 * Gives admin service failures their own ServiceException subtype, passing any message and the
 * wrapped cause straight to the parent constructors.
 */
package com.prilaro.aurora.service.admin;

import com.prilaro.aurora.service.framework.ServiceException;

public class AdminServiceException extends ServiceException {
    
    private static final long serialVersionUID = 552627817089779663L;

    public AdminServiceException(String msg, Exception cause) {
        super(msg, cause);
    }
    
    public AdminServiceException(Exception cause) {
        super(cause);
    }
}
