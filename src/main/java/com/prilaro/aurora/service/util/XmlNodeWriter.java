package com.prilaro.aurora.service.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Tool to provide basic XML node construction.
 */
public class XmlNodeWriter
{
    /**
     * Builds an element tree in memory. Names, attribute values and character data are written as
     * given, with no escaping.
     */
    private String name;
    private String cData;
    private List attributes;
    private List children;

    /**
     * Constructor
     *
     * @param name Name of the node
     * @param cData String representing the character data contained in the node.
     * For example,
     * <PROP>
     * <![CDATA[foo]]
     * </PROP>
     * The <b>name</b> parameter = "PROP", the <b>cData</b> parameter = "foo");
     */
    public XmlNodeWriter(String name, String cData) {
	super();
	attributes = new ArrayList();
	children = new ArrayList();

	// The check runs after the lists are created, but a null name still throws before the object
	// can be used.
	if (name == null) {
	    throw new NullPointerException("name is null");
	}
	
	this.name = name;
	this.cData = cData;
    }

    /**
     * Add an attribute to the node
     *
     * @param name The name of the attribute
     * @param value The value of the attribute
     */
    public void addAttribute(String name, String value) {
	if (name == null) {
	    throw new NullPointerException("attribute name is null");
	}
	attributes.add(new Attribute(name, value));
    }

    /**
     * Add a child node to this node
     *
     * @param node The node to be attached
     */
    public void addChildNode(XmlNodeWriter node) {
	if (node == null) {
	    throw new NullPointerException("node is null");
	}
	children.add(node);
    }

    /**
     * Returns a String representation of the XML node and its children.
     *
     * @param indent number of spaces to indent per nesting level
     * @return a string representing the XML nodes.
     */
    public String toXML(int indent) {
	return toXML(indent, 0);
    }

    private String toXML(int indent, int level)
    {
	String indStr = "";
	// Indents by indent × (level + 1) spaces, so even the root is indented. Example: indent 2 puts
	// the root at 2 spaces and its children at 4.
	for (int i=0;i < level+1; i++) {
	    for (int j = 0; j < indent; j++) {
		indStr += " ";
	    }
	}
	
	StringBuffer sb = new StringBuffer();
	sb.append(indStr + "<" + name);
	for (int i = 0; i < attributes.size(); i++) {
	    Attribute attr = (Attribute)attributes.get(i);
	    sb.append(attr.toXML());
	}
	sb.append(">\n");
	// A null cData writes no CDATA line. The CDATA line itself is never indented.
	if (cData != null) {
	    sb.append("<![CDATA[" + cData + "]]>" + "\n");
	}
	for (int i = 0; i < children.size(); i++) {
	    XmlNodeWriter node = (XmlNodeWriter)children.get(i);
	    sb.append(node.toXML(indent, level+1));
	}
	// Start and end tags are always written, even for a node with no content.
	sb.append(indStr + "</" + name + ">\n");
	return sb.toString();
    }

    /**
     * Inner class that keeps attributes in insertion order. Duplicate names are kept.
     */
    public class Attribute {
	private String name;
	private String value;

	/**
	 * Constructor
	 *
	 * @param name The name of the attribute
	 * @param value The value of the attribute
	 */
	public Attribute(String name, String value) {
	    if (name == null) {
		throw new NullPointerException("name is null");
	    }
	    this.name = name;
	    this.value = value;
	}

	/**
	 * Returns a String representation of the attribute.
	 *
	 * @return a String representation of the attribute.
	 */
	public String toXML() {
	    // A null value is written as an empty quoted string.
	    return  " " + name + "=" + "\""+ (value==null ? "" : value) + "\"";
	}
    }
}
