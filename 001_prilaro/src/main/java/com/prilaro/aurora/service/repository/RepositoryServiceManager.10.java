package com.prilaro.aurora.service.repository;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.ContentTypeCache;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.jms.RepositoryMessage;
import com.prilaro.aurora.service.jms.TopicMessagePublisher;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.DependencyNotFoundException;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.repository.resource.ContentTypeAssociationPathNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.security.AclManager;
import com.prilaro.aurora.service.repository.subresource.SubResourceManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeAssociationPath;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.HierarchyTypeId;
import com.prilaro.sdk.metadata.dependency.Dependency;
import com.prilaro.sdk.metadata.dependency.DependencyId;
import com.prilaro.sdk.repository.ContentTypeMaxAcl;
import com.prilaro.sdk.repository.DatabaseInfo;
import com.prilaro.sdk.repository.LargeTextPropertyId;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.archive.ArchiveOptions;
import com.prilaro.sdk.repository.archive.ArchiveResult;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.repository.archive.VersionStatus;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import com.prilaro.sdk.repository.subresource.SubResourceOptions;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each public method builds a fresh ProfileManager, ResourceManager, AclManager or
 * SubResourceManager from the caller's token and wraps unexpected exceptions in
 * RepositoryServiceException. Exceptions a method rethrows unchanged are the ones callers are
 * expected to catch by type.
 */
public class RepositoryServiceManager extends AbstractServiceManager {
    public DatabaseInfo getDatabaseInfo(AuroraAccessToken accessToken)
            throws InvalidAccessTokenException, RepositoryServiceException {
        PersistenceManager pm = null;

        try {
            pm = new PersistenceManager(12);

            DatabaseInfo databaseInfo = pm.getDatabaseInfo();
            return databaseInfo;
        } catch (Exception e) {
            // Logged through the token's logger before wrapping, so the cause is recorded even if
            // the caller discards the exception.
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw new RepositoryServiceException("Failed to retrieve database information.", e);
        }
    }

