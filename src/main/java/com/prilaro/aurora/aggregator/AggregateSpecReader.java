/*
 * Parses an aggregate spec XML file into AggregateSpec model objects and replaces $name and
 * ${name} references in attribute values and text with values from a Properties map. Each
 * translator registered in the constructor builds or fills a model object and attaches it to the
 * model object of the enclosing element: sections go under the spec or another section, queries
 * under sections, and criteria under queries. Parameter defaults are written into the same
 * bindings during the parse, so a Parameters block affects every substitution read after it.
 */
package com.prilaro.aurora.aggregator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import modelobjects.xjx.DocumentTranslator;
import modelobjects.xjx.Element;
import modelobjects.xjx.ElementTranslator;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AggregateSpecReader extends DocumentTranslator {
	/**
	 * This is the caller's own Properties object; ParameterTranslator adds defaults to it, so a
	 * read can change the caller's map.
	 */
	private Properties parameterBindings;

	public AggregateSpecReader() {
		this(new Properties());
	}

	public AggregateSpecReader(Properties parameterBindings) {
		defineElementTranslators();
		setParameterBindings(parameterBindings);
	}

	public Properties getParameterBindings() {
		return parameterBindings;
	}

	public void setParameterBindings(Properties parameterBindings) {
		this.parameterBindings = parameterBindings;
	}

	/**
	 * Attempts to retrieve the value of the specific parameter via the current
	 * parameter bindings. Returns null if no binding could be found for the
	 * given parameter, or if the parameter bindings collection has not yet been
	 * set (via the 'setParameterBindings' call).
	 */
	public String getParameter(String paramName) {
		return ((parameterBindings == null) ? null : parameterBindings.getProperty(paramName));
	}

	/**
	 * Looks for parameter references in the given string, and substitutes any
	 * location where a valid reference is found. References are to be of the
	 * form $param or ${param}, with param representing a string which stands
	 * for the name of a parameter which is currently bound to a value (bound
	 * means that the parameter provides an entry into the parameter bindings
	 * collection). A parameter name must contain only Java name identifier
	 * chars, and must obey the Java rules regarding the first char of such an
	 * identifier.
	 */
	public String substituteParams(String content) {
		// Null passes through, and text containing no $ is returned as it is, without building a
		// buffer.
		if (content == null)
			return null;
		int contentLength = content.length();
		int dollarPos = content.indexOf('$');
		if (dollarPos < 0)
			return content;
		int lastPos = 0;
		StringBuffer buf = new StringBuffer();
		while (dollarPos >= 0) {
			buf.append(content.substring(lastPos, dollarPos));
			// $$ is an escape that emits one $ and skips both characters, so "a$$b" gives "a$b".
			if (((dollarPos + 1) < contentLength) && (content.charAt(dollarPos + 1) == '$')) {
				buf.append('$');
				lastPos = dollarPos + 2;
			} else {
				ParameterRef paramRef = makeParameterRef(content, dollarPos);
				if (paramRef != null) {
					String paramValue = getParameter(paramRef.paramName);
					// An unbound name prints a notice and is dropped from the output, but the
					// reference is still consumed: with no binding for x, "a${x}b" gives "ab".
					if (paramValue == null) {
						System.out.println("Undefined parameter " + paramRef.paramName);
					} else {
						buf.append(paramValue);
					}
					lastPos = paramRef.endPos;
				} else {
					// Not a valid reference, as in "5$ each" or "${a b}": the $ is kept literally
					// and scanning resumes just after it, so the rest is copied unchanged.
					buf.append("$");
					lastPos = dollarPos + 1;
				}
			}
			// The search runs over the original content, so a $ inside a substituted value is
			// never expanded again.
			dollarPos = content.indexOf('$', lastPos);
		}
		buf.append(content.substring(lastPos));
		return buf.toString();
	}

	/**
	 * Scans from just past the $. The first character must be { or a Java identifier start, and
	 * later characters are taken while they are identifier parts. For "${ab}x" at 0, the scan
	 * stops on } at index 4 and endPos is 5. For "$ab.c", it stops on the dot at 3 and endPos is
	 * 3, which leaves ".c" for the caller to copy.
	 */
	ParameterRef makeParameterRef(String content, int dollarPos) {
		int length = content.length();
		StringBuffer nameBuf = new StringBuffer();
		boolean usesCurlyBraces = false;
		char c = '\0';
		int lastPos = 0;
		for (lastPos = dollarPos + 1; lastPos < length; lastPos++) {
			c = content.charAt(lastPos);
			if (lastPos == (dollarPos + 1)) {
				// First char of potential parameter name
				if (c == '{') {
					usesCurlyBraces = true;
				} else if (Character.isJavaIdentifierStart(c)) {
					nameBuf.append(c);
				} else {
					return null;
				}
			} else {
				if (Character.isJavaIdentifierPart(c)) {
					nameBuf.append(c);
				} else {
					break;
				}
			}
		}
		// Covers a $ at the end of the text and "${}", neither of which yields a name.
		if (nameBuf.length() == 0)
			return null;
		// With braces, the scan must have stopped on }; if it stopped on another character, or ran
		// off the end as in "${ab", the reference is rejected.
		if (usesCurlyBraces && c != '}') {
			return null;
		}
		if (usesCurlyBraces) {
			// Skips the closing brace; without braces, lastPos already points at the first
			// character after the name.
			return new ParameterRef(nameBuf.toString(), lastPos + 1);
		} else {
			return new ParameterRef(nameBuf.toString(), lastPos);
		}
	}

	/**
	 * Result of makeParameterRef: the bare name, and endPos, the content index where copying
	 * resumes.
	 */
	private static class ParameterRef {
		String paramName;
		int endPos;

		ParameterRef(String paramName, int endPos) {
			this.paramName = paramName;
			this.endPos = endPos;
		}
	}

	/**
	 * The six criteria elements share SimpleCriteriaTranslator, and each instance keeps its own
	 * element name. Parameter and Property are registered with contexts that include their
	 * enclosing element, matching the parent casts in their handlers.
	 */
	protected void defineElementTranslators() {
		addElementTranslator(new AggregateSpecTranslator("AggregateSpec"));
		addElementTranslator(new DescriptionTranslator("Description"));
		addElementTranslator(new ParametersTranslator("Parameters"));
		addElementTranslator(new ParameterTranslator("Parameters/Parameter"));
		addElementTranslator(new SectionTranslator("Section"));
		addElementTranslator(new SectionPropertyTranslator("SectionProperty"));
		addElementTranslator(new ResourceQueryTranslator("ResourceQuery"));
		addElementTranslator(new SimpleCriteriaTranslator("SourceFolder"));
		addElementTranslator(new SimpleCriteriaTranslator("FileName"));
		addElementTranslator(new SimpleCriteriaTranslator("FileExtension"));
		addElementTranslator(new SimpleCriteriaTranslator("ResourceType"));
		addElementTranslator(new SimpleCriteriaTranslator("ContentType"));
		addElementTranslator(new SimpleCriteriaTranslator("VersionLabel"));
		addElementTranslator(new PropertiesCriteriaTranslator("Properties"));
		addElementTranslator(new QueryPropertyTranslator("Properties/Property"));
	}

	/**
	 * Manual test that takes the spec path as args[0] and binds two sample parameters. It echoes
	 * the raw file, prints the parsed spec as XML under a declaration and DOCTYPE line, then
	 * evaluates the spec with PhoneyContext and pretty-prints the document. Any exception prints
	 * its stack trace and exits with status 0.
	 */
	public static void main(String[] args) {
		try {
			Properties paramBindings = new Properties();
			paramBindings.setProperty("maxSize", "55555");
			paramBindings.setProperty("encoding", "Goofy");
			AggregateSpecReader specReader = new AggregateSpecReader(paramBindings);
			File aggSpecFile = new File(args[0]);
			LineNumberReader reader = new LineNumberReader(new FileReader(aggSpecFile));
			String line = null;
			while ((line = reader.readLine()) != null) {
				System.out.println(line);
			}
			System.out.println("\n---------------------------------------------------------------\n");
			AggregateSpec aggSpec = specReader.readAggregateSpec(aggSpecFile);
			System.out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			System.out.println("<!DOCTYPE AggregateSpec SYSTEM \"classpath:/com/prilaro/aurora/dtd/AggregateSpec.dtd\">");
			// Flushed so the header lines come out before anything written through the new
			// PrintWriter.
			System.out.flush();
			aggSpec.writeAsXML(new PrintWriter(System.out), "  ");
			System.out.println("\n---------------------------------------------------------------\n");
			AggregatorEvaluationContext context = new PhoneyContext();
			Document aggDoc = aggSpec.evaluate(context);
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(aggDoc, System.out);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
	}

	/**
	 * A missing file raises FileNotFoundException with its absolute path. Otherwise the path
	 * becomes a file URL for the URL overload, and a malformed URL is printed and yields null.
	 */
	public AggregateSpec readAggregateSpec(File aggSpec) throws IOException, SAXException {
		if (!aggSpec.exists()) {
			throw new FileNotFoundException(aggSpec.getAbsolutePath());
		}
		try {
			URL url = new URL("file", null, aggSpec.getAbsolutePath());
			return readAggregateSpec(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Parses the URL's external form through the inherited SAX parser and translators and casts
	 * the top-level result to AggregateSpec. Parser setup failures are printed and return null,
	 * while SAX errors propagate.
	 */
	public AggregateSpec readAggregateSpec(URL url) throws IOException, SAXException {
		try {
			InputSource xmlInput = new InputSource(url.toExternalForm());
			SAXParser saxParser = getSAXParser(true);
			return (AggregateSpec) this.translateToModelObject(saxParser, xmlInput);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			throw e;
		}
	}

	class AggregateSpecTranslator extends ElementTranslator {
		AggregateSpecTranslator(String context) {
			super("AggregateSpec", AggregateSpec.class);
			setContext(context);
		}

		public Object startElement(Element element, Element parentElem) {
			return new AggregateSpec();
		}
	}

	class ParametersTranslator extends ElementTranslator {
		ParametersTranslator(String context) {
			super("Parameters", AggSpecParameters.class);
			setContext(context);
		}

		/**
		 * Attaches the new list to the enclosing AggregateSpec so the Parameter elements that
		 * follow can add to it.
		 */
		public Object startElement(Element element, Element parentElem) {
			AggSpecParameters parameters = new AggSpecParameters();
			AggregateSpec aggSpec = (AggregateSpec) parentElem.getModelObject();
			aggSpec.setParameters(parameters);
			return parameters;
		}
	}

	class ParameterTranslator extends ElementTranslator {
		ParameterTranslator(String context) {
			super("Parameter", AggSpecParameter.class);
			setContext(context);
		}

		public Object startElement(Element element, Element parentElem) {
			AggSpecParameter parameter = new AggSpecParameter();
			// Attributes are substituted first, so a parameter's values may use parameters bound
			// earlier.
			parameter.setName(substituteParams(element.getAttributeValue("name")));
			parameter.setType(substituteParams(element.getAttributeValue("type")));
			parameter.setDefaultValue(substituteParams(element.getAttributeValue("defaultValue")));
			// only use the default value if there is no binding for this parameter name
			if (getParameter(parameter.getName()) == null) {
				String defaultValue = parameter.getDefaultValue();
				if (defaultValue != null) {
					// Stored in the shared bindings, so later references in the same document
					// resolve to the default. With no caller binding for size and a defaultValue
					// of 10, a later "$size" becomes 10; elements read before this Parameter are
					// unaffected.
					parameterBindings.setProperty(parameter.getName(), defaultValue);
				}
			}
			AggSpecParameters paramsList = (AggSpecParameters)parentElem.getModelObject();
			paramsList.addParameter(parameter);
			return parameter;
		}
	}

	class DescriptionTranslator extends ElementTranslator {
		DescriptionTranslator(String context) {
			super("Description", String.class);
			setContext(context);
		}

		/**
		 * Runs at the element's end, where its text content is read. The parent can be the spec or
		 * a section, since both are SectionContainers.
		 */
		public Object endElement(Element element, Element parentElem) {
			SectionContainer parent = (SectionContainer) parentElem.getModelObject();
			String desc = substituteParams(element.getContent());
			parent.setDescription(desc);
			return desc;
		}
	}

	class SectionTranslator extends ElementTranslator {
		SectionTranslator(String context) {
			super("Section", AggSpecSection.class);
			setContext(context);
		}

		public Object startElement(Element element, Element parentElem) {
			AggSpecSection section = new AggSpecSection();
			section.setName(substituteParams(element.getAttributeValue("name")));
			SectionContainer parent = (SectionContainer) parentElem.getModelObject();
			// The section joins its parent at the start tag, so its nested elements find it as
			// their parent model object.
			parent.addSection(section);
			return section;
		}
	}

	class SectionPropertyTranslator extends ElementTranslator {
		SectionPropertyTranslator(String context) {
			super("SectionProperty", SectionProperty.class);
			setContext(context);
		}

		public Object startElement(Element element, Element parentElem) {
			SectionProperty sectionProp = new SectionProperty(substituteParams(element.getAttributeValue("name")), substituteParams(element.getAttributeValue("value")));
			AggSpecSection parent = (AggSpecSection) parentElem.getModelObject();
			parent.addSectionProperty(sectionProp);
			return sectionProp;
		}
	}

	class ResourceQueryTranslator extends ElementTranslator {
		ResourceQueryTranslator(String context) {
			super("ResourceQuery", ResourceQuery.class);
			setContext(context);
		}

		public Object startElement(Element element, Element parentElem) {
			ResourceQuery query = new ResourceQuery();
			query.setElementType(substituteParams(element.getAttributeValue("elementType")));
			query.setLimit(substituteParams(element.getAttributeValue("limit")));
			query.setSortOrder(substituteParams(element.getAttributeValue("sortOrder")));
			query.setSortProperty(substituteParams(element.getAttributeValue("sortProperty")));
			AggSpecSection parent = (AggSpecSection) parentElem.getModelObject();
			parent.addResourceQuery(query);
			return query;
		}
	}

	class SimpleCriteriaTranslator extends ElementTranslator {
		private String name;

		SimpleCriteriaTranslator(String name) {
			super(name, Object.class);
			setContext(name);
			this.name = name;
		}

		public Object endElement(Element element, Element parentElem) {
			String separator = substituteParams(element.getAttributeValue("separator"));
			String value = substituteParams(element.getContent());
			ResourceQuery query = (ResourceQuery) parentElem.getModelObject();
			// Records the criterion under this translator's element name, with the substituted
			// text and the optional separator.
			query.addSimpleCriteria(this.name, value, separator);
			return null; // Doesn't return a model object.
		}
	}

	class PropertiesCriteriaTranslator extends ElementTranslator {
		PropertiesCriteriaTranslator(String context) {
			super("Properties", PropertiesCriteria.class);
			setContext(context);
		}

		public Object startElement(Element element, Element parentElem) {
			PropertiesCriteria propertiesCriteria = new PropertiesCriteria();
			ResourceQuery query = (ResourceQuery) parentElem.getModelObject();
			// Attaches an empty criteria group to the query; each nested Property fills it when
			// that Property ends.
			query.addPropertiesCriteria(propertiesCriteria);
			return propertiesCriteria;
		}
	}

	class QueryPropertyTranslator extends ElementTranslator {
		QueryPropertyTranslator(String context) {
			super("Property", Object.class);
			setContext(context);
		}

		public Object endElement(Element element, Element parentElem) {
			PropertiesCriteria propertiesCriteria = (PropertiesCriteria) parentElem.getModelObject();
			String name = substituteParams(element.getAttributeValue("name"));
			String op = substituteParams(element.getAttributeValue("op"));
			String sep = substituteParams(element.getAttributeValue("separator"));
			String value = substituteParams(element.getContent());
			// Adds the substituted name, operator, separator and text content to the enclosing
			// criteria group.
			propertiesCriteria.addProperty(name, op, sep, value);
			return null; // doesn't return a model object to be propagated to
							// parents on the stack.
		}
	}
}
