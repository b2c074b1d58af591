/*
 * Groups the repository service's integer codes and string keys, inheriting the general service
 * constants so both sets are reachable through one type.
 */
package com.prilaro.aurora.service.repository;

import com.prilaro.aurora.service.ServiceConstants;

/**
* Contains the Repository Service constants.
* <p>
* Description: RSConstants has static constants.
* </p>
*
*/
public class RSConstants extends ServiceConstants {
	//lock constants 
	public static final int LOCK_NULL = -1;

	/** Constant: URL_PROTOCOL */
	public static final int URL_PROTOCOL = 1;
	/** Constant: FTP_PROTOCOL */
	public static final int FTP_PROTOCOL = 2;
	/** Constant: FILE_PROTOCOL */
	public static final int FILE_PROTOCOL = 3;
	/** Constant: DEFAULT_PROTOCOL */
	public static final int DEFAULT_PROTOCOL = URL_PROTOCOL;
	
	/** Constant: RESOURCE_NAME_CHANGE */
	public static final int RESOURCE_NAME_CHANGE = 1;

	/** Constant: RESOURCE_DESC_CHANGE */
	public static final int RESOURCE_DESC_CHANGE = 2;

	/** Constant: RESOURCE_LOCATION_CHANGE */
	public static final int RESOURCE_LOCATION_CHANGE = 3;
	
	public static final String ASSET_SEQUENCE_PREFIX = "ATYPE";
	public static final String ASSET_SEQUENCE_SUFFIX = "DYNSEQ";
	public static final String ASSET_SEQUENCE_SEPERATOR = "_";

	public static final int FOLDER_OPERATION_COPY = 1;
	public static final int FOLDER_OPERATION_MOVE = 2;

	/**
	 * Each mask sets bit 16 plus one distinct low bit: 17 is 16|1, 18 is 16|2, 20 is 16|4, 24 is
	 * 16|8.
	 */
	public static final int ACL_MASK_RA = 17;
	public static final int ACL_MASK_WA = 18;
	public static final int ACL_MASK_DA = 20;
	public static final int ACL_MASK_MA = 24;
	/**
	 * Full access is the union of the four masks above: 17|18|20|24 gives 31.
	 */
	public static final int ACL_MASK_FULL = 31;
	
	public static final int CURRENT_REPORTING_PERIOD_ID = -1;

	public static final int ERR_HIERARCHY_TYPE_EXISTS = -6027;
	
	/**
	 * Name of the currency property bundle; the two-letter keys below name its local,
	 * exchange-rate and base properties.
	 */
	public static final String BUNDLE_SYS_CURRENCY                 = "Currency Attributes";
	public static final String PROP_CURRENCY_LOCAL_CODE            = "LC";
	public static final String PROP_CURRENCY_LOCAL_AMOUNT          = "LA";
	public static final String PROP_CURRENCY_EXCHANGE_RATE         = "ER";
	public static final String PROP_CURRENCY_BASE_CODE             = "BC";
	public static final String PROP_CURRENCY_BASE_AMOUNT           = "BA";   

	public static final int RPS_MAX_COLUMN_NAME_LENGTH             = 19;
	public static final String RPS_COLUMN_SEPARATOR                = "_";
	
	/**
	 * Protected so unrelated code cannot create instances, while subclasses can still extend it,
	 * just as RSConstants extends ServiceConstants.
	 */
	protected RSConstants() {
		// empty constructor
	}
}
