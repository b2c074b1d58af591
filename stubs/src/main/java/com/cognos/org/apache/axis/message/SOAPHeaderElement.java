/*
 * Stand-in for the reporting server SDK's own copy of Axis: a SOAP header, handed on to Axis 1.4.
 */
package com.cognos.org.apache.axis.message;

import javax.xml.namespace.QName;

public class SOAPHeaderElement extends org.apache.axis.message.SOAPHeaderElement {
	public SOAPHeaderElement(String namespace, String localPart, Object value) {
		super(namespace, localPart, value);
	}

	/**
	 * The in-process server hands its header objects over as they are, so there is nothing to
	 * deserialize: the value is the object the server sent.
	 */
	public Object getValueAsType(QName type) {
		return getObjectValue();
	}
}
