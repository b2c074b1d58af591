// Stand-in for the application server's credential of an authenticated user.
package com.ibm.websphere.security.cred;

public interface WSCredential {
}
