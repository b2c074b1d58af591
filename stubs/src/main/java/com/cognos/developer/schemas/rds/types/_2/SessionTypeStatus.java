/*
 * Stand-in for the reporting server SDK: the state of a report data service conversation.
 */
package com.cognos.developer.schemas.rds.types._2;

public enum SessionTypeStatus {
	working, complete
}
