package com.prilaro.aurora.aggregator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * The <code>ResourceQueryResultItem</code> class.
 */
public class ResourceQueryResultItem implements Serializable {
	
	private String itemId;
	private String relativePath;
	private String absolutePath;
	/**
	 * Keyed by property name: adding a name again replaces its value. Iteration order is not
	 * defined.
	 */
	private HashMap properties;
	private Element xmlContent;
	
	
	/**
	 * Creates a <code>ResourceQueryResultItem</code> instance.
	 * @param itemId a <code>String</code>.
	 */
	public ResourceQueryResultItem(String itemId) {
		this.itemId = itemId;
		this.properties = new HashMap();
	}
	
	
	/**
	 * Returns the item ID.
	 * @return a <code>String</code>.
	 */
	public String getItemId() { return itemId; }
	
	
	/**
	 * Returns the relative path.
	 * @return a <code>String</code>.
	 */
	public String getRelativePath() { return relativePath; }
	
	
	/**
	 * Sets the relative path.
	 * @param path a <code>String</code>.
	 */
	public void setRelativePath(String path) {
		this.relativePath = path;
	}
	
	
	/**
	 * Returns the absolute path.
	 * @return a <code>String</code>.
	 */
	public String getAbsolutePath() { return absolutePath; }
	
	
	/**
	 * Sets the absolute path.
	 * @param path a <code>String</code>.
	 */
	public void setAbsolutePath(String path) {
		this.absolutePath = path;
	}
	
	
	/**
	 * Returns the properties collection.
	 * @return a <code>Map</code>.
	 */
	public Map getProperties() { return properties; }
	
	
	/**
	 * Returns the named property value.
	 * @param propertyName a <code>String</code>.
	 * @return a <code>String</code>.
	 */
	public String getProperty(String propertyName) {
		// Returns null when no property of that name was added.
		return (String) properties.get(propertyName);
	}
	
	
	/**
	 * Adds a named property value.
	 * @param propertyName a <code>String</code>.
	 * @param propertyValue a <code>String</code>.
	 */
	public void addProperty(String propertyName, String propertyValue) {
		properties.put(propertyName, propertyValue);
	}
	
	
	/**
	 * Returns the XML Content.
	 * @return an <code>Element</code>.
	 */
	public Element getXMLContent() {return xmlContent;}
	
	
	/**
	 * Sets the XML Content.
	 * @param xmlContent an <code>Element</code>.
	 */
	public void setXMLContent(Element xmlContent) {
		this.xmlContent = xmlContent;
	}
	
	
	/**
	 * Returns an element representing this resource query result item.
	 * @param context an <code>AggregatorEvaluationContext</code>.
	 * @return an <code>Element</code>.
	 */
	public Element evaluate(AggregatorEvaluationContext context) {
		
		// Uses the same prefix and URI as SectionProperty, so all aggregate output shares one
		// namespace.
		Namespace namespace = Namespace.getNamespace("agg", "http://www.prilaro.com/aurora/AggregateDoc");
		Element itemElem = new Element("item", namespace);
		// The id attribute is always set. The path attributes are only set when they are non-null.
		itemElem.setAttribute("id", itemId);
		if (relativePath != null) itemElem.setAttribute("relativePath", relativePath);
		if (absolutePath != null) itemElem.setAttribute("absolutePath", absolutePath);
		// Follows HashMap order, so ItemProperty children may not appear in the order they were
		// added.
		Iterator iter = properties.keySet().iterator();
		while (iter.hasNext()) {
			String propName = (String) iter.next();
			String propValue = (String) properties.get(propName);
			Element itemPropElem = new Element("ItemProperty", namespace);
			itemPropElem.setAttribute("name", propName);
			itemPropElem.addContent(propValue);
			itemElem.addContent(itemPropElem);
		}
		
		if(xmlContent != null) {
			Element itemContentElem = new Element("ItemContent", namespace);
			// The stored element is attached, not copied. JDOM rejects an element that already has
			// a parent, so a second evaluate on the same item, or content attached elsewhere,
			// throws IllegalAddException.
			itemContentElem.addContent(xmlContent);
			itemElem.addContent(itemContentElem);
		}
		
		return itemElem;
	}
	
} // end of class
