/*
 * Stand-in for the reporting server SDK: the fault of the report data service when a prompt of the report has no value.
 */
package com.cognos.developer.schemas.rds.types._2;

import org.apache.axis.AxisFault;

public class CCSPromptFault extends AxisFault {
	private static final long serialVersionUID = 1L;

	public CCSPromptFault(String message) {
		super(message);
	}
}
