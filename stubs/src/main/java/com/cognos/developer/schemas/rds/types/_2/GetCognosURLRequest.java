/*
 * Stand-in for the reporting server SDK: asks the report data service for the address of a report.
 */
package com.cognos.developer.schemas.rds.types._2;

public class GetCognosURLRequest extends ReportSourceRequest {
}
