/*
 * Stand-in for the reporting server SDK: the report service, which runs and validates reports.
 * See InProcessReportService.
 */
package com.cognos.developer.schemas.bibus._3;

import java.rmi.RemoteException;

public interface ReportService_PortType {
	AsynchReply run(SearchPathSingleObject report, ParameterValue[] parameters, Option[] options) throws RemoteException;

	AsynchReply runSpecification(ReportServiceReportSpecification specification, ParameterValue[] parameters, Option[] options)
			throws RemoteException;

	AsynchReply validateSpecification(ReportServiceReportSpecification specification, ParameterValue[] parameters, Option[] options)
			throws RemoteException;

	AsynchReply wait(AsynchRequest request, ParameterValue[] parameters, Option[] options) throws RemoteException;

	AsynchReply getOutput(AsynchRequest request, ParameterValue[] parameters, Option[] options) throws RemoteException;

	void release(AsynchRequest request) throws RemoteException;
}
