/*
 * Models one named section of an aggregate spec: its section properties, resource queries and,
 * through SectionContainer, nested sections. The reader fills it through the add methods. evaluate
 * turns it into an output Section element in the agg document namespace. getChildren supplies the
 * same parts for writing the spec back as XML. Both emit the description, properties, queries and
 * subsections in that order.
 */
package com.prilaro.aurora.aggregator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import modelobjects.util.XmlWritable;

import org.jdom.Element;
import org.jdom.Namespace;

public class AggSpecSection extends SectionContainer {
	private String name;
	private ArrayList sectionProperties;
	private ArrayList resourceQueries;

	public AggSpecSection() {
		this.setElementName("Section");
		this.resourceQueries = new ArrayList();
		this.sectionProperties = new ArrayList();
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Also stores the name as the element's name attribute, so it is kept when the spec is written
	 * as XML.
	 */
	public void setName(String name) {
		this.name = name;
		setAttribute("name", name);
	}

	public List getResourceQueries() {
		return this.resourceQueries;
	}

	public void addResourceQuery(ResourceQuery resourceQuery) {
		this.resourceQueries.add(resourceQuery);
	}

	public List getSectionProperties() {
		return this.sectionProperties;
	}

	public void addSectionProperty(SectionProperty sectionProperty) {
		this.sectionProperties.add(sectionProperty);
	}

	/**
	 * Builds the output element from the name attribute, an optional Description, one element per
	 * section property, every element each query returns from the context, and then each
	 * subsection evaluated recursively against the same context.
	 */
	public Element evaluate(AggregatorEvaluationContext context) {
		Namespace namespace = Namespace.getNamespace("agg", AggregateSpec.AGGDOC_NAMESPACE_URI);
		Element sectionElem = new Element("Section", namespace);
		sectionElem.setAttribute("name", this.name);
		String desc = getDescription();
		if (desc != null) {
			Element descElem = new Element("Description", namespace);
			descElem.addContent(desc);
			sectionElem.addContent(descElem);
		}
		Iterator iter = getSectionProperties().iterator();
		while (iter.hasNext()) {
			SectionProperty sectionProp = (SectionProperty) iter.next();
			sectionElem.addContent(sectionProp.evaluate(context));
		}
		for (iter = getResourceQueries().iterator(); iter.hasNext();) {
			ResourceQuery query = (ResourceQuery) iter.next();
			Element[] items = query.evaluate(context);
			// A query that returns null adds nothing, the same as an empty array.
			int numItems = items == null ? 0 : items.length;
			for (int i = 0; i < numItems; i++) {
				sectionElem.addContent(items[i]);
			}
		}
		for (iter = getSections().iterator(); iter.hasNext();) {
			// Subsections are cast to AggSpecSection, the type the reader's section translator
			// adds, so evaluation recurses to any depth.
			AggSpecSection subsection = (AggSpecSection) iter.next();
			sectionElem.addContent(subsection.evaluate(context));
		}
		return sectionElem;
	}

	/**
	 * The description becomes a text element; the other model objects are added as they are.
	 */
	public List getChildren() {
		List children = new ArrayList();
		String desc = getDescription();
		if (desc != null) {
			children.add(XmlWritable.makePCDataElement("Description", desc));
		}
		for (Iterator iter = getSectionProperties().iterator(); iter.hasNext();) {
			children.add(iter.next());
		}
		for (Iterator iter = getResourceQueries().iterator(); iter.hasNext();) {
			children.add(iter.next());
		}
		for (Iterator iter = getSections().iterator(); iter.hasNext();) {
			children.add(iter.next());
		}
		return children;
	}
}
