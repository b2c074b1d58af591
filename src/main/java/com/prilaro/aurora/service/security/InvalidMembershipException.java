/*
 * Exception with three constructors (none, a code, or a code with a message), each delegating
 * unchanged to AuroraException.
 */
package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

public class InvalidMembershipException extends AuroraException {

    public InvalidMembershipException() {
        super();
    }

    public InvalidMembershipException(int code) {
        super(code);
    }
    
    public InvalidMembershipException(int code,String msg) {
        super(code,msg);
    }
    
}
