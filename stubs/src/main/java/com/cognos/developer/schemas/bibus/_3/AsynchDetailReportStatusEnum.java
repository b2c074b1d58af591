/*
 * Stand-in for the reporting server SDK: the state of the output of a report run.
 */
package com.cognos.developer.schemas.bibus._3;

public enum AsynchDetailReportStatusEnum {
	responseReady
}
