// Stand-in for the application server's user registry exception: no user or group has that name.
package com.ibm.websphere.security;

public class EntryNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public EntryNotFoundException(String message) {
		super(message);
	}
}
