package com.prilaro.aurora.aggregator;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import modelobjects.util.XmlWritable;

import org.jdom.Element;

/**
 * The <code>ResourceQuery</code> class.
 */
public class ResourceQuery extends XmlWritable implements Serializable {
	
	private String elementType;
	/**
	 * Limit, sort property and sort order are kept as strings and written as attributes. They are
	 * not parsed or checked here.
	 */
	private String limit;
	private String sortProperty;
	private String sortOrder;
	/**
	 * Mixes SimpleCriteria and PropertiesCriteria in the order they were added. getChildren
	 * returns this list, so they are written in that order.
	 */
	private ArrayList criteria = new ArrayList();
	
	/**
	 * Creates a <code>ResourceQuery</code> instance.
	 */
	public ResourceQuery() {
		super("ResourceQuery");
	}
	
	
	/**
	 * Returns the element type.
	 * @return a <code>String</code>.
	 */
	public String getElementType() { return elementType; }
	
	
	/**
	 * Sets the element type.
	 * @param elementType a <code>String</code>.
	 */
	public void setElementType(String elementType) {
		this.elementType = elementType;
		setAttribute("elementType", elementType);
	}
	
	
	/**
	 * Returns the limit.
	 * @return a <code>String</code>.
	 */
	public String getLimit() { return limit; }
	
	
	/**
	 * Sets the limit.
	 * @param limit a <code>String</code>.
	 */
	public void setLimit(String limit) {
		this.limit = limit;
		setAttribute("limit", limit);
	}
	
	
	/**
	 * Returns the sort property.
	 * @return a <code>String</code>.
	 */
	public String getSortProperty() { return sortProperty; }
	
	
	/**
	 * Sets the sort property.
	 * @param sort a <code>String</code>.
	 */
	public void setSortProperty(String sort) {
		this.sortProperty = sort;
		setAttribute("sortProperty", sort);
	}
	
	
	/**
	 * Returns the sort order.
	 * @return a <code>String</code>.
	 */
	public String getSortOrder() { return sortOrder; }
	
	
	/**
	 * Sets the sort order.
	 * @param sort a <code>String</code>.
	 */
	public void setSortOrder(String sort) {
		this.sortOrder = sort;
		setAttribute("sortOrder", sort);
	}
	
	
	/**
	 * Returns the criteria.
	 * @return a <code>List</code>.
	 */
	public List getCriteria() { return criteria; }
	
	
	/**
	 * Adds simple criteria.
	 * @param name a <code>String</code>.
	 * @param value a <code>String</code>.
	 * @param separator a <code>String</code>.
	 */
	public void addSimpleCriteria(String name, String value, String separator) {
		criteria.add(new SimpleCriteria(name, value, separator));
	}
	
	
	/**
	 * Adds properties criteria.
	 * @param propertiesCriteria a <code>PropertiesCriteria</code>.
	 */
	public void addPropertiesCriteria(PropertiesCriteria propertiesCriteria) {
		// Stored by reference, so later changes to propertiesCriteria still show in this query's
		// output.
		criteria.add(propertiesCriteria);
	}
	
	
	/* (non-Javadoc)
	 * @see modelobjects.util.XmlWritable#getChildren()
	 */
	public List getChildren() {
		return criteria;
	}
	
	
	/**
	 * Evaluates the resource query to return an array of elements.
	 * @param context an <code>AggregatorEvaluationContext</code>.
	 * @return an <code>Element</code>[], or <code>null</code> on a remote error.
	 */
	public Element[] evaluate(AggregatorEvaluationContext context) {
		
		try {
			ResourceQueryResultItem[] queryResults = context.processQuery(this);
			// A null result from processQuery counts as no results and gives an empty array. Null
			// from this method is kept for the remote-error case.
			int numResults = queryResults == null ? 0 : queryResults.length;
			Element[] result = new Element[numResults];
			for (int i = 0; i < numResults; i++) {
				// Output order matches the order of the query results, one element per item.
				result[i] = queryResults[i].evaluate(context);
			}
			return result;
		}
		catch (RemoteException rx) {
			// Only RemoteException is turned into null, so callers must check for null. Other
			// exceptions propagate.
			return null;
		}
	}
	
	
	/**
	 * The <code>SimpleCriteria</code> class.
	 */
	public static class SimpleCriteria extends XmlWritable implements Serializable {
		
		private String name;
		private String value;
		private String separator;
		
		/**
		 * Creates a <code>SimpleCriteria</code> instance.
		 * @param name a <code>String</code>.
		 * @param value a <code>String</code>.
		 * @param separator a <code>String</code>.
		 */
		SimpleCriteria(String name, String value, String separator) {
			// The element is named after the criterion itself, not a fixed tag, and the value
			// becomes its text.
			super(name);
			this.name = name;
			this.value = value;
			this.separator = separator;
			setAttribute("separator", separator);
			setPCDataContent(value);
		}
		
	} // end of inner class
	
} // end of class
