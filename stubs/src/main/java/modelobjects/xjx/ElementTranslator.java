// Stand-in for the modelobjects XML-to-Java translation framework: turns the elements of one
// name into model objects. The context is a path of element names ending with that name, such
// as "Parameters/Parameter"; the translator applies where the element's path ends with it.
package modelobjects.xjx;

public class ElementTranslator {

	private final String elementName;

	private final Class modelType;

	private String[] contextPath;

	public ElementTranslator(String elementName, Class modelType) {
		this.elementName = elementName;
		this.modelType = modelType;
		setContext(elementName);
	}

	public void setContext(String context) {
		this.contextPath = context.split("/");
	}

	/**
	 * Called when the element opens; the result becomes its model object. Null by default.
	 */
	public Object startElement(Element element, Element parentElem) {
		return null;
	}

	/**
	 * Called when the element closes, after its children; the result replaces its model object.
	 */
	public Object endElement(Element element, Element parentElem) {
		return element.getModelObject();
	}

	Class getModelType() {
		return modelType;
	}

	/**
	 * The number of path names matched, or 0 when this translator does not apply.
	 */
	int matchLength(String[] path, int depth) {
		if (contextPath.length > depth) {
			return 0;
		}
		for (int i = 1; i <= contextPath.length; i++) {
			if (!contextPath[contextPath.length - i].equals(path[depth - i])) {
				return 0;
			}
		}
		return contextPath.length;
	}
}
