/*
 * Static helpers that convert between Aurora value objects and the SDK's repository objects, in
 * both directions, without keeping any state between calls. Most single-object methods either pass
 * a VO to an SDK constructor or ask an SDK object for its VO, and the list methods repeat that per
 * element, keeping the input order. The getResource overloads build a Resource from a detail VO.
 * They turn version VOs into Versions, matching each to its bundle list by version id, and wrap
 * the ACL only when one is present. getResourceDetailVO goes the other way and keeps only the
 * latest version. The log, node, set and purge factories forward their arguments unchanged to
 * constructors.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.PropertyValueSearchResultVO;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.persistence.store.SubResourceComment_;
import com.prilaro.sdk.common.QueryId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.EnumType;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * This class is used for converting vo's (value objects) received from the Aurora Java api to the sdk value objects.
 * This is used only internally in the sdk and is not recommended for use outside the sdk.
 * 
 *
 */
public class RepositoryVOMapper {
	
	
	/**
	 * @exclude
	 */
	public static Acl getAcl(ResourceAclVO vo) {
		// The VO is passed to the Acl constructor without a null check, so that constructor
		// decides how a null vo is handled.
		return new Acl(vo);
	}
	
	/**
	 * @exclude
	 */
	public static ResourceAclVO getResourceAclVO(Acl sdkObject) {
		// The VO comes from the Acl object itself, so a null argument throws NullPointerException
		// here.
		return sdkObject.getResourceAclVO();
	}
	
	/**
	 * @exclude
	 */
	public static Label getLabel(LabelVO vo) {
		return new Label(vo);
	}
	
	
	/**
	 * @exclude
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getLabelList(ArrayList voList) {
		// A null or empty input returns null, not an empty list, unlike getAclList and getBundles.
		// For example, an empty ArrayList gives null, so callers must check for null before
		// iterating.
		if ( voList == null || voList.size() < 1 ) {
			return null;
		}
		ArrayList sdkList = new ArrayList();
		for ( int i=0; i<voList.size(); i++) {
			// Each element is cast to LabelVO, so an element of any other type throws
			// ClassCastException partway through the loop.
			Label label = RepositoryVOMapper.getLabel((LabelVO)voList.get(i));
			sdkList.add(label);
		}
		return sdkList;
	}
	
	/**
	 * @exclude
	 */
	public static LabelVO getLabelVO(Label sdkObject) {
		return sdkObject.getLabelVO();
	}
	
	/**
	 * @exclude
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getAclList(ArrayList aclVOs){
		// There is no null guard, so a null list throws NullPointerException at size(). An empty
		// list returns a new empty list, and the output has the same length and order as the
		// input.
		ArrayList aclList = new ArrayList();
		for ( int i=0; i <aclVOs.size(); i++ ) {
			Acl acl = RepositoryVOMapper.getAcl((ResourceAclVO)aclVOs.get(i));
			aclList.add(acl);
		}
		return aclList;
	}
	
	/**
	 * @exclude
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getResourceAclVOList(ArrayList acls) {
		// This is the reverse of getAclList, and each Acl supplies its own VO. A null list or a
		// null element throws NullPointerException.
		ArrayList aclVOList = new ArrayList();
		for (int i=0; i<acls.size(); i++ ) {
			ResourceAclVO aclVO = RepositoryVOMapper.getResourceAclVO((Acl)acls.get(i));
			aclVOList.add(aclVO);
		}
		return aclVOList;
	}
	
	/**
	 * @exclude
	 */
	public static ResourceSummary getResourceSummary(ResourceSummaryVO vo) {
		return new ResourceSummary(vo);
	}
	
	/**
	 * @exclude
	 */
	public static ResourceSummaryVO getResourceSummaryVO(ResourceSummary sdkObject) {
		return sdkObject.getResourceSummaryVO();
	}
	
	/**
	 * @exclude
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getResourceSummaryList(ArrayList resourceSummaryVOs) {
		// Each summary VO is wrapped one to one, in order. A null input list throws
		// NullPointerException rather than returning an empty list.
		ArrayList resourceSummaryList = new ArrayList();
		for (int i=0; i<resourceSummaryVOs.size(); i++ ) {
			ResourceSummary summary = getResourceSummary((ResourceSummaryVO)resourceSummaryVOs.get(i));
			resourceSummaryList.add(summary);
		}
		return resourceSummaryList;
	}
	
	/**
	 * @exclude
	 */
	@SuppressWarnings("unchecked")
	public static Version getVersion(ResourceVersionVO vo, ArrayList bundleVOs) {
		// The bundle VO list is handed to Version unchanged, and it may be null when
		// getVersionList finds no entry for the version id.
		return new Version(vo, bundleVOs);
	}
	
