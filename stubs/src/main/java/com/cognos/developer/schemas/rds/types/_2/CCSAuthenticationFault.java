/*
 * Stand-in for the reporting server SDK: the fault of the report data service when the session is not logged on.
 */
package com.cognos.developer.schemas.rds.types._2;

import org.apache.axis.AxisFault;

public class CCSAuthenticationFault extends AxisFault {
	private static final long serialVersionUID = 1L;

	public CCSAuthenticationFault(String message) {
		super(message);
	}
}
