/*
 * Stand-in for the reporting server SDK: asks the report data service to run a report and render its output.
 */
package com.cognos.developer.schemas.rds.types._2;

public class GetReportDataRequest extends ReportSourceRequest {
	private String format;
	private boolean includeLayout;
	private Filter[] filters;
	private PromptValue[] promptValues;

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setIncludeLayout(boolean includeLayout) {
		this.includeLayout = includeLayout;
	}

	public Filter[] getFilters() {
		return filters;
	}

	public void setFilters(Filter[] filters) {
		this.filters = filters;
	}

	public PromptValue[] getPromptValues() {
		return promptValues;
	}

	public void setPromptValues(PromptValue[] promptValues) {
		this.promptValues = promptValues;
	}
}