	/**
	 * @exclude
	 */
	@SuppressWarnings("unchecked")
	public static Version getVersion(ResourceDetailVO detailVO) {
		// The version and bundle list come from the same detail VO, so the Version is built from
		// the detail's current version together with its bundles.
		return RepositoryVOMapper.getVersion(detailVO.getVersion(), detailVO.getBundle());
	}
	
	/**
	 * @exclude
	 */
	@SuppressWarnings("unchecked")
	public static Version getVersion(ResourceVersionVO vo) {
		// Builds a Version from the version VO alone, with no bundle list.
		// getVersionList(ArrayList) uses this for search results.
		return new Version(vo);
	}
	
	/**
	 * @exclude
	 */
	public static ResourceVersionVO getResourceVersionVO(Version sdkObject) {
		return sdkObject.getResourceVersionVO();
	}

	/**
	 * @exclude
	 */
	public static ResourceDetailVO getResourceDetailVO(Resource sdkResource){
		// The cast requires the Resource to be a ResourceSummary at runtime, since the summary VO
		// is taken from that view of the object.
		ResourceSummaryVO summary = getResourceSummaryVO( (ResourceSummary)sdkResource);
		// Only the latest version is exported, and any other versions held by the Resource do not
		// appear in the resulting detail VO.
		Version version = sdkResource.getLatestVersion();
		ResourceVersionVO versionVO = getResourceVersionVO(version);
		
		// getBundles() is copied into a new ArrayList so that getResourceBundleVOs receives the
		// ArrayList it expects, whatever collection the Version returns.
		ArrayList bundles = getResourceBundleVOs(new ArrayList(version.getBundles()));
		
		// The detail's id is the version's id, the resource id comes from the summary VO, and the
		// modify date is read from the SDK Version rather than from its VO.
		return new ResourceDetailVO(versionVO.getVersionId(), summary.getResourceId(), version.getModifyDate(), summary, versionVO, bundles);
	}
	
	/**
	 * @exclude
	 */
	public static ResourceDetailVO getResourceDetailVO(ResourceDetailVO detailVO, Version newVersion){
		// No copy is made: the caller's detailVO is changed in place and the same instance is
		// returned, so any other holder of it also sees the new version and bundles.
		ResourceDetailVO resDetailVO = detailVO;
		resDetailVO.setVersion(getResourceVersionVO(newVersion));
		resDetailVO.setBundle(getResourceBundleVOs(new ArrayList(newVersion.getBundles())));
		return resDetailVO;
	}

	/**
	 * @exclude
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getVersionList(ArrayList versionVOs, HashMap bundleVOLists) {
		// Bundle lists are looked up by version id. If versionVOs holds v1 and v2 but the map has
		// only v1, then v2 is built with a null bundle list, because HashMap.get returns null for
		// a missing key.
		ArrayList versions = new ArrayList();
		for ( int i=0; i<versionVOs.size(); i++ ) {
			ResourceVersionVO versionVO = (ResourceVersionVO)versionVOs.get(i);
			Version version = getVersion(versionVO, (ArrayList)bundleVOLists.get(versionVO.getVersionId()));
			versions.add(version);
		}
		return versions;
	}
	
	
	/**
	 * @exclude
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getVersionList(ArrayList versionVOs) {
		// Each version is built without bundles, one Version per VO, keeping the input order.
		ArrayList versions = new ArrayList();
		for ( int i=0; i<versionVOs.size(); i++ ) {
			ResourceVersionVO versionVO = (ResourceVersionVO)versionVOs.get(i);
			Version version = getVersion(versionVO);
			versions.add(version);
		}
		return versions;
	}

	
	/**
	 * @exclude
	 */
	@SuppressWarnings("unchecked")
	public static Resource getResource(ResourceDetailVO detail, ArrayList versionVOs, HashMap bundleVOList) {
		// The historical versions are converted first. The detail's own version is then appended
		// last, and only when both its version and its bundle list are non-null. For example,
		// three version VOs plus a complete detail give four Versions, with the detail's version
		// at the end.
		ArrayList versions = getVersionList(versionVOs, bundleVOList);
		ResourceVersionVO v = detail.getVersion();
		ArrayList b = detail.getBundle();
		if ( v != null && b != null ) {
			versions.add(getVersion(v, b));
		}
		Acl acl = null;
		// The ACL is optional: a detail without one yields a Resource whose acl is null instead of
		// an Acl around null.
		if ( detail.getAcl() != null )
			acl = new Acl(detail.getAcl());
		
		// The summary and sub-resources are passed through as they are in the detail. Only the
		// versions and the ACL are converted here.
		return new Resource(detail.getSummary(), versions, acl, detail.getSubResources());
		
	}

