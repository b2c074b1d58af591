/*
 * Parses a Rule definition XML document into a RuleVO tree by registering one ElementTranslator
 * per element name and letting the inherited DocumentTranslator drive them during a SAX parse.
 * Each translator builds its model object in startElement, or in endElement for the text-bearing
 * source elements, and links it to the object of the enclosing element reached through
 * parentElem.getModelObject(). The casts on those parent objects fix the nesting: Transformer,
 * Source and Destination under Rule, Parameters under Transformer, Parameter under Parameters, and
 * folder, item, contenttype, filetype, file and masterfile under Source. Other nesting fails with
 * ClassCastException.
 */
package com.prilaro.aurora.common.valueobject.xjx;

import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.NameIdVO;
import com.prilaro.aurora.common.valueobject.RuleDestinationVO;
import com.prilaro.aurora.common.valueobject.RuleSourceVO;
import com.prilaro.aurora.common.valueobject.RuleTransformerVO;
import com.prilaro.aurora.common.valueobject.RuleVO;
import com.prilaro.aurora.common.valueobject.VOReader;

import java.util.HashMap;

import javax.xml.parsers.SAXParser;

import modelobjects.xjx.DocumentTranslator;
import modelobjects.xjx.Element;
import modelobjects.xjx.ElementTranslator;

import org.xml.sax.InputSource;

/**
 * RuleReader will parse a Rule Definition XML document and construct
 * a corresponding value object for that Rule.
 */
public class RuleReader extends DocumentTranslator implements VOReader {
	public RuleReader() {
		// Translators must be registered before read is called, so the constructor registers them
		// once and each RuleReader instance carries its own set.
		defineElementTranslators();
	}

	/**
	 * Each translator gets the same string as its context and as the element name passed to super.
	 * XML names are case-sensitive, so Rule, Transformer and the other top-level names are
	 * capitalised while the Source children are lower case.
	 */
	protected void defineElementTranslators() {
		addElementTranslator(new RuleTranslator("Rule"));
		addElementTranslator(new TransformerTranslator("Transformer"));
		addElementTranslator(new ParametersTranslator("Parameters"));
		addElementTranslator(new ParameterTranslator("Parameter"));
		addElementTranslator(new SourceTranslator("Source"));
		addElementTranslator(new SourceFolderTranslator("folder"));
		addElementTranslator(new SourceItemTranslator("item"));
		addElementTranslator(new SourceContentTypeTranslator("contenttype"));
		addElementTranslator(new SourceFileTypeTranslator("filetype"));
		addElementTranslator(new SourceFileNameTranslator("file"));
		addElementTranslator(new SourceMasterfileTranslator("masterfile"));
		addElementTranslator(new DestinationTranslator("Destination"));
	}

