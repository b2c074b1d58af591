/*
 * Maps each filter name to a helper class and calls that helper's static serializeProps through
 * reflection, returning the HashMap of output parameters it builds. A static initializer fills two
 * tables once, when the class is initialized: a filter-name to helper-simple-name map, and a list
 * of helpers whose serializeProps also takes an ObjectTableMap. The public serializeProps looks
 * the helper up by the filter's name. invokeSerializeProps then loads the helper from the helper
 * package, builds an argument array and a matching parameter-type array, and invokes the method
 * with no receiver. In the shown code both tables are written only in the static block and are
 * only read afterwards.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.ObjectTableMap;
import com.prilaro.aurora.util.MiscUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no instance state: every member is static, so the routing tables are shared by all callers
 * in the class loader.
 */
public class TranslateFilter {
	/**
	 * Keys are compared with String.equals, so a filter name must match in exact case;
	 * "getmaxversion" and "GetFolderAclsFilter" are both spelled exactly as stored. Many keys
	 * share one value, so one helper class serves several filter names.
	 */
	private static HashMap<String, String> filterTranslateMap;
	/**
	 * Used only to build the fully qualified name of the Filter base type, which becomes the first
	 * parameter type in the reflective lookup.
	 */
	private final static String filterPath = "com.prilaro.aurora.common.filter.";
	/**
	 * Every map value is appended to this prefix, so each helper must live in this package; for
	 * example "LockFilterHelper" resolves to
	 * com.prilaro.aurora.service.persistence.filter.LockFilterHelper.
	 */
	private final static String helperPath = "com.prilaro.aurora.service.persistence.filter.";
	/**
	 * Holds simple helper names, not filter names; a helper listed here is looked up as
	 * serializeProps(Filter, ObjectTableMap), and any other helper as serializeProps(Filter). An
	 * entry must match the map value exactly, or the lookup uses the one-argument signature.
	 */
	private static ArrayList<String> otmBasedFilters ;

