package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.PurgeJobId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.DependencyNotFoundException;
import com.prilaro.aurora.service.repository.purge.PurgeJobNotFoundException;
import com.prilaro.aurora.service.repository.purge.PurgeKickoffFailedException;
import com.prilaro.aurora.service.repository.purge.PurgeManagerException;
import com.prilaro.aurora.service.repository.resource.ContentTypeAssociationPathNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.HierarchyTypeId;
import com.prilaro.sdk.metadata.dependency.Dependency;
import com.prilaro.sdk.metadata.dependency.DependencyId;
import com.prilaro.sdk.repository.ContentTypeMaxAcl;
import com.prilaro.sdk.repository.DatabaseInfo;
import com.prilaro.sdk.repository.LargeTextPropertyId;
import com.prilaro.sdk.repository.PurgeJobLog;
import com.prilaro.sdk.repository.PurgeJobStatus;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.archive.ArchiveOptions;
import com.prilaro.sdk.repository.archive.ArchiveResult;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.repository.archive.VersionStatus;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * Stateless session bean with container-managed transactions. The class default is SUPPORTS: a
 * method joins the caller's transaction if there is one and otherwise runs without one. Only
 * methods marked REQUIRED always run inside a transaction, starting one when the caller has none.
 * Every method only prepares a context and hands the call to RepositoryServiceManager.
 */
