/*
 * Stand-in for the reporting server SDK: the authentication service of the report data service,
 * answered in process by ReportServer. The credential needs the elements CAMNamespace and optoken.
 */
package com.cognos.developer.schemas.bibus._3;

import com.cognos.developer.schemas.ccs.auth.types._1.CredentialElementType;
import com.cognos.developer.schemas.ccs.auth.types._1.LogoffRequestType;
import com.cognos.developer.schemas.ccs.auth.types._1.LogonRequestType;

import java.net.URL;
import java.rmi.RemoteException;

class InProcessAuthService extends InProcessPort implements AuthServicePort {
	private String passport;

	InProcessAuthService(URL endpoint) {
		super(endpoint);
	}

	public void logon(LogonRequestType request) throws RemoteException {
		String namespace = null;
		String token = null;
		if (request.getCredential() != null && request.getCredential().getCredentialElements() != null) {
			for (CredentialElementType element : request.getCredential().getCredentialElements()) {
				String value = element.getValue() == null ? null : element.getValue().getActualValue();
				if ("CAMNamespace".equals(element.getName())) {
					namespace = value;
				}
				else if ("optoken".equals(element.getName())) {
					token = value;
				}
			}
		}
		passport = ReportServer.logon(namespace, token, request.getPassportID());
		if (passport == null) {
			throw ReportServer.fault(true, ReportServer.NOT_LOGGED_ON, "The credential needs a namespace and a token.");
		}
		respond(passport);
	}

	public void logoff(LogoffRequestType request) {
		ReportServer.logoff(passport);
		passport = null;
	}
}
