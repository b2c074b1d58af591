/*
 * Stand-in for the reporting server SDK: asks the report data service for the address of a report.
 */
package com.cognos.developer.schemas.rds.types._2;

public class GetCognosURLRequest {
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
