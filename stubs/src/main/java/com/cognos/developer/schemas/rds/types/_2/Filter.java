/*
 * Stand-in for the reporting server SDK: restricts the output of a report data request to a part of the report.
 */
package com.cognos.developer.schemas.rds.types._2;

import com.ibm.www.xmlns.prod.cognos.layoutData._200904.FilterTypeEnum;

public class Filter {
	private FilterTypeEnum filterType;
	private String filterValue;

	public FilterTypeEnum getFilterType() {
		return filterType;
	}

	public void setFilterType(FilterTypeEnum filterType) {
		this.filterType = filterType;
	}

	public String getFilterValue() {
		return filterValue;
	}

	public void setFilterValue(String filterValue) {
		this.filterValue = filterValue;
	}
}
