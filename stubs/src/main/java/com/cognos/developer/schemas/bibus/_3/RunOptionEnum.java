/*
 * Stand-in for the reporting server SDK: the names of the run options of a report.
 */
package com.cognos.developer.schemas.bibus._3;

public enum RunOptionEnum {
	outputFormat, prompt, outputEncapsulation, primaryWaitThreshold, secondaryWaitThreshold
}
