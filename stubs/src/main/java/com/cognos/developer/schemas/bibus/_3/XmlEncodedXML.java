/*
 * Stand-in for the reporting server SDK: XML text carried in a request or a reply.
 */
package com.cognos.developer.schemas.bibus._3;

public class XmlEncodedXML {
	private final String _value;

	public XmlEncodedXML(String value) {
		_value = value;
	}

	public String toString() {
		return _value;
	}
}
