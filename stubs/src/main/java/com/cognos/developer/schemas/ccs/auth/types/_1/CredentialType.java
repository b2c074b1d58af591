/*
 * Stand-in for the reporting server SDK: a logon credential.
 */
package com.cognos.developer.schemas.ccs.auth.types._1;

public class CredentialType {
	private CredentialElementType[] credentialElements;

	public CredentialElementType[] getCredentialElements() {
		return credentialElements;
	}

	public void setCredentialElements(CredentialElementType[] credentialElements) {
		this.credentialElements = credentialElements;
	}
}
