/*
 * Stand-in for the reporting server SDK: what the source of a report data request names: the search
 * path of a stored report, or the report specification itself.
 */
package com.cognos.developer.schemas.rds.types._2;

public enum SourceTypeEnum {
	searchPath, report
}
