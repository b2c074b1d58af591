/*
 * Display type for decimal, non-monetary attributes with no settings of its own; its package
 * constructor stores the id and hands params to the inherited setParams, so spanColumns is the
 * only key read.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

/**
 * Display type implementation for decimal, non-monetary attributes.
 * 
 */

public class DecimalType extends AbstractDisplayType {
    
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2005, 2009.";
	
	private static final long serialVersionUID = 6992078377709665538L;
	
	/**
	 * Supports Serialization requirements
	 */
	public DecimalType() {
		//Construction
	}
	
	
	/**
	 * Constructor.
	 * 
	 * @param displayTypeId
	 * @param lastModified
	 * @param params
	 */
	DecimalType(DisplayTypeId displayTypeId, Date lastModified, Map params) {
		super(displayTypeId, lastModified);
		setParams(params);
	}

}
