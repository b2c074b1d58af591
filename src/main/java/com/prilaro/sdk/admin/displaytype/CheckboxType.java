/*
 * Display type for checkbox attributes with no settings of its own; its package constructor stores
 * the id and passes params to the inherited setParams, so spanColumns is the only key read.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

/**
 * Display type implementation for checkbox attributes.
 * 
 */

public class CheckboxType extends AbstractDisplayType {
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2011.";
	private static final long serialVersionUID = -2925905402807072849L;

	
	/**
	 * Supports Serialization requirements
	 */
	public CheckboxType() {
		//Construction
	}
	
	
	/**
	 * Constructor.
	 * 
	 * @param displayTypeId
	 * @param lastModified
	 * @param params
	 */
	CheckboxType(DisplayTypeId displayTypeId, Date lastModified, Map params) {
		super(displayTypeId, lastModified);
		setParams(params);
	}

}
