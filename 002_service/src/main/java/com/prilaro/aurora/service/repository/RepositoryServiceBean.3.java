package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.SharingViolationException;
import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.InvalidPropertyValueException;
import com.prilaro.aurora.service.repository.resource.AssociatedCopyFailedException;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.CopyException;
import com.prilaro.aurora.service.repository.resource.CopyNotAllowedException;
import com.prilaro.aurora.service.repository.resource.DeleteFailedException;
import com.prilaro.aurora.service.repository.resource.InvalidRelationshipException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceCreateException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceParentNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.repository.storage.LocationNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.repository.CopyOptions;
import com.prilaro.sdk.repository.CopyResourceNode;
import com.prilaro.sdk.repository.DeleteOptions;
import com.prilaro.sdk.repository.MoveOptions;
import com.prilaro.sdk.repository.ResourceCheckoutOptions;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceModificationOptions;
import com.prilaro.sdk.repository.ResourceUpdateOptions;
import java.util.ArrayList;
import java.util.List;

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
 * Repository service bean: the resource operations delegate to the
 * repository service manager after setting up the service context and
 * locale.
 */
@Stateless(name = "RepositoryService", mappedName = "RepositoryService")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Remote(IRepositoryServiceRemote.class)
@Local(IRepositoryServiceLocal.class)
public class RepositoryServiceBean extends AbstractService implements IRepositoryServiceRemote, IRepositoryServiceLocal
{
    /**
     * The container injects this SessionContext into the instance. It answers for whichever
     * invocation is running, so each method passes it to a fresh ServiceContext instead of caching
     * anything taken from it.
     */
    @Resource
    SessionContext ctx;

    /**
     * REQUIRED joins the caller's transaction or starts a new one. Setting the latest version
     * therefore commits or rolls back together with the caller's other work.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceDetailVO setLatestVersion(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException
    {

        // A new ServiceContext and manager are built on every call and never kept in a field. A
        // stateless bean instance is pooled and serves different callers in turn, so anything
        // stored between calls would carry one caller's token into the next caller's request.
        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        // The constructor already received this token. Setting it again makes the context the
        // manager reads hold the token passed to this method.
        srvMgr.getServiceContext().setAccessToken(token);
        // A null token only skips the locale step. The manager is still called with null, and any
        // InvalidAccessTokenException for it comes from the manager, since this bean throws
        // nothing itself.
        if (token != null)
        {
            // Catching Throwable swallows even an Error raised while setting the locale, and the
            // operation below still runs. A locale problem never makes the call fail, so the
            // manager may run under a locale other than the token's. Every method in this bean
            // repeats this block, and a change to it must be made in each one.
            try
            {
                // The value returned by getContext() is not used. In every method here it is
                // called before setLocaleId, and both calls sit inside the same catch.
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // Exceptions from the manager are not caught here and reach the caller as thrown. Under
        // REQUIRED, a runtime exception makes the container roll back the transaction. A checked
        // exception such as ResourceLockedException rolls back only if its class is marked for
        // rollback or the transaction was set rollback-only.
        return srvMgr.setLatestVersion(token, resourceId, versionId);

    }

    /**
     * With no caller transaction, the container starts one for uncheckout and commits it when the
     * method returns normally.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void uncheckout(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, CheckOutException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        srvMgr.uncheckout(token, resourceId);

    }

    /**
     * This overload has no transaction attribute of its own, so it takes the class default
     * SUPPORTS. It joins the caller's transaction when there is one and otherwise runs with none,
     * unlike the writing methods here, which use REQUIRED. A write added to this path would run
     * outside any container transaction when called on its own.
     */
    @Override
    public ResourceDetailVO getCheckedOut(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.getCheckedOut(token, resourceId);

    }

