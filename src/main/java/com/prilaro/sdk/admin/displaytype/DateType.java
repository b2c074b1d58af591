/*
 * Display type for date attributes with no settings of its own; its package constructor stores the
 * id and passes params to the inherited setParams, so spanColumns is the only key read.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

/**
 * Display type implementation for date attributes.
 * 
 */

public class DateType extends AbstractDisplayType {
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2005, 2009.";
	
	private static final long serialVersionUID = 6318968936675177459L;
	
	
	/**
	 * Supports Serialization requirements
	 */
	public DateType() {
		//Construction
	}
	
	
	/**
	 * Constructor.
	 * 
	 * @param displayTypeId
	 * @param lastModified
	 * @param params
	 */
	DateType(DisplayTypeId displayTypeId, Date lastModified, Map params) {
		super(displayTypeId, lastModified);
		setParams(params);
	}

}
