package com.prilaro.aurora.cognos;

/**
 * Common constants for the Cognos computation handler
 * 
 * 
 */
public class CognosComputationConstants extends CognosConstants
{

	/** Name of the Cognos computation handler. */
	public static final String COGNOS_COMPUTATION_HANDLER_NAME = "CognosComputationHandler";

	/*
	 * SDK Cognos metric attributes
	 */
	public static final String ATTR_PRIMARY_NAMESPACE = "Primary Namespace",
			ATTR_ALTERNATE_NAMESPACES = "Alternate Namespaces", ATTR_EQUATION = "Equation",
			ATTR_CUSTOM_PROMPTS = "Custom Prompts", ATTR_HEIGHT = "Height", ATTR_WIDTH = "Width",
			ATTR_OBJECT_ID_COLUMN = "Object ID Column", ATTR_OBJECT_ID_PROMPT = "Object ID Prompt",
			ATTR_REPORTING_PERIOD_ID_COLUMN = "Reporting Period ID Column",
			ATTR_REPORTING_PERIOD_ID_PROMPT = "Reporting Period ID Prompt",
			ATTR_PACKAGE_NAME = "Package Name";

	/*
	 * Pseudo-prompts used for mapping to the object id and reporting period id
	 */
	public static final String TARGET_IDS_PARAMETER = "TARGET_IDS";

	/**
	 * Public constant names used as parameter names; changing either string changes what every
	 * user of these constants matches against, so keep TARGET_IDS and LABEL_ID in step with their
	 * consumers.
	 */
	public static final String LABEL_ID_PARAMETER = "LABEL_ID";

	/*
	 * Pseudo-query for computation metric query
	 */
	public static final String QUERY_NAME = "Query";




}
