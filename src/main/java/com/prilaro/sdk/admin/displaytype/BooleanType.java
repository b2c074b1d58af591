/*
 * Display type for boolean attributes with no settings of its own; its package constructor stores
 * the id and feeds params to the inherited setParams, so only spanColumns is read from the map.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

/**
 * Display type implementation for boolean attributes.
 * 
 */

public class BooleanType extends AbstractDisplayType {
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2005, 2009.";
	private static final long serialVersionUID = -7478808711007164317L;

	
	/**
	 * Supports Serialization requirements
	 */
	public BooleanType() {
		//Construction
	}
	
	
	/**
	 * Constructor.
	 * 
	 * @param displayTypeId
	 * @param lastModified
	 * @param params
	 */
	BooleanType(DisplayTypeId displayTypeId, Date lastModified, Map params) {
		super(displayTypeId, lastModified);
		setParams(params);
	}
}
