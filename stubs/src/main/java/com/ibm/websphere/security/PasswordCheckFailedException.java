// Stand-in for the application server's user registry exception: the user name and password do not match.
package com.ibm.websphere.security;

public class PasswordCheckFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public PasswordCheckFailedException(String message) {
		super(message);
	}
}
