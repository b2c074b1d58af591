/*
 * Stand-in for the reporting server SDK: asks the report data service to run a report and render its output.
 */
package com.cognos.developer.schemas.rds.types._2;

public class GetReportDataRequest {
	private String sourceID;
	private SourceTypeEnum sourceType;
	private String format;
	private boolean includeLayout;
	private Filter[] filters;
	private PromptValue[] promptValues;

	public String getSourceID() {
		return sourceID;
	}

	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}

	public SourceTypeEnum getSourceType() {
		return sourceType;
	}

	public void setSourceType(SourceTypeEnum sourceType) {
		this.sourceType = sourceType;
	}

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
