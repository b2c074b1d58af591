/*
 * Holds two static lookup tables keyed by the simple class name of a value object. One gives the
 * fully qualified helper class name and the other gives the persistent object class name. Both are
 * filled once in the static initializer and are only read afterwards, so callers get null for any
 * name that is not listed.
 */
package com.prilaro.aurora.service.common;

import java.util.HashMap;

public class ValueObjectMapper {

	/**
	 * Maps a value object name to a fully qualified helper class name; not every value object in
	 * the other table has a helper, UserVO for example.
	 */
	private static HashMap helperClasses;

	private static final String helperPackage = "com.prilaro.aurora.service.common.";

	/**
	 * Maps a value object name to a persistent object class name without a package; for example,
	 * UserVO maps to User_ and ResourceSummaryVO to Resource_.
	 */
	private static HashMap poObjects;

	static {
		helperClasses = new HashMap();
		// Each helper name is the same package prefix plus the class name, giving for example
		// com.prilaro.aurora.service.common.EnumTypeHelper.
		helperClasses.put("BundleDefinitionVO", "com.prilaro.aurora.service.common."
				+ "BundleDefinitionHelper");
		helperClasses.put("EnumTypeVO", "com.prilaro.aurora.service.common."
				+ "EnumTypeHelper");
		helperClasses.put("EnumValVO", "com.prilaro.aurora.service.common."
				+ "EnumValHelper");
		helperClasses.put("PropertyDefinitionVO", "com.prilaro.aurora.service.common."
				+ "PropertyDefinitionHelper");
		helperClasses.put("ResourceBundleVO", "com.prilaro.aurora.service.common."
				+ "ResourceBundleHelper");
		helperClasses.put("ResourcePropertyVO", "com.prilaro.aurora.service.common."
				+ "ResourcePropertyHelper");
		helperClasses.put("ResourceSummaryVO", "com.prilaro.aurora.service.common."
				+ "ResourceSummaryHelper");
		helperClasses.put("ResourceVersionVO", "com.prilaro.aurora.service.common."
				+ "ResourceVersionHelper");
		helperClasses.put("InternalJobVO", "com.prilaro.aurora.service.common."
		        + "InternalJobHelper");
		helperClasses.put("JobAuditVO", "com.prilaro.aurora.service.common."
		        + "JobAuditHelper");
		helperClasses.put("PrimaryJobStatusVO", "com.prilaro.aurora.service.common."
		        + "PrimaryJobStatusHelper");
		helperClasses.put("SecondaryJobStatusVO", "com.prilaro.aurora.service.common."
		        + "SecondaryJobStatusHelper");
		helperClasses.put("SiteGeneratorJobParameterVO", "com.prilaro.aurora.service.common."
		        + "SiteGeneratorJobParameterHelper");
		helperClasses.put("SGJobStatusVO", "com.prilaro.aurora.service.common."
		        + "SGJobStatusHelper");
		helperClasses.put("SGRuleStatusVO", "com.prilaro.aurora.service.common."
		        + "SGRuleStatusHelper");

		poObjects = new HashMap();
		poObjects.put("ActorVO", "Actor_");
		poObjects.put("UserVO", "User_");
		poObjects.put("GroupVO", "Group_");
		poObjects.put("ResourceBundleVO", "Bundle_");
		poObjects.put("BundleDefinitionVO", "BundleDefinition_");
		poObjects.put("EnumTypeVO", "EnumType_");
		poObjects.put("EnumValVO", "EnumVal_");
		poObjects.put("ResourcePropertyVO", "Property_");
		poObjects.put("PropertyDefinitionVO", "PropertyDefinition_");
		poObjects.put("ResourceBundleVO", "Bundle_");
		poObjects.put("ResourcePropertyVO", "Property_");
		poObjects.put("ResourceSummaryVO", "Resource_");
		poObjects.put("ResourceVersionVO", "ResourceVersion_");
		poObjects.put("InternalJobVO", "InternalJob_");
		poObjects.put("JobAuditVO", "JobAudit_");
		poObjects.put("PrimaryJobStatusVO", "PrimaryJobStatus_");
		poObjects.put("SecondaryJobStatusVO", "SecondaryJobStatus_");
		poObjects.put("SiteGeneratorJobParameterVO", "SiteGeneratorJobParameter_");
		poObjects.put("SGJobStatusVO", "SGJobStatus_");
		poObjects.put("SGRuleStatusVO", "SGRuleStatus_");
		poObjects.put("FileExtensionVO", "FileExtension_");
		poObjects.put("MimeTypeVO", "MimeType_");
	}

	/**
	 * Returns the helper class name for voName, or null when the name is not in the table; the
	 * result is a class name string, not a loaded class.
	 */
	public static final String getHelperClass(String voName) {
		return (String) helperClasses.get( voName );
	}

	/**
	 * Returns the persistent object name for voName, or null when it is not listed; ActorVO,
	 * GroupVO, FileExtensionVO and MimeTypeVO have an entry here but no helper.
	 */
	public static final String getPersistentObjectName(String voName) {
		return (String) poObjects.get( voName );
	}
}
