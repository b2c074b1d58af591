package com.prilaro.aurora.common.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Tag Extra Info object for FileListInfoTag
 */
public class FileListInfoTagTEI extends TagExtraInfo {

	/** Constructs instance of TEI for FileListInfoTag */
	public FileListInfoTagTEI() {
	}

	/** Validates tags at translation time */
	public boolean isValid(TagData tagData) {
		// No translation-time checks are made, so every attribute combination is accepted.
		return true;
	}

	/** Provides list of scripting variables that will be available after start of FileListInfo Tag */
	public VariableInfo[] getVariableInfo(TagData data) {
		// if id setting exists, scripting variable of same name should be made available
		String id = data.getId();

		// Without an id attribute no scripting variable is declared, and the base class result is
		// returned.
		if (id == null) {
			return super.getVariableInfo(data);
		}

		// Declares a page variable named by id, typed as a dom4j Document and visible from the
		// start tag onward.
		return new VariableInfo[] {
		  new VariableInfo(id, "org.dom4j.Document", true, VariableInfo.AT_BEGIN) };
	}
}
