/*
 * Translates object identifiers between two parallel families of id types: the SDK types under
 * com.prilaro.sdk and the internal types under com.prilaro.aurora.common.objectid. There is one
 * static method per id kind and direction. Converters toward the SDK side either wrap the getId()
 * value in a new SDK object or hand back an internal-typed argument unchanged. Every single-id
 * converter toward the internal side builds a new object for non-null input. Several kinds change
 * name at the boundary: SDK file type ids become internal content type ids, and SDK content type
 * ids become internal asset type ids. Two list converters and four field-name getters complete the
 * mapping, and no state is shared, so calls may come in any order.
 */
package com.prilaro.sdk.helper;

import com.prilaro.aurora.common.objectid.ACLId;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.BundleListId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.PropertyValId;
import com.prilaro.aurora.common.objectid.ResourceLockId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.QueryId;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.ContentTypeAssociationId;
import com.prilaro.sdk.metadata.EnumTypeId;
import com.prilaro.sdk.metadata.EnumValId;
import com.prilaro.sdk.metadata.FileExtensionId;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.HierarchyTypeId;
import com.prilaro.sdk.metadata.MimeTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.publisher.ChannelId;
import com.prilaro.sdk.repository.AclId;
import com.prilaro.sdk.repository.BundleId;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.LockId;
import com.prilaro.sdk.repository.PropertyId;
import com.prilaro.sdk.repository.PurgeJobId;
import com.prilaro.sdk.repository.PurgeStatusId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceTypeId;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.repository.StorageServerId;
import com.prilaro.sdk.repository.SubResourceTypeId;
import com.prilaro.sdk.repository.VersionId;
import com.prilaro.sdk.repository.VisibilityTypeId;
import com.prilaro.sdk.rule.PropertyUpdateId;
import com.prilaro.sdk.rule.PropertyUpdateRuleValueId;
import com.prilaro.sdk.rule.RuleCriterionId;
import com.prilaro.sdk.rule.RuleId;
import com.prilaro.sdk.rule.RulesetExecuteLogEntryId;
import com.prilaro.sdk.rule.RulesetExecuteSessionId;
import com.prilaro.sdk.rule.RulesetId;
import com.prilaro.sdk.search.AdvSearchId;
import com.prilaro.sdk.search.SearchId;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.security.ApplicationPermissionId;
import com.prilaro.sdk.security.ImporterId;
import com.prilaro.sdk.security.JAASConfigId;
import com.prilaro.sdk.security.NamespaceId;

import java.util.ArrayList;

/**
 * Static converters between the SDK id types and the internal id types of
 * com.prilaro.aurora.common.objectid. Converters taking an ObjectId map null to null and
 * otherwise build a new id holding the same getId() value. The kind of the argument is not
 * checked, so any id can be turned into any target type. Converters that only return their
 * internal-typed parameter rely on that type being a subtype of the SDK type, so the same object
 * comes back, null included.
 */
public class ObjectIdMapper {
	/**
	 * Any ObjectId is accepted, including an SDK ActorId itself, and a new instance is returned
	 * even then, so callers must not rely on getting the argument object back.
	 */
	public static ActorId getSDKActorId(ObjectId actorId) {
		if (actorId == null)
			return null;
		return new ActorId(actorId.getId());
	}

