/*
 * Signals that an ACL could not be found, either with no details or with the missing ACL's name in
 * its message.
 */
package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * An exception thrown when a required ACL cannot be found.
 */
public class SysAclNotFoundException extends AuroraException {
    /**
     * Construct the SysAclNotFoundException.
     */
    public SysAclNotFoundException() {
        super();
    }
    
    /**
     * Construct the SysAclNotFoundException from the aclName passed in
     *
     * @param name - name of the ACL that was not found
     */
    public SysAclNotFoundException(String name) {
        // The name is put in brackets, so "Admins" gives "Acl [Admins] not found.", and this
        // message goes to AuroraException with code 31.
        super(31, "Acl [" + name + "] not found.");
    }
}
