/*
 * Stand-in for the reporting server SDK's own copy of Axis: its SOAP fault, handed on to Axis 1.4.
 */
package com.cognos.org.apache.axis;

public class AxisFault extends org.apache.axis.AxisFault {
	private static final long serialVersionUID = 1L;

	public AxisFault(String message) {
		super(message);
	}
}