	static {
		// Runs once, before any call can reach serializeProps, so the table is complete before the
		// first lookup. A later put with a key already present would silently replace the earlier
		// helper.
		filterTranslateMap = new HashMap<String, String>();
		filterTranslateMap.put("getChildJobsForAParent",
				"HierWorkflowJobFilterHelper");
		// PublishableVersionFilter
		filterTranslateMap.put("getmaxversion", "MaximumVersionFilterHelper");
		filterTranslateMap.put("publishableversion",
				"PublishableVersionFilterHelper");
		filterTranslateMap.put("publishableversionname",
				"PublishableVersionNameFilterHelper");
		filterTranslateMap.put("publishableversionresourceid",
				"PublishableVersionResourceIdFilterHelper");
		filterTranslateMap.put("publishableversionrendition",
				"PublishableVersionRenditionFilterHelper");
		filterTranslateMap.put("publishableversionasset",
				"PublishableVersionAssetFilterHelper");
		filterTranslateMap.put("publishableversionfile",
				"PublishableVersionFileFilterHelper");
		filterTranslateMap.put("publishableversionnameasset",
				"PublishableVersionNameAssetFilterHelper");
		filterTranslateMap.put("publishableversionnamefile",
				"PublishableVersionNameFileFilterHelper");
		filterTranslateMap.put("publishableversionresourceidasset",
				"PublishableVersionResourceIdAssetFilterHelper");
		filterTranslateMap.put("publishableversionresourceidfile",
				"PublishableVersionResourceIdFileFilterHelper");
		filterTranslateMap.put("publishableversionrenditionasset",
				"PublishableVersionRenditionAssetFilterHelper");
		filterTranslateMap.put("publishableversionrenditionfile",
				"PublishableVersionRenditionFileFilterHelper");
		filterTranslateMap.put("publishableversionassetfile",
				"PublishableVersionAssetFileFilterHelper");
		filterTranslateMap.put("publishableversionnameassetfile",
				"PublishableVersionNameAssetFileFilterHelper");
		filterTranslateMap.put("publishableversionresourceidassetfile",
				"PublishableVersionResourceIdAssetFileFilterHelper");
		filterTranslateMap.put("publishableversionrenditionassetfile",
				"PublishableVersionRenditionAssetFileFilterHelper");
		filterTranslateMap.put("publishableversionmodifydate",
				"PublishableVersionModifyDateFilterHelper");
		filterTranslateMap.put("publishableversionmodifydatename",
				"PublishableVersionModifyDateNameFilterHelper");
		filterTranslateMap.put("publishableversionmodifydateresourceid",
				"PublishableVersionModifyDateResourceIdFilterHelper");
		filterTranslateMap.put("publishableversionmodifydaterendition",
				"PublishableVersionModifyDateRenditionFilterHelper");

		// The three permission-summary names below all resolve to PermissionSummaryFilterHelper,
		// so that one class receives all three filter names.
		filterTranslateMap.put("getregtree", "RegistryEntryFilterHelper");
		filterTranslateMap.put("checkAppPermission",
				"CheckAppPermissionFilterHelper");
		filterTranslateMap.put("getPermissionSummary",
				"PermissionSummaryFilterHelper");
		filterTranslateMap.put("getPermissionSummaryNotInherited",
				"PermissionSummaryFilterHelper");
		filterTranslateMap.put("getActorAppPermissionList",
				"PermissionSummaryFilterHelper");

		filterTranslateMap.put("checkedOutListInFolder",
				"CheckedOutListInFolderFilterHelper");
		filterTranslateMap
				.put("resourceTree", "ResourceTreeFilterHelper");
		filterTranslateMap.put("folderCounts", "ParentFolderFilterHelper");

		filterTranslateMap.put("getFLSVector", "FLSVectorFilterHelper");

		// All these audit names, down through resourcesLockModified, go to AuditTrailFilterHelper.
		// That helper is not in the ObjectTableMap list, so it receives only the filter.
		filterTranslateMap.put("resourcesModified",
				"AuditTrailFilterHelper");
		filterTranslateMap.put("resourcesModifiedByTree",
				"AuditTrailFilterHelper");
		filterTranslateMap.put("getResAttributeLogByTree",
				"AuditTrailFilterHelper");
		filterTranslateMap.put("getAssociationLogByTree",
				"AuditTrailFilterHelper");
		filterTranslateMap.put("getLocksResourcesModified",
				"AuditTrailFilterHelper");
		filterTranslateMap.put("getLocksResourcesModifiedByTree",
				"AuditTrailFilterHelper");

		filterTranslateMap.put("getPropertyLogByTree",
				"AuditTrailFilterHelper");
		filterTranslateMap.put("getPropertyLogChildren",
				"AuditTrailFilterHelper");
		filterTranslateMap.put("resourcesWithModifiedChildrenByTree",
				"AuditTrailFilterHelper");
		filterTranslateMap.put("versionsModifiedByTree",
				"AuditTrailFilterHelper");
		filterTranslateMap.put("versionsModifiedByResource",
				"AuditTrailFilterHelper");
		filterTranslateMap.put("resourcesLockModified",
				"AuditTrailFilterHelper");
		filterTranslateMap.put("getResourceLocksByType",
				"LockFilterHelper");
		filterTranslateMap.put("getResourceLocks", "LockFilterHelper");

		filterTranslateMap.put("getUserActivitySummaryReport",
				"UserActivityAuditTrailFilterHelper");
		filterTranslateMap.put("getUserActivityReport",
				"UserActivityAuditTrailFilterHelper");
		filterTranslateMap
				.put("folderAclListByFullPath", "ResourceTreeFilterHelper");
		filterTranslateMap.put("folderAclListByActors",
				"ResourceTreeFilterHelper");
		filterTranslateMap
				.put("folderAclListByGroups", "ResourceTreeFilterHelper");
		filterTranslateMap.put("folderAclListByUsers",
				"ResourceTreeFilterHelper");

		filterTranslateMap.put("getLatestNodeTreeDown",
				"SetFilterHelper");
		filterTranslateMap.put("getLatestNodeTreeUp", "SetFilterHelper");

		filterTranslateMap.put("getBundleNodeTreeDown",
				"SetFilterHelper");
		filterTranslateMap.put("getBundleNodeTreeUp", "SetFilterHelper");

		filterTranslateMap.put("getResourceNodesDown",
				"SetFilterHelper");
		filterTranslateMap.put("getResourceNodesUp", "SetFilterHelper");

		filterTranslateMap.put("getNodeContext", "SetFilterHelper");

		// ResourceFilterHelper is in otmBasedFilters, so this entry and the two
		// roleAssignmentTarget entries further down are invoked with the ObjectTableMap as a
		// second argument.
		filterTranslateMap.put("resourcesByFullPathList",
				"ResourceFilterHelper");
		filterTranslateMap.put("getLabeledResourceVersion",
				"ResourceVersionFilterHelper");

		filterTranslateMap.put("getSetsForResource", "ChildIdFilterHelper");
		filterTranslateMap.put("expiredresources",
				"ExpiredResourcesFilterHelper");
		filterTranslateMap.put("activeJobsInFolder",
				"ActiveJobsInFolderFilterHelper");
		filterTranslateMap.put("checkjobinprogress",
				"CheckJobInProgressFilterHelper");

		filterTranslateMap.put("sgjobstatus", "SGJobStatusFilterHelper");
		filterTranslateMap.put("sgjobsstatus", "SGJobsStatusFilterHelper");
		filterTranslateMap.put("sgrulestatus", "SGRuleStatusFilterHelper");
		filterTranslateMap
				.put("sgjobsstatususer", "SGJobsStatusUserFilterHelper");

		filterTranslateMap.put("publishfiledetails",
				"PublishFileDetailsFilterHelper");
		filterTranslateMap
				.put("integrityCheckAssetType", "AssetTypeICFilterHelper");
		filterTranslateMap.put("integrityCheckFileType",
				"FileTypeICFilterHelper");
		filterTranslateMap.put("getPropertyDefHierarchyForAssetType",
				"AssetTypeICFilterHelper");

		filterTranslateMap.put("integrityCheckBundleDef",
				"BundleDefICFilterHelper");
		filterTranslateMap.put("integrityCheckUpdateBundleDef",
				"BundleDefICFilterHelper");

		filterTranslateMap.put("getAllParentGroups",
				"GroupMemberShipFilterHelper");
		filterTranslateMap.put("getAllGroupMembers",
				"GroupMemberShipFilterHelper");
		filterTranslateMap.put("getAllGroupMembersExcludingEntityGroups",
				"GroupMemberShipFilterHelper");
		filterTranslateMap.put("getGroupsOfNonHiddenActor",
				"GroupMemberShipFilterHelper");
		filterTranslateMap.put("getGroupsOfActor",
				"GroupMemberShipFilterHelper");
		filterTranslateMap.put("getMembersOfNonHiddenGroup",
				"GroupMemberShipFilterHelper");
		filterTranslateMap.put("getMembersOfGroup",
				"GroupMemberShipFilterHelper");

		filterTranslateMap.put("enumTypesForBundleDef",
				"BundleDefEnumTypesFilterHelper");
		filterTranslateMap.put("formBasedContentTypeDefsInFolder",
				"FormBasedContentTypeDefsInFolderFilterHelper");
		filterTranslateMap.put("getPropertyValueSearchResultList",
				"PropertyValueSearchResultListFilterHelper");

		filterTranslateMap.put("filesUsedAsProps", "FilesInUseFilterHelper");
		filterTranslateMap.put("filesReferenced", "FilesInUseFilterHelper");
		filterTranslateMap.put("versionBeforeDate",
				"CurrentVersionFilterHelper");
		filterTranslateMap.put("versionAfterDate",
				"CurrentVersionFilterHelper");
		filterTranslateMap.put("getUsersWithRight",
				"UsersWithRightFilterHelper");
		filterTranslateMap.put("resourceLabelList",
				"ResourceIdFilterHelper");

		// All four snapshot names share ResourceSnpFilterHelper, which is also listed as
		// ObjectTableMap-based.
		filterTranslateMap.put("resourcefromsnapshot",
				"ResourceSnpFilterHelper");
		filterTranslateMap.put("resourcesfromsnapshot",
				"ResourceSnpFilterHelper");
		filterTranslateMap.put("resourcebyfullpathfromsnapshot",
				"ResourceSnpFilterHelper");
		filterTranslateMap.put("childrenfromsnapshot",
				"ResourceSnpFilterHelper");

		filterTranslateMap.put("topLevelGroups",
				"NoParamFilterHelper");

		filterTranslateMap.put("getAllAccessibleGroups",
				"GroupMemberShipFilterHelper");

		filterTranslateMap.put("getEffectiveCTARules",
				"HierarchyTypeFilterHelper");

		filterTranslateMap.put("getActorRoleAssignments",
				"RoleAssignmentFilterHelper");
		filterTranslateMap.put("getContextRoleAssignments",
				"RoleAssignmentFilterHelper");

		filterTranslateMap.put("getNextCounter",
				"CounterFilterHelper");

		// LabelAssociationResourcesFilterHelper is ObjectTableMap-based, so labeledFilter is
		// dispatched with two arguments.
		filterTranslateMap.put("labeledFilter",
				"LabelAssociationResourcesFilterHelper");

		// Every findResources variant, scoped, ACL and total-count alike, maps to
		// ResourceSearchFilterHelper and is invoked with the ObjectTableMap.
		filterTranslateMap.put("findResources",
				"ResourceSearchFilterHelper");
		filterTranslateMap.put("findResourcesTotalCount",
				"ResourceSearchFilterHelper");
		filterTranslateMap.put("findResourcesWithAcl",
				"ResourceSearchFilterHelper");
		filterTranslateMap.put("findResourcesWithAclTotalCount",
				"ResourceSearchFilterHelper");

		filterTranslateMap.put("findResourcesNonRTWithAcl",
				"ResourceSearchFilterHelper");
		filterTranslateMap.put("findResourcesNonRT",
				"ResourceSearchFilterHelper");
		filterTranslateMap.put("findResourcesNonRTWithAclTotalCount",
				"ResourceSearchFilterHelper");
		filterTranslateMap.put("findResourcesNonRTTotalCount",
				"ResourceSearchFilterHelper");
		filterTranslateMap.put(
				"findResourcesNonRTWithAclScoped1",
				"ResourceSearchFilterHelper");
		filterTranslateMap.put(
				"findResourcesNonRTWithAclScoped1TotalCount",
				"ResourceSearchFilterHelper");
		filterTranslateMap.put(
				"findResourcesNonRTWithAclScopedN",
				"ResourceSearchFilterHelper");
		filterTranslateMap.put(
				"findResourcesNonRTWithAclScopedNTotalCount",
				"ResourceSearchFilterHelper");
		filterTranslateMap.put(
				"findResourcesNonRTWithAclScopedN1",
				"ResourceSearchFilterHelper");
		filterTranslateMap.put(
				"findResourcesNonRTWithAclScopedN2",
				"ResourceSearchFilterHelper");

		filterTranslateMap.put("getBundlePropertyList",
				"BundleListPropertiesFilterHelper");
		filterTranslateMap
				.put(
						"getBundlePropertyListById",
						"BundleListPropertiesFilterHelper");
		filterTranslateMap
				.put(
						"getBundlePropertyListForVersion",
						"BundleListPropertiesFilterHelper");
		filterTranslateMap
				.put(
						"getPropertyListForVersion",
						"BundleListPropertiesFilterHelper");

		// The value comes from getSimpleName, which yields the same kind of string as the literals
		// but ties the entry to a class that must exist at compile time. The matching
		// otmBasedFilters entry is still a literal, so renaming the class would update this value
		// but not that list.
		filterTranslateMap.put("relatedToProfileWithCriteria", QueryDefinitionFilterHelper.class.getSimpleName());
		filterTranslateMap.put("relatedToProfileViewTypeWithCriteria",QueryDefinitionFilterHelper.class.getSimpleName());
		filterTranslateMap.put("getExtStringLog", "I18NAuditTrailFilterHelper");
		filterTranslateMap.put("getATStringLog", "I18NAuditTrailFilterHelper");
		filterTranslateMap.put("getPDStringLog", "I18NAuditTrailFilterHelper");
		filterTranslateMap.put("getEVStringLog", "I18NAuditTrailFilterHelper");
		filterTranslateMap
				.put("getERRStringLog", "I18NAuditTrailFilterHelper");

		// This value and the RPSFilter values below carry no Helper suffix, but they are resolved
		// the same way, as helperPath plus the stored name.
		filterTranslateMap.put("listByCategory", "I18NExtStringFilter");

		filterTranslateMap.put("isRPSEnabled", "NoParamFilterHelper");

		filterTranslateMap.put("listAllObjects", "RPSFilter");
		filterTranslateMap.put("listAllResourceObjects", "RPSFilter");
		filterTranslateMap.put("listAllObjectColumns", "RPSFilter");
		filterTranslateMap.put("listAllRelations", "RPSFilter");
		filterTranslateMap.put("listAllRelationColumns", "RPSFilter");
		filterTranslateMap.put("listAllTableColumns", "RPSFilter");
		filterTranslateMap.put("listAllI18ObjectStrings", "RPSFilter");
		filterTranslateMap.put("listAllI18ColumnStrings", "RPSFilter");
		filterTranslateMap.put("listAllMvalObjects", "RPSFilter");
		filterTranslateMap
				.put("listAllObjectColumnsByPropertyDefId", "RPSFilter");
		filterTranslateMap
				.put(
						"listAllObjectColumnsByPropertyDefIdAndAssetTypeId",
						"RPSFilter");
		filterTranslateMap.put("listIncludedObjectColumns", "RPSFilter");
		filterTranslateMap.put(
				"listIncludedObjectColumnsByPropertyDefId", "RPSFilter");
		filterTranslateMap.put("listIncludedMvalObjects", "RPSFilter");

		
		// ActorSearchFilterHelper is ObjectTableMap-based, so each of the six actor list variants
		// is invoked with two arguments.
		filterTranslateMap.put("listAllNoAcl",  "ActorSearchFilterHelper");

		filterTranslateMap.put("listAllAcl",  "ActorSearchFilterHelper");
				

		filterTranslateMap.put("listScopedAcl",  "ActorSearchFilterHelper");
				
		filterTranslateMap.put("listScopedNoAcl",  "ActorSearchFilterHelper");
				
		filterTranslateMap.put("listScopedRecursiveAcl",  "ActorSearchFilterHelper");
			
		filterTranslateMap.put("listScopedRecursiveNoAcl",  "ActorSearchFilterHelper");


		// token workflow filters
		filterTranslateMap.put("getLastProcessByType", "ProcessListFilterHelper");
		// ProcessListFilterHelper takes the ObjectTableMap; the GenericFilterHelper entries that
		// follow do not.
		filterTranslateMap.put("listProcessSimple", "ProcessListFilterHelper");
		filterTranslateMap.put("listProcessRecursive", "ProcessListFilterHelper");
		filterTranslateMap.put("getProcessTaskId", "GenericFilterHelper");
		filterTranslateMap.put("isDirectOrphan", "GenericFilterHelper");
		filterTranslateMap.put("isIndirectOrphan", "GenericFilterHelper");
		filterTranslateMap.put("getCountOfChildJobsForAParent",
				"CounterFilterHelper");
		
		filterTranslateMap.put("relatedToActor", "ObjectProfileFilterHelper");
		filterTranslateMap.put("preferredByActor", "ObjectProfileFilterHelper");

		// ArchiveSessionFilterHelper is in the ObjectTableMap list.
		filterTranslateMap.put("archivesByVersion","ArchiveSessionFilterHelper");

		// The five LNR search names use the ObjectTableMap-based AssociationQueryFilterHelper. The
		// two OneLevelAssociationFilterHelper names just below are not in that list and receive
		// only the filter.
		filterTranslateMap.put("getLNRWithSearch","AssociationQueryFilterHelper");
		filterTranslateMap.put("getLNRResourceWithSearch","AssociationQueryFilterHelper");
		filterTranslateMap.put("getLNRBundleWithSearch","AssociationQueryFilterHelper");
		filterTranslateMap.put("getLNRLocksWithSearch","AssociationQueryFilterHelper");
		filterTranslateMap.put("getLNRWithNoAclSearch","AssociationQueryFilterHelper");
		filterTranslateMap.put("getNodesLNROneLevel","OneLevelAssociationFilterHelper");
		filterTranslateMap.put("getAssoCountGrpByCT","OneLevelAssociationFilterHelper");

		filterTranslateMap.put("getTopDownContentTypeAssociationPath", "ContentTypeAssociationPathFilterHelper");
		filterTranslateMap.put("getBottomUpContentTypeAssociationPath", "ContentTypeAssociationPathFilterHelper");
		filterTranslateMap.put("getChildContentTypes", "ContentTypeAssociationPathFilterHelper");
		filterTranslateMap.put("getParentContentTypes", "ContentTypeAssociationPathFilterHelper");
		filterTranslateMap.put("roleAssignmentTargetFolders", "ResourceFilterHelper");
		filterTranslateMap.put("roleAssignmentTargetFoldersOneLevel", "ResourceFilterHelper");

		filterTranslateMap.put("getAccessibleAssetTypes", "ActorIdFilterHelper");
		filterTranslateMap.put("getMultiValuedStringPropertyDefs", "GenericFilterHelper");
		filterTranslateMap.put("getGroupSelectorStringPropertyDefs", "GenericFilterHelper");
		filterTranslateMap.put("getUserGroupSelectorStringPropertyDefs", "GenericFilterHelper");
		filterTranslateMap.put("getMaxRBSAclsByTypes", "MaxResourceAclFilterHelper");
		filterTranslateMap.put("getMaxFBSAclsByTypes", "MaxResourceAclFilterHelper");

		filterTranslateMap.put("getAllSubResourceAttachmentsForResource", "GenericFilterHelper");


		// These three values also use getSimpleName, so the helper classes must be compile-time
		// visible from this package.
		filterTranslateMap.put("enumTypesForEnumMetadataProperty",  EnumMetadataFilterHelper.class.getSimpleName());
		filterTranslateMap.put("propertyLargeTexts",  LargeTextFilterHelper.class.getSimpleName());
		filterTranslateMap.put("getActorImpersonates", ImpersonatesFilterHelper.class.getSimpleName());
		
		//Global Search
		filterTranslateMap.put("search_resource_dynamic", "ResourceGlobalSearchFilterHelper");
		
		// The key begins with a capital letter and must be requested in exactly that case.
		filterTranslateMap.put("GetFolderAclsFilter", AccessControlFilterHelper.class.getSimpleName());
	
		//otm based filters
		otmBasedFilters  = new ArrayList<String>();
		otmBasedFilters.add("ResourceFilterHelper");
		otmBasedFilters.add("ResourceSnpFilterHelper");
		otmBasedFilters.add("ActorSearchFilterHelper");
		otmBasedFilters.add("ProcessListFilterHelper");
		otmBasedFilters.add("QueryDefinitionFilterHelper");
		otmBasedFilters.add("ResourceSearchFilterHelper");
		otmBasedFilters.add("AssociationQueryFilterHelper");
		otmBasedFilters.add("LabelAssociationResourcesFilterHelper");
		otmBasedFilters.add("ArchiveSessionFilterHelper");
		otmBasedFilters.add("ResourceGlobalSearchFilterHelper");
	
	} // static




