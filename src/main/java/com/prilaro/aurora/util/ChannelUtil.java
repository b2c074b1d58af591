/*
 * Builds an assignment rule template file name from two optional ids, using NONE for a missing
 * one.
 */
package com.prilaro.aurora.util;

import com.prilaro.sdk.common.ObjectId;

public class ChannelUtil {
	private static final String TEMPLATE_PREFIX = "AssignmentRuleTemplate-";
	
	public static String getAssignmentRuleTemplateName(ObjectId fileTypeId, ObjectId contentTypeId) {
		String fileType = "NONE";
		String contentType = "NONE";
		
		if (fileTypeId != null)
			fileType = ""+fileTypeId.getId();
		if (contentTypeId != null)
			contentType = ""+contentTypeId.getId();
		
		// For example, a file type id of 5 and a null content type give
		// AssignmentRuleTemplate-5-NONE.xrt.
		return TEMPLATE_PREFIX+fileType+"-"+contentType+"."+"xrt";		
	}
}
