/*
 * Holds string constants for the trigger loader: the repository paths and registry key that locate
 * trigger configuration files, and the element and attribute names read from their XML.
 * TriggerDefinitionCache reads the file list from the registry key, lists the folder, and matches
 * names against it, except CONFIG_FILE_NAME, which is loaded from the root path.
 */
package com.prilaro.sdk.trigger;

/**
 * Trigger definition constants
 * 
 */
public class TriggerDefinitionConstants {
	/**
	 * This name is matched before the folder listing, and its file is read from CONFIG_FILE
	 * instead of from the folder.
	 */
	public static final String CONFIG_FILE_NAME = "_trigger_config_.xml";
	/**
	 * Evaluates to "/_trigger_config_.xml", a path at the repository root.
	 */
	public static final String CONFIG_FILE = "/" + CONFIG_FILE_NAME;
	public static final String CONFIG_FILES_FOLDER = "/TriggerConfigFiles";
	/**
	 * Registry key whose string value is a comma-separated list of configuration file names, which
	 * are trimmed before matching.
	 */
	public static final String CONFIG_FILES_REGISTRY_KEY = "/OpenPages/Applications/GRCM/Trigger Configuration Files";
	public static final String CT_XML_NAME = "SysXMLDocument";

	public static final String XML_CONFIG_POSITION_ATTRIBUTE = "position";
	public static final String XML_CONFIG_ID_ATTRIBUTE = "id";
	
	/**
	 * The position attribute is matched against these values ignoring case.
	 */
	public static final String POSITION_POST = "post";
	public static final String POSITION_PRE = "pre";

	public static final String XML_CONFIG_ATTRIBUTE_ELEMENT = "attribute";
	/**
	 * Both trigger-level and action-level attribute elements use these name and value attributes.
	 */
	public static final String XML_CONFIG_NAME_ATTRIBUTE = "name";
	public static final String XML_CONFIG_VALUE_ATTRIBUTE = "value";
	public static final String XML_CONFIG_TYPE_ATTRIBUTE = "type";
	
	public static final String XML_CONFIG_TRIGGER_ELEMENT = "trigger";
	public static final String XML_CONFIG_OPERATION_ATTRIBUTE = "operation";

	public static final String XML_CONFIG_GRCTRIGGER_ELEMENT = "grcTrigger";
	public static final String XML_CONFIG_EVENT_ATTRIBUTE = "event";
	public static final String XML_CONFIG_RULE_ELEMENT = "rule";
	public static final String XML_CONFIG_EVENTHANDLER_ELEMENT = "eventHandler";
	public static final String XML_CONFIG_CLASS_ATTRIBUTE = "class";
	public static final String XML_CONFIG_EXCLUSIVE_OPERATION_BY = "exclusiveOperationBy";
	
	public static final String XML_LIFECYCLE_TYPE = "lifecycle";
	public static final String XML_CONFIG_TRANSITIONS_ELEMENT = "transitions";
	public static final String XML_CONFIG_TRANSITION_ELEMENT = "transition";
	public static final String XML_CONFIG_OBJECTTYPE_ELEMENT = "objecttype";
	public static final String XML_CONFIG_LIFECYCLEGROUP_ELEMENT = "lifecyclegroup";

	public static final String XML_CONFIG_DEFAULTSETTINGS_ELEMENT = "defaultsettings";

	public static final String XML_TRANSITION_CREATENAME = "createtransition";
	public static final String XML_CONFIG_NEXTSTAGE_ATTRIBUTE = "nextstage";
	public static final String XML_CONFIG_STATUS_ELEMENT = "setstatus";
	public static final String XML_CONFIG_SENDEMAIL_ATTRIBUTE = "sendemail";
	
	public static final String XML_CONFIG_FIELD_ATTRIBUTE = "field";
	public static final String XML_CONFIG_ASSIGNEEFIELD_ELEMENT = "assigneefield";
	public static final String XML_CONFIG_HASASSIGNEEFIELD_ATTRIBUTE = "hasassigneefield";
	public static final String XML_CONFIG_LIFECYCLE_ELEMENT = "lifecycle";

}