	/**
	 * Mirrors getSDKActorId, so a round trip through both methods keeps the getId() value while
	 * producing two new objects along the way.
	 */
	public static com.prilaro.aurora.common.objectid.ActorId getVOActorId(
			ObjectId actorId) {
		if (actorId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.ActorId(
				actorId.getId());
	}

	public static NamespaceId getSDKNamespaceId(ObjectId namespaceId) {
		if (namespaceId == null)
			return null;
		return new NamespaceId(namespaceId.getId());
	}

	public static com.prilaro.aurora.common.objectid.NamespaceId getVONamespaceId(
			ObjectId namespaceId) {
		if (namespaceId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.NamespaceId(
				namespaceId.getId());
	}

	public static JAASConfigId getSDKJAASConfigId(ObjectId jaasConfigId) {
		if (jaasConfigId == null)
			return null;
		return new JAASConfigId(jaasConfigId.getId());
	}

	public static com.prilaro.aurora.common.objectid.JAASConfigId getVOJAASConfigId(
			ObjectId jaasConfigId) {
		if (jaasConfigId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.JAASConfigId(
				jaasConfigId.getId());
	}

	public static ImporterId getSDKImporterId(ObjectId importerId) {
		if (importerId == null)
			return null;
		return new ImporterId(importerId.getId());
	}

	public static com.prilaro.aurora.common.objectid.ImporterId getVOImporterId(
			ObjectId importerId) {
		if (importerId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.ImporterId(
				importerId.getId());
	}

	/**
	 * The SDK ApplicationPermissionId pairs with the internal AppPermissionId, which is imported
	 * directly because its simple name does not clash with the SDK type.
	 */
	public static AppPermissionId getVOApplicationPermissionId(
			ObjectId permissionId) {
		if (permissionId == null)
			return null;
		return new AppPermissionId(
				permissionId.getId());
	}

	public static ApplicationPermissionId getSDKApplicationPermissionId(
			ObjectId permissionId) {
		if (permissionId == null)
			return null;
		return new ApplicationPermissionId(permissionId.getId());
	}

	/**
	 * Java picks between this overload and the ObjectId one by the argument's static type. A
	 * variable declared as the internal ResourceId comes here and returns the same instance. The
	 * same object held in a variable declared as ObjectId goes to the next overload and gets a new
	 * copy.
	 */
	public static ResourceId getSDKResourceId(
			com.prilaro.aurora.common.objectid.ResourceId resourceId) {
		// A null argument comes straight back as null, with no check needed.
		return resourceId;
	}

	public static ResourceId getSDKResourceId(ObjectId resourceId) {
		if (resourceId == null)
			return null;
		return new ResourceId(resourceId.getId());
	}

	public static com.prilaro.aurora.common.objectid.ResourceId getVOResourceId(
			ObjectId resourceId) {
		if (resourceId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.ResourceId(
				resourceId.getId());
	}

	/**
	 * The parameter name says resource, but any id kind is wrapped as a SetId with the same value.
	 */
	public static SetId getSDKSetId(ObjectId resourceId) {
		if (resourceId == null)
			return null;
		return new SetId(resourceId.getId());
	}

	public static com.prilaro.aurora.common.objectid.SetId getVOSetId(
			ObjectId setId) {
		if (setId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.SetId(
				setId.getId());
	}
	
	public static AclId getSDKAclId(ObjectId aclId) {
		if (aclId == null)
			return null;
		return new AclId(aclId.getId());
	}

	/**
	 * The internal type is spelled ACLId, while the SDK type used by getSDKAclId is AclId; both
	 * are imported under their simple names.
	 */
	public static ACLId getVOACLId(
			ObjectId aclId) {
		if (aclId == null)
			return null;
		return new ACLId(aclId.getId());
	}

	public static ResourceTypeId getSDKResourceTypeId(
			com.prilaro.aurora.common.objectid.ResourceTypeId resourceTypeId) {
		return resourceTypeId;
	}

	public static com.prilaro.aurora.common.objectid.ResourceTypeId getVOResourceTypeId(
			ObjectId resourceTypeId) {
		if (resourceTypeId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.ResourceTypeId(
				resourceTypeId.getId());
	}

	public static StorageServerId getSDKStorageServerId(
			com.prilaro.aurora.common.objectid.StorageServerId storageServerId) {
		return storageServerId;
	}

	public static com.prilaro.aurora.common.objectid.StorageServerId getVOStorageServerId(
			ObjectId storageServerId) {
		if (storageServerId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.StorageServerId(
				storageServerId.getId());
	}

	public static SubResourceTypeId getSDKSubResourceTypeId(
			com.prilaro.aurora.common.objectid.SubResourceTypeId subResourceTypeId) {
		return subResourceTypeId;
	}

	public static com.prilaro.aurora.common.objectid.SubResourceTypeId getVOSubResourceTypeId(
			ObjectId subResourceTypeId) {
		if (subResourceTypeId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.SubResourceTypeId(
				subResourceTypeId.getId());
	}

	public static VersionId getSDKVersionId(
			com.prilaro.aurora.common.objectid.VersionId versionId) {
		return versionId;
	}

	public static com.prilaro.aurora.common.objectid.VersionId getVOVersionId(
			ObjectId versionId) {
		if (versionId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.VersionId(
				versionId.getId());
	}

	public static VisibilityTypeId getSDKVisibilityTypeId(
			com.prilaro.aurora.common.objectid.VisibilityTypeId visibilityTypeId) {
		return visibilityTypeId;
	}

	public static com.prilaro.aurora.common.objectid.VisibilityTypeId getVOVisibilityTypeId(
			ObjectId visibilityTypeId) {
		if (visibilityTypeId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.VisibilityTypeId(
				visibilityTypeId.getId());
	}

	/**
	 * The SDK BundleId corresponds to the internal BundleListId, and getVOBundleListId below
	 * performs the reverse step.
	 */
	public static BundleId getSDKBundleId(BundleListId bundleId) {
		return bundleId;
	}

	public static BundleListId getVOBundleListId(ObjectId bundleId) {
		if (bundleId == null)
			return null;
		return new BundleListId(bundleId.getId());
	}

	/**
	 * The SDK PropertyId pairs with the internal PropertyValId, and getVOPropertyValId is its
	 * reverse.
	 */
	public static PropertyId getSDKPropertyId(PropertyValId propertyId) {
		return propertyId;
	}

	public static PropertyValId getVOPropertyValId(ObjectId propertyId) {
		if (propertyId == null)
			return null;
		return new PropertyValId(propertyId.getId());
	}

	public static PurgeJobId getSDKPurgeJobId(ObjectId purgeJobId) {
		if (purgeJobId == null)
			return null;
		return new PurgeJobId(purgeJobId.getId());
	}

	public static com.prilaro.aurora.common.objectid.PurgeJobId getVOPurgeJobId(
			ObjectId purgeJobId) {
		if (purgeJobId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.PurgeJobId(
				purgeJobId.getId());
	}

	public static PurgeStatusId getSDKPurgeStatusId(ObjectId purgeStatusId) {
		if (purgeStatusId == null)
			return null;
		return new PurgeStatusId(purgeStatusId.getId());
	}

	public static com.prilaro.aurora.common.objectid.PurgeStatusId getVOPurgeStatusId(
			ObjectId purgeStatusId) {
		if (purgeStatusId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.PurgeStatusId(
				purgeStatusId.getId());
	}

	public static LabelId getSDKLabelId(
			com.prilaro.aurora.common.objectid.LabelId labelId) {
		return labelId;
	}

	public static com.prilaro.aurora.common.objectid.LabelId getVOLabelId(
			ObjectId labelId) {
		if (labelId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.LabelId(
				labelId.getId());
	}

	/**
	 * The SDK LockId pairs with the internal ResourceLockId, and getVOLockId is its reverse.
	 */
	public static LockId getSDKLockId(ResourceLockId lockId) {
		return lockId;
	}

	public static ResourceLockId getVOLockId(ObjectId lockId) {
		if (lockId == null)
			return null;
		return new ResourceLockId(lockId.getId());
	}

	/**
	 * The internal ContentTypeId is the counterpart of the SDK FileTypeId, not of the SDK
	 * ContentTypeId. The field-name getters further down follow the same pairing.
	 */
	public static FileTypeId getSDKFileTypeId(ContentTypeId fileTypeId) {
		return fileTypeId;
	}

	/**
	 * Takes an SDK file type id and builds the internal ContentTypeId, the counterpart named in
	 * getSDKFileTypeId.
	 */
	public static ContentTypeId getVOContentTypeId(ObjectId fileTypeId) {
		if (fileTypeId == null)
			return null;
		return new ContentTypeId(fileTypeId.getId());
	}

	/**
	 * The SDK ContentTypeId is written fully qualified because the simple name ContentTypeId is
	 * taken by the imported internal type. Its internal counterpart is AssetTypeId, built by
	 * getVOAssetTypeId.
	 */
	public static com.prilaro.sdk.metadata.ContentTypeId getSDKContentTypeId(
			ObjectId contentTypeId) {
		if (contentTypeId == null)
			return null;

		return contentTypeId == null ? null : new com.prilaro.sdk.metadata.ContentTypeId(contentTypeId.getId());
	}
	
	/**
	 * Only the SDK direction exists here, and any ObjectId is accepted.
	 */
	public static ContentTypeAssociationId getSDKContentTypeAssociationId(
			ObjectId contentTypeAssociationId) {
		if (contentTypeAssociationId == null)
			return null;

		return contentTypeAssociationId == null ? null : new ContentTypeAssociationId(contentTypeAssociationId.getId());
	}	
	
	/**
	 * The internal AssetTypeId stands for an SDK content type id, which is why the parameter is
	 * named contentTypeId.
	 */
	public static AssetTypeId getVOAssetTypeId(
			ObjectId contentTypeId) {
		if (contentTypeId == null)
			return null;

		return new AssetTypeId(contentTypeId.getId());
	}
	
	@SuppressWarnings("unchecked")
	public static ArrayList getVOAssetTypeIds(ArrayList contentTypeIds) {
		if (contentTypeIds == null)
			return null;
	
		// A fresh list is built and filled, so the caller's list is only read, never changed.
		ArrayList<AssetTypeId> assetTypeIdList = new ArrayList<AssetTypeId>();
		
		for (int i = 0; i < contentTypeIds.size(); i++) {
			// Unlike getVOAssetTypeId, each element must be an SDK ContentTypeId. An element of
			// another class throws ClassCastException, and a null element passes the cast but then
			// fails with NullPointerException at getId().
			com.prilaro.sdk.metadata.ContentTypeId contentTypeId = (com.prilaro.sdk.metadata.ContentTypeId) contentTypeIds.get(i);
			AssetTypeId typeId = new AssetTypeId(contentTypeId.getId());
			assetTypeIdList.add(typeId);
		}
		
		return assetTypeIdList;
	}

	@SuppressWarnings("unchecked")
	public static ArrayList getVOBundleDefIds(ArrayList bundleTypeIds)
	{
		if (bundleTypeIds == null)
			return null;
	
		ArrayList<BundleDefId> bundleDefIdList = new ArrayList<BundleDefId>();
		
		for (int i = 0; i < bundleTypeIds.size(); i++) {
			// An element of another class throws ClassCastException here, and a null element
			// throws NullPointerException on the next line.
			BundleTypeId bundleTypeId = (BundleTypeId) bundleTypeIds.get(i);
			BundleDefId idBundleDefId = new BundleDefId(bundleTypeId.getId());
			bundleDefIdList.add(idBundleDefId);
		}
		
		return bundleDefIdList;
	}
	
	public static EnumTypeId getSDKEnumTypeId(
			com.prilaro.aurora.common.objectid.EnumTypeId enumTypeId) {
		return enumTypeId;
	}

	public static com.prilaro.aurora.common.objectid.EnumTypeId getVOEnumTypeId(
			ObjectId enumTypeId) {
		if (enumTypeId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.EnumTypeId(
				enumTypeId.getId());
	}

	public static EnumValId getSDKEnumValId(
			com.prilaro.aurora.common.objectid.EnumValId enumValId) {
		return enumValId;
	}

	public static com.prilaro.aurora.common.objectid.EnumValId getVOEnumValId(
			ObjectId enumValId) {
		if (enumValId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.EnumValId(
				enumValId.getId());
	}

	/**
	 * The SDK BundleTypeId pairs with the internal BundleDefId, and getVOBundleDefId is its
	 * reverse.
	 */
	public static BundleTypeId getSDKBundleTypeId(
			BundleDefId bundleDefId) {
		return bundleDefId;
	}

	public static BundleDefId getVOBundleDefId(
			ObjectId bundleTypeId) {
		if (bundleTypeId == null)
			return null;
		return new BundleDefId(bundleTypeId.getId());
	}

	public static MimeTypeId getSDKMimeTypeId(com.prilaro.aurora.common.objectid.MimeTypeId mimeTypeId) {
		return mimeTypeId;
	}

	public static com.prilaro.aurora.common.objectid.MimeTypeId getVOMimeTypeId(ObjectId mimeTypeId) {
		if (mimeTypeId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.MimeTypeId(mimeTypeId.getId());
	}

	/**
	 * The SDK PropertyTypeId pairs with the internal PropertyDefId, and getVOPropertyDefId is its
	 * reverse.
	 */
	public static PropertyTypeId getSDKPropertyTypeId(PropertyDefId propertyDefId) {
		return propertyDefId;
	}

	public static PropertyDefId getVOPropertyDefId(ObjectId propertyTypeId) {
		if (propertyTypeId == null)
			return null;
		return new PropertyDefId(propertyTypeId.getId());
	}

	public static FileExtensionId getSDKFileExtensionId(com.prilaro.aurora.common.objectid.FileExtensionId fileExtensionId) {
		return fileExtensionId;
	}

	public static com.prilaro.aurora.common.objectid.FileExtensionId getVOFileExtensionId(ObjectId fileExtensionId) {
		if (fileExtensionId == null)
			return null;
		return new com.prilaro.aurora.common.objectid.FileExtensionId(fileExtensionId.getId());
	}
	
	/**
	 * Channels have no internal id type of their own here: they travel as internal ResourceIds.
	 * Even though the argument has an internal type, a new ChannelId is built rather than the
	 * argument being returned.
	 */
	public static ChannelId getSDKChannelId(com.prilaro.aurora.common.objectid.ResourceId resourceId) {
		if (resourceId == null) 
			return null;
		
		return new ChannelId(resourceId.getId());
	}

	/**
	 * Any ObjectId, not only a ChannelId, is turned into an internal ResourceId carrying the same
	 * value.
	 */
	public static com.prilaro.aurora.common.objectid.ResourceId getInternalChannelId(ObjectId channelId) {
		if (channelId == null) 
			return null;
		
		return new com.prilaro.aurora.common.objectid.ResourceId(channelId.getId());
	}
	
	public static SearchId getSDKSearchId(ObjectId searchId) {
		if (searchId == null) 
			return null;
		
		return new SearchId(searchId.getId());
	}

	public static com.prilaro.aurora.common.objectid.SearchId getInternalSearchId(ObjectId searchId) {
		if (searchId == null) 
			return null;
		
		return new com.prilaro.aurora.common.objectid.SearchId(searchId.getId());
	}
	
	public static AdvSearchId getSDKAdvSearchId(ObjectId advSearchId) {
		if (advSearchId == null) 
			return null;
		
		return new AdvSearchId(advSearchId.getId());
	}

	public static com.prilaro.aurora.common.objectid.AdvSearchId getInternalAdvSearchId(ObjectId advSearchId) {
		if (advSearchId == null) 
			return null;
		
		return new com.prilaro.aurora.common.objectid.AdvSearchId(advSearchId.getId());
	}
		
	/**
	 * The field-name getters pair up as follows: SDK contentTypeId maps to internal assetTypeId,
	 * and SDK fileTypeId maps to internal contentTypeId.
	 */
	public static String getSDKContentTypeIdName() {
		return "contentTypeId";
	}

	public static String getInternalContentTypeIdName() {
		return "assetTypeId";
	}
	
	public static String getSDKFileTypeIdName() {
		return "fileTypeId";
	}

	/**
	 * The string contentTypeId appears on both sides with different meanings, so a caller
	 * translating a field name must know which side the name came from.
	 */
	public static String getInternalFileTypeIdName() {
		return "contentTypeId";
	}
	
	/**
	 * The rule-related SDK converters from here to getSDKRulesetId accept any ObjectId and always
	 * wrap the value in a new object.
	 */
	public static RuleId getSDKRuleId(ObjectId ruleId) {
		if (ruleId == null) 
			return null;
		
		return new RuleId(ruleId.getId());
	}

	public static RulesetExecuteLogEntryId getSDKRulesetExecuteLogEntryId(ObjectId entryId) {
		if (entryId == null) 
			return null;
		
		return new RulesetExecuteLogEntryId(entryId.getId());
	}

	public static RulesetExecuteSessionId getSDKRulesetExecuteSessionId(ObjectId rsesId) {
		if (rsesId == null) 
			return null;
		
		return new RulesetExecuteSessionId(rsesId.getId());
	}
	
	public static RulesetId getSDKRulesetId(ObjectId rulesetId) {
		if (rulesetId == null) 
			return null;
		
		return new RulesetId(rulesetId.getId());
	}

	/**
	 * This converter and the next two take internal-typed arguments but still return new SDK
	 * objects, so the result is never the argument instance.
	 */
	public static PropertyUpdateRuleValueId getSDKPropertyUpdateRuleValueId(
			com.prilaro.aurora.common.objectid.PropertyUpdateRuleValueId valueId) {
		if (valueId == null) 
			return null;
		
		return new PropertyUpdateRuleValueId(valueId.getId());
	}

	public static RuleCriterionId getSDKRuleCriterionId(
			com.prilaro.aurora.common.objectid.RuleCriterionId ruleCriterionId) {
		if (ruleCriterionId == null) 
			return null;
		
		return new RuleCriterionId(ruleCriterionId.getId());
	}

	public static PropertyUpdateId getSDKPropertyUpdateId(
			com.prilaro.aurora.common.objectid.PropertyUpdateId propertyUpdateId) {
		if (propertyUpdateId == null) 
			return null;
		
		return new PropertyUpdateId(propertyUpdateId.getId());
	}

	/**
	 * The internal rule-related converters from here down accept any ObjectId, such as an SDK rule
	 * id, and rebuild it as the internal type with the same value.
	 */
	public static com.prilaro.aurora.common.objectid.RuleId getInternalRuleId(ObjectId ruleId) {
		if (ruleId == null) 
			return null;
		
		return new com.prilaro.aurora.common.objectid.RuleId(ruleId.getId());
	}

	public static com.prilaro.aurora.common.objectid.RulesetExecuteLogEntryId 
		getInternalRulesetExecuteLogEntryId(ObjectId entryId) {
		if (entryId == null) 
			return null;
		
		return new com.prilaro.aurora.common.objectid.RulesetExecuteLogEntryId(entryId.getId());
	}

	public static com.prilaro.aurora.common.objectid.RulesetExecuteSessionId 
		getInternalRulesetExecuteSessionId(ObjectId sessionId) {
		if (sessionId == null) 
			return null;
		
		return new com.prilaro.aurora.common.objectid.RulesetExecuteSessionId(sessionId.getId());
	}
	
	public static com.prilaro.aurora.common.objectid.RulesetId 
		getInternalRulesetId(ObjectId rulesetId) {
		if (rulesetId == null) 
			return null;
		
		return new com.prilaro.aurora.common.objectid.RulesetId(rulesetId.getId());
	}

	public static com.prilaro.aurora.common.objectid.PropertyUpdateRuleValueId 
		getInternalPropertyUpdateRuleValueId(ObjectId valueId) {
		if (valueId == null) 
			return null;
		
		return new com.prilaro.aurora.common.objectid.PropertyUpdateRuleValueId(
				valueId.getId());
	}

	public static com.prilaro.aurora.common.objectid.RuleCriterionId 
		getInternalRuleCriterionId(ObjectId ruleCriterionId) {
		if (ruleCriterionId == null) 
			return null;
		
		return new com.prilaro.aurora.common.objectid.RuleCriterionId(
				ruleCriterionId.getId());
	}

	public static com.prilaro.aurora.common.objectid.PropertyUpdateId 
		getInternalPropertyUpdateId(ObjectId propertyUpdateId) {
		if (propertyUpdateId == null) 
			return null;
		
		return new com.prilaro.aurora.common.objectid.PropertyUpdateId(
				propertyUpdateId.getId());
	}	
	
	/**
	 * Convert an ID to the public SDK query ID type.
	 * 
	 * @param internalQueryId the query id
	 * @return a new QueryId with the same id value, or null if the argument is null.
	 */
	public static QueryId getSDKQueryId(ObjectId internalQueryId)
	{
		if (internalQueryId == null) 
			return null;

		return new QueryId(internalQueryId.getId());
	}

	/**
	 * Reverse of getSDKQueryId: a non-null id of any kind becomes a new internal QueryId with the
	 * same value.
	 */
	public static com.prilaro.aurora.common.objectid.QueryId getVOQueryId(ObjectId sdkQueryId)
	{
		if (sdkQueryId == null) 
			return null;

		return new com.prilaro.aurora.common.objectid.QueryId(sdkQueryId.getId());
	}

	/**
	 * Convert an ID to the public SDK hierarchy type ID type.
	 * 
	 * @param internalQueryId the hierarchy type id
	 * @return a new HierarchyTypeId with the same id value, or null if the argument is null.
	 */
	public static HierarchyTypeId getSDKHierarchyTypeId(ObjectId internalQueryId)
	{
		if (internalQueryId == null) 
			return null;

		return new HierarchyTypeId(internalQueryId.getId());
	}

	/**
	 * Reverse of getSDKHierarchyTypeId: a non-null id of any kind becomes a new internal
	 * HierarchyTypeId with the same value.
	 */
	public static com.prilaro.aurora.common.objectid.HierarchyTypeId getVOHierarchyTypeId(ObjectId sdkQueryId)
	{
		if (sdkQueryId == null) 
			return null;

		return new com.prilaro.aurora.common.objectid.HierarchyTypeId(sdkQueryId.getId());
	}	
}
