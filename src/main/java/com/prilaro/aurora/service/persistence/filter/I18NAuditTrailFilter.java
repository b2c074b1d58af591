/*
 * Holds the choices for reading audit-trail string logs: which named query to run, a date window,
 * a category string and the vendor-modification flags. The constructor turns a numeric source into
 * the flags. setType turns a numeric type into one of the query names. I18NAuditTrailFilterHelper
 * copies the getters into a parameter map, using the same keys as the package-private constants
 * below. Two filters are equal when the query name, both dates, the categories and the flags all
 * match.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;

import java.util.Date;
import com.prilaro.aurora.util.MiscUtil;

public class I18NAuditTrailFilter extends AbstractFilter implements InternalFilter {
	
	/**
	 * Query names a filter can select. setType chooses among the first four; ERR_STRINGS can be
	 * set only through setFilterName.
	 */
	public static final String EXT_STRINGS = "getExtStringLog";
	public static final String AT_STRINGS = "getATStringLog";
	public static final String PD_STRINGS = "getPDStringLog";
	public static final String EV_STRINGS = "getEVStringLog";
    public static final String ERR_STRINGS = "getERRStringLog";

	/**
	 * These keys hold the same text as the literal keys I18NAuditTrailFilterHelper writes into its
	 * map.
	 */
	static final String START_DATE = "startDate";
	static final String END_DATE = "endDate";
	static final String CATEGORIES = "categories";
	static final String MODIFIED_BY_VENDOR_FLAGS = "modifiedByVendorFlags";
	
	private String filterName = EXT_STRINGS;
	/**
	 * The epoch and the moment of creation. The constructor replaces both with its own arguments.
	 */
	private Date startDate = new Date(0);
	private Date endDate = new Date();
	private String categories;
	/**
	 * A comma-separated flag list; "0,1" is the same text setSource picks for source 0.
	 */
	private String modifiedByVendorFlags = "0,1";
	
	public I18NAuditTrailFilter(Date startDate, Date endDate, int source) {
		setSource(source);
		this.startDate = startDate;
		this.endDate = endDate;
	}
	
	public boolean allowDuplicates() {
		return false;
	}
	
	public String getFilterName() {
		return filterName;
	}
	
	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}
	
	public Date getStartDate() {
		return startDate;
	}
	
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public Date getEndDate() {
		return endDate;
	}
	
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getModifiedByVendorFlags() {
		return modifiedByVendorFlags;
	}
	
	public void setModifiedByVendorFlags(String modifiedByVendorFlags) {
		this.modifiedByVendorFlags = modifiedByVendorFlags;
	}

	public String getCategories() {
		return categories;
	}
	
	/**
	 * Codes 1, 3, 4 and 5 each pick a query name. Any other code, such as 2, leaves the current
	 * name as it is.
	 */
	public void setType(int type) {
		if (type == 1) 
			this.filterName = EXT_STRINGS;
		else if (type == 3) 
			this.filterName = AT_STRINGS;
		else if (type == 4) 
			this.filterName = PD_STRINGS;
		else if (type == 5) 
			this.filterName = EV_STRINGS;
	}
	
	/**
	 * Example: source 0 gives "0,1", source 1 gives "1", and every other value, such as 2 or -1,
	 * gives "0".
	 */
	private void setSource(int source) {
		if (source == 0) 
			this.modifiedByVendorFlags = "0,1";			
		else if (source == 1) 
			this.modifiedByVendorFlags = "1";
		else
			this.modifiedByVendorFlags = "0";	
	}
	
	public void setCategories(String categories) {
		this.categories = categories;
	}
	
	/**
	 * If CloneNotSupportedException is thrown, the stack trace is printed and null is returned.
	 */
	public Filter cloneObject() {
		I18NAuditTrailFilter result = null;

		try {
			result = (I18NAuditTrailFilter) super.clone();	
		} catch (CloneNotSupportedException ce) {
			ce.printStackTrace();
		}
		
		return result;
	}

	public boolean equals(Filter otherObj) {
		if (!(otherObj instanceof I18NAuditTrailFilter)) {
			return false;
		}

		I18NAuditTrailFilter other = (I18NAuditTrailFilter) otherObj;
		
		// Dates and categories go through MiscUtil.safeEquals, so either side may be null. The
		// name and the flags are compared with String.equals on this filter's values.
		if (this.filterName.equals(other.filterName) && 
			MiscUtil.safeEquals(this.startDate, other.startDate) &&
			MiscUtil.safeEquals(this.endDate, other.endDate) &&
			MiscUtil.safeEquals(this.categories, other.categories) &&
		    this.modifiedByVendorFlags.equals(other.modifiedByVendorFlags))
		{
			return true;
		} else {
			return false;
		}
	}
	
	public String toString() {
		// Only the query name goes into the text; the dates, categories and flags are left out.
		String result = new StringBuilder("FilterName: ").append(this.filterName).toString();
		return result;
	}

}
