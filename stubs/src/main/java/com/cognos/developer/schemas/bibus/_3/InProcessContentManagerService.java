/*
 * Stand-in for the reporting server SDK: the content manager service, answered in process by
 * ReportServer. Logon takes a credential of the form
 * &lt;credential&gt;&lt;namespace&gt;..&lt;/namespace&gt;&lt;optoken&gt;..&lt;/optoken&gt;&lt;/credential&gt;.
 */
package com.cognos.developer.schemas.bibus._3;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

class InProcessContentManagerService extends InProcessPort implements ContentManagerService_PortType {
	InProcessContentManagerService(URL endpoint) {
		super(endpoint);
	}

	public void logon(XmlEncodedXML credentials, SearchPathSingleObject[] namespaces) throws RemoteException {
		String passport = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element credential = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(credentials.toString().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			passport = ReportServer.logon(value(credential, "namespace"), value(credential, "optoken"), null);
		}
		catch (Exception e) {
			// an unreadable credential logs nothing on
		}
		if (passport == null) {
			throw ReportServer.fault(false, ReportServer.NOT_LOGGED_ON, "The credential needs a namespace and a token.");
		}
		respond(passport);
	}

	private static String value(Element credential, String name) {
		return credential.getElementsByTagName(name).getLength() == 0 ? null
				: credential.getElementsByTagName(name).item(0).getTextContent();
	}

	public void logoff() {
		ReportServer.logoff(ReportServer.passport(getRequestHeaderValue(ReportServer.BIBUS_HEADER)));
	}

	/**
	 * The sortBy argument is not read, so matches come back in the order ReportServer.query gives
	 * them, unlike the real content manager, which orders the results by sortBy.
	 */
	public BaseClass[] query(SearchPathMultipleObject search, PropEnum[] properties, Sort[] sortBy, QueryOptions options)
			throws RemoteException {
		String passport = passport(false);
		BaseClass[] found = ReportServer.query(search.get_value(), options);
		respond(passport);
		return found;
	}

	public BaseClass[] add(SearchPathSingleObject parent, BaseClass[] objects, AddOptions options) throws RemoteException {
		String passport = passport(false);
		BaseClass[] added = ReportServer.add(parent.get_value(), objects, options);
		respond(passport);
		return added;
	}

	public BaseClass[] update(BaseClass[] objects, UpdateOptions options) throws RemoteException {
		String passport = passport(false);
		BaseClass[] updated = ReportServer.update(objects);
		respond(passport);
		return updated;
	}
}