	/**
	 * @exclude
	 */
	@SuppressWarnings("unchecked")
	public static Resource getResource(ResourceDetailVO detail) {
		// This builds a single-entry version list, so the resulting Resource has exactly one
		// Version. detail.getVersion() must be non-null, because its id is read just below.
		ArrayList versionVOs = new ArrayList();
		versionVOs.add(detail.getVersion());
		
		HashMap bundleVOList = new HashMap();
		// The key is the version id, which matches the lookup done in getVersionList, so the
		// detail's bundles attach to its version.
		bundleVOList.put(detail.getVersion().getVersionId(), detail.getBundle());
		
		ArrayList versions = getVersionList(versionVOs, bundleVOList);
		
		Acl acl = null;
		if ( detail.getAcl() != null )
			acl = new Acl(detail.getAcl());
		
		return new Resource(detail.getSummary(), versions, acl, detail.getSubResources());
		
	}

	/**
	 * @exclude
	 */
	public static Resource getResource(ResourceVersionSummaryVO searchResult) {
		// Search results carry no ACL, so the three-argument Resource constructor is used and each
		// version is built without bundles.
		ArrayList versions = getVersionList(searchResult.getVersions());
		return new Resource(searchResult.getSummary(), versions, null);
	}
	
	/**
	 * @exclude
	 */
	public static Bundle getBundle(ResourceBundleVO vo) {
		return new Bundle(vo);
	}

	/**
	 * @exclude
	 */
	public static ResourceBundleVO getResourceBundleVO(Bundle sdkObject) {
		return sdkObject.getResourceBundleVO();
	}
	
	/**
	 * @exclude
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getBundles(ArrayList bundleVOs) {
		// A null input returns an empty list rather than null. Callers can iterate the result
		// without a null check.
		ArrayList bundles = new ArrayList();
		if ( bundleVOs == null ) {
			return bundles;
		}
		for ( int i=0; i<bundleVOs.size(); i++ ) {
			Bundle bundle = getBundle((ResourceBundleVO)bundleVOs.get(i));
			bundles.add(bundle);
		}
		return bundles;
	}

	/**
	 * @exclude
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getResourceBundleVOs(ArrayList bundles) {
		// There is no null guard, unlike getBundles. Each element must be a Bundle, or the cast
		// throws ClassCastException.
		ArrayList bundleVOs = new ArrayList();
		for ( int i=0; i<bundles.size(); i++ ) {
			ResourceBundleVO bundleVO = getResourceBundleVO((Bundle)bundles.get(i));
			bundleVOs.add(bundleVO);
		}
		return bundleVOs;
	}

	/**
	 * @exclude
	 */
	public static Property getProperty(ResourcePropertyVO vo) {
		// data type 5 is currency, 12 is classifier
		if ( vo.getDefinition().getDataTypeId().intValue() == PropertyTypeConstants.CURRENCY_TYPE ) {
			// The data type id is read from the property's definition, and a value equal to
			// CURRENCY_TYPE selects the currency subclass.
			return new CurrencyProperty(vo);
		} else if ( vo.getDefinition().getDataTypeId().intValue() == PropertyTypeConstants.CLASSIFIER_TYPE ) {
			// The definition is read again for this second test, so a VO with a null definition
			// throws NullPointerException in the first test and never gets this far.
			return new ClassifierProperty(vo);
		} else {
			// Any data type id other than those two constants gets a plain Property.
			return new Property(vo);
		}
	}

	/**
	 * @exclude
	 */
	public static ResourcePropertyVO getResourcePropertyVO(Property sdkObject) {
		// A null Property maps to a null VO, unlike the other to-VO methods here, which
		// dereference their argument directly.
		if (sdkObject == null) {
			return null;
		}
		
		return sdkObject.getResourcePropertyVO();
	}

