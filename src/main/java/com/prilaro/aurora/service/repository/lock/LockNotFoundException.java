/*
 * An AuroraException subtype with no state of its own; each constructor forwards nothing, a linked
 * exception or a message unchanged to the superclass.
 */
package com.prilaro.aurora.service.repository.lock;

import com.prilaro.aurora.service.common.AuroraException;

public class LockNotFoundException extends AuroraException {
    public LockNotFoundException() {
        super();
    }
    
    public LockNotFoundException(Exception linkedException) {
        super(linkedException);
    }
    
    public LockNotFoundException(String msg) {
        super(msg);
    }
}
