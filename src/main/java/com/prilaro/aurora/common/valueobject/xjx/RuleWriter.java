/*
 * Serializes a RuleVO into a Rule XML document with JDOM, using the element layout that RuleReader
 * parses. writeXML wraps the tree built by the evaluate overloads in a Document with a Rule
 * DOCTYPE and prints it. The RuleVO overload builds the root and delegates to the transformer,
 * source and destination overloads, each returning a detached element that the caller adds as a
 * child. The only state is the RuleVO held since construction, which setRuleVO can replace between
 * writes.
 */
package com.prilaro.aurora.common.valueobject.xjx;

import com.prilaro.aurora.common.valueobject.NameIdVO;
import com.prilaro.aurora.common.valueobject.RuleDestinationVO;
import com.prilaro.aurora.common.valueobject.RuleSourceVO;
import com.prilaro.aurora.common.valueobject.RuleTransformerVO;
import com.prilaro.aurora.common.valueobject.RuleVO;
import com.prilaro.aurora.common.valueobject.VOWriter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * RuleWriter will create an XML document from a value object for a RuleVO.
 */
public class RuleWriter implements VOWriter {

	/**
	 * Constructor.
	 * 
	 * @param ruleVO
	 *            A value object that describes Rule attributes
	 */
	public RuleWriter(RuleVO ruleVO) {
		setRuleVO(ruleVO);
	}

	/**
	 * Get the attribute value object.
	 * 
	 * @return RuleVO
	 */
	public RuleVO getRuleVO() {
		return this.ruleVO;
	}

	/**
	 * Set the attribute value object; null is replaced by an empty RuleVO.
	 * 
	 * @param v
	 */
	public void setRuleVO(RuleVO v) {
		// Substituting an empty RuleVO keeps the field non-null, so writeXML always has a root
		// object to evaluate.
		this.ruleVO = (v == null) ? new RuleVO() : v;
	}

