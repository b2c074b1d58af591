/*
 * Stand-in for the reporting server SDK: a general fault of the report data service.
 */
package com.cognos.developer.schemas.rds.types._2;

import org.apache.axis.AxisFault;

public class CCSGeneralFault extends AxisFault {
	private static final long serialVersionUID = 1L;

	public CCSGeneralFault(String message) {
		super(message);
	}
}
