/*
 * Stand-in for the reporting server's framework refresh (its servlet is FrameworkRefreshServlet),
 * which HTTPFrameworkGenerator posts the reporting metadata to. It publishes the model the metadata describes on the
 * in-process content store: the publish folder and the package, when missing, and a new model in
 * the package (the package's last model, which the report update then points reports at). It
 * answers the log that the generator reads: <log><started timestamp/>, a <log> line for each
 * namespace and object type, <finished timestamp error/>.
 */
package com.cognos.developer.schemas.bibus._3;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FrameworkRefresh {

	/** Publishes the model the metadata names and returns the log. */
	public static byte[] refresh(byte[] metadata) {
		SimpleDateFormat time = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		StringBuilder log = new StringBuilder("<log><started timestamp=\"" + time.format(new Date()) + "\"/>");
		boolean error = false;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(metadata)).getDocumentElement();
			String folder = "/content/folder[@name='" + text(root, "pubfolder") + "']";
			String pkg = folder + "/package[@name='" + text(root, "package") + "']";
			ensure("/content", new Folder(), text(root, "pubfolder"));
			ensure(folder, new _package(), text(root, "package"));
			String model = text(root, "model") + " " + System.currentTimeMillis();
			ReportServer.add(pkg, new BaseClass[] {named(new Model(), model)}, null);
			line(log, time, "Published model " + model + " in " + pkg);
			NodeList namespaces = root.getElementsByTagName("namespace");
			for (int i = 0; i < namespaces.getLength(); i++) {
				line(log, time, "Namespace " + namespaces.item(i).getTextContent().trim());
			}
			NodeList types = root.getElementsByTagName("object-type");
			for (int i = 0; i < types.getLength(); i++) {
				Element type = (Element) types.item(i);
				line(log, time, "Query subject " + (type.hasAttribute("name") ? type.getAttribute("name") : type.getTextContent().trim()));
			}
		} catch (Exception e) {
			error = true;
			line(log, time, "The metadata could not be published: " + e.getMessage());
		}
		log.append("<finished timestamp=\"").append(time.format(new Date())).append("\" error=\"").append(error).append("\"/></log>");
		return log.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String text(Element root, String tag) {
		NodeList nodes = root.getElementsByTagName(tag);
		if (nodes.getLength() == 0 || nodes.item(0).getTextContent().trim().isEmpty()) {
			throw new IllegalArgumentException("The metadata has no " + tag + ".");
		}
		return nodes.item(0).getTextContent().trim();
	}

	private static BaseClass named(BaseClass object, String name) {
		TokenProp p = new TokenProp();
		p.setValue(name);
		object.setDefaultName(p);
		return object;
	}

	private static void ensure(String parent, BaseClass object, String name) throws Exception {
		AddOptions update = new AddOptions();
		update.setUpdateAction(UpdateActionEnum.update);
		ReportServer.add(parent, new BaseClass[] {named(object, name)}, update);
	}

	private static void line(StringBuilder log, SimpleDateFormat time, String message) {
		log.append("<log timestamp=\"").append(time.format(new Date())).append("\">")
			.append(message.replace("&", "&amp;").replace("<", "&lt;")).append("</log>");
	}
}
