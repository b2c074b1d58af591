// Stand-in for the application server's user registry exception: the certificate cannot be mapped to a user.
package com.ibm.websphere.security;

public class CertificateMapNotSupportedException extends Exception {

	private static final long serialVersionUID = 1L;

	public CertificateMapNotSupportedException(String message, Throwable cause) {
		super(message, cause);
	}
}
