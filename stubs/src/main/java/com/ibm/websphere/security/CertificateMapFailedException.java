// Stand-in for the application server's user registry exception: the certificate names no known user.
package com.ibm.websphere.security;

public class CertificateMapFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public CertificateMapFailedException(String message) {
		super(message);
	}
}
