package com.prilaro.aurora.aggregator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import modelobjects.util.XmlWritable;

/**
 * The <code>PropertiesCriteria</code> class.
 */
public class PropertiesCriteria extends XmlWritable implements Serializable {
	
	/**
	 * Holds the "match" value; setMatch keeps this field and the written attribute in step.
	 */
	private String match;
	/**
	 * Each Property in this list is written as a child element, because getChildren returns this
	 * same list.
	 */
	private ArrayList properties = new ArrayList();
	
	
	/**
	 * Creates a <code>PropertiesCriteria</code> instance.
	 */
	public PropertiesCriteria() {
		super("Properties");
	}
	
	
	/**
	 * Returns the match method.
	 * @return a <code>String</code>.
	 */
	public String getMatch() {	return match; }
	
	
	/**
	 * Sets the match method.
	 * @param match a <code>String</code>.
	 */
	public void setMatch(String match) {
		this.match = match;
		// Setting only the field would not change the written XML; the attribute has to be set as
		// well.
		setAttribute("match", match);
	}
	
	
	/**
	 * Returns the properties.
	 * @return a <code>List</code>.
	 */
	public List getProperties() { return properties; }
	
	
	/**
	 * Adds a property.
	 * @param name a <code>String</code>.
	 * @param op a <code>String</code>.
	 * @param sep a <code>String</code>.
	 * @param value a <code>String</code>.
	 */
	public void addProperty(String name, String op, String sep, String value) {
		properties.add(new Property(name, op, sep, value));
	}
	
	
	/* (non-Javadoc)
	 * @see modelobjects.util.XmlWritable#getChildren()
	 */
	public List getChildren() {
		return properties;
	}
	
	
	/**
	 * The <code>Property</code> class.
	 */
	public static class Property extends XmlWritable implements Serializable {
		
		private String name;
		private String op;
		private String sep;
		private String value;
		
	
		/**
		 * Creates a <code>Property</code> instance.
		 * @param name a <code>String</code>.
		 * @param op a <code>String</code>.
		 * @param sep a <code>String</code>.
		 * @param value a <code>String</code>.
		 */
		Property(String name, String op, String sep, String value) {
			super("Property");
			this.name = name;
			this.op = op;
			this.sep = sep;
			this.value = value;
			
			setAttribute("name", name);
			setAttribute("op", op);
			setAttribute("separator", sep);
			// The value is written as the element's text, not as an attribute like name, op and
			// separator.
			setPCDataContent(value);
		}
		
		
		/**
		 * Returns the name.
		 * @return a <code>String</code>.
		 */
		public String getName() { return name; }
		
		
		/**
		 * Returns the op value.
		 * @return a <code>String</code>.
		 */
		public String getOp() {	return op; }
		
		
		/**
		 * Returns the separator value.
		 * @return a <code>String</code>.
		 */
		public String getSeparator() { return sep; }
		
		
		/**
		 * Returns the value.
		 * @return a <code>String</code>.
		 */
		public String getValue() { return value; }
		
		
		/**
		 * Returns the separated values.
		 * @return a <code>String</code>[].
		 */
		public String[] getSeparatedValues() {
			// A null or empty separator means no splitting: the whole value is the only element,
			// even when it is null.
			if (sep == null || sep.length() == 0) {
				return new String[] { value };
			}
			else {
				// Each character of sep is a separate delimiter and empty tokens are skipped, e.g.
				// value "a,,b;c" with sep ",;" gives ["a","b","c"]. A null value with a non-empty
				// separator throws NullPointerException.
				StringTokenizer toks = new StringTokenizer(value, sep);
				// The tokens are counted first so the array has exactly one slot per token.
				int num = toks.countTokens();
				String[] result = new String[num];
				for (int i = 0; i < num; i++) {
					result[i] = toks.nextToken();
				}
				return result;
			}
		}
		
	} // end of inner class
	
} // end of class
