/*
 * Stand-in for the reporting server SDK's own copy of Axis: the client stub that the service ports
 * extend, handed on to Axis 1.4 for the request headers. The ports of this stand-in answer in
 * process, so the response headers are the ones the port itself set, not read from a SOAP message.
 */
package com.cognos.org.apache.axis.client;

import com.cognos.org.apache.axis.message.SOAPHeaderElement;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class Stub extends org.apache.axis.client.Stub {
	private final List<SOAPHeaderElement> responseHeaders = new ArrayList<SOAPHeaderElement>();

	protected Stub(URL endpoint) {
		cachedEndpoint = endpoint;
	}

	public SOAPHeaderElement getResponseHeader(String namespace, String partName) {
		for (SOAPHeaderElement header : responseHeaders) {
			if (namespace.equals(header.getNamespaceURI()) && partName.equals(header.getName())) {
				return header;
			}
		}
		return null;
	}

	public SOAPHeaderElement[] getResponseHeaders() {
		return responseHeaders.toArray(new SOAPHeaderElement[responseHeaders.size()]);
	}

	/**
	 * Replaces the headers of the last response with this one.
	 */
	protected void setResponseHeader(String namespace, String partName, Object value) {
		responseHeaders.clear();
		responseHeaders.add(new SOAPHeaderElement(namespace, partName, value));
	}

	/**
	 * Returns the value of the request header with this name that was set last, or null.
	 */
	protected Object getRequestHeaderValue(String partName) {
		org.apache.axis.message.SOAPHeaderElement[] headers = getHeaders();
		for (int i = headers.length - 1; i >= 0; i--) {
			if (partName.equals(headers[i].getName())) {
				return headers[i].getObjectValue();
			}
		}
		return null;
	}
}
