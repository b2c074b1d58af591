// Stand-in for the modelobjects XML-to-Java translation framework: reads an XML document with a
// SAX parser and hands each element to the registered ElementTranslator whose context matches
// it best; the result is the model object of the root element. System ids with the classpath:
// scheme, as in the DOCTYPEs of the spec files, are read from the class path.
package modelobjects.xjx;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class DocumentTranslator {

	private final List translators = new ArrayList();

	public void addElementTranslator(ElementTranslator translator) {
		translators.add(translator);
	}

	/**
	 * A validating parser rejects documents that do not match their DTD.
	 */
	public SAXParser getSAXParser(boolean validating) throws ParserConfigurationException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setValidating(validating);
		return factory.newSAXParser();
	}

	public Object translateToModelObject(SAXParser parser, InputSource input) throws IOException, SAXException {
		Handler handler = new Handler(parser.isValidating());
		parser.parse(input, handler);
		return handler.root == null ? null : handler.root.getModelObject();
	}

	ElementTranslator findTranslator(String[] path, int depth) {
		ElementTranslator best = null;
		int bestLength = 0;
		for (int i = 0; i < translators.size(); i++) {
			ElementTranslator translator = (ElementTranslator) translators.get(i);
			int length = translator.matchLength(path, depth);
			if (length > bestLength) {
				best = translator;
				bestLength = length;
			}
		}
		return best;
	}

	private class Handler extends DefaultHandler {

		private final boolean validating;

		private final List open = new ArrayList();

		private final List openTranslators = new ArrayList();

		private String[] path = new String[16];

		Element root;

		Handler(boolean validating) {
			this.validating = validating;
		}

		public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
			if (systemId == null || !systemId.startsWith("classpath:")) {
				return null;
			}
			String resource = systemId.substring("classpath:".length()).replaceFirst("^/+", "");
			ClassLoader loader = DocumentTranslator.this.getClass().getClassLoader();
			InputStream in = loader == null ? null : loader.getResourceAsStream(resource);
			if (in == null) {
				throw new IOException("not found on the class path: " + systemId);
			}
			InputSource source = new InputSource(in);
			source.setSystemId(systemId);
			return source;
		}

		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			int depth = open.size();
			if (depth == path.length) {
				String[] longer = new String[depth * 2];
				System.arraycopy(path, 0, longer, 0, depth);
				path = longer;
			}
			path[depth] = qName;
			Element parent = depth == 0 ? null : (Element) open.get(depth - 1);
			Element element = new Element(qName, attributes);
			if (parent == null) {
				root = element;
			} else {
				parent.addChild(element);
			}
			ElementTranslator translator = findTranslator(path, depth + 1);
			open.add(element);
			openTranslators.add(translator);
			if (translator != null) {
				element.modelType = translator.getModelType();
				element.setModelObject(translator.startElement(element, parent));
			}
		}

		public void characters(char[] chars, int start, int length) {
			((Element) open.get(open.size() - 1)).appendContent(chars, start, length);
		}

		public void endElement(String uri, String localName, String qName) {
			int depth = open.size() - 1;
			Element element = (Element) open.remove(depth);
			ElementTranslator translator = (ElementTranslator) openTranslators.remove(depth);
			if (translator != null) {
				Element parent = depth == 0 ? null : (Element) open.get(depth - 1);
				element.setModelObject(translator.endElement(element, parent));
			}
		}

		public void error(SAXParseException e) throws SAXException {
			if (validating) {
				throw e;
			}
		}
	}
}
