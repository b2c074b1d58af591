package com.prilaro.aurora.common.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Tag Extra Info object for FileQueryTag
 */
public class FileQueryTagTEI extends TagExtraInfo {

	/** Constructs instance of TEI for FileQueryTag */
	public FileQueryTagTEI() {
	}

	/** Validates tags at translation time */
	public boolean isValid(TagData tagData) {
		return true;
	}

	/** Provides list of scripting variables that will be available after start of FileQuery Tag */
	public VariableInfo[] getVariableInfo(TagData data) {
		// if id setting exists, scripting variable of same name should be made available
		String id = data.getId();

		if (id == null) {
			return super.getVariableInfo(data);
		}

		return new VariableInfo[] {
		  new VariableInfo(id, "org.dom4j.Document", true, VariableInfo.AT_BEGIN) };
	}
}
