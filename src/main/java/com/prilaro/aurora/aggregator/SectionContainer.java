/*
 * Holds a description and an ordered list of sections. getSections returns the live list itself,
 * so callers see later additions. setDescription sets no XML attribute.
 */
package com.prilaro.aurora.aggregator;

import java.util.ArrayList;
import java.util.List;

import modelobjects.util.XmlWritable;

/**
 * Base of the spec and its sections: both carry a description and hold sections, in the order
 * they were added.
 */
public abstract class SectionContainer extends XmlWritable {
	private String description;
	private ArrayList sections = new ArrayList();

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List getSections() {
		return this.sections;
	}

	public void addSection(AggSpecSection section) {
		this.sections.add(section);
	}
}
