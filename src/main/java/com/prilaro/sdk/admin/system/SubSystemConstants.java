package com.prilaro.sdk.admin.system;

/**
 * Constants used when looking up sub systems
 */
public class SubSystemConstants {

	/**
	 * Constant for workflow sub system
	 */
	public static final String WORKFLOW = "Workflow";
	
	/**
	 * Constant for report sub system
	 */
	public static final String REPORTING_FRAMEWORK = "Reporting Framework";

}