	/**
	 * Returns the raw HashMap produced by the chosen helper. A null filterObj fails at
	 * getFilterName. A name with no entry, including a null name (HashMap.get(null) finds no key
	 * here), ends in an Exception such as "Filter 'null' not registered.".
	 */
	public static HashMap serializeProps(Filter filterObj,
			ObjectTableMap otm) throws Exception{
		HashMap outParams;
		try {
			String filterName = filterObj.getFilterName();

			// Example: a filter named "getResourceLocks" yields "LockFilterHelper".
			String helper = filterTranslateMap.get(filterName);
			if (helper == null) {
				throw new Exception("Filter '" + filterName
						+ "' not registered.");
			}

			// load the helper class and call its serializeProps with the filter object

			outParams = invokeSerializeProps(helper, filterObj, otm);

		} catch (Exception e) {
			// Rethrows the same exception object unchanged, so callers see the original type and
			// message rather than a wrapper.
			throw e;
		}

		return outParams;
	}


	/**
	 * Resolves the helper class by name, chooses a one- or two-argument signature from
	 * otmBasedFilters, then calls the static serializeProps. Loading, lookup and invocation
	 * failures all propagate to the caller.
	 */
	private static HashMap invokeSerializeProps(String className,
			Filter filterObj, ObjectTableMap otm) throws Exception{

		HashMap outParams;
		Method method;
		try {
			// The class name is helperPath plus className; the loaded Class must declare or
			// inherit a public static serializeProps.
			Class objClass = MiscUtil.loadClass(TranslateFilter.class.getClass(), helperPath + className);
			// Starts with the single-argument form; the otm parameter is ignored unless the helper
			// is listed.
			Object[] paramList = {filterObj};

			// The same contains check is repeated below for the type array, so both arrays always
			// have the same length and order.
			if(otmBasedFilters.contains(className)){	
				paramList = new Object[] {filterObj,otm};
			}


			// The length is taken from paramList, so it is 1 or 2 and lines up with the argument
			// array passed to invoke.
			Class[] paramTypes = new Class[paramList.length];
			// getMethod matches declared parameter types exactly, not by assignability. So the
			// helper's first parameter must be declared as
			// com.prilaro.aurora.common.filter.Filter, not as a subclass.
			paramTypes[0] = MiscUtil.loadClass(TranslateFilter.class.getClass(), filterPath
					+ "Filter");
			// Fills the second slot only when paramTypes has length 2, which the earlier identical
			// check guarantees.
			if(otmBasedFilters.contains(className)){
				paramTypes[1] = ObjectTableMap.class;
					
			}

			// getMethod searches public methods only; if the helper lacks a public serializeProps
			// with exactly these parameter types, NoSuchMethodException is thrown.
			method = objClass.getMethod("serializeProps", paramTypes);
			// The null receiver works only because serializeProps is static; for an instance
			// method invoke throws NullPointerException. An exception thrown inside the helper
			// arrives wrapped in InvocationTargetException, and a return value that is not a
			// HashMap fails this cast with ClassCastException.
			outParams = (HashMap) method.invoke(null, paramList);

		} catch (Exception e) {
			// Rethrows unchanged, so reflective exceptions reach the public serializeProps without
			// being unwrapped.
			throw e;
		}

		return outParams;
	}


}