    /**
     * Like the other getCheckedOut, this runs under the class default SUPPORTS rather than
     * REQUIRED. It takes the SDK ResourceId and options and returns an SDK Resource, where the
     * other overload takes and returns the aurora types. Both forward to the manager unchanged.
     */
    @Override
    public com.prilaro.sdk.repository.Resource getCheckedOut(AuroraAccessToken token, ResourceId resourceId, ResourceCheckoutOptions checkoutOptions) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.getCheckedOut(token, resourceId, checkoutOptions);

    }

    /**
     * This method names its token accessToken but follows the same steps as the others. The locale
     * comes from accessToken, and the Location returned by the manager goes back to the caller
     * unchanged.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Location createAsset(AuroraAccessToken accessToken, ResourceSummaryVO summary) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceParentNotFoundException, ResourceAlreadyExistsException, ResourceCreateException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));

        srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.createAsset(accessToken, summary);

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceSummaryVO updateSummary(AuroraAccessToken accessToken, ResourceSummaryVO summary) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));

        srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.updateSummary(accessToken, summary);

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceVersionVO updateVersion(AuroraAccessToken token, ResourceVersionVO version) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.updateVersion(token, version);

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceBundleVO updateBundle(AuroraAccessToken token, ResourceBundleVO bundle) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, CheckOutException, InvalidPropertyValueException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.updateBundle(token, bundle);

    }

    /**
     * Multi-valued form of updateBundle.
     * 
     * @param token
     * @param bundles
     * @return the result of the repository service manager
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws ResourceLockedException
     * @throws ResourceVersionNotFoundException
     * @throws ResourceNotFoundException
     * @throws CheckOutException
     * @throws InvalidPropertyValueException
     * @throws RepositoryServiceException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ArrayList updateBundles(AuroraAccessToken token, ArrayList bundles) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceVersionNotFoundException, ResourceNotFoundException, CheckOutException, InvalidPropertyValueException, RepositoryServiceException
    {

        // The bundles list is a raw ArrayList passed on as given, and so is the returned list.
        // Nothing here checks element types, emptiness or null. All bundles are updated inside the
        // same container transaction.
        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.updateBundles(token, bundles);

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceDetailVO updateDetails(AuroraAccessToken token, ResourceDetailVO details) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, ResourceVersionNotFoundException, InvalidPropertyValueException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.updateDetails(token, details);

    }

    /**
     * @param token
     * @param jobId
     * @param resourceId
     * @param versionId
     * @param masters
     * @param aggregates
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws ResourceLockedException
     * @throws ResourceVersionNotFoundException
     * @throws ResourceNotFoundException
     * @throws CheckOutException
     * @throws RepositoryServiceException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void updateAggVersionMasters(AuroraAccessToken token, InternalJobId jobId, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId, ArrayList masters, ArrayList aggregates) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceVersionNotFoundException, ResourceNotFoundException, CheckOutException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // The masters and aggregates lists are raw and handed to the manager unchanged, together
        // with the job id. The method returns nothing, so failure shows only as an exception.
        srvMgr.updateAggVersionMasters(token, jobId, resourceId, versionId, masters, aggregates);

    }

    /**
     * Creates a new resource.
     * 
     * @param token
     * @param resource
     * @param options
     * @return the new resource
     * @throws InvalidAccessTokenException
     * @throws ResourceNotFoundException
     * @throws CheckOutException
     * @throws ResourceAlreadyExistsException
     * @throws AccessDeniedException
     * @throws ResourceLockedException
     * @throws RepositoryServiceException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public com.prilaro.sdk.repository.Resource createResource(AuroraAccessToken token, com.prilaro.sdk.repository.Resource resource, ResourceModificationOptions options) throws InvalidAccessTokenException, ResourceNotFoundException, CheckOutException, ResourceAlreadyExistsException, AccessDeniedException, ResourceLockedException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.createResource(token, resource, options);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public com.prilaro.sdk.repository.Resource updateResource(AuroraAccessToken token, com.prilaro.sdk.repository.Resource resource, ResourceUpdateOptions updateOptions) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, CheckOutException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.updateResource(token, resource, updateOptions);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceDetailVO checkin(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, CheckOutException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));

        srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.checkin(accessToken, resourceId);

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteResource(AuroraAccessToken token, List ids, DeleteOptions deleteOptions) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // All ids in the list are handled in one container transaction under REQUIRED. A rollback
        // undoes the work done in that transaction for every id, not only for the id that failed.
        // The list is raw, and nothing here checks it for null, emptiness or duplicates.
        srvMgr.deleteResource(token, ids, deleteOptions);

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteResource(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, ResourceLockedException, SharingViolationException, IllegalOperationException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        srvMgr.deleteResource(token, resourceId);

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteAssociatedResource(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId, ArrayList resourceIds) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, DeleteFailedException, IllegalOperationException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        srvMgr.deleteAssociatedResource(token, setId, resourceId, resourceIds);

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceSummaryVO moveResource(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId compositeId, com.prilaro.aurora.common.objectid.ResourceId parentId, String newName, boolean unprivilegedMode) throws InvalidAccessTokenException, AccessDeniedException, IllegalOperationException, ResourceLockedException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceParentNotFoundException, SharingViolationException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // newName and unprivilegedMode are passed through unchanged. This bean does not check the
        // name for null or emptiness and does not act on the flag itself.
        return srvMgr.moveResource(token, compositeId, parentId, newName, unprivilegedMode);

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceSummaryVO copyResource(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId compositeId, com.prilaro.aurora.common.objectid.ResourceId newParentId, String newName, boolean unprivilegedMode) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceParentNotFoundException, CopyException, CopyNotAllowedException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // As with moveResource, the new name and unprivilegedMode go straight to the manager,
        // which decides whether the copy is allowed.
        return srvMgr.copyResource(token, compositeId, newParentId, newName, unprivilegedMode);

    }

    /**
     * Copies the associated resources described by the copy node under the
     * given parent resource of the given set.
     * 
     * @param token
     * @param setId
     * @param parentId
     * @param node
     * @throws CopyNotAllowedException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void copyAssociatedResource(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId parentId, CopyResourceNode node) throws InvalidArgumentException, AccessDeniedException, ResourceLockedException, RepositoryServiceException, InvalidRelationshipException, CopyNotAllowedException, AssociatedCopyFailedException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // This method declares InvalidArgumentException but not InvalidAccessTokenException. A bad
        // token must therefore reach the caller as one of the declared checked types or as an
        // unchecked exception.
        srvMgr.copyAssociatedResource(token, setId, parentId, node);
    }

    /**
     * Copies the tree of the resource to the target regions.
     * 
     * @param token
     * @param sourceSetId
     * @param resourceId
     * @param targetRegionIds
     * @return the id of the copy process
     * @throws RepositoryServiceException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ProcessId copyTree(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId sourceSetId, com.prilaro.aurora.common.objectid.ResourceId resourceId, List targetRegionIds) throws RepositoryServiceException
    {
        // This copyTree declares only RepositoryServiceException as a checked exception. Every
        // other failure from the manager must be wrapped in it or be unchecked. It returns the
        // manager's ProcessId, while the overload below returns the ResourceId of the copy.
        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.copyTree(token, sourceSetId, resourceId, targetRegionIds);

    }

    /**
     * Copies the tree of the resource under the target parent.
     * 
     * @param token
     * @param sourceSetId
     * @param resourceId
     * @param targetParentId
     * @param newName
     * @param options
     * @return the id of the copied resource
     * @throws AccessDeniedException
     * @throws IllegalOperationException
     * @throws ResourceNotFoundException
     * @throws ResourceLockedException
     * @throws InvalidRelationshipException
     * @throws CopyNotAllowedException
     * @throws RepositoryServiceException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public com.prilaro.aurora.common.objectid.ResourceId copyTree(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId sourceSetId, com.prilaro.aurora.common.objectid.ResourceId resourceId, com.prilaro.aurora.common.objectid.ResourceId targetParentId, String newName, CopyOptions options) throws AccessDeniedException, IllegalOperationException, ResourceNotFoundException, ResourceLockedException, InvalidRelationshipException, CopyNotAllowedException, RepositoryServiceException
    {
        // This overload takes a target parent, a new name and CopyOptions, where the one above
        // takes a list of target regions. Both are REQUIRED, and arguments pass to the manager as
        // given.
        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.copyTree(token, sourceSetId, resourceId, targetParentId, newName, options);

    }

    /**
     * Moves the tree of the resource under the destination parent.
     * 
     * @param token
     * @param sourceSetId
     * @param resourceId
     *            the resource being moved
     * @param destinationParentId
     *            the new parent
     * @param newName
     * @param options
     * @throws AccessDeniedException
     * @throws IllegalOperationException
     * @throws ResourceNotFoundException
     * @throws ResourceLockedException
     * @throws InvalidRelationshipException
     * @throws RepositoryServiceException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void moveTree(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId sourceSetId, com.prilaro.aurora.common.objectid.ResourceId resourceId, com.prilaro.aurora.common.objectid.ResourceId destinationParentId, String newName, MoveOptions options) throws AccessDeniedException, IllegalOperationException, ResourceNotFoundException, ResourceLockedException, InvalidRelationshipException, RepositoryServiceException
    {
        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // moveTree returns nothing, so a caller learns of failure only through the declared
        // exceptions or an unchecked one.
        srvMgr.moveTree(token, sourceSetId, resourceId, destinationParentId, newName, options);

    }

}
