// Stand-in for the modelobjects framework's XML writer base: an element with a name, ordered
// attributes, optional PCDATA content and the child elements that getChildren returns, written
// as XML text. Serializable, so subclasses travel between applets and servlets.
package modelobjects.util;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XmlWritable implements Serializable {

	private static final long serialVersionUID = 1L;

	private String elementName;

	private final Map attributes = new LinkedHashMap();

	private String pcDataContent;

	private boolean cdata;

	public XmlWritable() {
	}

	public XmlWritable(String elementName) {
		this.elementName = elementName;
	}

	/**
	 * An element holding only text, such as a Description; with cdata the text is written as a
	 * CDATA section.
	 */
	public static XmlWritable makePCDataElement(String elementName, String content, boolean cdata) {
		XmlWritable element = new XmlWritable(elementName);
		element.setPCDataContent(content);
		element.cdata = cdata;
		return element;
	}

	public static XmlWritable makePCDataElement(String elementName, String content) {
		return makePCDataElement(elementName, content, false);
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	/**
	 * A null value removes the attribute, so it is not written.
	 */
	public void setAttribute(String name, String value) {
		if (value == null) {
			attributes.remove(name);
		} else {
			attributes.put(name, value);
		}
	}

	/**
	 * Namespace declarations are written like attributes, e.g. ("xmlns", uri).
	 */
	public void addNamespaceAttribute(String name, String uri) {
		setAttribute(name, uri);
	}

	public void setPCDataContent(String content) {
		this.pcDataContent = content;
	}

	/**
	 * The child elements, each an XmlWritable; null entries are skipped. None by default.
	 */
	public List getChildren() {
		return null;
	}

	/**
	 * Writes the element on one line.
	 */
	public void writeAsXML(PrintWriter out) {
		write(out, null, "");
		out.flush();
	}

	/**
	 * Writes one element per line, each level indented by one more indent string.
	 */
	public void writeAsXML(PrintWriter out, String indent) {
		write(out, indent, "");
		out.flush();
	}

	private void write(PrintWriter out, String indent, String prefix) {
		String newline = indent == null ? "" : "\n";
		out.print(prefix + "<" + elementName);
		for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
			Map.Entry attribute = (Map.Entry) it.next();
			out.print(" " + attribute.getKey() + "=\"" + escape((String) attribute.getValue()) + "\"");
		}
		List children = getChildren();
		boolean hasChildren = false;
		for (int i = 0, n = children == null ? 0 : children.size(); i < n; i++) {
			hasChildren |= children.get(i) != null;
		}
		if (!hasChildren && pcDataContent == null) {
			out.print("/>" + newline);
			return;
		}
		out.print(">");
		if (pcDataContent != null) {
			out.print(cdata ? "<![CDATA[" + pcDataContent + "]]>" : escape(pcDataContent));
		}
		if (hasChildren) {
			out.print(newline);
			for (int i = 0; i < children.size(); i++) {
				XmlWritable child = (XmlWritable) children.get(i);
				if (child != null) {
					child.write(out, indent, indent == null ? "" : prefix + indent);
				}
			}
			out.print(prefix);
		}
		out.print("</" + elementName + ">" + newline);
	}

	private static String escape(String text) {
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '"': buf.append("&quot;"); break;
			default: buf.append(c);
			}
		}
		return buf.toString();
	}
}
