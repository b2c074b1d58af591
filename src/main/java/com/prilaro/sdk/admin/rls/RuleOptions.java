/*
 * Wraps an XML fragment unchanged: toXML returns exactly the string given to the constructor, null
 * included, with no validation or escaping.
 */
package com.prilaro.sdk.admin.rls;

import java.io.Serializable;

/**
 * The rule settings for one operation (read, write, associate or delete) of a RuleDefinition,
 * held as the XML fragment that RuleDefinition.toXML joins with the other operations.
 */
public class RuleOptions implements Serializable {

	private static final long serialVersionUID = -6019447617286906934L;

	private String xml;

	public RuleOptions(String xml) {
		this.xml = xml;
	}

	public String toXML() {
		return xml;
	}
}
