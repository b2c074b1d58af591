/*
 * Stand-in for the reporting server SDK: a logon request of the authentication service.
 */
package com.cognos.developer.schemas.ccs.auth.types._1;

public class LogonRequestType {
	private final CredentialType credential;
	private final String passportID;

	/**
	 * @param passportID the passport of a session to log on to again; null starts a new session
	 */
	public LogonRequestType(CredentialType credential, String passportID) {
		this.credential = credential;
		this.passportID = passportID;
	}

	public CredentialType getCredential() {
		return credential;
	}

	public String getPassportID() {
		return passportID;
	}
}