	/**
	 * @exclude
	 */
	public static Object convertPropertyValue(Object value) {
		// The direction of conversion is chosen by the runtime type. Aurora ResourceId becomes an
		// SDK ResourceId and back, ResourceBundleVO becomes a Bundle and back, and EnumTypeVO
		// becomes an EnumType and back. The same method therefore serves both reading and writing
		// property values.
		if ( value != null && value instanceof com.prilaro.aurora.common.objectid.ResourceId ) {
			return ObjectIdMapper.getSDKResourceId((com.prilaro.aurora.common.objectid.ResourceId)value);
		} else if ( value != null && value instanceof ResourceId) {
			return ObjectIdMapper.getVOResourceId((ResourceId)value);
		} else if ( value != null && value instanceof ResourceBundleVO ) {
			return new Bundle((ResourceBundleVO)value);
		} else if ( value != null && value instanceof Bundle) {
			return ((Bundle)value).getResourceBundleVO();
		} else if (value != null && value instanceof EnumTypeVO) {
			return MetadataVOMapper.getEnumType((EnumTypeVO)value);
		} else if (value != null && value instanceof EnumType) {
			return MetadataVOMapper.getEnumTypeVO((EnumType)value);
		} else {
			// Null and every other type, such as strings, numbers or dates, are returned
			// unchanged.
			return value;
		}
	}
	
	

	/**
	 * @exclude
	 */
	public static FileLocation getFileLocation(AssetLocation loc) {
		// The implementation is returned as the FileLocation interface, while getAssetLocation
		// below takes FileLocationImpl, so callers going back must cast.
		return new FileLocationImpl(loc);
	}

	/**
	 * @exclude
	 */
	public static AssetLocation getAssetLocation(FileLocationImpl loc) {
		return loc.getAssetLocation();
	}
	
	/**
	 * @exclude
	 */
	public static PropertyValueSearchResult getPropertyValueSearchResult(PropertyValueSearchResultVO vo) {
		return new PropertyValueSearchResult(vo);
	}
	
	/**
	 * @exclude
	 */
	public static PurgeStatus getPurgeStatus(PurgeStatusId purgeStatusId, java.util.Date lastModifyDate, java.util.Date retrieveDate, String fullPath, String host, String rootPath, String relPath, String status, String errorMsg){
		// Purge status fields are forwarded in constructor order without conversion.
		return new PurgeStatus(purgeStatusId, lastModifyDate, retrieveDate, fullPath, host, rootPath, relPath, status, errorMsg);
	}

	/**
	 * @exclude
	 */
	public static PurgeJobStatus getPurgeJobStatus(InternalJobVO vo) {
		// Both the purge job status and the purge job log below are built from the same
		// InternalJobVO type.
		return new PurgeJobStatus(vo);  
	}

	/**
	 * @exclude
	 */
	public static PurgeJobLog getPurgeJobLog(InternalJobVO vo, ArrayList purgeStatusList){
		return new PurgeJobLog(vo, purgeStatusList);
	}
	
	/**
	 * @exclude
	 */
	public static ResourceSet getSet(SetId setId, java.util.Date lastModifyDate, java.util.Date retrieveDate, 
			String name, String description, String hierarchyType, SetNode root){
		// The set is built around its root SetNode, and the hierarchy beneath that node is not
		// touched here.
		return new ResourceSet(setId, lastModifyDate, retrieveDate, name, description, hierarchyType, root);
	}


	/**
	 * @exclude
	 */
	public static ResourceNode getResourceNode(ResourceId resourceId, java.util.Date lastModifyDate, java.util.Date retrieveDate, 
			QueryId queryId, Integer level, SetId setId, LocaleId localeId, Resource resource){
		return new ResourceNode(resourceId, lastModifyDate, retrieveDate, queryId, level, setId, localeId, resource);
	}

	/**
	 * @exclude
	 */
	public static ResourceNode getResourceNode(ResourceId resourceId, java.util.Date lastModifyDate, java.util.Date retrieveDate, 
			QueryId queryId, Integer level, SetId setId, LocaleId localeId, Resource resource, ArrayList children){
		// This overload differs from the previous one only by passing a list of child nodes to
		// ResourceNode.
		return new ResourceNode(resourceId, lastModifyDate, retrieveDate, queryId, level, setId, localeId, resource, children);
	}
	
	/**
	 * @exclude
	 */
	public static ResourceLock getResourceLock(ResourceLockVO lockVO) {
		return new ResourceLock(lockVO);
	} 
	
