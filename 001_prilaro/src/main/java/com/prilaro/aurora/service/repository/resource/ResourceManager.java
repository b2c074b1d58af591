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

public class ResourceManager {
    private static Log logger = null;
    static final String UPDATE_BY_RESOURCE_ID = "updateByResourceId";
    public static final String STANDARD_SEARCH = "standard";
    public static final String ADVANCED_SEARCH = "advanced";
    public static final String HIERARCHICAL_SEARCH = "hierarchical";

    protected AuroraAccessToken token;
    private PersistenceManager pm;

    private static ResourceSummaryHelper resourceHelper = new ResourceSummaryHelper();
    private static ResourceVersionHelper versionHelper = new ResourceVersionHelper();
    private static HashMap hierarchyTypeNames;
    private static HashMap hierarchyTypes;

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
			// summary.getParentFolderId(). The checkout flag is overridden to false for types 0
			// and 2.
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
            checkout = false;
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

}