	/**
	 * Read the XML supplied by the InputSource and translate to a RuleVO.
	 * 
	 * @param is
	 *            The InputSource
	 * @return The RuleVO
	 * @throws java.lang.Exception
	 */
	public AbstractValueObject read(InputSource is) throws Exception {
		SAXParser saxParser = getSAXParser(true);
		// The cast assumes the root element is handled by RuleTranslator; a root that yields any
		// other model object makes this throw ClassCastException.
		RuleVO rulevo = (RuleVO) translateToModelObject(saxParser, is);
		return (AbstractValueObject) rulevo;
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// Element Translation Classes
	// //////////////////////////////////////////////////////////////////////////////////////

	private class RuleTranslator extends ElementTranslator {

		RuleTranslator(String context) {
			super("Rule", RuleVO.class);
			setContext(context);
		}

		/**
		 * Creates the root object that every child translator attaches to, so it has to exist
		 * before any child starts; name and description are copied as getAttributeValue returns
		 * them.
		 */
		public Object startElement(Element element, Element parentElem) {
			RuleVO rulevo = new RuleVO();
			rulevo.setName(element.getAttributeValue("name"));
			rulevo.setDescription(element.getAttributeValue("description"));
			return rulevo;
		}
	}

	private class TransformerTranslator extends ElementTranslator {

		TransformerTranslator(String context) {
			super("Transformer", RuleTransformerVO.class);
			setContext(context);
		}

		public Object startElement(Element element, Element parentElem) {
			RuleTransformerVO transformervo = new RuleTransformerVO();
			transformervo.setName(element.getAttributeValue("name"));
			transformervo.setXslName(element.getAttributeValue("xsl"));
			// Only the exact, case-sensitive value "true" turns property retrieval on; a missing
			// attribute, "TRUE" or "yes" all give false. RuleWriter always writes "true" or
			// "false", so its output reads back unchanged.
			String getProperties = element.getAttributeValue("getProperties");
			if (getProperties != null
					&& getProperties.equals("true"))
				transformervo.setGetProperties(true);
			else
				transformervo.setGetProperties(false);
			return transformervo;
		}

		/**
		 * The transformer is attached to the Rule only at its end tag, after any nested Parameters
		 * have already been stored on it; parentElem must carry a RuleVO.
		 */
		public Object endElement(Element element, Element parentElem) {
			RuleVO parent = (RuleVO) parentElem.getModelObject();
			RuleTransformerVO transformervo = (RuleTransformerVO) element.getModelObject();
			parent.setTransformer(transformervo);
			return transformervo;
		}
	}

	private class ParametersTranslator extends ElementTranslator {

		ParametersTranslator(String context) {
			super("Parameters", HashMap.class);
			setContext(context);
		}

		/**
		 * Parameter children fill this map in place, so a Parameters element with no children
		 * still leaves an empty, non-null map on the transformer.
		 */
		public Object startElement(Element element, Element parentElem) {
			return new HashMap();
		}

		public Object endElement(Element element, Element parentElem) {
			RuleTransformerVO parent = (RuleTransformerVO) parentElem.getModelObject();
			HashMap parameters = (HashMap) element.getModelObject();
			parent.setParameters(parameters);
			return parameters;
		}
	}

	private class ParameterTranslator extends ElementTranslator {

		ParameterTranslator(String context) {
			super("Parameter", String.class);
			setContext(context);
		}

		/**
		 * Each parameter goes into the enclosing map at its start tag, so nothing is left for an
		 * end tag. A repeated name overwrites the earlier value because HashMap.put replaces it:
		 * name=mode value=a followed by name=mode value=b leaves mode mapped to b.
		 */
		public Object startElement(Element element, Element parentElem) {
			HashMap parent = (HashMap) parentElem.getModelObject();
			String name = element.getAttributeValue("name");
			String value = element.getAttributeValue("value");
			parent.put(name, value);
			return "";
		}
	}

	private class SourceTranslator extends ElementTranslator {

		SourceTranslator(String context) {
			super("Source", RuleSourceVO.class);
			setContext(context);
		}

		/**
		 * The folder, item, contenttype, filetype, file and masterfile children populate this
		 * empty source before endElement hands it to the Rule.
		 */
		public Object startElement(Element element, Element parentElem) {
			return new RuleSourceVO();
		}

		public Object endElement(Element element, Element parentElem) {
			RuleVO parent = (RuleVO) parentElem.getModelObject();
			RuleSourceVO ruleSourceVO = (RuleSourceVO) element.getModelObject();
			parent.setSource(ruleSourceVO);
			return ruleSourceVO;
		}
	}

	private class SourceFolderTranslator extends ElementTranslator {

		SourceFolderTranslator(String context) {
			super("folder", String.class);
			setContext(context);
		}

		/**
		 * Runs at the end tag because the element's text content, used as the name, is complete
		 * only then. Id must be a decimal long: Long.valueOf throws NumberFormatException when it
		 * is missing or reads like "12a". Id="42" with text Reports becomes NameIdVO(Reports, 42).
		 */
		public Object endElement(Element element, Element parentElem) {
			RuleSourceVO parent = (RuleSourceVO) parentElem.getModelObject();
			String name = element.getContent();
			Long id = Long.valueOf(element.getAttributeValue("Id"));
			NameIdVO folder = new NameIdVO(name, id);
			parent.addFolder(folder);
			return folder;
		}
	}

	private class SourceItemTranslator extends ElementTranslator {

		SourceItemTranslator(String context) {
			super("item", String.class);
			setContext(context);
		}

		/**
		 * Same shape as the folder translator; addItem appends, so repeated item elements
		 * accumulate in document order.
		 */
		public Object endElement(Element element, Element parentElem) {
			RuleSourceVO parent = (RuleSourceVO) parentElem.getModelObject();
			String name = element.getContent();
			Long id = Long.valueOf(element.getAttributeValue("Id"));
			NameIdVO item = new NameIdVO(name, id);
			parent.addItem(item);
			return item;
		}
	}

	private class SourceContentTypeTranslator extends ElementTranslator {

		SourceContentTypeTranslator(String context) {
			super("contenttype", String.class);
			setContext(context);
		}

		/**
		 * Same Id parsing as folder; repeated contenttype elements accumulate through
		 * addContentType.
		 */
		public Object endElement(Element element, Element parentElem) {
			RuleSourceVO parent = (RuleSourceVO) parentElem.getModelObject();
			String name = element.getContent();
			Long id = Long.valueOf(element.getAttributeValue("Id"));
			NameIdVO contentType = new NameIdVO(name, id);
			parent.addContentType(contentType);
			return contentType;
		}
	}

	private class SourceFileTypeTranslator extends ElementTranslator {

		SourceFileTypeTranslator(String context) {
			super("filetype", String.class);
			setContext(context);
		}

		/**
		 * Same Id parsing as folder; repeated filetype elements accumulate through addFileType.
		 */
		public Object endElement(Element element, Element parentElem) {
			RuleSourceVO parent = (RuleSourceVO) parentElem.getModelObject();
			String name = element.getContent();
			Long id = Long.valueOf(element.getAttributeValue("Id"));
			NameIdVO fileType = new NameIdVO(name, id);
			parent.addFileType(fileType);
			return fileType;
		}
	}

	private class SourceFileNameTranslator extends ElementTranslator {

		SourceFileNameTranslator(String context) {
			super("file", String.class);
			setContext(context);
		}

		/**
		 * Unlike folder and item, file goes through a setter, so when a Source holds several file
		 * elements only the last one remains.
		 */
		public Object endElement(Element element, Element parentElem) {
			RuleSourceVO parent = (RuleSourceVO) parentElem.getModelObject();
			String name = element.getContent();
			Long id = Long.valueOf(element.getAttributeValue("Id"));
			NameIdVO filename = new NameIdVO(name, id);
			parent.setFilename(filename);
			return filename;
		}
	}

	private class SourceMasterfileTranslator extends ElementTranslator {

		SourceMasterfileTranslator(String context) {
			super("masterfile", String.class);
			setContext(context);
		}

		/**
		 * Also a setter: a later masterfile element replaces an earlier one.
		 */
		public Object endElement(Element element, Element parentElem) {
			RuleSourceVO parent = (RuleSourceVO) parentElem.getModelObject();
			String name = element.getContent();
			Long id = Long.valueOf(element.getAttributeValue("Id"));
			NameIdVO masterfile = new NameIdVO(name, id);
			parent.setMasterfile(masterfile);
			return masterfile;
		}
	}

	private class DestinationTranslator extends ElementTranslator {

		DestinationTranslator(String context) {
			super("Destination", RuleDestinationVO.class);
			setContext(context);
		}

		/**
		 * Unlike Transformer and Source, the destination is built and attached at its start tag,
		 * because all its data come from attributes and no translator nests under it.
		 */
		public Object startElement(Element element, Element parentElem) {
			RuleVO parent = (RuleVO) parentElem.getModelObject();
			RuleDestinationVO ruleDestinationVO = new RuleDestinationVO();

			String extension = element.getAttributeValue("ext");
			// Each setter runs only when its attribute is present, so absent attributes leave
			// RuleDestinationVO's own defaults in place.
			if (extension != null) {
				ruleDestinationVO.setExtension(extension);
			}

			String mimeType = element.getAttributeValue("mimeType");
			if (mimeType != null) {
				ruleDestinationVO.setMimeType(mimeType);
			}

			String folder = element.getAttributeValue("folder");
			if (folder != null) {
				ruleDestinationVO.setFolder(folder);
			}

			String filename = element.getAttributeValue("filename");
			if (filename != null) {
				ruleDestinationVO.setFilename(filename);
			}

			parent.setDestination(ruleDestinationVO);
			return ruleDestinationVO;
		}
	}

}