	/**
	 * @exclude
	 */
	public static ResourceLockVO getResourceLockVO(ResourceLock lock) {
		// A null lock throws NullPointerException, since the VO is read from the lock itself.
		return lock.getResourceLockVO();
	}
	
	/**
	 * @exclude
	 */
	public static ResourceLog getResourceLog(ResourceId resourceId, ArrayList nodeContext, 
			ArrayList versionLog,	ArrayList bundleTypeList, ArrayList nameLogs, ArrayList descLogs,
			ArrayList locationLogs ) {
		// The ResourceLog overloads differ only by the optional summary, the isNew and isDeleted
		// flags, child logs and lock logs. Each one forwards its arguments to the matching
		// constructor.
		return new ResourceLog(resourceId, nodeContext, versionLog, bundleTypeList, nameLogs, descLogs,
				locationLogs);
	}
		
	/**
	 * @exclude
	 */
	public static ResourceLog getResourceLog(ResourceId resourceId, ResourceSummary summary, ArrayList nodeContext, 
			ArrayList versionLog,	ArrayList bundleTypeList, ArrayList nameLogs, ArrayList descLogs,
			ArrayList locationLogs ) {
		return new ResourceLog(resourceId, summary, nodeContext, versionLog, bundleTypeList, nameLogs, descLogs,
				locationLogs);
	}

	/**
	 * @exclude
	 */
	public static ResourceLog getResourceLog(ResourceId resourceId, ResourceSummary summary, Boolean isNew, Boolean isDeleted, ArrayList nodeContext, 
			ArrayList versionLog,	ArrayList bundleTypeList, ArrayList nameLogs, ArrayList descLogs,
			ArrayList locationLogs ) {
		return new ResourceLog(resourceId, summary, isNew, isDeleted, nodeContext, versionLog, bundleTypeList, nameLogs, descLogs,
				locationLogs);
	}
	
	/**
	 * @exclude
	 */
	public static ResourceLog getResourceLog(ResourceId resourceId, ResourceSummary summary, Boolean isNew, Boolean isDeleted, ArrayList nodeContext, 
			ArrayList versionLog,	ArrayList bundleTypeList, ArrayList nameLogs, ArrayList descLogs,
			ArrayList locationLogs, ArrayList childPlogs ) {
		return new ResourceLog(resourceId, summary, isNew, isDeleted, nodeContext, versionLog, bundleTypeList, nameLogs, descLogs,
				locationLogs, childPlogs);
	}

	/**
	 * @exclude
	 */
	public static ResourceLog getResourceLog(ResourceId resourceId, ArrayList nodeContext, 
			ArrayList versionLog,	ArrayList bundleTypeList, ArrayList nameLogs, ArrayList descLogs,
			ArrayList locationLogs, ArrayList lockLogList) {
		return new ResourceLog(resourceId, nodeContext, versionLog, bundleTypeList, nameLogs, descLogs,
				locationLogs, lockLogList);
	}
	
	/**
	 * @exclude
	 */
	public static ResourceLog getResourceLog(ResourceId resourceId, ResourceSummary summary, Boolean isNew, Boolean isDeleted, ArrayList nodeContext, 
			ArrayList versionLog,	ArrayList bundleTypeList, ArrayList nameLogs, ArrayList descLogs,
			ArrayList locationLogs, ArrayList childPlogs, ArrayList lockLogList ) {
		return new ResourceLog(resourceId, summary, isNew, isDeleted, nodeContext, versionLog, bundleTypeList, nameLogs, descLogs,
				locationLogs, childPlogs, lockLogList);
	}
	
	
	/**
	 * @exclude
	 */
	public static VersionLog getVersionLog(VersionId versionId, int versionNumber, String comments,
			VersionId previousVersionId, int previousVersionNumber, ActorId modifiedBy, java.util.Date modifiedDate,
			ArrayList propertyLog, ArrayList associationLog) {
		// Version and previous-version numbers are plain ints, so they cannot be null, unlike the
		// id arguments.
		return new VersionLog(versionId, versionNumber, comments, previousVersionId, previousVersionNumber,
				modifiedBy, modifiedDate, propertyLog, associationLog);
	}

