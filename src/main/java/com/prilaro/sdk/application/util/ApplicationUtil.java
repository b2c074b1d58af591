/*
 * Provides static helpers that answer application questions from registry settings and session
 * services. They resolve a reporting period label, report whether role-based security or
 * self-contained object types are configured, turn a comma-separated registry list into content
 * type ids, and classify object type names. Registry values are read on each call with an
 * empty-string default. The type checks compare exact, case-sensitive names against
 * ApplicationConstants.ObjectTypes, while isComplianceObject consults the active object types
 * registry list.
 */
package com.prilaro.sdk.application.util;

import com.prilaro.aurora.util.ArgUtil;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.ContentTypeNotFoundException;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.repository.Label;
import com.prilaro.sdk.repository.LabelNotFoundException;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplicationUtil 
{

    // ***************************************************************************************************/
    // Constants
    // ***************************************************************************************************/
	private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2014.";
	
	// ***************************************************************************************************/
    // Public/Protected Methods
    // ***************************************************************************************************/

	/**
	 * Looks up the reporting period label with the given name.
	 * @param name the label name, must not be empty
	 * @param session the active session
	 * @return the label, or null for the current reporting period
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws LabelNotFoundException
	 */
	public static Label getReportingPeriod(final String name,
			final OpenpagesSession session) throws OpenpagesSessionException,
			OpenpagesServiceException, LabelNotFoundException {
		ArgUtil.checkForEmpty(name, "name");
		ArgUtil.checkForNull(session, "session");
		// Null stands for the current period, and the match ignores case, so "current reporting
		// period" returns null without a repository lookup.
		if (ApplicationConstants.CURRENT_REPORTING_PERIOD.equalsIgnoreCase(name)) {
			return null;
		}
		RepositoryService repositoryService = session.getRepositoryService();
		return repositoryService.getLabel(name);

	}

	/**
	 * Helper method for determining if the role based security is enabled e.g.
	 * the security model is set in the Registry
	 * @return true if a security model is set
	 */
	public static boolean isRoleBasedSecurityEnabled() {
		boolean isSeccurityEnabled = true;
		String securityModel =
						Registry.getStringValue
							(ApplicationConstants.RegistryKeys.SECURITY_MODEL, "");
		// Security counts as enabled only when the security model value passes StringUtil.isGood.
		if (!StringUtil.isGood(securityModel)) {
			isSeccurityEnabled = false;
		}
		return isSeccurityEnabled;
	}

	/**
	 * Reports only whether the self-contained object types value is set; the names in it are
	 * neither parsed nor resolved.
	 */
	public static boolean hasSelfContainedObjectTypes() {
		boolean hasObjectTypes = false;
		String selfContainedObjectTypes =
						Registry.getStringValue
								(ApplicationConstants.RegistryKeys.SELF_CONTAINED_OBJECT_TYPES,
								"");

		if (StringUtil.isGood(selfContainedObjectTypes)) {
			hasObjectTypes = true;
		}
		return hasObjectTypes;
	}


	/**
	 * fetches object types with custom acls setup
	 * @return CustomAclObjectTypes
	 */
	public static List<ContentTypeId> getCustomAclObjectTypes (
					OpenpagesSession session)
					throws CacheException, OpenpagesSessionException,
					OpenpagesServiceException, ContentTypeNotFoundException {
		ArgUtil.checkForNull(session, "session");
		List<ContentTypeId> customAclObjectTypeIds = null;
		String customAclTypeRegistry =
						Registry.getStringValue
										(ApplicationConstants.RegistryKeys.CUSTOM_ACL_OBJECT_TYPPES, "");

		if (!StringUtil.isGood(customAclTypeRegistry)) {
			// This empty list is immutable, so callers must not add to the result.
			customAclObjectTypeIds = Collections.emptyList();
		}
		else {
			MetaDataService ms = session.getMetaDataService();
			// String.split drops trailing empty strings, so a value of only commas such as ",,"
			// gives length 0 and takes the empty branch, while "A,,B" still yields an empty middle
			// entry.
			String[] objectTypes = customAclTypeRegistry.split(ApplicationConstants.DELIMITER_LIST_COMMA);
			int objectTypesLength = objectTypes.length;
			if (objectTypesLength == 0) {
				customAclObjectTypeIds = Collections.emptyList();
			}
			else {
				// Sized to the entry count; ids keep the order in which names appear in the
				// registry value.
				customAclObjectTypeIds = new ArrayList<ContentTypeId>(objectTypesLength);
				for (int i = 0; i < objectTypesLength; i++) {
					// Trimming lets "SOXIssue, SOXTask" resolve both names; an exception from any
					// lookup escapes, so no partial list is returned.
					String objectType = objectTypes[i].trim();
					ContentTypeId contentTypeId = ms.getContentTypeId(objectType);
					customAclObjectTypeIds.add(contentTypeId);
				}
				return customAclObjectTypeIds;
			}
		}
		return customAclObjectTypeIds;
	}


	/**
	 * does the objectTypeName match an entry for System object.
	 * @param objectTypeName
	 * @return boolean
	 */
	public static final boolean isSystemObject(final String objectTypeName) {
		// Names that fail StringUtil.isGood return false before any registry read.
		if (!StringUtil.isGood(objectTypeName)) {
			return false;
		}

		// The compliance check (registry list) runs first, then the fixed names, and any match
		// makes this a system object. SOXProject, ProcessDiagram, SOXDocument and
		// SOXExternalDocument are not in the fixed set, so they count only if the active object
		// types registry value lists them.
		if (!isComplianceObject(objectTypeName)
				&& !isBusinessEntity(objectTypeName)
				&& !isIssue(objectTypeName) && !isActionItem(objectTypeName)
				&& !isProjectActionItem(objectTypeName)
				&& !isSignature(objectTypeName)
				&& !isMilestone(objectTypeName))
		{
			return false;
		}

		return true;
	}

	/**
	 * The constant is the receiver of equals, so a null name gives false instead of throwing.
	 */
	public static boolean isBusinessEntity(String objectTypeName) {
		return ApplicationConstants.ObjectTypes.BUSINESS_ENTITY
						.equals(objectTypeName);
	}

	public static boolean isIssue(String objectTypeName) {
		return ApplicationConstants.ObjectTypes.ISSUE.equals(objectTypeName);
	}

	public static boolean isActionItem(String objectTypeName) {
		return ApplicationConstants.ObjectTypes.ISSUE_ACTION_ITEM
						.equals(objectTypeName);
	}

	public static boolean isProjectActionItem(String objectTypeName) {
		return ApplicationConstants.ObjectTypes.PROJECT_ACTION_ITEM
						.equals(objectTypeName);
	}

	public static boolean isSignature(String objectTypeName) {
		return ApplicationConstants.ObjectTypes.SIGNATURE
						.equals(objectTypeName);
	}

	public static boolean isMilestone(String objectTypeName) {
		return ApplicationConstants.ObjectTypes.PROJECT_MILESTONE
						.equals(objectTypeName);
	}

	/**
	 * does the objectTypeName match an entry for ComplianceObject.  Registry
	 * key is ApplicationConstants.RegistryKeys.ACTIVE_OBJECT_TYPES
	 * @param objectTypeName
	 * @return boolean
	 */
	public static final boolean isComplianceObject(final String objectTypeName) {
		if (!StringUtil.isGood(objectTypeName)) {
			return false;
		}

		// Read on every call rather than cached in this class.
		final String objectTypeList =
				Registry.getStringValue
						(ApplicationConstants.RegistryKeys.ACTIVE_OBJECT_TYPES, "");
		final List<String> objectTypesNames =
				getObjectTypeNamesFromRegistryVal(objectTypeList);
		// contains uses equals, so the name must match an entry exactly, including case.
		final boolean result =
				objectTypesNames.contains(objectTypeName);
		return result;
	}


	private static List<String> getObjectTypeNamesFromRegistryVal (
			final String objectTypeList)
	{
		// An unset value leaves this immutable empty list, which makes contains return false.
		List<String> objectTypesNames = Collections.emptyList();

		if (StringUtil.isGood(objectTypeList))
		{
			objectTypesNames = StringUtil.split(objectTypeList, ApplicationConstants.DELIMITER_LIST_COMMA);
		}

		return objectTypesNames;

	}


}
