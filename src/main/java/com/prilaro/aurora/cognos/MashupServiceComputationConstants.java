/*
 * String constants for the mashup-service computation handler: its name, the attribute names its
 * configuration uses, output format names and the element names of the custom prompts XML. The
 * class also inherits everything from CognosConstants.
 */
package com.prilaro.aurora.cognos;

public class MashupServiceComputationConstants extends CognosConstants {

	public static final String MASHUP_SERVICE_COMPUTATION_HANDLER_NAME = "MashupServiceComputationHandler";
	
	public static final String ATTR_REPORT_PATH = "Report Path";
	public static final String ATTR_REPORT_PART = "Report Part";
	public static final String ATTR_OBJECT_ID_PROMPT = "Object ID Prompt";
	public static final String ATTR_REPORTING_PERIOD_ID_PROMPT = "Reporting Period ID Prompt";
	public static final String ATTR_CUSTOM_PROMPTS = "Custom Prompts";
	public static final String ATTR_HEIGHT = "Height";
	public static final String ATTR_WIDTH = "Width";

	public static final String OUTPUT_FORMAT_LDX = "layoutDataXML";
	public static final String OUTPUT_FORMAT_HTML = "HTML";
	public static final String OUTPUT_FORMAT_HTML_FRAGMENT = "HTMLFragment";
	public static final String OUTPUT_FORMAT_JSON = "JSON";
    public static final String OUTPUT_FORMAT_SIMPLE = "Simple";
	
	public static final String CUSTOM_PROMPTS_ROOT_ELEMENT = "ps";
	public static final String CUSTOM_PROMPTS_PROMPT_ELEMENT = "p";
	public static final String CUSTOM_PROMPTS_NAME_ELEMENT = "n";
	public static final String CUSTOM_PROMPTS_VALUES_ELEMENT = "vs";
	public static final String CUSTOM_PROMPTS_VALUE_ELEMENT = "v";
	
	/**
	 * MashupServiceCache compares this with an AxisFault's fault code string to report the server
	 * as unavailable.
	 */
	protected static final String SERVER_NOT_AVAILABLE = "SERVER_NOT_AVAILABLE"; 
}
