/*
 * Holds the string constants that the application utilities share: the comma delimiter used to
 * split registry lists, the name that stands for the current reporting period, a default path,
 * object type names, folder selection keys and registry key paths. The nested interfaces only
 * group names, and their fields are implicitly public, static and final.
 */
package com.prilaro.sdk.application.util;

public class ApplicationConstants {

	private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2011.";
	/**
	 * ApplicationUtil splits the custom ACL and active object type registry values on this.
	 */
	public static final String DELIMITER_LIST_COMMA = ",";

	/**
	 * ApplicationUtil.getReportingPeriod compares names to this ignoring case and returns null on
	 * a match.
	 */
	public static final String CURRENT_REPORTING_PERIOD = "Current Reporting Period";

	public static final String SOX_PROJECT_DEFAULT_PATH = "/_op_sox/Project/Default";

	public interface ObjectTypes
	{
		String BUSINESS_ENTITY    = "SOXBusEntity";
		String ISSUE              = "SOXIssue";
		String PROJECT            = "SOXProject";
		String PROCESS_DIAGRAM    = "ProcessDiagram";
		String ISSUE_ACTION_ITEM  = "SOXTask";
		String PROJECT_ACTION_ITEM= "ProjectActionItem";
		String FILE_ATTACHMENT    = "SOXDocument";
		String PROJECT_MILESTONE  = "SOXMilestone";
		String SIGNATURE          = "SOXSignature";
		String EXTERNAL_DOCUMENT  = "SOXExternalDocument";
	}

	public interface FolderSelectionOptions
	{
		String DEFAULT_ROOT_FOLDER  = "root_folder";
		String DEFAULT_PARENT_ENTITY= "parent_entity";
		String DEFAULT_PARENT_FOLDER= "parent_folder";
	}


	public interface RegistryKeys
	{
		String ROOT_PATH_GRCM       = "/OpenPages/Applications/GRCM/";
		/**
		 * Built from ROOT_PATH_GRCM at compile time, so changing the root moves both derived keys.
		 */
		String ACTIVE_OBJECT_TYPES  = ROOT_PATH_GRCM + "ObjectTypes";
		String DEFAULT_FOLDER       = ROOT_PATH_GRCM + "Default Folder";
		

		String COMMON_SECURITY_ROOT_PATH    = "/OpenPages/Common/Security/";
		String SECURITY_MODEL               = COMMON_SECURITY_ROOT_PATH + "Model";
		String CUSTOM_ACL_OBJECT_TYPPES     = "/OpenPages/Common/Custom ACL Object Types";
		String SELF_CONTAINED_OBJECT_TYPES  = "/OpenPages/Common/Self Contained Object Types";

	}
}
