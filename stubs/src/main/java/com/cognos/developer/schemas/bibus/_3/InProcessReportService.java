/*
 * Stand-in for the reporting server SDK: the report service, answered in process by ReportServer.
 */
package com.cognos.developer.schemas.bibus._3;

import java.net.URL;
import java.rmi.RemoteException;

class InProcessReportService extends InProcessPort implements ReportService_PortType {
	InProcessReportService(URL endpoint) {
		super(endpoint);
	}

	public AsynchReply run(SearchPathSingleObject report, ParameterValue[] parameters, Option[] options) throws RemoteException {
		String passport = passport(false);
		AsynchReply reply = ReportServer.run(ReportServer.specificationAt(report.get_value(), false), parameters, options);
		respond(passport);
		return reply;
	}

	public AsynchReply runSpecification(ReportServiceReportSpecification specification, ParameterValue[] parameters,
			Option[] options) throws RemoteException {
		String passport = passport(false);
		AsynchReply reply = ReportServer.run(specification.getValue().get_value(), parameters, options);
		respond(passport);
		return reply;
	}

	public AsynchReply validateSpecification(ReportServiceReportSpecification specification, ParameterValue[] parameters,
			Option[] options) throws RemoteException {
		String passport = passport(false);
		AsynchReply reply = ReportServer.validate(specification.getValue().get_value());
		respond(passport);
		return reply;
	}

	/**
	 * Here wait and getOutput ignore their parameters and options and return ReportServer's reply
	 * at once, while the SDK sends them to the server with the request.
	 */
	public AsynchReply wait(AsynchRequest request, ParameterValue[] parameters, Option[] options) throws RemoteException {
		passport(false);
		return ReportServer.reply(request);
	}

	public AsynchReply getOutput(AsynchRequest request, ParameterValue[] parameters, Option[] options) throws RemoteException {
		passport(false);
		return ReportServer.reply(request);
	}

	public void release(AsynchRequest request) throws RemoteException {
		passport(false);
		ReportServer.release(request);
	}
}
