// Stand-in for the application server's user registry exception: the registry itself failed.
package com.ibm.websphere.security;

public class CustomRegistryException extends Exception {

	private static final long serialVersionUID = 1L;

	public CustomRegistryException(String message, Throwable cause) {
		super(message, cause);
	}
}
