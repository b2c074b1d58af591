/*
 * Stand-in for the reporting server SDK: the report data service, answered in process by ReportServer.
 */
package com.cognos.developer.schemas.bibus._3;

import com.cognos.developer.schemas.rds.types._2.GetCognosURLRequest;
import com.cognos.developer.schemas.rds.types._2.GetOutputRequest;
import com.cognos.developer.schemas.rds.types._2.GetOutputResponse;
import com.cognos.developer.schemas.rds.types._2.GetPromptDescriptionRequest;
import com.cognos.developer.schemas.rds.types._2.GetPromptDescriptionResponse;
import com.cognos.developer.schemas.rds.types._2.GetReportDataRequest;

import java.net.URL;
import java.rmi.RemoteException;

class InProcessReportDataService extends InProcessPort implements ReportDataServicePort {
	InProcessReportDataService(URL endpoint) {
		super(endpoint);
	}

	public GetOutputResponse getReportData(GetReportDataRequest request) throws RemoteException {
		passport(true);
		return ReportServer.reportData(request);
	}

	public GetOutputResponse getOutput(GetOutputRequest request) throws RemoteException {
		passport(true);
		// Only the session is passed on, so the request's format has no effect here, while the
		// SDK's service renders output in the format the request asks for.
		return ReportServer.output(request.getSession());
	}

	public GetPromptDescriptionResponse getPromptDescription(GetPromptDescriptionRequest request) throws RemoteException {
		passport(true);
		return ReportServer.promptDescription(request);
	}

	public String getCognosURL(GetCognosURLRequest request) throws RemoteException {
		passport(true);
		return ReportServer.cognosURL(request, cachedEndpoint);
	}
}
