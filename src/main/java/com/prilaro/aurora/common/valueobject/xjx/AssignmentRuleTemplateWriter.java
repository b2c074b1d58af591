package com.prilaro.aurora.common.valueobject.xjx;

import com.prilaro.aurora.common.valueobject.AssignmentRuleTemplateVO;
import com.prilaro.aurora.common.valueobject.VOWriter;
import com.prilaro.sdk.common.ObjectId;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import modelobjects.util.XmlWritable;

/**
 * Helper class used for outputting the AssignmentRuleTemplateVO object as xml
 * document conforming to assignRuleTmpl.dtd
 */
public class AssignmentRuleTemplateWriter extends XmlWritable implements VOWriter {
	/**
	 * The writer emits both strings verbatim, with no newline, before the root element.
	 */
	private String xmlVersion = "<?xml version=\"1.0\" ?>";
	private String docType = "<!DOCTYPE AssignmentRuleTemplate SYSTEM \"classpath:/com/prilaro/aurora/dtd/assignRuleTmpl.dtd\">";
	private AssignmentRuleTemplateVO vo = null;

	/**
	 * Constructs an writer to write out the provided VO.
	 * 
	 * @throws IllegalArgumentException
	 *             if a null VO is provided.
	 */
	public AssignmentRuleTemplateWriter(AssignmentRuleTemplateVO vo) {
		// This element name must match the root name the reader's translator is registered under.
		super("AssignmentRuleTemplate");
		if (vo == null)
			throw new IllegalArgumentException("Null VO");
		this.vo = vo;
		// Attributes are captured once, here. Later changes to the VO's description or ids are not
		// written. The child action element is rebuilt on each getChildren call.
		setChannelAttributes();
	}

	/**
	 * Set AssignmentRuleTemplate element attributes
	 */
	private void setChannelAttributes() {
		setAttribute("description", vo.getDescription());

		ObjectId id = vo.getContentTypeId();
		// A null id is written as an empty attribute, which the reader treats as absent.
		setAttribute("contentType", (id == null) ? "" : id.getId() + "");

		id = vo.getFileTypeId();
		setAttribute("fileType", (id == null) ? "" : id.getId() + "");
	}

	/*
	 * Override; indicates there is at most one child action element
	 * (Copy, ConvertImage or ApplyPageTemplate) within the template
	 */
	public List getChildren() {
		// When more than one action flag is set, the priority is Copy, then ConvertImage, then
		// ApplyPageTemplate. With no flag set, the template is written with no child element.
		ArrayList children = new ArrayList();

		if (vo.getCopy()) {
			children.add(new CopyWriter());
		} else if (vo.getConvertImage()) {
			children.add(new ConvertImageWriter());
		} else if (vo.getPageTemplate()) {
			children.add(new ApplyPageTemplateWriter());
		}

		return children;
	}

	private class CopyWriter extends XmlWritable {

		/**
		 * Constructs a writer.
		 */
		private CopyWriter() {
			super("Copy");

			// no attributes for copy element.
		}
	}

	private class ApplyPageTemplateWriter extends XmlWritable {

		/**
		 * Constructs a writer.
		 */
		private ApplyPageTemplateWriter() {
			super("ApplyPageTemplate");
			setApplyPageTemplateAttributes();
		}

		/** Set ApplyPageTemplate element attributes */
		private void setApplyPageTemplateAttributes() {
			ObjectId id = vo.getPageTemplateId();
			setAttribute("templateId", (id == null) ? "" : id.getId() + "");
		}
	}

	private class ConvertImageWriter extends XmlWritable {

		/**
		 * Constructs a writer.
		 */
		private ConvertImageWriter() {
			super("ConvertImage");
			setConvertImageAttributes();
		}

		/** Set ConvertImage element attributes */
		private void setConvertImageAttributes() {
			// Height and width are always written as numbers, even when zero, and the reader
			// parses them back.
			setAttribute("height", vo.getHeight() + "");
			setAttribute("width", vo.getWidth() + "");

			ObjectId id = vo.getConvertImageTargetFileTypeId();
			setAttribute("targetFileType", (id == null) ? "" : id.getId() + "");

			// The literal "true" and "false" match what Boolean.valueOf expects in the reader.
			if (vo.getMaintainAspectRatio()) {
				setAttribute("maintainRatio", "true");
			} else {
				setAttribute("maintainRatio", "false");
			}

			if (vo.getResize()) {
				setAttribute("resize", "true");
			} else {
				setAttribute("resize", "false");
			}
		}
	}

	/** Write the AssignmentRuleTemplate element as an XML String to the stream */
	public void writeXML(PrintWriter out) {
		// This delegates so that both entry points emit the XML declaration and DOCTYPE.
		writeAsXML(out);
	}

	/**
	 * Write the AssignmentRuleTemplate element as an XML String to the stream
	 */
	public void writeAsXML(PrintWriter out) {
		// The prolog must precede the root element.
		out.write(xmlVersion);
		out.write(docType);
		super.writeAsXML(out);
	}
}