	/**
	 * @exclude
	 */
	public static PropertyLog getPropertyLog(BundleId bundleId, PropertyId propertyId,
			BundleTypeId bundleTypeId, PropertyTypeId propertyTypeId, ActorId actorId, String name, java.util.Date modifiedDate, Object value, Object oldValue) {
		// Both the new value and the old value are passed as raw Objects, with no
		// convertPropertyValue step applied.
		return new PropertyLog(bundleId, propertyId, bundleTypeId, propertyTypeId, actorId, name, modifiedDate, value, oldValue);
	}
	

	/**
	 * @exclude
	 */
	public static AssociationLog getAssociationLog(int operation, ResourceId parentId, ResourceId childId,
			VersionId childVersionId, String childName, String childFullPath, ContentTypeId childContentTypeId,
			ActorId modifiedBy, java.util.Date modifiedDate) {
		// The operation code is forwarded as an int without checking.
		return new AssociationLog(operation, parentId, childId, childVersionId, 
				childName, childFullPath, childContentTypeId, modifiedBy, modifiedDate);
	}

	/**
	 * @exclude
	 */
	public static ResourceNameLog getResourceNameLog(ResourceId resourceId, VersionId versionId,
			ActorId modifiedBy, java.util.Date modifiedDate, String name, String oldName) {
		return new ResourceNameLog(resourceId, versionId, modifiedBy, modifiedDate, name, oldName);
	}
	

	/**
	 * @exclude
	 */
	public static ResourceLocationLog getResourceLocationLog(ResourceId resourceId, VersionId versionId,
			ActorId modifiedBy, java.util.Date modifiedDate, String parentFolder, String oldParentFolder) {
		return new ResourceLocationLog(resourceId, versionId, modifiedBy, modifiedDate, parentFolder, oldParentFolder);
	}
	

	/**
	 * @exclude
	 */
	public static ResourceDescriptionLog getResourceDescriptionLog(ResourceId resourceId, VersionId versionId,
			ActorId modifiedBy, java.util.Date modifiedDate, String description, String oldDescription) {
		return new ResourceDescriptionLog(resourceId, versionId, modifiedBy, modifiedDate, description, oldDescription);
	}
	
	/**
	 * @exclude
	 */
	public static NodeContext getNodeContext(ResourceId resourceId,
			String name, ResourceId parentFolderId, String fullPath,
			ContentTypeId contentTypeId) {
		// The node context records the resource's name, parent folder id, full path and content
		// type as supplied.
		return new NodeContext(resourceId, name, parentFolderId, fullPath, contentTypeId);
	}


	/**
	 * @exclude
	 */
	public static ResourceLockLog getResourceLockLog(LockId lockId, Integer type, ResourceId resourceId,
			ActorId owner, Boolean isExclusive, Boolean isInheritable, java.util.Date createdOn, java.util.Date expiresAt, 
			LockId inheritedFrom, Boolean operation, java.util.Date timestamp, int isCurrent, Boolean inActive, Boolean checkoutLock) {
		// The flags are forwarded as given: isCurrent as an int and the others as Boolean.
		return new ResourceLockLog(lockId, type, resourceId, owner, isExclusive, isInheritable, createdOn, expiresAt, inheritedFrom, operation, timestamp, isCurrent, inActive, checkoutLock);
	}
	
	/**
	 * Builds a Bundle with one Property for each property type of bundleType, in the type's own
	 * order. A bundle type with no property types yields a bundle with an empty property list.
	 */
	public static Bundle constructEmptyBundle( BundleType bundleType) {
		Bundle b = new Bundle();
		b.setBundleType(bundleType);
		ArrayList pList = new ArrayList();
		ArrayList ptList = bundleType.getPropertyTypes();
		for ( int i=0; i<ptList.size(); i++ ) {
			PropertyType pt = (PropertyType)ptList.get(i);
			// The first constructor argument is null, so each Property carries only its type and
			// no VO.
			Property p = new Property(null, pt);
			pList.add(p);
		}
		b.setProperties(pList);
		return b;
	}
	
	public static ResourceComment getResourceComment(SubResourceComment_ persistObject){
		// The second argument is null and the third is the current time. The owner is re-wrapped
		// as an ActorId from its id, and the comment type is looked up from the stored type id.
		return new ResourceComment(persistObject.getCommentId(), 
				null, new java.util.Date(), new ActorId(persistObject.getCommentOwner().getId()), 
				persistObject.getCommentValue(), persistObject.getCommentDate(), ResourceCommentType.getCommentTypebyId((persistObject.getCommentTypeId())));
	}
}
