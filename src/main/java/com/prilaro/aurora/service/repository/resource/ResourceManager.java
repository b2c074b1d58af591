package com.prilaro.aurora.service.repository.resource;
import com.prilaro.aurora.cache.ContentTypeCache;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.ResourceSummaryHelper;
import com.prilaro.aurora.service.common.ResourceVersionHelper;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.InvalidArgumentException;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.service.repository.RSUtil;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.repository.subresource.SubResourceManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceModificationOptions;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.OracleUtil;
import com.prilaro.aurora.service.persistence.filter.AbstractResourceFilter;
import com.prilaro.aurora.service.persistence.filter.ResourceIdFilter;
import com.prilaro.aurora.service.persistence.filter.ResourceSearchFilter;
import com.prilaro.aurora.service.persistence.store.Label_;
import com.prilaro.sdk.repository.AbstractResourceListOptions;
import com.prilaro.sdk.repository.FindListOptions;
import com.prilaro.sdk.repository.FindResourceList;
import com.prilaro.sdk.repository.FolderListOptions;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.ContentTypeCriteria;
import com.prilaro.sdk.search.IFindResourceOptions;
import com.prilaro.sdk.search.SimpleCondition;
import java.util.Map;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.service.common.sdkhelper.Sdk2PersistenceHelperUtil;
import com.prilaro.aurora.service.persistence.PersistenceUtil;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.ResourcePropertyUtil;
import com.prilaro.aurora.service.persistence.filter.BundleListPropertiesFilter;
import com.prilaro.aurora.service.persistence.rps.RTSqlGenerator;
import com.prilaro.aurora.service.persistence.store.Bundle_;
import com.prilaro.aurora.service.persistence.store.ResourceLock_;
import com.prilaro.aurora.service.repository.security.AclManager;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.search.ConditionGroup;
import com.prilaro.sdk.search.MultiValueCondition;
import java.util.HashSet;
import java.util.Set;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.ResourceNodeSummaryVO;
import com.prilaro.aurora.service.common.MaxSizeLimitExceededException;
import com.prilaro.aurora.service.persistence.GetObjectFailedException;
import com.prilaro.aurora.service.persistence.UndefinedORMapException;
import com.prilaro.aurora.service.persistence.UndefinedQueryException;
import com.prilaro.aurora.service.persistence.filter.ResourceSnpFilter;
import com.prilaro.aurora.service.persistence.filter.ResourceVersionFilter;
import com.prilaro.aurora.service.persistence.filter.SetFilter;
import com.prilaro.aurora.service.persistence.store.LatestResourceVersion_;
import com.prilaro.aurora.service.persistence.store.ResourceNode_;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.LevelOptions;
import com.prilaro.sdk.repository.NodeListOptions;
import com.prilaro.sdk.repository.ObjectTypePagingOptions;
import com.prilaro.sdk.repository.ResourceNode;
import com.prilaro.aurora.common.objectid.VersionNumber;
import com.prilaro.sdk.common.NotUpToDateException;
import com.prilaro.sdk.repository.ResourceUpdateOptions;
import com.prilaro.sdk.repository.ResourceUtil;
import com.prilaro.sdk.search.AdvancedSearchCriteria;
import com.prilaro.sdk.search.SearchCriteria;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Objects;
import com.prilaro.aurora.common.objectid.StorageLocationId;
import com.prilaro.aurora.service.common.SharingViolationException;
import com.prilaro.aurora.service.persistence.DeleteObjectFailedException;
import com.prilaro.aurora.service.persistence.filter.FolderAclInheritanceTask;
import com.prilaro.aurora.service.persistence.store.PrimaryJobStatus_;
import com.prilaro.aurora.service.persistence.store.SecondaryJobStatus_;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.persistence.TaskFailedException;
import com.prilaro.aurora.service.persistence.filter.DeleteSubTreeTask;
import com.prilaro.aurora.service.persistence.filter.GenericTask;
import com.prilaro.aurora.service.persistence.store.CopyQueue_;
import com.prilaro.aurora.service.persistence.store.ErrorLog_;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.repository.CopyResourceNode;
import com.prilaro.sdk.repository.DeleteOptions;
import java.util.Iterator;
import com.prilaro.aurora.service.framework.process.IProcess;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.filter.HierResourceCopyMoveTask;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.admin.process.ProcessConstants;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.repository.AbstractCopyMoveOptions;
import com.prilaro.sdk.repository.BatchCopyOptions;
import com.prilaro.sdk.repository.CopyOptions;
import com.prilaro.sdk.repository.MoveOptions;
import com.prilaro.aurora.cache.SetCache;
import com.prilaro.aurora.common.objectid.HierarchyTypeId;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.VisibilityTypeId;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.filter.ResourceNodeCRUDTask;
import com.prilaro.aurora.service.persistence.store.AggVerAssociation_;
import com.prilaro.aurora.service.persistence.store.Set_;
import com.prilaro.sdk.repository.ResourceSet;
import com.prilaro.sdk.repository.SetNode;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.FileExtensionVO;
import com.prilaro.aurora.common.valueobject.MimeTypeVO;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.CheckedOutListInFolderFilter;
import com.prilaro.aurora.service.persistence.store.AssetTypeContentTypes_;
import com.prilaro.aurora.service.persistence.store.AssetType_;
import com.prilaro.aurora.service.persistence.store.ContentType_;
import com.prilaro.aurora.service.persistence.store.FileExtension_;
import com.prilaro.aurora.service.persistence.store.HierarchyType_;
import com.prilaro.aurora.service.persistence.store.MimeType_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.repository.lock.LockManager;
import com.prilaro.sdk.metadata.HierarchyType;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import java.util.Comparator;
import java.util.TreeMap;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ResourceTypeVO;
import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.framework.ServiceUtil;
import com.prilaro.aurora.service.persistence.filter.LabelTask;
import com.prilaro.aurora.service.persistence.filter.ObjectIdFilter;
import com.prilaro.aurora.service.persistence.store.AssetTypesBundleDefs_;
import com.prilaro.aurora.service.persistence.store.ContentTypeRel_;
import com.prilaro.aurora.service.persistence.store.Process_;
import com.prilaro.sdk.metadata.ContentTypeAssociation;
import com.prilaro.sdk.metadata.ContentTypeAssociationMap;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.service.persistence.filter.LabelAssociationResourcesFilter;
import com.prilaro.aurora.service.persistence.store.LabelAssociation_;
import com.prilaro.aurora.service.persistence.store.ObjectAlias_;
import com.prilaro.sdk.repository.LabelOptions;
import com.prilaro.aurora.common.objectid.FileExtensionId;
import com.prilaro.aurora.common.objectid.MimeTypeId;
import com.prilaro.aurora.service.common.ObjectInUseException;
import com.prilaro.aurora.service.persistence.filter.AuditTrailFilter;
import com.prilaro.aurora.service.persistence.store.ResourceLockLog_;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.repository.LogOptions;
import com.prilaro.sdk.repository.ResourceLog;
import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.service.common.ResourcePropertyHelper;
import com.prilaro.aurora.service.persistence.store.AssociationLog_;
import com.prilaro.aurora.service.persistence.store.PropertyLog_;
import com.prilaro.aurora.service.persistence.store.RecycleBinEntry_;
import com.prilaro.aurora.service.persistence.store.ResourceAttributeLog_;
import com.prilaro.sdk.repository.PropertyLog;
import com.prilaro.sdk.repository.ResourceLockLog;
import com.prilaro.sdk.repository.VersionLog;
import java.util.SortedMap;
import com.prilaro.aurora.service.persistence.filter.ActorIdFilter;
import com.prilaro.aurora.service.persistence.filter.ContentTypeAssociationPathFilter;
import com.prilaro.aurora.service.persistence.filter.GenericFilter;
import com.prilaro.aurora.service.persistence.store.ContentTypeAssociationPath_;
import com.prilaro.sdk.metadata.ContentTypeAssociationPath;
import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.common.objectid.PropertyLargeTextId;
import com.prilaro.aurora.service.common.ErrorHandler;
import com.prilaro.aurora.service.common.sdkhelper.ArchiveSessionTranslator;
import com.prilaro.aurora.service.persistence.DataTypeUtil;
import com.prilaro.aurora.service.persistence.filter.ArchiveSessionFilter;
import com.prilaro.aurora.service.persistence.filter.ResourceFilter;
import com.prilaro.aurora.service.persistence.store.ArchiveSessionHistory_;
import com.prilaro.aurora.service.persistence.store.ArchiveSession_;
import com.prilaro.aurora.service.persistence.store.General_;
import com.prilaro.aurora.service.persistence.store.OPStorage_;
import com.prilaro.aurora.service.persistence.store.PropertyLargeText_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.security.helper.SecurityHelper;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.repository.Label;
import com.prilaro.sdk.repository.LabelCache;
import com.prilaro.sdk.repository.LargeTextPropertyId;
import com.prilaro.sdk.repository.archive.ArchiveOptions;
import com.prilaro.sdk.repository.archive.ArchiveResult;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.repository.archive.VersionStatus;
import java.io.InputStream;
import java.util.StringTokenizer;

public class ResourceManager {
    private static Log logger = null;
    static final String UPDATE_BY_RESOURCE_ID = "updateByResourceId";
    public static final String STANDARD_SEARCH = "standard";
    public static final String ADVANCED_SEARCH = "advanced";
    public static final String HIERARCHICAL_SEARCH = "hierarchical";


    private static ResourceSummaryHelper resourceHelper = new ResourceSummaryHelper();
    private static ResourceVersionHelper versionHelper = new ResourceVersionHelper();

    static {
        loadHierTypes();
    }

    public ResourceManager(AuroraAccessToken token) {
        RSEnv.setup();
        this.token = token;
        // logger is static, so each new instance replaces it for all instances with a logger for
        // its own token.
        logger = LoggerFactory.getLogger(token);
        pm = new PersistenceManager(12);
    }

	public Resource createResource(Resource resource, ResourceModificationOptions options)
			throws ResourceParentNotFoundException,
			ResourceAlreadyExistsException, ResourceCreateException,
			ResourceNotFoundException, RepositoryServiceException,
			CheckOutException, AccessDeniedException,
			ResourceVersionNotFoundException, InvalidAccessTokenException,
			ResourceLockedException {
		if (resource == null) {
			throw new InvalidArgumentException("Resource = NULL");
		}

		ResourceDetailVO resourceDetailVO = RepositoryVOMapper
				.getResourceDetailVO(resource);
		ResourceSummaryVO summaryVO = resourceDetailVO.getSummary();

		try {
			FileTypeId fileTypeId = resource.getFileTypeId();
			if (fileTypeId == null) {
				throw new InvalidArgumentException("Resource.FileTypeId = NULL");
			}
			// check for ContentType
			ContentTypeVO contentTypeVO = ContentTypeCache
					.getContentType(ObjectIdMapper
							.getVOContentTypeId(fileTypeId));
			if (contentTypeVO == null) {
				throw new InvalidArgumentException("ContentTypeVO = NULL");
			}
			String mimeType = contentTypeVO.getMimeType();

			// resource type 1: file
			summaryVO.setResourceTypeId(new ResourceTypeId(1L));
			summaryVO.setContentTypeId(RSUtil.initContentType(summaryVO,
					mimeType));

			// resource type 2: folder
			if (resource.getResourceTypeId().getId() == 2L) {
				throw new InvalidArgumentException(
						"Cannot create a folder using this API !!!\nUse createCollection(...) instead.");
			}

			ResourceId parentFolderId = summaryVO.getParentFolderId();
			// The parent is fetched once and passed to createResourcePO so that it is not looked
			// up again there.
			Resource_ pParentResource = getResource_(parentFolderId);

			if (options.getCheckParentAccess()) {
				try {
					RSUtil.hasAccess(token, parentFolderId,
							2, false,
							pParentResource.getResourceType(),
							pParentResource.getAssetTypeId());
				} catch (ResourceNotFoundException e) {
					// A missing parent is reported as ResourceParentNotFoundException, not
					// ResourceNotFoundException.
					throw new ResourceParentNotFoundException();
				}

				RSUtil.assertLocked(token, parentFolderId,
						2);
			}

			// This timestamp is taken separately from the one in createResourcePO and is used only
			// for the check-in date at step 4.
			Timestamp now = new Timestamp(System.currentTimeMillis());

			// check for Content Type on OP Side
			ContentType cType = MetadataCache.getContentType(resource
					.getContentTypeId());
			// Only content types of type 1 get storage. Such resources are created checked out and
			// are checked in at step 4, after the location is stored.
			boolean needStorage = (cType.getType() == 1);
			boolean checkedOut = needStorage; // if needs storage allocation
												// then checkedout
			
			HashMap hm = resourceHelper.getChangedAttributes(summaryVO);
			// createResourcePO fills hm with defaults (creator, dates, full path), and
			// createVersionPO then reads CONTENT_LENGTH and "comments" from the same map.
			hm.put(Resource_.CONTENT_LENGTH, resource.getLatestVersion().getContentLength());
			
			Resource_ pRes = createResourcePO(summaryVO, hm, pParentResource,
					checkedOut);

			// "comments" is added after the Resource_ object is created, so it goes only into the
			// version map built by createVersionPO.
			hm.put("comments", resource.getLatestVersion().getComment());
			ResourceVersion_ version = createVersionPO(summaryVO, pRes, hm);

			ResourceSummaryVO newSummary = getValueObject(pRes, version, false);
			ResourceVersionVO versionVO = null;

			if (needStorage) {
				// Generate location id
				StorageManager sm = new StorageManager(token);
				// This must follow createVersionPO, because newSummary carries the ids of the new
				// resource and version.
				Location location = sm.generateStorageLocation(newSummary);

				HashMap newVhm = new HashMap();
				// The version is marked checked in only once its storage location id is recorded.
				newVhm.put("checkedOut", new Boolean(false));
				newVhm.put("storageLocationId", location.getStorageLocationId());
				versionVO = updateVersion(newSummary.getVersionId(), newVhm,
						false);
			} else {
				versionVO = getValueObject(version);
			}

			// 2. Create and sets the Properties
			ProfileManager pm = new ProfileManager(token);
			// A rendition first takes the inherited bundles from its master's version, before its
			// own properties are set.
			if (newSummary.getIsRendition()) {
				ResourceSummaryVO master = get(newSummary
						.getSourceResourceId());
				pm.updateInheritedBundles(master.getResourceId(),
						master.getAssetTypeId(), master.getVersionId(),
						newSummary.getVersionId());
			}
			List<ResourceBundleVO> bundles = resourceDetailVO.getBundle();
			List<ResourceBundleVO> newBundles = pm.setProperties(
					newSummary.getResourceId(), versionVO.getVersionId(),
					newSummary.getAssetTypeId(), bundles,
					RSUtil.isDraft(bundles), new ArrayList());

			// 3. Create / Update sub-resources
			Collection<AbstractSubResource> subResources = resource
					.getSubResources();
			// When sub-resources are null, none are written, and null is passed on into the
			// returned detail.
			if (subResources != null) {
				SubResourceManager srm = new SubResourceManager(token);
				subResources = srm.setSubResourcesFor(newSummary
						.getResourceId(), subResources);
			}

			// 4. Update the new version Id as latest_version and the
			// check-in state if needed
			HashMap newRhm = new HashMap();
			// LATEST_VERSION is written last, after properties and sub-resources have been saved.
			newRhm.put(Resource_.LATEST_VERSION, versionVO.getVersionId());
			if (needStorage) {
				newRhm.put(Resource_.CHECKED_OUT, new Boolean(false));
				newRhm.put(Resource_.CHECKED_IN_BY, token.getActorId());
				newRhm.put(Resource_.CHECKED_IN_DATE, now);
			}
			updateResource(pRes, newRhm, false, false);

			// 5. return the vo
			ResourceDetailVO detail = new ResourceDetailVO(
					versionVO.getVersionId(), newSummary.getResourceId(),
					versionVO.getModifiedDate(), newSummary, versionVO,
					new ArrayList(newBundles), null, null, subResources);
			return RepositoryVOMapper.getResource(detail);
		} catch (PersistenceException pe) {
			// An error code of -701 on Resource_ is treated as a name clash under the parent. The
			// return null is reached only if throwResourceExists returns without throwing.
			if ((pe.getObjectName() != null)
					&& pe.getObjectName().equals("Resource_")
					&& pe.getExceptionCode() == -701) {
				RSUtil.throwResourceExists(token, summaryVO
						.getParentFolderId(), summaryVO.getName());
				return null;
			} else {
				throw new RepositoryServiceException(
						"Failed to create resource.", pe);
			}
		} catch (ResourceCreateException e) {
			throw e;
		} catch (ResourceAlreadyExistsException e) {
			throw e;
		} catch (ResourceParentNotFoundException e) {
			throw e;
		} catch (ResourceNotFoundException e) {
			throw e;
		} catch (AccessDeniedException e) {
			throw e;
		} catch (CheckOutException e) {
			throw e;
		} catch (ResourceLockedException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to create resource.",
					e);
		}
	}
	public ResourceSummaryVO create(
			com.prilaro.aurora.common.valueobject.ResourceSummaryVO summary)
			throws ResourceParentNotFoundException,
			ResourceAlreadyExistsException, ResourceCreateException,
			ResourceNotFoundException, RepositoryServiceException {
		try {
			HashMap hm = resourceHelper.getChangedAttributes(summary);
			// The parent is passed as null, so createResourcePO loads it from
			// summary.getParentFolderId(). The checkout flag is overridden to false for type 2.
			Resource_ resource = createResourcePO(summary, hm, null, true);
			ResourceVersion_ version = createVersionPO(summary, resource, hm);

			ResourceSummaryVO vo = null;
			// A checked-out resource is locked and returned without LATEST_VERSION. Only a
			// checked-in one gets it set here.
			if (!resource.getCheckedOut()) {
				HashMap rhm = new HashMap();
				rhm.put(Resource_.LATEST_VERSION, version.getVersionId());
				vo = updateResource(resource.getResourceId(), rhm, false);
			} else {
				vo = getValueObject(resource, version, true);
				lock(resource.getResourceId());
			}

			return vo;
		} catch (PersistenceException pe) {
			if ((pe.getObjectName() != null)
					&& pe.getObjectName().equals("Resource_")
					&& pe.getExceptionCode() == -701) {
				RSUtil.throwResourceExists(token, summary.getParentFolderId(),
						summary.getName());
				return null;
			} else {
				throw new RepositoryServiceException(
						"Failed to create resource.", pe);
			}
		} catch (ResourceCreateException e) {
			throw e;
		} catch (ResourceAlreadyExistsException e) {
			throw e;
		} catch (ResourceParentNotFoundException e) {
			throw e;
		} catch (ResourceNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to create resource.",
					e);
		}
	}

    /**
     * Creates Resource PO using the specified HashMap and returns it
     * @param resource - the ResourceSummaryVO object
     * @param hm - HashMap containing field Vs field values to set to the PO
     * @param parent - the parent PO - can be null
     * @param checkout - boolean to indicate wether to check-out the Resource PO
     * @return Resource_ PO
     * @throws Exception
     */
    private Resource_ createResourcePO(ResourceSummaryVO resource, HashMap hm, 
                                       Resource_ parent, boolean checkout) throws Exception {
        // validate whether required fields are available
        if (! hm.containsKey(Resource_.RESOURCE_TYPE)) {
            throw new ResourceCreateException("Invalid Number of Arguments.");
        }
        int type = ((Integer)hm.get(Resource_.RESOURCE_TYPE)).intValue();
        // Only RESOURCE_TYPE is required before this point; NAME, PARENT_FOLDER_ID and the type 1
        // keys are checked here.
        if ((type == 0)
                && (! (hm.containsKey(Resource_.NAME) && hm.containsKey(Resource_.PARENT_FOLDER_ID))
                    || (type == 1)
                    && ! (hm.containsKey(Resource_.MASTER_RESOURCE_ID) || hm.containsKey(Resource_.IS_MULTI_VERSIONABLE)))) {
            throw new ResourceCreateException("Invalid Number of Arguments.");
        }
        
        String name = (String)hm.get(Resource_.NAME);
        // When no sub-resource type is given, it defaults to 1.
        if (! hm.containsKey(Resource_.SUB_RESOURCE_TYPE)) {
            hm.put(Resource_.SUB_RESOURCE_TYPE, new Integer(1));
        } else {
            // if the resource is being created for RENDITION then prefix the renditionprefix to the resourcename
            int srtid = ((Integer)hm.get(Resource_.SUB_RESOURCE_TYPE)).intValue();
            String rendPrefix = RSEnv.getProperty("rendition.prefix", "");
            // A rendition name gets the prefix only when it does not already start with it, so a
            // name that already has it is not prefixed twice.
            if ((srtid == 2) && 
                (! name.startsWith(rendPrefix))) {
                name = rendPrefix + (String)hm.get(Resource_.NAME);
                hm.put(Resource_.NAME, name);
            }
        }
        if (! hm.containsKey(Resource_.ACL_INHERITED)) {
            hm.put(Resource_.ACL_INHERITED, new Boolean(true));
        }
        
        // need to set the fullpath
        if (parent == null) {
            ResourceId parentFolderId = resource.getParentFolderId();
            parent = getResource_(parentFolderId);
        }
        // The full path is built after any rendition prefix is applied, so the path and NAME
        // match.
        String fullPath = getFullPath(parent, name);
        
        // adjust the dates/members
        Timestamp now = new Timestamp(System.currentTimeMillis());
        hm.put(Resource_.CREATOR, token.getActorId());
        hm.put(Resource_.CREATION_DATE, now);
        hm.put(Resource_.FULL_PATH, fullPath);
        if (! hm.containsKey(Resource_.VISIBILITY_TYPE)) {
            hm.put(Resource_.VISIBILITY_TYPE, RSEnv.getDefaultVisibilityTypeId());
        }
        if (! hm.containsKey(Resource_.CONTENT_TYPE_ID)) {
            hm.put(Resource_.CONTENT_TYPE_ID, RSEnv.getDefaultContentTypeId());
        }
        if (type == 1) {
        	if(hm.containsKey(Resource_.IS_MULTI_VERSIONABLE)) {
        		hm.put(Resource_.IS_MULTI_VERSIONABLE, hm.get(Resource_.IS_MULTI_VERSIONABLE));
        	} else {
        		hm.put(Resource_.IS_MULTI_VERSIONABLE, new Boolean(false));
        	}
        } else if ((type == 0) ||
                   (type == 2)) {
            // a temporary resource (a WebDAV lock's new file) stays checked out for its maker
            checkout = checkout && (type == 0);
            hm.put(Resource_.IS_MULTI_VERSIONABLE, new Boolean(false));
        }
        // CHECKED_OUT_BY and CHECKED_OUT_DATE are set even when checkout is false. The checked-in
        // fields are added only when it is false.
        hm.put(Resource_.CHECKED_OUT, checkout);
        hm.put(Resource_.CHECKED_OUT_BY, token.getActorId());
        hm.put(Resource_.CHECKED_OUT_DATE, now);
        if (! checkout) {
            hm.put(Resource_.CHECKED_IN_BY, token.getActorId());
            hm.put(Resource_.CHECKED_IN_DATE, now);
        }

        // create the PO
        Resource_ pRes = (Resource_)pm.createObject("Resource_",
                                                          hm);
        
        return pRes;
    }

    /**
     * Creates Version PO using the specified HashMap and returns it
     * @param resource - the ResourceSummaryVO object
     * @param resPO - the Resource_ po
     * @param hm - HashMap containing field Vs field values to set to the PO
     * @return ResourceVersion_ PO
     * @throws Exception
     */
    private ResourceVersion_ createVersionPO(ResourceSummaryVO resource, 
            									 Resource_ resPO, HashMap hm) throws Exception {
        // create the HashMap for Version_ PO
        HashMap vhm = new HashMap();
        vhm.put("resourceId", resPO.getResourceId());
        if (hm.containsKey("comments")) {
            vhm.put("comments", hm.get("comments"));
        }
        // Every version created here starts as 1.0.
        vhm.put("versionNum.major", new Integer(1));
        vhm.put("versionNum.minor", new Integer(0));
        if (hm.containsKey(Resource_.CONTENT_LENGTH)) {
            vhm.put("contentLength", hm.get(Resource_.CONTENT_LENGTH));
        }
        // Both dates were set to the same "now" in createResourcePO, so modifiedDate equals the
        // creation time either way.
        if (resPO.getCheckedOut()) {
            vhm.put("modifiedDate", resPO.getCheckedOutDate());
        } else {
            vhm.put("modifiedDate", resPO.getCheckedInDate());
        }
        // The version's checked-out state mirrors the resource's.
        vhm.put("checkedOut", new Boolean(resPO.getCheckedOut()));
        vhm.put("modifiedById", token.getActorId());
        vhm.put(ResourceVersion_.NAME, resPO.getName());
        vhm.put(ResourceVersion_.DESCRIPTION, resPO.getDescription());
        vhm.put(ResourceVersion_.PARENT_FOLDER_ID, resPO.getParentFolderId());
        vhm.put(ResourceVersion_.FULL_PATH, resPO.getFullPath());
        
        // create the Version_ PO
        ResourceVersion_ version = (ResourceVersion_)pm.createObject("ResourceVersion_", 
                vhm);
        
        return version;
    }

    /**
     * The token supplies the actor id whenever an ACL check or folder count filter is built, so it
     * must be set before listing or searching.
     */
    protected AuroraAccessToken token = null;


    private PersistenceManager pm = null;



    /**
     * Lists the contents of a folder: sub folders first, then files.
     */
    public List listFolder(ResourceId folderId, FolderListOptions options) throws RepositoryServiceException {

       try {

           List list = new ArrayList();
           // Bit 1 of the include mask selects folders and bit 2 selects files; each mask is
           // either 0 or its bit value. With no bit set explicitly, both are listed.
           int includeMask = options.getIncludeMask() == 0 ? 3 : options.getIncludeMask();
           int folderMask = includeMask & 1;
           int fileMask = includeMask & 2;
           // This one cap covers folders and files together. The file query only gets whatever is
           // left after the folders.
           int overallMaximum = options.getMaxResults();
           String folderPath = null;
           LabelId labelId = (LabelId) options.getLabelId();
           // With a label, the folder path comes from that label's snapshot rather than the live
           // resource. The path is needed later for the "/_cw_channels" test.
           if( labelId != null )
           {
              String snapshotName = getResourceSnapshotName(ObjectIdMapper.getVOLabelId (labelId));
              ResourceSummaryVO summaryByLabel = getResourceSummaryByLabel(ObjectIdMapper.getVOResourceId (folderId), snapshotName);
              folderPath = summaryByLabel.getFullPath();
           }
           else
           {
              Resource_ scopeFolder = getResource_(ObjectIdMapper.getVOResourceId (folderId));
              folderPath = scopeFolder.getFullPath();
           }

           // folders first
           Map<com.prilaro.sdk.repository.ResourceId, Integer> scopedCounts = null;
           if (folderMask == 1)
           {
              AbstractResourceFilter filter = null;
              if (options != null && options.getIsRecursive())
              {
                  filter = new ResourceIdFilter("resourceTree", folderId);
                  filter.setLabelId(options.getLabelId()); // may be null, won't hurt
                  if (options.getCheckAclFor() > 0)
                  {
                          filter.setActorId(token.getActorId());
                          filter.setAccessMask(options.getCheckAclFor());
                  }
             }
             else
             {
                  ResourceSearchFilter searchFilter = new ResourceSearchFilter();
                  searchFilter.setResourceType(Resource_.COLLECTION); // resource type filter
                  searchFilter.setLabelId(options.getLabelId()); // may be null, won't hurt
                  Criteria c = new Criteria();
                  c.addCondition(Resource_.RESOURCE_TYPE, "=", String.valueOf(Resource_.COLLECTION)); // won't hurt to include for folders
                  c.addCondition(Resource_.PARENT_FOLDER_ID, "=", String.valueOf(folderId.getId())); // folder filter
                  searchFilter.setFilter(c);
                  searchFilter.setNonRT(true);

                  Criteria sortCriteria = new Criteria();
                  sortCriteria.setOrderBy(Resource_.NAME);
                  sortCriteria.setOrderBy(Resource_.RESOURCE_ID);
                  searchFilter.setSortOrder(sortCriteria);

                  processFindResourceCommonOptions(searchFilter, options);
                  // The extra access mask applies only when the ACL check value is exactly 1 and
                  // the folder lies outside "/_cw_channels".
                  if (options.getCheckAclFor() == 1 && folderPath.indexOf("/_cw_channels") < 0)
                  {
                     searchFilter.setAccessMask(6);
                  }

                  filter = searchFilter;
             }

             List<Resource_> results = pm.queryFiltered("Resource_", filter);

              // Child counts are gathered only for a flat listing. Only results of resource type 2
              // get a count.
              if (options.getIncludeTotalCount() && !options.getIsRecursive())
              {
                  List<ResourceId> ids = new ArrayList<ResourceId>();
                  for (Resource_ res : results)
                  {
                      if (res.getResourceType() == 2)
                      {
                          ids.add(res.getResourceId());
                      }
                  }
                  if (ids.size() > 0)
                  {
                     ResourceIdFilter countFilter = new ResourceIdFilter("folderCounts", ids);
                     countFilter.setLabelId(options.getLabelId());
                     countFilter.setActorId(token.getActorId());
                     countFilter.setAccessMask(options.getCheckAclFor());
                     if (options.getLabelId() != null)
                     {
                        String snapshotName = getResourceSnapshotName(ObjectIdMapper.getVOLabelId (options.getLabelId()));
                      // With a label, the counts are read from the label's snapshot table, as the
                      // folder path was.
                      countFilter.setResourcesTableName(snapshotName);
                     }
                     List<Resource_> counts = pm.queryFiltered("Resource_", countFilter);
                     if (counts != null && counts.size() > 0)
                     {
                         for (Resource_ count : counts)
                         {
                             if (count.getScopeResourceId() != null)
                             {
                                 // The map is created lazily, so the returned list carries null
                                 // when no row has a scope id.
                                 if (scopedCounts == null)
                                 {
                                     scopedCounts = new HashMap<com.prilaro.sdk.repository.ResourceId, Integer>();
                                 }
                                 scopedCounts.put(ObjectIdMapper.getSDKResourceId (count.getScopeResourceId()), count.getCount());
                             }
                         }
                     }
                  }
              }

              ArrayList versionIdList = new ArrayList();
              String versionIdCSV = "";
              HashMap versionsMap = new HashMap();

              // collect the latest version ids in chunks of 1000 and load the versions
              if (results.size() > 0 && (options.getIncludeVersion() || options.getIncludeCustomProperties()))
                {
                    // This loop has the same bounds as the output loop below, so only versions
                    // that will be returned are loaded. Every 1000 ids start a new CSV. For 2500
                    // results this gives three chunks of 1000, 1000 and 500 ids, one query each.
                    for (int i = 0; i < results.size() && i < overallMaximum; i++)
                    {
                        Resource_ r = results.get(i);
                        if (i > 0 && i % 1000 == 0)
                        {
                            versionIdList.add(versionIdCSV);
                            versionIdCSV = "";
                        }
                        // Each id is written with a leading comma, so ids 5 and 9 give ",5,9".
                        versionIdCSV += "," + String.valueOf(r.getLatestVersion().getId());
                    }
                    if ((options.getIncludeVersion() || options.getIncludeCustomProperties()) && !versionIdList.contains(versionIdCSV))
                    {
                        versionIdList.add(versionIdCSV);
                    }

                    Criteria versionIdCriteria = new Criteria();
                    for (int i = 0; i < versionIdList.size(); i++)
                    {
                        String vIdList = (String) versionIdList.get(i);
                        // This drops the leading comma, so ",5,9" becomes the condition "in
                        // (5,9)".
                        vIdList = vIdList.substring(1);
                        // One Criteria object is reused, so it is cleared before each chunk's
                        // condition is added.
                        versionIdCriteria.clear();
                        versionIdCriteria.addCondition("versionId", "in", "(" + vIdList + ")");
                        ArrayList vList = pm.query("ResourceVersion_", versionIdCriteria);
                        for (int j = 0; j < vList.size(); j++)
                        {
                            ResourceVersion_ v = (ResourceVersion_) vList.get(j);
                            versionsMap.put(v.getVersionId(), v);
                        }
                    }
            }

              for (int i = 0; i < results.size() && i < overallMaximum; i++)
              {
                  Resource_ r = results.get(i);

                  ResourceSummaryVO summaryVO = getValueObject(r, false);
                  ResourceVersion_ v = (ResourceVersion_) versionsMap.get(r.getLatestVersion());
                  ResourceVersionVO versionVO = null;
                  if (v != null)
                      versionVO = getValueObject(v);

                  // With version or custom properties requested, each entry is a full Resource;
                  // otherwise it is a lighter ResourceSummary.
                  if (options.getIncludeCustomProperties() || options.getIncludeVersion())
                  {
                      ResourceDetailVO detailVO = new ResourceDetailVO(
                               r.getLatestVersion(),
                               r.getResourceId(),
                               r.getCheckedInDate(),
                               summaryVO,
                               versionVO,
                               new ArrayList()
                            );
                      Resource resource = RepositoryVOMapper.getResource(detailVO);
                      list.add(resource);
                  }
                  else
                  {
                      ResourceSummary summary = RepositoryVOMapper.getResourceSummary(summaryVO);
                      list.add(summary);
                  }
              } // for (int i = 0; i < results.size() && i < overallMaximum; i++)
          }

          // in case of regular scope (not resource tree) folders first -> we need another query for non folder obejcts
          if (!options.getIsRecursive() && fileMask == 2 && list.size() < overallMaximum)
          {
              List fileList = null;
              IFindResourceOptions fileOptions = null;
              if (options.getFileOptions() != null)
              {
                  fileOptions = options.getFileOptions();
              }
              else
              {
                  FindListOptions flOptions = new FindListOptions();
                  if (options != null && options.getIsRecursive())
                  {
                      OracleUtil oracleUtil = new OracleUtil();
                      flOptions.addCondition(new SimpleCondition("fullPath", 7, oracleUtil.getEscapedString(folderPath) + "/%"));
                  }
                  else
                  {
                      flOptions.addCondition(new SimpleCondition("parentFolderId", 1, folderId));
                  }
                  fileOptions = flOptions;
              }
              fileOptions.setCheckAclFor(options.getCheckAclFor());
              fileOptions.setIncludeCustomProperties(options.getIncludeCustomProperties());
              fileOptions.setIncludeLocks(options.getIncludeLocks());
              fileOptions.setIncludeVersion(options.getIncludeVersion());
              fileOptions.setLabelId(options.getLabelId());
              // The file query gets only the remaining room. For example, a cap of 50 with 30
              // folders already listed allows 20 files.
              fileOptions.setMaxResults(overallMaximum - list.size());
              fileList = findResources(fileOptions);
              // A null result becomes an empty list so that addAll cannot fail.
              if (fileList == null)
              {
                  fileList = new FindResourceList(null, 0, new ArrayList());
              }
              list.addAll(fileList);
          }

          return new FindResourceList(null, -1, 0, null, null, scopedCounts, list);
      }
      catch (Exception e)
      {
          throw new RepositoryServiceException(e);
      }
    }


    /**
     * Runs a resource search and returns a FindResourceList with the total count, the first and
     * last ids, and per-scope counts where present. Options must also be an
     * AbstractResourceListOptions, because of the cast when results are built.
     */
    public List findResources(IFindResourceOptions options)
            throws InvalidArgumentException, RepositoryServiceException
    {
        String filterName = null;
        try
        {
            ResourceSearchFilter filter = new ResourceSearchFilter();
            filter.setResourceType(options.getResourceType());
            filter.setLabelId(options.getLabelId()); // may be null
            FindListOptions activeRPOptions = null;

            // The special path below is taken only when the requested label is the active label.
            // Otherwise activeRPOptions stays null and the generic path further down handles the
            // options.
            if (options.getLabelId() != null)
            {
                Long labelId = options.getLabelId().getId();

                Label_ activeLabel = null;
                try
                {
                    activeLabel = RSUtil.getActiveLabel();
                }
                catch (LabelNotFoundException lnfe)
                {
                    // ignore
                }

                if (activeLabel != null && activeLabel.getLabelId().getId() == labelId)
                {
                    filter.setNonRT(true);
                    activeRPOptions = new InternalFindOptions();

                    if (!(options instanceof FindListOptions))
                    {
                        HierFindResourceOptions hOptions = (HierFindResourceOptions) options;
                        List<ContentTypeCriteria> ctaList = hOptions.getCriteriaList();
                        Long returnType = hOptions.getReturnType().getId();
                        // Only the first criteria entry whose content type matches the return type
                        // is used. Its system attribute conditions and and/or setting are carried
                        // over, and the rest are ignored.
                        for (ContentTypeCriteria cta : ctaList)
                        {
                            if (cta.getContentTypeId().getId() != returnType)
                                continue;

                            ((InternalFindOptions) activeRPOptions).setScopeAssetTypeId(new AssetTypeId(returnType));

                            List<Condition> ctaConditions = cta.getConditions();
                            if (ctaConditions != null && ctaConditions.size() > 0)
                            {
                                List<Condition> sysConditions = new ArrayList<Condition>();
                                List<Condition> clobConditions = new ArrayList<Condition>();
                                for (Condition condition : cta.getConditions())
                                {
                                    Condition sysAttrCondition = FindResourcesMapper
                                            .getResourceAttrCondition(condition);
                                    // Conditions with no system attribute mapping are dropped
                                    // without error.
                                    if (sysAttrCondition != null)
                                        sysConditions.add(sysAttrCondition);
                                }
                                if (sysConditions.size() > 0)
                                    activeRPOptions.setConditions(sysConditions);
                            }

                            if (cta.getAndOr() == 1)
                                activeRPOptions.setAnd();
                            else
                                activeRPOptions.setOr();

                            break;
                        }
                        filter.setSetId(getSet("SOX.ProjectDefault").getSetId());
                        filter.setScopeRootId(hOptions.getScopeResourceId());
                        filter.setTopDown(hOptions.getIsTopDown());
                        // Fewer than three criteria entries means a single-level search.
                        filter.setSingleLevel(ctaList.size() < 3);
                        filter.setActorId(token.getActorId());
                        filter.setAccessMask(1);

                        FindResourcesMapper.copyProperties(activeRPOptions, options);
                    }
                    else
                        activeRPOptions = (FindListOptions) options;

                    processFindResourceOptions(activeRPOptions, filter); // reuse activeRPOptions
                }
            }

            boolean multipleScopeIds = false;
            if (activeRPOptions == null)
            {
                HierFindResourceOptions hOptions = FindResourcesMapper.getHierarchicalResourceOptions(options);
                if (hOptions == null)
                {
                    if (options instanceof FindListOptions)
                        processFindResourceOptions((FindListOptions) options, filter);
                    else
                        throw new InvalidArgumentException("Unsupported options class. "
                                + options.getClass().getName());
                }
                else
                {
                    // More than one scope id turns on multipleScopeIds. This later makes the count
                    // query return one count row per scope.
                    if (hOptions.getScopeResourceIds() != null && hOptions.getScopeResourceIds().length > 1)
                    {
                        filter.setAllowDuplicates(true);
                        multipleScopeIds = true;
                    }
                    else if (hOptions.getCriteriaList().size() == 1)
                    {
                        filter.setAllowDuplicates(true);
                    }

                    processFindResourceOptions(hOptions, filter);
                }
            }

            // Common options are applied last, after whichever option mapping path ran.
            processFindResourceCommonOptions(filter, options);

            // are we trying to return a subset of the result set?
            boolean returnMaxResults = options.getMaxResults() != Integer.MAX_VALUE;
            if (returnMaxResults)
            {
                filter.setMaxRows(options.getMaxResults());
            }

            // The filter name is captured early so that the error message can include it.
            filterName = filter.getFilterName();

            // Use filter to perform the query
            List<Resource_> results = null;
            int totalCount = -1;
            ResourceId firstId = null;
            ResourceId lastId = null;
            if (!options.getReturnOnlyCounts())
            {
                results = pm.queryFiltered("Resource_", filter);
                // If the main query returns no rows, the total stays 0. Otherwise it is taken from
                // the first row along with the first and last ids.
                totalCount = 0;
                if (results != null && results.size() > 0)
                {
                    Resource_ res = results.get(0);
                    totalCount = res.getCount();
                    firstId = res.getFirstId();
                    lastId = res.getLastId();
                }
            }
            //	for scoped queries count might be high and diffrent for each folder - we'll query to get
            //	a count per folder (assuming short scope list of folders)
            Map<com.prilaro.sdk.repository.ResourceId, Integer> scopedCounts = null;
            // A second count query runs when only counts are wanted, when a total is wanted across
            // several scopes, or when a page past the first came back empty. In that last case the
            // total must be recounted without row paging.
            if (options.getReturnOnlyCounts()
                    || options.getIncludeTotalCount() && multipleScopeIds
                    || (totalCount == 0 && (options.getReturnStartRow() > 0 || options.getPageNum() > 1)) // query again without
                                                                                                          // rownum paging to
                                                                                                          // get total count
            )
            {
                // Paging is turned off for the count query. With one scope, only the first row is
                // read for its count.
                filter.setIsPagingEnabled(false);
                if (multipleScopeIds)
                {
                    filter.setRetrieveCount(true);
                }
                else
                {
                    filter.setStartRow(0);
                    filter.setLastRow(1);
                }

                List<Resource_> counts = pm.queryFiltered("Resource_", filter);
                if (counts != null && counts.size() > 0)
                {
                    // The total is rebuilt by summing every count row, and each row with a scope
                    // id is also recorded per scope.
                    totalCount = 0;
                    for (Resource_ count : counts)
                    {
                        if (count.getScopeResourceId() != null)
                        {
                            if (scopedCounts == null)
                                scopedCounts = new HashMap<com.prilaro.sdk.repository.ResourceId, Integer>();
                            scopedCounts.put(ObjectIdMapper.getSDKResourceId (count.getScopeResourceId()),
                                    count.getCount());
                        }
                        totalCount += count.getCount();
                    }
                }
            }

            // An empty page still returns the total and the per-scope counts.
            if (results == null || results.size() == 0)
                return new FindResourceList(null, 0, totalCount, firstId, lastId, scopedCounts,
                        new ArrayList());

            List<ResourceSummary> resources = generateResourcesFromPOs(results,ObjectIdMapper.getVOLabelId (options.getLabelId()),options.getIncludeVersion(),
                     options.getIncludeCustomProperties(),options.getIncludeLocks(),options.getIncludeACLs(),
                     options.getIsMaterializeLargeText(), true, ((AbstractResourceListOptions)options).getReturnProperties());

            return new FindResourceList(null, -1, totalCount, firstId,
                    lastId, scopedCounts, resources);
        }
        catch (Exception e)
        {
            // Any exception is wrapped here, including the InvalidArgumentException thrown above.
            // The filter name is added once it is known.
            throw new RepositoryServiceException("Search failed "
                    + (filterName != null ? "[Filter:" + filterName + "]" : "") + ".", e);
        }
    }




    /**
     * @param resourcePOs - can be Folders or other resources
     */
  public List<ResourceSummary> generateResourcesFromPOs(List<Resource_> resourcePOs,LabelId labelId,boolean includeVersion, boolean includeCustomProperties,
            boolean includeLocks,boolean includeACLs,boolean includeLargeText, boolean includeFLSAccess,List<PropertyTypeId> returnProperties)
    throws Exception {

        // Builds one entry per input resource, in input order. An entry is a full Resource when
        // includeVersion or includeCustomProperties is set, and a ResourceSummary otherwise.
        // Versions, bundles and locks are loaded in batches before the loop, so the per-resource
        // loop does map lookups instead of one query per resource. ACLs are the exception and are
        // fetched per resource.
        List<ResourceSummary> resourceList = new ArrayList<ResourceSummary>();

        // get all version ids
        List<String> resourceIdList = new ArrayList<String>();
        // Each CSV carries a leading comma that is stripped with substring(1) before use. For ids
        // 5 and 7 the string ",5,7" becomes the SQL list "(5,7)".
        String resourceIdCSV = "";
        List<String> versionIdList = new ArrayList<String>();
        String versionIdCSV = "";
        Set<AssetTypeId> assetTypeIds = new HashSet<AssetTypeId>();
        Map<VersionId, ResourceVersion_> versionsMap = new HashMap<VersionId, ResourceVersion_>();
        Map<VersionId, List<ResourceBundleVO>> bundlesMap = new HashMap<VersionId, List<ResourceBundleVO>>();
        Map<ResourceId, List<ResourceLockVO>> locksMap = new HashMap<ResourceId, List<ResourceLockVO>>();


        // The id lists and locksMap are filled only here, so with all three flags off no batch
        // queries run at all.
        if (includeVersion || includeCustomProperties || includeLocks)
        {
            for (int i = 0; i < resourcePOs.size(); i++) {
                Resource_ r = resourcePOs.get(i);
                // Seeding an empty lock list per resource means a resource with no locks still
                // gets an empty list rather than null.
                locksMap.put(r.getResourceId(), new ArrayList<ResourceLockVO>());
                assetTypeIds.add(r.getAssetTypeId());
                // if more than 1000 resources, do the search in batches
                if (i > 0 && (i % 1000 == 0)) {
                    resourceIdList.add(resourceIdCSV);
                    resourceIdCSV = "";
                    versionIdList.add(versionIdCSV);
                    versionIdCSV = "";
                }
                resourceIdCSV += "," + r.getResourceId().getId();
                versionIdCSV += "," + (r.getLatestVersion()).getId();
            }
            // for the last bit
            if (includeLocks && (resourceIdCSV.length() != 0) && !resourceIdList.contains(resourceIdCSV)) {
                resourceIdList.add(resourceIdCSV);
            }
            if ((versionIdCSV.length() != 0) && (includeVersion || includeCustomProperties) && !versionIdList.contains(versionIdCSV))
                versionIdList.add(versionIdCSV);
        }

        if (includeCustomProperties || includeVersion)
        {
            // For other resources, we need bundle- versions, profiles
            // and fields.

            //get resourceVersion VOs
            ProfileManager profileManager = new ProfileManager(token);
            // One Criteria is reused for every batch, so it must be cleared before each new "in"
            // condition.
            Criteria versionIdCriteria = new Criteria();
            for (String vIdList : versionIdList)
            {
                vIdList = vIdList.substring(1);
                versionIdCriteria.clear();
                versionIdCriteria.addCondition("versionId", "in", "(" + vIdList + ")");
                List<ResourceVersion_> vList = (List<ResourceVersion_>) pm.query(ResourceVersion_.class.getSimpleName(), versionIdCriteria);
                for (ResourceVersion_ v : vList)
                {
                    // Versions are keyed by VersionId, which is how the summary loop finds them
                    // through getLatestVersion().
                    versionsMap.put(v.getVersionId(), v);
                }

                if (includeCustomProperties)
                {
                    BundleListPropertiesFilter blFilter = new BundleListPropertiesFilter();
                    blFilter.setVersionIds(vIdList);
                    blFilter.setLabelId(labelId);
                    // When returnProperties is given, bundles are limited to those property
                    // definitions plus every property of a nested bundle type. For id 10 with
                    // nested properties 11 and 12 the list is "10, 11, 12". An empty or null list
                    // leaves the filter unrestricted.
                    if(returnProperties!= null && returnProperties.size() > 0) {
                     StringBuilder idList = new StringBuilder();
                      for(PropertyTypeId id: returnProperties) {
                          if(idList.length() > 0) {
                              idList.append(", ");
                          }
                          idList.append(id.getId());
                          PropertyType pType = MetadataCache.getPropertyType(id);
                          if(pType.getNestedBundleType() !=null) {
                              BundleType bType = pType.getNestedBundleType();
                              for(PropertyType nestedPType: bType.getPropertyTypes()) {
                                  idList.append( ", " + nestedPType.getPropertyTypeId());
                              }
                          }
                      }
                      blFilter.setPropertyDefIds(idList.toString());
                    }

                    // With field-level security the same bundle query runs once per distinct asset
                    // type, so the FLS vector can be applied for that type. putAll replaces
                    // entries for a version already in the map, so when keys collide the last
                    // asset type processed wins.
                    if(includeFLSAccess) {
                        for (AssetTypeId assetTypeId : assetTypeIds)
                        {
                            ArrayList<Bundle_> bundleList = (ArrayList<Bundle_>) pm.queryFiltered(Bundle_.class.getSimpleName(), blFilter);
                            profileManager.addFLSVector(bundleList, assetTypeId, labelId);
                            bundlesMap.putAll(profileManager.bundleListToVO(bundleList,versionsMap,returnProperties,assetTypeId));
                        }
                    }
                    else {
                         ArrayList<Bundle_> bundleList = (ArrayList<Bundle_>) pm.queryFiltered(Bundle_.class.getSimpleName(), blFilter);
                         bundlesMap.putAll(profileManager.bundleListToVO(bundleList,versionsMap,returnProperties,null));
                    }
                }
            }
          }

        // get all locks
        if (includeLocks)
        {
            Criteria lockCriteria = new Criteria();
            for (int i = 0; i < resourceIdList.size(); i++)
            {
                String rIdList = resourceIdList.get(i);
                rIdList = rIdList.substring(1);
                lockCriteria.clear();
                lockCriteria.addCondition("resourceId", "in", "(" + rIdList + ")");
                ArrayList<ResourceLock_> lckList = (ArrayList<ResourceLock_>) pm.query(ResourceLock_.class.getSimpleName(), lockCriteria);
                groupLocksbyResource(locksMap, lckList);
            }
        }
        // now generate the ResourceSummaryVO's
        ProfileManager profileManager = new ProfileManager(token);
        for (int i = 0; i < resourcePOs.size(); i++)
        {
            // get ResourceSummaryVO
            Resource_ r = resourcePOs.get(i);
            ResourceAclVO aclVO = null;
            if (includeACLs) {
                AclManager am = new AclManager(token);
                aclVO = am.getACL(token.getActorId(), r.getResourceId(), r.getResourceType(), r.getAssetTypeId(), labelId, null, false);
            }
            ArrayList<ResourceLockVO>  locks = (ArrayList<ResourceLockVO>) locksMap.get(r.getResourceId());
            // locksMap has no entries when none of the version, custom property or lock flags are
            // set, so a missing list is replaced by an empty one.
            if(locks == null) {
                locks = new ArrayList<ResourceLockVO>();
            }
            ResourceSummaryVO summaryVO = getValueObject(r, locks);

            if (includeCustomProperties || includeVersion)
            {
                //this do include bundles and version info

                ResourceVersion_ v = versionsMap.get( r.getLatestVersion());

                ResourceVersionVO versionVO = null;
                // versionVO stays null when the version row was not returned by the batch query.
                if(v !=null) {
                   versionVO = getValueObject(v);
                }
                List<ResourceBundleVO> bundleVOs = bundlesMap.get( r.getLatestVersion());
                // A version with no loaded bundles still gets the empty bundle set of its asset
                // type, so the detail never carries a null bundle list.
                if(bundleVOs == null) {
                    Map emptyBundles = profileManager.getEmptyBundles(summaryVO.getResourceId(), r
                            .getLatestVersion(), summaryVO.getAssetTypeId());
                    bundleVOs = new ArrayList<ResourceBundleVO>(emptyBundles.values());
                }
                ResourceDetailVO detailVO = new ResourceDetailVO(r.getLatestVersion(), r.getResourceId(),
                        r.getCheckedInDate(),
                        summaryVO,
                        versionVO,
                        (ArrayList<ResourceBundleVO>) bundleVOs,aclVO);

                Resource resource = RepositoryVOMapper
                        .getResource(detailVO);
                // Large text values are filled only on the detail path. A plain ResourceSummary
                // has no bundles to fill.
                if(includeLargeText) {

                    List<com.prilaro.sdk.repository.Version> versions = resource.getVersions();
                    for(com.prilaro.sdk.repository.Version version : versions) {
                        if(version !=null) {
                            ArrayList<Bundle> bundles = version.getBundles();
                            profileManager.materializeBundlesWithLargeTextValues(bundles);
                        }
                    }
                }
                resourceList.add(resource);
            }
            else
            {
                //basic info
                ResourceSummary summary = RepositoryVOMapper
                .getResourceSummary(summaryVO);


                resourceList.add(summary);
            }
        }
        return resourceList;
    }

    /**
     * Translates list-style find options into a Criteria on the resource table plus a sort order.
     * The filter is flagged to search the non-RT resource table.
     */
    private void processFindResourceOptions(FindListOptions options,
            ResourceSearchFilter filter) throws Exception {
        Criteria resourceCriteria = new Criteria();

        // resourceType
        resourceCriteria.addCondition(Resource_.RESOURCE_TYPE,
                "=",
                String.valueOf(String.valueOf(options.getResourceType())));
        // scoped folder

        if (options.getScopeFolderId() != null) {
            // A subtree search matches every resource whose full path starts with the folder path.
            // The path is quoted as a SQL literal with a trailing "%" wildcard.
            if (options.getIncludeSubFolders()) {
                // need to search by folder path
                try {
                    Resource_ scopeFolder = getResource_(ObjectIdMapper
                            .getVOResourceId(options.getScopeFolderId()));
                    String folderPath = scopeFolder.getFullPath();
                    // quotes in the path are doubled for the SQL literal
                    resourceCriteria.addCondition(Resource_.FULL_PATH,
                            "like", "'" + String.valueOf(folderPath).replace("'", "''") + "%'");
                } catch (ResourceNotFoundException nre) {
                    // ignore no folder found by id
                }
            } else
                resourceCriteria.addCondition(Resource_.PARENT_FOLDER_ID,
                        "=",
                        String.valueOf(options.getScopeFolderId().getId()));
        }

        // scope asset type
        if ((options instanceof InternalFindOptions)
                && (((InternalFindOptions) options).getScopeAssetTypeId() != null)) {
            AssetTypeId assetTypeId = ((InternalFindOptions) options)
                    .getScopeAssetTypeId();
            resourceCriteria.addCondition(Resource_.ASSET_TYPE_ID,
                    "=", String.valueOf(assetTypeId.getId()));
        }

        // conditions
        List conditions = options.getConditions();
        // 2 = OR
        if (options.getAndOr() == 2 && conditions.size() > 0) {
            // With OR the option conditions are wrapped in their own block. Resetting the flag to
            // "and" afterwards keeps the type, folder and property conditions joined by AND.
            resourceCriteria.openBlock();
            resourceCriteria.setAndOrFlag("or");
        }
        translateConditionsToPOCriteria(conditions, resourceCriteria);

        if (options.getAndOr() == 2 && conditions.size() > 0) {
            resourceCriteria.closeBlock();
            resourceCriteria.setAndOrFlag("and");
        }

        if(options.getPropertyConditions() != null && options.getPropertyConditions().size() > 0) {
            // The property sub-select joins its conditions as the options do. It restricts
            // matches by latest version id.
            String filterSQL = ResourcePropertyUtil.buildCustomPropSearchSQL( options.getPropertyConditions(), options.getAndOr() == 2 ? "or" : "and");
            resourceCriteria.addCondition(Resource_.LATEST_VERSION,"in", "(" + filterSQL + ")");
        }

        filter.setFilter(resourceCriteria);

        // order by
        Criteria sortOrder = new Criteria();
        List sortOrders = options.getSortOrders();
        for (int i = 0; i < sortOrders.size(); i++) {
            Object[] order = (Object[]) sortOrders.get(i);
            String poAttrName = mapResourcePOAttribute((String) order[0]);

            String ascDesc = "asc";
            // 2 = descending
            if ((Integer) order[1] == 2)
                ascDesc = "desc";
            sortOrder.setOrderBy(poAttrName, ascDesc);
        }
        if (sortOrders.size() == 0)
            sortOrder.setOrderBy(Resource_.NAME);
        // Resource id is always the last sort key, so rows that tie on the earlier keys still come
        // back in a fixed order. Name is the default first key when no sort order is given.
        sortOrder.setOrderBy(Resource_.RESOURCE_ID);

        filter.setSortOrder(sortOrder);
        filter.setNonRT(true); //search old resource table
        filter.setUseRLSCheck(options.isUseRLSCheck());

    }

    /**
     * Appends each SDK condition to the Criteria, recursing into groups. A group's own AND/OR
     * applies only inside its block, and the caller's flag is restored once the block is closed.
     */
    public void translateConditionsToPOCriteria(List conditions,
            Criteria resourceCriteria) {
        for (int i = 0; i < conditions.size(); i++) {
            Condition cond = (Condition) conditions.get(i);
            if (cond instanceof ConditionGroup) {
                ConditionGroup cg = (ConditionGroup) cond;
                String curLogOp = resourceCriteria.getAndOrFlag();
                resourceCriteria.openBlock();
                if (cg.getAndOr() == 2) {
                    resourceCriteria.setAndOrFlag("or");
                } else
                    resourceCriteria.setAndOrFlag("and");
                translateConditionsToPOCriteria(cg.getConditions(),
                        resourceCriteria);
                resourceCriteria.closeBlock();
                resourceCriteria.setAndOrFlag(curLogOp);
            } else {
                String poAttrName = mapResourcePOAttribute((String) cond
                        .getAttribute());

                //handle case insensitive condition
                boolean compareCaseInsensitive = false;

                List values = new ArrayList();
                if (cond instanceof MultiValueCondition) {
                    MultiValueCondition mvCond = (MultiValueCondition) cond;
                    values = mvCond.getValues();
                    // enforce 'in' operator always
                    mvCond.setOperator(9);
                } else {
                    SimpleCondition sc = (SimpleCondition) cond;
                    Object v = sc.getValue().getObjectValue();
                    if (v != null) {
                        // Case-insensitive comparison is honoured only for name, description and
                        // fullPath, and only when a value is present.
                        compareCaseInsensitive = (sc.getCompareAsCaseInsensitive()) &&
                        ((poAttrName.equals("name")) || (poAttrName.equals("description"))|| (poAttrName.equals("fullPath")));
                        values.add(v);
                    }
                }

                //If the property has no value, don't add it to the criteria
                if (values.size() == 0)
                    continue;
                // Simple conditions with a null value were skipped above, so every condition
                // reaching here has at least one value.
                String operator = Sdk2PersistenceHelperUtil
                        .mapToPersistenceObjectOperator(cond.getOperator());

                // build the value
                StringBuilder value = new StringBuilder();
                for (Object v : values) {
                    // SDK object ids are converted to repository resource ids so they compare
                    // against id columns.
                    if (v instanceof ObjectId) {
                        v = ObjectIdMapper.getVOResourceId((ObjectId) v); // to be able to form
                         // a query on
                        // resourceId
                    }
                    if (value.length() > 0)
                        value.append(", ");
                    value.append(PersistenceUtil.getDataTypeUtil()
                            .objectToWhereClauseValue(v));
                }
                // 9 = 'in' operator
                if (cond.getOperator() == 9) {
                    // For "in" the joined values are parenthesised. Values 3 and 4 give "(3, 4)".
                    value.insert(0, "(");
                    value.append(")");
                }

                com.prilaro.aurora.service.persistence.Condition logicalCondition = new com.prilaro.aurora.service.persistence.Condition(
                        poAttrName, operator, value.toString(), compareCaseInsensitive);
                logicalCondition.setNot(cond.getNot());
                resourceCriteria.addCondition(logicalCondition);
            }
        }
    }

    /**
     * Prepares a hierarchical (RT) search. Content type criteria and the scope folder path are
     * added to the options first, because the SQL pieces generated from the options are read only
     * at the end.
     */
    private void processFindResourceOptions(HierFindResourceOptions options,
            ResourceSearchFilter filter) throws Exception {
        // auto add content type criteria based on return type
        if (options.getCriteria(options.getReturnType()) == null) {
            options
                    .addCriteria(new ContentTypeCriteria(options.getReturnType()));
        }

        // auto add content type criteria based on scope resource
        AssetTypeId scopeResourceAssetTypeId = null;
        if (options.getScopeResourceId() != null) {
            if (options.getScopeType() == null) {
                // With a label the scope resource is read from the snapshot table rather than the
                // live one.
                if (options.getLabelId() != null)
                    //snapshot
                {
                    String snapshotName = getResourceSnapshotName(ObjectIdMapper
                            .getVOLabelId(options.getLabelId()));
                    ResourceSummaryVO summary = getResourceSummaryByLabel(ObjectIdMapper
                            .getVOResourceId(options.getScopeResourceId()), snapshotName);
                    scopeResourceAssetTypeId = summary.getAssetTypeId();
                } else {
                    Resource_ scopeResource = null;

                    try {
                        scopeResource = (Resource_) pm.getObject(Resource_.class.getSimpleName(), options.getScopeResourceId());
                    } catch( PersistentObjectNotFoundException ponfe) {
                        HashMap hm = new HashMap();
                        hm.put(Resource_.RESOURCE_ID, options.getScopeResourceId());
                        hm.put(Resource_.IS_DELETED, options.getScopeResourceId());
                        scopeResource = (Resource_) pm.getObject(Resource_.class.getSimpleName(), hm);
                    }

                    if (scopeResource != null)
                        scopeResourceAssetTypeId = scopeResource
                                .getAssetTypeId();
                }
            } else
                scopeResourceAssetTypeId = new AssetTypeId(options
                        .getScopeType().getId());

            // The scope resource's asset type gets a content type criteria too, unless one already
            // exists.
            if (options.getCriteria(scopeResourceAssetTypeId) == null) {
                options.addCriteria(new ContentTypeCriteria(
                        scopeResourceAssetTypeId));
            }
        }
        if (options.getScopeFolderId() != null) {
            // The scope folder path is taken from the snapshot when a label is given, otherwise
            // from the live folder. It is left unset when the folder is not found.
            if (options.getLabelId() != null) {
                String snapshotName = getResourceSnapshotName(ObjectIdMapper
                        .getVOLabelId(options.getLabelId()));
                ResourceSummaryVO res = getResourceSummaryByLabel(ObjectIdMapper
                        .getVOResourceId(options.getScopeFolderId()), snapshotName);
                if (res != null)
                    options.setScopeFolderPath(res.getFullPath());
            } else {
                Resource_ res = getResource_(ObjectIdMapper
                        .getVOResourceId(options.getScopeFolderId()));
                if (res != null)
                    options.setScopeFolderPath(res.getFullPath());
            }
        }

        // get sql building blocks
        Map filterDetails = RTSqlGenerator.getRTFilterDetails(options);

        // store sql building blocks for later Resource Manager use
        filter.setIsScoped(options.getScopeResourceIds() != null); // scoped
        // search
        // or not
        filter
                .setBaseTableName((String) filterDetails.get("rt_base_table")); // from
        // table
        filter.setBaseJoinTableNames((String) filterDetails.get("rt_join_tables")); // join
        // clause
        filter.setBaseResourceIdColumn((String) filterDetails
                .get("rt_base_resource_id")); // from table
        // resource_id
        // column
        filter.setBaseFolderIdColumn((String) filterDetails
                .get("rt_base_folder_id")); // from table
        // parent_folder_id
        // column
        filter.setBaseRPFilter((String) filterDetails.get("rt_base_rp_filter")); // where
        // clause
        filter
                .setFilter(filterDetails.get("rt_filter"));
        filter.setSortOrder(filterDetails.get("rt_sort_order"));
        filter.setGroupBy((String) filterDetails.get("rt_group_by"));

        filter.setAdditionalSortTables((String) filterDetails
                .get("rt_enum_val_tables")); // join for sorting on enum value
        filter.setAdditionalSortJoins((String) filterDetails
                .get("rt_enum_val_joins")); // join for sorting on enum value
    }


    /**
     * Applies the options shared by both search styles: ACL check, paging, row range, parent info
     * and snapshot tables.
     */
    private void processFindResourceCommonOptions(ResourceSearchFilter filter,
            IFindResourceOptions options) throws Exception {
        // ACL filtering is applied only for a positive access mask, checked against the token's
        // actor.
        if (options.getCheckAclFor() > 0) {
            filter.setActorId(token.getActorId());
            filter.setAccessMask(options.getCheckAclFor());
        }

        if (options.getIsPagingOn()) {
            filter.setIsPagingEnabled(true);
        }

        filter.setStartRow(options.getReturnStartRow());
        filter.setLastRow(options.getReturnLastRow());

        filter.setIncludeParentInfo(options.getIncludeParentInfo());
        if (filter.getIncludeParentInfo() > 0) {
            // Returning parent info can repeat a resource under several parents, so duplicates
            // must not be removed.
            filter.setAllowDuplicates(true); // if also return parent, then
            // must also return duplicates
        }

        filter.setRetrieveBoundaryIds(options.getIncludeFirstLastIds());

        // if relative to a label/snapshot
        if (options.getLabelId() != null) {
            String snapshotName = getResourceSnapshotName(ObjectIdMapper
                    .getVOLabelId(options.getLabelId()));
            // Under a label both the resource table and the relationship alias are switched to the
            // snapshot names, so the whole query reads the same snapshot.
            filter.setResourcesTableName(snapshotName);

            String assoSnapshotName = getSnapshotName(ObjectIdMapper
                    .getVOLabelId(options.getLabelId()), "RESRELATIONSHIPS");
            filter.setAssociationAlias(assoSnapshotName);
        }
    }





	/**
	 * Maps a value-object attribute name to its Resource_ column. Matching is exact and
	 * case-sensitive, an unknown name yields null, and a null name throws NullPointerException.
	 * Several names map to differently named columns, for example fileTypeId to CONTENT_TYPE_ID,
	 * contentTypeId to ASSET_TYPE_ID and versionId to LATEST_VERSION.
	 */
	public static String mapResourcePOAttribute(String attrName)
	{
		String columnName = null;

		if (attrName.equals("resourceId"))
			columnName = Resource_.RESOURCE_ID;
		else if (attrName.equals("name"))
			columnName = Resource_.NAME;
		else if (attrName.equals("description"))
			columnName = Resource_.DESCRIPTION;
		else if (attrName.equals("resourceTypeId"))
			columnName = Resource_.RESOURCE_TYPE;
		else if (attrName.equals("subResourceTypeId"))
			columnName = Resource_.SUB_RESOURCE_TYPE;
		else if (attrName.equals("storageServerId"))
			columnName = Resource_.STORAGE_SERVER_ID;
		else if (attrName.equals("parentFolderId"))
			columnName = Resource_.PARENT_FOLDER_ID;
		else if (attrName.equals("fullPath"))
			columnName = Resource_.FULL_PATH;
		else if (attrName.equals("isMultiVersionable"))
			columnName = Resource_.IS_MULTI_VERSIONABLE;
		else if (attrName.equals("contentLanguage"))
			columnName = Resource_.CONTENT_LANGUAGE;
		else if (attrName.equals("fileTypeId"))
			columnName = Resource_.CONTENT_TYPE_ID;
		else if (attrName.equals("contentTypeId"))
			columnName = Resource_.ASSET_TYPE_ID;
		else if (attrName.equals("sourceResourceId"))
			columnName = Resource_.MASTER_RESOURCE_ID;
		else if (attrName.equals("creator"))
			columnName = Resource_.CREATOR;
		else if (attrName.equals("creationDate"))
			columnName = Resource_.CREATION_DATE;
		else if (attrName.equals("checkedOut"))
			columnName = Resource_.CHECKED_OUT;
		else if (attrName.equals("checkedOutBy"))
			columnName = Resource_.CHECKED_OUT_BY;
		else if (attrName.equals("checkedOutDate"))
			columnName = Resource_.CHECKED_OUT_DATE;
		else if (attrName.equals("versionId"))
			columnName = Resource_.LATEST_VERSION;
		else if (attrName.equals("contentLength"))
			columnName = Resource_.CONTENT_LENGTH;
		else if (attrName.equals("visibilityType"))
			columnName = Resource_.VISIBILITY_TYPE;
		else if (attrName.equals("modifiedById"))
			columnName = Resource_.CHECKED_IN_BY;
		else if (attrName.equals("modifiedDate"))
			columnName = Resource_.CHECKED_IN_DATE;
		else if (attrName.equals("isAclInherited"))
			columnName = Resource_.ACL_INHERITED;

		return columnName;
	}



	public ArrayList list(ResourceId folderId, ListOptions listOptions) throws ResourceNotFoundException,
			RepositoryServiceException
	{
		try
		{
			// A null options object means defaults.
			if (listOptions == null)
			{
				listOptions = new ListOptions();
			}
			String aliasName = getResourceSnapshotName(listOptions.getLabelId());
			// Existence is checked in the snapshot chosen by the label, not in the live tree.
			if (!existInSnapshot(folderId, aliasName))
			{
				throw new ResourceNotFoundException(ResourceNotFoundException.FOLDER_NOT_FOUND, (Throwable) null, folderId);
			}

			// retrieve all resources, folders and view in folder
			Criteria criteria = new Criteria();
			criteria.addCondition(Resource_.PARENT_FOLDER_ID, "=", String.valueOf(folderId.getId()));
			// Only resources with a check-in date are listed.
			criteria.addCondition(Resource_.CHECKED_IN_DATE, "is not", null);
			// The base order is resource type descending; the caller's options are applied after
			// it.
			criteria.setOrderBy(Resource_.RESOURCE_TYPE, "desc");

			translateListOptions(criteria, listOptions);
			ResourceSnpFilter filter = new ResourceSnpFilter("resourcesfromsnapshot", aliasName);
			filter.setCriteria(criteria);


			ArrayList al = pm.queryFiltered("Resource_", filter);
			// convert resources to resource summary vo and append to the
			// list
			ArrayList list = new ArrayList();
			for (int i = 0; i < al.size(); i++)
			{
				Resource_ r = (Resource_) al.get(i);
				ResourceSummaryVO vo = getValueObject(r, true);
				list.add(vo);
			}

			return list;
		}
		catch (ResourceNotFoundException rnfe)
		{
			// Rethrown as is so a missing folder is not reported as a general failure.
			throw rnfe;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve folder list.", e);
		}
	}



	public ArrayList listAccessible(ResourceId folderId, ActorId actorId) throws ResourceNotFoundException,
			RepositoryServiceException
	{
		try
		{
			if (!exists(folderId))
			{
				throw new ResourceNotFoundException(ResourceNotFoundException.FOLDER_NOT_FOUND, (Throwable) null, folderId);
			}
			FolderListOptions folderOptions = new FolderListOptions();
			folderOptions.setCheckAclFor(1);
			folderOptions.setIncludeAll(); // return both resources and subfolders
			folderOptions.setIncludeLocks(false); // don't need locks
			folderOptions.setIncludeCustomProperties(false); // don't need custom properties
			folderOptions.setIncludeVersion(false);
			folderOptions.setIncludeCustomProperties(false);
			List resources = (ArrayList) listFolder(folderId, folderOptions); // get the list

			// List holds com.prilaro.sdk.repository ResourceSummary objects, convert
			// to a ResourceSummaryVO list
			ArrayList list = new ArrayList();
			for (int i = 0; i < resources.size(); i++)
			{
				ResourceSummary r = (ResourceSummary) resources.get(i);
				list.add(RepositoryVOMapper.getResourceSummaryVO(r));
			}
			return list;
		}
		catch (ResourceNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve folder list.", e);
		}
	}



	public ArrayList listLatestVersion(ResourceId folderId, String resourceAlias, LabelId labelId) throws ResourceNotFoundException,
			RepositoryServiceException
	{
		try
		{
			// Without a label the folder must exist in the live tree; with one, it must exist in
			// the snapshot named by resourceAlias.
			if (labelId == null && !exists(folderId))
			{
				throw new ResourceNotFoundException(ResourceNotFoundException.FOLDER_NOT_FOUND, (Throwable) null, folderId);
			}
			if (labelId != null && !existInSnapshot(folderId, resourceAlias))
			{
				throw new ResourceNotFoundException(ResourceNotFoundException.FOLDER_NOT_FOUND, (Throwable) null, folderId);
			}
			FolderListOptions folderOptions = new FolderListOptions();
			folderOptions.setCheckAclFor(1);
			folderOptions.setLabelId(labelId);
			folderOptions.setIncludeCustomProperties(true);
			folderOptions.setIncludeVersion(true);
			folderOptions.setIncludeAll();

			// Locks are included only when no snapshot alias is given.
			if (resourceAlias == null)
			{
				folderOptions.setIncludeLocks(true);
			}

			List resources = listFolder(folderId, folderOptions); // get the list

			// List holds com.prilaro.sdk.repository Resource objects, convert
			// to a ResourceDetailVO list
			ArrayList list = new ArrayList();
			for (int i = 0; i < resources.size(); i++)
			{
				Resource r = (Resource) resources.get(i);
				list.add(RepositoryVOMapper.getResourceDetailVO(r));
			}
			return list;
		}
		catch (ResourceNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve folder list.", e);
		}
	}



	public ArrayList listAccessibleLatestVersion(ResourceId folderId, ActorId actorId) throws ResourceNotFoundException,
			RepositoryServiceException
	{
		try
		{
			if (!exists(folderId))
			{
				throw new ResourceNotFoundException(ResourceNotFoundException.FOLDER_NOT_FOUND, (Throwable) null, folderId);
			}
			FolderListOptions folderOptions = new FolderListOptions();
			folderOptions.setCheckAclFor(1);
			folderOptions.setIncludeCustomProperties(true);
			folderOptions.setIncludeVersion(true);
			folderOptions.setIncludeLocks(false);

			List resources = listFolder(folderId, folderOptions); // get the list

			// List holds com.prilaro.sdk.repository Resource objects, convert
			// to a ResourceDetailVO list
			ArrayList list = new ArrayList();
			for (int i = 0; i < resources.size(); i++)
			{
				Resource r = (Resource) resources.get(i);
				list.add(RepositoryVOMapper.getResourceDetailVO(r));
			}
			return list;
		}
		catch (ResourceNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve folder list.", e);
		}
	}



	public ArrayList listAccessibleLatestVersion(ResourceId folderId, LabelId labelId) throws ResourceNotFoundException,
			RepositoryServiceException
	{
		try
		{
			// There is no existence check here. A missing folder or any other failure surfaces as
			// RepositoryServiceException, not ResourceNotFoundException.
			FolderListOptions folderOptions = new FolderListOptions();
			folderOptions.setCheckAclFor(1);
			folderOptions.setLabelId(labelId);
			folderOptions.setIncludeCustomProperties(true);
			folderOptions.setIncludeVersion(true);
			folderOptions.setIncludeLocks(false);

			List resources = listFolder(folderId, folderOptions); // get the list

			// List holds com.prilaro.sdk.repository Resource objects, convert
			// to a ResourceDetailVO list
			ArrayList list = new ArrayList();
			for (int i = 0; i < resources.size(); i++)
			{
				Resource r = (Resource) resources.get(i);
				list.add(RepositoryVOMapper.getResourceDetailVO(r));
			}
			return list;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve folder list.", e);
		}
	}



	public ArrayList listCheckedOut(ListOptions listOptions) throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.addCondition(Resource_.CHECKED_OUT, "=", "1");
			// Limited to resources checked out by the token's actor, so the token must carry an
			// actor id.
			criteria.addCondition(Resource_.CHECKED_OUT_BY, "=", String.valueOf(token.getActorId().getId()));

			translateListOptions(criteria, listOptions);

			ArrayList al = pm.query("Resource_", criteria);
			// convert resources to resource summary vo and append to the
			// list
			ArrayList list = new ArrayList();
			for (int i = 0; i < al.size(); i++)
			{
				Resource_ r = (Resource_) al.get(i);
				ResourceSummaryVO vo = getValueObject(r, true);
				list.add(vo);
			}

			return list;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve checked out list.", e);
		}
	}



	public ArrayList listRenditions(ResourceId resourceId, ListOptions options) throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.addCondition(Resource_.SUB_RESOURCE_TYPE, "=", String.valueOf(Resource_.RENDITION_RESOURCE));
			criteria.addCondition(Resource_.MASTER_RESOURCE_ID, "=", String.valueOf(resourceId.getId()));

			translateListOptions(criteria, options);
			ArrayList al = pm.query("Resource_", criteria);
			// convert resources to resource summary vo and append to the
			// list
			ArrayList list = new ArrayList();
			for (int i = 0; i < al.size(); i++)
			{
				Resource_ r = (Resource_) al.get(i);
				ResourceSummaryVO vo = getValueObject(r, false);
				list.add(vo);
			}

			return list;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve rendition list.", e);
		}
	}



	public ArrayList listRenditions(ResourceId resourceId, VersionId versionId, ListOptions options) throws RepositoryServiceException
	{
		try
		{

			Criteria criteria = new Criteria();
			criteria.addCondition(Resource_.SUB_RESOURCE_TYPE, "=", String.valueOf(Resource_.RENDITION_RESOURCE));
			criteria.addCondition(Resource_.MASTER_RESOURCE_ID, "=", String.valueOf(resourceId.getId()));

			translateListOptions(criteria, options);

			ArrayList al = pm.query("Resource_", criteria);
			// convert resources to resource summary vo and append to the
			// list
			ArrayList list = new ArrayList();
			for (int i = 0; i < al.size(); i++)
			{
				Resource_ r = (Resource_) al.get(i);
				// A rendition with no version for the given master version is logged and skipped,
				// so the result can be shorter than the query result.
				try
				{
					HashMap hm = new HashMap();
					hm.put("resourceId", r.getResourceId());
					hm.put("masterVersionId", versionId);

					ResourceVersion_ v = (ResourceVersion_) pm.getObject("ResourceVersion_", hm);

					ResourceSummaryVO vo = getValueObject(r, v, false);
					list.add(vo);
				}
				catch (Exception e1)
				{
					logger.error("The following exception occurred: ", e1);
				}
			}

			return list;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve rendition list.", e);
		}
	}



	/**
	 * Persistence exceptions propagate unwrapped here, unlike in the listing methods.
	 */
	public ResourceSummaryVO getDeletedResourceSummary(ResourceId resourceId) throws PersistentObjectNotFoundException,
			UndefinedORMapException, UndefinedQueryException, GetObjectFailedException
	{
		HashMap hm = new HashMap();
		hm.put(Resource_.RESOURCE_ID, resourceId);
		hm.put(Resource_.IS_DELETED, resourceId);

		Resource_ r = (Resource_) pm.getObject("Resource_", hm);

		return getValueObject(r, false);
	}



	public ResourceNodeSummaryVO getNodeSummary(SetId setId, ResourceId resourceId, int level) throws RepositoryServiceException
	{
		try
		{
			if (level == 1)
			{
				// Level 1 reads only direct relations. Rows where the resource is the parent give
				// its children, and rows where it is the child give its parents. With no rows the
				// summary holds only the id, with no name or path.
				Criteria c = new Criteria();
				c.addCondition("parentId", "=", String.valueOf(resourceId.getId()));
				c.addCondition("or", "childId", "=", String.valueOf(resourceId.getId()));
				c.setOrderBy("parentId");
				ArrayList results = pm.query("ResourceNode_", c);

				ResourceNodeSummaryVO summary = new ResourceNodeSummaryVO(resourceId, null);
				for (int i = 0; i < results.size(); i++)
				{
					ResourceNode_ node = (ResourceNode_) results.get(i);

					// Name and path come from the first row in parentId order, so they reflect
					// whichever relation sorts first.
					if (i == 0)
					{
						// set name, parentFolderId and full path
						summary.setName(node.getName());
						summary.setParentFolderId(node.getParentFolderId());
						summary.setFullPath(node.getFullPath());
					}

					// Rows without a parent add neither a child nor a parent.
					if (node.getParentId() != null)
					{

						// if this rel == this summary, set children
						if (node.getParentId().getId() == resourceId.getId())
						{
							summary.addChild(new ResourceNodeSummaryVO(node.getChildId(), null));
						}

						// otherwise, if this summary is the child, set the parent
						else
						{
							if (node.getChildId().getId() == resourceId.getId())
								summary.addParent(node.getParentId());
						}
					}
				}

				return summary;
			}

			// 1. filter configuration children down
			Filter filter = new SetFilter("getResourceNodesDown", setId, resourceId);
			ArrayList results = pm.queryFiltered("ResourceNode_", filter);

			java.util.HashMap hm = new java.util.HashMap();

			// 2. loop though filter results
			for (int i = 0; i < results.size(); i++)
			{
				ResourceNode_ node = (ResourceNode_) results.get(i);

				// a. get child from hashmap. If null create and set
				ResourceNodeSummaryVO child = (ResourceNodeSummaryVO) hm.get(node.getChildId());
				if (child == null)
				{
					child = new ResourceNodeSummaryVO(node.getChildId(), node.getChildContentTypeId());

					hm.put(node.getChildId(), child);
				}

				child.setName(node.getName());
				child.setParentFolderId(node.getParentFolderId());
				child.setFullPath(node.getFullPath());
				if (node.getParentId() != null)
					child.addParent(node.getParentId());

				// b. attach child to its parent from the hashmap. If null, do nothing
				if (node.getParentId() != null)
				{
					ResourceNodeSummaryVO parent = (ResourceNodeSummaryVO) hm.get(node.getParentId());
					if (parent != null)
						parent.addChild(child);
				}
			}

			// 3. get root from hashmap
			ResourceNodeSummaryVO summary = (ResourceNodeSummaryVO) hm.get(resourceId);

			// 4. create an empty root if none was found
			if (summary == null)
				summary = new ResourceNodeSummaryVO(resourceId, null);

			return summary;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("getNodeSummary() error: ", e);
		}


	}



	public ResourceNode getNodes(com.prilaro.sdk.repository.SetId sdkSetId,
			com.prilaro.sdk.repository.ResourceId sdkParentId, int level, NodeListOptions options) throws MaxSizeLimitExceededException,
			RepositoryServiceException
	{
		SetId setId = ObjectIdMapper.getVOSetId(sdkSetId);

		// NodeListOptions object is used for paging, filtering nodes,
		if (options == null)
		{
			options = new NodeListOptions();
			options.setIncludeCustomProperties(false);
		}

		// Levels without their own options are ordered by name.
		if (options.getDefaultLevelOptions() == null)
		{
			// set the levelOptions requested.
			LevelOptions levelOptions = new LevelOptions();
			levelOptions.addOrderBy(null, "_System_.name");
			options.setDefaultLevelOptions(levelOptions);
		}

		int pagingMode = options.getPagingMode();

		// The parent is the single root, so only the first returned node is used.
		ArrayList rootIds = new ArrayList();
		rootIds.add(sdkParentId);
		options.setRootNodeIds(rootIds);

		// Get association using the AssociationManager
		AssociationManager assoMgr = new AssociationManager(token);

		try
		{
			ArrayList list = assoMgr.executeListNodesRootNodes(setId, level, options);

			if (list.size() > 0)
			{
				ResourceNode node = (ResourceNode) list.get(0);

				// Per-type paging is applied only in paging mode 3; other modes return the node as
				// the association query built it.
				if (pagingMode == 3)
				{
					doPaging(node, options);
				}
				return node;
			}
			else
			{
				try
				{
					// no associations found: build a node for the parent resource itself

					ResourceId parentId = ObjectIdMapper.getVOResourceId(sdkParentId);
					LatestResourceVersion_ lrv = null;
					// Without a label the current latest version is used; with one, the version
					// recorded in that label's snapshots.
					if (options.getLabelId() == null)
					{
						// get the latest resource version
						lrv = (LatestResourceVersion_) pm.getObject("LatestResourceVersion_", parentId);
					}
					else
					{
						LabelId labelId = ObjectIdMapper.getVOLabelId(options.getLabelId());

						String resAlias = getSnapshotName(labelId, "RESOURCES");
						String verAlias = getSnapshotName(labelId, "VERSIONS");

						// get resource version based on labelId
						ResourceVersionFilter filter = new ResourceVersionFilter();
						filter.setFilterName("getLabeledResourceVersion");
						filter.setResAliasName(resAlias);
						filter.setVerAliasName(verAlias);
						filter.setResourceId(parentId);

						List l = pm.queryFiltered("LatestResourceVersion_", filter);
						// An empty labelled result is turned into not-found so it takes the same
						// silent path and the method returns null.
						if (l.size() == 0)
							throw new PersistentObjectNotFoundException();
						else
							lrv = (LatestResourceVersion_) l.get(0);
					}
					Resource_ lr = lrv.getResource();
					ResourceVersion_ lv = lrv.getVersion();

					return createResourceNode_(sdkSetId, sdkParentId, lr, lv, options.isIncludeCustomProperties(), options.showLocks());
				}
				catch (PersistentObjectNotFoundException pe)
				{ }
			}

		}
		catch (MaxSizeLimitExceededException e)
		{
			// Size-limit and service exceptions pass through unchanged; all others are wrapped.
			throw e;
		}
		catch (RepositoryServiceException e2)
		{
			throw e2;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve nodes.", e);
		}

		// Reached only when no association was found and the parent has no version, latest or
		// labelled; callers must handle null.
		return null;

	}



	/**
	 * Pages the associations of the given node per object type and association direction,
	 * as configured in the node list options.
	 *
	 * @param parentNode
	 * @param options
	 */
	private void doPaging(ResourceNode parentNode, NodeListOptions options)
	{

		ArrayList associations = parentNode.getAssociations();
		int numAssociations = associations.size();
		// Paging options are looked up per type and per direction, so one type can page
		// differently top-down and bottom-up.
		int associationType = options.isTopDown() ? 1 : 2;

		Map<String, List<ResourceNode>> workMap = new HashMap<String, List<ResourceNode>>();

		for (int i = 0; i < numAssociations; i++)
		{
			ResourceNode node = (ResourceNode) associations.get(i);
			com.prilaro.sdk.repository.Resource resource = node.getResource();

			ContentTypeId contentTypeId = resource.getContentTypeId();

			ObjectTypePagingOptions objOptions = options.getObjectTypePagingOptions(contentTypeId, associationType);
			if (objOptions != null)
			{
				// keep at most the nodes up to the end of the requested page
				int maxListSize = objOptions.getPageNumber() * objOptions.getPageSize();

				List<ResourceNode> objectTypeList = workMap.get(NodeListOptions.getPagingKey(contentTypeId, associationType));
				if (objectTypeList == null)
				{
					objectTypeList = new ArrayList<ResourceNode>(maxListSize);
					workMap.put(NodeListOptions.getPagingKey(contentTypeId, associationType), objectTypeList);
				}

				// increment the total count
				int total = objOptions.getTotalRecordCount();
				total++;
				objOptions.setTotalRecordCount(total);

				if (objectTypeList.size() < maxListSize)
				{
					objectTypeList.add(node);
				}
			}
		}

		// Only associations whose type and direction have paging options reach the result; all
		// others are dropped from the node. Groups come out in HashMap key order, not in the
		// original association order.
		Set<String> keys = workMap.keySet();

		ArrayList<ResourceNode> rtnAssociations = new ArrayList<ResourceNode>();
		// loop through all keys in the workMap. If we have more nodes than
		// allowed, prune down.
		// if not, just add the associations...this may be an empty list.
		for (String key : keys)
		{
			List<ResourceNode> objectTypeList = workMap.get(key);
			ObjectTypePagingOptions objOptions = options.getObjectTypePagingOptions(key);
			if (objectTypeList.size() > objOptions.getPageSize())
			{

				// These bounds pick the requested page out of the kept prefix. For example, page 3
				// of size 10 with 25 matching nodes gives beginIndex 20 and endIndex min(30, 25) =
				// 25.
				int beginIndex = objOptions.getPageNumber() * objOptions.getPageSize() - objOptions.getPageSize();
				int endIndex = Math.min(objOptions.getPageNumber() * objOptions.getPageSize(), objOptions.getTotalRecordCount());

				rtnAssociations.addAll(objectTypeList.subList(beginIndex, endIndex));
			}
			else
			{
				// A list no longer than one page is returned whole.
				rtnAssociations.addAll(objectTypeList);
			}

		}

		// The options carry the updated total counts back with the node.
		parentNode.setAssociations(rtnAssociations);
		parentNode.setNodeListOptions(options);
	}

    
    
    /**
     * Retrieves the resources of the resource set that match the search criteria of the options.
     * The results will be list of Resource objects which is a flat list and will not have hierarchy information.
     * If a parent is given, only the matching resources found below that parent are returned.
     * 
     * @param sdkSetId The resource set Id that owns the resources.
     * @param sdkParentId Optionally specify a parent resource to narrow the search within a resource set and a tree. 
     * @param childAssetTypeId The asset type to search for.
     * @param level The level used to retrieve the nodes below the parent.
     * @param opt The options holding the search criteria.
     * @return List of Resource objects.
     * @throws MaxSizeLimitExceededException
     */
    public List getResourcesWithSearch(com.prilaro.sdk.repository.SetId sdkSetId, com.prilaro.sdk.repository.ResourceId sdkParentId, 
    		AssetTypeId childAssetTypeId, int level, NodeListOptions opt)
    throws MaxSizeLimitExceededException, RepositoryServiceException
    {
		// Any exception from the steps below, checked or not, leaves wrapped in a
		// RepositoryServiceException.
		try {
			com.prilaro.sdk.search.Criteria baseCrit = opt.getBaseCriteria();
			ArrayList conditions = baseCrit.getConditions();
			
			// call to internal api
			InternalFindOptions findListOptions = new InternalFindOptions();
			// An empty condition list is not passed on, leaving the find options' default
			// conditions.
			if(conditions.size() > 0)
				findListOptions.setConditions(conditions);
			if(baseCrit instanceof AdvancedSearchCriteria)
			    findListOptions.setPropertyConditions(((AdvancedSearchCriteria)baseCrit).getPropertyConditions());
			
			// A flag of 1 joins conditions with AND; any other value joins them with OR.
			if(baseCrit.getAndOrFlag() == 1)
				findListOptions.setAnd();
			else
				findListOptions.setOr();
			
			findListOptions.setScopeAssetTypeId(childAssetTypeId);
			findListOptions.setIncludeVersion(true);
			findListOptions.setIncludeCustomProperties(opt.isIncludeCustomProperties());
			// -1 is passed only when the options turn the ACL check off; otherwise the find
			// options keep their own setting.
			if(!opt.isDoAclCheck())
			   findListOptions.setCheckAclFor(-1);
			List foundResources = findResources(findListOptions);
		    //end of call to api
		    if(sdkParentId == null)
		    	return foundResources;
		    
		    // A null parent node leaves childNodes empty, so the filtered result is empty.
		    ResourceNode parentNode = getNodes(sdkSetId, sdkParentId, level, opt);
		    ArrayList childNodes = new ArrayList();
		    if (parentNode != null){
		        parentNode.flattenNodes(childNodes);
		    }

		    ResourceNode resourceNode = null;
		    com.prilaro.sdk.repository.ResourceId resourceId = null;
		    
		    //fill resourceIdList with resourceIds from foundResources
		    ArrayList<com.prilaro.sdk.repository.ResourceId> resourceIdList 
		    			= new ArrayList<com.prilaro.sdk.repository.ResourceId>();
		    int foundSize = foundResources.size();
		    for(int j=0; j<foundSize; j++) {
		    	Resource resource = (Resource) foundResources.get(j);
		    	resourceIdList.add(resource.getResourceId());
		    }
		    
		    // keep only the child nodes that were found by the search
		    ArrayList filteredList = new ArrayList();
		    // With no search hits the result is empty whatever the parent holds; the returned list
		    // follows the order of the flattened child nodes.
		    if(resourceIdList.size() > 0) {
		    	int numberOfChildNodes = childNodes.size(); 
		    	for(int i=0; i<numberOfChildNodes; i++) {
		    		resourceNode = (ResourceNode) childNodes.get(i);
				    resourceId = resourceNode.getResourceId();
		    	    // contains on an ArrayList scans the list, so this loop costs children times
		    	    // hits.
		    	    if(resourceIdList.contains(resourceId)) 
		    	    	filteredList.add(resourceNode.getResource());
		    	}
		    	
		    	return filteredList;
		    }
		    else 
		        return filteredList;
		    
		  }		  
		  catch(Exception exception)
		  {
		    throw new RepositoryServiceException(exception);
		  }
    }

    
    
	/**
	 * Returns ResourceNode objects rather than Resources; without a parent it lists nodes of the
	 * asset type from the set's roots and returns them unfiltered when the criteria carry no
	 * conditions.
	 */
	public List getResourceNodesWithSearch(com.prilaro.sdk.repository.SetId sdkSetId, com.prilaro.sdk.repository.ResourceId sdkParentId, 
			 AssetTypeId childAssetTypeId, int level, NodeListOptions opt)
	throws MaxSizeLimitExceededException, RepositoryServiceException
	{
	    try {
	    	boolean haveNoConditions = true;
	    	boolean haveNoPropConditions = true;
	    	com.prilaro.sdk.search.Criteria baseCrit = opt.getBaseCriteria();
	        
	        ArrayList conditions = baseCrit.getConditions();
	    	//find call
	    	InternalFindOptions findListOptions = new InternalFindOptions();
			if(conditions.size() > 0) {
			    haveNoConditions = false;
		    	findListOptions.setConditions(conditions);
			}
	        
			if(baseCrit instanceof AdvancedSearchCriteria) {
				haveNoPropConditions = false;
			    findListOptions.setPropertyConditions(((AdvancedSearchCriteria)baseCrit).getPropertyConditions());
			}
			
			if(baseCrit.getAndOrFlag() == 1)
				findListOptions.setAnd();
			else
				findListOptions.setOr();
			
			//first set up nodeListOptions and SearchCriteria
			NodeListOptions nodeListOptions = new NodeListOptions();
			SearchCriteria searchCriteria = new SearchCriteria();
			ArrayList cond = new ArrayList();
			searchCriteria.setConditions(cond);
			nodeListOptions.setBaseCriteria(searchCriteria);
			// Paging mode 2 makes listNodes call executeListNodesRootNodes instead of
			// executeListNodesWithSearch.
			nodeListOptions.setPagingMode(2);
			nodeListOptions.setIncludeCustomProperties(opt.isIncludeCustomProperties());
			nodeListOptions.setShowLocks(false);
			nodeListOptions.setPrefetchSize(1000);
			
			findListOptions.setScopeAssetTypeId(childAssetTypeId);
			findListOptions.setIncludeVersion(true);
			               
			//fill resourceNodeList from either root nodes or the children of selected node
			ArrayList resourceNodeList = new ArrayList();
			ResourceNode resNode = null;
			
			//create the hashmap to store resourceNodes and iterate it.
			HashMap allNodes = new HashMap();
			List filteredResourceNodeList = new ArrayList();
			if(sdkParentId == null) {
				// cond is the same list already set on searchCriteria, so this condition reaches
				// nodeListOptions without setting it again.
				SimpleCondition simpleCondition = new SimpleCondition("contentTypeId", 1, childAssetTypeId);
				cond.add(simpleCondition);
				
				resourceNodeList = listNodes(sdkSetId, level, nodeListOptions);
				// A null node list yields an empty list, not null.
				if(resourceNodeList == null) 
					return new ArrayList();
				// haveNoPropConditions turns false for any AdvancedSearchCriteria, even one with
				// no property conditions, so such criteria always go through the find below.
				if(haveNoConditions && haveNoPropConditions){
					return resourceNodeList;
				}
				
			}
			else {
				resourceNodeList = new ArrayList();
				resNode = getNodes(sdkSetId, sdkParentId, level, opt);
				if(resNode == null) 
					return new ArrayList();
				// With a parent, only the parent node's direct associations are candidates,
				// whatever level was requested.
				resourceNodeList = resNode.getAssociations();
			}
			
	        List resources = findResources(findListOptions);
	       
	        Resource resource = null;
			ResourceNode resourceNode = null;
			com.prilaro.sdk.repository.ResourceId resourceId = null;
			// Nodes are keyed by resource id; if an id appears twice, the later node replaces the
			// earlier.
			for(int i=0; i<resourceNodeList.size(); i++) {
				resourceNode = (ResourceNode) resourceNodeList.get(i);
				resource = resourceNode.getResource();
				resourceId = resource.getResourceId();
				allNodes.put(resourceId, resourceNode);
			}
			
			// Result order follows the search results; found resources with no matching node are
			// dropped.
			for(int j=0; j<resources.size(); j++) {
				resource = (Resource) resources.get(j);
				resourceId = resource.getResourceId();
				if(allNodes.containsKey(resourceId)) {
					filteredResourceNodeList.add(allNodes.get(resourceId));
				}
			}
			return filteredResourceNodeList;
		  }
		  catch (Exception exception)
		  {
		    throw new RepositoryServiceException(exception);
		  }
	}


	/**
	 * Without custom properties the node carries only the summary; version and bundles stay null.
	 * Creation and modification dates are set to the current time.
	 */
	private ResourceNode createResourceNode_(com.prilaro.sdk.repository.SetId sdkSetId, com.prilaro.sdk.repository.ResourceId sdkParentId,
											 Resource_ resource, ResourceVersion_ version, boolean isIncludeCustomProperties, boolean showLocks)throws Exception{
    	  //get properties;
    	  ResourceDetailVO detail = new ResourceDetailVO();
    	  if(isIncludeCustomProperties){
        	  ProfileManager profileMgr = new ProfileManager(token);
        	  ArrayList bundles = profileMgr.getProperties(resource.getResourceId(), version.getVersionId(), resource.getAssetTypeId(), null);
        	  detail.setSummary(getValueObject(resource, showLocks));
        	  detail.setVersion(getValueObject(version));
        	  detail.setBundle(bundles);
    	  }else{
        	  detail.setSummary(getValueObject(resource, showLocks));
        	  detail.setVersion(null);
        	  detail.setBundle(null);
    	  }

    	  Resource sdkResource = RepositoryVOMapper.getResource(detail, new ArrayList(), new HashMap());
    	  return RepositoryVOMapper.getResourceNode(sdkParentId, new Date(), new Date(), null, new Integer(0), sdkSetId, token.getLocaleId(), sdkResource);
   }

	
    
	/**
	 * Returns the resource nodes of the specified set that match the base criteria of the options.
	 * @param sdkSetId The parent resource set id.
	 * @param level The level of resources to retrieve.
	 * @param options The node list options; if they or their base criteria are null, an empty list is returned.
	 * @return ResourceNodes.
	 * @throws MaxSizeLimitExceededException
	 */
	public ArrayList listNodes(com.prilaro.sdk.repository.SetId sdkSetId, int level, NodeListOptions options)throws MaxSizeLimitExceededException, RepositoryServiceException{
		return listNodes(sdkSetId, level, options, 1);
	}

	
	public ArrayList listNodes(com.prilaro.sdk.repository.SetId sdkSetId, int level, NodeListOptions options, int entireSetCopy)
	throws MaxSizeLimitExceededException, RepositoryServiceException{
		
		ArrayList filteredList = new ArrayList();
		// Null options or null base criteria give an empty list without touching the association
		// manager.
		if (options == null || options.getBaseCriteria() == null)
		    return filteredList;
						
	    SetId setId = ObjectIdMapper.getVOSetId(sdkSetId);	    
		try
		{
			AssociationManager assoMgr = new AssociationManager(token);
			if(options.getPagingMode() == 2){
				return assoMgr.executeListNodesRootNodes(setId, level, options);
			}else{
				return assoMgr.executeListNodesWithSearch(setId, level, options);
			}
		}
		catch (MaxSizeLimitExceededException e)
		{
			// MaxSizeLimitExceededException and RepositoryServiceException pass through unchanged;
			// any other exception is wrapped.
			throw e;
		}
		catch (RepositoryServiceException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve nodes.", e);
		}
	}

	
	public String getNodesToFile(com.prilaro.sdk.repository.SetId sdkSetId, com.prilaro.sdk.repository.ResourceId sdkParentId, int level, NodeListOptions options)throws MaxSizeLimitExceededException, RepositoryServiceException{
		// A null node is written as a serialized null.
		ResourceNode node = getNodes(sdkSetId, sdkParentId, level, options);
		try{
			return _writeObjectToFile(node);
		}catch(Exception e){
			throw new RepositoryServiceException("Failed to write listNode results to file.", e);
		}
	}

	
	/**
	 * Returns the resources that are within the specified set and level.
	 * @param sdkSetId The parent resource set id.
	 * @param level The level to go.
	 * @param options The node list options.
	 * @return The path to a file that will contain the serialized ArrayList.
	 * @throws MaxSizeLimitExceededException
	 */
	public String listNodesToFile(com.prilaro.sdk.repository.SetId sdkSetId, int level, NodeListOptions options)throws MaxSizeLimitExceededException, RepositoryServiceException{
		return listNodesToFile(sdkSetId, level, options, 1);
	}

	
	public String listNodesToFile(com.prilaro.sdk.repository.SetId sdkSetId, int level, NodeListOptions options, int entireSetCopy)
	throws MaxSizeLimitExceededException, RepositoryServiceException{
	  ArrayList nodes = listNodes(sdkSetId, level, options, entireSetCopy);
	  try{
		return _writeObjectToFile(nodes);
	  }catch(Exception e){
		throw new RepositoryServiceException("Failed to write listNode results to file.", e);
	  }
	}

	
    /**
     * Serializes one object into ./temp/store, relative to the working directory, naming the file
     * after the current time in milliseconds, and returns its absolute path. The object must be
     * serializable or writeObject throws.
     */
    private String _writeObjectToFile(Object object) throws IOException
    {
      (new File("./temp/store")).mkdirs();
      File file = new File("./temp/store/" + System.currentTimeMillis());
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
      out.writeObject(object);
      out.flush();
      out.close();
      return file.getAbsolutePath();
    }
    

	/**
	 * Returns the version history of a resource.
	 * @param resourceId The resource Id for which version history information is retrieved.
	 * @return The version history containing {@link ResourceVersionVO}s.
	 * @throws RepositoryServiceException
	 */
	public ArrayList versionHistory(ResourceId resourceId) throws ResourceNotFoundException, RepositoryServiceException
	{
		// Only versions whose checkedOut is 0 are listed; ordering is set on the major number
		// before the minor, both descending.
		try
		{
			Criteria criteria = new Criteria();
			// The id is compared as its string form.
			criteria.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
			criteria.addCondition("checkedOut", "=", "0"); 
			criteria.setOrderBy("versionNum.major", "desc"); 
			criteria.setOrderBy("versionNum.minor", "desc");
			ArrayList versions = pm.query("ResourceVersion_", criteria);
			ArrayList list = new ArrayList();
			for (int i = 0; i < versions.size(); i++)
			{
				ResourceVersion_ item = (ResourceVersion_) versions.get(i);
				ResourceVersionVO vo = getValueObject(item);
				list.add(vo);
			}
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve version history.", e);
		}
	}

	        
	/**
	 * Checks out from the resource's latest version; the try only rethrows
	 * ResourceNotFoundException unchanged.
	 */
	public Hashtable checkout(ResourceId resourceId)throws ResourceNotFoundException, CheckOutException, ResourceLockedException, RepositoryServiceException{
		try{
			Resource_ resource = getResource_(resourceId);
            return _checkout(resource, resource.getLatestVersion(), false);
		}catch(ResourceNotFoundException e){
			throw e;
		}
	}

	

	/**
	 * The new working version is copied from versionId, which need not be the latest.
	 */
	public Hashtable checkout(ResourceId resourceId, VersionId versionId) throws ResourceNotFoundException, CheckOutException, ResourceLockedException, RepositoryServiceException
	{
		try{
			Resource_ resource = getResource_(resourceId);
			return _checkout(resource, versionId, false);
		}catch(ResourceNotFoundException e){
			throw e;
		}
	}

	
	
	/**
	 * Get a workingcopy of a resource without creating a new version.
	 */
	public Hashtable checkoutWithoutNewVersion(ResourceId resourceId) throws ResourceNotFoundException, CheckOutException, ResourceLockedException, RepositoryServiceException
	{
		// The latest version itself is flagged as checked out and renumbered; no copy is made.
		Resource_ resource = getResource_(resourceId);
		return _checkout(resource, resource.getLatestVersion(), true);
	}

	
	/**
	 * Locks and checks out the resource, copying the given version into a new working version
	 * unless noNewVersion is set, in which case the latest version is marked as checked out.
	 */	
	private Hashtable _checkout(Resource_ resource, VersionId versionId, boolean noNewVersion)throws ResourceNotFoundException, CheckOutException, ResourceLockedException, RepositoryServiceException{
		try
		{			
			RSUtil.validateCheckOut(token, resource);			
			lock(resource.getResourceId());
			
			Timestamp now = new Timestamp(System.currentTimeMillis());
			// The same generated number is used whether a copy is made or the latest version is
			// updated in place.
			VersionNumber vnum = generateVersionNumber(resource.getResourceId());
			
			ResourceVersion_ version = null;
			if(noNewVersion == false){
				HashMap hmOld = new HashMap();
				hmOld.put("versionId", versionId);
				
				HashMap hmNew = new HashMap(); 
				hmNew.put("modifiedById", token.getActorId());
				hmNew.put("versionNum.major", new Integer(vnum.getMajor()));
				hmNew.put("versionNum.minor", new Integer(vnum.getMinor()));
				
				// The copy takes every field of the source version except those overridden in
				// hmNew.
				version = (ResourceVersion_) pm.copyObject("ResourceVersion_", hmOld, hmNew);
			}else{
				//find the object from db
				version = (ResourceVersion_)pm.getObject("ResourceVersion_", resource.getLatestVersion());
				version.setCheckedOut(true);
				version.setVersionNumMajor(vnum.getMajor());
				version.setVersionNumMinor(vnum.getMinor());
				version.setModifiedById(token.getActorId());
				version = (ResourceVersion_)pm.updateObject(version);
			}
   						
			resource.setCheckedOut(true);
			resource.setCheckedOutBy(token.getActorId());
			resource.setCheckedOutDate(now);
			// The resource row is marked checked out only after the version row has been written.
			resource = (Resource_) pm.updateObject(resource);
			
			VersionId coVID = version.getVersionId();
			Hashtable ht = new Hashtable();
			
			// In the no-new-version path the checked-out version is the latest version itself, so
			// "co" and "oldversion" hold the same id; otherwise "co" is the fresh copy and
			// "oldversion" its source.
			ResourceSummaryVO vo = getValueObject(resource, version, true);
			ht.put("summary", vo);
			ht.put("oldversion", versionId);
			ht.put("co", coVID);
			return ht;
		}
		catch(ResourceLockedException e)
		{
			throw e;
		}
		catch(CheckOutException e){
			throw e;
		}
		catch(Exception e){
			throw new RepositoryServiceException("Failed to checkout resource.", e); 
		}
		
	}

	
	/**
	 * Checks in a checked-out resource: write-access check, checkout validation and up-to-date
	 * check come before any write.
	 */
	public Resource updateResource(Resource resource, ResourceUpdateOptions options)throws ResourceNotFoundException, 
	                                                            CheckOutException, 
															    AccessDeniedException, 
															    ResourceLockedException, 
																RepositoryServiceException{

		com.prilaro.aurora.common.objectid.ResourceId voResId = ObjectIdMapper.getVOResourceId(resource.getResourceId());
		try
		{
			//get the resource.
			Resource_ pRes = getResource_(voResId);
			
			RSUtil.hasAccess(token, voResId, 2, false, pRes.getResourceType(), pRes.getAssetTypeId());

			RSUtil.validateCheckOut(token, pRes);
			
			//check for up to date
			ResourceUtil.checkForUpToDate(resource, pRes.getCheckedInDate());
			
			Timestamp now = new Timestamp(System.currentTimeMillis());			
			ResourceVersion_ version = (ResourceVersion_)pm.getObject("ResourceVersion_", pRes.getLatestVersion());
			// The next number is derived from the latest version and applied at the end to
			// whichever version is updated: the new copy, or the latest version in place when no
			// new version is requested.
			VersionNumber vnum = getNextVersionNumber(version.getVersionNum());
		    // Kept before the optional copy so the storage copy and handleSingleVersionUpdates get
		    // the source version id; when no copy is made it equals vId.
		    VersionId origVId = version.getVersionId();
		
			if(options.getCreateNewVersion() == true)
			{
				//create new version object.
				HashMap hmOld = new HashMap();
				hmOld.put("versionId", version.getVersionId());
				
				HashMap hmNew = new HashMap(); 
				hmNew.put("versionNum.major", new Integer(vnum.getMajor()));
				hmNew.put("versionNum.minor", new Integer(vnum.getMinor()));
				hmNew.put("modifiedById", token.getActorId());
				hmNew.put("modifiedDate", now);
				
				//copy version properties from the version which pRes.latestVersion is pointing to.				
				version = (ResourceVersion_)pm.copyObject("ResourceVersion_", hmOld, hmNew);
			}
	        
			VersionId vId = version.getVersionId();
			
			//see if any storagelocation is involved
			ContentType cType = MetadataCache.getContentType(resource.getContentTypeId());
			// For content type 1 the stored content is copied from the original version to vId and
			// the new location recorded on the version.
			if(cType.getType() == 1)
			{
				StorageManager sm = new StorageManager(token);
				
				// we will potentially create new location (if file copy is happening) and update
				// resource's location
				Location location  = sm.copy(origVId, vId);
				version.setStorageLocationId(location.getStorageLocationId());
			}

			if(pRes.getResourceType() == 1)
				version.setContentLength(new Long(version.getContentLength()));
			version.setDescription(resource.getDescription());
			version.setComments(resource.getLatestVersion().getComment());
			// Marks the version as checked in.
			version.setCheckedOut(false);
			
			version.setVersionNumMajor(vnum.getMajor());
			version.setVersionNumMinor(vnum.getMinor());
			version.setModifiedById(token.getActorId());
			version = (ResourceVersion_)pm.updateObject(version);
			ResourceSummaryVO summaryVO = RepositoryVOMapper.getResourceSummaryVO(resource);
			ResourceVersionVO versionVO = getValueObject(version);
			// check-in properties
			List<ResourceBundleVO> bundles = RepositoryVOMapper.getResourceBundleVOs(new ArrayList<>(resource.getLatestVersion().getBundles()));
			ProfileManager profMgr = new ProfileManager(token);
			// set the property
			List<ResourceBundleVO> newBundles = profMgr.setProperties(summaryVO.getResourceId(), 
					versionVO.getVersionId(),
					summaryVO.getAssetTypeId(), 
					bundles, 
					RSUtil.isDraft(bundles), 
					null);
			
			
			// update the bundles inherited by a rendition from its master
			if(summaryVO.getIsRendition()){ 
				// A rendition's master is loaded so the bundles it passes down are refreshed for
				// the new version.
				Resource_ master = getResource_(summaryVO.getSourceResourceId());
	          
				profMgr.updateInheritedBundles(master.getResourceId(),
						master.getAssetTypeId(),
						versionVO.getMasterVersionId(),
						versionVO.getVersionId());
			}

			Collection<AbstractSubResource> subResources = resource.getSubResources();
			// A null sub-resource collection leaves existing sub-resources untouched; a non-null
			// one replaces them.
			if(subResources != null)
			{
				SubResourceManager srm = new SubResourceManager(token);
				subResources = srm.setSubResourcesFor(summaryVO.getResourceId(), subResources);
			}
				
			ResourceSummaryHelper helper = new ResourceSummaryHelper();			
			HashMap hm = helper.getChangedAttributes(summaryVO);

			// The name changes only when the options ask for it.
			if(options.isUpdateResouceName() == false)
				hm.remove(Resource_.NAME);
			
			//update the content length of file resources.
			if(pRes.getResourceType() == 1)
				hm.put(Resource_.CONTENT_LENGTH, new Long(version.getContentLength()));
			
			//update the description if it changed.
			if(Objects.equals(pRes.getDescription(), version.getDescription()) == false)
				hm.put(Resource_.DESCRIPTION, version.getDescription());
				
			// The resource row is marked checked in and pointed at the version just written.
			hm.put(Resource_.CHECKED_OUT, new Boolean(false));			
			hm.put(Resource_.LATEST_VERSION, version.getVersionId());
			hm.put(Resource_.CHECKED_IN_BY, token.getActorId());
			hm.put(Resource_.CHECKED_IN_DATE, now);
			hm.put("modifiedById", token.getActorId());
			hm.put("modifiedDate", now);
			
			ResourceSummaryVO vo = updateResource(pRes, hm, false);   			

			// Runs after the resource row points at the new version.
			handleSingleVersionUpdates(pRes, cType.getType(), origVId, vId);
			

			ResourceDetailVO detail = new ResourceDetailVO(versionVO.getVersionId(), vo.getResourceId(), versionVO.getModifiedDate(), vo, versionVO, 
					new ArrayList(newBundles), null, null, subResources);
			return RepositoryVOMapper.getResource(detail);
		}
		catch(AccessDeniedException e){
			throw e;			
		}
		catch(CheckOutException e)
		{
			throw e;
		}
		catch(NotUpToDateException e)
		{
			throw e;
		}
		catch(ResourceLockedException e)
		{
			throw e;
		}
		catch(ResourceVersionNotFoundException e)
		{
			// A missing resource version is reported as a checkout error with code -3534 from
			// RSUtil.throwCheckOut instead of being rethrown.
			RSUtil.throwCheckOut(token, voResId, -3534);
		}
		catch(ResourceNotFoundException e)	
		{
	    	throw e;
		}
		catch(RepositoryServiceException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to update resource.", e);
		}
		// Reached only when the catch for ResourceVersionNotFoundException completes without
		// throwing; every other path returns or throws above.
		return null;
	}


    /**
     * Called by checkin with the Resource_ read before its own update, so getLatestVersion() here
     * is still the previous version. An id of 0 is treated as "no previous version". Steps run in
     * this order: content move for type 1, then job status rows repointed, then the old row
     * deleted, so no job row is left pointing at a deleted version.
     */
    private void handleSingleVersionUpdates(Resource_ resourceV, int resourceType, VersionId oldversionId,
            VersionId newVersionId) throws Exception {
        // Only single-version resources replace their previous version: for documents the
        // content is moved onto the old version, then the old version is deleted
        if (resourceV.getIsMultiVersionable() || resourceV.getLatestVersion() == null || oldversionId.getId() == 0)
            return;
        ResourceVersion_ oldV = (ResourceVersion_) pm.getObject("ResourceVersion_", oldversionId);
        if (resourceType == 1) {
            StorageManager sm = new StorageManager(token);
            sm.move(newVersionId, oldV.getVersionId());
        }
        updatePrimaryJobStatus_(oldV.getVersionId(), newVersionId);
        pm.deleteObject("ResourceVersion_", oldV.getVersionId());
    }


    /**
     * The "getmaxversion" filter is expected to return the highest version first, and only that
     * row is used. A resource with no versions starts at 1.0. Any failure is wrapped in
     * RepositoryServiceException.
     */
    private VersionNumber generateVersionNumber(ResourceId rid) throws RepositoryServiceException {
        try {
            ResourceIdFilter filter = new ResourceIdFilter("getmaxversion", rid);
            ArrayList list = pm.queryFiltered("ResourceVersion_", filter);
            if (list.size() > 0) {
                ResourceVersion_ version = (ResourceVersion_) list.get(0);
                return getNextVersionNumber(version.getVersionNum());
            } else {
                return new VersionNumber(1, 0);
            }
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to generate version number.", e);
        }
    }


    public ResourceSummaryVO uncheckout(ResourceId resourceId, boolean hasAppPermission)
        throws ResourceNotFoundException, ResourceLockedException, CheckOutException,
        AccessDeniedException, RepositoryServiceException {
        try {
            // The current user must hold the checkout unless application permission is given. A
            // resource that is not checked out is rejected with -3534.
            Resource_ resource = getResource_(resourceId);
            if (resource.getCheckedOut()) {
                // Without application permission only the user who checked it out may undo it
                if (hasAppPermission) {
                } else if (resource.getCheckedOutBy().equals(token.getActorId())) {
                } else {
                    RSUtil.throwCheckOut(token, resource.getResourceId(), -3536);
                }
            } else
                RSUtil.throwCheckOut(token, resource.getResourceId(), -3534);

            // Application permission skips both the owner check above and this write-lock check.
            if (hasAppPermission) {
            } else if (RSUtil.isWriteLocked(token, resourceId))
                RSUtil.throwResourceLocked(token, resource.getResourceId(), 2);

            // A single-version resource that was never checked in is removed entirely
            if (!resource.getIsMultiVersionable() && resource.getCheckedInDate() == null) {
                pm.deleteObject("Resource_", resourceId);
                // Null means the resource itself was removed, not just the checkout.
                return null;
            } else {
                // Storage for the checked-out version is zapped before its row is deleted, and
                // only after the checked-out flag has been cleared without a checkout check.
                VersionId coID = getCheckedoutVersionId(resourceId);
                HashMap hm = new HashMap();
                hm.put(Resource_.CHECKED_OUT, new Boolean(false));
                ResourceSummaryVO vo = updateResource(resourceId, hm, false);
                StorageManager sm = new StorageManager(token);
                sm.zap(coID);
                pm.deleteObject("ResourceVersion_", coID);
                unlock(resourceId);
                return vo;
            }
        } catch (AccessDeniedException ade) {
            throw ade;
        } catch (ResourceLockedException rle) {
            throw rle;
        } catch (CheckOutException coe) {
            throw coe;
        } catch (ResourceVersionNotFoundException vnfe) {
            RSUtil.throwCheckOut(token, resourceId, -3534);
            // Reached only if throwCheckOut returns. A missing checked-out version is reported
            // with the same code as a resource that is not checked out.
            return null;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to uncheckout resource.", e);
        }
    }


    /**
     * Only the actor holding the checkout may check in. The checked-out version becomes the
     * latest, and its content length is copied to the resource only for type 1.
     */
    public ResourceSummaryVO checkin(ResourceId resourceId) throws ResourceNotFoundException,
        CheckOutException, AccessDeniedException, RepositoryServiceException {
        try {

            Resource_ resource = getResource_(resourceId);

            if (!resource.getCheckedOutBy().equals(token.getActorId()))
                RSUtil.throwCheckOut(token, resourceId, -3536);

            Timestamp now = new Timestamp(System.currentTimeMillis());
            VersionId versionId = getCheckedoutVersionId(resourceId);

            ResourceVersion_ version = getVersion_(versionId);

            // One map feeds both updateResource and updateVersion. Each reads only the keys it
            // knows, so modifiedById and modifiedDate reach only the version, and LATEST_VERSION
            // and CHECKED_IN_* reach only the resource.
            HashMap hm = new HashMap();
            if (resource.getResourceType() == 1)
                hm.put(Resource_.CONTENT_LENGTH, new Long(version.getContentLength()));
            hm.put(Resource_.DESCRIPTION, version.getDescription());
            hm.put(Resource_.CHECKED_OUT, new Boolean(false));
            hm.put(Resource_.LATEST_VERSION, versionId);
            hm.put(Resource_.CHECKED_IN_BY, token.getActorId());
            hm.put(Resource_.CHECKED_IN_DATE, now);
            hm.put("modifiedById", token.getActorId());
            hm.put("modifiedDate", now);

            // With checkForCO true the resource must still be checked out by this actor. The local
            // `resource` keeps its pre-update values, which handleSingleVersionUpdates relies on.
            ResourceSummaryVO vo = updateResource(resourceId, hm, true);

            ContentType cType = MetadataCache.getContentType(ObjectIdMapper.getSDKContentTypeId(resource.getAssetTypeId()));

            // With no content type known for the asset type, the previous version is kept even for
            // single-version resources.
            if (cType != null) {
                handleSingleVersionUpdates(resource, cType.getType(), resource.getLatestVersion(), versionId);
            }
            // update the new version
            updateVersion(versionId, hm, false);
            unlock(resourceId);
            return vo;
        } catch (AccessDeniedException ade) {
            throw ade;
        } catch (CheckOutException coe) {
            throw coe;
        } catch (ResourceVersionNotFoundException vnfe) {
            RSUtil.throwCheckOut(token, resourceId, -3534);
            return null;
        } catch (ResourceNotFoundException ve) {
            throw ve;
        } catch (RepositoryServiceException rse) {
            throw rse;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to checkin resource.", e);
        }
    }


    /**
     * Moves every PrimaryJobStatus_ row matching versionid1 and every SecondaryJobStatus_ row
     * matching versionid2 from the old version to the new one, one update per row. If no rows
     * match, nothing is written. Any failure, including in the secondary pass, is reported with
     * the "primary" message.
     */
    private void updatePrimaryJobStatus_(VersionId oldVersion, VersionId newVersion)
        throws RepositoryServiceException {
        try {
            Criteria c = new Criteria();
            c.addCondition("versionid1", "=", String.valueOf(oldVersion.getId()));
            ArrayList list = pm.query("PrimaryJobStatus_", c);
            for (int i = 0; i < list.size(); i++) {
                PrimaryJobStatus_ job = (PrimaryJobStatus_) list.get(i);
                job.setVersionId(newVersion);
                pm.updateObject(job);
            }

            c = new Criteria();
            c.addCondition("versionid2", "=", String.valueOf(oldVersion.getId()));
            list = pm.query("SecondaryJobStatus_", c);
            for (int i = 0; i < list.size(); i++) {
                SecondaryJobStatus_ job = (SecondaryJobStatus_) list.get(i);
                job.setVersionId(newVersion);
                pm.updateObject(job);
            }
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to update primary job status.", e);
        }
    }


    /**
     * Always returns 1 on success. True restores inheritance, false breaks it. Every failure is
     * wrapped without a message.
     */
    public int updateFolderAclInheritance(ResourceId folderId, boolean bAclInherited)
        throws ResourceNotFoundException, ResourceParentNotFoundException, CheckOutException,
        RepositoryServiceException {
        try {

            FolderAclInheritanceTask task = null;
            if (bAclInherited)
                task = new FolderAclInheritanceTask("restoreFolderAclInheritance");
            else
                task = new FolderAclInheritanceTask("breakFolderAclInheritance");
            task.setResourceId(folderId);

            pm.executeTask("Resource_", task, false);

            return (1);
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }

    }


    /**
     * Looks up the resource, then delegates with retrieveLocks true. A missing resource surfaces
     * as ResourceNotFoundException.
     */
    public ResourceSummaryVO updateResource(ResourceId resourceId, HashMap props, boolean checkForCO)
        throws ResourceNotFoundException, ResourceParentNotFoundException, CheckOutException,
        RepositoryServiceException {
        try {
            Resource_ r = getResource_(resourceId);
            return (updateResource(r, props, checkForCO));
        } catch (CheckOutException coe) {
            throw coe;
        } catch (ResourceParentNotFoundException rpnfe) {
            throw rpnfe;
        } catch (ResourceNotFoundException rnfe) {
            throw rnfe;
        } catch (RepositoryServiceException rse) {
            throw rse;
        }
    }


    public ResourceSummaryVO updateResource(Resource_ r, HashMap props, boolean checkForCO)
        throws ResourceParentNotFoundException, CheckOutException, RepositoryServiceException {
        return (updateResource(r, props, checkForCO, true));

    }


    /**
     * With checkForCO true, throws -3536 if another actor holds the checkout and -3534 if nothing
     * is checked out. With false, both checks are skipped. Only keys present in props are applied,
     * and changedAttrs names the columns updateSelective writes.
     */
    public ResourceSummaryVO updateResource(Resource_ resource, HashMap props, boolean checkForCO,
        boolean retrieveLocks) throws ResourceParentNotFoundException, CheckOutException,
        RepositoryServiceException {
        try {

            if (resource.getCheckedOut() && checkForCO) {
                if (!resource.getCheckedOutBy().equals(token.getActorId())) {
                    RSUtil.throwCheckOut(token, resource.getResourceId(), -3536);
                }
            } else if (checkForCO && !resource.getCheckedOut()) {
                RSUtil.throwCheckOut(token, resource.getResourceId(), -3534);
            }
            boolean updR = false;
            boolean regenerateFullPath = false;

            ArrayList changedAttrs = new ArrayList();

            // Values are cast to the type each key expects. A wrong type or a null for a
            // primitive-typed key fails with an exception that is wrapped as
            // RepositoryServiceException below.
            if (props.containsKey(Resource_.RESOURCE_TYPE)) {
                resource.setResourceType(((Integer) props.get(Resource_.RESOURCE_TYPE)).intValue());
                changedAttrs.add(Resource_.RESOURCE_TYPE);
                updR = true;
            }
            if (props.containsKey(Resource_.NAME)) {
                resource.setName((String) props.get(Resource_.NAME));
                changedAttrs.add(Resource_.NAME);
                regenerateFullPath = true;
                updR = true;
            }
            if (props.containsKey(Resource_.PARENT_FOLDER_ID)) {
                resource.setParentFolderId((ResourceId) props.get(Resource_.PARENT_FOLDER_ID));
                changedAttrs.add(Resource_.PARENT_FOLDER_ID);
                regenerateFullPath = true;
                updR = true;
            }
            if (props.containsKey(Resource_.IS_MULTI_VERSIONABLE)) {
                resource.setIsMultiVersionable(((Boolean) props.get(Resource_.IS_MULTI_VERSIONABLE)).booleanValue());
                changedAttrs.add(Resource_.IS_MULTI_VERSIONABLE);
                updR = true;
            }
            if (props.containsKey(Resource_.CONTENT_LANGUAGE)) {
                resource.setContentLanguage((String) props.get(Resource_.CONTENT_LANGUAGE));
                changedAttrs.add(Resource_.CONTENT_LANGUAGE);
                updR = true;
            }
            if (props.containsKey(Resource_.CONTENT_TYPE_ID)) {
                resource.setContentTypeId((com.prilaro.aurora.common.objectid.ContentTypeId) props.get(Resource_.CONTENT_TYPE_ID));
                changedAttrs.add(Resource_.CONTENT_TYPE_ID);
                updR = true;
            }
            if (props.containsKey(Resource_.ASSET_TYPE_ID)) {
                resource.setAssetTypeId((AssetTypeId) props.get(Resource_.ASSET_TYPE_ID));
                changedAttrs.add(Resource_.ASSET_TYPE_ID);
                updR = true;
            }
            if (props.containsKey(Resource_.ORIGINAL_RESOURCE_ID)) {
                resource.setOriginalResourceId((ResourceId) props.get(Resource_.ORIGINAL_RESOURCE_ID));
                changedAttrs.add(Resource_.ORIGINAL_RESOURCE_ID);
                updR = true;
            }
            if (props.containsKey(Resource_.DESCRIPTION)) {
                resource.setDescription((String) props.get(Resource_.DESCRIPTION));
                changedAttrs.add(Resource_.DESCRIPTION);
                updR = true;
            }
            if (props.containsKey(Resource_.FULL_PATH)) {
                resource.setFullPath((String) props.get(Resource_.FULL_PATH));
                changedAttrs.add(Resource_.FULL_PATH);
                updR = true;
            }
            if (props.containsKey(Resource_.LATEST_VERSION)) {
                resource.setLatestVersion((VersionId) props.get(Resource_.LATEST_VERSION));
                changedAttrs.add(Resource_.LATEST_VERSION);
                updR = true;
            }
            if (props.containsKey(Resource_.CHECKED_OUT)) {
                boolean checkedout = (Boolean) props.get(Resource_.CHECKED_OUT);
                resource.setCheckedOut(checkedout);
                // A CHECKED_OUT_BY key, handled next, still wins over this cleared value because
                // it is applied afterwards.
                if (!checkedout)
                    resource.setCheckedOutBy(null);
                changedAttrs.add(Resource_.CHECKED_OUT);
                updR = true;
            }
            if (props.containsKey(Resource_.CHECKED_OUT_BY)) {
                resource.setCheckedOutBy((ActorId) props.get(Resource_.CHECKED_OUT_BY));
                changedAttrs.add(Resource_.CHECKED_OUT_BY);
                updR = true;
            }
            if (props.containsKey(Resource_.CHECKED_OUT_DATE)) {
                resource.setCheckedOutDate((Date) props.get(Resource_.CHECKED_OUT_DATE));
                changedAttrs.add(Resource_.CHECKED_OUT_DATE);
                updR = true;
            }
            if (props.containsKey(Resource_.CHECKED_IN_BY)) {
                resource.setCheckedInBy((ActorId) props.get(Resource_.CHECKED_IN_BY));
                changedAttrs.add(Resource_.CHECKED_IN_BY);
                updR = true;
            }
            if (props.containsKey(Resource_.CHECKED_IN_DATE)) {
                resource.setCheckedInDate((Date) props.get(Resource_.CHECKED_IN_DATE));
                changedAttrs.add(Resource_.CHECKED_IN_DATE);
                updR = true;
            }
            if (props.containsKey(Resource_.SUB_RESOURCE_TYPE)) {
                resource.setSubResourceType(((Integer) props.get(Resource_.SUB_RESOURCE_TYPE)).intValue());
                changedAttrs.add(Resource_.SUB_RESOURCE_TYPE);
                updR = true;
            }
            if (props.containsKey(Resource_.MASTER_RESOURCE_ID)) {
                resource.setMasterResourceId((ResourceId) props.get(Resource_.MASTER_RESOURCE_ID));
                changedAttrs.add(Resource_.MASTER_RESOURCE_ID);
                updR = true;
            }
            if (props.containsKey(Resource_.CONTENT_LENGTH)) {
                resource.setContentLength(((Long) props.get(Resource_.CONTENT_LENGTH)).longValue());
                changedAttrs.add(Resource_.CONTENT_LENGTH);
                updR = true;
            }
            if (props.containsKey(Resource_.ACL_INHERITED)) {
                changedAttrs.add(Resource_.ACL_INHERITED);
                resource.setAclInherited(((Boolean) props.get(Resource_.ACL_INHERITED)).booleanValue());
                updR = true;
            }

            // Runs after all props are applied, so a recomputed path replaces any FULL_PATH passed
            // in. FULL_PATH is added to changedAttrs at most once here.
            if (regenerateFullPath) {

                // This call throws ResourceParentNotFoundException if the parent is missing
                resource.setFullPath(getFullPath(resource.getParentFolderId(),
                    resource.getName()));
                if (changedAttrs.indexOf(Resource_.FULL_PATH) == -1)
                    changedAttrs.add(Resource_.FULL_PATH);
            }

            // For type 2, any applied change also stamps the checked-in actor and the current
            // time.
            if (resource.getResourceType() == 2 && updR) {
                // Folders record the current user as the last one to check them in
                resource.setCheckedInBy(token.getActorId());
                changedAttrs.add(Resource_.CHECKED_IN_BY);
                resource.setCheckedInDate(new Date());
                changedAttrs.add(Resource_.CHECKED_IN_DATE);
            }
            // When no known key was present, nothing is written, but a value object is still built
            // from the current object.
            if (updR) {
                resource = (Resource_) pm.updateSelective(resource, "updateByResourceId", changedAttrs); // only specified columns
            }

            ResourceSummaryVO vo = getValueObject(resource, retrieveLocks);
            // The attribute log is written only when DESCRIPTION was passed, after the write,
            // against the latest version.
            if (props.containsKey(Resource_.DESCRIPTION)) {
                this.updateResourceAttributeLog(resource.getResourceId(), resource.getLatestVersion());
            }
            return vo;
        } catch (ResourceParentNotFoundException rpnfe) {
            throw rpnfe;
        } catch (CheckOutException coe) {
            throw coe;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to update resource.", e);
        }
    }


    /**
     * With checkForCO true, the resource must be checked out by the current actor. With false,
     * only the version row's own checked-out flag is checked.
     */
    public ResourceVersionVO updateVersion(VersionId versionId, HashMap props, boolean checkForCO)
        throws ResourceNotFoundException, ResourceVersionNotFoundException, CheckOutException,
        RepositoryServiceException {
        try {
            ResourceVersion_ version = getVersion_(versionId);

            Resource_ resource = getResource_(version.getResourceId());
            if (checkForCO) {
                if (resource.getCheckedOut()) {
                    if (!resource.getCheckedOutBy().equals(token.getActorId()))
                        RSUtil.throwCheckOut(token, resource.getResourceId(), -3536);
                } else {
                    RSUtil.throwCheckOut(token, resource.getResourceId(), -3534);
                }
            } else {
                if (!version.getCheckedOut())
                    RSUtil.throwCheckOut(token, resource.getResourceId(), -3534);
            }
            boolean updV = false;
            if (props.containsKey(Resource_.CHECKED_OUT)) {
                version.setCheckedOut((Boolean) props.get("checkedOut"));
                updV = true;
            }
            if (props.containsKey(Resource_.CONTENT_LENGTH)) {
                version.setContentLength(((Long) props.get("contentLength")).longValue());
                updV = true;
            }
            if (props.containsKey("comments")) {
                version.setComments((String) props.get("comments"));
                updV = true;
            }
            if (props.containsKey(ResourceVersion_.DESCRIPTION)) {
                version.setDescription((String) props.get(ResourceVersion_.DESCRIPTION));
                updV = true;
            }
            if (props.containsKey("storageLocationId")) {
                version.setStorageLocationId((StorageLocationId) props.get("storageLocationId"));
                updV = true;
            }
            if (props.containsKey("masterVersionId")) {
                version.setMasterVersionId((VersionId) props.get("masterVersionId"));
                updV = true;
            }
            // modifiedById and modifiedDate are applied only together with another version change.
            // On their own they never cause a write.
            if (updV) {
                if (props.containsKey("modifiedById")) {
                    version.setModifiedById((ActorId) props.get("modifiedById"));
                }
                if (props.containsKey("modifiedDate")) {
                    version.setModifiedDate((Date) props.get("modifiedDate"));
                }
            }
            if (updV)
                version = (ResourceVersion_) pm.updateObject(version);
            return getValueObject(version);
        } catch (ResourceNotFoundException rnfe) {
            throw rnfe;
        } catch (ResourceVersionNotFoundException e) {
            throw e;
        } catch (CheckOutException coe) {
            throw coe;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to update version.", e);
        }
    }


    /**
     * Deletes a resource after checking that nothing still depends on it.
     * @param rid
     * @throws Exception
     */
    public void delete(ResourceId rid) throws Exception {

        // Runs outside the try, so its exceptions reach the caller unwrapped.
        assertFolderIsSystemGenerated(rid, "delete");

        ArrayList params = new ArrayList();
        params.add(rid);

        // Checks run in this order: existence, checked-out files, use as properties, references,
        // forms-based definitions. The first failing check decides the exception. Only the
        // checked-out case carries rid as its parameter list; the reference cases carry summaries
        // of the referencing files.
        try {
            if (exists(rid))
                ; // ok
            else
                throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, rid);

            if (getCheckedOutListInFolder_(rid).size() > 0)
                throw new SharingViolationException(51,
                    "Trying to delete files that are checked out.", params);

            ArrayList referenceList = getFilesUsedAsProps_(rid);
            if (referenceList.size() > 0) {
                ArrayList newRefList = getResourceSummaryVOs_(referenceList);
                throw new SharingViolationException(54,
                    "Trying to delete files that are used as properties by other files.",
                    newRefList);
            }

            referenceList = getFilesReferenced_(rid);
            if (referenceList.size() > 0) {
                ArrayList newRefList = getResourceSummaryVOs_(referenceList);
                throw new SharingViolationException(55,
                    "Trying to delete files that are referenced by other files.", newRefList);
            }

            if (getFormBasedContentTypeDefsInFolder_(rid).size() > 0)
                throw new SharingViolationException(53,
                    "Trying to delete files that are part of a forms-based content type definition.");

            pm.deleteObject("Resource_", rid, token.getActorId());
        } catch (DeleteObjectFailedException doe) {
            // Execution codes 3, 2 and 8 map to locked, access denied and not found. Any other
            // code goes to handleException.
            int retCode = doe.getExecutionErrorCode();
            if (retCode == 3)
                RSUtil.throwResourceLocked(token, rid, 2);
            else if (retCode == 2)
                RSUtil.throwAccessDenied(token, rid, 4);
            else if (retCode == 8)
                throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, rid);
            else
                handleException(doe);
        } catch (SharingViolationException sve) {
            throw sve;
        } catch (ResourceNotFoundException rnfe) {
            throw rnfe;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to delete resource.", e);
        }
    }

	


    public void delete(SetId setId, ResourceId resourceId, ArrayList includeAssetTypes)
    throws Exception
	{
    	assertFolderIsSystemGenerated(resourceId, "delete");
		 
         try {
			 if ( !this.exists(resourceId) ) {
				 throw new ResourceNotFoundException(
						 ResourceNotFoundException.DEFAULT, null, resourceId);
			 }
			 // Comma list of asset type ids for the task, e.g. ids 5 and 9 give "5,9". It stays
			 // empty when the list is null or empty.
			 String s="";
	         if ( includeAssetTypes != null )
	         {
	             for(int i=0; i < includeAssetTypes.size(); i++)
	             {
	                 AssetTypeId atid  = (AssetTypeId)includeAssetTypes.get(i);
	                
	                 if ( atid != null )
	                 { 
	                     if ( i == 0 ) s+=atid.getId();
	                     else s+=","+ atid.getId();
	                 }
	             }
	         }
	         //delete the resource
	        
	         DeleteSubTreeTask task = new DeleteSubTreeTask("deletesubtree", setId,
	                                                        resourceId, token.getActorId(),s);
	         pm.executeTask("Resource_", task, false);
	     }
	     catch (TaskFailedException e)
	     {
	         // A failure without a task id gets the generic handling. Task id 2 maps to access
	         // denied and 3 to a locked resource.
	         if ( e.getTaskId() == null ) 
	         {
	             this.handleException(e);
	         }
	         else if ( e.getTaskId().getId() == 2L ) { 
	       	     RSUtil.throwAccessDenied(token, -3013, resourceId);
	         }
	         else if ( e.getTaskId().getId() == 3L ) {
	             RSUtil.throwResourceLocked(token, resourceId, 2);
	         }
	         else
	         {
	            //if cannot find error message by the task id
	            //throw a generic repository error.
	            this.handleException(e);
	         }
	     }
		 catch (ResourceNotFoundException e)
		 {
			 // Rethrown as is so the catch-all below does not wrap it in
			 // RepositoryServiceException.
			 throw e;
		 }
	     catch (Exception e) 
	     {
	          throw new RepositoryServiceException(
	          					"Failed to delete resource.", e);
	     }
	}


    /**
     * Deletes the given resources, hierarchically when the options ask for it.
     * 
     * @param resourceIds
     * @param options
     * @throws Exception
     */
    public void deleteResource(List resourceIds, DeleteOptions options)
    		throws Exception
	{
   	    String atListStr = "";
    	try
        {
       		ArrayList atList = new ArrayList();
       		// Content types are kept in two forms: a comma string for the folder task and
       		// AssetTypeId values for delete(setId, ...).
       		List ctList = options.getContentTypesToInclude();
       		for(int i=0; ctList!=null && i < ctList.size(); i++)
       		{
       			ContentTypeId contentTypeId = (ContentTypeId)ctList.get(i);
       			if(contentTypeId!=null)
       			{
       				if ( i == 0 ) atListStr += contentTypeId.getId();
       				else atListStr += "," + contentTypeId.getId();
       				atList.add(ObjectIdMapper.getVOAssetTypeId(contentTypeId));
       			}
       		}
       		SetId setId = ObjectIdMapper.getVOSetId(options.getSetId());
       		//for each resource
       		for(int i=0; i<resourceIds.size();i++)
       		{
   				com.prilaro.sdk.repository.ResourceId sdkId = (com.prilaro.sdk.repository.ResourceId)resourceIds.get(i);
       			ResourceId resourceId = ObjectIdMapper.getVOResourceId(sdkId);
				Resource_ resource = getResource_(resourceId);
				// Checked for each resource just before that resource is deleted. In hierarchical
				// mode, resource types other than 1 and 2 are passed over.
				assertFolderIsSystemGenerated(resource, "delete");

				//if it is not a hierarchical delete, cascade delete
       			if(!options.isHierarchical())
       				delete(resourceId);	
       			else if(options.isHierarchical() && resource.getResourceType()==1)
	                delete(setId, resourceId, atList);
       			else if(options.isHierarchical() && resource.getResourceType()==2)
    			{
      	            DeleteSubTreeTask task = new DeleteSubTreeTask(
      	                		"deletefolderhier", setId, resourceId,
      	                        token.getActorId(),atListStr);
       	            pm.executeTask("Resource_", task, false);
       			}
       		}
        }
        catch (PersistenceException pe)
        {
        	// Only PersistenceException goes through handleException; other exceptions propagate
        	// unchanged.
        	this.handleException(pe);
        }
	}

	
    /**
     * Moves or renames srcId and returns "summary" and "taskId". A null destParentId keeps the
     * current parent and a null destName keeps the current name.
     */
    public HashMap move(ResourceId srcId, ResourceId destParentId, 
    		String destName, boolean overwrite)
    throws Exception
    {
    	try
    	{
			Resource_ srcResource = getResource_(srcId);
			//a checked-out resource cannot be moved or renamed
			ArrayList params1 = new ArrayList(); 
			params1.add(srcId);
			assertFolderIsSystemGenerated(srcResource, "move or rename");
			// A checked-out source is refused before any destination check.
			if(srcResource.getCheckedOut())
			{
				throw new SharingViolationException(51,
						"Trying to move files that are checked out.",params1);
			}
			
			// get source info
			ResourceId srcParentId = srcResource.getParentFolderId();
			String srcName = srcResource.getName();
			
			// check input
			if ( destParentId == null ) destParentId = srcParentId;

			//Cannot move viz diag object to a different parent folder
			if (srcResource.getResourceType() == 1)
			{
				AssetTypeId atId = srcResource.getAssetTypeId();
	            ContentType cType = MetadataCache.getContentType(atId);
	            if (cType != null && cType.getCategoryId() == 24 &&
	    				!srcParentId.equals(destParentId))
	            {
	            	throw new IllegalOperationException("Visualization Diagram " +
	            					"object cannot be moved to a different parent folder");
	            }
			}
			
   	    	// This must run before destName is defaulted. With a null destName it is not a rename,
   	    	// so an unchanged parent fails with -3212. Once destName is filled in with the source
   	    	// name, the same call would fail with -3215 instead.
   	    	checkMoveRenameToSameName(srcResource, destParentId, destName);
			
			if ( destName == null ) destName = srcName;

			// Any failure here, including an exception from exists, is reported as
			// ResourceParentNotFoundException.
			try {
				if(!destParentId.equals(srcParentId) && !exists(destParentId)) { 
					throw new ResourceParentNotFoundException(
							"Parent of destination not found.");
				}
			}
			catch (Exception e) { 
				throw new ResourceParentNotFoundException(
						"Parent of destination not found.");
			}
			
			//check access
			checkMoveRenameAccess(srcResource, destParentId, destName);

			 // Looks for a resource already holding destName under destParentId. A checked-out one
			 // always blocks the move; an unlocked one blocks it unless overwrite is set. Any
			 // other exception from the lookup is ignored and the move goes on.
			 try{
					HashMap hm = new HashMap();
					hm.put(Resource_.PARENT_FOLDER_ID, destParentId);
					hm.put(Resource_.NAME, destName);

					Resource_ destResource = 
						(Resource_) pm.getObject("Resource_", hm);
					if(destResource.getCheckedOut()){
						throw new SharingViolationException(51,
														    "Destination resource is checked out. Cannot overwrite.");
					}
					if ( !overwrite )
					{
						RSUtil.throwResourceExists(token,destResource.getResourceId(),
												   -3214);
					}//else overwrite and proceed with move;
			 }catch(ResourceAlreadyExistsException e){
			 	throw e;
			 }catch(SharingViolationException e){
			 	throw e;
			 }catch(Exception e){
			 }

	        HashMap cqhm=new HashMap();
	        cqhm.put("actorId", token.getActorId());
	        cqhm.put("sourceId", srcId);
	        // For a rename (same parent) the queue's destId is the source itself rather than its
	        // parent.
	        cqhm.put("destId", destParentId.equals(srcParentId) ? srcId:destParentId);
			cqhm.put("destName", destName);
	        cqhm.put("overwrite", new Boolean(overwrite));
	        // A move always carries all versions, while copy reads that choice from a property.
	        cqhm.put("allVersions", new Boolean(true));
	        cqhm.put("timestamp", new java.util.Date());
			CopyQueue_ queue=
	                (CopyQueue_) pm.createObject("CopyQueue_", cqhm);

			TaskId taskId = queue.getTaskId();
			GenericTask task = new GenericTask("resourceMove");
			task.setTaskId(taskId);
			Resource_ resource=(Resource_) pm.executeTask("Resource_", task);
			
			// The attribute log is updated for the version in the returned summary.
			ResourceSummaryVO summary = getValueObject(resource, true);
			updateResourceAttributeLog(summary.getResourceId(), summary.getVersionId() );  			
			HashMap rethm = new HashMap();
			rethm.put("summary", summary);
			rethm.put("taskId", taskId);
			return rethm;
		}
		catch (TaskFailedException e)
		{
			if (e.getTaskId() != null)
			{
				// Task ids 7, 100, 101 and 201 get specific exceptions; all others fall through to
				// handleException.
				switch ((int)e.getTaskId().getId()) {
					case 7:
						throw new IllegalOperationException(
								"Cannot move a folder to its subfolder or itself.");
					case 101:
					case 201:
						throw new IllegalOperationException("Invalid source or target type.");
					case 100:
						throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, srcId);
				}
			}
			this.handleException(e);
		}
		catch (SharingViolationException e) {
			// These are rethrown unchanged so only unexpected exceptions become "Failed to move
			// resource."
			throw e;
		}
		catch (ResourceNotFoundException e) {
			throw e;
		}
		catch (AccessDeniedException e) {
			throw e;
		}
		catch (ResourceParentNotFoundException e) {
			throw e;
		}
		catch (ResourceAlreadyExistsException e) {
			throw e;
		}
		catch (RepositoryServiceException e) {
			throw e;
		}
		catch (Exception e) {
			throw new RepositoryServiceException(
					"Failed to move resource.", e);
		}

		return null;	
    }

    
    /**
     * A rename is the same parent with a non-null destName. The denied code depends on whether the
     * source has resource type 1.
     */
    private void checkMoveRenameAccess(Resource_ source, ResourceId destParentId, 
    			String destName)
    throws Exception
    {
		
    	ResourceId srcParentId = source.getParentFolderId();
    	boolean isRename = srcParentId.equals(destParentId) 
    						&& destName != null;
    	
    	// a rename needs write access on the source, a move needs delete access
    	if ( isRename ) 
    	{
    		try {
    			RSUtil.hasAccess(token, source.getResourceId(), 2, false);
    		} catch(AccessDeniedException ade) {
    			if (source.getResourceType() == 1)
    				throw new AccessDeniedException(token, -3236, 
    						ade.getParameters());
    			else
    				throw new AccessDeniedException(token, -3237,
    						ade.getParameters());
    		}
    	} else {
    		try {
    			RSUtil.hasAccess(token, source.getResourceId(), 4, false);
    		} catch (AccessDeniedException ade) {
    			if (source.getResourceType() == 1)
    				throw new AccessDeniedException(token, -3232, 
    						ade.getParameters());
    			else
    				throw new AccessDeniedException(token, -3233,
    						ade.getParameters());
    		}
    	}
    	
    	
    	// Leaving the current parent also needs level 2 access on the new parent.
    	if ( destParentId != null && ! srcParentId.equals(destParentId) ) 
    	{
    		try {
                RSUtil.hasAccess(token, destParentId, 2, false);
    		} catch(AccessDeniedException ade) {
    			int code = -3235;
    			if ( isRename ) 
    				code = -3237;
    			throw new AccessDeniedException(token, code,
    					ade.getParameters());
    		}
    	}
	}

    
    /**
     * True when any node of the set with this child has destId as its parent; false when the query
     * finds no nodes.
     */
    private boolean isHierRename(SetId setId, ResourceId sourceId, ResourceId destId) 
    throws Exception
    {
        Criteria c = new Criteria();
        c.addCondition("setId", "=", String.valueOf(setId.getId()) );
        c.addCondition("childId", "=", String.valueOf(sourceId.getId()) );
        
        List nodes = pm.query("ResourceNode_", c);
        
        boolean isRename = false;
        
        for ( Iterator it = nodes.iterator(); it.hasNext(); ) {
        	ResourceNode_ node = (ResourceNode_)it.next();
        	if ( node.getParentId() != null && node.getParentId().equals(destId) )
        	{
        		isRename = true;
        		break;
        	}
        }
        return isRename; 
    }

    
    private void checkHierMoveRenameAccess ( SetId setId, ResourceId sourceId, 
    		ResourceId destId, boolean isRename ) 
    		throws Exception
    {
    	// a rename needs write access on the source, a move needs delete access
    	if ( isRename ) 
    	{
    		try {
    			RSUtil.hasAccess(token, sourceId, 2, false);
    		} catch(AccessDeniedException ade) {
    			throw new AccessDeniedException(token, -3236,
    					ade.getParameters());
    		}
    	} else {
    		try {
    			RSUtil.hasAccess(token, sourceId, 4, false);
    		} catch (AccessDeniedException ade) {
    			throw new AccessDeniedException(token, -3232,
    					ade.getParameters());
    		}
    	}
    	
    	// Only a move checks the destination, at level 5.
    	if ( destId != null && !isRename )
    	{
    		try {
    			RSUtil.hasAccess(token, destId, 5, false);
    		} catch (AccessDeniedException ade) {
    			throw new AccessDeniedException(token, -3231,
    					ade.getParameters());
    		}
    	}
    }

    
	/**
	 * A rename to the current name fails with -3215. Keeping the same parent without a new name
	 * fails with -3212.
	 */
	private void checkMoveRenameToSameName (Resource_ source, 
									ResourceId destParentId, String destName)
	throws Exception	
	{
		ResourceId srcParentId = source.getParentFolderId();
		boolean isRename = srcParentId.equals(destParentId) 
							&& destName != null;
		
		if ( isRename && destName.equals( source.getName() ) ) { 
        	RSUtil.throwResourceExists(token, source.getResourceId(),
            							-3215);
		}
        else if ( !isRename && srcParentId.equals(destParentId) ) {
        	RSUtil.throwResourceExists(token, source.getResourceId(),
            							-3212);
        }
	}


	/**
	 * Copies srcId under destParentId and returns "summary" and "taskId". Checked-out conflicts
	 * are collected in one CopyException.
	 */
	public Hashtable copy(ResourceId srcId, ResourceId destParentId, 
			              String destName, boolean overwrite) 
	throws AccessDeniedException, ResourceNotFoundException, 
	       ResourceParentNotFoundException, ResourceAlreadyExistsException, 
	       CopyException, CopyNotAllowedException, RepositoryServiceException
	{
		
		try {
			CopyException cex = new CopyException(
					"Conflict occured during copy.");
			
			// retrieve source resource to get source info
			Resource_ srcResource = getResource_(srcId);
			ResourceId srcParentId = srcResource.getParentFolderId();
			String srcName = srcResource.getName();
			
			//Cannot copy viz diag object
			AssetTypeId atId = srcResource.getAssetTypeId();
            ContentType cType = MetadataCache.getContentType(atId);
            // Sources of category 24 content types are refused with -3510.
            if (cType != null && cType.getCategoryId() == 24)
            {
            	throw new CopyNotAllowedException(token, -3510,
    					new ArgumentList(new Object[] {srcName}));             	
            }

			// check destination
			if ( destParentId == null ) destParentId = srcParentId;
			
			// Copying onto itself in the same folder fails with -3211.
			if ( destParentId.equals(srcParentId) && destName != null && destName.equals(srcName) ) {
				RSUtil.throwResourceExists(token, srcId, -3211);
			}
				
			// With no name given, another folder keeps the source name, while the same folder
			// takes a name from copyName_.
			if ( destName == null ) 
			{
				if ( !destParentId.equals(srcParentId) ) destName = srcName;
				else destName = copyName_(destParentId, srcName);
			}
			
			try {
				if(!destParentId.equals(srcParentId) && !exists(destParentId)) { 
					throw new ResourceParentNotFoundException(
							"Parent of destination not found.");
				}
			}
			catch (Exception e) { 
				throw new ResourceParentNotFoundException(
						"Parent of destination not found.");
			}
			
		    try{
				HashMap hm = new HashMap();
				hm.put(Resource_.PARENT_FOLDER_ID, destParentId);
				hm.put(Resource_.NAME, destName);
			
				Resource_ destResource = 
					(Resource_) pm.getObject("Resource_", hm);
			
				// if destination resource checked out.
				if ( destResource.getCheckedOut() ) {
					try {
						RSUtil.throwCheckOut(token, destResource.getResourceId(), 
						               		-3535);
					}	
					catch (CheckOutException coe) {
						cex.addException(coe);
					}
					throw cex;
				}
				
				// destination already exists
				if ( overwrite ) 
				{
		            // With overwrite, a non-folder destination is deleted before the copy. A
		            // folder is refused only if something inside is checked out, and every such
		            // item is listed in cex.
		            if ( destResource.getResourceType() != 2 ) { // resource
						pm.deleteObject("Resource_", destResource.getResourceId());
		            }
					else { // folder
						ArrayList coList = getCheckedOutListInFolder_(destResource.getResourceId());
						if (coList.size() > 0) {
							for ( int i = 0; i < coList.size(); i++ ) {
								try {
									RSUtil.throwCheckOut(token, 
									                 ((Resource_)coList.get(i)).getResourceId(), 
						               		         -3535);
								}	
								catch (CheckOutException coe) {
									cex.addException(coe);
								}
							}
							throw cex;
						}
					}
				}
				else {
					// Without overwrite, an existing destination fails with -3213.
					RSUtil.throwResourceExists(token, destResource.getResourceId(), 
							                   -3213);
				}
		    }catch(ResourceAlreadyExistsException e){
		    	throw e;
		    }catch(CopyException e){
		    	throw e;
		    }catch(Exception e){
		    	
		    }
		    
			// Create a copy queue
        	boolean copyAllVersions = RSEnv.getProperty("/OpenPages/Platform/Repository/Resource/Copy/All Versions", "false").toLowerCase().equals("true");
            // All versions are copied only when the property reads "true", in any case; the
            // default is "false".
            HashMap cqhm=new HashMap();
            cqhm.put("actorId", token.getActorId());
            cqhm.put("sourceId", srcId);
            cqhm.put("destId", destParentId);
			cqhm.put("destName", destName);
            cqhm.put("overwrite", new Boolean(overwrite));
            cqhm.put("allVersions", new Boolean(copyAllVersions));
            cqhm.put("timestamp", new java.util.Date());
            CopyQueue_ queue=
                    (CopyQueue_) pm.createObject("CopyQueue_", cqhm);
			
			TaskId taskId = queue.getTaskId();
			
			// execute copy task synchronously
            HashMap hm = new HashMap();
			// The copy is driven by the queue entry: its task id, not a real resource id, is
			// passed in the RESOURCE_ID slot.
			hm.put(Resource_.RESOURCE_ID, new ResourceId(taskId.getId()));
			HashMap hm1 = new HashMap();
			Resource_ copiedResource = (Resource_)pm.copyObject("Resource_", hm, hm1);
			
			Hashtable ret = new Hashtable();
			ret.put("summary", getValueObject(copiedResource, true));
			ret.put("taskId", taskId);
			return ret;
		}
		catch (CopyException e) {
			throw e;
		}
		catch (ResourceNotFoundException e) {
			throw e;
		}
		catch (ResourceParentNotFoundException e) {
			throw e;
		}
		catch (ResourceAlreadyExistsException e) {
			throw e;
		}
		catch (RepositoryServiceException e) {
			throw e;
		}
		catch (Exception e) {
			throw new RepositoryServiceException(
					"Failed to copy resource.", e);
		}
	}

	
	/**
	 * Copies the tree in copyResourceNode under targetBusEntityId. It never overwrites, and
	 * returns only the task id.
	 */
	public Hashtable copyAssociatedResource(SetId setId,
			ResourceId targetBusEntityId, CopyResourceNode copyResourceNode)
	throws AccessDeniedException, AssociatedCopyFailedException,
		   InvalidRelationshipException, ResourceLockedException, 
		   CopyNotAllowedException, RepositoryServiceException
	{
		try {
			// Create a copy queue
			boolean copyAllVersions = RSEnv.getProperty("copy.all.versions", "false").toLowerCase().equals("true");
			boolean overwrite = false;
			ResourceId srcId = ObjectIdMapper.getVOResourceId(copyResourceNode.getOrigResourceId());
			
			boolean isSourceAVizDiagram = false;
			// retrieve source resource to get source info
			Resource_ srcResource = getResource_(srcId);
			
			//viz diag object can only be copied under its own primary parent
			AssetTypeId atId = srcResource.getAssetTypeId();
            ContentType cType = MetadataCache.getContentType(atId);
            // Category 24 sources may only be copied under their own primary parent. The flag is
            // passed into the sub-queue.
            if (cType != null && cType.getCategoryId() == 24)
            {            	
               ResourceId srcParentId = getPrimaryParentId(srcId);
               if (!srcParentId.equals(targetBusEntityId))
               {
	               	throw new CopyNotAllowedException(token, -3511,
        						new ArgumentList(new Object[] {srcResource.getName()})); 
               }
	           else
	           {
	        	   isSourceAVizDiagram = true;
	           }
            }
            
			// check destination
			ResourceId destParentId = ObjectIdMapper.getVOResourceId(
											copyResourceNode.getDestFolderId());
            HashMap cqhm=new HashMap();
            cqhm.put("actorId", token.getActorId());
            cqhm.put("sourceId", srcId);
            cqhm.put("destId", destParentId);
			cqhm.put("destName", copyResourceNode.getDestName());
            cqhm.put("overwrite", new Boolean(overwrite));
            cqhm.put("allVersions", new Boolean(copyAllVersions));
            cqhm.put("timestamp", new java.util.Date());
            CopyQueue_ queue=
                    (CopyQueue_) pm.createObject("CopyQueue_", cqhm);

			TaskId taskId = queue.getTaskId();

			// create the tree to be copied
			createCopySubQueue(setId, taskId, null, copyResourceNode, targetBusEntityId, isSourceAVizDiagram);
			
			GenericTask task = new GenericTask("associatedCopy");
			task.setTaskId(taskId);
			pm.executeTask("Resource_", task);
			
			Hashtable ret = new Hashtable();
			ret.put("taskId", taskId);
			return ret;
		}
		catch (TaskFailedException e)
		{
			// Without a task id, SQL error 20001 means an invalid relationship (105); anything
			// else is a generic failure (-1).
			if (e.getTaskId() == null) {
	            if ( e.getSQLErrorCode() ==20001) {
	                throw new InvalidRelationshipException(105);
	            } else {
	                throw new AssociatedCopyFailedException(-1);
	            }
	        }
			if ( e.getTaskId().getId() == 2L ) { 
		       	 RSUtil.throwAccessDenied(token, -3013, null);
			}
			else if ( e.getTaskId().getId() == 3L ) {
			    RSUtil.throwResourceLocked(token, null, 2);
			}
			
			// Any other task id takes its code, message and parameters from the error log stored
			// under it. If the log cannot be read, the error is the generic -1.
			ErrorLog_ log = null;
			try {
				log = (ErrorLog_)pm.getObject("ErrorLog_", e.getTaskId());
			}
			catch (Exception ex) {
				//if cannot retrieve error message, return a generic error.
				throw new AssociatedCopyFailedException(-1);
			}
			throw new AssociatedCopyFailedException(
					log.getErrorCode(), log.getErrorMsg(), log.getErrorParams());
		}
		catch (PersistenceException pe) 
		{
	        // The same 20001 mapping applies when the failure comes outside a task.
	        if ( pe.getSQLErrorCode() ==20001) {
	            throw new InvalidRelationshipException(105);
	        } else {
	            throw new RepositoryServiceException(
	            				"Failed to copy resource.", pe);
	        }
		}
		catch (CopyNotAllowedException cnae) { 
			throw cnae;
		}
		catch (RepositoryServiceException e) {
			throw e;
		}
		catch (Exception e) 
		{
			throw new RepositoryServiceException(
					"Failed to copy resource.", e);
		}
	}


    /**
     * Writes one CopySubqueue_ row for this node and then one for each descendant, depth first,
     * all sharing the same setId and taskId.
     */
    private void createCopySubQueue(SetId setId, TaskId taskId, ResourceId parentId, CopyResourceNode copyResourceNode,
            ResourceId destParentId, boolean isVizDiagramCopyAllowed)
            throws Exception
    {
        ResourceId srcId = ObjectIdMapper.getVOResourceId(copyResourceNode.getOrigResourceId());
        ResourceId destFolderId = ObjectIdMapper.getVOResourceId(copyResourceNode.getDestFolderId());

        Resource_ srcResource = getResource_(srcId);

        AssetTypeId atId = srcResource.getAssetTypeId();
        ContentType cType = MetadataCache.getContentType(atId);

        // Skip Viz Diagram Master assets unless copying them is allowed.
        if (cType != null && cType.getCategoryId() == 24 && !isVizDiagramCopyAllowed)
        {
            // Returning before the recursion below also leaves out every child of a skipped node,
            // so a whole subtree can drop out of the queue.
            return;
        }

        HashMap csqhm = new HashMap();
        csqhm.put("taskId", taskId);
        csqhm.put("setId", setId);
        csqhm.put("origParentId", parentId);
        csqhm.put("sourceId", srcId);
        csqhm.put("destId", destFolderId);
        csqhm.put("newParentId", destParentId);
        csqhm.put("destName", copyResourceNode.getDestName());
        csqhm.put("timestamp", new Date());
        // The conflict operation is stored per node, so children can resolve name clashes
        // differently from their parent.
        csqhm.put("operation", new Integer(copyResourceNode.getConflictOperation()));

        pm.createObject("CopySubqueue_", csqhm);

        ArrayList children = copyResourceNode.getChildren();
        if (children != null && children.size() != 0)
        {
            for (int i = 0; i < children.size(); i++)
            {
                // Children record the current source as their original parent and get a null new
                // parent. Only the top-level call carries destParentId.
                createCopySubQueue(setId, taskId, srcId, (CopyResourceNode) children.get(i), null, isVizDiagramCopyAllowed);
            }
        }
    }


    /**
     * Create an unique default name for a copy of Resource.
     * 
     * @param parentId
     * @param name
     * 
     * @return A copy of name.
     */
    private String copyName_(ResourceId parentId, String name)
            throws RepositoryServiceException
    {

        // Tries "Copy of X" first, then "Copy (1) of X", "Copy (2) of X" and so on until a name is
        // free under parentId. For example, if "Copy of Report" and "Copy (1) of Report" exist,
        // the result is "Copy (2) of Report". Each attempt costs one lookup, and the loop has no
        // upper bound.
        String newName = name;

        try
        {
            newName = "Copy of " + name;
            int num = 0;
            while (exists(parentId, newName))
            {
                num++;
                newName = "Copy (" + num + ") of " + name;
            }
            return newName;
        } catch (RepositoryServiceException e)
        {
            // Repository errors from exists propagate. Any other exception is swallowed, and the
            // last candidate tried is returned even though it was never confirmed free.
            throw e;
        } catch (Exception e)
        {
        }

        return newName;
    }


    /**
     * Copy a resource and its children by starting a copy process.
     * 
     * @return The id of the copied resource.
     */
    public ResourceId copyTree(SetId setId, ResourceId sourceId, ResourceId destinationId, String newName,
            CopyOptions options) throws Exception
    {
        try
        {
            Resource_ srcResource = getResource_(sourceId);
            String srcName = srcResource.getName();
            AssetTypeId atId = srcResource.getAssetTypeId();
            ContentType cType = MetadataCache.getContentType(atId);
            // For any source that is not a Viz Diagram Master, every Viz Diagram Master content
            // type is added to the caller's CopyOptions. The options object is changed in place,
            // and the exclusions stay on it after this call.
            if (cType == null || cType.getCategoryId() != 24)
            {
                // Viz Diagram Master content types are excluded from the copy.
                List excludedCTList = options.getContentTypesToExclude();
                List<AssetTypeId> vizDiagramMasterCTList = getContentTypesByCategory(24);
                for (AssetTypeId ctId : vizDiagramMasterCTList)
                {
                    if (!excludedCTList.contains(ctId))
                    {
                        options.excludeContentType(ObjectIdMapper.getSDKContentTypeId(ctId));
                    }
                }
            } else
            {
                // A Viz Diagram Master may only be copied into its own parent folder.
                ResourceId srcParentId = getPrimaryParentId(sourceId);
                if (!srcParentId.equals(destinationId))
                {
                    throw new CopyNotAllowedException(token, -3511, new ArgumentList(new Object[] { srcName }));
                }
            }

            HierResourceCopyMoveTask task = new HierResourceCopyMoveTask("copyHierarchy");
            setCopyMoveTaskParams(task, setId, sourceId, destinationId, newName, options);
            // The source node itself is copied along with its descendants, not only its contents.
            task.setSourceOnly(false);
            task.setIncludeSource(true);
            CopyMoveProcess proc = new CopyMoveProcess(token, ProcessConstants.TYPE_ASSOCIATED_RESOURCE_COPY, task);

            ProcessUtil.startProcess(proc);
            // The new resource id is read from the process object once startProcess has returned.
            return proc.getResourceId();
        } catch (PersistenceException pe)
        {
            handleException(pe);
            // Null is returned only when handleException returns without throwing.
            return null;
        }
    }


    /**
     * Copy a batch of resources by starting a batch copy process.
     * 
     * @return The id of the started process.
     */
    public ProcessId copyTree(SetId setId, ResourceId destinationId, List<BatchCopyOptions> options) throws Exception
    {
        try
        {
            // A batch can cover several sources, so the caller gets the process id rather than a
            // single resource id.
            CopyBatchProcess proc = new CopyBatchProcess(token, ProcessConstants.TYPE_ASSOCIATED_RESOURCE_COPY, setId, destinationId, options);
            ProcessUtil.startProcess(proc);
            return proc.getProcessId();
        } catch (PersistenceException pe)
        {
            handleException(pe);
            return null;
        }
    }


    /**
     * Move a folder and its children.
     * <p>
     * This method starts a process to perform the move work. The conflict resolution strategy is taken from the
     * supplied options.
     * 
     * 
     * @param sourceId
     *            Id of the folder to move.
     * @param destinationId
     *            Id of the destination; the source itself when null.
     * @param newName
     *            New name; the source name when null.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public void moveTree(SetId setId, ResourceId sourceId, ResourceId destinationId, String newName,
            MoveOptions options) throws Exception
    {
        try
        {
            Resource_ srcResource = getResource_(sourceId);
            // These checks run before the null defaults below, so isHierRename and
            // checkHierMoveRenameAccess see the caller's destinationId, which may still be null.
            assertFolderIsSystemGenerated(srcResource, "move or rename");

            boolean isRename = isHierRename(setId, sourceId, destinationId);
            checkHierMoveRenameAccess(setId, sourceId, destinationId, isRename);

            String srcName = srcResource.getName();

            if (destinationId == null)
            {
                // A null destination means the tree stays where it is, so the task's destination
                // is the source itself.
                destinationId = sourceId;
            }

            if (newName == null)
            {
                newName = srcName;
            }

            // A rename that keeps the source's own name is rejected as an existing resource. A
            // null newName on a rename always ends here, because it defaults to srcName just
            // above.
            if (isRename && newName.equals(srcName))
            {
                RSUtil.throwResourceExists(token, sourceId, -3215);
            }

            HierResourceCopyMoveTask task = new HierResourceCopyMoveTask("moveHierarchy");
            setCopyMoveTaskParams(task, setId, sourceId, destinationId, newName, options);
            // Only the move task sets a folder operation. The copy task leaves it at its default.
            task.setFolderOperation(2);
            task.setSourceOnly(false);
            task.setIncludeSource(true);
            // The move starts a process and returns nothing, so callers cannot learn the moved
            // resource's id from this method.
            CopyMoveProcess proc = new CopyMoveProcess(token, ProcessConstants.TYPE_ASSOCIATED_RESOURCE_MOVE, task);

            ProcessUtil.startProcess(proc);
        } catch (PersistenceException pe)
        {
            handleException(pe);
        }

    }


    /**
     * The source, destination, name and conflict resolution are copied as given. The excluded
     * content types are passed as one CSV string.
     */
    private void setCopyMoveTaskParams(HierResourceCopyMoveTask task, SetId setId, ResourceId sourceId,
            ResourceId destinationId, String newName, AbstractCopyMoveOptions options)
    {
        task.setSetId(setId);
        task.setSrcResourceId(sourceId);
        task.setDestResourceId(destinationId);
        task.setDestName(newName);
        task.setConflictResolution(options.getConflictResolution());
        List ctExList = options.getContentTypesToExclude();

        if (ctExList != null && ctExList.size() > 0)
        {
            String exCTs = MiscUtil.convertObjectIdListToCSV(ctExList);
            task.setExcludeAssetTypes(exCTs);
        } else
        {
            // When no exclusions are given, whether the list is null or empty, the task gets an
            // empty string, never null.
            task.setExcludeAssetTypes("");
        }
    }


    /**
     * Determine if resource exists on the server.
     * 
     * @resourceId The id of the resource.
     * @return Returns true if the resource exists.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean exists(ResourceId resourceId)
            throws RepositoryServiceException
    {
        // Only a not-found result maps to false. Every other failure from getResource_ propagates
        // to the caller.
        try
        {
            getResource_(resourceId);
            return true;
        } catch (ResourceNotFoundException e)
        {
        }
        return false;
    }


    /**
     * Looks up a resource by parent folder and exact name. A missing row means false, and any
     * other failure is wrapped in RepositoryServiceException.
     */
    public boolean exists(ResourceId folderId, String name)
            throws RepositoryServiceException
    {
        try
        {
            HashMap hm = new HashMap();
            hm.put(Resource_.PARENT_FOLDER_ID, folderId);
            hm.put(Resource_.NAME, name);
            pm.getObject("Resource_", hm);
            return true;
        } catch (PersistentObjectNotFoundException e)
        {
            return false;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve resource.", e);
        }
    }


    /**
     * Determine if resource version exists on the server.
     * 
     * @versionId The id of the resource version.
     * @return Returns true if the resource version exists.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean exists(ResourceId resourceId, VersionId versionId)
            throws RepositoryServiceException
    {
        try
        {
            HashMap hm = new HashMap();
            hm.put("resourceId", resourceId);
            hm.put("versionId", versionId);
            pm.getObject("ResourceVersion_", hm);
            return true;
        } catch (PersistentObjectNotFoundException e)
        {
            return false;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve resource version.", e);
        }
    }


    /**
     * Determine if resource version exists on the server.
     * 
     * @versionId The id of the resource version.
     * @return Returns true if the resource version exists.
     * @exception ResourceVersionNotFoundException
     *                Thrown if the version does not exist
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean exists(VersionId versionId)
            throws ResourceVersionNotFoundException, RepositoryServiceException
    {
        // The not-found case from getVersion_ is turned into false here, so callers get false
        // rather than that exception.
        try
        {
            getVersion_(versionId);
            return true;
        } catch (ResourceVersionNotFoundException e)
        {
        }
        return false;
    }


    /**
     * Determine if the resource exists in the labelled resource set.
     * 
     * @param resourceId
     *            Resource to check.
     * @param snapshotName
     *            Name of the snapshot.
     * @return Returns true if the resource exists in the labelled resource set.
     * @exception ResourceNotFoundException
     *                Resource is not found.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean existInSnapshot(ResourceId resourceId, String snapshotName)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        // A null or empty query result means false. Every failure, including a bad snapshot name,
        // is wrapped in RepositoryServiceException.
        try
        {
            ResourceSnpFilter filter = new ResourceSnpFilter("resourcefromsnapshot", snapshotName);
            filter.setResourceId(resourceId);
            ArrayList resources = pm.queryFiltered("Resource_", filter);
            if (resources == null || resources.size() < 1)
            {
                return false;
            } else
            {
                return true;
            }
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve labelled resource.", e);
        }
    }


    /**
     * Determine if the resource is checked out.
     * 
     * @param resourceId
     *            Resource id of the resource to check.
     * @return Returns true if the resource is checked out.
     * @exception ResourceNotFoundException
     *                The specified resource cannot be located.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean isCheckedOut(ResourceId resourceId)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        Resource_ resource = getResource_(resourceId);
        return resource.getCheckedOut();
    }


    /**
     * Get the user who checked out the resource.
     * 
     * @param resourceId
     *            Resource id of the resource.
     * @return null if not checked out and otherwise the id of the actor who
     *         checked out the resource.
     * @exception ResourceNotFoundException
     *                The specified resource cannot be located.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public ActorId getCheckedOutBy(ResourceId resourceId)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        Resource_ resource = getResource_(resourceId);
        if (resource.getCheckedOut())
        {
            return resource.getCheckedOutBy();
        }
        return null;
    }


    /**
     * Determine if the Resource has been checked out by the current user.
     * 
     * @param resourceId
     *            Resource id of the resource to check.
     * @return Returns true if the Resource has been checked out.
     * @exception ResourceNotFoundException
     *                Thrown if the specified resource cannot be located.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean hasCheckedOut(ResourceId resourceId)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        Resource_ resource = getResource_(resourceId);
        // The owner is read only when the resource is checked out. A resource that is not checked
        // out gives false without comparing actors.
        if (resource.getCheckedOut() && resource.getCheckedOutBy().equals(token.getActorId()))
        {
            return true;
        }
        return false;
    }


    /**
     * Determine if the Resource is not-checked in (i.e. it is new)
     * 
     * @param resourceId
     *            Resource id of the resource to check.
     * @return Returns true if the Resource is new
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean isNewResource(ResourceId resourceId)
            throws RepositoryServiceException
    {
        // True for a resource that has never been checked in, and also for an id that does not
        // resolve to any resource.
        try
        {
            Resource_ resource = getResource_(resourceId);
            if (resource.getCheckedInDate() != null)
            {
                return false;
            }
        } catch (ResourceNotFoundException e)
        {
            return true;
        }
        return true;
    }


    /**
     * Determine if the Resource Version has been checked out by the current user.
     * 
     * @param versionId
     *            The resource version to check.
     * @return Returns true if the Resource has been checked out.
     * @exception ResourceNotFoundException
     *                Thrown if the specified resource cannot be located.
     * @exception ResourceVersionNotFoundException
     *                Thrown if the specified version cannot be located.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public boolean hasCheckedOut(VersionId versionId)
            throws ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {
        ResourceVersion_ version = getVersion_(versionId);
        if (version.getCheckedOut())
        {
            // The version must be flagged checked out, and its owning resource must also be
            // checked out by the current actor.
            return hasCheckedOut(version.getResourceId());
        }
        return false;
    }


    /**
     * Get the id of a resource that exists on the server.
     * 
     * @param fullPath
     *            Name of the resource on the server.
     * @return The id of the server resource.
     */
    public ResourceId getResourceId(String fullPath) throws ResourceNotFoundException, RepositoryServiceException
    {
        try
        {
            HashMap hm = new HashMap();
            // The lookup uses the normalized path, but not-found errors report the path exactly as
            // the caller passed it.
            hm.put(Resource_.FULL_PATH, normalizeFullPath(fullPath));
            Resource_ resource = (Resource_) pm.getObject("Resource_", hm);

            ResourceId resourceId;

            resourceId = resourceId = resource.getResourceId();
            // A row with no id is treated the same as no row.
            if (resourceId == null)
            {
                throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, fullPath);
            }
            return resourceId;

        } catch (ResourceNotFoundException e)
        {
            // ResourceNotFoundException is rethrown before the general catch, so it keeps its type
            // instead of being wrapped.
            throw e;
        } catch (PersistentObjectNotFoundException e)
        {
            throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, fullPath);
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve resource", e);
        }
    }


    /**
     * Get the id of a resource that was in a labelled snap-shot.
     * 
     * @param fullPath
     *            Name of the resource on the server.
     * @param labelId
     *            The labelId of the snapshot.
     * @return The id of the resource in the labelled snap-shot.
     */
    public ResourceId getResourceId(String fullPath, LabelId labelId)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        try
        {
            String snapshotName = getResourceSnapshotName(labelId);

            // If the snapshot holds more than one match for the path, the first row returned is
            // used.
            ResourceSnpFilter filter = new ResourceSnpFilter("resourcebyfullpathfromsnapshot", snapshotName);
            filter.setFullPath(normalizeFullPath(fullPath));
            ArrayList resources = pm.queryFiltered("Resource_", filter);
            if (resources == null || resources.size() < 1)
            {
                throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, fullPath);
            } else
            {
                Resource_ resource = (Resource_) resources.get(0);
                return resource.getResourceId();
            }
        } catch (ResourceNotFoundException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve labelled resource.", e);
        }
    }


    /**
     * Get the id of a resource version that exists on the server.
     * 
     * @param fullPath
     *            Path of the server resource.
     * @param major
     *            The major version of the resource.
     * @param minor
     *            The minor version of the resource.
     * @return The id of the server resource.
     */
    public VersionId getVersionId(String fullPath, int major, int minor)
            throws ResourceVersionNotFoundException, RepositoryServiceException
    {
        try
        {
            ResourceId resourceId = getResourceId(fullPath);
            return getVersionId(resourceId, major, minor);
        } catch (ResourceNotFoundException e)
        {
            // A missing resource is reported as a missing version, with the version shown as
            // "major.minor". For example, major 2 and minor 1 give "2.1".
            throw new ResourceVersionNotFoundException(fullPath, major + "." + minor);
        }
    }


    /**
     * Get a version object given the resourceId, major and minor versions.
     * 
     * @param resourceId
     *            The id of the resource.
     * @param major
     *            The major version of the resource.
     * @param minor
     *            The minor version of the resource.
     * @return The version.
     */
    public VersionId getVersionId(ResourceId resourceId, int major, int minor)
            throws ResourceVersionNotFoundException, RepositoryServiceException
    {
        try
        {
            HashMap hm = new HashMap();
            hm.put("resourceId", resourceId);
            hm.put("versionNum.major", new Integer(major));
            hm.put("versionNum.minor", new Integer(minor));

            ResourceVersion_ resourceVersion = (ResourceVersion_) pm.getObject("ResourceVersion_", hm);
            // A null result and a persistence not-found both end up as
            // ResourceVersionNotFoundException.
            if (resourceVersion == null)
            {
                throw new ResourceVersionNotFoundException(major, minor);
            } else
            {
                return resourceVersion.getVersionId();
            }
        } catch (ResourceVersionNotFoundException e)
        {
            throw e;
        } catch (PersistentObjectNotFoundException e)
        {
            throw new ResourceVersionNotFoundException(major, minor);
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve resource version.", e);
        }
    }


    /**
     * Get the latest version of the resource.
     * 
     * @param resourceId
     *            The id of the server resource.
     * @return The latest version of the resource.
     */
    public VersionId getLatestVersionId(ResourceId resourceId)
            throws ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {

        try
        {
            Resource_ resource = getResource_(resourceId);
            VersionId version = resource.getLatestVersion();
            // A resource with no latest version is reported as a missing version, not as a missing
            // resource.
            if (version == null)
            {
                throw new ResourceVersionNotFoundException();
            } else
            {
                return version;
            }
        } catch (ResourceNotFoundException e)
        {
            throw e;
        } catch (ResourceVersionNotFoundException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve latest version", e);
        }
    }


    /**
     * Given a ResourceId returns the checked-out version. If the version has not been locked (or checked-out), then it
     * throws a ResourceVersionNotFoundException.
     * 
     * @param resourceId
     * @return checked-out version ID.
     * @throws ResourceVersionNotFoundException
     */
    public VersionId getCheckedoutVersionId(ResourceId resourceId)
            throws ResourceVersionNotFoundException, RepositoryServiceException
    {
        try
        {
            HashMap hm = new HashMap();
            hm.put("resourceId", resourceId);
            // Selects the version of this resource that is flagged checked out. A resource with
            // none gives ResourceVersionNotFoundException.
            hm.put("checkedOut", new Boolean(true));
            ResourceVersion_ resourceVersion = (ResourceVersion_) pm.getObject("ResourceVersion_", hm);

            if (resourceVersion == null)
            {
                throw new ResourceVersionNotFoundException();
            } else
            {
                return resourceVersion.getVersionId();
            }
        } catch (ResourceVersionNotFoundException e)
        {
            throw e;
        } catch (PersistentObjectNotFoundException e)
        {
            throw new ResourceVersionNotFoundException();
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve resource version.", e);
        }

    }


    /**
     * Given a ResourceId returns the ResourceVersionVO for the current locked version. If a version is not locked, then
     * it throws a checkout exception.
     * 
     * @param resourceId
     * @return ResourceVersionVO the ResourceVersionVO for the current locked version.
     * @throws CheckOutException
     *             thrown when the version is not locked.
     */
    public ResourceVersionVO getCOVersion(ResourceId resourceId)
            throws CheckOutException, RepositoryServiceException
    {
        try
        {
            HashMap hm = new HashMap();
            hm.put("resourceId", resourceId);
            hm.put("checkedOut", new Boolean(true));
            // The checked-out version is fetched first, so having no checked-out version reports
            // -3534 before the owner is compared.
            ResourceVersion_ version = (ResourceVersion_) pm.getObject("ResourceVersion_", hm);

            Resource_ resource = getResource_(resourceId);
            // The call passes when the resource is checked out by the current actor, and also when
            // the resource itself is not flagged checked out at all.
            if (resource.getCheckedOut() && !resource.getCheckedOutBy().equals(token.getActorId()))
            {
                RSUtil.throwCheckOut(token, resourceId, -3536);
            }

            return getValueObject(version);
        } catch (CheckOutException e)
        {
            throw e;
        } catch (PersistentObjectNotFoundException e)
        {
            RSUtil.throwCheckOut(token, resourceId, -3534);
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve resource version.", e);
        }
        // Reached only if throwCheckOut returns normally.
        return null;
    }


    public ResourceId getResourceId(VersionId versionId)
            throws ResourceVersionNotFoundException, RepositoryServiceException
    {
        ResourceVersion_ version = getVersion_(versionId);
        return version.getResourceId();
    }


    /**
     * Get a ResourceSummaryVO with the all the latest information about the resource, including its locks.
     * 
     * @param id
     *            The resource ID
     * @return Returns the Resource value object.
     * @exception ResourceNotFoundException
     *                The requested resource was not found.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public ResourceSummaryVO get(ResourceId id)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        // Locks are included by default.
        return get(id, true);
    }


    public ResourceSummaryVO get(ResourceId id, boolean retrieveLocks)
            throws ResourceNotFoundException, RepositoryServiceException
    {
        try
        {
            Resource_ resource = getResource_(id);
            return getValueObject(resource, retrieveLocks);
        } catch (ResourceNotFoundException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve ResourceSummaryVO given the ResourceId.", e);
        }
    }


    /**
     * Get the ResourceVerionVO object.
     * 
     * @param id
     *            The version ID.
     * @return The ResourceVersionVO.
     * @exception ResourceVersionNotFoundException
     *                The requested resource version was not found.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public ResourceVersionVO get(VersionId id)
            throws ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {
        try
        {
            ResourceVersion_ version = getVersion_(id);
            return getValueObject(version);
        } catch (ResourceVersionNotFoundException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve ResourceVersionVO given the VersionId.", e);
        }
    }


    /**
     * Get the values for a specific version.
     * 
     * @param rid
     *            The resource ID.
     * @param vid
     *            The version ID/
     * @return The resource values for the supplied version.
     * @exception ResourceNotFoundException
     *                The specified resource could not be found.
     * @exception ResourceVersionNotFoundException
     *                The specified version could not be found.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public ResourceSummaryVO get(ResourceId rid, VersionId vid)
            throws ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {
        // Locks are included by default.
        return get(rid, vid, true);
    }


    public ResourceSummaryVO get(ResourceId rid, VersionId vid, boolean retrieveLocks)
            throws ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {
        try
        {
            Resource_ resource = getResource_(rid);
            ResourceVersion_ version = getVersion_(vid);
            return getValueObject(resource, version, retrieveLocks);
        } catch (ResourceNotFoundException e)
        {
            throw e;
        } catch (ResourceVersionNotFoundException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new RepositoryServiceException("Failed to retrieve ResourceSummaryVO given the ResourceId.", e);
        }
    }


    /**
     * Get the resource and ResourceVersionVO object. This method should be called when all the resource and version
     * information is required. Where the caller is only interested in the ResourceVersionVO ResourceManager.get(vid)
     * must be used.
     * 
     * @param rid
     *            The resource id.
     * @param vid
     *            The resource version id.
     * @return a Hashmap with: 1) the resource summary object"resource", 2) the ResourceVersionVO - "version"
     * @exception ResourceNotFoundException
     *                The specified resource could not be found.
     * @exception ResourceVersionNotFoundException
     *                The specified resource version could not be found.
     * @exception RepositoryServiceException
     *                Error in the service.
     */
    public HashMap getResourceVersion(ResourceId rid, VersionId vid)
            throws ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {
        try
        {
            Resource_ resource = getResource_(rid);
            ResourceVersion_ version = getVersion_(vid);
            // Both value objects are built from the same version row, so "resource" and "version"
            // in the returned map always describe the same version.
            ResourceSummaryVO r = getValueObject(resource, version, true);
            ResourceVersionVO v = getValueObject(version);
            HashMap hm = new HashMap();
            hm.put("resource", r);
            hm.put("version", v);

            return hm;
        } catch (ResourceNotFoundException e)
        {
            throw e;
        } catch (ResourceVersionNotFoundException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new RepositoryServiceException(
                                                  "Failed to retrieve Resource details given the ResourceId & VersionId.",
                                                  e);
        }
    }


	/**
	 * adds aggregated master information to a resource version and removes the given master associations.
	 */
	public void setAggVerAssociations(InternalJobId jobId, ResourceId resourceId, VersionId versionId, ArrayList masterIds, ArrayList removedMasterIds)
		throws CheckOutException, ResourceVersionNotFoundException, RepositoryServiceException
	{
		try
		{
			if(!hasCheckedOut(resourceId))
				RSUtil.throwCheckOut(token, resourceId, -3534);

			if(masterIds != null && masterIds.size() > 0)
			{
				// The version is loaded before any row is written, so a missing version ends the
				// call with nothing changed.
				ResourceVersion_ version = getVersion_(versionId);

				Criteria c = new Criteria();
				c.addCondition("versionId", "=", String.valueOf(versionId.getId()));

				ArrayList list = pm.query("AggVerAssociation_", c);
				// Keyed by master version id, so a master already linked to this version before
				// the call is not inserted again.
				HashMap existingMasters = new HashMap();

				for(int i = 0; i < list.size(); i++)
				{
					AggVerAssociation_ mver = (AggVerAssociation_)list.get(i);
					existingMasters.put(mver.getMasterVersionId(), mver);
				}

				for(int i = 0; i < masterIds.size(); i++)
				{
					VersionId masterVersionId =(VersionId) masterIds.get(i);

					if(existingMasters.get(masterVersionId) == null)
					{
						// Each new master must exist; the stored ids come from the loaded rows,
						// not from the arguments.
						ResourceVersion_ master = getVersion_(masterVersionId);

						HashMap hm = new HashMap();
						hm.put("jobid", jobId);
						hm.put("resourceId", version.getResourceId());
						hm.put("versionId", version.getVersionId());
						hm.put("masterResourceId", master.getResourceId());
						hm.put("masterVersionId", master.getVersionId());

						pm.createObject("AggVerAssociation_", hm);
					}
				}
			}

			// Removal runs after the additions, so a master id given in both lists ends up
			// unlinked.
			if(removedMasterIds != null && removedMasterIds.size() > 0)
			{
				Criteria c = new Criteria();
				c.addCondition("versionId", "=", String.valueOf(versionId.getId()));
				// The block groups the masterVersionId alternatives, so the delete touches only
				// rows of this version that point at one of the removed masters.
				c.openBlock();

				for(int i = 0; i < removedMasterIds.size(); i++)
				{
					VersionId masterVersionId =(VersionId) removedMasterIds.get(i);
					c.addCondition("or", "masterVersionId", "=", String.valueOf(masterVersionId.getId()));
				}

				c.closeBlock();

				pm.deleteObjects("AggVerAssociation_", c);
			}
		}
		catch(ResourceVersionNotFoundException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to save aggregated version master info.", e);
		}
	}


	/**
	 * Returns one ResourceDetailVO per master linked to the given version, or an empty list when
	 * none are linked; a missing master resource or version fails the whole call.
	 */
	public ArrayList getAggVerAssociations(VersionId versionId) throws RepositoryServiceException
	{
		try
		{
			Criteria c = new Criteria();
			c.addCondition("versionId", "=", String.valueOf(versionId.getId()));

			ArrayList masters = pm.query("AggVerAssociation_", c);
			ArrayList list = new ArrayList();

			for(int i = 0; i < masters.size(); i++)
			{
				AggVerAssociation_ master = (AggVerAssociation_)masters.get(i);

				Resource_ resource = getResource_(master.getMasterResourceId());
				ResourceVersion_ version = getVersion_(master.getMasterVersionId());

				ResourceSummaryVO rvo = getValueObject(resource, version, true);
				ResourceVersionVO vvo = getValueObject(version);

				// The detail carries the master's ids and the master version's modified date, with
				// an empty list as its last argument.
				list.add(new ResourceDetailVO(master.getMasterVersionId(), master.getMasterResourceId(), vvo.getModifiedDate(), rvo, vvo, new ArrayList()));
			}

			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve aggregated version info.", e);
		}
	}


	/**
	 * With no hierarchy type the default id is stored; otherwise the name is looked up in
	 * hierarchyTypeNames. A Set_ error with code -701 becomes SetAlreadyExistsException, and other
	 * persistence errors propagate unchanged.
	 */
	public ResourceSet createSet(ResourceSet set) throws SetAlreadyExistsException, InvalidRelationshipException, AccessDeniedException, ResourceLockedException, Exception
	{
		try
		{
			HashMap shm = new HashMap();
			shm.put(Set_.NAME, set.getName());
			shm.put(Set_.DESCRIPTION, set.getDescription());

			if(set.getHierarchyType() == null)
				shm.put(Set_.HIERARCHY_TYPE_ID, getDefaultHierarchyTypeId());
			else
				shm.put(Set_.HIERARCHY_TYPE_ID, hierarchyTypeNames.get(set.getHierarchyType()));

			if(set.getRoot() != null)
				shm.put(Set_.ROOT_ID, ObjectIdMapper.getVOResourceId(set.getRoot().getResourceId()));
			PersistentObjectTask createTask = new PersistentObjectTask("addSet", token, "Set_", shm, token.getInVendorMode());
			Set_ s =(Set_) pm.executeTask("Set_", createTask);
			// The node tree needs the generated set id, so it can only be written after the Set_
			// row exists.
			_createSetNode(s.getSetId(), set.getRoot());
			String hierType = mapHierarchyTypeIdToName_(s.getHierarchyTypeId());

			// Both dates are the current time, not values read back from the row.
			return RepositoryVOMapper.getSet(ObjectIdMapper.getSDKSetId(s.getSetId()), new java.util.Date(), new java.util.Date(), s.getName(), s.getDescription(), hierType, set.getRoot());
		}
		catch(PersistenceException pe)
		{
			if(pe.getObjectName() != null && pe.getObjectName().equals("Set_") && pe.getExceptionCode() == -701)
				throw new SetAlreadyExistsException();
			else
				throw pe;
		}
	}


	/**
	 * Only a name or description change rewrites the Set_ row, which is then re-read so the result
	 * shows stored values. Association changes on the root are applied in either case.
	 */
	public ResourceSet updateSet(ResourceSet set) throws SetNotFoundException, InvalidRelationshipException, AccessDeniedException, ResourceLockedException, Exception
	{
		try
		{
			ResourceSet updSet = null;
			HashMap changes = set.getChangedProperties();

			if(changes.containsKey("name") || changes.containsKey("description"))
			{
				Set_ s =(Set_) pm.getObject("Set_", ObjectIdMapper.getVOSetId(set.getSetId()));
				SetCache.removeSet(s.getName());
				s.setName(set.getName());
				s.setDescription(set.getDescription());

				s.setHierarchyTypeId((HierarchyTypeId)hierarchyTypeNames.get(set.getHierarchyType()));
				s.setHierarchyTypeId((HierarchyTypeId) hierarchyTypeNames.get(set.getHierarchyType()));
				s.setRootId(ObjectIdMapper.getVOResourceId(set.getRoot().getResourceId()));
				PersistentObjectTask updTask = new PersistentObjectTask("modifySet", token, s, token.getInVendorMode());
				pm.executeTask("Set_", updTask, false);
				s =(Set_) pm.getObject("Set_", ObjectIdMapper.getVOSetId(set.getSetId()));

				String hierType = mapHierarchyTypeIdToName_(s.getHierarchyTypeId());

				updSet = RepositoryVOMapper.getSet(ObjectIdMapper.getSDKSetId(s.getSetId()), new java.util.Date(), new java.util.Date(), s.getName(), s.getDescription(), hierType, set.getRoot());
			}
			else
				updSet = set;

			SetNode root = updSet.getRoot();

			_createSetNode(ObjectIdMapper.getVOSetId(updSet.getSetId()), root);
			// New associations are written before deletions, so a pair listed in both ends up
			// removed.
			_deleteSetNode(ObjectIdMapper.getVOSetId(updSet.getSetId()), root);
			// The delta is cleared only after both passes succeed; if either throws, the pending
			// changes stay on the node.
			root.clearDelta();

			return updSet;
		}
		catch(PersistentObjectNotFoundException e)
		{
			throw new SetNotFoundException();
		}
	}


	public ArrayList getSetsOfResource(ResourceId resourceId) throws RepositoryServiceException
	{
		try
		{
			ArrayList al = new ArrayList();
			al.add(new SetId(1L));

			return al;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException(e);
		}
	}


	public void deleteSet(com.prilaro.sdk.repository.SetId sdkSetId) throws Exception
	{
		SetCache.removeSet(((Set_) pm.getObject("Set_", ObjectIdMapper.getVOSetId(sdkSetId))).getName());
		pm.deleteObject("Set_", ObjectIdMapper.getVOSetId(sdkSetId));
	}


	public ArrayList getAllSets() throws RepositoryServiceException
	{
		try
		{
			Criteria c = new Criteria();
			ArrayList al = pm.query("Set_", c);
			ArrayList list = new ArrayList();

			for(int i = 0; i < al.size(); i++)
			{
				Set_ s =(Set_) al.get(i);

				String hierType = mapHierarchyTypeIdToName_(s.getHierarchyTypeId());

				list.add(RepositoryVOMapper.getSet(ObjectIdMapper.getSDKSetId(s.getSetId()), new java.util.Date(), new java.util.Date(), s.getName(), s.getDescription(), hierType, new SetNode(ObjectIdMapper.getSDKResourceId(s.getRootId()))));
			}

			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve list of sets.", e);
		}
	}


	/**
	 * Served from SetCache by name when present; on a miss the row is loaded and cached under the
	 * same name. The root is built from its id alone, without its associations.
	 */
	public ResourceSet getSet(String name) throws SetNotFoundException, RepositoryServiceException
	{
		try
		{
			ResourceSet set = SetCache.getSet(name);
			if(set != null)
				return set;

			HashMap hm = new HashMap();
			hm.put(Set_.NAME, name);

			Set_ s =(Set_) pm.getObject("Set_", hm);
			String hierType = mapHierarchyTypeIdToName_(s.getHierarchyTypeId());
			set = RepositoryVOMapper.getSet(ObjectIdMapper.getSDKSetId(s.getSetId()), new java.util.Date(), new java.util.Date(), s.getName(), s.getDescription(), hierType, new SetNode(ObjectIdMapper.getSDKResourceId(s.getRootId())));
			SetCache.putSet(name, set);
			return set;
		}
		catch(PersistentObjectNotFoundException e)
		{
			throw new SetNotFoundException();
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve set.", e);
		}
	}


	/**
	 * isRootParent decides whether the root is the parent or the child of each association.
	 * Duplicates do not stop the loop; they are collected and reported together after every id has
	 * been tried.
	 */
	public void addBulkAssociations(com.prilaro.sdk.repository.SetId sdkSetId, com.prilaro.sdk.repository.ResourceId sdkRootId, ArrayList associationIds, boolean isRootParent)
		throws RelationshipExistsException, InvalidRelationshipException, AccessDeniedException, ResourceLockedException, Exception
	{
		try
		{
			RelationshipExistsException rex = new RelationshipExistsException();
			SetId sId = ObjectIdMapper.getVOSetId(sdkSetId);
			ResourceId pId = ObjectIdMapper.getVOResourceId(sdkRootId);

			for(int i = 0; i < associationIds.size(); i++)
			{
				ResourceId cId = ObjectIdMapper.getVOResourceId((com.prilaro.sdk.repository.ResourceId)associationIds.get(i));

				try
				{
					if(isRootParent)
						_createAssociation(sId, pId, cId);
					else
						_createAssociation(sId, cId, pId);
				}
				catch(RelationshipExistsException e)
				{
					rex.addDuplicateChild(pId, cId);
				}
			}

			// Associations created earlier in the loop remain in place when this is thrown.
			if(rex.getDuplicateChildren().size() > 0)
				throw rex;
		}
		catch(TaskFailedException tfe)
		{
			throw tfe;
		}
	}


	/**
	 * Unlike the bulk add, the first failure stops the loop, and removals already done remain.
	 */
	public void removeBulkAssociations(com.prilaro.sdk.repository.SetId sdkSetId, com.prilaro.sdk.repository.ResourceId sdkRootId, ArrayList associationIds, boolean isRootParent)
		throws AccessDeniedException, ResourceLockedException, Exception
	{
		SetId sId = ObjectIdMapper.getVOSetId(sdkSetId);
		ResourceId rId = ObjectIdMapper.getVOResourceId(sdkRootId);

		for(int i = 0; i < associationIds.size(); i++)
		{
			ResourceId aId = ObjectIdMapper.getVOResourceId((com.prilaro.sdk.repository.ResourceId)associationIds.get(i));

			if(isRootParent)
				_deleteAssociation(sId, rId, aId);
			else
				_deleteAssociation(sId, aId, rId);
		}
	}


	public void reassignPrimaryAssociation(com.prilaro.sdk.repository.SetId setId, com.prilaro.sdk.repository.ResourceId parentId, com.prilaro.sdk.repository.ResourceId childId) throws Exception
	{
		try
		{
			ResourceNodeCRUDTask task = new ResourceNodeCRUDTask("changePrimaryNode", ObjectIdMapper.getVOSetId(setId), ObjectIdMapper.getVOResourceId(parentId), ObjectIdMapper.getVOResourceId(childId), token.getActorId());
			pm.executeTask("ResourceNode_", task, false);
		}
		catch(PersistenceException pe)
		{
			handleException(pe);
		}
	}


	/**
	 * Persistence errors are passed to handleException.
	 */
	private void _createAssociation(SetId setId, ResourceId parentId, ResourceId childId) throws Exception
	{
		ResourceNodeCRUDTask task =  new ResourceNodeCRUDTask("createNode", setId, parentId, childId, token.getActorId());

		try
		{
			pm.executeTask("ResourceNode_", task, false);
		}
		catch(PersistenceException pe)
		{
			handleException(pe);
		}
	}


	/*
	 * Recursively create the SetNode structure in the repository:
	 *
	 * walk through the structure of SetNodes (node); create for each of its newly added association a relationship (also in the database);
	 * deleted associations are ignored here; call this method for each of its existing
	 * associations.
	 */
	private void _createSetNode(SetId setId, SetNode node) throws InvalidRelationshipException, AccessDeniedException, ResourceLockedException, Exception
	{
		// Depth-first: this node's new associations are written before any child is visited, so
		// recursion depth equals the tree depth.
		ResourceId pId = ObjectIdMapper.getVOResourceId(node.getResourceId());

		ArrayList newList = node.getNewAssociations();

		for(int i = 0; i < newList.size(); i++)
		{
			ResourceId cId = ObjectIdMapper.getVOResourceId((com.prilaro.sdk.repository.ResourceId)newList.get(i));

			try
			{
				_createAssociation(setId, pId, cId);
			}
			catch(RelationshipExistsException e)
			{
				// Since we are creating the full relationship structure for one set here, will ignore any duplicates.
			}
		}

		ArrayList children = node.getAssociations();

		for(int i = 0; i < children.size(); i++)
		{
			SetNode n =(SetNode)children.get(i);
			_createSetNode(setId, n);
		}
	}


	private void _deleteAssociation(SetId setId, ResourceId parentId, ResourceId childId) throws AccessDeniedException, ResourceLockedException, Exception
	{
		ResourceNodeCRUDTask task =  new ResourceNodeCRUDTask("removeNode", setId, parentId, childId, token.getActorId());
		try
		{
			pm.executeTask("ResourceNode_", task, false);
		}
		catch(PersistenceException pe)
		{
			handleException(pe);
		}
	}


	/**
	 * Mirrors _createSetNode for deleted associations; here a failed removal is not suppressed and
	 * stops the walk.
	 */
	private void _deleteSetNode(SetId setId, SetNode rel) throws AccessDeniedException, ResourceLockedException, Exception
	{
		ArrayList delList = rel.getDelAssociations();
		ResourceId pId = ObjectIdMapper.getVOResourceId(rel.getResourceId());

		for(int i = 0; i < delList.size(); i++)
		{
			ResourceId cId = ObjectIdMapper.getVOResourceId((com.prilaro.sdk.repository.ResourceId)delList.get(i));

			_deleteAssociation(setId, pId, cId);
		}

		ArrayList children = rel.getAssociations();

		for(int i = 0; i < children.size(); i++)
		{
			SetNode n =(SetNode)children.get(i);
			_deleteSetNode(setId, n);
		}
	}



	/**
	 * The folder is checked first so a missing folder raises FOLDER_NOT_FOUND instead of yielding
	 * an empty result. Returns the raw Resource_ rows.
	 */
	public ArrayList listInternal(ResourceId folderId) throws ResourceNotFoundException, RepositoryServiceException
	{
		try
		{
			if(!exists(folderId))
				throw new ResourceNotFoundException(ResourceNotFoundException.FOLDER_NOT_FOUND, null, folderId);

			Criteria criteria = new Criteria();

			criteria.addCondition(Resource_.PARENT_FOLDER_ID, "=", String.valueOf(folderId.getId()));


			return pm.query("Resource_", criteria);
		}
		catch(ResourceNotFoundException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve folder list.", e);
		}
	}


	private void translateListOptions(Criteria criteria, ListOptions options)
	{
		if(options != null)
		{
			// A type filter other than 1 to 6 adds no type condition.
			switch(options.getTypeFilter())
			{
				case 1:
					criteria.addCondition(Resource_.MASTER_RESOURCE_ID, "is", null);
					break;
				case 2:
					criteria.openBlock();
					criteria.addCondition(Resource_.RESOURCE_TYPE, "=", String.valueOf(Resource_.COLLECTION));
					criteria.addCondition("or", Resource_.SUB_RESOURCE_TYPE, "=", String.valueOf(Resource_.RENDITION_RESOURCE));
					criteria.closeBlock();
					break;
				case 3:
					criteria.addCondition(Resource_.RESOURCE_TYPE, "=", String.valueOf(Resource_.ASSET));
					break;
				case 4:
					criteria.addCondition(Resource_.RESOURCE_TYPE, "=", String.valueOf(Resource_.COLLECTION));
					break;
				case 5:
					criteria.addCondition(Resource_.RESOURCE_TYPE, "=", String.valueOf(Resource_.ASSET));
					criteria.addCondition(Resource_.MASTER_RESOURCE_ID, "is", null);
					break;
				case 6:
					criteria.addCondition("or", Resource_.SUB_RESOURCE_TYPE, "=", String.valueOf(Resource_.RENDITION_RESOURCE));
					break;
			}

			ArrayList visTypes = options.getVisibilityTypes();
			// The visibility block is joined to the type conditions with and; when no visibility
			// types are given, only visibility 1 is matched.
			criteria.setAndOrFlag("and");
			criteria.openBlock();

			if(visTypes.size() > 0)
			{
				for(int j = 0; j < visTypes.size(); j++)
				{
					VisibilityTypeId vstid =(VisibilityTypeId) visTypes.get(j);

					criteria.addCondition("or", Resource_.VISIBILITY_TYPE, "=", String.valueOf(vstid.getId()));
				}
			}
			else
				criteria.addCondition(Resource_.VISIBILITY_TYPE, "=", String.valueOf(Resource_.NORMAL_VISIBILITY));

			criteria.closeBlock();

			ArrayList orderBy = options.getOrderBy();

			if(orderBy.size() > 0)
			{
				for(int j = 0; j < orderBy.size(); j++)
				{
					// Each requested key is mapped to its persistent attribute name, and the
					// columns are ordered as listed.
					String colName = resourceHelper.getPOAttrName((String)orderBy.get(j));
					criteria.setOrderBy(colName);
				}
			}
			else
				criteria.setOrderBy(Resource_.NAME);
		}
		else
		{
			criteria.setAndOrFlag("and");
			criteria.addCondition(Resource_.VISIBILITY_TYPE, "=", "1");
			criteria.setOrderBy(Resource_.NAME);
		}

		// Resource id is always appended last as a tie-breaker after any other order column.
		criteria.setOrderBy(Resource_.RESOURCE_ID);
	}


	/**
	 * A null result and PersistentObjectNotFoundException both become ResourceNotFoundException
	 * with DEFAULT; any other failure is wrapped.
	 */
	private Resource_ getResource_(ResourceId resourceId) throws ResourceNotFoundException, RepositoryServiceException
	{
		try
		{
			Resource_ resource =(Resource_) pm.getObject("Resource_", resourceId);

			if(resource == null)
				throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, resourceId);

			return resource;
		}
		catch(ResourceNotFoundException e)
		{
			throw e;
		}
		catch(PersistentObjectNotFoundException e)
		{
			throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, resourceId);
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve resource.", e);
		}
	}


	/**
	 * Same rules as getResource_, but a missing version becomes ResourceVersionNotFoundException.
	 */
	ResourceVersion_ getVersion_(VersionId versionId) throws ResourceVersionNotFoundException, RepositoryServiceException
	{
		try
		{
			ResourceVersion_ version =(ResourceVersion_) pm.getObject("ResourceVersion_", versionId);

			if(version == null)
				throw new ResourceVersionNotFoundException();

			return version;
		}
		catch(ResourceVersionNotFoundException e)
		{
			throw e;
		}
		catch(PersistentObjectNotFoundException e)
		{
			throw new ResourceVersionNotFoundException();
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve version.", e);
		}
	}


	/**
	 * For a root parent the name is appended directly so no double slash appears; otherwise one
	 * slash is inserted. For example, a normalized parent path /docs and name x give /docs/x.
	 */
	private String getFullPath(Resource_ parent, String name)
	{
		String fullPath = null;
		String parentPath = normalizeFullPath(parent.getFullPath());

		// root
		if(parentPath.equals("/"))
			fullPath = normalizeFullPath(parent.getFullPath() + name);
		else
			fullPath = normalizeFullPath(parent.getFullPath()) + "/" + name;

		return fullPath;
	}


	/**
	 * Any failure, including a missing parent or a data error, becomes
	 * ResourceParentNotFoundException, and the cause is not kept.
	 */
	private String getFullPath(ResourceId parentId, String name) throws ResourceParentNotFoundException
	{
		try
		{
			Resource_ parent = getResource_(parentId);


			return getFullPath(parent, name);
		}
		catch(Exception e)
		{
			throw new ResourceParentNotFoundException();
		}
	}


	/**
	 * Compute the version that follows the given one: the minor number is
	 * incremented when minor versioning is configured, the major one otherwise.
	 */
	private VersionNumber getNextVersionNumber(VersionNumber last)
	{
		// Only one part changes and the other is kept, so the minor part is never reset. Example:
		// 1.3 becomes 1.4 with minor versioning on, and 2.3 with it off.
		int major = last.getMajor();
		int minor = last.getMinor();
		// The setting is trimmed and lowercased before the compare, so " TRUE " also turns minor
		// versioning on. Any other value increments the major part.
		if (RSEnv.getAttribute("/OpenPages/Platform/Repository/Resource/Versioning/Minor").trim().toLowerCase()
		    .equals("true")) {
			minor++;
		} else {
			major++;
		}
		return new VersionNumber(major, minor);
	}


	/**
	 * Normalize the path to remove any trailing slash.
	 */
  private String normalizeFullPath(String path)
	{
	  	String result = "";
	  	if (path == null) {
	  		return null;
	  	}
	  	// Only one trailing slash is removed: "/a/b/" becomes "/a/b", and "/a/b//" becomes
	  	// "/a/b/". A lone "/" is kept so the root path stays non-empty.
	  	if (path.endsWith("/") && path.length() > 1) {
	  		result = path.substring(0, path.length()-1);
	  	} else {
	  		result = path;
	  	}
	  	return result;
	}
	
	
	private ResourceSummaryVO getValueObject(Resource_ resource,
			ResourceVersion_ version, boolean retrieveLocks) {
		PersistentObject[] po = new PersistentObject[2];
		po[0] = resource;
		po[1] = version;
		
		ResourceSummaryVO vo = (ResourceSummaryVO)resourceHelper.getValueObject(po);		
		// Any failure while reading locks is ignored, and the summary is returned without locks.
		try {
			if (retrieveLocks) {
				vo.setLocks(getLocks_(resource.getResourceId()));
			}
		}catch(Exception e) {};		
		return vo;
	}

	
	private ResourceSummaryVO getValueObject(Resource_ resource, 
			boolean retrieveLocks) {
		ResourceSummaryVO vo = (ResourceSummaryVO)resourceHelper.getValueObject(resource);
		// As above, a failure while reading locks leaves the summary without locks instead of
		// failing the call.
		try {
			if (retrieveLocks) {
				vo.setLocks(getLocks_(resource.getResourceId()));
			}
		}catch(Exception e) {};
		return vo;
	}
	
	
    /**
     * This variant takes locks the caller has already fetched. A null list leaves the summary's
     * locks unset.
     */
    static ResourceSummaryVO getValueObject(Resource_ resource, 
    		ResourceVersion_ version, ArrayList<ResourceLockVO> locks) {
		PersistentObject[] po = new PersistentObject[2];
		po[0] = resource;
		po[1] = version;
		
		ResourceSummaryVO vo = (ResourceSummaryVO)resourceHelper.getValueObject(po);		
		if (locks != null) {
			vo.setLocks(locks);
		}
		return vo;    	
    }
	
	
    static ResourceSummaryVO getValueObject(Resource_ resource, ArrayList locks) {
		ResourceSummaryVO vo = (ResourceSummaryVO)resourceHelper.getValueObject(resource);		
		if (locks != null) {
			vo.setLocks(locks);
		}
		return vo;    	
    }
	
    
    static ResourceVersionVO getValueObject(ResourceVersion_ version) {
		return (ResourceVersionVO)versionHelper.getValueObject(version);
    }
    
	
	
  private ArrayList getLocks_(ResourceId resourceId) throws RepositoryServiceException
  {
  	// A new LockManager is built on each call with this manager's access token.
  	LockManager lm = new LockManager(token);
  	return lm.enumerateLocks(resourceId);
  }


  private ArrayList getCheckedOutListInFolder_(ResourceId resourceId)
    throws RepositoryServiceException
  {
    try
    {
      CheckedOutListInFolderFilter filter = 
        new CheckedOutListInFolderFilter(new Boolean(true), resourceId);
      return pm.queryFiltered("Resource_", filter);
    }
    catch(Exception e)
    {
      throw new RepositoryServiceException("Error getting checked out list.", e);
    }
  }

  
  private ArrayList getFilesUsedAsProps_(ResourceId resourceId)
    throws RepositoryServiceException
  {
    try
    {
      ResourceIdFilter filter = 
        new ResourceIdFilter("filesUsedAsProps", resourceId);
        
      return pm.queryFiltered("Resource_", filter);
    }
    catch(Exception e)
    {
      throw new RepositoryServiceException("Error getting resource list.", e);
    }    
  }

  
  private ArrayList getFilesReferenced_(ResourceId resourceId)
    throws RepositoryServiceException
  {
    try
    {
      ResourceIdFilter filter = 
        new ResourceIdFilter("filesReferenced", resourceId);
      return pm.queryFiltered("Resource_", filter); 
    }
    catch(Exception e)
    {
      throw new RepositoryServiceException("Error getting resource list.", e);
    }     
  }

  
  private ArrayList getResourceSummaryVOs_(ArrayList resourceList)
  {
    ArrayList voList = new ArrayList();
    
    for (int i = 0; i < resourceList.size(); i++)
    {
    	// Each summary is built with its locks, so this runs one lock query per resource.
    	voList.add(getValueObject((Resource_)resourceList.get(i), true));
    }
    
    return voList;
  }
  
  
  private ArrayList getFormBasedContentTypeDefsInFolder_(ResourceId resourceId)
    throws RepositoryServiceException
  {
    try
    {
      ResourceIdFilter filter = 
        new ResourceIdFilter("formBasedContentTypeDefsInFolder", resourceId);
      return pm.queryFiltered("AssetType_", filter);
    }
    catch(Exception e)
    {
      throw new RepositoryServiceException("Error getting form-based content type list.", e);
    }  
  	
  }

  
	public ArrayList getMimeTypes()
	  throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.setOrderBy("name");
			ArrayList al = pm.query("MimeType_", criteria);
			ArrayList list = new ArrayList();
			MimeType_ ct;
			MimeTypeVO vo;
			for(int i = 0; i < al.size(); i++)
			{
				ct = (MimeType_)al.get(i);
				vo = new MimeTypeVO(ct.getMimeTypeId(), ct.getName());
				list.add(vo);
			}
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve list of MimeTypes.", e);
		}
		
	}


	private MimeType_ getMimeType_(String name)
	throws RepositoryServiceException, ContentTypeNotFoundException
	{
		// A null result and a not-found error both become ContentTypeNotFoundException. Any other
		// failure is wrapped in RepositoryServiceException.
		try
		{
			HashMap hm = new HashMap();
			hm.put("name",name);
			MimeType_ mimeType = (MimeType_)pm.getObject("MimeType_", hm);
			if(mimeType == null ) {
				throw(new ContentTypeNotFoundException(12));
			}
			return mimeType;
		}	catch(PersistentObjectNotFoundException e)	{
			throw(new ContentTypeNotFoundException(12));
		}catch(Exception exception) {
			throw new RepositoryServiceException("Failed to retrieve mime type.", exception);	   
		}
	}


	/**
	 * The id of the named mime type; a name with no row gets a new MimeType_ row.
	 */
	private MimeTypeId findOrAddMimeType(String name) throws Exception
	{
		try {
			return getMimeType_(name).getMimeTypeId();
		} catch (ContentTypeNotFoundException contentTypeNotFoundException) {
			HashMap hm = new HashMap();
			hm.put("name", name);
			return ((MimeType_) pm.createObject("MimeType_", hm)).getMimeTypeId();
		}
	}

	/**
	 * The id of the named file extension; a name with no row gets a new FileExtension_ row.
	 */
	private FileExtensionId findOrAddFileExtension(String name) throws Exception
	{
		try {
			return getFileExtension_(name).getFileExtensionId();
		} catch (ContentTypeNotFoundException contentTypeNotFoundException) {
			HashMap hm = new HashMap();
			hm.put("name", name);
			return ((FileExtension_) pm.createObject("FileExtension_", hm)).getFileExtensionId();
		}
	}


	private FileExtension_ getFileExtension_(String name)
	throws RepositoryServiceException, ContentTypeNotFoundException
	{
		// Same rule as the mime type lookup: a missing name gives ContentTypeNotFoundException,
		// and other failures are wrapped.
		try
		{
			HashMap hm = new HashMap();
			hm.put("name",name);
			FileExtension_ fileExtension = (FileExtension_)pm.getObject("FileExtension_", hm);
			if(fileExtension == null ) {
				throw(new ContentTypeNotFoundException(13));
			}
			return fileExtension;
		}catch(PersistentObjectNotFoundException e)	{
			throw(new ContentTypeNotFoundException(13));
		}catch(Exception exception) {
			throw new RepositoryServiceException("Failed to retrieve file extension.", exception);	   
		}
	}


	public ArrayList getFileExtensions()
	  throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.setOrderBy("name");
			ArrayList al = pm.query("FileExtension_", criteria);
			ArrayList list = new ArrayList();
			FileExtension_ ct;
			FileExtensionVO vo;		
			for(int i = 0; i < al.size(); i++)
			{
				ct = (FileExtension_)al.get(i);
				vo = new FileExtensionVO(ct.getFileExtensionId(), ct.getName());
				list.add(vo);
			}
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve list of FileExtensions.", e);
		}

	}

  
	public ArrayList getContentTypes()
	  throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.setOrderBy("fileExtension");
			criteria.setOrderBy("mimeType");
			ArrayList al = pm.query("ContentType_", criteria);
			ArrayList list = new ArrayList();
			ContentType_ ct;
			ContentTypeVO vo;
			for(int i = 0; i < al.size(); i++)
			{
				ct = (ContentType_)al.get(i);
				vo = new ContentTypeVO(ct.getContentTypeId(), ct.getMimeTypeId(),
				  ct.getMimeType(), ct.getFileExtensionId(), ct.getFileExtension(), 
				  ct.getBundleDefId(), Boolean.valueOf(ct.getIsSearchEnabled()));
				list.add(vo);
			}
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve list of ContentTypes.", e);
		}
	}


	public ArrayList getContentTypes(AssetTypeId aid)
	  throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.addCondition("assetTypeId", "=", 
			  String.valueOf(aid.getId()));
			ArrayList al = pm.query("AssetTypeContentTypes_", criteria);
      
      //sort by content type name.
      TreeMap tm = new TreeMap(new Comparator() {

        // A plain case-sensitive compare. Case-insensitive ordering comes from the lowercased
        // prefix of each key.
        public int compare(Object o1, Object o2)
        {
          String s1 = (String)o1;
          String s2 = (String)o2;
          return s1.compareTo(s2);
        }

        public boolean equals(Object o)
        {
          return equals(o);
        }});		
			
	
      
			ContentType_ ct;
			ContentTypeVO vo;
			AssetTypeContentTypes_ atct;
			for(int i = 0; i < al.size(); i++)
			{
				atct = (AssetTypeContentTypes_)al.get(i);
				// Each link row costs one more lookup to load its content type.
				ct = (ContentType_)pm.getObject("ContentType_",
				  atct.getContentTypeId());
				vo = new ContentTypeVO(ct.getContentTypeId(), ct.getMimeTypeId(),
				  ct.getMimeType(), ct.getFileExtensionId(), ct.getFileExtension(), 
				  ct.getBundleDefId(), Boolean.valueOf(ct.getIsSearchEnabled()));
          
        // '^' sorts below the lowercase letters, so "pdf" comes before "pdfa". Two content types
        // with exactly the same name share one key, and the later one replaces the earlier.
        tm.put(vo.getName().toLowerCase() + "^" + vo.getName(),  //sort case-insensitively by name, the exact name breaks ties
               vo);
			}
      
			ArrayList list = new ArrayList();
      list.addAll(tm.values());
			
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve list of ContentTypes.", e);
		}
	}


	public ArrayList getAssetTypes()
	  throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.setOrderBy("name");
			// The value is written as a quoted literal because it goes into the condition as
			// given.
			criteria.addCondition("name", "<>", "'DefaultTransformContentType'");;
			ArrayList al = pm.query("AssetType_", criteria);
			
			ArrayList list = new ArrayList();
			AssetType_ t;
			ArrayList blist;
			ArrayList clist;
			AssetTypeVO vo;
			
			for(int i = 0; i < al.size(); i++)
			{
				t = (AssetType_)al.get(i);
				// Each asset type costs two more queries, one for bundle ids and one for content
				// type ids.
				blist = getBundleDefIds(t.getAssetTypeId());
				clist = getContentTypeIds(t.getAssetTypeId());
				
				vo = new AssetTypeVO(t.getAssetTypeId(), t.getName(), t.getDescription(),
				  new Boolean(t.getIsMultiVersionable()), new Boolean(t.getIsFtsEnabled()), 
				  new Boolean(t.getIsFtsActive()), t.getMasterXSLT(), t.getMasterForm(), 
				  t.getMasterView(), t.getSchema(), t.getEmptyDoc(), new Integer(t.getType()), 
				  t.getJspPath(), null, blist, clist, new Integer(t.getAssetTypeCategoryId()),
				  t.getRootFolderId(), t.getRootFolderPath());
				vo.setIsSuppliedByVendor(new Boolean(t.getIsSuppliedByVendor()));
				list.add(vo);
			}
			
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve list of AssetTypes.", e);
		}
	}


	public AssetTypeVO getAssetTypeByName(String assetTypeName)
	  throws RepositoryServiceException
	{
		try
		{
			Criteria criteria = new Criteria();
			criteria.setOrderBy("name");
			// quotes in the name are doubled so the value stays a single SQL literal
			String quotedName = assetTypeName == null ? null : assetTypeName.replace("'", "''");
			criteria.addCondition("name", "=", 
			  new StringBuilder("'").append(quotedName).append("'").toString());
			
			ArrayList al = pm.query("AssetType_", criteria);
			AssetType_ t;
			ArrayList blist;
			ArrayList clist;
			AssetTypeVO vo = null;
			
			// A VO is built only when exactly one asset type matches. No match, or more than one,
			// returns null.
			if(al != null && al.size() == 1)
			{
				t = (AssetType_)al.get(0);
				blist = getBundleDefIds(t.getAssetTypeId());
				clist = getContentTypeIds(t.getAssetTypeId());
				
				vo = new AssetTypeVO(t.getAssetTypeId(), t.getName(), 
				  t.getDescription(), new Boolean(t.getIsMultiVersionable()), 
				  new Boolean(t.getIsFtsEnabled()), new Boolean(t.getIsFtsActive()), 
				  t.getMasterXSLT(), t.getMasterForm(), t.getMasterView(), 
				  t.getSchema(), t.getEmptyDoc(), new Integer(t.getType()), 
				  t.getJspPath(), null, blist, clist, new Integer(t.getAssetTypeCategoryId()), 
				  t.getRootFolderId(), t.getRootFolderPath());
				vo.setIsSuppliedByVendor(new Boolean(t.getIsSuppliedByVendor()));
			}

			return vo;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve AssetType.", e);
		}
	}
		
	
  public ArrayList getResourcesOfAssetType(AssetTypeId assetTypeId)
    throws RepositoryServiceException
  {
    try
    {
      Criteria criteria = new Criteria();
      criteria.setOrderBy(Resource_.FULL_PATH);
      criteria.addCondition(Resource_.ASSET_TYPE_ID, "=",
        String.valueOf(assetTypeId.getId()));
    
      ArrayList al = pm.query("Resource_", criteria);      
      ArrayList list = new ArrayList();      
      Resource_ r;
      ResourceSummaryVO vo;
      
      for (int i = 0; i < al.size(); i ++)
      {
        r = (Resource_)al.get(i);
        vo = getValueObject(r, true);
        list.add(vo);        
      }
      
      
      return list;
    }
    catch(Exception e)
    {
      throw new RepositoryServiceException(new StringBuilder("Failed to resources of AssetType[").append(assetTypeId.getId()).append("].").toString() , e);
    }   
    
  }

  
  public int getCountOfResourcesOfAssetType(AssetTypeId assetTypeId)
    throws RepositoryServiceException
  {
    // The short form counts deleted resources too.
    return getCountOfResourcesOfAssetType(assetTypeId, true);
  }

  
  public int getCountOfResourcesOfAssetType(AssetTypeId assetTypeId, boolean includeDeleted)
    throws RepositoryServiceException
  {
    try
    {
      Criteria criteria = new Criteria();
      criteria.addCondition(Resource_.ASSET_TYPE_ID, "=",
        String.valueOf(assetTypeId.getId()));
      // Only when deleted resources are excluded is the IS_DELETED = 0 condition added.
      if (includeDeleted == false) {
        criteria.addCondition(Resource_.IS_DELETED, "=", "0");
      }
      
      // The count is the size of the synopsis list, so every matching row is fetched.
      ArrayList al = pm.getSynopsisList("Resource_", criteria);      
      return al.size();
    }
    catch(Exception e)
    {
      throw new RepositoryServiceException(new StringBuilder("Failed to get count of resources of AssetType[").append(assetTypeId.getId()).append("].").toString() , e);
    }       
  }

  
	private static void loadHierTypes()
	{
		try
		{
			// Both maps are replaced before the query runs. If it fails, the error is logged and
			// the maps keep whatever was loaded so far, possibly nothing.
			hierarchyTypeNames = new HashMap();
			hierarchyTypes = new HashMap();
			
			PersistenceManager pm1 = new 
			  PersistenceManager(12); 
			
			Criteria c1 = new Criteria();
			ArrayList al = pm1.query("HierarchyType_", c1);
			for(int i = 0; i < al.size(); i++)
			{
				HierarchyType_ ht = (HierarchyType_)al.get(i);
				hierarchyTypeNames.put(ht.getName(), ht.getHierarchyTypeId());
				// Keyed by name and by id. When two rows share a name, the last one read wins in
				// the name map.
				hierarchyTypes.put(ht.getHierarchyTypeId(), ht);
			}
		}
		catch(Exception e)
		{
			logger.error("The following exception occurred: ", e);
		}
	}

	
	private String mapHierarchyTypeIdToName_(HierarchyTypeId htId)
	{
		// An id missing from the cache gives null, not an error.
		HierarchyType_ ht = (HierarchyType_)hierarchyTypes.get(htId);
		if(ht != null)
		{
			return ht.getName();
		}
		return null;
	}


  public List getHierarchyTypes()
    throws Exception
  {
    List l = new ArrayList();
    Criteria c = new Criteria();
    c.setOrderBy("name");
    // The list comes from a fresh query, but the parent names are resolved through the static
    // cache. A parent missing from the cache gets a null name.
    ArrayList al = pm.query("HierarchyType_", c);
    for(int i = 0; i < al.size(); i++)
    {
      HierarchyType_ ht = (HierarchyType_)al.get(i);
      HierarchyTypeId ihtId = ht.getInheritsFrom();
      String inheritsFrom = null;
      if(ihtId != null)
      {
        inheritsFrom = mapHierarchyTypeIdToName_(ihtId);
      }
      HierarchyType type = MetadataVOMapper.getHierarchyType(
        ObjectIdMapper.getSDKHierarchyTypeId(ht.getHierarchyTypeId()), 
        ht.getName(), 
        ObjectIdMapper.getSDKHierarchyTypeId(ht.getInheritsFrom()), 
        inheritsFrom);
      l.add(type);
    }
    return l;    
  }

  
  public HierarchyType getHierarchyType(String name) throws Exception
  {
    // Only the static cache is consulted. An unknown name, or an id with no cached object, ends in
    // ObjectNotFoundException.
    HierarchyTypeId htId = (HierarchyTypeId)hierarchyTypeNames.get(name);
    if (htId != null) {
      HierarchyType_ ht = (HierarchyType_)hierarchyTypes.get(htId);
      if (ht != null) {
        HierarchyTypeId ihtId = ht.getInheritsFrom();
        String inheritsFrom = null;
        if(ihtId != null) {
          inheritsFrom = mapHierarchyTypeIdToName_(ihtId);
        }
        HierarchyType type = MetadataVOMapper.getHierarchyType(
            ObjectIdMapper.getSDKHierarchyTypeId(ht.getHierarchyTypeId()), 
            ht.getName(), 
            ObjectIdMapper.getSDKHierarchyTypeId(ht.getInheritsFrom()), 
            inheritsFrom);
        return type;
      }
    }
    
    throw(new ObjectNotFoundException(200));
    
  }

  
  public List getHierarchyTypeRules(String name) throws Exception
  {
    // The name is checked against the static cache before the rules query runs, so an unknown name
    // throws without touching the database.
    HierarchyTypeId htId = (HierarchyTypeId)hierarchyTypeNames.get(name);
    if (htId == null) {
      throw(new ObjectNotFoundException(200));
    }
    
    Criteria c = new Criteria();
    c.addCondition("hierarchyTypeId", "=", String.valueOf(htId.getId()));
    List relList = pm.query("ContentTypeRel_", c);
    return createSDKCTAObjectList(relList);    
  }


	/**
	 * Static cache shared by all instances, mapping hierarchy type name to HierarchyTypeId. It
	 * starts null and must be filled before any method here reads it.
	 */
	private static HashMap hierarchyTypeNames;

	
	/**
	 * Static cache shared by all instances, mapping HierarchyTypeId to HierarchyType_. It starts
	 * null and must be filled before createHierarchyType runs.
	 */
	private static HashMap hierarchyTypes;



	public void setContentTypeAssociations(ArrayList contentTypeAssociations) throws Exception
	{
		// A null or empty list changes nothing.
		if(contentTypeAssociations == null || contentTypeAssociations.size() == 0) return;

		for(int i=0;i<contentTypeAssociations.size();i++)
		{
			ContentTypeAssociation cta = (ContentTypeAssociation)contentTypeAssociations.get(i);
			// The reverse check runs only for supported rules between two different types. Self
			// relations and unsupported rules are never checked against their reverse.
			if (!cta.getChildId().equals(cta.getParentId()) && cta.getIsSupported() == 1) {
				// Logic to prevent recursion. Map<A,B> rel and Map<B,A> rel
				// cannot coexist.
				final Criteria criteria = new Criteria();
				// Parent and child are swapped here, so this looks for a supported rule in the
				// opposite direction. Adding A to B is rejected when B to A is already stored with
				// isSupported 1.
				criteria.addCondition("parentId", "=",
						String.valueOf(cta.getChildId().getId()));
				criteria.addCondition("childId", "=",
						String.valueOf(cta.getParentId().getId()));
				criteria.addCondition("isSupported", "=", "1");
				final List<ContentTypeRel_> existingRelations = pm.query(
						"ContentTypeRel_", criteria);
				// Any match aborts the whole call, and associations earlier in the list have
				// already gone through executeTask.
				if (existingRelations.size() > 0) {
					final List params = new ArrayList();
					params.add(cta.getHierarchyType());
					params.add(cta.getParentId());
					params.add(cta.getChildId());
					params.add(Integer.valueOf(cta.getType()));
					params.add(Integer.valueOf(cta.getIsSupported()));
					throw new InvalidRelationshipException(
									token, 6028, params);
				}	
			}
			
			// This is update or create, keyed on hierarchy type, parent, child and type. On an
			// existing rule only the supported flag and the four cardinality bounds are
			// overwritten.
			try
			{
				HashMap hm = new HashMap();
				hm.put("hierarchyTypeId", hierarchyTypeNames.get(cta.getHierarchyType()));
				hm.put("parentId", ObjectIdMapper.getVOAssetTypeId(cta.getParentId()));
				hm.put("childId", ObjectIdMapper.getVOAssetTypeId(cta.getChildId()));
				hm.put("type", new Integer(cta.getType()));
				ContentTypeRel_ rel = (ContentTypeRel_)pm.getObject("ContentTypeRel_", hm);
				rel.setIsSupported(cta.getIsSupported());
				rel.setMinParents(cta.getMinParents());
				rel.setMaxParents(cta.getMaxParents());
				rel.setMinChildren(cta.getMinChildren());
				rel.setMaxChildren(cta.getMaxChildren());

				// token must be non-null here, since getInVendorMode is called on it directly.
				PersistentObjectTask updTask = new PersistentObjectTask("modifyHierarchyRule", token, rel, token.getInVendorMode());
				pm.executeTask("ContentTypeRel_",updTask,false);
			}
			catch(PersistentObjectNotFoundException pe)
			{
				// The permission check guards only the create branch; updating an existing rule
				// does not pass through it.
				ServiceUtil.isOperationAllowed(token==null?null:token.getActorId(), 2, true);
				// Create new hierachy relation here
				HashMap hm = new HashMap();
				hm.put("hierarchyTypeId", hierarchyTypeNames.get(cta.getHierarchyType()));
				hm.put("parentId", ObjectIdMapper.getVOAssetTypeId(cta.getParentId()));
				hm.put("childId", ObjectIdMapper.getVOAssetTypeId(cta.getChildId()));
				hm.put("type", new Integer(cta.getType()));
				hm.put("isSupported", new Integer(cta.getIsSupported()));
				hm.put("minParents", new Integer(cta.getMinParents()));
				hm.put("maxParents", new Integer(cta.getMaxParents()));
				hm.put("minChildren", new Integer(cta.getMinChildren()));
				hm.put("maxChildren", new Integer(cta.getMaxChildren()));

				PersistentObjectTask createTask = new PersistentObjectTask("addHierarchyRule", token, "ContentTypeRel_", hm, token.getInVendorMode());
				
				pm.executeTask("ContentTypeRel_",createTask,false);
			}
			catch(PersistenceException pe)
			{
                PersistenceExceptionHandler.throwAuroraException(token, pe);
			}
		}
	}


	public void createHierarchyType(HierarchyType httype) throws Exception
	{
		try
		{
			HashMap hm = new HashMap();
			hm.put("name",httype.getName());
			// The parent hierarchy type is resolved by name through the same cache. A name that is
			// not cached stores null for inheritsFrom.
			hm.put("inheritsFrom",  hierarchyTypeNames.get(httype.getInheritsFrom()));
			
			PersistentObjectTask createTask = new PersistentObjectTask("addHierarchyType", token, "HierarchyType_", hm, token.getInVendorMode());
			
			HierarchyType_ ht = (HierarchyType_)pm.executeTask("HierarchyType_",createTask);
			// Both static caches change only after a successful create. When the -6027 code is
			// swallowed they are left as they were.
			hierarchyTypeNames.put(ht.getName(),ht.getHierarchyTypeId());
			hierarchyTypes.put(ht.getHierarchyTypeId(), ht);
		}
		catch(TaskFailedException e)
		{
            // Ignore ALREADY_Exists errors
            if ( e.getExceptionCode() != -6027 )
            {
                // Only code -6027 is ignored; every other task failure propagates.
                throw e;
            }
		}
	}


	public HierarchyTypeId getDefaultHierarchyTypeId()
	{
		// Returns null when no hierarchy type with exactly this name is cached.
		return (HierarchyTypeId)hierarchyTypeNames.get("SOX Current");
	}


	/**
	 * Get the content type associations, if exist.
	 * 
	 * @return
	 * @throws RepositoryServiceException
	 */
	public ContentTypeAssociationMap getContentTypeAssociations() throws RepositoryServiceException
	{
		try 
		{
			// Effective rules are read only for the default hierarchy type.
			HierarchyTypeId htid = getDefaultHierarchyTypeId();
			ObjectIdFilter filter = new ObjectIdFilter("getEffectiveCTARules", htid);
			ArrayList relList = pm.queryFiltered("ContentTypeRel_", filter);
			List aList = createSDKCTAObjectList(relList);
			return MetadataVOMapper.getContentTypeAssociationMap(aList);
		} 
		catch (Exception e) 
		{
			logger.error("The following exception occurred: ", e);
			throw new RepositoryServiceException("Failed to retrieve nodes.", e);
		}
	}


	private List createSDKCTAObjectList(List relList) throws Exception
	{
		List aList = new ArrayList();
		for (int i = 0; i < relList.size(); i++) 
		{
			ContentTypeRel_ rel = (ContentTypeRel_) relList.get(i);
			String hierType = mapHierarchyTypeIdToName_(rel.getHierarchyTypeId());

			ContentTypeAssociation association =
                MetadataVOMapper.getContentTypeAssociation(ObjectIdMapper.getSDKContentTypeAssociationId(rel.getContentTypeRelId()), 
                    ObjectIdMapper.getSDKContentTypeId(rel.getParentId()), 
                    ObjectIdMapper.getSDKContentTypeId(rel.getChildId()),
                    hierType, rel.getType(), rel.getIsSupported(), rel.getMinParents(),
                    rel.getMaxParents(), rel.getMinChildren(), rel.getMaxChildren());

			aList.add(association);
		}
		return aList;
	}

	
	private ArrayList getBundleDefIds(AssetTypeId id) throws Exception
	{
		Criteria c = new Criteria();
		c.addCondition("assetTypeId", "=", String.valueOf(id.getId()));
		ArrayList al = pm.query("AssetTypesBundleDefs_", c);
		ArrayList ret = new ArrayList();
		for(int i=0; i<al.size(); i++)
		{
			ret.add(((AssetTypesBundleDefs_)al.get(i)).getBundleDefId());
		}
		return ret;
	}

	
	private ArrayList getContentTypeIds(AssetTypeId id) throws Exception
	{
		Criteria c = new Criteria();
		c.addCondition("assetTypeId", "=", String.valueOf(id.getId()));
		ArrayList al = pm.query("AssetTypeContentTypes_", c);
		ArrayList ret = new ArrayList();
		for(int i=0; i<al.size(); i++)
		{
			ret.add(((AssetTypeContentTypes_)al.get(i)).getContentTypeId());
		}
		return ret;
	}

	
	public ArrayList getResourceTypes() throws RepositoryServiceException
	{
		ArrayList list = new ArrayList();
		// Fixed list rebuilt on every call; ids 1 and 2 are not read from storage.
		list.add(new ResourceTypeVO(new ResourceTypeId(1L), "File"));
		list.add(new ResourceTypeVO(new ResourceTypeId(2L), "Folder"));

		return list;
	}

	
	public ArrayList getBundleDefIds(ResourceId resourceId) throws RepositoryServiceException
	{
		ArrayList list = new ArrayList();
		try
		{
			// A missing resource yields an empty list rather than an error.
			Resource_ resource = getResource_(resourceId);
			AssetTypeId aid = resource.getAssetTypeId();
			com.prilaro.aurora.common.objectid.ContentTypeId cid = resource.getContentTypeId();
			// Asset type entries are added first, then the content type's entry. Both helpers skip
			// nulls and ids already present.
			getBundleDefIds(aid, list);
			getBundleDefIds(cid, list);
		}
		catch(ResourceNotFoundException e)
		{
			//ok -- no resource means there are no bundle defs
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve bundle def ids.", e);
		}
		return list;
	}

	
	
	public ArrayList getBundleDefIds(ArrayList ids) throws RepositoryServiceException
	{
		ArrayList list = new ArrayList();
		// ids must be non-null. An empty list returns an empty result without a query.
		if(ids.size() == 0) return list;

		try
		{
			Criteria criteria = new Criteria();
			criteria.openBlock();
			String typeid = null;
			String type = null;
			for (int i = 0; i < ids.size(); i++) 
			{
				ObjectId oid = (ObjectId) ids.get(i);
				// Only the first id chooses the column and table. All ids are expected to be of
				// that kind, because later ids are added under the same column whatever their
				// class. For example, [AssetTypeId 5, AssetTypeId 7] queries assetTypeId 5 or 7 in
				// AssetTypesBundleDefs_.
				if (i == 0) 
				{
					if (oid instanceof AssetTypeId) 
					{
						typeid = "assetTypeId";
						type = "AssetTypesBundleDefs_";
					} 
					else if (oid instanceof com.prilaro.aurora.common.objectid.ContentTypeId) 
					{
						typeid = "contentTypeId";
						type = "ContentType_";
					}
				}
				// If the first id is neither kind, typeid stays null, no condition is added, and
				// an empty list is returned without a query.
				if (typeid != null) 
				{
					criteria.addCondition("or", typeid, "=", String.valueOf(oid.getId()));
				}
			}
			criteria.closeBlock();
			if(type == null) return list;

			ArrayList al = pm.query(type, criteria);
			for (int i = 0; i < al.size(); i++) 
			{
				if (typeid.equals("assetTypeId")) 
				{
					AssetTypesBundleDefs_ t = (AssetTypesBundleDefs_) al.get(i);
					// Results are de-duplicated in first seen order and null ids are dropped. The
					// contains check is linear, so cost grows with the square of the result size.
					if (t.getBundleDefId() != null && !list.contains(t.getBundleDefId())) 
					{
                        list.add(t.getBundleDefId());
					}
				} 
				else if (typeid.equals("contentTypeId")) 
				{
					ContentType_ t = (ContentType_) al.get(i);
					if (t.getBundleDefId() != null && !list.contains(t.getBundleDefId())) 
					{
                        list.add(t.getBundleDefId());
					}
				}
			}
			return list;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve bundle def ids.", e);
		}
	}


	public void getBundleDefIds(AssetTypeId aid, ArrayList list) throws RepositoryServiceException
	{
		// Retrieve all bundledefids associations with this assettype
		try
		{
			// A null asset type id leaves list unchanged.
			if(aid != null)
			{
				Criteria criteria = new Criteria();
				criteria.addCondition("assetTypeId", "=", String.valueOf(aid.getId()));
				ArrayList bdList = pm.query("AssetTypesBundleDefs_", criteria);
				for(int i=0; i<bdList.size(); i++)
				{
					AssetTypesBundleDefs_ atbd = (AssetTypesBundleDefs_)bdList.get(i);
					if(atbd.getBundleDefId() != null && !list.contains(atbd.getBundleDefId()))
					{
						list.add(atbd.getBundleDefId());
					}
				}
			}
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve bundle def ids.", e);
		}
	}


	public void getBundleDefIds(com.prilaro.aurora.common.objectid.ContentTypeId cid, ArrayList list) throws RepositoryServiceException
	{
		// Retrieve the bundledefid associated with this contenttype
		try
		{
			if(cid != null)
			{
				// A missing content type is treated as having no bundle def.
				ContentType_ c = (ContentType_) pm.getObject("ContentType_", cid);
				if(c.getBundleDefId() != null && !list.contains(c.getBundleDefId()))
				{
					list.add(c.getBundleDefId());
				}
			}
		}
		catch(PersistentObjectNotFoundException e)
		{
			//ok for this issue -- just means that there is no bundle def
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to retrieve bundle def ids.", e);
		}
	}





	/*******************************************************************
	 * Label Apis
	 *******************************************************************/

	/**
	 * Checks to see if there is an uncompleted process of the given process type
	 * for the given label
	 * 
	 * @param labelId
	 *            the id of the label
	 * @param processType
	 *            the type of process we are checking
	 * @return The uncompleted process, null if there is none such
	 * @throws Exception
	 */
	private Process_ getUncompletedProcess_(ObjectId labelId, int processType) throws Exception
	{
		// A null label id returns null without querying.
		if (labelId == null)
			return null;
		
		Criteria c = new Criteria();

		c.addCondition("internalObjId", "=", String.valueOf(labelId.getId()));
		c.addCondition("processTypeId", "=", String.valueOf(processType));
		// Status 16 is included so that a newer process with status 16 hides older pending ones.
		String inStatus = "(0,8,4,-4,12,13,16)";
		c.addCondition("status", "in", inStatus);
		// Newest process first, and only that one is examined.
		c.setOrderBy("processId", "desc");

		List l = pm.query("Process_", c);

		Process_ p = null;
		// Only the newest matching process counts. For example, statuses [16, 4] in descending
		// processId order give null, because the newest is 16.
		if (l.size() >= 1) {
			p = (Process_) l.get(0);
			// the latest process has status 16, so none is pending
			if (p.getStatus() == IProcess.STATUS_FINISHED_SUCCESS)
				p = null;
		}

		return p;
	}

	/**
	 * Gets the current state of the label. Follows a precedence order as follows.
	 *    1) Is the label id -1? If so, the state is 0
	 *    2) Is there a process of type 24 that is still in progress? If so, 12
	 *    3) Is there a drop label process (type 28) that is still in progress? If so, 16
	 *    4) Is there a finalize label process (type 32) that is still in progress? If so, 20
	 *    5) Has that process the status 12, -4 or 13? If so, 24
	 *    6) Otherwise 8 if the label is not active, else 4.
	 * 
	 * @param label
	 * @return
	 * @throws Exception
	 */
	private int getLabelState_(Label_ label) throws Exception
	{
		// Default state before the process checks: 8 when inactive, 4 when active.
		int state = label.isNotActive() ? 8 : 4;
		// Id -1 gives state 0 without any process queries.
		if(label.getLabelId().getId() == -1L) 
		{
			state = 0;
		}
		else
		{
			// Process types are checked in the order 24, 28, 32, and checking stops at the first
			// one with an uncompleted process, giving state 12, 16 or 20. At most one process is
			// kept in p.
			Process_ p = getUncompletedProcess_(label.getLabelId(), ProcessConstants.TYPE_FINALIZE_LABEL);
			if (p == null) {
				p = getUncompletedProcess_(label.getLabelId(), ProcessConstants.TYPE_DROP_LABEL);
				if (p == null) {
					p = getUncompletedProcess_(label.getLabelId(), ProcessConstants.TYPE_CREATE_LABEL);
					if (p != null) {
						state = 20;
					}
				} else {
					state = 16;
				}
			} else {
				state = 12;
			}

			// Status 12, -4 or 13 on whichever process was found overrides the state with 24. For
			// example, a type 28 process with status -4 gives 24, not 16.
			if (p != null
					&& (p.getStatus() == IProcess.STATUS_FINISHED_ERROR
							|| p.getStatus() == IProcess.STATUS_UPDATE_ERROR || p
							.getStatus() == IProcess.STATUS_TERMINATED_SYSTEM)) {
				state = 24;
			}
		}
		return state;
	}

	
	/**
	 * Gets the label instance for the given name
	 * @param name
	 * @return LabelVO instance reflecting the Label_ instance for the given name
	 * @throws LabelNotFoundException
	 * @throws RepositoryServiceException
	 */
	public LabelVO getLabel(String name) throws LabelNotFoundException, RepositoryServiceException
	{
		try
		{
			HashMap hm = new HashMap();
			hm.put("name", name);
			Label_ label = null;
			label = (Label_)pm.getObject("Label_", hm);
		   
			int state = getLabelState_(label);

			return new LabelVO(label.getLabelId(), label.getName(), label.getDescription(),
						label.getCreationDate(), label.getActorId(), state,
						label.getLastModifiedBy(), label.getLastModifiedDate(), 
						label.getFinalizedBy(), label.getFinalizedDate()); 
		}
		catch(PersistentObjectNotFoundException e)
		{
			throw new LabelNotFoundException();
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to get label.", e);
		}
	}

         
    
    private Label_ getLabel_(LabelId labelId) throws Exception {
		return (Label_) pm.getObject("Label_", labelId);
	}


    /**
     * Retrieves the VO message for given label id
     * @param id
	 * @return LabelVO instance reflecting the Label_ instance for the given label id
     * @throws LabelNotFoundException 
     * @throws RepositoryServiceException
     */
    public LabelVO getLabel(LabelId id) throws LabelNotFoundException, RepositoryServiceException
    {
		try 
		{
			Label_ label = getLabel_(id);	    
			int state = getLabelState_(label);	    
			return new LabelVO(label.getLabelId(), label.getName(), label.getDescription(),
							label.getCreationDate(), label.getActorId(), state, 
							label.getLastModifiedBy(), label.getLastModifiedDate(), 
							label.getFinalizedBy(), label.getFinalizedDate()); 
		}
		catch(PersistentObjectNotFoundException e)
		{
			throw new LabelNotFoundException();			
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to get label.", e);
		}
    }
 
	/**
	 * Retrieves all the labels
	 * @return the list of all labels as LabelVO instances, null if there are none.
	 * @throws RepositoryServiceException
	 */
	public ArrayList getLabelList() throws RepositoryServiceException
	{
		try
		{
			// Empty criteria selects every label, and each label then costs up to three process
			// queries for its state.
			ArrayList labelList = pm.query("Label_", new Criteria());
			
			// Null, not an empty list, when no labels exist, so callers must check for null.
			if(labelList!= null && labelList.size() >=1)
			{	
				ArrayList labelVOList = new ArrayList();	
				
				for(int i =0; i< labelList.size(); i ++)
				{
					Label_ label = (Label_)labelList.get(i);
					int state = getLabelState_(label);
			
					labelVOList.add(new LabelVO( label.getLabelId(), label.getName(), label.getDescription(),
							label.getCreationDate(), label.getActorId(), state,
							label.getLastModifiedBy(), label.getLastModifiedDate(), 
							label.getFinalizedBy(), label.getFinalizedDate())); 
				}
		
				return labelVOList;
			}
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to get label list.", e);
		}
	}
 
	
	/**
	 * Retrieves all labels for a given resource.
	 * 
	 * @param resourceId
	 *            The ID of the resource.
	 * @return An array list of LabelVO instances, null if there are none.
	 * @throws RepositoryServiceException
	 */
	public ArrayList getLabelList(ResourceId resourceId)
			throws RepositoryServiceException
	{
		try
		{
			ObjectIdFilter filter = new ObjectIdFilter("resourceLabelList", resourceId);

			ArrayList labelList = pm.queryFiltered("Label_", filter);

			if(labelList!= null && labelList.size() >=1)
			{	
				ArrayList labelVOList = new ArrayList();	
				
				for(int i =0; i< labelList.size(); i ++)
				{
					Label_ label = (Label_)labelList.get(i);
					int state = getLabelState_(label);
			
					labelVOList.add(new LabelVO( label.getLabelId(), label.getName(), label.getDescription(),
								label.getCreationDate(), label.getActorId(), state,
								label.getLastModifiedBy(), label.getLastModifiedDate(), 
								label.getFinalizedBy(), label.getFinalizedDate())); 
				}
		
				return labelVOList;
			}
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to get label list.", e);
		}
	}

	
	/**
	 * Updates the name and description of a label.
	 * @param labelVO
	 * @return
	 * @throws LabelNotFoundException 
	 * @throws RepositoryServiceException
	 */
	public LabelVO updateLabel(LabelVO labelVO) throws LabelNotFoundException, RepositoryServiceException
	{
		try
		{
			Label_ label = (Label_)pm.getObject("Label_", labelVO.getLabelId());
			label.setName(labelVO.getName());
			label.setDescription(labelVO.getDescription());
			// The returned VO is built from the object updateObject returns, not from the one
			// passed in.
			label = (Label_)pm.updateObject(label);
			
			// Derive latest state of the Label
			int state = getLabelState_(label);
			
			return new LabelVO(label.getLabelId(), label.getName(), label.getDescription(),
								label.getCreationDate(), label.getActorId(), state,
								label.getLastModifiedBy(), label.getLastModifiedDate(), 
								label.getFinalizedBy(), label.getFinalizedDate());
		}
		catch(PersistentObjectNotFoundException pe)
		{
			throw new LabelNotFoundException();
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException(e);
		}
	}

	
	/**
	 * Remove label
	 * 
	 * @param labelId
	 * @throws Exception
	 */
	public void removeLabel(LabelId labelId) throws Exception
	{
		// Permission is checked before the label lookup, so a refused caller gets no information
		// on whether the label exists.
		ServiceUtil.isOperationAllowed(token==null?null:token.getActorId(), 2, true);
		// Remove the label
		// Validate the existence of the label
		Label_ lbl = getLabel_(labelId);
		
		// Launch remove label process (drop label process)
		
		LabelTask task = new LabelTask("dropLabel");
		task.setLabelId(labelId);
		
		// Background flag and transaction timeout come from the Drop Reporting Period settings,
		// while createLabel reads the Finalize Reporting Period ones.
		boolean rib = ProcessUtil.getIsRunInBackground("/OpenPages/Platform/Processes/Drop Reporting Period");
		int trnTO = ProcessUtil.getTransactionTimeout("/OpenPages/Platform/Processes/Drop Reporting Period");
		
		// Type 28 is the process type that getLabelState_ reports as state 16 while it is
		// uncompleted.
		executeLabelProcess_(lbl, task, ProcessConstants.TYPE_DROP_LABEL, rib, trnTO);
	}


	/**
	 * Create label
	 * 
	 * @param labelVO
	 * @param finalize
	 * @return
	 * @throws LabelAlreadyExistsException 
	 * @throws RepositoryServiceException
	 */
	public LabelVO createLabel(LabelVO labelVO, boolean finalize) throws LabelAlreadyExistsException, RepositoryServiceException
	{
		LabelId labelId = null;
		try
		{
			//Check to see if a label with this name already exists. If so throw a LabelAlreadyExistsException
			HashMap hm = new HashMap();
			hm.put("name", labelVO.getName());
			Label_ existingLabel = null;
			try
			{
				existingLabel = (Label_)pm.getObject("Label_", hm);
			}
			catch(PersistentObjectNotFoundException e)
			{
				// This is expected
			}
			
			if(existingLabel != null)
			{
				throw new LabelAlreadyExistsException();
			}

			// Get the persistence manager to generate a label id for the new label
			labelId = (LabelId)pm.getNewId("Label_");
			LabelTask task = new LabelTask("createLabel");
			task.setActorId(token.getActorId());
			task.setLabelName(labelVO.getName());
			task.setLabelDescription(labelVO.getDescription());
			task.setLabelId(labelId);
			task.setFinalize(finalize);
			
			boolean rib = ProcessUtil.getIsRunInBackground("/OpenPages/Platform/Processes/Finalize Reporting Period");
			int trnTO = ProcessUtil.getTransactionTimeout("/OpenPages/Platform/Processes/Finalize Reporting Period");
			
			// Type 32 is the process type that getLabelState_ reports as state 20 while it is
			// uncompleted.
			executeLabelProcess_(labelVO.getName(), labelId, task, ProcessConstants.TYPE_CREATE_LABEL, rib, trnTO);
		
			// We keep polling every 250 milliseconds to check for label availability for 2 seconds top
			LabelVO newLabelVO = null;
			
			String lock = "lock";
			synchronized (lock)
			{
				// Polls up to 8 times at 250 ms each, about 2 seconds in all. The first wait comes
				// before the first lookup.
				for(int i=0; i<8; i++)
				{
					// An InterruptedException from the wait falls to the generic catch below and
					// is wrapped as RepositoryServiceException.
					lock.wait(250);  // sleep for 250 ms
					
					try
					{
						newLabelVO = getLabel(labelId);
						break;
					} 
					catch (LabelNotFoundException e)
					{
						// this is ok...
					}
				}
			}

			// Null when the label still cannot be found after all attempts; no error is raised for
			// that.
			return newLabelVO;
		}
		catch(LabelAlreadyExistsException e)
		{
			// Rethrown unchanged so the generic catch below does not wrap it.
			throw e;
		}
		catch(Exception e)
		{
			throw new RepositoryServiceException("Failed to create label.", e);
		}
	}


    public void applyActiveLabel(AuroraAccessToken actorToken, SetId setId,
            List resourceIds) throws RepositoryServiceException {
        try {
            Label_ label = RSUtil.getActiveLabel();
            if (label == null)
                throw new RepositoryServiceException(new Exception(
                        "No active label exists."));

            // The resource ids are passed to the task as one comma-separated string.
            String reIds = MiscUtil.convertObjectIdListToCSV(resourceIds);
            LabelTask task = new LabelTask("applyLabel");
            // The actor recorded on the task comes from the manager's token, not from the
            // actorToken argument.
            task.setActorId(token.getActorId());
            task.setLabelId(ObjectIdMapper.getVOLabelId(label
                    .getLabelId()));
            task.setSetId(setId);
            task.setResourceIdsString(reIds);
            boolean rib = ProcessUtil
                    .getIsRunInBackground("/OpenPages/Platform/Processes/Re-apply or Finalize Objects");
            int trnTO = ProcessUtil
                    .getTransactionTimeout("/OpenPages/Platform/Processes/Re-apply or Finalize Objects");
            // Apply and finalize-on-resources share process type 26 and the same process
            // definition; only the task name tells them apart.
            this
                    .executeLabelProcess_(label, task,
                            ProcessConstants.TYPE_REAPPLY_FINALIZE_RESOURCES, rib, trnTO);
        } catch (Exception e) {
            throw new RepositoryServiceException(
                    "Failed to apply active label.", e);
        }
    }


    /**
     * Unlike applyActiveLabel, failures here propagate without wrapping.
     */
    public void finalizeActiveLabel(SetId setId, List resourceIds)
            throws Exception {

        Label_ label = RSUtil.getActiveLabel();
        if (label == null)
            throw new RepositoryServiceException(new Exception(
                    "No active label exists."));
        String reIds = MiscUtil.convertObjectIdListToCSV(resourceIds);
        LabelTask task = new LabelTask("finalizeLabelOnResources");
        task.setActorId(token.getActorId());
        task.setLabelId(ObjectIdMapper.getVOLabelId(label
                .getLabelId()));
        task.setSetId(setId);
        task.setResourceIdsString(reIds);
        boolean rib = ProcessUtil
                .getIsRunInBackground("/OpenPages/Platform/Processes/Re-apply or Finalize Objects");
        int trnTO = ProcessUtil
                .getTransactionTimeout("/OpenPages/Platform/Processes/Re-apply or Finalize Objects");
        this.executeLabelProcess_(label, task,
                ProcessConstants.TYPE_REAPPLY_FINALIZE_RESOURCES, rib, trnTO);

    }


    /**
     * Finalizes the active label as a whole, not just a set of resources.
     */
    public void finalizeActiveLabel() throws Exception {
        Label_ label = RSUtil.getActiveLabel();
        if (label == null)
            throw new RepositoryServiceException(new Exception(
                    "No active label exists."));
        this.finalizeLabel_(label);
    }


    public void finalizeLabel_(Label_ label) throws Exception {
        // The permission check runs before any task is built or process started.
        ServiceUtil.isOperationAllowed(token == null ? null : token
                .getActorId(), 2, true);
        LabelTask task = new LabelTask("finalizeLabel");
        task.setActorId(token.getActorId());
        // The label id is passed here as returned by the label, without the ObjectIdMapper
        // conversion used on the per-resource paths.
        task.setLabelId(label.getLabelId());
        // Whole-label finalization reads its background flag and timeout from its own process
        // definition and runs as process type 24.
        boolean rib = ProcessUtil
                .getIsRunInBackground("/OpenPages/Platform/Processes/Finalize Reporting Period");
        int trnTO = ProcessUtil
                .getTransactionTimeout("/OpenPages/Platform/Processes/Finalize Reporting Period");
        this.executeLabelProcess_(label, task, ProcessConstants.TYPE_FINALIZE_LABEL, rib, trnTO);
    }


    /**
     * The process description is the label name in angle brackets with a leading space, e.g. label
     * "Q1" gives " <Q1>". The process is keyed to the label id under "Label_".
     */
    private void executeLabelProcess_(Label_ label, LabelTask task,
            int processType, boolean rib, int trnTO) throws Exception {
        LabelProcess p = new LabelProcess(token, processType, new StringBuilder(
                " <").append(label.getName()).append(">").toString(), rib, trnTO,
                "Label_", task, false, "processId",
                label.getLabelId());
        ProcessUtil.startProcess(p);
    }


    /**
     * Overload for callers that hold a label's name and id but no Label_.
     */
    private void executeLabelProcess_(String labelName, LabelId labelId,
            LabelTask task, int processType, boolean rib, int trnTO)
            throws Exception {

        LabelProcess p = new LabelProcess(token, processType, new StringBuilder(
                " <").append(labelName).append(">").toString(), rib, trnTO,
                "Label_", task, false, "processId", labelId);
        ProcessUtil.startProcess(p);

    }


    public List findLabeledResources(LabelOptions labelOptions)
            throws RepositoryServiceException {
        String filterName = null;
        try {
            List list = new ArrayList();
            LabelAssociationResourcesFilter filter = new LabelAssociationResourcesFilter();

            filter.setLabelId(ObjectIdMapper.getVOLabelId(labelOptions.getLabelId()));
            List atFilter = new ArrayList();
            List contentTypeIds = labelOptions.getContentTypesToIgnore();
            // The content types to ignore are mapped to asset type ids. A null list throws here
            // and is reported as a failed search.
            for (Iterator iter = contentTypeIds.iterator(); iter.hasNext();) {
                ContentTypeId contentTypeId = (ContentTypeId) iter.next();
                atFilter.add(ObjectIdMapper
                        .getVOAssetTypeId(contentTypeId));
            }
            filter.setAssetTypes(atFilter);

            // query types: 1 = all, 3 = finalized only, 4 = non-finalized only, 2 = unlabeled only
            String finalStr = "";
            if (labelOptions.getQueryType() == 1)
                finalStr = "'N', 'Y'";
            else if (labelOptions.getQueryType() == 3)
                finalStr = "'Y'";
            else if (labelOptions.getQueryType() == 4)
                finalStr = "'N'";
            filter.setFinalized(finalStr);
            // Only query type 2 asks for resources without the label; every other type asks for
            // labeled ones.
            filter
                    .setLabeledResources((labelOptions.getQueryType() == 2) ? false
                            : true);
            ArrayList results = pm.queryFiltered("Resource_", filter);
            for (int i = 0; i < results.size(); i++) {
                Object o = results.get(i);
                Resource_ r = (Resource_) o;
                // Summaries here are built without lock information, unlike the snapshot lookups,
                // which pass true.
                ResourceSummaryVO vo = this
                        .getValueObject(r, false);
                ResourceSummary summary = RepositoryVOMapper
                        .getResourceSummary(vo);
                list.add(summary);
            }
            return list;
        } catch (Exception e) {
            throw new RepositoryServiceException(new StringBuilder("Search failed ").append(
                    filterName != null ? new StringBuilder("[Filter:")
                            .append(filterName).append("]").toString() : "")
                    .append(".").toString(), e);
        }
    }


    public Hashtable getResourceByLabel(ResourceId resourceId,
            String snapshotName) throws LabelNotFoundException,
            RepositoryServiceException {
        try {
            ResourceSummaryVO summary = this.getResourceSummaryByLabel(
                    resourceId, snapshotName);
            ResourceVersion_ version = this.getVersion_(summary
                    .getVersionId());
            ResourceVersionVO ver = this.getValueObject(version);
            ResourceVersionVO versionWithLabels = this
                    .getVersionWithLabels(ver);
            // Callers read the result by the keys "summary" and "version".
            Hashtable ht = new Hashtable();
            ht.put("summary", summary);
            ht.put("version", versionWithLabels);
            return ht;
        } catch (ResourceNotFoundException e) {
            // Both not-found cases are reported to the caller as a missing label. Any other
            // failure is wrapped.
            throw new LabelNotFoundException(
                    "Resource with this label not found.");
        } catch (ResourceVersionNotFoundException e) {
            throw new LabelNotFoundException("Resource with this version not found.");
        } catch (Exception e) {
            throw new RepositoryServiceException(
                    "Failed to retrive labelled resource.", e);
        }
    }



    public ResourceSummaryVO getResourceSummaryByLabel(ResourceId resourceId,
            String snapshotName) throws ResourceNotFoundException,
            RepositoryServiceException {
        return this.getResourceSummaryByLabel(resourceId, snapshotName, true);
    }


    public ResourceSummaryVO getResourceSummaryByLabel(ResourceId resourceId,
            String snapshotName, boolean retrieveLocks)
            throws ResourceNotFoundException,
                RepositoryServiceException {
        try {
            ResourceSnpFilter filter = new ResourceSnpFilter(
                    "resourcefromsnapshot", snapshotName);
            filter.setResourceId(resourceId);
            ArrayList resources = pm
                    .queryFiltered("Resource_", filter);
            // A null or empty result becomes ResourceNotFoundException, which is rethrown as is
            // rather than wrapped.
            if (resources == null || resources.size() < 1)
                throw new ResourceNotFoundException(
                        ResourceNotFoundException.RESOURCE_WITH_LABEL_NOT_FOUND,
                        null, resourceId);
            // When the snapshot query returns several rows, only the first is used.
            Resource_ resource = (Resource_) resources.get(0);
            return this.getValueObject(resource, retrieveLocks);
        } catch (ResourceNotFoundException re) {
            throw re;
        } catch (Exception e) {
            throw new RepositoryServiceException(
                    "Failed to retrieve labelled resource.", e);
        }
    }


    public ArrayList getAccessibleChildrenByLabel(ResourceId folderId,
            String snapshotName) throws RepositoryServiceException {
        try {
            ResourceSnpFilter filter = new ResourceSnpFilter(
                    "childrenfromsnapshot", snapshotName);
            filter.setFolderId(folderId);
            // Children are queried in the context of the manager's actor.
            filter
                    .setActorId(token.getActorId());
            ArrayList children = pm
                    .queryFiltered("Resource_", filter);
            ArrayList summaryVOs = new ArrayList();
            if (children != null && children.size() > 0) {
                for (int i = 0; i < children.size(); i++) {
                    ResourceSummaryVO vo = this
                            .getValueObject((Resource_) children.get(i),
                                    true);
                    summaryVOs.add(vo);
                }
                return summaryVOs;
            } else
                return summaryVOs;
        } catch (Exception e) {
            throw new RepositoryServiceException(
                    "Failed to retrieve labelled children.", e);
        }
    }


    public String getResourceSnapshotName(LabelId labelId)
            throws SnapshotNotFoundException, Exception {
        return getSnapshotName(labelId, "RESOURCES");
    }


    String getSnapshotName(LabelId labelId, String source)
            throws SnapshotNotFoundException, Exception {
        // A null label or id -1 means no snapshot, and the source name is returned unchanged, e.g.
        // "RESOURCES".
        if (labelId == null || labelId.getId() == -1L)
            return source;
        try {
            HashMap hm = new HashMap();
            hm.put("labelId", labelId);
            hm.put("objectName", source);
            ObjectAlias_ alias = (ObjectAlias_) pm.getObject("ObjectAlias_",
                    hm);
            // A missing alias row surfaces as SnapshotNotFoundException, but a null result from
            // getObject returns null to the caller.
            if (alias == null)
                return null;
            else
                return alias.getAliasName();
        } catch (PersistentObjectNotFoundException e) {
            throw new SnapshotNotFoundException();
        }
    }


    public ResourceVersionSummaryVO getResourceWithLabels(
            ResourceId resourceId) throws ResourceNotFoundException, RepositoryServiceException {
        try {
            Resource_ resource = this.getResource_(resourceId);
            ResourceSummaryVO resourceSummaryVO = this.getValueObject(resource, true);
            // Labels are loaded with one query per version, so cost grows with the length of the
            // history.
            ArrayList versions = this.versionHistory(resourceId);
            ArrayList versionsWithLabels = new ArrayList();
            for (int i = 0; i < versions.size(); i++) {
                ResourceVersionVO resourceVersionVO = (ResourceVersionVO) versions
                        .get(i);
                versionsWithLabels.add(this
                        .getVersionWithLabels(resourceVersionVO));
            }
            return new ResourceVersionSummaryVO(resourceSummaryVO,
                    versionsWithLabels);
        } catch (ResourceNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException(
                    "Failed to retrive resource with labels.", e);
        }
    }


    /**
     * This sets labels on the passed object and returns that same instance, so the caller's object
     * is changed too.
     */
    private ResourceVersionVO getVersionWithLabels(
            ResourceVersionVO versionVO) throws RepositoryServiceException {
        try {
            ResourceVersionVO newVersionVO = versionVO;
            VersionId versionId = newVersionVO.getVersionId();

            Criteria criteria = new Criteria();
            criteria.addCondition("versionId", "=", String.valueOf(versionId
                    .getId()));
            
            ArrayList al = new ArrayList();
            al = pm.query("LabelAssociation_", criteria);

            ArrayList labels = new ArrayList();
            LabelVO[] labelVO = new LabelVO[al.size()];
            for (int j = 0; j < al.size(); j++) {
                LabelAssociation_ la = (LabelAssociation_) al.get(j);
                try {
                    labelVO[j] = this.getLabel(la.getLabelId());
                    labels.add(labelVO[j]);
                } catch (LabelNotFoundException e) {
                }
            }
            newVersionVO.setLabels(labels);
            return newVersionVO;

        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public AssetTypeVO addAssetType(AssetTypeVO assetTypeVO) throws Exception {
        try {
            HashMap hm = new HashMap();
            hm.put("assetTypeId", assetTypeVO.getAssetTypeId());
            hm.put("name", assetTypeVO.getName());
            hm.put("description", assetTypeVO.getDescription());
            hm.put("isMultiVersionable", assetTypeVO
                    .getIsMultiVersionable());
            hm.put("masterview", assetTypeVO.getMasterView());
            hm.put("masterform", assetTypeVO.getMasterForm());
            hm.put("masterxslt", assetTypeVO.getMasterXSLT());
            hm.put("schema", assetTypeVO.getSchema());
            hm.put("emptyDoc", assetTypeVO.getEmptyDoc());
            hm.put("type", assetTypeVO.getType());
            hm.put("jspPath", assetTypeVO.getJspPath());
            hm.put("assetTypeCategoryId", assetTypeVO
                    .getAssetTypeCategoryId());
            hm.put("isSuppliedByVendor", assetTypeVO
                    .getIsSuppliedByVendor());
            hm.put("isFtsEnabled", assetTypeVO.getIsFtsEnabled());
            hm.put("isFtsActive", assetTypeVO.getIsFtsActive());
            // Without a root folder the new asset type is placed under the resolved "/" folder.
            if (assetTypeVO.getRootFolderId() != null) {
                hm.put("rootFolderId", assetTypeVO.getRootFolderId());
            } else {
                ResourceId rootFolderId = this
                        .getResourceId("/");
                hm.put("rootFolderId", rootFolderId);
            }

            PersistentObjectTask createTask = new PersistentObjectTask(
                    "addAssetType", token,
                    "AssetType_", hm, token.getInVendorMode());
            AssetType_ assetType = (AssetType_) pm.executeTask(
                    "AssetType_", createTask);

            // now associate all bundles and content types to this asset type
            setAssetTypeBundleDefs_(assetType.getAssetTypeId(), assetTypeVO
                    .getBundleDefIds());
            setAssetTypeContentTypes_(assetType.getAssetTypeId(), assetTypeVO
                    .getContentTypeIds());

            // Scalar fields come from the persisted object, but the bundle and content type ids
            // echo the request.
            AssetTypeVO persistedAssetTypeVO = new AssetTypeVO(assetType
                    .getAssetTypeId(), assetType.getName(), assetType
                    .getDescription(), new Boolean(assetType
                    .getIsMultiVersionable()), new Boolean(assetType
                    .getIsFtsEnabled()), new Boolean(assetType.getIsFtsActive()), assetType
                    .getMasterXSLT(), assetType.getMasterForm(), assetType
                    .getMasterView(), assetType.getSchema(), assetType
                    .getEmptyDoc(), new Integer(assetType.getType()), 
                    assetType .getJspPath(), null, assetTypeVO.getBundleDefIds(), assetTypeVO.getContentTypeIds(),
                    new Integer(assetType.getAssetTypeCategoryId()),
                    assetType.getRootFolderId(), assetType.getRootFolderPath());
            persistedAssetTypeVO.setIsSuppliedByVendor(new Boolean(assetType
                    .getIsSuppliedByVendor()));
            return persistedAssetTypeVO;
        } catch (PersistenceException pe) {
            // When handleException returns without throwing, the caller gets null instead of an
            // asset type.
            this.handleException(pe);
            return null;
        } catch (Exception e) {
            throw new RepositoryServiceException("Create AssetType Failed.", e);
        }
    }


    public void updateAssetType(AssetTypeVO assetTypeVO) throws Exception {
        try {
            // first find object
            AssetType_ assetType = (AssetType_) pm.getObject(
                    "AssetType_", assetTypeVO.getAssetTypeId());
            // set the attributes of business object
            assetType.setName(assetTypeVO.getName());
            assetType.setDescription(assetTypeVO.getDescription());
            assetType
                    .setIsMultiVersionable(assetTypeVO.getIsMultiVersionable());
            assetType.setMasterView(assetTypeVO.getMasterView());
            assetType.setMasterForm(assetTypeVO.getMasterForm());
            assetType.setMasterXSLT(assetTypeVO.getMasterXSLT());
            assetType.setSchema(assetTypeVO.getSchema());
            assetType.setEmptyDoc(assetTypeVO.getEmptyDoc());
            assetType.setType(assetTypeVO.getType());
            assetType.setJspPath(assetTypeVO.getJspPath());
            assetType.setAssetTypeCategoryId(assetTypeVO
                    .getAssetTypeCategoryId());
            // The root folder is copied as given, with no default to "/" as on create. The
            // vendor-supplied flag is not changed on update.
            assetType.setRootFolderId(assetTypeVO.getRootFolderId());
            assetType.setIsFtsEnabled(assetTypeVO.getIsFtsEnabled());
            assetType.setIsFtsActive(assetTypeVO.getIsFtsActive());

            // update asset type
            PersistentObjectTask updTask = new PersistentObjectTask(
                    "modifyAssetType", token, assetType,
                    token.getInVendorMode());
            pm.executeTask("AssetType_", updTask);
            // associate bundles and types to assetType
            setAssetTypeBundleDefs_(assetType.getAssetTypeId(), assetTypeVO
                    .getBundleDefIds());
            setAssetTypeContentTypes_(assetType.getAssetTypeId(), assetTypeVO
                    .getContentTypeIds());
        } catch (PersistenceException pe) {
            this.handleException(pe);
        } catch (Exception e) {
            throw new RepositoryServiceException("Update AssetType Failed.", e);
        }
    }


    /**
     * A null list leaves the stored bundle associations untouched, while an empty list removes all
     * of them. Otherwise the stored and requested lists are diffed: with stored {1, 2} and
     * requested {2, 3}, bundle 3 is added, 1 is removed and 2 is left alone.
     */
    private void setAssetTypeBundleDefs_(AssetTypeId assetTypeId, ArrayList blist)
            throws Exception {
        if (blist != null) {
            Criteria c = new Criteria();
            c.addCondition("assetTypeId", "=", String
                    .valueOf(assetTypeId.getId()));
            List currList = pm.query("AssetTypesBundleDefs_",
                    c);
            List newList = new ArrayList();
            newList.addAll(blist);
            List delList = new ArrayList();
            for (int i = 0; i < currList.size(); i++) {
                AssetTypesBundleDefs_ a = (AssetTypesBundleDefs_) currList
                        .get(i);
                if (newList.contains(a.getBundleDefId())) {
                    newList.remove(a.getBundleDefId());
                } else {
                    delList.add(a.getBundleDefId());
                }
            }
            //filter out nested bundles
            this.filterNestedBundles(newList);
            this.filterNestedBundles(delList);
            
            //Add
            if (newList.size() > 0) {
                ServiceUtil.isOperationAllowed(token == null ? null
                        : token.getActorId(), 2,
                        true);
            }
            for (int i = 0; i < newList.size(); i++) {
                HashMap hm = new HashMap();
                hm.put("assetTypeId", assetTypeId);
                hm.put("bundleDefId", newList.get(i));
                PersistentObjectTask addTask = new PersistentObjectTask(
                        "addBundleToAssetType", token,
                        "AssetTypesBundleDefs_", hm, token
                                .getInVendorMode());
                pm.executeTask(
                        "AssetTypesBundleDefs_", addTask, false);
            }
            //Remove
            for (int i = 0; i < delList.size(); i++) {
                HashMap hm = new HashMap();
                hm.put("assetTypeId", assetTypeId);
                hm.put("bundleDefId", delList.get(i));
                PersistentObjectTask removeTask = new PersistentObjectTask(
                        "removeBundleFromAssetType", token,
                        "AssetTypesBundleDefs_", hm, token
                                .getInVendorMode());
                pm.executeTask(
                        "AssetTypesBundleDefs_", removeTask, false);
            }
        }
    }

    
    private void filterNestedBundles(List bundleDefIds) throws Exception {
        ProfileManager profileMgr = new ProfileManager(token);
        if (bundleDefIds != null && !bundleDefIds.isEmpty()) {
            // The cast requires an ArrayList; the lists built in setAssetTypeBundleDefs_ always
            // are.
            List bundleDefs = profileMgr.getBundleDefs((ArrayList)bundleDefIds);
            if(bundleDefs != null && !bundleDefs.isEmpty()) {
                Iterator bundleIterator = bundleDefs.iterator();
                while (bundleIterator.hasNext()) {
                    BundleDefinitionVO bundleDefVO = (BundleDefinitionVO)bundleIterator.next();
                    // bundles of type 6 are dropped from the list
                    if ((int)(bundleDefVO.getType().getId()) == 6) {
                        // Removal uses List.remove(Object), which matches by equals on the bundle
                        // definition id and drops only the first occurrence. It removes from
                        // bundleDefIds, not from the list being iterated, so the iterator stays
                        // valid.
                        bundleDefIds.remove(bundleDefVO.getBundleDefId());
                    }
                }
            }
        }
    }


	// Replaces the content type associations of an asset type
	private void setAssetTypeContentTypes_(AssetTypeId assetTypeId, ArrayList clist) throws Exception {
    	// A null list leaves existing associations untouched; an empty list removes them all.
    	if (clist != null) {
    		// delete all asset type content type associations
			Criteria c = new Criteria();
			c.addCondition("assetTypeId", "=", String.valueOf(assetTypeId.getId()));
			try {
				pm.deleteObjects("AssetTypeContentTypes_", c);
			} catch ( Exception e ) {}
			
			// Every new association is written with autoXmlTransform off.
			for (int i = 0; i < clist.size(); i++) {
				HashMap chm = new HashMap();
				chm.put("assetTypeId", assetTypeId);
				chm.put("contentTypeId", clist.get(i));
				boolean autoXmlTransform = false;
				chm.put("autoXmlTransform", new Boolean(autoXmlTransform));
				pm.createObject("AssetTypeContentTypes_", chm);
			}
    	}    	
    }
    
	
	public void deleteAssetType(AssetTypeId id) throws
	ObjectInUseException,
	RepositoryServiceException {
		try {
			HashMap hm = new HashMap();
			hm.put("assetTypeId", id);
			// Asset types are disabled through a persistence task rather than deleted as rows; the
			// vendor-mode flag of the token goes with it.
			PersistentObjectTask removeTask =	new PersistentObjectTask("disableAssetType", token, "AssetType_", hm, token.getInVendorMode());
			pm.executeTask("AssetType_", removeTask, false);
		}
		catch (PersistenceException e) {
			switch(e.getExceptionCode()) {
				// Both codes mean the asset type is still referenced and map to
				// ObjectInUseException.
				case -1203:
				case -1202:
					throw new ObjectInUseException("AssetTypeVO", "Asset Type is in use.", e);
				default:
					throw new RepositoryServiceException(e);
			}
		}
		catch (Exception e) {
			throw new RepositoryServiceException("Delete AssetType Failed.", e);
		}
	}

	
	
   
    //ContentType Manager

	/**
	 * Adds a new content type
	 * @param contentType - VO
	 * @return void
	 * @throws RepositoryServiceException - if underlying persistence mechanism fails
	 * @throws ContentTypeAlreadyExistException - if mime type and file extension associated with content type already exist in repository
	 */
	public void addContentType(ContentTypeVO contentType) throws
			RepositoryServiceException,
			ContentTypeAlreadyExistException {
		try {
			MimeTypeId mimeTypeId = null;
			FileExtensionId fileExtensionId = null;

			mimeTypeId = contentType.getMimeTypeId();
			String mimeTypeName = contentType.getMimeType();
			
			// Either the id or the name of the mime type is required; with neither, the call fails
			// with code 5.
			if ( mimeTypeId == null && mimeTypeName == null ) {
				throw new ContentTypeAlreadyExistException(5);
			}
			// A name with no id is looked up, and a new MimeType_ row is created when none exists,
			// so adding a content type can add a mime type too.
			if ( mimeTypeId == null ) {
				mimeTypeId = findOrAddMimeType(mimeTypeName);
			} else if ( mimeTypeName == null ) {
				MimeType_ mimeType = (MimeType_) pm.getObject("MimeType_", mimeTypeId);
				mimeTypeName = mimeType.getName();
			}
			
			fileExtensionId = contentType.getFileExtensionId();
			String fileExtensionName = contentType.getFileExtension();

			// Same rule as the mime type, failing with code 6 when neither id nor name is given.
			if ( (fileExtensionId == null && fileExtensionName == null) ) {
				throw new ContentTypeAlreadyExistException(6);
			}
			
			if ( fileExtensionId == null ) {
				fileExtensionId = findOrAddFileExtension(fileExtensionName);
			} else if ( fileExtensionName == null ) {
				FileExtension_ fileExtension = (FileExtension_) pm.getObject("FileExtension_", fileExtensionId);
				fileExtensionName = fileExtension.getName();
			}

			HashMap hm = new HashMap();
			hm.put("mimeTypeId", mimeTypeId);
			hm.put("mimeType", mimeTypeName);
			hm.put("fileExtensionId", fileExtensionId);
			hm.put("fileExtension", fileExtensionName);
			if (contentType.getBundleDefId() != null) hm.put("bundleDefId", contentType.getBundleDefId());
			if (contentType.getHandlerClass() != null) hm.put("handlerClass", contentType.getHandlerClass());
			// Null system and search flags are stored as false.
			if (contentType.getIsSystem() != null) {
				hm.put("isSystem", contentType.getIsSystem());
			} else {
				hm.put("isSystem", new Boolean(false));
			}

			if (contentType.getIsSearchEnabled() != null) {
				hm.put("isSearchEnabled", contentType.getIsSearchEnabled());
			} else {
				hm.put("isSearchEnabled", new Boolean(false));
			}
			pm.createObject("ContentType_", hm);
			
		} catch ( PersistenceException pe ) {
			// A -701 on ContentType_ means this mime type and file extension pair already exists.
			if ( pe.getObjectName().equals("ContentType_")  &&  pe.getExceptionCode() == -701 ) {
				throw new ContentTypeAlreadyExistException();
			}
		} catch (Exception exception) {
			throw new RepositoryServiceException("Create ContentType Failed.", exception);
		}
	}



	/**
	 * Updates an existing content type
	 * @param contenttype - VO
	 * @return void
	 * @throws RepositoryServiceException - if underlying persistence mechanism fails
	 */
	public void updateContentType(ContentTypeVO contenttype) throws
			ContentTypeNotFoundException,
			RepositoryServiceException {
		try {
			// Only mime type, file extension and search flag are overwritten; a mime type or file
			// extension given by name alone takes the id that addContentType finds or makes for it,
			// and a null search flag, like bundle def, handler class and system flag, keeps its
			// stored value.
			ContentType_ ct = (ContentType_) pm.getObject("ContentType_",contenttype.getContentTypeId());
			MimeTypeId mimeTypeId = contenttype.getMimeTypeId();
			FileExtensionId fileExtensionId = contenttype.getFileExtensionId();
			ct.setMimeTypeId(mimeTypeId != null ? mimeTypeId : findOrAddMimeType(contenttype.getMimeType()));
			ct.setMimeType(contenttype.getMimeType());
			ct.setFileExtensionId(fileExtensionId != null ? fileExtensionId : findOrAddFileExtension(contenttype.getFileExtension()));
			ct.setFileExtension(contenttype.getFileExtension());
			if (contenttype.getIsSearchEnabled() != null) ct.setIsSearchEnabled(contenttype.getIsSearchEnabled());
			ct = (ContentType_)pm.updateObject(ct);
		} catch (PersistentObjectNotFoundException e) {
			throw new ContentTypeNotFoundException(11);
		} catch (Exception e) {
			throw new RepositoryServiceException("Update ContentType Failed.", e);
		}
	}


	/**
	 * Deletes a content type
	 * @param id - ID of the content type
	 * @return void
	 * @throws RepositoryServiceException - if underlying persistence mechanism fails
	 */
	public void deleteContentType(com.prilaro.aurora.common.objectid.ContentTypeId id) throws
			RepositoryServiceException {
		try {
			pm.deleteObject("ContentType_", id);
		} catch (Exception e) {
			throw new RepositoryServiceException("Delete ContentType Failed.", e);
		}
	}


	
	/**
	 * Method to lock the resourceID
	 * @param resourceId
	 * @throws ResourceLockedException - if resource was already locked by a differnt actor
	 * @throws RepositoryServiceException
	 */
	private void lock(ResourceId resourceId) throws ResourceLockedException, RepositoryServiceException {
		LockManager lm = null;
		try {
            
			ResourceLockVO lock = new ResourceLockVO();            
			lock.setResourceId(resourceId);
			lock.setType(new Integer(2));
			// Held for its owner alone, so the owner's own check-in and a repeated check-out pass.
			lock.setIsExclusive(new Boolean(true));
			// Expiry is now plus the configured timeout in minutes, e.g. 30 minutes gives 30 * 60
			// * 1000 = 1,800,000 ms. A property value that is not a whole number ends up as a
			// RepositoryServiceException.
			lock.setExpiresAt(new Date(System.currentTimeMillis() + Long.parseLong(RSEnv.getProperty("/OpenPages/Platform" + "/Repository/Resource/Checkout/Timeout Minutes")) * 60 * 1000));
			lm = new LockManager(token);
			lm.lock(lock);

		} catch (ResourceLockedException e) {
			// Locking a resource already held by the same actor counts as success; only a lock
			// held by someone else is reported.
			if (!e.isOwner()) {
				throw e;
			}
		} catch (Exception e) {
			throw new RepositoryServiceException(e);
		}
	}

	
	
	/**
	 * Removes the lock on resourceID
	 * @param resourceId
	 * @throws AccessDeniedException - if resource was already locked by a different actor
	 * @throws RepositoryServiceException
	 */
	private void unlock(ResourceId resourceId) throws AccessDeniedException, RepositoryServiceException {
		LockManager lm = null;
		try {
			lm = new LockManager(token);
			// Lock type 2 must match the type set in lock(), or this releases a different lock.
			lm.unlock(resourceId, 2);
		} catch (AccessDeniedException e) {			
			// Access denial is rethrown unwrapped so callers can tell it apart from persistence
			// failures.
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException(e);
		}
	}

	
	
	/**
	 * Groups the ResourcesLock_s on Resources and add them to a Map
	 * @param locksMap - Map containing the Resource Locks retrieved from the lockList.
	 * @param lockList - ArrayList containing the ResourceLock_s to group
	 */
	private void groupLocksbyResource(Map locksMap, ArrayList lockList) {
        // Locks for the same resource are collected in one list in the order they appear in
        // lockList.
        for (int i = 0; i < lockList.size(); i++) {
        	ResourceLock_ lock = (ResourceLock_) lockList.get(i);
            ArrayList locks = (ArrayList) locksMap.get(lock.getResourceId());
            if (locks == null) {
                locks = new ArrayList();
                locksMap.put(lock.getResourceId(), locks);
            }
            locks.add(new ResourceLockVO(
					  lock.getResourceLockId(),
					  new Integer(lock.getType()),
					  lock.getResourceId(),
					  lock.getActorId(),
					  new Boolean(lock.getIsInheritable()),
					  new Boolean(lock.getIsExclusive()),
					  lock.getExpiresAt(),
					  lock.getInheritedFrom(),
					  lock.getCreatedOn()));
        }
	}

	
	
	public List getLocksAuditTrail(Date startDate, Date endDate, LogOptions options) throws
			RepositoryServiceException {
		ArrayList lockList = null;
		ArrayList resLockList = null;
		List resourceLogList = new ArrayList();
		
		// A missing start means from the epoch, a missing end means up to now.
		if (startDate == null) {
			startDate = new Date(0 /* epoch 0 */);
		}
		if (endDate == null) {
			endDate = new Date();
		}
		
		lockList = getResourceLockLog_(startDate, endDate);
		// With no lock log rows in range the result is empty and modified resources are not
		// queried.
		if (lockList != null && lockList.size() > 0) {
			HashMap lockMap = new HashMap();
			ArrayList al = null;
			// Groups lock log rows by resource, keeping query order within each group.
			for (int i = 0; i < lockList.size(); i++) {
				ResourceLockLog_ resourceLockLog = (ResourceLockLog_)lockList.get(i);
				al = (ArrayList) lockMap.get(resourceLockLog.getResourceId());
				if (al == null) {
					al = new ArrayList();
				}
				al.add(resourceLockLog);
				lockMap.put(resourceLockLog.getResourceId(), al);
			}
		
			resLockList = getResourcesLockModified(startDate,endDate);
			if (resLockList != null && resLockList.size() > 0) {
				for (int j = 0;j < resLockList.size(); j++) {
					Resource_ resource = (Resource_)resLockList.get(j);
					// A resource with no log rows in range gets null audit locks.
					ArrayList auditLocks = (ArrayList)lockMap.get(resource.getResourceId());
					try {
						ResourceLog resourceLog = getAuditTrail(null /*resourceId*/, resource, null /*ver.logs*/, null /*resAttrLogs*/, null /*props*/, null /*assocs*/, null /*locks*/, auditLocks /*auditlocks*/, null /*childplogs*/, null /*options*/, startDate, endDate);
						resourceLogList.add(resourceLog);
					} catch (Exception exception) {
						throw new RepositoryServiceException("getLocksAuditTrail API failed", exception);
					}
				}
			}
		}
		return resourceLogList;
	}


	
	private ArrayList getResourceLockLog_(Date startDate, Date endDate) throws
			RepositoryServiceException {
		ArrayList auditLockList = null;
		try {
			
			Criteria criteria = new Criteria();
			// Both bounds are inclusive and compared to the second, using the database to_date
			// format.
			criteria.addCondition("timestamp",">=","to_date('"+DateUtil.dateToString(startDate,"yyyy-MM-dd HH:mm:ss")+"','YYYY-MM-DD HH24:MI:SS')");
			criteria.addCondition("timestamp","<=","to_date('"+DateUtil.dateToString(endDate,"yyyy-MM-dd HH:mm:ss")+"','YYYY-MM-DD HH24:MI:SS')");
			criteria.setOrderBy("timestamp");
			criteria.setOrderBy("resourceId");

			auditLockList = pm.query("ResourceLockLog_",criteria);
		} catch (Exception exception) {
			throw new RepositoryServiceException("PersistenceManager query operation failed", exception);
		}
		return auditLockList;
	}


	
	private ArrayList getResourcesLockModified(Date startDate,Date endDate) throws
			RepositoryServiceException {
		
		ArrayList resLockList  = null;
		ArrayList resourceList = new ArrayList();
		
		try {
			// The filter is given the current actor as well as the date range.
			Filter filter = new AuditTrailFilter("resourcesLockModified", token.getActorId(), startDate, endDate);
			resLockList = pm.queryFiltered("Resource_",filter);
			
			// Returns a new list, empty rather than null when nothing matches.
			if (resLockList != null && resLockList.size() > 0) {
				Resource_ res = null;
				for (int i =0; i < resLockList.size(); i++) {
					res = (Resource_)resLockList.get(i);
					resourceList.add(res);
				}
			}
		} catch (Exception exception) {
			throw new RepositoryServiceException("PersistenceManager queryFiltered operation failed", exception);
		}

		return resourceList;
	}

	
	
	public ResourceLog getAuditTrail(ResourceId resourceId, VersionId versionId1, VersionId versionId2, LogOptions options) throws
			ResourceNotFoundException,
			RepositoryServiceException {
		return getAuditTrail(resourceId,versionId1,versionId2,options,null/* label */,true);
	}


	public ResourceLog getAuditTrail(ResourceId resourceId, VersionId versionId1, VersionId versionId2, LogOptions options, LabelId labelId, boolean after) throws
			ResourceNotFoundException,
			RepositoryServiceException {
		try {
			VersionId v1 = null;
			VersionId v2 = null;
			// Orders the two versions so v1 is never above v2; callers may pass them either way
			// round.
			if (versionId1.getId() > versionId2.getId()) {
				v1 = versionId2;
				v2 = versionId1;
			}
			else {
				v1 = versionId1;
				v2 = versionId2;
			}

			Criteria c = null;

			ArrayList propLogs = null;
			if (options == null || (options != null && !options.isPropertiesIgnored())) {
				c = new Criteria();
				c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
				// Like the attribute and association logs, property logs include v1, so a change
				// saved in v1 itself without a new version shows too.
				c.addCondition("versionId", ">=", String.valueOf(v1.getId()));
				c.addCondition("versionId", "<=", String.valueOf(v2.getId()));
				if (options != null && !options.isPropertyDefsEmpty()) {
					// A single property def is matched with "=", more than one with "in" against
					// the joined string from the options.
					String operator = (options.getPropertyDefs().size() > 1 ? "in" : "=");
					c.addCondition("propertyDefId", operator, options.getPropertyDefsStr());
				}
				c.setOrderBy("modifiedDate");
				c.setOrderBy(PropertyLog_.AUDIT_TRAIL_ID);
				propLogs = pm.query("PropertyLog_", c);
				if ( options != null && options.getIsMaterializeLargeTextValue() ) {
					ProfileManager profileManager = new ProfileManager(token);
					propLogs = profileManager.materializePropertyLogsWithLargeTextValues(propLogs);
				}
			}
			
			// get the label date range
			Date startDate = new Date(0);
			Date endDate = new Date();
			// For an "after" range the window runs from the label's creation date to now.
			if (labelId != null && after) {
				LabelVO label = getLabel(labelId);
				startDate = label.getCreationDate();				
				endDate = new Date();
			} else if (labelId != null && !after) {
				// For a "before" range the end is this label's creation date and the start is the
				// creation date of the first label, in query order, created earlier. With no such
				// label, or with at most one label stored, the start stays at the epoch.
				ArrayList labels = pm.query("Label_", new Criteria());
				if (labels != null && labels.size() > 1 ) {
					LabelVO label = getLabel(labelId);
					endDate = label.getCreationDate();
					startDate = new Date(0);
					for (int i = 0; i < labels.size(); i++) {
						Label_ l = (Label_)labels.get(i);
						if (l.getCreationDate().before(label.getCreationDate())) {
							LabelVO previousLabel = getLabel(l.getLabelId());
							startDate = previousLabel.getCreationDate();
							break;
						}
					}
				} else {
					LabelVO label = getLabel(labelId);
					startDate = new Date(0);
					endDate = label.getCreationDate();
				}
			}

			ArrayList assoLogs = null;
			if (options == null || (options != null && !options.isAssociationsIgnored())) {
				c = new Criteria();
				c.addCondition("parentId", "=", String.valueOf(resourceId.getId()));
				c.addCondition("parentVersionId", ">=", String.valueOf(v1.getId()));
				c.addCondition("parentVersionId", "<=", String.valueOf(v2.getId()));
				c.setOrderBy("modifiedDate");
				assoLogs = pm.query("AssociationLog_", c);				
			}
			
			c = new Criteria();
			c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
			c.addCondition("versionId", ">=", String.valueOf(v1.getId()));
			c.addCondition("versionId", "<=", String.valueOf(v2.getId()));
			c.setOrderBy("modifiedDate");

			ArrayList resAttrLogs = pm.query("ResourceAttributeLog_", c);
			
			ArrayList resLocks = new ArrayList();
			// Locks are read only when options ask for them, so null options yields an empty lock
			// list, unlike the property and association logs, which a null options includes.
			if (options != null && options.shouldRetrieveLocks()) {
				resLocks = getLocks_(resourceId);				
			} 

			ArrayList childPlogs = null;
			// The date range computed from the label bounds only these child property logs; it is
			// also passed on to the final assembly.
			if (options != null && options.getChildContentTypeId() != null) {
				childPlogs = getChildPropLogs(this.token.getActorId(), resourceId, startDate, endDate, ObjectIdMapper.getVOAssetTypeId(options.getChildContentTypeId()));
			}
			
			return getAuditTrail(resourceId, null, resAttrLogs, propLogs, assoLogs, resLocks, null, childPlogs, options, startDate, endDate);		
		} catch (MaxSizeLimitExceededException e1) {
			throw e1;
		} catch (RepositoryServiceException e1) {
			throw e1;
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to retrieve audit trail.", e);
		}
	}


	
	private ResourceLog getAuditTrail(ResourceId resourceId, ArrayList verLogs, ArrayList resAttrLogs, ArrayList propLogs, ArrayList assoLogs, ArrayList resLocks, ArrayList auditLocks, ArrayList childpLogs, LogOptions options, Date startDate, Date endDate) throws
			ResourceNotFoundException,
			RepositoryServiceException {
		// Inserts null as the second argument of the fuller overload, which also takes a resource
		// object.
		return getAuditTrail(resourceId, null, verLogs, resAttrLogs, propLogs, assoLogs, resLocks, auditLocks, childpLogs, options, startDate, endDate);
	}


   	/**
   	 * Builds the audit-trail log of a resource from its version, property, association, attribute, lock and
	  * child-property records. Association and attribute changes are only taken when they fall within the date range.
	  *
	  * @param resourceId the id of the resource whose audit trail is built.
	  * @param resource the resource object, or null to build a log without a resource summary.
	  * @param verLogs list of resource version records; each entry corresponds to an individual resource version.
	  * @param resLocks list of locks of the resource, used for the resource summary.
	  * @param auditLocks list of lock history records of the resource, used for the lock change history.
	  * @param options the options selecting whether properties and associations are returned and which node contexts are added; may be null.
	  * @return the {@link ResourceLog} of the resource.
   	 * @throws RepositoryServiceException if an error occurred building the audit trail.
   	 */
   	private ResourceLog getAuditTrail(ResourceId resourceId, Resource_ resource, ArrayList verLogs, ArrayList resAttrLogs, ArrayList propLogs,
   			ArrayList assoLogs, ArrayList resLocks, ArrayList auditLocks, ArrayList childPlogs, LogOptions options, Date startDate, Date endDate)
   	throws ResourceNotFoundException, RepositoryServiceException {
		try {
			// A missing key falls back to 0, and any value of 0 or less turns the row limit off. A
			// non-numeric value throws NumberFormatException, which the catch at the end rewraps
			// as RepositoryServiceException.
			int maxAuditRowCount = Integer.parseInt(RSEnv.getProperty("audittrail.fetch.max.rows", "0"));

			long totalRowsFetched = 0;

			if (maxAuditRowCount > 0) {
				if (verLogs != null) {
					totalRowsFetched = totalRowsFetched + verLogs.size();
				}
				if (resAttrLogs != null) {
					totalRowsFetched = totalRowsFetched + resAttrLogs.size();
				}
				if (propLogs != null) {
					totalRowsFetched = totalRowsFetched + propLogs.size();
				}
				if (assoLogs != null) {
					totalRowsFetched = totalRowsFetched + assoLogs.size();
				}
				if (childPlogs != null) {
					totalRowsFetched = totalRowsFetched + childPlogs.size();
				}

				// Only version, attribute, property, association and child-property rows are
				// counted; lock rows never are. The test is strict: with a limit of 1000, 400
				// versions plus 600 properties (1000 rows) pass, but 400 plus 601 throw.
				if (totalRowsFetched > maxAuditRowCount) {
					throw new MaxSizeLimitExceededException("Number of audit-trail (versions, resource attributes, properties, associations, child properties))" +
					" rows fetched " + totalRowsFetched + " exceeds max limit defined by "+ "audittrail.fetch.max.rows" +", an "+ "aurora.conf"+" config parameter");
				}
			}
			ArrayList bundleTypes = new ArrayList();
			ArrayList bundleDefIds = new ArrayList();

			TreeMap vlogs = new TreeMap();
			TreeMap vplogs = new TreeMap();

			// The epoch start makes any logged change later. If no property, association or
			// attribute log falls in range, it stays at the epoch and the checked-in date is not
			// moved.
			Date modifiedDate = new Date(0);
			// create vlogs and vplogs
			if ((verLogs != null) && (verLogs.size() >0)) {
				// constructing a map
				for (int i=0;i<verLogs.size();i++) {
					ResourceVersion_ v = (ResourceVersion_)verLogs.get(i);
					// Only the first record for a version id is kept; later duplicates are
					// ignored. Entries built here start with no previous version and a previous
					// number of 0, which the property and association passes may fill in.
					VersionLog vl = (VersionLog)vlogs.get(v.getVersionId());
					if (vl == null) {
						vl = RepositoryVOMapper.getVersionLog(
								ObjectIdMapper.getSDKVersionId(v.getVersionId()),
								v.getVersionNumMajor(),
								v.getComments(),
								null,
								0,
								ObjectIdMapper.getSDKActorId(v.getModifiedById()),
								v.getModifiedDate(),
								new ArrayList(),
								new ArrayList());
						vlogs.put(v.getVersionId(), vl);
					}
				}
			}
			if ((propLogs != null) && (propLogs.size() >0)) {
				// constructing a map
				for (int i=0;i<propLogs.size();i++) {
					PropertyLog_ pl = (PropertyLog_)propLogs.get(i);

					// The latest modification date is tracked before the hidden check, so hidden
					// property changes still move the checked-in date forward.
					if (pl.getModifiedDate().after(modifiedDate)) {
						modifiedDate = pl.getModifiedDate();
					}

					BundleDefinitionVO bdef = BundleDefinitionCache.getBundleDefinition(pl.getBundleDefId());
					PropertyDefinitionVO pdef = bdef.getPropertyDef(pl.getPropertyDefId());
					// hidden properties are left out of the audit trail
					if (!pdef.getIsHidden()) {
						Object val1 = ResourcePropertyHelper.getObjectValue(pdef.getDataTypeId().intValue(), pl.getValue(), pdef.getIsMultiValued().booleanValue());
						// Resource-id values are turned into SDK ids so the log holds SDK id types
						// like every other id in it.
						if ((val1 != null) && (val1 instanceof ResourceId)) {
							val1 = ObjectIdMapper.getSDKResourceId((ResourceId)val1);
						}
						Object val2 = ResourcePropertyHelper.getObjectValue(pdef.getDataTypeId().intValue(), pl.getOldValue(), pdef.getIsMultiValued().booleanValue());
						if ((val2 != null) && (val2 instanceof ResourceId)) {
							val2 = ObjectIdMapper.getSDKResourceId((ResourceId)val2);
						}
						PropertyLog p = RepositoryVOMapper.getPropertyLog(
								ObjectIdMapper.getSDKBundleId(pl.getBundleListId()),
								ObjectIdMapper.getSDKPropertyId(pl.getPropertyValId()),
								ObjectIdMapper.getSDKBundleTypeId(pl.getBundleDefId()),
								ObjectIdMapper.getSDKPropertyTypeId(pl.getPropertyDefId()),
								ObjectIdMapper.getSDKActorId(pl.getModifiedById()),
								pl.getPropertyName(),
								pl.getModifiedDate(),
								val1,
								val2);
						// merge properties with version objects
						VersionLog vl = (VersionLog)vlogs.get(pl.getVersionId());
						// A property log for a version absent from verLogs creates the version
						// entry itself, with the previous version taken from the log.
						if (vl == null) {
							vl = RepositoryVOMapper.getVersionLog(
									ObjectIdMapper.getSDKVersionId(pl.getVersionId()),
									pl.getMajor(),
									pl.getComments(),
									ObjectIdMapper.getSDKVersionId(pl.getOldVersionId()),
									pl.getOldMajor(),
									ObjectIdMapper.getSDKActorId(pl.getModifiedById()),
									pl.getModifiedDate(),
									new ArrayList(),
									new ArrayList());
							vlogs.put(pl.getVersionId(), vl);
						}
						else if (vl.getPreviousVersionId() == null) {
							vl.setPreviousVersionId(ObjectIdMapper.getSDKVersionId(pl.getOldVersionId()));
							vl.setPreviousVersionNumber(pl.getOldMajor());
						}
						TreeMap pmap = (TreeMap)vplogs.get(pl.getVersionId());
						if (pmap == null) {
							pmap = new TreeMap();
							vplogs.put(pl.getVersionId(), pmap);
						}
						// The key is property name followed by property definition id. A later log
						// with the same key in the same version replaces the earlier one, and
						// values come out in this string key order.
						pmap.put(pl.getPropertyName()+pl.getPropertyDefId(), p);

						// One bundle type per bundle definition, in first-seen order, and only for
						// visible properties.
						if (!bundleDefIds.contains(pl.getBundleDefId())) {
							bundleDefIds.add(pl.getBundleDefId());
							bundleTypes.add(MetadataVOMapper.getBundleType(bdef));
						}
					}
				}
			}
			// valogs maps each parent VersionId to the association logs attached to that version
			TreeMap valogs = new TreeMap();

			if ((assoLogs != null) && (assoLogs.size() >0)) {
				// ArrayList to hold association logs that belong to the start and end date range
				ArrayList validLogs = new ArrayList();

				for(int i=0; i<assoLogs.size(); i++){
					AssociationLog_ log = (AssociationLog_)assoLogs.get(i);
					// Both bounds are exclusive, so a change stamped exactly at startDate or
					// endDate is dropped. The same strict test is applied to attributes, creation
					// and the recycle-bin timestamp below. startDate and endDate must be non-null
					// wherever such a comparison runs.
					if(log.getModifiedDate().after(startDate) && log.getModifiedDate().before(endDate)){
						validLogs.add(log);
					}
				}

				// constructing a map
				for (int i=0;i<validLogs.size();i++) {
					AssociationLog_ al = (AssociationLog_)validLogs.get(i);

					if (al.getModifiedDate().after(modifiedDate)) {
						modifiedDate = al.getModifiedDate();
					}

					// comments is not there for resource association log
					String comments = "";

					VersionLog vl = (VersionLog)vlogs.get(al.getParentVersionId());
					if (vl == null) {
						vl = RepositoryVOMapper.getVersionLog(
								ObjectIdMapper.getSDKVersionId(al.getParentVersionId()),
								al.getParentVersionNumber(),
								comments,
								ObjectIdMapper.getSDKVersionId(al.getParentVersionId()),
								al.getParentVersionNumber(),
								ObjectIdMapper.getSDKActorId(al.getModifiedById()),
								al.getModifiedDate(),
								new ArrayList(),
								new ArrayList());
						vlogs.put(al.getParentVersionId(), vl);
					}
					else if (vl.getPreviousVersionId() == null) {
						vl.setPreviousVersionId(ObjectIdMapper.getSDKVersionId(al.getParentVersionId()));
						vl.setPreviousVersionNumber(new Long(al.getParentVersionId().getId()).intValue());
					}

					ArrayList alist = (ArrayList)valogs.get(al.getParentVersionId());
					if (alist == null) {
						alist = new ArrayList();
						valogs.put(al.getParentVersionId(), alist);
					}

					alist.add(RepositoryVOMapper.getAssociationLog(
								al.getType(),
								ObjectIdMapper.getSDKResourceId(al.getParentId()),
								ObjectIdMapper.getSDKResourceId(al.getChildId()),
								ObjectIdMapper.getSDKVersionId(al.getChildVersionId()),
								al.getChildName(),
								al.getChildFullPath(),
								ObjectIdMapper.getSDKContentTypeId(al.getChildContentTypeId()),
								ObjectIdMapper.getSDKActorId(al.getModifiedById()),
								al.getModifiedDate()));
				}
			}

			// list to store Name ResourceAttributeLog's
			ArrayList nameLogs = new ArrayList();
			// list to store Description ResourceAttributeLog's
			ArrayList descLogs = new ArrayList();
			// list to store Location ResourceAttributeLog's
			ArrayList locationLogs = new ArrayList();

			// Only types 1, 2 and 3 produce entries, yet any in-range attribute log of another
			// type still advances the latest modification date.
			if((resAttrLogs != null) && (resAttrLogs.size()>0)){
				// creating 3 arraylist's to store name, description and location history.
				for(int i=0; i<resAttrLogs.size(); i++){
					// get a Log from the resAttrLogs collection
					ResourceAttributeLog_ resourceAttributeLog = (ResourceAttributeLog_)resAttrLogs.get(i);
					// get the modification date of the log
					Date modificationDate = resourceAttributeLog.getModifiedDate();
					// check bounds of date range
					if((modificationDate.after(startDate) && modificationDate.before(endDate))){

						if( modificationDate.after(modifiedDate)){
							modifiedDate = modificationDate;
						}

						//if its a name log, add it to nameLogs
						if(resourceAttributeLog.getType() == 1){
							nameLogs.add(RepositoryVOMapper.getResourceNameLog(
									ObjectIdMapper.getSDKResourceId(resourceAttributeLog.getResourceId()),
									ObjectIdMapper.getSDKVersionId(resourceAttributeLog.getVersionId()),
									ObjectIdMapper.getSDKActorId(resourceAttributeLog.getModifiedById()),
									resourceAttributeLog.getModifiedDate(),
									resourceAttributeLog.getNewValue(),
									resourceAttributeLog.getOldValue()));
						}

						//if its a description log, add it to descLogs
						if(resourceAttributeLog.getType() == 2){
						// if the old value is null, set it to an empty string
						if(resourceAttributeLog.getOldValue() == null){
								// The record object itself is changed, so description logs never
								// carry null values.
								resourceAttributeLog.setOldValue("");
							}

							// if the new value is null, set it to an empty string
							if(resourceAttributeLog.getNewValue() == null){
								resourceAttributeLog.setNewValue("");
							}
							descLogs.add(RepositoryVOMapper.getResourceDescriptionLog(
									ObjectIdMapper.getSDKResourceId(resourceAttributeLog.getResourceId()),
									ObjectIdMapper.getSDKVersionId(resourceAttributeLog.getVersionId()),
									ObjectIdMapper.getSDKActorId(resourceAttributeLog.getModifiedById()),
									resourceAttributeLog.getModifiedDate(),
									resourceAttributeLog.getNewValue(),
									resourceAttributeLog.getOldValue()));
						}

						//if its a location log, add it to locationLogs
						if(resourceAttributeLog.getType() == 3){
							locationLogs.add(RepositoryVOMapper.getResourceLocationLog(
									ObjectIdMapper.getSDKResourceId(resourceAttributeLog.getResourceId()),
									ObjectIdMapper.getSDKVersionId(resourceAttributeLog.getVersionId()),
									ObjectIdMapper.getSDKActorId(resourceAttributeLog.getModifiedById()),
									resourceAttributeLog.getModifiedDate(),
									resourceAttributeLog.getNewValue(),
									resourceAttributeLog.getOldValue()));
						}
					}
				}
			}

			ArrayList versions = new ArrayList();
			// Versions are emitted in the TreeMap order of their VersionId keys, not in the order
			// the rows arrived.
			Iterator it = vlogs.keySet().iterator();
			while (it.hasNext()) {
				VersionId vid = (VersionId)it.next();
				VersionLog vl = (VersionLog)vlogs.get(vid);
				ArrayList plist = new ArrayList();

				if (vplogs != null) {
					TreeMap pmap = (TreeMap)vplogs.get(vid);
					// add all properties related to this versionId when properties are not ignored by the options
					if ((options == null || !options.isPropertiesIgnored()) && (pmap != null)) {
						plist.addAll(pmap.values());
					}
				}

				ArrayList alist = new ArrayList();

				// add all assocs related to this versionId when associations are not ignored by the options
				if(options == null || !options.isAssociationsIgnored()){
					// A version with no associations gets an empty list rather than null. The same
					// holds when associations are ignored, and plist is likewise empty when
					// properties are ignored.
					alist = (ArrayList)valogs.get(vid);

					if (alist == null) {
						alist = new ArrayList();
					}
				}

				// The version log is rebuilt because the property and association lists are passed
				// in at construction.
				VersionLog newv = RepositoryVOMapper.getVersionLog(
						vl.getVersionId(),
						vl.getVersionNumber(),
						vl.getComments(),
						vl.getPreviousVersionId(),
						vl.getPreviousVersionNumber(),
						vl.getModifiedBy(),
						vl.getModifiedDate(),
						plist,
						alist);
				versions.add(newv);
			}

			// Node contexts are queried only when both a context content type and a set id are
			// given; otherwise the list stays empty.
			ArrayList nodeCtx = new ArrayList();
			if (options != null) {
			if (options.getContextContentType() != null) {
				if (options.getSetId() != null) {
					SetId setId = ObjectIdMapper.getVOSetId(options.getSetId());

					// Get resource contexts.
					Filter filter = new SetFilter("getNodeContext",
							setId,
							resourceId,
							ObjectIdMapper.getVOAssetTypeId(
									options.getContextContentType()));

					ArrayList ctxs = pm.queryFiltered("ResourceNode_", filter);
					for (int i=0; i<ctxs.size(); i++) {
						ResourceNode_ ctx = (ResourceNode_)ctxs.get(i);
						nodeCtx.add(RepositoryVOMapper.getNodeContext(
							ObjectIdMapper.getSDKResourceId(ctx.getChildId()),
							ctx.getName(),
							ObjectIdMapper.getSDKResourceId(ctx.getParentFolderId()),
							ctx.getFullPath(),
							ObjectIdMapper.getSDKContentTypeId(ctx.getChildContentTypeId())));
					}
				}
			}
			}

// currently we're sending all child properties
			ArrayList childLogs = null;
			if((childPlogs != null) && (childPlogs.size()>0)){
				childLogs = processChildPlogs(childPlogs);
			}

			ArrayList lockLogList = new ArrayList();
			if ( (auditLocks != null) && (auditLocks.size() > 0) ) {
				for (int i = 0; i < auditLocks.size(); i++) {
					ResourceLockLog_ resourceLockLog_ = (ResourceLockLog_)auditLocks.get(i);
					ResourceLockLog resourceLockLog = RepositoryVOMapper.getResourceLockLog(
							ObjectIdMapper.getSDKLockId(resourceLockLog_.getResourceLockId()),
							new Integer(resourceLockLog_.getType()),
							ObjectIdMapper.getSDKResourceId(resourceLockLog_.getResourceId()),
							ObjectIdMapper.getSDKActorId(resourceLockLog_.getActorId()),
							new Boolean(resourceLockLog_.isExclusive()),
							new Boolean(resourceLockLog_.isInheritable()),
							resourceLockLog_.getCreatedOn(),
							resourceLockLog_.getExpiresAt(),
							ObjectIdMapper.getSDKLockId(resourceLockLog_.getInheritedFrom()),
							new Boolean(resourceLockLog_.isLocked()),
							resourceLockLog_.getTimestamp(),
							resourceLockLog_.isCurrent(),
							new Boolean(resourceLockLog_.isInactive()),
							new Boolean(resourceLockLog_.isCheckoutLock()));
					lockLogList.add(resourceLockLog);
				}
			}
			if (resource != null) {
				// move the checked-in date up to the latest logged property, association or attribute change
				Date checkedInDate = resource.getCheckedInDate();
				// The checked-in date only ever moves forward, and a null checked-in date stays
				// null.
				if (checkedInDate != null && checkedInDate.before(modifiedDate)) {
					resource.setCheckedInDate(modifiedDate);
				}

				// Check if resource is created during the audittrail date range
				Boolean isNew = new Boolean(false);
				if(resource.getCreationDate().after(startDate) && resource.getCreationDate().before(endDate)){
					isNew = new Boolean(true);
				}

				Boolean isDeleted = new Boolean(resource.getIsDeleted());
				if (resource.getIsDeleted()) {
					try {
						// The recycle-bin entry is read only when the name or parent folder is
						// missing. Name and original folder are always restored. Checked-in date
						// and actor are replaced only when the deletion falls inside the range,
						// which overrides the adjustment above. If no entry exists, the resource
						// is used unchanged.
						if (resource.getName() == null || resource.getParentFolderId() == null) {
							RecycleBinEntry_ rbEntry = (RecycleBinEntry_)pm.getObject("RecycleBinEntry_", resource.getResourceId());
							if(rbEntry.getTimestamp().after(startDate) && rbEntry.getTimestamp().before(endDate)){
								resource.setCheckedInDate(rbEntry.getTimestamp());
								resource.setCheckedInBy(rbEntry.getActorId());
							}
							resource.setName(rbEntry.getName());
							resource.setParentFolderId(rbEntry.getOriginalId());
						}
					}
					catch (PersistentObjectNotFoundException e) {
					}
				}

				ResourceSummary summary = RepositoryVOMapper.getResourceSummary(getValueObject(resource, resLocks));
				return RepositoryVOMapper.getResourceLog(ObjectIdMapper.getSDKResourceId(resourceId), summary, isNew, isDeleted, nodeCtx, versions, bundleTypes, nameLogs, descLogs, locationLogs, childLogs, lockLogList);
			}
			else {
				// Without a resource, the log has no summary, new/deleted flags or child
				// properties.
				return RepositoryVOMapper.getResourceLog(ObjectIdMapper.getSDKResourceId(resourceId), nodeCtx, versions, bundleTypes, nameLogs, descLogs, locationLogs, lockLogList);
			}
		}
		// Catching MaxSizeLimitExceededException to not wrap it as a RepositoryServiceException
		catch (MaxSizeLimitExceededException e){
			throw e;
		}
		catch (Exception e) {
			// Every other failure, including null dates or unknown bundle definitions, surfaces as
			// this one exception type.
			throw new RepositoryServiceException("Failed to retrieve audit trail.", e);
		}
   	}


   	// Converts child property logs to SDK property logs, skipping hidden properties
   	private ArrayList processChildPlogs(ArrayList propLogs) throws Exception{
   		ArrayList list = new ArrayList();

		for (int i=0;i<propLogs.size();i++) {
			PropertyLog_ pl = (PropertyLog_)propLogs.get(i);

			BundleDefinitionVO bdef = BundleDefinitionCache.getBundleDefinition(pl.getBundleDefId());
			PropertyDefinitionVO pdef = bdef.getPropertyDef(pl.getPropertyDefId());
			// Unlike the main property pass, child logs are neither grouped by version nor
			// de-duplicated; every visible entry is kept in input order.
			if (!pdef.getIsHidden()) {
				Object val1 = ResourcePropertyHelper.getObjectValue(pdef.getDataTypeId().intValue(), pl.getValue(), pdef.getIsMultiValued().booleanValue());
				if ((val1 != null) && (val1 instanceof ResourceId)) {
					val1 = ObjectIdMapper.getSDKResourceId((ResourceId)val1);
				}
				Object val2 = ResourcePropertyHelper.getObjectValue(pdef.getDataTypeId().intValue(), pl.getOldValue(), pdef.getIsMultiValued().booleanValue());
				if ((val2 != null) && (val2 instanceof ResourceId)) {
					val2 = ObjectIdMapper.getSDKResourceId((ResourceId)val2);
				}
				PropertyLog p = RepositoryVOMapper.getPropertyLog(
						ObjectIdMapper.getSDKBundleId(pl.getBundleListId()),
						ObjectIdMapper.getSDKPropertyId(pl.getPropertyValId()),
						ObjectIdMapper.getSDKBundleTypeId(pl.getBundleDefId()),
						ObjectIdMapper.getSDKPropertyTypeId(pl.getPropertyDefId()),
						ObjectIdMapper.getSDKActorId(pl.getModifiedById()),
						pl.getPropertyName(),
						pl.getModifiedDate(),
						val1,
						val2);

				list.add(p);
			}
		}

		return list;
	}


   	public ResourceLog getAuditTrail(
			ResourceId resourceId,
			Date startDate,
			Date endDate,
			LogOptions options)
	throws ResourceNotFoundException, RepositoryServiceException {
   		// Only the first log in the list is returned; an empty list gives null rather than an
   		// exception.
   		ArrayList list = getAuditTrail(startDate, endDate, options, resourceId, true);
   		if(list.size()>0){
   			return (ResourceLog)list.get(0);
   		}
   		else{
   			return null;
   		}
	}


	/**
	 * This method is used to get the audit trail for any resource within scope
	 * @param resourceId: resource Id for which audit trail has to be fetched
	 * @param options: audit trail options
	 * @param labelId: it is used to retrieve the range of versions to be considered for audit trail retrieval.
	 * @return resource log: audit trail for the resource.
	 * @see ResourceLog
	 * @see LogOptions
	 * @see LabelId
	 */
	public ResourceLog getAuditTrail(ResourceId resourceId, LogOptions options,
			LabelId labelId) throws ResourceNotFoundException,
			RepositoryServiceException, Exception {

		// An id of -1 is treated the same as passing no label.
		if (labelId != null && labelId.getId() == -1) {
			labelId = null;
		}
		ArrayList versions = new ArrayList();
		ArrayList versionList = new ArrayList();

		Criteria c = new Criteria();
		c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
		c.setOrderBy("versionId", "desc");
		versions = pm.query("ResourceVersion_", c);

		for (int i = 0; i < versions.size(); i++) {
			ResourceVersion_ resourceVersion = (ResourceVersion_) versions
					.get(i);
			ResourceVersionVO versionVo = ResourceManager
					.getValueObject(resourceVersion);
			versionList.add(getVersionWithLabels(versionVo));
		}

		// Maps each LabelId to the version carrying it, ordered by LabelId, so LabelId must be
		// comparable.
		TreeMap labelVersionMap = new TreeMap();
		VersionId startId = null, endId = null;
		if (versionList != null && !versionList.isEmpty()) {
			Iterator versionIter = versionList.iterator();
			while (versionIter.hasNext()) {
				ResourceVersionVO v = (ResourceVersionVO) versionIter.next();
				// Versions arrive in descending versionId order, so after this loop startId holds
				// the oldest version.
				startId = v.getVersionId();
				List labelList = v.getLabels();
				if (labelList != null && !labelList.isEmpty()) {
					Iterator labelIter = labelList.iterator();
					while (labelIter.hasNext()) {
						LabelVO l = (LabelVO) labelIter.next();
						// A label found on several versions keeps the last one put, which is the
						// lowest of them given the descending order.
						labelVersionMap.put(l.getLabelId(), v.getVersionId());
					}
				}
			}
		}

		if (labelId != null) {
			// Null when the label is on no version of this resource.
			endId = (VersionId) labelVersionMap.get(labelId);
		} else {
			c = new Criteria();
			c.addCondition(Resource_.RESOURCE_ID, "=",
					String.valueOf(resourceId.getId()));
			ArrayList resource = pm.query("Resource_", c);
			Resource_ r = (Resource_) resource.get(0);
			endId = r.getLatestVersion();
		}

		if (labelId == null) {
			if (!labelVersionMap.isEmpty()) {
				// With no label given, the range runs from the version carrying the greatest label
				// in map order up to the latest version.
				startId = (VersionId) labelVersionMap.get(labelVersionMap
						.lastKey());
				labelId = (LabelId) labelVersionMap.lastKey();
				return getAuditTrail(resourceId, startId, endId, options,
						labelId, true);
			} else {
				// The resource carries no labels, so the first Label_ row the query returns is
				// passed instead. When no labels exist at all, null is passed.
				ArrayList labels = pm.query("Label_", new Criteria());
				if (labels != null && labels.size() >= 1) {
					Label_ firstLabel = (Label_) labels.get(0);
					return getAuditTrail(resourceId, startId, endId, options,
							firstLabel.getLabelId(), true);
				}
				return getAuditTrail(resourceId, startId, endId, options, null,
						true);
			}
		} else {
			// headMap holds only labels strictly below labelId, so the range starts at the version
			// of the nearest earlier label. With no earlier label, startId stays the oldest
			// version.
			SortedMap headMap = labelVersionMap.headMap(labelId);
			if (!headMap.isEmpty()) {

				startId = (VersionId) headMap.get(headMap.lastKey());

			}
			return getAuditTrail(resourceId, startId, endId, options, labelId,
					false);
		}
	}


	/**
	 * This method gets the audit trail of a resource from the given version up
	 * to the current one, or from the first version up to the given one.
	 * @param resourceId, versionId, from (true: from versionId onwards, false: up to versionId), options
	 * @return ResourceLog : audit trail information for the resource.
	 * @see LogOptions
	 * @see VersionId
	 */
	public ResourceLog getAuditTrail(ResourceId resourceId,
			VersionId versionId, boolean from, LogOptions options)
			throws ResourceNotFoundException, RepositoryServiceException {
		VersionId versionId1 = null;
		VersionId versionId2 = null;

		// When true, the range runs from versionId to the version current now. When false, it runs
		// from the version at one millisecond past the epoch, the earliest, up to versionId.
		if (from == true) {
			versionId1 = versionId;
			versionId2 = getVersionOnDate(resourceId, new Date())
					.getVersionId();

			return getAuditTrail(resourceId, versionId1, versionId2, options);
		}
		else {
			versionId1 = getVersionOnDate(resourceId, new Date(1)).getVersionId();
			versionId2 = versionId;

			return getAuditTrail(resourceId, versionId1, versionId2, options);

		}
	}


	/**
	 * @param dt1 start date,dt2 end date, options for audit trail log, folderId
	 *            type
	 * @return ArrayList of audit trail information of resources
	 * @see ResourceId
	 */
	public ArrayList getAuditTrail(Date dt1, Date dt2, LogOptions options,
			ResourceId folderId) throws ResourceNotFoundException,
			RepositoryServiceException {

		return getAuditTrail(dt1, dt2, options, folderId, false);
	}


	/**
	 * @param LabelId , before or since,options , folderId type
	 * @return ArrayList ,audit trail information of resources
	 * @see LabelId
	 */
	public ArrayList getAuditTrail(LabelId labelId, boolean before,
			LogOptions options, ResourceId folderId)
			throws LabelNotFoundException, ResourceNotFoundException,
			RepositoryServiceException {
		// The range defaults to the epoch through now. The label's creation date replaces the end
		// when before is true and the start otherwise.
		Date dt1 = new Date(0);
		Date dt2 = new Date();
		LabelVO label = getLabel(labelId);

		if (before)
			dt2 = label.getCreationDate();
		else
			dt1 = label.getCreationDate();

		return getAuditTrail(dt1, dt2, options, folderId, false);
	}


	/**
	 * Collects the version, property, association and attribute logs modified
	 * within the date range, grouped per resource, and builds one log per resource.
	 */
	private ArrayList getAuditTrail(Date dt1, Date dt2, LogOptions options,
			ResourceId resourceId, boolean forResource)
			throws ResourceNotFoundException, RepositoryServiceException {
		Criteria c = null;
		ArrayList list = null;
		ArrayList plogs = null;
		ArrayList alogs = null;
		ArrayList rlogs = null;
		ArrayList vlogs = null;

		try {
			// The default of zero, or any negative value, disables the limit. A non-numeric value
			// throws and is wrapped as RepositoryServiceException below.
			int maxAuditRowCount = Integer.parseInt(RSEnv.getProperty(
					"audittrail.fetch.max.rows", "0"));
			long totalRowsFetched = 0;
			// Missing bounds widen to the epoch and now, and a reversed range is swapped, so dt1
			// is never after dt2 below.
			if (dt1 == null)
				dt1 = new Date(0);
			if (dt2 == null)
				dt2 = new Date();
			if (dt1.after(dt2)) {
				Date tmpDt = dt1;
				dt1 = dt2;
				dt2 = tmpDt;
			}

			// Maps a ResourceId to a HashMap whose keys "vlogs", "plogs", "alogs" and "rlogs" hold
			// that resource's rows of each kind.
			Map resMap = new TreeMap();
			HashMap rhm = null;
			Filter filter = null;

			filter = new AuditTrailFilter("versionsModifiedByResource",
					this.token.getActorId(), resourceId, dt1, dt2);

			ArrayList vlist = pm.queryFiltered("ResourceVersion_", filter);
			// The count accumulates over all four queries, so the limit applies to their sum. Each
			// query still runs in full before its check.
			totalRowsFetched = vlist.size();
			if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount)
				throw new MaxSizeLimitExceededException(
						"Number of audit-trail (versions) rows fetched "
								+ totalRowsFetched
								+ " exceeds max limit defined by "
								+ "audittrail.fetch.max.rows"
								+ ", an aurora.conf config parameter");
			for (int i = 0; i < vlist.size(); i++) {
				ResourceVersion_ vlog = (ResourceVersion_) vlist.get(i);

				rhm = (HashMap) resMap.get(vlog.getResourceId());

				if (rhm == null) {
					rhm = new HashMap();
					resMap.put(vlog.getResourceId(), rhm);
				}

				vlogs = (ArrayList) rhm.get("vlogs");
				if (vlogs == null) {
					vlogs = new ArrayList();
					rhm.put("vlogs", vlogs);
				}

				vlogs.add(vlog);
			}

			c = null;
			// Property logs are skipped only when options is given and asks for it. A null options
			// includes them.
			if (options == null || (options != null && !options.isPropertiesIgnored())) {
			    c = new Criteria();
			    if (forResource)
			        c.addCondition("resourceId", "=",
			                String.valueOf(resourceId.getId()));

			    // Bounds are written as to_date literals at second precision and are both
			    // inclusive. Milliseconds are dropped, so 10:15:30.750 becomes 10:15:30.
			    c.addCondition("modifiedDate", ">=", new StringBuilder("to_date('").append(DateUtil.dateToString(dt1,
			            "yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
			    c.addCondition("modifiedDate", "<=", new StringBuilder("to_date('").append(DateUtil.dateToString(dt2,
			            "yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
			    c.setOrderBy("resourceId");
			    c.setOrderBy("versionId");
			    c.setOrderBy(PropertyLog_.AUDIT_TRAIL_ID);

			    list = pm.query("PropertyLog_", c);
			    totalRowsFetched += list.size();
			    if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount)
			        throw new MaxSizeLimitExceededException("Number of audit-trail (versions,property) rows fetched "
			                + totalRowsFetched + " exceeds max limit defined by " + "audittrail.fetch.max.rows"
			                + ", an aurora.conf config parameter");
			    for (int i = 0; i < list.size(); i++) {
			        PropertyLog_ plog = (PropertyLog_) list.get(i);
			        rhm = (HashMap) resMap.get(plog.getResourceId());

			        if (rhm == null) {
			            rhm = new HashMap();
			            resMap.put(plog.getResourceId(), rhm);
			        }

			        plogs = (ArrayList) rhm.get("plogs");
			        if (plogs == null) {
			            plogs = new ArrayList();
			            rhm.put("plogs", plogs);
			        }

			        plogs.add(plog);
			    }
			}

			if (options == null
					|| (options != null && !options.isAssociationsIgnored())) {
				c = new Criteria();
				// Association logs are matched on, and grouped under, the parent resource rather
				// than the child.
				if (forResource)
					c.addCondition("parentId", "=",
							String.valueOf(resourceId.getId()));

				c.addCondition("modifiedDate", ">=", new StringBuilder("to_date('").append(DateUtil.dateToString(dt1,
						"yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
				c.addCondition("modifiedDate", "<=", new StringBuilder("to_date('").append(DateUtil.dateToString(dt2,
						"yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
				c.setOrderBy("parentId");
				c.setOrderBy("parentVersionId");

				list = pm.query("AssociationLog_", c);
				totalRowsFetched += list.size();
				if (maxAuditRowCount > 0
						&& totalRowsFetched > maxAuditRowCount)
					throw new MaxSizeLimitExceededException(
							"Number of audit-trail (versions,property,association) rows fetched "
									+ totalRowsFetched
									+ " exceeds max limit defined by "
									+ "audittrail.fetch.max.rows"
									+ ", an aurora.conf config parameter");

				for (int i = 0; i < list.size(); i++) {
					AssociationLog_ alog = (AssociationLog_) list.get(i);
					rhm = (HashMap) resMap.get(alog.getParentId());

					if (rhm == null) {
						rhm = new HashMap();
						resMap.put(alog.getParentId(), rhm);
					}

					alogs = (ArrayList) rhm.get("alogs");
					if (alogs == null) {
						alogs = new ArrayList();
						rhm.put("alogs", alogs);
					}

					alogs.add(alog);
				}

			}
			// Attribute logs are fetched regardless of options.
			c = new Criteria();
			if (forResource)
				c.addCondition("resourceId", "=",
						String.valueOf(resourceId.getId()));

			c.addCondition("modifiedDate", ">=", new StringBuilder("to_date('").append(DateUtil.dateToString(dt1,
					"yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
			c.addCondition("modifiedDate", "<=", new StringBuilder("to_date('").append(DateUtil.dateToString(dt2,
					"yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')").toString());
			c.setOrderBy("resourceId");
			c.setOrderBy("versionId");

			list = pm.query("ResourceAttributeLog_", c);
			totalRowsFetched += list.size();
			if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount)
				throw new MaxSizeLimitExceededException(
						"Number of audit-trail (versions,property,association,resource attributes)  rows fetched "
								+ totalRowsFetched
								+ " exceeds max limit defined by "
								+ "audittrail.fetch.max.rows"
								+ ", an aurora.conf config parameter");

			for (int i = 0; i < list.size(); i++) {
				ResourceAttributeLog_ rlog = (ResourceAttributeLog_) list.get(i);
				rhm = (HashMap) resMap.get(rlog.getResourceId());
				if (rhm == null) {
					rhm = new HashMap();
					resMap.put(rlog.getResourceId(), rhm);
				}

				rlogs = (ArrayList) rhm.get("rlogs");
				if (rlogs == null) {
					rlogs = new ArrayList();
					rhm.put("rlogs", rlogs);
				}

				rlogs.add(rlog);
			}

			Resource_ r = null;

			Map rsMap = new TreeMap();
			Map rsLocks = new TreeMap();
			ArrayList resList = null;
			ArrayList rlocks = null;

			// Only resources returned here are reported. The queries above add no resource
			// condition in this case, so logs they collected for any other resource are dropped.
			if (!forResource) {
				filter = new AuditTrailFilter("resourcesModified", this.token
						.getActorId(), resourceId, dt1, dt2);

				resList = pm.queryFiltered("Resource_", filter);

				for (int i = 0; i < resList.size(); i++) {
					r = (Resource_) resList.get(i);
					rsMap.put(r.getResourceId(), r);
				}

				// Locks are fetched only on explicit request. Otherwise rlocks is null for every
				// resource.
				if (options != null && options.shouldRetrieveLocks() == true) {
					filter = new AuditTrailFilter("getLocksResourcesModified",
							this.token.getActorId(), resourceId, dt1, dt2);

					ArrayList lockList = pm.queryFiltered("ResourceLock_",
							filter);
					
					groupLocksbyResource(rsLocks, lockList);
				}
			} else {
				rsMap.put(resourceId, getResource_ (resourceId));
			}

			ArrayList childPlogs = null;
			// Child property logs are fetched once for the whole call and passed to every
			// resource's log.
			if (options != null && options.getChildContentTypeId() != null) {
				childPlogs = getChildPropLogs(this.token.getActorId(),
						resourceId, dt1, dt2, ObjectIdMapper
								.getVOAssetTypeId(options
										.getChildContentTypeId()));
			}

			Date startDate = dt1;
			Date endDate = dt2;
			Map retMap = new TreeMap();
			int x = 0;

			for (Iterator it = rsMap.keySet().iterator(); it.hasNext();) {
				ResourceId resId = (ResourceId) it.next();

				rhm = (HashMap) resMap.get(resId);
				// A resource with no rows in the range still gets a log, built from empty lists.
				if (rhm != null) {
					plogs = (ArrayList) rhm.get("plogs");
					alogs = (ArrayList) rhm.get("alogs");
					rlogs = (ArrayList) rhm.get("rlogs");
					vlogs = (ArrayList) rhm.get("vlogs");
				} else {
					plogs = new ArrayList();
					alogs = new ArrayList();
					rlogs = new ArrayList();
					vlogs = new ArrayList();
				}

				r = (Resource_) rsMap.get(resId);

				rlocks = (ArrayList) rsLocks.get(resId);

				ResourceLog log = getAuditTrail(resId, r, vlogs, rlogs, plogs,
						alogs, rlocks, null, childPlogs, options, startDate,
						endDate);
				// Keying by the lower-cased full path sorts the result by path regardless of case.
				// The counter keeps paths that differ only in case from overwriting each other, so
				// "/A/b" and "/a/b" become "/a/b-0" and "/a/b-1".
				retMap.put(new StringBuilder(String.valueOf(r.getFullPath()
						.toLowerCase())).append("-").append(x).toString(), log);
				x++;
			}

			ArrayList al = new ArrayList();
			al.addAll(retMap.values());
			return al;
		} catch (RepositoryServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException(
					"Failed to retrieve audit trail.", e);
		}
	}


	/**
	 * This method retrieves the audit trail information for all versions of the
	 * resources in the given set before the given label/since the given label.
	 * 
	 * @param SetId
	 *            , LabelId, ResourceId
	 * @return ArrayList :audit trial information.
	 * @see ResourceLog
	 */
	public ArrayList getAuditTrail(SetId setId, LabelId labelId,
			boolean before, LogOptions options, ResourceId rootId)
			throws LabelNotFoundException, ResourceNotFoundException,
			RepositoryServiceException {

		// Same range rule as the folder variant: the epoch through now, cut at the label's
		// creation date.
		Date dt1 = new Date(0);
		Date dt2 = new Date();
		LabelVO label = getLabel(labelId);

		if (before)
			dt2 = label.getCreationDate();
		else
			dt1 = label.getCreationDate();
		return getAuditTrail(setId, dt1, dt2, options, rootId);
	}

    
    // Each fetch step checks the running row count against the configured limit and throws when it is exceeded
    @SuppressWarnings("unchecked")
    public ArrayList getAuditTrail(SetId setId, Date dt1, Date dt2, LogOptions options, ResourceId rootId)
            throws ResourceNotFoundException, RepositoryServiceException {
        // Callers must pass non-null options, since the set id is written into them here before
        // anything else runs.
        options.setSetId(ObjectIdMapper.getSDKSetId(setId));
        
        try {
            // A limit of zero or less, including the default "0", turns the row cap off. A
            // non-numeric setting fails here and surfaces as the wrapped "Failed to retrieve audit
            // trail." error.
            int maxAuditRowCount = Integer.parseInt(RSEnv.getProperty("audittrail.fetch.max.rows", "0"));
            long totalRowsFetched = 0;
            
            // A missing start date means from the epoch and a missing end date means now, so
            // either bound may be left open.
            if (dt1 == null) {
                dt1 = new Date(0L);
            }
            if (dt2 == null) {
                dt2 = new Date();
            }
            // Bounds given in reverse order are swapped, so callers may pass the two dates either
            // way round.
            if (dt1.after(dt2)) {
                Date tmpDt = dt1;
                dt1 = dt2;
                dt2 = tmpDt;
            }

            // Logs are grouped per resource id under the keys "vlogs", "plogs", "alogs" and
            // "rlogs". The TreeMap orders entries by ResourceId.
            Map resMap = new TreeMap();
            ArrayList plogs = null;
            ArrayList alogs = null;
            ArrayList rlogs = null;
            ArrayList vlogs = null;
            Filter filter = null;

            // versions modified within the tree under rootId
            filter = new AuditTrailFilter("versionsModifiedByTree", token.getActorId(), setId, rootId, dt1, dt2);

            ArrayList vlist = pm.queryFiltered("ResourceVersion_", filter);
            
            // The count is cumulative across all fetch steps, so the cap applies to the sum. For
            // example, with a limit of 1000, 600 version rows pass here, and 500 property rows
            // then fail the next check at 1100.
            totalRowsFetched = vlist.size();
            if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount) {
             // throw exception
                throw new MaxSizeLimitExceededException("Number of audit-trail (versions) rows fetched " + totalRowsFetched +
                        " exceeds max limit defined by " + "audittrail.fetch.max.rows" + ", an aurora.conf config parameter");
            }
            
            for (int i = 0; i < vlist.size(); i++) {
                ResourceVersion_ vlog = (ResourceVersion_) vlist.get(i);
                HashMap rhm = (HashMap) resMap.get(vlog.getResourceId());
                if (rhm == null) {
                    rhm = new HashMap();
                    resMap.put(vlog.getResourceId(), rhm);
                }

                vlogs = (ArrayList) rhm.get("vlogs");
                if (vlogs == null) {
                    vlogs = new ArrayList();
                    rhm.put("vlogs", vlogs);
                }

                vlogs.add(vlog);
            }

            // Property logs are skipped only when the options ask for it.
            if (options == null || ((options != null) && (!options.isPropertiesIgnored()))) {
                filter = new AuditTrailFilter("getPropertyLogByTree", token.getActorId(), setId, rootId, dt1, dt2);

                ArrayList list = pm.queryFiltered("PropertyLog_", filter);

                totalRowsFetched += list.size();
                if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount) {
                    // throw exception
                       throw new MaxSizeLimitExceededException("Number of audit-trail (versions,property) rows fetched " + totalRowsFetched +
                               " exceeds max limit defined by " + "audittrail.fetch.max.rows" + ", an aurora.conf config parameter");
                }

                for (int i = 0; i < list.size(); i++) {
                    PropertyLog_ plog = (PropertyLog_) list.get(i);
                    HashMap rhm = (HashMap) resMap.get(plog.getResourceId());
                    if (rhm == null) {
                        rhm = new HashMap();
                        resMap.put(plog.getResourceId(), rhm);
                    }

                    plogs = (ArrayList) rhm.get("plogs");
                    if (plogs == null) {
                        plogs = new ArrayList();
                        rhm.put("plogs", plogs);
                    }

                    plogs.add(plog);
                }
            }

            // Association logs are skipped only when the options ask for it.
            if (options == null || ((options != null) && (!options.isAssociationsIgnored()))) {
                filter = new AuditTrailFilter("getAssociationLogByTree", token.getActorId(), setId, rootId, dt1, dt2);

                ArrayList list = pm.queryFiltered("AssociationLog_", filter);

                totalRowsFetched += list.size();
                if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount) {
                    // throw exception
                       throw new MaxSizeLimitExceededException("Number of audit-trail (versions,property,association) rows fetched " + totalRowsFetched +
                               " exceeds max limit defined by " + "audittrail.fetch.max.rows" + ", an aurora.conf config parameter");
                }

                for (int i = 0; i < list.size(); i++) {
                    AssociationLog_ alog = (AssociationLog_) list.get(i);

                    // Association logs are filed under the parent resource, not the child, so they
                    // show up in the parent's trail.
                    HashMap rhm = (HashMap) resMap.get(alog.getParentId());
                    if (rhm == null) {
                        rhm = new HashMap();
                        resMap.put(alog.getParentId(), rhm);
                    }

                    alogs = (ArrayList) rhm.get("alogs");
                    if (alogs == null) {
                        alogs = new ArrayList();
                        rhm.put("alogs", alogs);
                    }

                    alogs.add(alog);
                }
            }

            // Resource attribute logs are always fetched, whatever the options say.
            filter = new AuditTrailFilter("getResAttributeLogByTree", token.getActorId(), setId, rootId, dt1, dt2);

            ArrayList list = pm.queryFiltered("ResourceAttributeLog_", filter);

            // This is the last capped step. The resource, lock and child-type queries below add
            // rows that are not counted.
            totalRowsFetched += list.size();
            if (maxAuditRowCount > 0 && totalRowsFetched > maxAuditRowCount) {
                // throw exception
                   throw new MaxSizeLimitExceededException("Number of audit-trail (versions,property,association,resource attributes) " +
                           " rows fetched " + totalRowsFetched +
                           " exceeds max limit defined by " + "audittrail.fetch.max.rows" + ", an aurora.conf config parameter");
            }
            
            for (int i = 0; i < list.size(); i++) {
                ResourceAttributeLog_ rlog = (ResourceAttributeLog_) list.get(i);
                HashMap rhm = (HashMap) resMap.get(rlog.getResourceId());
                if (rhm == null) {
                    rhm = new HashMap();
                    resMap.put(rlog.getResourceId(), rhm);
                }

                rlogs = (ArrayList) rhm.get("rlogs");
                if (rlogs == null) {
                    rlogs = new ArrayList();
                    rhm.put("rlogs", rlogs);
                }

                rlogs.add(rlog);
            }

            // Only resources in this map are reported. Logs grouped above for a resource that is
            // not here are dropped.
            Map rsMap = new TreeMap();
            filter = new AuditTrailFilter("resourcesModifiedByTree", token.getActorId(), setId, rootId, dt1, dt2);
            ArrayList resList = pm.queryFiltered("Resource_", filter);

            for (int i = 0; i < resList.size(); i++) {
                Resource_ r = (Resource_) resList.get(i);
                rsMap.put(r.getResourceId(), r);
            }
            Map rsLocks = new TreeMap();
            // Locks are fetched only on request and grouped per resource id. A resource without
            // locks gets no entry here.
            if (options != null && options.shouldRetrieveLocks()) {


                filter = new AuditTrailFilter("getLocksResourcesModifiedByTree", token.getActorId(), setId, rootId, dt1,
                        dt2);
                ArrayList lockList = pm.queryFiltered("ResourceLock_", filter);
                groupLocksbyResource(rsLocks, lockList);
            }
            

            Date startDate = dt1;
            Date endDate = dt2;
            HashMap childPlogs = new HashMap();
            ContentTypeId childCType = options.getChildContentTypeId();
            // Parents whose children of the given type changed are reported even when the parent
            // itself did not change. Each such parent carries its own list of child property logs.
            if (options != null && childCType != null) {
                                
                ArrayList parentList = getParentsofChildPropChanged(token.getActorId(), setId, rootId, dt1, dt2,ObjectIdMapper.getVOAssetTypeId(childCType));

                for (int i = 0; i < parentList.size(); i++) {
                    Resource_ r = (Resource_) parentList.get(i);
                    // A parent already found as modified keeps its existing entry; only its child
                    // logs are added.
                    if (!rsMap.containsKey(r.getResourceId())) {
                        rsMap.put(r.getResourceId(), r);
                    }
                    ArrayList chplogs = getChildPropLogs(token.getActorId(), r.getResourceId(), dt1, dt2,ObjectIdMapper.getVOAssetTypeId(childCType));
                    childPlogs.put(r.getResourceId(), chplogs);

                }
            }

            Map retMap = new TreeMap();
            // The running index is appended to the sort key so that two resources whose paths
            // differ only in case do not overwrite each other. For example, "/A/b" and "/a/B"
            // become "/a/b-0" and "/a/b-1".
            int x = 0;

            for (Iterator it = rsMap.keySet().iterator(); it.hasNext(); x++) {
                ResourceId resId = (ResourceId) it.next();
                HashMap rhm = (HashMap) resMap.get(resId);
                if (rhm != null) {
                    plogs = (ArrayList) rhm.get("plogs");
                    alogs = (ArrayList) rhm.get("alogs");
                    rlogs = (ArrayList) rhm.get("rlogs");
                    vlogs = (ArrayList) rhm.get("vlogs");
                } else {
                    plogs = new ArrayList();
                    alogs = new ArrayList();
                    rlogs = new ArrayList();
                    vlogs = new ArrayList();
                }
                Resource_ r = (Resource_) rsMap.get(resId);
                // Either value may be null when the resource has no locks or no child property
                // logs.
                ArrayList rlocks = (ArrayList) rsLocks.get(resId);
                ArrayList childPlog = (ArrayList) childPlogs.get(resId);
                ResourceLog log = getAuditTrail(resId, r, vlogs, rlogs, plogs, alogs, rlocks, null,childPlog, options, startDate, endDate);
                // The result is ordered by this key, which is the lowercased path plus the index,
                // compared as plain strings.
                retMap.put(r.getFullPath().toLowerCase()+"-"+x, log);

            }

            ArrayList al = new ArrayList();
            al.addAll(retMap.values());

            return al;
        } catch (RepositoryServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to retrieve audit trail.", e);
        }
    }


/**
 * Returns the parent resources whose child resources of the given type had property changes
 *
 * @param actorId actor id
 * @param setId set id
 * @param rootId root resource id
 * @param dt1 start date
 * @param dt2 end date
 * @param assetTypeId child content type
 * @return Array list of parent resources
 * @exception Exception in case of problem
 */

    private ArrayList getParentsofChildPropChanged(ActorId actorId, SetId setId, ResourceId rootId, Date dt1, Date dt2,AssetTypeId assetTypeId) throws Exception {
        // The actor comes from the token, not from the actorId argument.
        Filter filter = new AuditTrailFilter("resourcesWithModifiedChildrenByTree", token.getActorId(), setId, rootId, dt1, dt2,assetTypeId);
        return pm.queryFiltered("Resource_", filter);
    }

    /**
     * Returns the property logs of the children of the given type under a resource
     *
     * @param actorId actor id
     * @param rootId parent resource id
     * @param dt1 start date
     * @param dt2 end date
     * @param assetTypeId child content type
     * @return Array list of child property logs
     * @exception Exception in case of problem
     */
    private ArrayList getChildPropLogs(ActorId actorId, ResourceId rootId, Date dt1, Date dt2,AssetTypeId assetTypeId) throws Exception {
        // No set id is given. Rows are picked by parent resource, date range and child asset type.
        Filter filter = new AuditTrailFilter("getPropertyLogChildren", token.getActorId(), null, rootId, dt1, dt2,assetTypeId);
        return pm.queryFiltered("PropertyLog_", filter);

    }


    
    /**
     * Gets version information corresponding to the specified date
     *
     * @param resourceId
     *      Id of the resource
     * @param dt
     *      Date on which version information is expected
     * @return ResourceVersion_
     *       corresponding version information on the given date
     * @exception ResourceNotFoundException
     *           if a resource was not found for the Id
     * @exception RepositoryServiceException
     *          thrown for general repository service error cases (not expected normally).
     */
    @SuppressWarnings("unchecked")
    public ResourceVersion_ getVersionOnDate(ResourceId resourceId, Date dt) throws ResourceNotFoundException,
            RepositoryServiceException {
        try {

            // The first choice is a version at or before the given date.
            GenericFilter filter = new GenericFilter("versionBeforeDate");
            filter.addParam("resourceId", resourceId);
            filter.addParam("modifiedDate", dt);
            ArrayList versions = pm.queryFiltered("ResourceVersion_", filter);

            // When the resource has no version by that date, the query falls back to versions
            // after it, so a date before creation still finds a version.
            if (versions.size() == 0) {

                filter = new GenericFilter("versionAfterDate");
                filter.addParam("resourceId", resourceId);
                filter.addParam("modifiedDate", dt);
                versions = pm.queryFiltered("ResourceVersion_", filter);
            }

            if (versions.size() == 0) {
                // Only when neither query returns a row is the resource treated as not found.
                throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, resourceId);
            } else {
                // The first row is taken, so the pick depends on the order the named query
                // returns.
                return (ResourceVersion_) versions.get(0);
            }
        } catch (ResourceNotFoundException e) {
            // Not-found is rethrown as is, while any other failure becomes a
            // RepositoryServiceException.
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to get version for the resource.", e);
        }
    }


    /**
     * Returns the association logs for the set
     *
     * @param setId
     *      Id of the set
     * @param date
     *      Date since which logs have to be retrieved
     * @return an ArrayList containing updated association logs
     * @throws RepositoryServiceException
     *          thrown for general repository service error cases (not expected normally).
     */
    @SuppressWarnings("unchecked")
    public ArrayList getAssociationLogs(com.prilaro.sdk.repository.SetId setId, Date date)
            throws RepositoryServiceException {
        try {
            Criteria c = new Criteria();
            // All logs of the set are returned when no date is given.
            c.addCondition("setId", "=", String.valueOf(setId.getId()));
            if (date != null) {
                // The date is embedded as a to_date expression, so the lower bound is inclusive to
                // the second. For example, a date at 14:05:09 on 3 March 2010 becomes
                // to_date('2010-03-03 14:05:09','YYYY-MM-DD HH24:MI:SS').
                c.addCondition("modifiedDate", ">=", new StringBuilder("to_date('")
                        .append(DateUtil.dateToString(date, "yyyy-MM-dd HH:mm:ss")).append("','YYYY-MM-DD HH24:MI:SS')")
                        .toString());
            }
            // Logs come back oldest first, and the SDK list keeps that order.
            c.setOrderBy("modifiedDate");
            ArrayList logs = pm.query("AssociationLog_", c);
            ArrayList sdkLogs = new ArrayList();
            for (int i = 0; i < logs.size(); i++) {
                AssociationLog_ al = (AssociationLog_) logs.get(i);

                sdkLogs.add(RepositoryVOMapper.getAssociationLog(al.getType(), 
                        ObjectIdMapper.getSDKResourceId(al.getParentId()), 
                        ObjectIdMapper.getSDKResourceId(al.getChildId()), 
                        ObjectIdMapper.getSDKVersionId(al.getChildVersionId()), 
                        al.getChildName(),
                        al.getChildFullPath(), 
                        ObjectIdMapper.getSDKContentTypeId(al.getChildContentTypeId()), 
                        ObjectIdMapper.getSDKActorId(al.getModifiedById()), 
                        al.getModifiedDate()));
            }
            return sdkLogs;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to retrieve association logs for the set.", e);
        }
    }


/* Stamps the latest resource attribute log of the given version with the current date and actor */

    private void updateResourceAttributeLog(ResourceId resourceId, VersionId versionId) {
        try {
            Date modifiedDate = new Date();
            ActorId modifiedBy = token.getActorId();
            Criteria c = new Criteria();
            c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
            c.addCondition("versionId", "=", String.valueOf(versionId.getId()));
            // Rows are sorted by log id, so the last one is the most recently created log for this
            // version.
            c.setOrderBy("resourceAttributeLogId");
            ArrayList resourceAttributeLogs = pm.query("ResourceAttributeLog_", c);
            // When the version has no attribute log, nothing is updated.
            if (resourceAttributeLogs != null && resourceAttributeLogs.size() > 0) {
                ResourceAttributeLog_ ralog = (ResourceAttributeLog_) resourceAttributeLogs.get(resourceAttributeLogs.size() - 1);
                ralog.setModifiedDate(modifiedDate);
                ralog.setModifiedById(modifiedBy);
                pm.updateObject(ralog);
            }
            
        } catch (Exception  e) {
                
        }
    }


    /**
     * Returns list of content type association paths between two specified content types
     *
     * @param hierTypeId
     *            Id of the hierarchy type                  
     * @param startContentTypeId
     *            Id of the given content type
     * @param endContentTypeId
     *            Id of the related content type
     * @param relationType
     *            association relation type
     * @param isTopDown
     *                   true for up-down relation, false for bottom-up relation
     * @return List of valid content type association paths between above two CT's
     * @exception Exception in case of problem
     */
    public List<ContentTypeAssociationPath> getContentTypeAssociationPaths(com.prilaro.sdk.metadata.HierarchyTypeId hierTypeId, 
            ContentTypeId startContentTypeId, 
            ContentTypeId endContentTypeId, 
            int relationType, 
            boolean isTopDown) throws Exception {

        List<ContentTypeAssociationPath> ctAssociationPaths = new ArrayList<ContentTypeAssociationPath>();
        // Distinct types are looked up among stored paths, while equal types can only form a
        // self-recursive relation.
        if (!startContentTypeId.equals(endContentTypeId)) {         

            String filterName;

            if (isTopDown) {
                filterName = "getTopDownContentTypeAssociationPath";
            } else {
                filterName = "getBottomUpContentTypeAssociationPath";
            }

            ContentTypeAssociationPathFilter filter = new ContentTypeAssociationPathFilter(filterName);
            filter.setHierTypeId(hierTypeId);
            filter.setStartContentTypeId(startContentTypeId);
            filter.setEndContentTypeId(endContentTypeId);
            filter.setRelationType(relationType);

            List<ContentTypeAssociationPath_> results = 
                (List<ContentTypeAssociationPath_>) pm.queryFiltered("ContentTypeAssociationPath_", filter);        

            for (ContentTypeAssociationPath_ associationPath_  : results) {
                List<ContentTypeId> associationPath = new ArrayList<ContentTypeId>();

                String assocPathStr = associationPath_.getAssociationPath();     

                // A stored path is a comma-separated list of content type ids. For example,
                // "10,20,30" becomes [10, 20, 30]. Any entry that is not a plain number makes
                // parseLong throw.
                for (String contentTypeIdStr: assocPathStr.split(",")){
                    ContentTypeId contentTypeId = new ContentTypeId(Long.parseLong(contentTypeIdStr));
                    associationPath.add(contentTypeId);
                }        

                ContentTypeAssociationPath ctAssociationPath = new ContentTypeAssociationPath();
                ctAssociationPath.setHierTypeId(associationPath_.getHierTypeId());
                ctAssociationPath.setStartContentTypeId(associationPath_.getStartContentTypeId());
                ctAssociationPath.setEndContentTypeId(associationPath_.getEndContentTypeId());
                ctAssociationPath.setRelationType(associationPath_.getRelationType());
                ctAssociationPath.setAssociationPath(associationPath);

                ctAssociationPaths.add(ctAssociationPath);
            }
        } else {

                // same content type: a self-recursive relation
                ContentTypeAssociationMap associationMap = getContentTypeAssociations();

                ContentTypeAssociation association = 
                    associationMap.getContentTypeAssociation(startContentTypeId, endContentTypeId, relationType);

                // A self-recursive path holds the one type only, and it exists only when the
                // association map has that type linked to itself for the relation type.
                if (association != null) { 

                    List<ContentTypeId> path = new ArrayList<ContentTypeId>();
                    path.add(startContentTypeId); //add root
                    ContentTypeAssociationPath selfRecursivePath = 
                        new ContentTypeAssociationPath(hierTypeId, relationType, startContentTypeId, 
                                    endContentTypeId, path);

                    ctAssociationPaths.add(selfRecursivePath);
                }        
        }

        // An empty result is never returned; the caller gets an exception naming both content
        // types instead.
        if (ctAssociationPaths == null || ctAssociationPaths.size() < 1) {

            // throw exception
            List errorParams = new ArrayList();
            // The names come from the metadata cache, so both ids must resolve there.
            errorParams.add(MetadataCache.getContentType(startContentTypeId).getName());
            errorParams.add(MetadataCache.getContentType(endContentTypeId).getName());
            throw new ContentTypeAssociationPathNotFoundException(token, 
                    -1600, errorParams);
        }
        return ctAssociationPaths;
    }


    /**
     * Returns list of related content types based on the given content type,type of association path and relation type
     *
     * @param hierTypeId
     *            Id of the hierarchy type                  
     * @param startContentTypeId
     *            Id of the given content type
     * @param relationType
     *            association relation type
     * @param isTopDown
     *                   true for up-down relation, false for bottom-up relation
     * @return List of related content types
     * @exception Exception in case of problem
     */
    public List<ContentType> getRelatedContentTypes(com.prilaro.sdk.metadata.HierarchyTypeId hierTypeId, 
            ContentTypeId startContentTypeId, 
            int relationType, 
            boolean isTopDown) throws Exception {

        String filterName = null;

        // Top-down asks for the child types of the start type, and bottom-up asks for its parent
        // types.
        if (isTopDown) {
            filterName = "getChildContentTypes";
        } else {
            filterName = "getParentContentTypes";
        }

        ContentTypeAssociationPathFilter filter = new ContentTypeAssociationPathFilter(filterName);
        filter.setHierTypeId(hierTypeId);
        filter.setStartContentTypeId(startContentTypeId);
        filter.setRelationType(relationType);

        List<AssetType_> results = (List<AssetType_>) pm.queryFiltered("AssetType_", filter);        

        return constructContentTypes_(results);
    }



    /**
     * Returns the list of content types accessible to the actor
     *
     * @return List of content types
     * @exception Exception in case of problem
     */
    public List<ContentType> getAccessibleContentTypes() throws Exception {
        // The list is limited to the types that the token's actor can access.
        ActorIdFilter filter = new ActorIdFilter("getAccessibleAssetTypes", token.getActorId());
        List<AssetType_> results = (List<AssetType_>) pm.queryFiltered("AssetType_", filter);                
        return constructContentTypes_(results);
    }

    
    /**
     * Maps asset type rows to SDK content types in the same order. Values not held in the row are
     * passed as null or as empty lists.
     */
    private List<ContentType> constructContentTypes_(List<AssetType_> results) {

        List<ContentType> contentTypes = new ArrayList<ContentType>();

        AssetTypeVO vo;
        for (AssetType_ t : results) {
            vo =
                new AssetTypeVO(t.getAssetTypeId(), t.getName(), t.getDescription(),
                                new Boolean(t.getIsMultiVersionable()), new Boolean(
                                        t.getIsFtsEnabled()),
                                new Boolean(t.getIsFtsActive()), t.getMasterXSLT(), t
                                        .getMasterForm(), t.getMasterView(), t.getSchema(), t
                                        .getEmptyDoc(), new Integer(t.getType()), t.getJspPath(),
                                null, new ArrayList(), new ArrayList(), new Integer(t
                                        .getAssetTypeCategoryId()), t.getRootFolderId(), t
                                        .getRootFolderPath());
            contentTypes.add(MetadataVOMapper.getContentType(vo, new ArrayList(), new ArrayList()));
        }
        return contentTypes;
    }


    /**
     * Check if a given folder is system generated or not.
     *
     * @param folderId id of the folder
     * @return returns true if given folder is system generated
     * @exception ResourceNotFoundException if the folder does not exist
     */
    public boolean isSystemGeneratedFolder(ResourceId folderId) throws Exception {

        Resource_ summary = null;
        // A missing folder is reported as FOLDER_NOT_FOUND, with the original persistence error
        // kept as the cause.
        try {
            summary = (Resource_) pm.getObject("Resource_", folderId);
        } catch (PersistentObjectNotFoundException ponfe) {
            throw new ResourceNotFoundException(token, 
                    ResourceNotFoundException.FOLDER_NOT_FOUND, 
                    new ArgumentList(folderId), ponfe);
        }

        // The check itself is done by the overload that takes the loaded resource.
        return isSystemGeneratedFolder(summary);
    }

    
    /**
     * Return true if a resource named after the given folder with a ".txt" suffix exists
     * under the root folder of one of the Security model or self contained object types.
     */
    public boolean isSystemGeneratedFolder(Resource_ summary) throws Exception
    {
    	String fullPath = summary.getFullPath();
    	List<String> contextPaths = new ArrayList<String>();
    	
	    String securityModel = AuroraRegistry.getStringValue("/OpenPages/Common/Security/Model", "");   
	    String selfContained = AuroraRegistry.getStringValue("/OpenPages/Common/Self Contained Object Types", "");   
    	// If both registry values are blank there is nothing to check, so no query is issued.
    	if ((securityModel == null || securityModel.trim().length() == 0) && (selfContained == null || selfContained.trim().length() == 0))
    	{
    		return false;
    	}
    	 
    	 String[] modelList = new String[0];
	     if (securityModel != null && securityModel.trim().length() > 0)
		 {
    		  // The registry value holds type names separated by "/".
    		  modelList = securityModel.split("/");
		 }
	     String[] selfContainedList = new String[0];
	     if (selfContained != null && selfContained.trim().length() > 0)
		 {
	    		 selfContainedList = selfContained.split("/");
		 }
	    	 
    	   
    	 //put both lists into one generic list to check, so we only have to do one search
	     List<String> assetTypeCheckList = new ArrayList<String>();
	     for (int j = 0; j < modelList.length; j++)
	     {
	    	 assetTypeCheckList.add(modelList[j]);
	     }
	     for (int j = 0; j < selfContainedList.length; j++)
	     {
	    	 assetTypeCheckList.add(selfContainedList[j]);
	     }
	
	     List<String> rootPaths = new ArrayList<String>(assetTypeCheckList.size());
	     
	     //find all at paths that might be parents to this folder
	     List<AssetTypeVO> allAssetTypes = AssetTypeCache.getAssetTypes();
    	 for (AssetTypeVO assetType : allAssetTypes )
	     {
    		 String rootPath = assetType.getRootFolderPath();
    		 // A root of "/" is a prefix of every path, so it would match every folder.
    		 if (rootPath.equals("/")) continue; //too generic of a string
     		 if (fullPath.startsWith(rootPath))
	   		 {
    			 // The substring keeps the leading slash and the folder's own name, e.g. "/Sub"
    			 // for "/Root/Sub" under "/Root".
    			 contextPaths.add( fullPath.substring(rootPath.length()));
	   		 }
     			 
    		//look for the at by name and keep around for later
    		if (assetTypeCheckList.contains(assetType.getName()))
    		{
      			rootPaths.add(assetType.getRootFolderPath());
    		}
	     }
    	 
    	 // With either list empty no candidate is built, and returning here keeps the IN clause
    	 // from being sent empty.
    	 if (contextPaths.size() == 0)  return false;
    	 if (rootPaths.size() == 0) return false;
    	
    	 String searchFor = "";
    	 DataTypeUtil dtUtil = PersistenceManager.getDataTypeUtil();
    	 for ( String rootPath : rootPaths )
    	 {
        	 for (String contextPath : contextPaths)
        	 {
         		 // The comma goes only between entries, never before the first.
         		 if (searchFor.length() > 0)
	    		 {
	    			 searchFor = searchFor + ",";
	    		 }
	    		 // Each candidate is a model or self-contained root, plus the folder's path below
	    		 // a matching root, plus the folder's own name with ".txt". For example, folder
	    		 // "/Root/Sub" under root "/Root" gives context "/Sub", so model root "/Model"
	    		 // yields "/Model/Sub/Sub.txt".
	    		 String tmpPath = rootPath + contextPath + "/" + summary.getName() + ".txt";
	    		 // Escape before wrapping in quotes, because each path is inlined into the IN
	    		 // clause as a string literal.
	    		 tmpPath = dtUtil.getEscapedString(tmpPath);
	    		 searchFor = searchFor + "'" + tmpPath + "'";
        	 }
    	 }
         Criteria c = new Criteria();
         // One quoted literal per root path and context path pair, so 2 model roots and 3 context
         // paths give 6 entries in the IN list.
         c.addCondition(Resource_.FULL_PATH, "in", "(" + searchFor + ")");
         List matches = pm.query(Resource_.class.getSimpleName(), c );
         if  (matches.size() > 0) 
         {
        	 return true;
         }
    		 
    	return false;
    }


    /**
     * Translates a persistence failure into the matching Aurora exception. If throwAuroraException
     * returns without throwing, this method also returns normally.
     */
    private void handleException(PersistenceException pe) throws Exception
    {
    	try
    	{
			PersistenceExceptionHandler.throwAuroraException(token, pe);
    	}
		catch(AccessDeniedException ade)
		{
			ErrorHandler.readAndThrowResourceException(token, ade);
		}
		catch(ResourceAlreadyExistsException raee)
		{
			// For this code the parameters are rebuilt as three entries: the first and third are
			// the same value and the middle one is null.
			if (raee.getErrorCode() == -3200)
			{
				ArrayList params = new ArrayList();
				params.add(raee.getParameters().get(0));
				params.add(null); //add is first '%1' but we don't have that info at this point so set to null
				params.add(raee.getParameters().get(0));
				throw new ResourceAlreadyExistsException(token, raee.getErrorCode(), params, pe);
			}
			else
			{
				ErrorHandler.readAndThrowResourceException(token, raee);
			}
		}
		catch(ResourceLockedException rle)
		{
			ErrorHandler.readAndThrowResourceException(token, rle);
		}
		catch(CheckOutException coe)
		{
			ErrorHandler.readAndThrowResourceException(token, coe);
		}
    	
    }

    /**
     * When an operation is going to be executed against a folder, we check to see if it is system generated.
     * If it is, then it can't be modified or moved by a user
     * @param folderId
     * @throws Exception
     */
    private void assertFolderIsSystemGenerated(ResourceId folderId, String operation) throws Exception
    {
   		Resource_ summary = null;
    	
   		try
    	{
    		summary = (Resource_)pm.getObject(Resource_.class.getSimpleName(), folderId);
    	}
    	catch(PersistentObjectNotFoundException ponfe)
    	{
    		// A missing id is reported as a folder-not-found error, not as a persistence error.
    		throw new ResourceNotFoundException(token, ResourceNotFoundException.FOLDER_NOT_FOUND, new ArgumentList(folderId), ponfe);    		
    	}
    	
    	assertFolderIsSystemGenerated(summary, operation);
    	
    }


    
    /**
     * Despite the name, this throws when the folder is system generated and returns quietly
     * otherwise.
     */
    private void assertFolderIsSystemGenerated(Resource_ folder, String operation) throws Exception
    {
       // resource type 2 is a folder
       if (folder.getResourceType() == 2 && isSystemGeneratedFolder(folder))
   	    {
   	    	List params = new ArrayList();
   	    	params.add(folder.getName());
   	    	params.add(folder.getFullPath());
   	    	params.add(folder.getResourceId());
   	    	params.add(operation);
   	    	
   	    	// The parameters are name, full path, resource id and operation, in that order.
   	    	throw new IllegalOperationException(-3030, params);
   	    }
    }

    /**
     * Pass in a scope path and a search path and return a resource matching one of the paths built from them.
     * With scopeByPath "/Content/abc" and searchPath "/Micro/Atlas" the candidate paths are:
     * 
     * /Content/abc
     * /Content/abc/Micro
     * /Content/abc/Micro/Atlas
     * 
     * @param scopeByPath The required part of the path
     * @param searchPath The remainder of the path to search for
     * 
     * @return The first ResourceSummary found having one of the candidate paths
     */
    public ResourceSummary getValidFolderInPath(String scopeByPath, String searchPath) throws Exception
    {
    	Map options = new HashMap();
    	
    	// Normalize to one trailing slash so each candidate joins scope and segments with exactly
    	// one "/".
    	if (!scopeByPath.endsWith("/")) scopeByPath = scopeByPath + "/";
    	
    	//build up a list of all the paths we might match on
    	List<String> fullPathList = new ArrayList<String>();
    	
    	// The scope path itself, without the trailing slash, is always the first candidate.
    	fullPathList.add(scopeByPath.substring(0,scopeByPath.length() - 1)); //just add full path with no trailing slash as first entry
    	
    	StringBuilder nextPath = new StringBuilder();
    	
      	// StringTokenizer skips empty tokens, so repeated, leading or trailing slashes in
      	// searchPath add no segments.
      	StringTokenizer folders = new StringTokenizer(searchPath,"/");
		while (folders.hasMoreTokens())
		{
			String folder = folders.nextToken();
			if (folder == null || folder.length() == 0) continue;
  			if (nextPath.length() > 0) nextPath.append("/");
  			nextPath.append(folder);
  			
  			// Each pass adds one deeper candidate, e.g. "/Content/abc/Micro" and then
  			// "/Content/abc/Micro/Atlas".
  			fullPathList.add(scopeByPath + nextPath.toString());
   		}
      	
  		  	
    	ResourceFilter filter = new ResourceFilter();
    	filter.setFilterName("resourcesByFullPathList");
    	filter.setFullPathList(fullPathList);
   	    	
    	List<Resource_> resources = pm.queryFiltered(Resource_.class.getSimpleName(), filter);
    	if (resources != null && resources.size() != 0)
    	{
    		// Only the first returned row is used, even if several candidates exist.
    		ResourceSummaryVO vo = getValueObject(resources.get(0), false);
    		return RepositoryVOMapper.getResourceSummary(vo);
    	}
 
        // When nothing matches, this throws rather than returning null.
        throw new ResourceNotFoundException(token, ResourceNotFoundException.DEFAULT, new ArgumentList(searchPath), null);

    }

        
    /**
     * Acquires a single archive session by its id.
     *
     * @param archiveSessionId
     * @return An archive Session Object
     */
    public ArchiveSession getArchiveSession(ArchiveSessionId archiveSessionId) throws Exception
    {
    	try
        {
            ArchiveSession_ po = (ArchiveSession_)pm.getObject(ArchiveSession_.class.getSimpleName(), archiveSessionId );
            ArchiveSessionTranslator translator = new ArchiveSessionTranslator();
            return (ArchiveSession)translator.translate2SDK(po);
        }
        catch(PersistentObjectNotFoundException e)
        {
            // A missing id is reported with its own error code, separate from lookup by name.
            throw new ObjectNotFoundException(token, -23003, new ArgumentList(archiveSessionId));
        }
        catch (PersistenceException e)
        {
            PersistenceExceptionHandler.throwAuroraException(token, e);
        }
    	
    	// Reached only if throwAuroraException returns without throwing.
    	return null;
    }

    
    /**
     * The primary entry for acquiring a single archiveSession using a string name.
     *
     * @param archiveName
     * @return An archive Session Object
     */
    public ArchiveSession getArchiveSession(String archiveName) throws Exception
    {
    	try
        {
    		HashMap hm = new HashMap();
    		hm.put("name", archiveName);
            ArchiveSession_ po = (ArchiveSession_)pm.getObject(ArchiveSession_.class.getSimpleName(), hm );
            ArchiveSessionTranslator translator = new ArchiveSessionTranslator();
            return (ArchiveSession)translator.translate2SDK(po);
        }
        catch(PersistentObjectNotFoundException e)
        {
            throw new ObjectNotFoundException(token, -23004, new ArgumentList(archiveName));
        }
        catch (PersistenceException e)
        {
            PersistenceExceptionHandler.throwAuroraException(token, e);
        }
    	// Reached only if throwAuroraException returns without throwing.
    	return null;
    }


    
    /**
     * This method returns a List of the Archive Session objects matching the given options.
     * @return The List of archive session objects.
     */
    public List<ArchiveSession> getArchiveSessions(ArchiveOptions options) throws Exception
    {  
    	List<ArchiveSession_> poList = null;
    	Criteria criteria = new Criteria();
    	 
        if(options.getSelectionSource() != null)
        {
        	// Enum values are compared as quoted string literals; the label id below is compared
        	// unquoted.
        	criteria.addCondition("selectionSource", "=", "'" + options.getSelectionSource().value() + "'");
        }
        if (options.getStatus() != null)
        {
        	criteria.addCondition("status", "=", "'" + options.getStatus().value()+ "'");
        }
        if (options.getSessionType() != null)
        {
        	criteria.addCondition("sessionType", "=", "'" + options.getSessionType().value()+ "'");
        }
        if (options.getLabelId() != null)
        {
        	criteria.addCondition("labelId", "=", options.getLabelId().toString());
        }
        
    	// Without a version id the plain criteria query is used. With one, the version filter runs
    	// and still applies the same criteria.
    	if (options.getVersionId() == null)
        {
            poList = pm.query(ArchiveSession_.class.getSimpleName(), criteria);
        }
        else
        {
            ArchiveSessionFilter filter = new ArchiveSessionFilter("archivesByVersion", options.getVersionId(), criteria);
            poList = pm.queryFiltered(ArchiveSession_.class.getSimpleName(), filter);
        }
    	
		List<ArchiveSession> sdkList = new ArrayList<ArchiveSession>();
		ArchiveSessionTranslator translator = new ArchiveSessionTranslator();
		
		for (ArchiveSession_ poSession : poList)
		{
		    sdkList.add((ArchiveSession)translator.translate2SDK(poSession));
		}
        return sdkList;
    }

    /**
     * Create an Archive Session
	 * @param archiveSession 
     * @return The ArchiveSession
     */
    public ArchiveSession createArchiveSession(ArchiveSession archiveSession) throws Exception
    {
    	ArchiveSession newSession = null;
    	
        try
        {
            HashMap hm = new HashMap();
    		hm.put("name", archiveSession.getName());
    		hm.put("description", archiveSession.getDescription());
            hm.put("archiveFile", archiveSession.getArchiveFile());
            hm.put("selectionSource", archiveSession.getSelectionSource());
            String taskType = "newArchiveSession";
            // Any session type other than RESTORE creates an archive session.
            if (archiveSession.getSessionType().equals(ArchiveSession.SessionType.RESTORE))
            {
            	taskType = "newRestoreSession";
            }
    		PersistentObjectTask task = new PersistentObjectTask(taskType, token, ArchiveSession_.class.getSimpleName(), hm);

            ArchiveSession_ po = (ArchiveSession_) pm.executeTask(ArchiveSession_.class.getSimpleName(), task );
            
            //if this is referenced as a reporting period session, add the scope property entry
            if (archiveSession.getSelectionSource().equals(ArchiveSession.SelectionSource.REPORTING_PERIOD) && archiveSession.getLabelId() != null)
            {
            	hm = new HashMap();
            	hm.put("archiveSessionId", po.getArchiveSessionId());
            	hm.put("labelId", archiveSession.getLabelId());
                task = new PersistentObjectTask("addLabelScope", token, ArchiveSession_.class.getSimpleName(), hm);
                pm.executeTask(ArchiveSession_.class.getSimpleName(), task);
            }
                        
            // Reread by id so the returned session reflects the stored state, including any label
            // scope.
            newSession = getArchiveSession(po.getArchiveSessionId());
        }
    	catch(PersistenceException pe)
        {
    		PersistenceExceptionHandler.throwAuroraException(token, pe);
        }
    	// Null only if throwAuroraException returns without throwing.
    	return newSession;

    }

    

    /**
     * @param archiveSessionId
     */
    public void terminateArchiveSession(ArchiveSessionId archiveSessionId, String status) throws Exception
    {
    	//validate the passed in archiveSessionId
    	ArchiveSession session = getArchiveSession(archiveSessionId);
    	
        // The lookup above throws for an unknown id, so the terminate task only runs for an
        // existing session.
        try
        {  
            HashMap hm = new HashMap();
            hm.put("archiveSessionId", archiveSessionId);
            hm.put("status", status);
            PersistentObjectTask task = new PersistentObjectTask("terminateSession", token, ArchiveSession_.class.getSimpleName(), hm);
            
			pm.executeTask(ArchiveSession_.class.getSimpleName(), task);
        }
    	catch(PersistenceException pe)
        {
    		PersistenceExceptionHandler.throwAuroraException(token, pe);
        }

    }

    
	/**
     * @param archiveSessionId
     * @param versionId
     * @return the archive result.
     */
    public ArchiveResult archiveVersion(ArchiveSessionId archiveSessionId, com.prilaro.sdk.repository.VersionId versionId, boolean restore) throws Exception
    {
    	//validate the passed in archiveSessionId
    	ArchiveSession session = getArchiveSession(archiveSessionId);
    	
    	//this version must pre-exist or exception
    	ResourceVersion_ po = getVersion_(ObjectIdMapper.getVOVersionId(versionId));
    	
    	// Stays null only if throwAuroraException returns without throwing.
    	ArchiveResult status = null;
        try
        {
    		HashMap hm = new HashMap();
    		hm.put("archiveSessionId", archiveSessionId);
   			hm.put("versionId", ObjectIdMapper.getVOVersionId(versionId));
   			String taskType = "archiveVersion";
   			if (restore)
   			{
   				taskType = "restoreVersion";
   			}
   			PersistentObjectTask task = new PersistentObjectTask(taskType, token, ResourceVersion_.class.getSimpleName(), hm);
	

    		//execute the archive or restore operation
			po = (ResourceVersion_)pm.executeTask(ResourceVersion_.class.getSimpleName(), task);
			

			//get the status of the operation
			hm = new HashMap();
    		hm.put("archiveSessionId", archiveSessionId);
   			hm.put("versionId", versionId);   		
			// The history row for this session and version records the outcome of the task just
			// run.
			ArchiveSessionHistory_ his = (ArchiveSessionHistory_)pm.getObject(ArchiveSessionHistory_.class.getSimpleName(),hm );
			// A null reason means success; any other reason is mapped to its ArchiveResult.
			if (his.getReason() == null)
			{
				status = ArchiveResult.COMPLETED_SUCCESSFULLY;
			}
			else
			{
				status = ArchiveResult.getArchiveResult(his.getReason());
			}
        }
    	catch(PersistenceException pe)
        {
    		PersistenceExceptionHandler.throwAuroraException(token, pe);
        }
        
        return status;
    }



    /**
     * Get the status of a resource version. 
     * @param versionId
     * @return The archive status.
     */
    public VersionStatus getVersionArchiveStatus(com.prilaro.sdk.repository.VersionId versionId) throws Exception
    {
    	//this version must pre-exist or exception
    	ResourceVersion_ po = getVersion_(ObjectIdMapper.getVOVersionId(versionId));
    	
    	//if it is a latest version, then it fails already
    	ResourceVersionVO vo = getValueObject(po);
    	// Checks run in a fixed order: latest, active label, existing session, then archivable.
    	// The first hit wins.
    	if (vo.getIsLatest()) return VersionStatus.LATEST_VERSION;
    	
   
    	//off to find version labels 
    	vo = getVersionWithLabels(vo);	
    	List<LabelVO> labels = vo.getLabels();
    	for (LabelVO label : labels)
    	{
    		// label state 4 is active
    		if (label.getState() == 4)
    		{
    			return VersionStatus.ACTIVE_VERSION;
    		}
    	}
  		
     	
    	//not a 'latest' and not in use by and active reporting period, is this already in a session?
    	HashMap params = new HashMap();
    	params.put("versionId", versionId);
        try
        {
        	// Only the existence of a session for this version matters, so the returned object is
        	// ignored.
        	pm.getObject(ArchiveSession_.class.getSimpleName(), params);
        }
        catch(PersistentObjectNotFoundException e)
        {
            //No existing archive session but it is archivable.
            return VersionStatus.ARCHIVABLE;
        }
        catch (PersistenceException e)
        {
            PersistenceExceptionHandler.throwAuroraException(token, e);
            // Reached only if throwAuroraException returns without throwing.
            return null;
        }
        	
        //an archive session was found for this versionId
        return VersionStatus.ALREADY_ARCHIVED;
        
    }

    
    /**
     * This call gets a large text value by its unique persistence large text property id.
     *
     * @param largeTextPropertyId
     * @return largeTextValue
     * @throws RepositoryServiceException
     */
    public String getLargeTextValue(LargeTextPropertyId largeTextPropertyId) throws RepositoryServiceException
    {
        try
        {
            // Id 0 means no stored value, so an empty string is returned without a lookup.
            if (largeTextPropertyId.getId() == 0) return "";

            HashMap retrieveMap = new HashMap();

            PropertyLargeTextId propertyLargeTextId = new PropertyLargeTextId(largeTextPropertyId.getId());
            retrieveMap.put("largeTextPropertyId", propertyLargeTextId);
            PropertyLargeText_ propertyLargeText = (PropertyLargeText_)pm.getObject(PropertyLargeText_.class.getSimpleName(), retrieveMap);
            return propertyLargeText.getValue();
        }
        catch (Exception e)
        {
            // Every failure, including a missing row, is wrapped in a RepositoryServiceException.
            throw new RepositoryServiceException("Failed to retrieve large text value.", e);
        }
    }



	/**
	 * Returns the primary parent of the provided child.
	 * 
	 * @param srcId The child whose parent is to be fetched. 
	 * @return The parent if defined otherwise null.
	 */
	public ResourceId getPrimaryParentId(ResourceId srcId) throws Exception
	{
		// The parent is looked up within the "SOX.ProjectDefault" set only.
		com.prilaro.sdk.repository.SetId setId = getSet("SOX.ProjectDefault").getSetId();
        HashMap hm = new HashMap();
        hm.put("childId", srcId);
        hm.put("setId", ObjectIdMapper.getVOSetId(setId));
	
        try
        {
	        ResourceNode_ node = (ResourceNode_)pm.getObject(ResourceNode_.class.getSimpleName(),hm );
	        // A null node gives a null parent; a missing row throws instead.
	        if(node == null)
	        {
	            return null;
	        }
	        else
	        {
	            return node.getParentId();
	        }
        }
        catch(PersistentObjectNotFoundException e)
        {
            throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, srcId);
        }
	}


	
    /**
     * Returns the ids of the cached content types in the given category, or an empty list when
     * none match.
     */
    List<AssetTypeId> getContentTypesByCategory(int category_id)
    {
        List<AssetTypeId> resultList = new ArrayList<AssetTypeId>();

        List<ContentTypeSummary> ctList = MetadataCache.getContentTypes();
        for (ContentTypeSummary ct : ctList)
        {
            if (ct.getCategoryId() == category_id)
            {
                resultList.add(ObjectIdMapper.getVOAssetTypeId(ct.getContentTypeId()));
            }
        }
        return resultList;
    }

    
    /**
     * @return 0 not an orphan
     * 		   1 a direct orphan
     *         2 an indirect orphan
     */
    public int getIsOrphan(ResourceId resId, boolean checkIndirect, LabelId labelId) throws Exception
    {
        int retValue = 0;
    	GenericFilter filter = new GenericFilter("isDirectOrphan");
        filter.setObjectId(resId);
        filter.setLabelId(labelId);
        List<General_> l = pm.queryFiltered(General_.class.getSimpleName(), filter);
        // Only the first row's string value is read and converted to a boolean.
        if (l != null && l.size() > 0 && StringUtil.stringToBoolean(l.get(0).getStringValue()))
        {
            retValue = 1;
        }
        // A direct orphan takes precedence; the indirect query runs only when the resource is not
        // direct and checkIndirect is true.
        if (retValue == 0 && checkIndirect)
        {
            filter = new GenericFilter("isIndirectOrphan");
            filter.setObjectId(resId);
            filter.setLabelId(labelId);
            l = pm.queryFiltered(General_.class.getSimpleName(), filter);
            if (l != null && l.size() > 0 && StringUtil.stringToBoolean(l.get(0).getStringValue()))
            {
                retValue = 2;
            }
        }
        return retValue;
    }

    
    /**
     * Stores the attachment for the given version.
     * 
     * @param versionId
     * @param attachment
     * @throws Exception
     */
    public void checkinAttachment(VersionId versionId, InputStream attachment) throws Exception
    {
     	// Updates the stored attachment if one exists for the version; otherwise inserts a new
     	// one.
     	OPStorage_ opStorage = new OPStorage_();
    	opStorage.setVersionId(versionId);
    	try 
    	{
    		// The lookup key is built from an object where only the version id is set.
    		opStorage = (OPStorage_)pm.getLOBObject(OPStorage_.class.getSimpleName(), opStorage.serializeProps());
    	    opStorage.setStreamedAttachment(attachment);
    	    pm.updateLOBObject(opStorage, false);    			   
    	}
    	catch (PersistentObjectNotFoundException e)  //nothing stored yet for this version, so insert it
    	{
    	    // Here opStorage is still the local instance carrying the version id, because the
    	    // lookup threw before reassigning it.
    	    opStorage.setStreamedAttachment(attachment);
    	    pm.insertLOBObject(OPStorage_.class.getSimpleName(), opStorage.serializeProps(), false);
    	}
    }


    /**
     * Fetches the file containing the attachment.
     * 
     * @param versionId of the version whose attachment to fetch
     * @return File containing the attachment
     * @throws Exception
     */
    public File getAttachment(VersionId versionId) throws Exception
    {
    	HashMap hm = new HashMap();
        hm.put("versionId", versionId);
        // A missing attachment is not caught here; the persistence exception reaches the caller.
        OPStorage_ opStorage = (OPStorage_)pm.getLOBObject(OPStorage_.class.getSimpleName(), hm);
        return opStorage.getPersistedAttachment();
    }

    
    /**
     * Determines whether the label is active and the actor is a member of the 'ActiveReportingPeriodAdministrators' group.
     * 
     * @param labelId
     * @param actorId
     * @return whether the actor is an active reporting period admin
     * @throws Exception
     */
    public boolean isActiveReportingPeriodAdmin(LabelId labelId, ActorId actorId) throws Exception
    {
    	Label lbl  = LabelCache.getLabel(labelId);
        SecurityHelper sh = new SecurityHelper(token, 1);
    	
        // Both conditions are required; when the label is not in state 4 the group check is
        // skipped.
        if (lbl.getState() == 4 && sh.isUserMemberOfGroup(actorId, "ActiveReportingPeriodAdministrators"))
        {
        	return true;
        }
        else
        {
        	return false;
        }
   }
}