	/**
	 * Create an XML document from the Rule definition contained in the value
	 * object.
	 * 
	 * @param out
	 *            The PrintWriter that will contain the XML document.
	 */
	public void writeXML(PrintWriter out) {
		// The DOCTYPE root name matches the Rule root element; RuleDTD is given as its system
		// identifier.
		DocType dtd = new DocType("Rule", RuleDTD);
		Document document = new Document(evaluate(getRuleVO()), dtd);
		XMLOutputter xmlOutputter = new XMLOutputter();
		try {
			xmlOutputter.output(document, out);
		} catch (IOException e) {
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// Helper methods to evaluate the value object and create the XML.
	// ///////////////////////////////////////////////////////////////////////////////////

	private Element evaluate(RuleVO ruleVO) {
		Element element = new Element("Rule");
		String name = ruleVO.getName();
		// Empty strings are treated like null and the attribute is left out, so an empty name
		// reads back through RuleReader as absent rather than as "".
		if (name != null && name.length() > 0)
			element.setAttribute("name", name);
		String description = ruleVO.getDescription();
		if (description != null && description.length() > 0)
			element.setAttribute("description", description);
		// All three children are always emitted, e.g. an empty Destination element when no
		// destination data exist. Each getter must return a non-null object, since the overloads
		// dereference it at once.
		element.addContent(evaluate(ruleVO.getTransformer()));
		element.addContent(evaluate(ruleVO.getSource()));
		element.addContent(evaluate(ruleVO.getDestination()));
		return element;
	}

	private Element evaluate(RuleSourceVO ruleSourceVO) {
		Element element = new Element("Source");
		ArrayList al = null;
		// Children come out as folders, content types, file types, items, then file and
		// masterfile. Every entry needs a non-null Id, whose toString is parsed back by RuleReader
		// with Long.valueOf: NameIdVO(Reports, 42) becomes folder Id="42" with text Reports.
		al = ruleSourceVO.getFolders();
		if (al != null) {
			int size = al.size();
			for (int i = 0; i < size; i++) {
				Element pe = new Element("folder");
				NameIdVO nivo = (NameIdVO) al.get(i);
				pe.setAttribute("Id", nivo.getId().toString());
				pe.addContent(nivo.getName());
				element.addContent(pe);
			}
		}

		// A null or empty list emits no elements, here and in the two lists below.
		al = ruleSourceVO.getContentTypes();
		if (al != null) {
			int size = al.size();
			for (int i = 0; i < size; i++) {
				Element pe = new Element("contenttype");
				NameIdVO nivo = (NameIdVO) al.get(i);
				pe.setAttribute("Id", nivo.getId().toString());
				pe.addContent(nivo.getName());
				element.addContent(pe);
			}
		}

		al = ruleSourceVO.getFileTypes();
		if (al != null) {
			int size = al.size();
			for (int i = 0; i < size; i++) {
				Element pe = new Element("filetype");
				NameIdVO nivo = (NameIdVO) al.get(i);
				pe.setAttribute("Id", nivo.getId().toString());
				pe.addContent(nivo.getName());
				element.addContent(pe);
			}
		}

		al = ruleSourceVO.getItems();
		if (al != null) {
			int size = al.size();
			for (int i = 0; i < size; i++) {
				Element pe = new Element("item");
				NameIdVO nivo = (NameIdVO) al.get(i);
				pe.setAttribute("Id", nivo.getId().toString());
				pe.addContent(nivo.getName());
				element.addContent(pe);
			}
		}

		// A single optional pair rather than a list, matching the reader's setFilename; null omits
		// the element.
		NameIdVO filename = ruleSourceVO.getFilename();
		if (filename != null) {
			Element pe = new Element("file");
			pe.setAttribute("Id", filename.getId().toString());
			pe.addContent(filename.getName());
			element.addContent(pe);
		}

		NameIdVO masterfile = ruleSourceVO.getMasterfile();
		if (masterfile != null) {
			Element pe = new Element("masterfile");
			pe.setAttribute("Id", masterfile.getId().toString());
			pe.addContent(masterfile.getName());
			element.addContent(pe);
		}

		return element;
	}

	private Element evaluate(RuleDestinationVO ruleDestinationVO) {
		Element element = new Element("Destination");
		// Each attribute is written only when non-empty, so a destination with folder "" and ext
		// "pdf" produces just a Destination element carrying ext="pdf".
		String n = null;
		n = ruleDestinationVO.getFolder();
		if (n != null && n.length() > 0)
			element.setAttribute("folder", n);
		n = ruleDestinationVO.getFilename();
		if (n != null && n.length() > 0)
			element.setAttribute("filename", n);
		n = ruleDestinationVO.getExtension();
		if (n != null && n.length() > 0)
			element.setAttribute("ext", n);
		n = ruleDestinationVO.getMimeType();
		if (n != null && n.length() > 0)
			element.setAttribute("mimeType", n);
		return element;
	}

	private Element evaluate(RuleTransformerVO ruleTransformerVO) {
		Element element = new Element("Transformer");
		// name skips the null/empty check the other attributes get, so the transformer is expected
		// to carry a name.
		element.setAttribute("name", ruleTransformerVO.getName());
		String xsl = ruleTransformerVO.getXslName();
		if (xsl != null && xsl.length() > 0)
			element.setAttribute("xsl", xsl);
		boolean getProperties = ruleTransformerVO.isGetProperties();
		// Always written explicitly, which gives RuleReader the exact "true" it requires to read
		// the flag as set.
		if (getProperties)
			element.setAttribute("getProperties", "true");
		else
			element.setAttribute("getProperties", "false");

		HashMap parameters = ruleTransformerVO.getParameters();
		// A null or empty map emits no Parameters element, and RuleReader then never calls
		// setParameters on the transformer it reads back.
		if (parameters != null && parameters.size() > 0) {
			Element pes = new Element("Parameters");
			// HashMap iteration order is unspecified, so Parameter elements may appear in any
			// order; keys and values are cast to String and must be Strings.
			Iterator iterator = parameters.keySet().iterator();
			while (iterator.hasNext()) {
				Element pe = new Element("Parameter");
				String key = (String) iterator.next();
				String val = (String) parameters.get(key);
				pe.setAttribute("name", key);
				pe.setAttribute("value", val);
				pes.addContent(pe);
			}
			element.addContent(pes);
		}
		return element;
	}

	private RuleVO ruleVO = null;
	/**
	 * System identifier placed in the DOCTYPE by writeXML.
	 */
	private static final String RuleDTD = "classpath:/com/prilaro/aurora/dtd/rule.dtd";
}