    public List getComputationHandlers(AuroraAccessToken accessToken) throws RepositoryServiceException {
        try {
            ProfileManager pm = new ProfileManager(accessToken);
            return pm.getAllComputationHandlers();
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    public List getDependencyList(AuroraAccessToken accessToken) throws RepositoryServiceException {
        try {
            ProfileManager pm = new ProfileManager(accessToken);
            return pm.getDependencyList();
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    public Dependency addDependency(AuroraAccessToken accessToken, Dependency dependency, Boolean assertCircularDependecy)
            throws RepositoryServiceException {
        try {
            ProfileManager pm = new ProfileManager(accessToken);
            return pm.addDependency(dependency, assertCircularDependecy);
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }

    }

    public Dependency updateDependency(AuroraAccessToken accessToken, Dependency dependency, Boolean assertCircularDependecy)
            throws RepositoryServiceException, DependencyNotFoundException {
        try {
            ProfileManager pm = new ProfileManager(accessToken);
            return pm.updateDependency(dependency, assertCircularDependecy);
        } catch (PersistentObjectNotFoundException e) {
            // A missing dependency surfaces as DependencyNotFoundException carrying the requested
            // id; every other failure is wrapped.
            throw new DependencyNotFoundException(accessToken, -1450, new ArgumentList(dependency.getDependencyId()));
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    public void deleteDependency(AuroraAccessToken accessToken, DependencyId dependencyId) throws RepositoryServiceException,
            DependencyNotFoundException {
        try {
            ProfileManager pm = new ProfileManager(accessToken);
            pm.deleteDependency(dependencyId);
        } catch (PersistentObjectNotFoundException e) {
            throw new DependencyNotFoundException(accessToken, -1450, new ArgumentList(dependencyId));
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    public static List<ContentType> getAssociatedContentTypes(AuroraAccessToken accessToken, BundleTypeId bTypeId)
            throws RepositoryServiceException {
        try {
            ProfileManager pm = new ProfileManager(accessToken);
            return pm.getAssociatedContentTypes(bTypeId);
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }

    }

    public List<ContentTypeAssociationPath> getContentTypeAssociationPaths(AuroraAccessToken token, HierarchyTypeId hierTypeId,
            ContentTypeId startContentTypeId, ContentTypeId endContentTypeId, int relationType, boolean isTopDown)
            throws ContentTypeAssociationPathNotFoundException, RepositoryServiceException {

        try {
            ResourceManager rm = new ResourceManager(token);

            return rm.getContentTypeAssociationPaths(hierTypeId, startContentTypeId, endContentTypeId, relationType, isTopDown);
        } catch (ContentTypeAssociationPathNotFoundException ctpnfe) {
            throw ctpnfe;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    public boolean isSystemGeneratedFolder(AuroraAccessToken token,
            com.prilaro.aurora.common.objectid.ResourceId folderId) throws ResourceNotFoundException,
            RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            return rm.isSystemGeneratedFolder(folderId);
        } catch (ResourceNotFoundException rnfe) {
            throw rnfe;
        } catch (Exception rnfe) {
            throw new RepositoryServiceException(rnfe);
        }
    }

    public List<ContentType> getRelatedContentTypes(AuroraAccessToken token, HierarchyTypeId hierTypeId,
            ContentTypeId startContentTypeId, int relationType, boolean isTopDown) throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            return rm.getRelatedContentTypes(hierTypeId, startContentTypeId, relationType, isTopDown);
        } catch (Exception rnfe) {
            throw new RepositoryServiceException(rnfe);
        }

    }

    public List<ContentType> getAccessibleContentTypes(AuroraAccessToken token) throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            return rm.getAccessibleContentTypes();

        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    public ResourceSummary getValidFolderInPath(AuroraAccessToken token, String scopeByPath, String searchPath)
            throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            return rm.getValidFolderInPath(scopeByPath, searchPath);
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    /**
     * Failures call setRollbackOnly before leaving, as in terminateArchiveSession and
     * archiveVersion. The lookup methods leave the transaction alone.
     */
    public ArchiveSession createArchiveSession(AuroraAccessToken token, ArchiveSession archiveSession)
            throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            return rm.createArchiveSession(archiveSession);
        } catch (Exception e) {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public void terminateArchiveSession(AuroraAccessToken token, ArchiveSessionId archiveSessionId, String status)
            throws ObjectNotFoundException, RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            rm.terminateArchiveSession(archiveSessionId, status);
        } catch (ObjectNotFoundException oe) {
            setRollbackOnly();
            throw oe;
        } catch (Exception e) {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public ArchiveSession getArchiveSession(AuroraAccessToken token, ArchiveSessionId archiveSessionId)
            throws ObjectNotFoundException, RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            return rm.getArchiveSession(archiveSessionId);
        } catch (ObjectNotFoundException oe) {
            throw oe;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    public ArchiveSession getArchiveSession(AuroraAccessToken token, String archiveSessionName) throws ObjectNotFoundException,
            RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            return rm.getArchiveSession(archiveSessionName);
        } catch (ObjectNotFoundException oe) {
            throw oe;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    public List<ArchiveSession> getArchiveSessions(AuroraAccessToken token, ArchiveOptions options)
            throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            return rm.getArchiveSessions(options);
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    public ArchiveResult archiveVersion(AuroraAccessToken token, ArchiveSessionId archiveSessionId,
            com.prilaro.sdk.repository.VersionId versionId, boolean restore) throws ObjectNotFoundException,
            ResourceVersionNotFoundException, RepositoryServiceException {

        try {
            ResourceManager rm = new ResourceManager(token);
            return rm.archiveVersion(archiveSessionId, versionId, restore);
        } catch (ObjectNotFoundException oe) {
            setRollbackOnly();
            throw oe;
        } catch (ResourceVersionNotFoundException ve) {
            setRollbackOnly();
            throw ve;
        } catch (Exception e) {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public VersionStatus getVersionArchiveStatus(AuroraAccessToken token, com.prilaro.sdk.repository.VersionId versionId)
            throws ResourceVersionNotFoundException, RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            return rm.getVersionArchiveStatus(versionId);
        } catch (ResourceVersionNotFoundException ve) {
            // Rollback is requested only for an unknown version; other failures are wrapped
            // without it.
            setRollbackOnly();
            throw ve;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    public String getLargeTextValue(AuroraAccessToken accessToken, LargeTextPropertyId largeTextPropertyId)
            throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(accessToken);
            return rm.getLargeTextValue(largeTextPropertyId);
        } catch (InvalidArgumentException e) {
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("getLargeTextValue error: ", e);
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("getLargeTextValue error: ", e);
            throw new RepositoryServiceException(e);
        }
    }

    public EnumTypeVO getEnumMetadataValue(AuroraAccessToken accessToken, EnumTypeId enumTypeId) throws RepositoryServiceException {

        try {
            ProfileManager pm = new ProfileManager(accessToken);
            return pm.getEnumMetadataValue(enumTypeId);
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("getEnumMetadataValue error: ", e);
            throw new RepositoryServiceException(e);
        }
    }

    /**
     * Returns the orphan status of the resource; checkIndirect selects whether
     * parents are examined beyond the direct ones.
     */
    public int getIsOrphan(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resId,
            boolean checkIndirect, LabelId reportingPeriodId)
            throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(accessToken);
            return rm.getIsOrphan(resId, checkIndirect, reportingPeriodId);
        } catch (RepositoryServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    /**
     * Role-based results are computed first, and custom-security results are merged into them,
     * keeping the higher mask per content type. With both flags false nothing is queried and an
     * empty map is returned, never null.
     */
    public Map<ContentTypeId, ContentTypeMaxAcl> getMaxAclsForTypes(AuroraAccessToken accessToken,
                                                                    com.prilaro.sdk.security.ActorId actorId,
                                                                    List<ContentTypeId> contentTypeIds,
                                                                    boolean checkRoleBasedSecurity,
                                                                    boolean checkCustomSecurity,
                                                                    List<ContentTypeId> contentTypeIdsWithCustomSecurity,
                                                                    Integer accessThreshold) throws RepositoryServiceException
    {
        Map<ContentTypeId, ContentTypeMaxAcl> results = null;
        long getMaxAclsForTypesStart = System.currentTimeMillis();
        try
        {
            AclManager am = new AclManager(accessToken);
            //call role based security
            if (checkRoleBasedSecurity)
            {
                long rbsStart = System.currentTimeMillis();
                results = am.getMaxAclsForTypes(actorId, contentTypeIds, true);
                long rbsEnd = System.currentTimeMillis();
                debug(accessToken, "AS}RepositoryServiceManager.getMaxAclsForTypes.RBS}" + (rbsEnd - rbsStart));
            }
            //call ACL security
            if (checkCustomSecurity)
            {
                long fbsStart = System.currentTimeMillis();
                // When a list is given, custom security is checked only for the listed types;
                // otherwise it is checked for every type in contentTypeIds. If role-based security
                // ran, the merge writes into the map that call returned.
                if (contentTypeIdsWithCustomSecurity != null)
                {
                    Map<ContentTypeId, ContentTypeMaxAcl> temp = am.getMaxAclsForTypes(actorId, contentTypeIdsWithCustomSecurity, false);
                    results = mergeMaxAclLists(results, temp);
                }
                else
                {
                    Map<ContentTypeId, ContentTypeMaxAcl> temp = am.getMaxAclsForTypes(actorId, contentTypeIds, false);
                    results = mergeMaxAclLists(results, temp);
                }
                long fbsEnd = System.currentTimeMillis();
                debug(accessToken, "AS}RepositoryServiceManager.getMaxAclsForTypes.FBS+merge}" + (fbsEnd - fbsStart));
            }
        }
        catch (RepositoryServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new RepositoryServiceException(e);
        }
        finally
        {
            // Runs on failure too, so the total time is logged even when an exception escapes.
            long getMaxAclsForTypesEnd = System.currentTimeMillis();            
            debug(accessToken, "AS}RepositoryServiceManager.getMaxAclsForTypes}" + (getMaxAclsForTypesEnd - getMaxAclsForTypesStart));            
        }
        // Covers both flags being false as well as both lookups returning null.
        if (results == null)
        {
                results = Collections.emptyMap();
        }
        return results;
    }

    /**         
     * Tries to check the current status of both lists, and if any content type has definition in both lists, a final list is created with the higher ACL of both. If not, final list is made up of all items from currentList and all items included in temporaryList that aren't in currentList
     */
    private Map<ContentTypeId, ContentTypeMaxAcl> mergeMaxAclLists(Map<ContentTypeId, ContentTypeMaxAcl> currentList, Map<ContentTypeId, ContentTypeMaxAcl> temporaryList)
    {
        Map<ContentTypeId, ContentTypeMaxAcl> finalList;

        // If either side is null the other is returned unchanged. If both are null the result is
        // null, which getMaxAclsForTypes replaces with an empty map.
        if (currentList == null)
        {
            finalList = temporaryList;
        }
        else if (temporaryList == null)
        {
            finalList = currentList;
        }
        else
        {
            // currentList itself is updated and returned, so no new map is built and the caller's
            // map changes.
            finalList = currentList;
            for (ContentTypeMaxAcl temporaryAcl : temporaryList.values())
            {
                // The key comes from the ACL object, not from the temporaryList key it was stored
                // under.
                ContentTypeId tempContentType = temporaryAcl.getContentTypeId();
                if (finalList.containsKey(tempContentType))
                {
                    ContentTypeMaxAcl currentAcl = finalList.get(tempContentType);
                    // The comparison is strictly greater, so on equal masks the current entry is
                    // kept. For example, a current mask of 3 and a temporary mask of 7 gives 7,
                    // while two masks of 5 keep the current object.
                    if (temporaryAcl.getMaxAclMask() > currentAcl.getMaxAclMask())
                    {
                        finalList.put(tempContentType, temporaryAcl);
                    }
                }
                else
                {
                    finalList.put(tempContentType, temporaryAcl);
                }
            }
            
        }

        return finalList;
    }

    private void debug(AuroraAccessToken accessToken, String message)
    {
        // Logged under the class name at debug level. Each message ends with the elapsed
        // milliseconds after the last '}'.
        LoggerFactory.getLogger(RepositoryServiceManager.class.getName()).debug(message);
    }

    public void checkinAttachment(AuroraAccessToken accessToken, VersionId versionId, InputStream attachment)
            throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(accessToken);
            rm.checkinAttachment(versionId, attachment);
        } catch (RepositoryServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    public File getAttachment(AuroraAccessToken accessToken, VersionId versionId) throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(accessToken);
            return rm.getAttachment(versionId);
        } catch (RepositoryServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    public Collection<AbstractSubResource> getSubResourcesFor(AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId)
            throws RepositoryServiceException, AccessDeniedException, ResourceNotFoundException, InvalidAccessTokenException,
            ResourceLockedException {

        // Checked before the access and lock checks, which would otherwise receive a null id.
        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }
        // Access is checked before the lock, so a failed access check is reported ahead of a lock.
        // Both checks sit outside the try, so their declared exceptions reach the caller
        // unwrapped.
        hasAccess(accessToken, resourceId, 1);

        isLocked(accessToken, resourceId, 1);

        try {
            SubResourceManager srm = new SubResourceManager(accessToken);
            return srm.getSubResourcesFor(resourceId, new SubResourceOptions());
        } catch (RepositoryServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    /**
     * Returns null instead of throwing when the token is invalid, the resource or parent is not
     * found, or access to the parent is refused. Callers must handle null.
     */
    public com.prilaro.aurora.common.objectid.ResourceId getPrimaryParentId(AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId) throws RepositoryServiceException {

        try {
            ResourceManager rm = null;
            rm = new ResourceManager(accessToken);
            com.prilaro.aurora.common.objectid.ResourceId parentId = rm.getPrimaryParentId(resourceId);
            // Access is checked on the parent, not on resourceId.
            hasAccess(accessToken, parentId, 1);
            return parentId;
        } catch (Exception e) {
            if (e instanceof InvalidAccessTokenException || e instanceof AccessDeniedException
                    || e instanceof ResourceNotFoundException) {
                return null;
            } else {
                throw new RepositoryServiceException(e);
            }
        }
    }

	/**
	 * Publishes a repository event for the resource summary. Nothing is sent unless the registry
	 * flag is set, and the flag defaults to false. Any exception while building or publishing the
	 * message is discarded, so the caller's operation never fails because of it.
	 */
	private void notify(AuroraAccessToken token, String type, ResourceSummaryVO summary) {

		if (!AuroraRegistry.getBooleanValue(
				"/OpenPages/Platform/Repository/Resource/Content Handling/Enabled",
				false))
			return;

		try {
			AssetTypeVO atvo = AssetTypeCache.getAssetType(summary
					.getAssetTypeId());

			// Asset types on the exclusion list produce no message. An asset type missing from the
			// cache is not treated as excluded.
			if (atvo != null
					&& RSEnv.getAssetTypeExcludedFromContentHandling()
							.contains(atvo.getType()))
				return;

			// A publisher is created for each call, and its JMS resources are closed right after
			// the single publish.
			TopicMessagePublisher publisher = new TopicMessagePublisher(
					RSEnv.getProperty("jms.topic.RepositoryTopic",
							"RepositoryTopic"));

			boolean isNewVersion = false;
			// Only updates of multi-versionable resources count as a new version; every other case
			// sends false.
			if (type.equals("UpdateAsset") && summary.getIsMultiVersionable()) {
				isNewVersion = true;
			}

			long fileType = 0;
			String mimeType = null;
			String fileExtn = null;
			ContentTypeVO ctvo = ContentTypeCache.getContentType(summary
					.getContentTypeId());
			
			// Without a content type id or a cached content type, fileType stays 0 and mimeType
			// and fileExtn stay null.
			if (summary.getContentTypeId() != null && ctvo != null) {
				fileType = (summary.getContentTypeId() == null ? 0 : summary
						.getContentTypeId().getId());
				mimeType = ctvo.getMimeType();
				fileExtn = ContentTypeCache.getContentType(
						summary.getContentTypeId()).getFileExtension();
			}

			// contentType and ctName carry the asset type id and name. They stay 0 and null when
			// the asset type id is null or not cached.
			long contentType = 0;
			String ctName = null;
			if (summary.getAssetTypeId() != null && atvo != null) {

				contentType = summary.getAssetTypeId().getId();
				ctName = atvo.getName();
			}

			RepositoryMessage message = new RepositoryMessage(type,
					summary.getResourceId(), summary.getVersionId(), summary
							.getResourceTypeId(), summary
							.getSubResourceTypeId(), summary.getName(),
					summary.getFullPath(), fileType, mimeType, fileExtn,
					contentType, ctName, summary.getCreator(), summary.getModifiedById(),
					token.getName(),isNewVersion);

			publisher.publishMessage(message, type);
			publisher.closeJMSResources();
		} catch (Exception e) {
		}
	}



}
