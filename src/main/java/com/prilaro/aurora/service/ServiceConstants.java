package com.prilaro.aurora.service;

import com.prilaro.aurora.common.AuroraConstants;

/**
 * Constants declarations used at the service level.
 * 
 */
public class ServiceConstants extends AuroraConstants {
	/**
	 * Request to a service comes from a client that is not to be considered
	 * trusted
	 */
	public static final int EXTERNAL_SERVICE = -1;
	/**
	 * Requests to a service comes from an internal trusted application
	 */
	public static final int INTERNAL_SERVICE = 1;
	/**
	 * The Aurora Registry service code
	 */
	public static final int REGISTRY_SERVICE = 10;
	/**
	 * The Aurora Security service code
	 */
	public static final int SECURITY_SERVICE = 11;
	/**
	 * The Aurora Repository service code
	 */
	public static final int REPOSITORY_SERVICE = 12;
	/**
	 * The Aurora Workflow service code
	 */
	public static final int WORKFLOW_SERVICE = 13;
	/**
	 * The Aurora SiteGenerator service code
	 */
	public static final int SITE_GENERATOR_SERVICE = 14;
	/**
	 * The Aurora Transformation service code
	 */
	public static final int TRANSFORMATION_SERVICE = 15;
	/**
	 * The Aurora Rule service code
	 */
	public static final int RULE_SERVICE = 16;

	/**
	 * Protected rather than private, so other constant classes can extend this one, as this class
	 * extends AuroraConstants.
	 */
	protected ServiceConstants() {
	}

	/**
	 * The service codes that are considered internal
	 */
	public static final int[] INTERNAL_SERVICES = new int[] {
			ServiceConstants.INTERNAL_SERVICE, ServiceConstants.REGISTRY_SERVICE,
			ServiceConstants.SECURITY_SERVICE, ServiceConstants.REPOSITORY_SERVICE,
			ServiceConstants.WORKFLOW_SERVICE, ServiceConstants.SITE_GENERATOR_SERVICE,
			ServiceConstants.TRANSFORMATION_SERVICE, ServiceConstants.RULE_SERVICE };

	/*
	 * Registry Constants
	 */
	public static final String REG_SECURITY = "/security";
	/**
	 * Each key builds on its parent, so REG_USER_IMPORTER_ON resolves to "/security/importer/on".
	 * Renaming REG_SECURITY moves every key below it.
	 */
	public static final String REG_USER_IMPORTER = REG_SECURITY + "/importer";
	public static final String REG_USER_IMPORTER_ON = REG_USER_IMPORTER + "/on";
	public static final String REG_USER_IMPORTER_INTERVAL = REG_USER_IMPORTER + "/lookup.interval";
	public static final String REG_USER_IMPORTER_NAME = REG_USER_IMPORTER + "/name";
	/**
	 * This one has no leading slash and no parent prefix, so it is a bare entry name rather than a
	 * full path.
	 */
	public static final String REG_USER_IMPORTER_CLASSNAME = "classname";

	/*
	 * Reporting Multivalues Truncation Key
	 */
	public static final String REG_FW_MULTIVAL_TRUNC_KEY = "/OpenPages/Platform/Reporting Schema/Reporting Table Truncation/Multiselect Concatenated Values";

	/**
	 * V6 configuration key in the registry
	 */
	public static final String REG_FW_CONFIG_KEY = "/OpenPages/Platform/Reporting Framework V6/Configuration"; //$NON-NLS-1$
	/**
	 * Resolves to the configuration key plus "/Concurrent Models".
	 */
	public static final String REG_FW_CONFIG_CONCURRENCY = REG_FW_CONFIG_KEY + "/Concurrent Models"; //$NON-NLS-1$
	/**
	 * V6 models key in the registry
	 */
	public static final String REG_MODELS_KEY = "/OpenPages/Platform/Reporting Framework V6/Models"; //$NON-NLS-1$
	/**
	 * V6 model key in the registry
	 */
	public static final String REG_MODEL_KEY = REG_MODELS_KEY + "/{0}"; //$NON-NLS-1$
	/**
	 * V6 model namespaces key in the registry
	 */
	public static final String REG_NAMESPACES_KEY = REG_MODEL_KEY + "/Namespaces"; //$NON-NLS-1$

	/**
	 * V6 locales key in the registry
	 */
	public static final String REG_V6_LOCALES_KEY = REG_FW_CONFIG_KEY + "/Locales"; //$NON-NLS-1$
	/**
	 * V6 sort order locale key in the registry
	 */
	public static final String REG_V6_SORT_ORDER_LOCALE_KEY = REG_FW_CONFIG_KEY + "/Sort Order Locale"; //$NON-NLS-1$
	/**
	 * V6 publish folder key in the registry
	 */
	public static final String REG_V6_PUBLISH_FOLDER_KEY = REG_FW_CONFIG_KEY + "/Publish Folder"; //$NON-NLS-1$

