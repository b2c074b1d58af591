/*
 * Keeps each value in a field and mirrors it into the XML attribute of the same name, so the
 * element written matches what the getters return. The type can be set but is not read back here.
 */
package com.prilaro.aurora.aggregator;

import modelobjects.util.XmlWritable;

/**
 * One "Parameter" element of a spec: a name, a type and the default value used when the reader
 * has no binding for the name.
 */
public class AggSpecParameter extends XmlWritable {
	private String name;
	private String type;
	private String defaultValue;

	public AggSpecParameter() {
		super("Parameter");
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
		setAttribute("name", name);
	}

	public void setType(String type) {
		this.type = type;
		setAttribute("type", type);
	}

	public String getDefaultValue() {
		return this.defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
		setAttribute("defaultValue", defaultValue);
	}
}
