/*
 * Integer codes for the data types of stored values, one constant per type.
 */
package com.prilaro.aurora.service.persistence.store;

/**
 * Helper class for defining dataTypes
 */
public class DataTypeEnum {

	public static final int INTEGER_TYPE = 1;
	public static final int FLOAT_TYPE	 = 2;
	public static final int STRING_TYPE	 = 3;
	/**
	 * The codes do not follow declaration order: 10 to 12 sit among 1 to 8, and 9 is not defined
	 * here.
	 */
	public static final int LONG_STRING_TYPE	 = 11;
	public static final int REPORT_TYPE	 = 10;
	public static final int CLASSIFIER_TYPE	 = 12;
	public static final int DATE_TYPE	 = 4;
	public static final int CURRENCY_TYPE	= 5;
	public static final int BOOLEAN_TYPE	= 6;
	public static final int ENUM_TYPE	= 7;
	public static final int REFERENCE_TYPE	= 8;
	
}
