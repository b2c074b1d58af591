/*
 * Stand-in for the reporting server SDK: what a filter of a report data request selects by.
 */
package com.ibm.www.xmlns.prod.cognos.layoutData._200904;

public enum FilterTypeEnum {
	OBJECT_ID
}
