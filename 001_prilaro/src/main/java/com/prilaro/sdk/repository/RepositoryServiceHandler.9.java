package com.prilaro.sdk.repository;
import com.prilaro.aurora.clientapi.asset.InUseException;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.service.common.SharingViolationException;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.rls.RLSAccess;
import com.prilaro.sdk.application.util.ApplicationUtil;
import com.prilaro.sdk.application.util.ObjectUtil;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.ObjectNotFoundException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.metadata.EnumType;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import com.prilaro.sdk.repository.archive.ArchiveOptions;
import com.prilaro.sdk.repository.archive.ArchiveResult;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.repository.archive.VersionStatus;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.security.SecurityService;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Adapts the repository delegate to the SDK interface. Each call maps known service exceptions to
 * their SDK counterparts. Any other exception becomes an OpenpagesServiceException with message
 * -24 and the original kept as its cause.
 */
public class RepositoryServiceHandler extends AbstractOpenpagesService implements IRepositoryServiceHandler {
    
    private IRepositoryServiceDelegate repositoryService;
    
    @Override
    public VersionStatus getVersionArchiveStatus(final VersionId versionId)
        throws ResourceVersionNotFoundException, OpenpagesSessionException, OpenpagesServiceException {
        try {
            return this.repositoryService.getVersionArchiveStatus(versionId);
        }
        catch (com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException rve) {
            // The SDK exception carries the service's error number and parameters, with the
            // message looked up from its error code.
            throw new ResourceVersionNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rve.getErrorCode()), rve.getErrorNumber(), rve.getParameters(), rve);
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }

    @Override
    public ArchiveSession getArchiveSession(final ArchiveSessionId archiveSessionId)
        throws ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException {
        try {
            return this.repositoryService.getArchiveSession(archiveSessionId);
        }
        catch (com.prilaro.aurora.service.common.ObjectNotFoundException oe) {
            // This SDK exception is built from the service's error code, number and parameters
            // only. The service exception is not attached as a cause.
            throw new ObjectNotFoundException(oe.getErrorCode(), oe.getErrorNumber(), oe.getParameters());
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }

    @Override
    public ArchiveSession getArchiveSession(final String archiveSessionName)
        throws ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException {
        try {
            return this.repositoryService.getArchiveSession(archiveSessionName);
        }
        catch (com.prilaro.aurora.service.common.ObjectNotFoundException oe) {
            throw new ObjectNotFoundException(oe.getErrorCode(), oe.getErrorNumber(), oe.getParameters());
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }

    @Override
    public List<ArchiveSession> getArchiveSessions(final ArchiveOptions options) throws OpenpagesSessionException, OpenpagesServiceException {
        try {
            return this.repositoryService.getArchiveSessions(options);
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }

    @Override
    public ArchiveSession createArchiveSession(final ArchiveSession archiveSession) throws OpenpagesSessionException, OpenpagesServiceException {
        try {
            return this.repositoryService.createArchiveSession(archiveSession);
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }

    @Override
    public void terminateArchiveSession(final ArchiveSessionId archiveSessionId, final ArchiveSession.Status status)
        throws ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException {
        try {
            this.repositoryService.terminateArchiveSession(archiveSessionId, status.value());
        }
        catch (com.prilaro.aurora.service.common.ObjectNotFoundException oe) {
            throw new ObjectNotFoundException(oe.getErrorCode(), oe.getErrorNumber(), oe.getParameters());
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }

    @Override
    public ArchiveResult archiveVersion(final ArchiveSessionId archiveSessionId, final VersionId versionId)
        throws ResourceVersionNotFoundException, ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException {
        try {
            return this.repositoryService.archiveVersion(archiveSessionId, versionId, false);
        }
        catch (com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException rve) {
            throw new ResourceVersionNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rve.getErrorCode()), rve.getErrorNumber(), rve.getParameters(), rve);
        }
        catch (com.prilaro.aurora.service.common.ObjectNotFoundException oe) {
            throw new ObjectNotFoundException(oe.getErrorCode(), oe.getErrorNumber(), oe.getParameters());
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }

    @Override
    public ArchiveResult restoreVersion(final ArchiveSessionId archiveSessionId, final VersionId versionId)
        throws ResourceVersionNotFoundException, ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException {
        try {
            // Restore reuses the delegate's archive call with the flag set to true. archiveVersion
            // passes false, and that flag is the only difference between the two operations.
            return this.repositoryService.archiveVersion(archiveSessionId, versionId, true);
        }
        catch (com.prilaro.aurora.service.common.ObjectNotFoundException oe) {
            throw new ObjectNotFoundException(oe.getErrorCode(), oe.getErrorNumber(), oe.getParameters());
        }
        catch (com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException rve) {
            throw new ResourceVersionNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rve.getErrorCode()), rve.getErrorNumber(), rve.getParameters(), rve);
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }

    /**
     * A SharingViolationException cause is reported with its own error code and parameters. Any
     * other InUseException is reported with the generic message -6, and both cases become an
     * IllegalOperationException.
     */
    private void handleClientAPIInUseException(final InUseException iue) throws OpenpagesSessionException, OpenpagesServiceException,
        IllegalOperationException {
        // Only the direct cause is inspected. A sharing violation nested any deeper gets the
        // generic message.
        if (iue.getCause() != null && iue.getCause() instanceof SharingViolationException) {
            SharingViolationException sve = (SharingViolationException)iue.getCause();
            throw new IllegalOperationException(getAuroraSession().getAccessToken(), getErrorMessage(sve.getErrorCode()), sve.getErrorNumber(),
                    sve.getParameters(), sve);

        } else {
            throw new IllegalOperationException(getAuroraSession().getAccessToken(), getErrorMessage(-6), null, iue);
        }
    }

    @Override
    public String getLargeTextValue(final LargeTextPropertyId largeTextPropertyId) throws OpenpagesSessionException, OpenpagesServiceException {
        // connect() runs before the delegate call. Any failure it raises is outside the try and is
        // not rewrapped.
        connect();
        try {
            return this.repositoryService.getLargeTextValue(largeTextPropertyId);
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }

    @Override
    public EnumType getEnumMetadataValue(final EnumTypeId enumTypeId) throws OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            final EnumTypeVO enumTypeVO = this.repositoryService.getEnumMetadataValue(enumTypeId);
            return MetadataVOMapper.getEnumType(enumTypeVO);
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }

    @Override
    public int getIsOrphan(final ResourceId resourceId, final boolean checkIndirect) throws OpenpagesSessionException,
        OpenpagesServiceException {
        connect();
        try {
            // No reporting period given: pass a label id of -1 to the service instead of null.
            final LabelId currentReportingPeriod = new LabelId(-1L);
            
            // The placeholder label is converted the same way as a real reporting period in the
            // overload below.
            return this.repositoryService.getIsOrphan(ObjectIdMapper.getVOResourceId(resourceId), checkIndirect, ObjectIdMapper.getVOLabelId(currentReportingPeriod));
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }

    @Override
    public int getIsOrphan(final ResourceId resourceId, final boolean checkIndirect, final LabelId reportingPeriodId)
        throws OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            return this.repositoryService.getIsOrphan(ObjectIdMapper.getVOResourceId(resourceId), checkIndirect, ObjectIdMapper.getVOLabelId(reportingPeriodId));
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }

    @Override
    public Map<ContentTypeId, ContentTypeMaxAcl> getMaxAclsForTypes(final ActorId identity, 
            final List<ContentTypeId> contentTypeIds,
            final Integer accessThreshold)
        throws OpenpagesSessionException, OpenpagesServiceException {
        // Null arguments are rejected with their own error codes before connecting.
        // accessThreshold may be null and is passed through as is.
        if (identity == null) throwNullArgError(-732);
        if (contentTypeIds == null) throwNullArgError(-164);

        connect();
        try {
            boolean checkRoleBasedSecurity = ApplicationUtil.isRoleBasedSecurityEnabled();

            List<ContentTypeId> customSecurityContentTypes = ApplicationUtil.getCustomAclObjectTypes(session);

            List<ContentTypeId> customSecurityTypesToCheck = null;
            // Custom security is checked when custom ACL types exist, or whenever role-based
            // security is off. In the second case customSecurityTypesToCheck stays null when it is
            // passed on.
            boolean checkCustomSecurity = (customSecurityContentTypes != null && customSecurityContentTypes.size() > 0) || !checkRoleBasedSecurity;
            
            if (checkRoleBasedSecurity && checkCustomSecurity) {
                // This branch is reached only when role-based security is on, which means
                // customSecurityContentTypes is non-null and non-empty, so size() cannot fail
                // here.
                customSecurityTypesToCheck = new ArrayList<ContentTypeId>(customSecurityContentTypes.size());
                // Trim the list of custom security types to check to types only affected by the
                // list of types being given in the contentTypeIds parameter.
                for (ContentTypeId customSecurityType : customSecurityContentTypes) {
                    // Membership uses ContentTypeId equality and scans the whole input list once
                    // per custom type.
                    if (contentTypeIds.contains(customSecurityType)) {
                        customSecurityTypesToCheck.add(customSecurityType);
                    }
                }
            }
            
            Map<ContentTypeId,ContentTypeMaxAcl> maxAcls = repositoryService.getMaxAclsForTypes(identity, contentTypeIds, checkRoleBasedSecurity, checkCustomSecurity, customSecurityTypesToCheck, accessThreshold);
        
            return maxAcls;
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }


    @Override
    public List<ContentTypeId> canCreateObjectsForTypes(
            final List<ContentTypeId> contentTypeIds,
            final ActorId userId,
            final ResourceId intendedParentId)
        throws OpenpagesSessionException, OpenpagesServiceException, ResourceNotFoundException {

        // At least one of these is needed: the user to check, or a parent to check against. This
        // exception is thrown before connect() and is not wrapped in OpenpagesServiceException.
        if(userId == null && intendedParentId == null) {
            throw new IllegalArgumentException("Either userId or intendedParentId must be non-null when calling this method.");
        }
        // This runs after the user/parent check, so a call with a null list and both ids null
        // reports the missing ids, not the list.
        if (contentTypeIds == null) throwNullArgError(-164);
        connect();

        List<ContentTypeId> allowedContentTypes = null;
        try {
            long startSUser = System.currentTimeMillis();
            final SecurityService ss = this.session.getSecurityService();
            ActorId currentUserId = userId;
            if (currentUserId == null) {
              // With no user given, the check runs for the user of the current Aurora session.
              currentUserId = new ActorId(this.session.getAuroraSession().getUserId().getId());
            }
            boolean isSuperUser = ss.isSuperUser(currentUserId);
            long endSUser = System.currentTimeMillis();
            // Elapsed milliseconds are logged at debug level with an "AS}" prefix. The same format
            // is used for the two find calls below.
            debug(new StringBuilder("AS}RepositoryServiceHandler.isSuperUser()}").append(endSUser-startSUser).toString());
            // Superusers skip all ACL checks and get a copy of the input list unchanged, including
            // any duplicates.
            if (isSuperUser) {
                // if user is a superuser, all content types are allowed for creating instances.
                allowedContentTypes = new ArrayList<ContentTypeId>(contentTypeIds);
            } else {
                // Without a parent, the decision rests only on the maximum type-level ACLs for the
                // user.
                if(intendedParentId == null) {
                    // If the parent being considered has not been given - use the maximum acls of each
                    // given content type to determine if instances of that type can be created.
                    long startFind = System.currentTimeMillis();
                    allowedContentTypes = findValidTypesToCreate(currentUserId, contentTypeIds);
                    long endFind = System.currentTimeMillis();
                    debug(new StringBuilder("AS}RepositoryServiceHandler.findValidTypesToCreate()}").append(endFind-startFind).toString());
                } else {
                    // If a parent has been given, canCreate is concluded by checking the acls on the parent
                    // and on the default folder of each type.
                    long startFind = System.currentTimeMillis();
                    allowedContentTypes = findValidTypesToCreateForParent(contentTypeIds, intendedParentId, currentUserId);
                    long endFind = System.currentTimeMillis();
                    debug(new StringBuilder("AS}RepositoryServiceHandler.findValidTypesToCreateForParent()}").append(endFind-startFind).toString());
                }
            }
        } catch (final Exception e) {
            // Every failure inside the try, including SDK exceptions from the helpers, is
            // rewrapped here as a service exception with message -24.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
        // The result is never null. This branch returns an immutable empty list, while the other
        // paths return a new ArrayList.
        if (allowedContentTypes == null) {
            allowedContentTypes = Collections.emptyList();
        }
        return allowedContentTypes;
    }


    @SuppressWarnings("unchecked")
	@Override
    public Collection<AbstractSubResource> getSubResourcesFor(final ResourceId resourceId)
        throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException,
        ResourceNotFoundException {
        // The null check runs before connect(), so a null id fails without opening a connection.
        if (resourceId == null) throwNullArgError(-133);
        connect();

        // The catches run from specific to general. Any delegate exception not listed here becomes
        // a service exception.
        try {
            return this.repositoryService.getSubResourcesFor(resourceId);
        } catch (final InvalidAccessTokenException iae) {
            // An invalid access token is reported as a session error with message -48, not as a
            // service error.
            throw new OpenpagesSessionException(getAuroraSession().getAccessToken(), getErrorMessage(-48), null, iae.getParameters(), iae);
        } catch (final com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (final com.prilaro.aurora.service.repository.lock.ResourceLockedException re) {
            throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), (re.getParameters()), re);
        } catch (final com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
            throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
        } catch (final Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }

    }

    @Override
    public ResourceId getPrimaryParentId(final ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException {
        if (resourceId == null) throwNullArgError(-133);
        connect();

        try {
            return this.repositoryService.getPrimaryParentId(resourceId);
        } catch (final Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
        }
    }

    private List<ContentTypeId> findValidTypesToCreateForParent(final List<ContentTypeId> contentTypeIds,
            final ResourceId intendedParentId, final ActorId currentUserId) throws Exception {
        List<ContentTypeId> allowedContentTypes = new ArrayList<ContentTypeId>(contentTypeIds.size());
        
        final MetaDataService ms = this.session.getMetaDataService();
        
        // content type of the intended parent, looked up on first use
        ContentTypeSummary parentType = null;
        
        // Get the ACLs on the intended parent to see if current user has rights to read and associate objects below it
        Acl effectiveAccess = getEffectiveResourceAcl(currentUserId, intendedParentId);
        // Both flags must equal exactly 1. Any other value denies creation for every type, and the
        // method then returns an empty list.
        boolean canCreateUnderParent = effectiveAccess.getCanRead().intValue() == 1
                                        && effectiveAccess.getCanAssociate().intValue() == 1;
        
        // If the current user has access to the intended parent, check for each given type
        // whether new objects can be created under it.
        if (canCreateUnderParent) {
            for(ContentTypeId typeId: contentTypeIds) {
                try {
                    //get the default folder of the content type
                    if(parentType == null) {
                        parentType = getContentType(intendedParentId);
                    }
                    // The last argument is passed as true for every type, and the session is
                    // supplied for the folder lookup.
                    String path = ObjectUtil.determineDefaultFolder(typeId, parentType.getContentTypeId(), intendedParentId, true, this.session);
                    ResourceId folderPath = null;
                    try{
                        // If the default folder path does not resolve, the type's root folder is
                        // used instead. Other failures fall through to the per-type catches below.
                        folderPath = getResourceId(path);
                    }catch(ResourceNotFoundException e) {
                        // The fallback uses the metadata service, so a type with no summary throws
                        // here and is skipped by the catches below.
                        folderPath = ms.getContentTypeSummary(typeId).getRootFolderId();
                    }
                    // The type is kept only if canCreate allows it for both the resolved folder
                    // and the intended parent.
                    if(canCreate(folderPath, intendedParentId, typeId)) {
                        allowedContentTypes.add(typeId);
                    }
                } catch (final com.prilaro.aurora.service.repository.security.AccessDeniedException ad2) {
                    debug(new StringBuilder("Resource not accessible for canCreate check on intendedParent. Ignoring type ").append(typeId).toString(), ad2);
                } catch (final AccessDeniedException ade) {
                    debug(new StringBuilder("Resource not accessible for canCreate check on intendedParent. Ignoring type ").append(typeId).toString(), ade);
                } catch (final ResourceNotFoundException rnfe) {
                    debug(new StringBuilder("Resource not found for canCreate check on intendedParent. Ignoring type ").append(typeId).toString(), rnfe);
                } catch (final OpenpagesServiceException opse) {
                    debug(new StringBuilder("Service exception for canCreate check on intendedParent. Ignoring type ").append(typeId).toString(), opse);
                } catch (Exception e) {
                    debug(new StringBuilder("Resource not found for canCreate check on intendedParent. Ignoring type ").append(typeId).toString(), e);
                }
            }
       }
        return allowedContentTypes;
    }


    private List<ContentTypeId> findValidTypesToCreate(final ActorId currentUserId, final List<ContentTypeId> contentTypeIds)
            throws OpenpagesSessionException, OpenpagesServiceException {
        final AdminService as = this.session.getAdminService();
        List<ContentTypeId> allowedContentTypes = new ArrayList<ContentTypeId>(contentTypeIds.size());
        // The mask is passed as the access threshold to getMaxAclsForTypes.
        Integer readWriteAccess = ContentTypeMaxAcl.createAclMaskFromBitFlags(1, 4);
        // This goes through the public method, which repeats the null checks and connect() and
        // applies the role-based and custom-security selection.
        Map<ContentTypeId,ContentTypeMaxAcl> typeAcls = getMaxAclsForTypes(currentUserId, contentTypeIds, readWriteAccess);
        Collection<ContentTypeMaxAcl> typeAclsCollection = typeAcls.values();
        
        // Iteration follows the returned map's values. The result order therefore depends on that
        // map, not on the input list, and a type absent from the map is never allowed.
        for (ContentTypeMaxAcl typeAcl : typeAclsCollection ) {
            // Both read and write are required for a type to be allowed outright.
            if (typeAcl.isCanRead() && typeAcl.isCanWrite()) {
                    allowedContentTypes.add(typeAcl.getContentTypeId());
            } else if (typeAcl.isRlsRulesEnabled()) {
                // Types failing the read/write test are added only through the RLS hook, and only
                // when RLS rules are enabled for them.
                checkRLSRulesForType(as, allowedContentTypes, typeAcl);
            }
        }
        
        return allowedContentTypes;
    }


    /**
     * Hook for checking RLS rules of a type; it currently adds nothing to the given list.
     */
    private void checkRLSRulesForType(final AdminService asd, final List<ContentTypeId> allowedContentTypes, final ContentTypeMaxAcl typeAcl)
        throws OpenpagesServiceException, OpenpagesSessionException {
    }


    /**
     * Returns true only when access is non-null, its type equals the requested right, and it is
     * selected. A null access counts as no right.
     */
    private boolean hasRLSRight(final RLSAccess access, final int right) {
        if (access == null) {
            return false;
        }
        if ((access.getType() == right) && access.getSelected()) {
            return true;
        }
        return false;
    }
    
    /**
     * The logger is fetched by class name on every call, not cached in a field.
     */
    private void debug(final String message) {
        LoggerFactory.getLogger(RepositoryServiceHandler.class.getName()).debug(message);
    }

    private void debug(final String message, final Throwable t) {
        LoggerFactory.getLogger(RepositoryServiceHandler.class.getName()).debug(message, t);
    }
}