@Stateless(name = "RepositoryService", mappedName = "RepositoryService")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Remote(IRepositoryServiceRemote.class)
@Local(IRepositoryServiceLocal.class)
public class RepositoryServiceBean extends AbstractService
implements IRepositoryServiceRemote, IRepositoryServiceLocal {

    /**
     * Injected by the container and passed into every ServiceContext, so the manager works with
     * the session context of the current call.
     */
    @Resource SessionContext ctx;

    // ----- RESOURCE DELETION ------

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteResourceReference(AuroraAccessToken accessToken,
                                        com.prilaro.aurora.common.objectid.ResourceId resourceId)
    throws InvalidArgumentException, RepositoryServiceException
    {
        // A new manager and ServiceContext are built on every call, and nothing per caller is kept
        // in fields, because the container pools and shares bean instances. Every method below
        // repeats this setup. This method is REQUIRED, so the deletion joins the caller's
        // transaction or starts its own, and a rollback undoes it.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
        theWorker.getServiceContext().setAccessToken(accessToken);
        // A null token skips only the locale step. The worker is still called with the null token.
        if (accessToken != null)
        {
            try {
                // The result is not used. If this call or setLocaleId throws anything, including
                // an Error, it is swallowed. The request then goes on without the token's locale
                // being applied.
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            }
            catch (Throwable t) {
                // Ignore any throwables
            }
        }
        theWorker.deleteResourceReference(accessToken, resourceId);
    }

    // ---- PURGE MANAGER -------
    @Override
    public PurgeJobId purge(AuroraAccessToken accessToken, Date purgeBeforeDate)
    throws RepositoryServiceException, PurgeKickoffFailedException
    {
        // Runs under the class default SUPPORTS, so starting the purge takes part in the caller's
        // transaction only if one exists. The returned PurgeJobId is what getPurgeJobStatus and
        // getPurgeJobLog take.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.purge(accessToken, purgeBeforeDate);
    }

    @Override
    public PurgeJobStatus getPurgeJobStatus(AuroraAccessToken accessToken, PurgeJobId purgeJobId)
    throws RepositoryServiceException, PurgeJobNotFoundException, PurgeManagerException
    {
        // Declares PurgeJobNotFoundException for an unknown job id, apart from the general
        // PurgeManagerException.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getPurgeJobStatus(accessToken, purgeJobId);
    }

    @Override
    public PurgeJobLog getPurgeJobLog(AuroraAccessToken accessToken, PurgeJobId purgeJobId)
    throws RepositoryServiceException, PurgeJobNotFoundException, PurgeManagerException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getPurgeJobLog(accessToken, purgeJobId);
    }

    // ---- REPOSITORY GENERAL --------
    @Override
    public DatabaseInfo getDatabaseInfo(AuroraAccessToken accessToken)
    throws InvalidAccessTokenException, RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getDatabaseInfo(accessToken);
    }


    // ---- DEPENDENCIES AND COMPUTATION --------
    @Override
    public List getComputationHandlers(AuroraAccessToken accessToken) throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getComputationHandlers(accessToken);
    }

    @Override
    public List getDependencyList(AuroraAccessToken accessToken) throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getDependencyList(accessToken);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Dependency addDependency(AuroraAccessToken accessToken, Dependency dependency, Boolean removeAttributeDependencies)
    throws RepositoryServiceException {
        // REQUIRED, so the dependency write commits or rolls back with the surrounding work.
        // removeAttributeDependencies is a boxed Boolean and reaches the worker unchanged, null
        // included.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.addDependency(accessToken, dependency , removeAttributeDependencies);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Dependency updateDependency(AuroraAccessToken accessToken, Dependency dependency, Boolean removeAttributeDependencies)
    throws RepositoryServiceException, DependencyNotFoundException {
        // REQUIRED, like addDependency. It also declares DependencyNotFoundException for a
        // dependency that does not exist.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.updateDependency(accessToken, dependency, removeAttributeDependencies);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteDependency(AuroraAccessToken accessToken, DependencyId dependencyId)
    throws RepositoryServiceException, DependencyNotFoundException {
        // REQUIRED. It declares DependencyNotFoundException when dependencyId matches nothing.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        theWorker.deleteDependency(accessToken, dependencyId);
    }

    // ---- ASSOCIATION PATHS --------
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public List getContentTypeAssociationPaths(AuroraAccessToken accessToken,
                                               HierarchyTypeId hierarchyType,
                                               ContentTypeId sourceContentType,
                                               ContentTypeId targetContentType,
                                               int maxLengthOfPath,
                                               boolean countDuplicateRelationships)
    throws ContentTypeAssociationPathNotFoundException, RepositoryServiceException
    {

        // REQUIRED even though it only returns a list, so the path lookup always runs inside a
        // transaction. maxLengthOfPath and countDuplicateRelationships are passed on unchanged and
        // not checked here.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getContentTypeAssociationPaths(accessToken, hierarchyType,
                                                        sourceContentType, targetContentType,
                                                        maxLengthOfPath, countDuplicateRelationships);
    }

    @Override
    public boolean isSystemGeneratedFolder(AuroraAccessToken accessToken,
                                           com.prilaro.aurora.common.objectid.ResourceId resourceId)
    throws ResourceNotFoundException, RepositoryServiceException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.isSystemGeneratedFolder(accessToken, resourceId);
    }

    // ----- METADATA ----------------------------
    @Override
    public List getRelatedContentTypes(AuroraAccessToken accessToken, HierarchyTypeId hierarchyType,
                                       ContentTypeId contentType, int direction, boolean removeDups)
    throws RepositoryServiceException {
        // direction and removeDups are passed on unchanged. This bean gives no meaning to
        // direction.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getRelatedContentTypes(accessToken, hierarchyType, contentType, direction, removeDups);
    }

    @Override
    public List getAccessibleContentTypes(AuroraAccessToken accessToken)
    throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getAccessibleContentTypes(accessToken);
    }

    // ----- FOLDERS ----------------------------
    @Override
    public ResourceSummary getValidFolderInPath(AuroraAccessToken accessToken, String rootPath, String folderPath)
    throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getValidFolderInPath(accessToken, rootPath, folderPath);
    }

    // ----- ARCHIVE ----------------------------
    @Override
    public ArchiveSession getArchiveSession(AuroraAccessToken accessToken, String name)
    throws ObjectNotFoundException, RepositoryServiceException
    {
        // Looks the session up by name. The overload below looks it up by ArchiveSessionId. Both
        // declare ObjectNotFoundException when nothing matches.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getArchiveSession(accessToken, name);
    }

    @Override
    public ArchiveSession getArchiveSession(AuroraAccessToken accessToken, ArchiveSessionId id)
    throws ObjectNotFoundException, RepositoryServiceException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getArchiveSession(accessToken, id);
    }

    @Override
    public List getArchiveSessions(AuroraAccessToken accessToken, ArchiveOptions options)
    throws RepositoryServiceException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getArchiveSessions(accessToken, options);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ArchiveSession createArchiveSession(AuroraAccessToken accessToken, ArchiveSession session)
    throws RepositoryServiceException
    {
        // REQUIRED, so the new session is stored inside a transaction.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.createArchiveSession(accessToken, session);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void terminateArchiveSession(AuroraAccessToken accessToken, ArchiveSessionId sessionId, String reason)
    throws ObjectNotFoundException, RepositoryServiceException
    {
        // REQUIRED. reason is passed on unchanged, null included.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        theWorker.terminateArchiveSession(accessToken, sessionId, reason);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ArchiveResult archiveVersion(AuroraAccessToken accessToken, ArchiveSessionId sessionId,
                                        com.prilaro.sdk.repository.VersionId versionId, boolean replace)
    throws ObjectNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {
        // REQUIRED, so archiving a version always runs in a transaction. versionId is the SDK
        // VersionId, not the aurora objectid VersionId that the attachment methods take. replace
        // is passed on unchanged.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.archiveVersion(accessToken, sessionId, versionId, replace);
    }

    @Override
    public VersionStatus getVersionArchiveStatus(AuroraAccessToken accessToken,
                                                 com.prilaro.sdk.repository.VersionId versionId)
    throws ResourceVersionNotFoundException, RepositoryServiceException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getVersionArchiveStatus(accessToken, versionId);
    }

    // ----- Large Text
    @Override
    public String getLargeTextValue(AuroraAccessToken accessToken, LargeTextPropertyId propertyId)
    throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getLargeTextValue(accessToken, propertyId);
    }

    // ----- Enum Meta
    @Override
    public EnumTypeVO getEnumMetadataValue(AuroraAccessToken accessToken, EnumTypeId enumTypeId)
    throws RepositoryServiceException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getEnumMetadataValue(accessToken, enumTypeId);
    }

    // ---- Orphans
    @Override
    public int getIsOrphan(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, boolean checkIndirect, LabelId reportingPeriodId)
    throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        // The int result is passed back unchanged. This bean gives its values no meaning.
        return theWorker.getIsOrphan(accessToken, resourceId, checkIndirect, reportingPeriodId);
    }

    // ---- Max Acl
    @Override
    public Map<ContentTypeId, ContentTypeMaxAcl> getMaxAclsForTypes(AuroraAccessToken accessToken,
                                                  com.prilaro.sdk.security.ActorId actorId,
                                                  List<ContentTypeId> contentTypeIds,
                                                  boolean checkRoleBasedSecurity,
                                                  boolean checkCustomSecurity,
                                                  List<ContentTypeId> contentTypeIdsWithCustomSecurity,
                                                  Integer accessThreshold)
    throws RepositoryServiceException
    {
        // The lists and the boxed accessThreshold are passed on unchanged, without copying or null
        // checks here.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getMaxAclsForTypes(accessToken, actorId, contentTypeIds, checkRoleBasedSecurity, checkCustomSecurity,
                                       contentTypeIdsWithCustomSecurity, accessThreshold);
    }

    // ---- ATTACHMENTS
    @Override
    public void checkinAttachment(AuroraAccessToken token, VersionId versionId, File attachment) throws RepositoryServiceException
	{
        // Checks in the contents of a local file. The caller hands the file over: it is deleted in
        // the finally block after the stream is closed, also when the check-in throws, unless
        // closing the stream fails first. This method is not REQUIRED, so it runs in the caller's
        // transaction only if one exists.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(token, ctx));
		theWorker.getServiceContext().setAccessToken(token);
		if (token != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(token.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        //Convert to stream
        FileInputStream readFile = null;
        // This method opens the stream and closes it in the finally block whatever the worker
        // does, so the worker only reads from it.
        try
        {
            // A missing file, a directory or an unreadable path fails here with
            // FileNotFoundException. The worker is then never called, and readFile stays null.
            readFile = new FileInputStream(attachment);
            theWorker.checkinAttachment(token, versionId, readFile);
        }
        catch (FileNotFoundException fnfe)
        {
            // Callers only ever see RepositoryServiceException for a file that cannot be opened.
            throw new RepositoryServiceException(fnfe);
        }
        finally
        {
            try
            {
            // readFile is null when opening failed, so there is nothing to close. The delete below
            // still runs.
            if (readFile != null)
            {
                    // The stream is closed before the delete, because an open file cannot be
                    // deleted on some platforms.
                    readFile.close();
            }
        }
            catch (IOException e)
        {
                // An exception thrown inside finally replaces any exception already on its way out
                // of the check-in. The delete after this block is then not reached.
                throw new RepositoryServiceException(e);
        }
	        // Delete the attachment file afterwards
	        try { attachment.delete(); } catch (Throwable th) {}
	    }
    }

    @Override
    public File getAttachment(AuroraAccessToken token, VersionId versionId) throws RepositoryServiceException
	{
        File tempFile = null;
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(token, ctx));
		theWorker.getServiceContext().setAccessToken(token);
		if (token != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(token.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        // The File from the worker is returned as is. This method neither reads nor deletes it,
        // unlike checkinAttachment, which deletes its input.
        tempFile = theWorker.getAttachment(token, versionId);
        return tempFile;
    }

    // ---- SUB RESOURCES
    @Override
    public Collection<AbstractSubResource> getSubResourcesFor(AuroraAccessToken accessToken, ResourceId resourceId)
            throws RepositoryServiceException, ResourceNotFoundException, AccessDeniedException,
            InvalidAccessTokenException, ResourceLockedException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        // The parameter is the SDK ResourceId, and the worker takes the aurora objectid type, so
        // the id is mapped before delegating.
        return theWorker.getSubResourcesFor(accessToken, ObjectIdMapper.getVOResourceId(resourceId));
    }

    @Override
    public com.prilaro.aurora.common.objectid.ResourceId getPrimaryParentId(AuroraAccessToken accessToken, ResourceId resourceId)
            throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
		// Takes the SDK ResourceId, maps it to the aurora type for the worker, and returns the
		// aurora type.
		return theWorker.getPrimaryParentId(accessToken, ObjectIdMapper.getVOResourceId(resourceId));
    }

}
