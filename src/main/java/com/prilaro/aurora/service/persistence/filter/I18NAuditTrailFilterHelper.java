/*
 * Copies an I18NAuditTrailFilter's dates, categories and flag string into a parameter map,
 * skipping any that are null, so the map holds zero to four entries. The argument must be an
 * I18NAuditTrailFilter, or the cast throws ClassCastException.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;

import java.util.HashMap;

public class I18NAuditTrailFilterHelper {

	public static HashMap serializeProps(Filter filter) {
		HashMap hm = null;

		I18NAuditTrailFilter filterObj = (I18NAuditTrailFilter) filter;
		hm = new HashMap();

		if(filterObj.getStartDate() != null) {
			hm.put("startDate", filterObj.getStartDate());
		}
		if(filterObj.getEndDate() != null) {
			hm.put("endDate", filterObj.getEndDate());
		}
		if(filterObj.getCategories() != null) {
			hm.put("categories", filterObj.getCategories());
		}
		if(filterObj.getModifiedByVendorFlags() != null) {
			hm.put("modifiedByVendorFlags", filterObj.getModifiedByVendorFlags());
		}

		return hm;
	}
}
