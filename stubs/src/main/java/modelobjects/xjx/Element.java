// Stand-in for the modelobjects XML-to-Java translation framework: one XML element as it is
// being read, with its attributes, text, child elements and the model object made for it.
package modelobjects.xjx;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class Element {

	private final String name;

	private final Attributes attributes;

	private final StringBuffer content = new StringBuffer();

	private final List children = new ArrayList();

	private Object modelObject;

	/**
	 * The model type of the translator that handles this element; null when none does.
	 */
	Class modelType;

	Element(String name, Attributes attributes) {
		this.name = name;
		this.attributes = new AttributesImpl(attributes);
	}

	public String getName() {
		return name;
	}

	/**
	 * Null when the attribute is absent.
	 */
	public String getAttributeValue(String attributeName) {
		return attributes.getValue(attributeName);
	}

	/**
	 * The element's text, trimmed; null when there is none.
	 */
	public String getContent() {
		String text = content.toString().trim();
		return text.length() == 0 ? null : text;
	}

	public Object getModelObject() {
		return modelObject;
	}

	void setModelObject(Object modelObject) {
		this.modelObject = modelObject;
	}

	/**
	 * The first child element with this name, or null.
	 */
	public Element getChild(String childName) {
		List found = getChildren(childName);
		return found.isEmpty() ? null : (Element) found.get(0);
	}

	/**
	 * The child elements with this name, in document order.
	 */
	public List getChildren(String childName) {
		List result = new ArrayList();
		for (int i = 0; i < children.size(); i++) {
			Element child = (Element) children.get(i);
			if (child.name.equals(childName)) {
				result.add(child);
			}
		}
		return result;
	}

	/**
	 * The child elements whose translator makes model objects of this type, in document order.
	 */
	public List getChildren(Class modelType) {
		List result = new ArrayList();
		for (int i = 0; i < children.size(); i++) {
			Element child = (Element) children.get(i);
			if (child.modelType != null && modelType.isAssignableFrom(child.modelType)) {
				result.add(child);
			}
		}
		return result;
	}

	void addChild(Element child) {
		children.add(child);
	}

	void appendContent(char[] chars, int start, int length) {
		content.append(chars, start, length);
	}
}
