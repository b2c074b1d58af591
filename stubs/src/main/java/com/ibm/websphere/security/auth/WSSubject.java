// Stand-in for the application server's access to the caller's security subject: the caller
// is read from the JAAS subject bound to the current access control context.
package com.ibm.websphere.security.auth;

import java.security.AccessController;
import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;

public class WSSubject {

	/**
	 * Returns the name of the current caller's first principal, or null when no subject or
	 * principal is bound to this thread.
	 */
	@SuppressWarnings("removal")
	public static String getCallerPrincipal() {
		Subject subject = Subject.getSubject(AccessController.getContext());
		if (subject == null) {
			return null;
		}
		Iterator<Principal> principals = subject.getPrincipals().iterator();
		return principals.hasNext() ? principals.next().getName() : null;
	}
}
