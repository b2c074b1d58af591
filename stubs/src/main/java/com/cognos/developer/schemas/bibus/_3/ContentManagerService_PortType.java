/*
 * Stand-in for the reporting server SDK: the content manager service, which logs sessions on and off
 * and keeps the content store. See InProcessContentManagerService.
 */
package com.cognos.developer.schemas.bibus._3;

import java.rmi.RemoteException;

public interface ContentManagerService_PortType {
	void logon(XmlEncodedXML credentials, SearchPathSingleObject[] namespaces) throws RemoteException;

	void logoff() throws RemoteException;

	BaseClass[] query(SearchPathMultipleObject search, PropEnum[] properties, Sort[] sortBy, QueryOptions options) throws RemoteException;

	BaseClass[] add(SearchPathSingleObject parent, BaseClass[] objects, AddOptions options) throws RemoteException;

	BaseClass[] update(BaseClass[] objects, UpdateOptions options) throws RemoteException;
}
