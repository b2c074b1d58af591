/*
 * Holds the spec's parameter list and writes it as a Parameters element whose children are that
 * same list, in the order the parameters were added.
 */
package com.prilaro.aurora.aggregator;

import java.util.ArrayList;
import java.util.List;

import modelobjects.util.XmlWritable;

public class AggSpecParameters extends XmlWritable {
	private ArrayList parameters;

	public AggSpecParameters() {
		super("Parameters");
		this.parameters = new ArrayList();
	}

	public List getParameters() {
		return this.parameters;
	}

	public void addParameter(AggSpecParameter param) {
		this.parameters.add(param);
	}

	public List getChildren() {
		return this.parameters;
	}
}
