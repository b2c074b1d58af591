/*
 * Turns an XML document into an AssignmentRuleTemplateVO by registering one element translator per
 * element name with the DocumentTranslator base, which translateToModelObject then drives. The
 * AssignmentRuleTemplate translator creates the VO and fills its description and type ids. Each
 * action translator (Copy, ConvertImage, ApplyPageTemplate) reaches that VO through the parent
 * element's model object, sets the three action flags so one is true, and fills its own
 * attributes. Numeric attributes are trimmed and parsed, and blank or unparsable ones are skipped.
 */
package com.prilaro.aurora.common.valueobject.xjx;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.AssignmentRuleTemplateVO;
import com.prilaro.aurora.common.valueobject.VOReader;

import javax.xml.parsers.SAXParser;

import modelobjects.xjx.DocumentTranslator;
import modelobjects.xjx.Element;
import modelobjects.xjx.ElementTranslator;

import org.xml.sax.InputSource;

/**
 * AssignmentRuleTemplateReader is a helper class to translate an XML document into
 * and instance of AssignmentRuleTemplateVO.  The XML document is assumed to conform to assignRuleTmpl.dtd.
 */
public class AssignmentRuleTemplateReader extends DocumentTranslator implements VOReader {
	/**
	 * Translators are registered here, so a new reader is ready for read at once.
	 */
	public AssignmentRuleTemplateReader() {
		defineElementTranslators();
	}

	private class ApplyPageTemplateTranslator extends ElementTranslator {
		ApplyPageTemplateTranslator(String context) {
			super("ApplyPageTemplate", Object.class);
		}

		public Object startElement(Element element, Element parentElem) {
			// The cast assumes the enclosing element's model object is the VO built by
			// AssignmentRuleTemplateTranslator; any other parent throws ClassCastException.
			AssignmentRuleTemplateVO parent = (AssignmentRuleTemplateVO) parentElem.getModelObject();

			// Each action translator sets all three flags, so if several action elements appear,
			// the last one processed decides which action the VO holds.
			parent.setCopy(false);
			parent.setConvertImage(false);
			parent.setPageTemplate(true);

			String s = element.getAttributeValue("templateId");
			try {
				// A null or blank templateId leaves the page template id unset; " 17 " becomes
				// ResourceId 17, while "abc" or a value past int range throws
				// NumberFormatException, which is swallowed.
				if (s != null && s.trim().length() > 0)
					parent.setPageTemplateId(new ResourceId(Integer.parseInt(s.trim())));
			} catch (NumberFormatException e) {
			}

			// Returns null because the action element adds no model object of its own; its data
			// lives on the parent VO.
			return null;
		}
	}

	private class ConvertImageTranslator extends ElementTranslator {
		ConvertImageTranslator(String context) {
			super("ConvertImage", Object.class);
		}

		public Object startElement(Element element, Element parentElem) {
			AssignmentRuleTemplateVO parent = (AssignmentRuleTemplateVO) parentElem.getModelObject();

			parent.setCopy(false);
			parent.setConvertImage(true);
			parent.setPageTemplate(false);

			String s = element.getAttributeValue("height");
			try {
				if (s != null && s.trim().length() > 0)
					parent.setHeight(Integer.parseInt(s.trim()));
			} catch (NumberFormatException e) {
			}

			s = element.getAttributeValue("width");
			try {
				if (s != null && s.trim().length() > 0)
					parent.setWidth(Integer.parseInt(s.trim()));
			} catch (NumberFormatException e) {
			}

			// Boolean.valueOf gives true only for "true" in any letter case, so a missing
			// attribute, "yes" or "1" all set false.
			parent.setMaintainAspectRatio(Boolean.valueOf(element.getAttributeValue("maintainRatio")));
			parent.setResize(Boolean.valueOf(element.getAttributeValue("resize")));

			s = element.getAttributeValue("targetFileType");
			try {
				if (s != null && s.trim().length() > 0)
					parent.setConvertImageTargetFileTypeId(new ContentTypeId(Integer.parseInt(s.trim())));
			} catch (NumberFormatException e) {
			}

			return null;
		}
	}

	private class CopyTranslator extends ElementTranslator {
		CopyTranslator(String context) {
			super("Copy", Object.class);
		}

		public Object startElement(Element element, Element parentElem) {
			AssignmentRuleTemplateVO parent = (AssignmentRuleTemplateVO) parentElem.getModelObject();

			parent.setCopy(true);
			parent.setConvertImage(false);
			parent.setPageTemplate(false);

			return null;
		}
	}

	private class AssignmentRuleTemplateTranslator extends ElementTranslator {
		AssignmentRuleTemplateTranslator(String context) {
			super("AssignmentRuleTemplate", AssignmentRuleTemplateVO.class);
		}

		public Object startElement(Element element, Element parentElem) {
			AssignmentRuleTemplateVO rtn = new AssignmentRuleTemplateVO();
			rtn.setDescription(element.getAttributeValue("description"));

			String s = element.getAttributeValue("contentType");
			try {
				// contentType is stored as an AssetTypeId while fileType below becomes a
				// ContentTypeId; blank or non-numeric values leave either id unset.
				if (s != null && s.trim().length() > 0)
					rtn.setContentTypeId(new AssetTypeId(Integer.parseInt(s.trim())));
			} catch (NumberFormatException e) {
			}

			s = element.getAttributeValue("fileType");
			try {
				if (s != null && s.trim().length() > 0)
					rtn.setFileTypeId(new ContentTypeId(Integer.parseInt(s.trim())));
			} catch (NumberFormatException e) {
			}

			return rtn;
		}
	}

	// define the translators
	protected void defineElementTranslators() {
		addElementTranslator(new ApplyPageTemplateTranslator("ApplyPageTemplate"));
		addElementTranslator(new ConvertImageTranslator("ConvertImage"));
		addElementTranslator(new CopyTranslator("Copy"));
		addElementTranslator(new AssignmentRuleTemplateTranslator("AssignmentRuleTemplate"));
	}

	/**
	 * The cast fails with ClassCastException if translateToModelObject returns anything other than
	 * an AssignmentRuleTemplateVO.
	 */
	public AbstractValueObject read(InputSource xmlSoruce) throws Exception {
		SAXParser saxParser = getSAXParser(true);
		return (AssignmentRuleTemplateVO) translateToModelObject(saxParser, xmlSoruce);
	}
}
