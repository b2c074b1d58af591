/*
 * Stand-in for the reporting server SDK: the report data service, which runs reports and renders
 * parts of them. See InProcessReportDataService.
 */
package com.cognos.developer.schemas.bibus._3;

import com.cognos.developer.schemas.rds.types._2.GetCognosURLRequest;
import com.cognos.developer.schemas.rds.types._2.GetOutputRequest;
import com.cognos.developer.schemas.rds.types._2.GetOutputResponse;
import com.cognos.developer.schemas.rds.types._2.GetPromptDescriptionRequest;
import com.cognos.developer.schemas.rds.types._2.GetPromptDescriptionResponse;
import com.cognos.developer.schemas.rds.types._2.GetReportDataRequest;

import java.rmi.RemoteException;

public interface ReportDataServicePort {
	GetOutputResponse getReportData(GetReportDataRequest request) throws RemoteException;

	GetOutputResponse getOutput(GetOutputRequest request) throws RemoteException;

	GetPromptDescriptionResponse getPromptDescription(GetPromptDescriptionRequest request) throws RemoteException;

	String getCognosURL(GetCognosURLRequest request) throws RemoteException;
}
