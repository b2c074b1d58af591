/*
 * Stand-in for the reporting server SDK: the rendered output of a report data request.
 */
package com.cognos.developer.schemas.rds.types._2;

public class OutputType {
	private final String formatOutput;

	public OutputType(String formatOutput) {
		this.formatOutput = formatOutput;
	}

	public String getFormatOutput() {
		return formatOutput;
	}
}
