/*
 * Root model of an aggregate spec, holding an optional description, an optional parameter list and
 * the top-level sections. evaluate renders it into an AggregateDoc JDOM document in the agg
 * namespace with a classpath DOCTYPE, passing each section to AggSpecSection.evaluate. getChildren
 * gives the order used when the spec itself is written back out.
 */
package com.prilaro.aurora.aggregator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import modelobjects.util.XmlWritable;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

public class AggregateSpec extends SectionContainer {
	public static final String AGGSPEC_NAMESPACE_URI = "http://www.prilaro.com/aurora/AggregateSpec";
	public static final String AGGDOC_NAMESPACE_URI = "http://www.prilaro.com/aurora/AggregateDoc";
	private AggSpecParameters parameters;

	public AggregateSpec() {
		this.setElementName("AggregateSpec");
		// Declares the spec namespace as the default namespace of the written element.
		this.addNamespaceAttribute("xmlns", AGGSPEC_NAMESPACE_URI);
	}

	/**
	 * The output root gets the Description first, then each section's evaluated element in list
	 * order; parameters are not carried into the result.
	 */
	public Document evaluate(AggregatorEvaluationContext context) {
		Namespace namespace = Namespace.getNamespace("agg", AGGDOC_NAMESPACE_URI);
		Element aggDocElem = new Element("AggregateDoc", namespace);
		String desc = getDescription();
		if (desc != null) {
			Element descElem = new Element("Description", namespace);
			descElem.addContent(desc);
			aggDocElem.addContent(descElem);
		}
		for (Iterator sections = getSections().iterator(); sections.hasNext();) {
			AggSpecSection section = (AggSpecSection) sections.next();
			aggDocElem.addContent(section.evaluate(context));
		}
		DocType dtd = new DocType("AggregateDoc", "classpath:/com/prilaro/aurora/dtd/AggregateDoc.dtd");
		return new Document(aggDocElem, dtd);
	}
	
	/**
	 * True only when a parameter list is set and has at least one entry; a Parameters element with
	 * no Parameter children counts as unparameterized.
	 */
	public boolean isParameterizedAggregateSpec() {
		if (parameters != null && parameters.getParameters().size() > 0)
			return true;
		return false;
	}

	public AggSpecParameters getParameters() {
		return parameters;
	}

	public void setParameters(AggSpecParameters parameters) {
		this.parameters = parameters;
	}

	/**
	 * The order is description, parameters, sections; a null description or parameter list is left
	 * out.
	 */
	public List getChildren() {
		List children = new ArrayList();
		String desc = this.getDescription();
		if (desc != null)
			children.add(XmlWritable.makePCDataElement("Description", desc));
		if (parameters != null)
			children.add(parameters);
		for (Iterator sections = getSections().iterator(); sections.hasNext();) {
			children.add(sections.next());
		}
		return children;
	}

}
