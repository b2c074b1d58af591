package com.prilaro.aurora.aggregator;

import modelobjects.util.XmlWritable;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * The <code>SectionProperty</code> class.
 */
public class SectionProperty extends XmlWritable {
	
	private String name;
	private String value;
	
	/**
	 * Creates a <code>SectionProperty</code> instance.
	 * @param name a <code>String</code>.
	 * @param value a <code>String</code>.
	 */
	public SectionProperty(String name, String value) {
		// The name and value are stored as attributes for XML writing. evaluate builds a separate
		// JDOM element in the agg namespace.
		super("SectionProperty");
		this.name = name;
		this.value = value;
		setAttribute("name", name);
		setAttribute("value", value);
	}
	
	
	/**
	 * Evaluates the section property to return an element.
	 * @param context an <code>AggregatorEvaluationContext</code>.
	 * @return an <code>Element</code>.
	 */
	public Element evaluate(AggregatorEvaluationContext context) {
		
		Namespace namespace = Namespace.getNamespace("agg", "http://www.prilaro.com/aurora/AggregateDoc");
		Element sectionPropElem = new Element("SectionProperty", namespace);
		sectionPropElem.setAttribute("name", name);
		// The value goes in an attribute here, whereas ItemProperty puts its value in element
		// text.
		sectionPropElem.setAttribute("value", value);
		
		return sectionPropElem;
	}
	
} // end of class
