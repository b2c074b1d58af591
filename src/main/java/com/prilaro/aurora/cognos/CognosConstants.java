/*
 * Holds string and integer constants shared across this package: the security namespace, output
 * format names and defaults, XML result element names, wait thresholds and content object type
 * names.
 */
package com.prilaro.aurora.cognos;

/**
 * Class that stores different constants used by the various
 * classes in this package.
 */
public class CognosConstants 
{
	public static final String SECURITY_NAMESPACE = "OpenPagesSecurityRealm";
	public static final String XML_RESULT_OUTPUT_FORMAT = "XML";
	public static final String CSV_RESULT_OUTPUT_FORMAT = "CSV";
	/**
	 * Kept as strings, like the charset default, rather than numbers.
	 */
	public static final String DEFAULT_OUTPUT_BUFFER_SIZE = "1024000";
	public static final String DEFAULT_CSV_OUTPUT_CHARSET = "UTF-16";
	
	/**
	 * Namespace URI and element names for the data, row and value elements of XML result output.
	 */
	public static final String COGNOS_XML_NAMESPACE = "http://developer.cognos.com/schemas/xmldata/1/";
	public static final String ELEMENT_DATA = "data";
	public static final String ELEMENT_ROW = "row";
	public static final String ELEMENT_VALUE = "value";
	/**
	 * Text of an empty defects element.
	 */
	public static final String NO_VALIDATION_DEFECTS = "<defects/>";
	public static final int DEFAULT_PRIMARY_WAIT_THRESHOLD=7;
	public static final int DEFAULT_SECONDARY_WAIT_THRESHOLD=30;
	
	/**
	 * These match the content, folder and package steps that the report generator writes literally
	 * into its model path.
	 */
	public static final String CONTENT_TYPE_ROOT = "content";
	public static final String CONTENT_TYPE_PACKAGE = "package";
	public static final String CONTENT_TYPE_FOLDER = "folder";
	public static final String CONTENT_TYPE_REPORT = "report";
	public static final String CONTENT_TYPE_ACTIVE_REPORT = "interactiveReport";
	public static final String CONTENT_TYPE_QUERY = "query";
	public static final String CONTENT_TYPE_ANALYSIS = "analysis";
	public static final String CONTENT_TYPE_DASHBOARD = "dashboard";
	public static final String CONTENT_TYPE_AGENT_DEFINITION = "agentDefinition";
	public static final String CONTENT_TYPE_PAGELET = "pagelet";

}
