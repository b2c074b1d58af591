/*
 * Stand-in for the reporting server SDK: what the report data service requests about a report
 * share: its source.
 */
package com.cognos.developer.schemas.rds.types._2;

public abstract class ReportSourceRequest {
	private String sourceID;
	private SourceTypeEnum sourceType;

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
}