	/**
	 * Registry entry for the comma separated list of supported reporting schema
	 * triangles.
	 */
	public static final String REGISTRY_REPORTING_SCHEMA_TRIANGLES = REG_FW_CONFIG_KEY + "/Supported Triangle Relationships";

	/**
	 * Registry entry for the comma separated list of valid reporting schema fact
	 * types.
	 */
	public static final String REGISTRY_FACT_TYPES = REG_FW_CONFIG_KEY + "/Fact Types";

	/*
	 * Legacy namespaces
	 */
	public static final String REG_SYSTEMS_FOLDER = "/OpenPages/Platform/Reporting/Framework/Generation/Systems";
	/**
	 * These begin with a slash and carry no parent, so they are suffixes to append to a node path,
	 * not full keys.
	 */
	public static final String REG_CLASS_NAME = "/Process Class Name";
	public static final String REG_PROCESS_TYPE = "/Process Type";

	/**
	 * Legacy configuration key in the registry
	 */
	public static final String REG_LEGACY_CONFIG_KEY = "/OpenPages/Platform/Reporting/Framework/Generation"; //$NON-NLS-1$
	/**
	 * Legacy namespaces key in the registry
	 */
	public static final String REG_LEGACY_NAMESPACES_KEY = "/OpenPages/Platform/Reporting/Framework/Generation/Namespaces"; //$NON-NLS-1$
	/**
	 * Model label key in the registry
	 */
	public static final String REG_MODEL_LABEL_KEY = "/Model Label";
	/**
	 * Hierarchies registry entry
	 */
	public static final String REG_ENTITY_HIERARCHIES = "/Entity Recursive Object Levels";
	/**
	 * Package label key in the registry
	 */
	public static final String REG_PACKAGE_KEY = "/Package Label";
	/**
	 * Model format key in the registry
	 */
	public static final String REG_MODEL_FORMAT = "/Format";
	/**
	 * Model mode key in the registry
	 */
	public static final String REG_MODEL_MODE = "/Mode";

	/**
	 * Form and link folder
	 */
	public static final String REG_FORM_FOLDER_NAME = "Files, Links and Forms";

	/**
	 * Splits the comma separated registry values, such as the supported triangles and fact types
	 * lists.
	 */
	public static final String PROPERTY_SEPARATOR = ","; //$NON-NLS-1$
	/**
	 * REG_NAMESPACE_IS_ENABLED and REG_MODEL_IS_ENABLED hold the same suffix. Only the node they
	 * are appended to tells them apart.
	 */
	public static final String REG_NAMESPACE_IS_DEFAULT = "/Is Default"; //$NON-NLS-1$
	public static final String REG_NAMESPACE_IS_ENABLED = "/Is Enabled"; //$NON-NLS-1$
	public static final String REG_NAMESPACE_IS_FAD_ENABLED = "/Is Facts and Dimensions Enabled"; //$NON-NLS-1$
	/**
	 * This repeats the legacy namespaces path as a literal instead of building on
	 * REG_LEGACY_NAMESPACES_KEY, so changing one does not change the other. {0} is filled with the
	 * segment under that key.
	 */
	public static final String REG_NAMESPACE_BY_RELATIONSHIPS = "/OpenPages/Platform/Reporting/Framework/Generation/Namespaces/{0}/BY_RELATIONSHIPS"; //$NON-NLS-1$
	public static final String REG_MODEL_IS_ENABLED = "/Is Enabled"; //$NON-NLS-1$
	public static final String REG_MODEL_PROFILE = "/Profile"; //$NON-NLS-1$

	/**
	 * @return true if the given serviceCode represents an Internal service
	 */
	public static boolean isInternalService(int serviceCode) {
		// A linear scan of INTERNAL_SERVICES. Any code not listed returns false, including
		// EXTERNAL_SERVICE (-1) and unknown codes.
		boolean isInternal = false;
		for (int i = 0; i < INTERNAL_SERVICES.length; i++) {
			if (serviceCode == INTERNAL_SERVICES[i]) {
				isInternal = true;
				break;
			}
		}
		return isInternal;
	}

	/*
	 * Registry node name to store list of supported oracle functions
	 */
	public static String REG_ORACLE_FUNCTIONS = "/Functions";

	/*
	 * ACL Permission masks
	 */
	public static final int ACL_MASK_NONE = 0x00;
	/**
	 * Each mask is a distinct bit, so masks combine with OR, e.g. READ | WRITE = 0x03, and are
	 * tested with AND. A new mask needs the next free bit, 0x40.
	 */
	public static final int ACL_MASK_READ = 0x01;
	public static final int ACL_MASK_WRITE = 0x02;
	public static final int ACL_MASK_DELETE = 0x04;
	public static final int ACL_MASK_MANAGE = 0x08;
	public static final int ACL_MASK_ASSOCIATE = 0x10;
	public static final int ACL_MASK_NAVIGATE = 0x20;
}
