/*
 * Stand-in for the reporting server SDK: the authentication service of the report data service.
 * See InProcessAuthService.
 */
package com.cognos.developer.schemas.bibus._3;

import com.cognos.developer.schemas.ccs.auth.types._1.LogoffRequestType;
import com.cognos.developer.schemas.ccs.auth.types._1.LogonRequestType;

import java.rmi.RemoteException;

public interface AuthServicePort {
	void logon(LogonRequestType request) throws RemoteException;

	void logoff(LogoffRequestType request) throws RemoteException;
}
