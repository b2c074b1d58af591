package com.prilaro.sdk.repository;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.clientapi.asset.NotFoundException;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.profile.InvalidPropertyValueException;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.common.MaxSizeLimitExceededException;
import com.prilaro.sdk.common.OPTransactionException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapts the SDK repository calls onto AssetClient and IRepositoryServiceDelegate. Each public
 * method follows the same pattern: it null-checks its required arguments, calls connect(), then
 * translates service-layer exceptions into the SDK exception types. Any failure it does not
 * translate is wrapped in OpenpagesServiceException with message -24.
 */
public class RepositoryServiceHandler extends AbstractOpenpagesService implements
        IRepositoryServiceHandler {

    private AssetClient assetClient;
    private IRepositoryServiceDelegate repositoryService;

    /*
    When allVersions is true the resource is returned with its full version history
    and the bundles of every version; otherwise only the latest version and its bundles
    are included.
     */

    @Override
    public Resource getResource(ResourceId resourceId, boolean allVersions)
            throws OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(-133);

        connect();
        try {
            ResourceSummaryVO summaryVO = null;
            // Starts as an empty list so the single-version branch can add its one version. The
            // allVersions branch replaces it with the full history.
            ArrayList versionVOList = new ArrayList();
            HashMap bundleVOList = null;

            if (allVersions) {
                // getSummary can return null instead of throwing, so both the null result and
                // NotFoundException are reported as not found with message -3100.
                summaryVO = assetClient.getSummary(ObjectIdMapper.getVOResourceId(
                        resourceId));

                if (summaryVO == null) {
                    throw new ResourceNotFoundException(getAuroraSession().
                            getAccessToken(),
                            getErrorMessage(-3100),
                            null, null, resourceId);
                }
                versionVOList = assetClient.getVersionHistory(summaryVO.
                        getResourceId());
                // Bundles are collected for every version in the history, so the returned Resource
                // carries the content of each version, not just the latest.
                bundleVOList = getBundlesForVersions(summaryVO.
                        getResourceId(), versionVOList);
            } else {
                // Without a version id, getDetail returns the latest version. Only that version
                // and its bundles go into the result.
                ResourceDetailVO detailVO = assetClient.getDetail(ObjectIdMapper.getVOResourceId(
                        resourceId));
                summaryVO = detailVO.getSummary();
                versionVOList.add(detailVO.getVersion());
                // Builds the same map shape as getBundlesForVersions, here from a single version
                // id and its bundles, so RepositoryVOMapper.getVersionList handles both branches
                // the same way.
                bundleVOList = getBundlesMap(detailVO.getVersion().
                                             getVersionId(),
                                             detailVO.getBundle());
            }
            return new Resource(summaryVO,
                                RepositoryVOMapper.
                                getVersionList(versionVOList, bundleVOList),
                                        null);

        } catch (AccessException ae) {
            // Catch order matters. The specific client and service exceptions must stay above
            // catch (Exception), or they would all be wrapped as -24.
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (NotFoundException re) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(-3100), null, re, resourceId);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException re) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(-3100), null, re,
                                                resourceId);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }
    }



    /**
     * Delegates entirely to the repository service. The options decide what is loaded. Service
     * error codes, numbers and parameters pass through unchanged rather than being replaced by a
     * fixed message.
     */
    @Override
    public Resource getResource(ResourceId resourceId,
                                ResourceOptions options) throws
            OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException,
            ResourceLockedException, ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(-133);

        connect();
        try {
            return repositoryService.getResource(resourceId, options);
        } catch (InvalidAccessTokenException iae) {
            // An expired or invalid access token becomes a session error (-48), so callers can
            // tell it apart from a general service failure.
            throw new OpenpagesSessionException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(-48),
                                                null, iae.getParameters(), iae);
        } catch (com.prilaro.aurora.service.repository.security.
                 AccessDeniedException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.repository.lock.
                 ResourceLockedException re) {
            throw new ResourceLockedException(getAuroraSession().
                                              getAccessToken(),
                                              getErrorMessage(re.getErrorCode()),
                                              re.getErrorNumber(),
                                              re.getParameters(), re);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceVersionNotFoundException rne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(rne.getErrorCode()),
                                                rne.getErrorNumber(),
                                                rne.getParameters(), rne);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException rne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(rne.getErrorCode()),
                                                rne.getErrorNumber(),
                                                rne.getParameters(), rne);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }
    }

    /**
     * Only the session error is translated here. Every other failure from the delegate, whatever
     * its type, surfaces as OpenpagesServiceException with -24.
     */
    @Override
    public List getResources(List resourceIds, ResourceOptions options) throws
            OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException,
            ResourceLockedException, ResourceNotFoundException {
        if(resourceIds == null)
            throwNullArgError(-133);

        connect();
        try {
            return repositoryService.getResources(resourceIds, options);
        } catch (InvalidAccessTokenException iae) {
            throw new OpenpagesSessionException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(-48),
                                                null, iae.getParameters(), iae);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }
    }

    /**
     * Only setId and contentTypeId are required. resourceId, level and options go to the service
     * unchecked.
     */
    @Override
    public List getResourcesWithSearch(SetId setId, ResourceId resourceId,
                                       ContentTypeId contentTypeId, int level,
                                       NodeListOptions options) throws
            OpenpagesSessionException, OpenpagesServiceException {

        if(setId == null)
            throwNullArgError(-110);
        if(contentTypeId == null)
            throwNullArgError(-164);

        connect();
        try {
            // The SDK content type is turned into the service's AssetTypeId through its id.
            AssetTypeId assetTypeId = new AssetTypeId(contentTypeId.getId());
            List resources = repositoryService.getResourcesWithSearch(setId,
                    resourceId, assetTypeId, level, options);
            return resources;
        } catch (com.prilaro.aurora.service.common.
                 MaxSizeLimitExceededException mlse) {
            // A result that exceeds the service size limit keeps its own error code and
            // parameters, so the caller can see the limit was hit instead of getting a generic
            // -24.
            throw new MaxSizeLimitExceededException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()),
                    mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }
    }

    /**
     * Same argument rules and error mapping as getResourcesWithSearch, but it asks the service for
     * nodes instead of resources.
     */
    @Override
    public List getResourceNodesWithSearch(SetId setId, ResourceId resourceId,
                                           ContentTypeId contentTypeId, int level,
                                           NodeListOptions options) throws
            OpenpagesSessionException, OpenpagesServiceException {

        if(setId == null)
            throwNullArgError(-110);
        if(contentTypeId == null)
            throwNullArgError(-164);

        connect();
        try {
            AssetTypeId assetTypeId = new AssetTypeId(contentTypeId.getId());
            List resources = repositoryService.getResourceNodesWithSearch(setId,
                    resourceId, assetTypeId, level, options);
            return resources;
        } catch (com.prilaro.aurora.service.common.
                 MaxSizeLimitExceededException mlse) {
            throw new MaxSizeLimitExceededException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()),
                    mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }
    }


    /**
     * Reads the checked-out copy through the asset client. A LockException here becomes
     * ResourceLockedException.
     */
    @Override
    public Resource getCheckedoutResource(ResourceId resourceId) throws
            OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException,
            ResourceLockedException,
            CheckOutException, ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(-133);

        connect();
        try {
            ResourceDetailVO detailVO = assetClient.getCheckedOutDetail(ObjectIdMapper.getVOResourceId(
                    resourceId));
            return RepositoryVOMapper.getResource(detailVO);

        } catch (AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (LockException le) {
            throw new ResourceLockedException(getAuroraSession().
                                              getAccessToken(), le);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException rne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(rne.getErrorCode()),
                                                rne.getErrorNumber(),
                                                rne.getParameters(), rne);
        } catch (com.prilaro.aurora.service.repository.resource.
                 CheckOutException ce) {
            throw new CheckOutException(getAuroraSession().
                                        getAccessToken(),
                                        getErrorMessage(ce.getErrorCode()),
                                        ce.getErrorNumber(),
                                        ce.getParameters(), ce);

        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }
    }

    /**
     * Goes through the repository service with the given checkout options. Access and lock errors
     * are not translated here, so they arrive as -24.
     */
    @Override
    public Resource getCheckedoutResource(ResourceId resourceId,
                                          ResourceCheckoutOptions checkoutOptions) throws
            OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException,
            ResourceLockedException,
            CheckOutException, ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(-133);

        connect();
        try {
            return repositoryService.getCheckedOut(resourceId, checkoutOptions);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException rne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(rne.getErrorCode()),
                                                rne.getErrorNumber(),
                                                rne.getParameters(), rne);
        } catch (com.prilaro.aurora.service.repository.resource.
                 CheckOutException ce) {
            throw new CheckOutException(getAuroraSession().
                                        getAccessToken(),
                                        getErrorMessage(ce.getErrorCode()),
                                        ce.getErrorNumber(),
                                        ce.getParameters(), ce);

        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }
    }

    @Override
    public ResourceView getLatestResourceView(String fullPath) throws
            OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException,
            ResourceNotFoundException {
        if(fullPath == null)
            throwNullArgError(-119);

        connect();
        try {
            ResourceDetailVO detailVO;
            // A path with no resource can yield null, which is reported as not found with the path
            // as the parameter.
            ResourceSummaryVO summaryVO = assetClient.
                                          getResourceSummaryByFullPath(fullPath);
            if (summaryVO == null) {
                throw new ResourceNotFoundException(getAuroraSession().
                        getAccessToken(),
                        getErrorMessage(-3100),
                        null, null, fullPath);
            }
            // A second lookup by the resolved id fetches the latest version's detail for the view.
            detailVO = assetClient.getDetail(summaryVO.getResourceId());
            ResourceView view = new ResourceView(summaryVO,
                    RepositoryVOMapper.getVersion(detailVO));
            return view;
        } catch (AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (NotFoundException re) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(-3100), null, re, fullPath);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException re) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(re.
                    getErrorCode()), re.getErrorNumber(), re.getParameters(),
                                                re);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }

    }

    @Override
    public ResourceView getLatestResourceView(ResourceId resourceId) throws
            OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException,
            ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(-133);

        connect();
        try {
            // One detail call supplies both the summary and the latest version, so the view needs
            // no separate summary lookup.
            ResourceDetailVO detailVO = assetClient.getDetail(ObjectIdMapper.getVOResourceId(
                    resourceId));
            ResourceView view = new ResourceView(detailVO.getSummary(),
                    RepositoryVOMapper.getVersion(detailVO));
            return view;
        } catch (AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (ResourceNotFoundException re) {
            throw re;
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException rne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(rne.
                    getErrorCode()), rne.getErrorNumber(), rne.getParameters(),
                                                rne);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }

    }

    @Override
    public ResourceSummary getResourceSummary(String fullPath) throws
            OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException,
            ResourceNotFoundException {
        if(fullPath == null)
            throwNullArgError(-119);

        connect();
        try {
            ResourceSummaryVO summaryVO = assetClient.
                                          getResourceSummaryByFullPath(fullPath);
            if (summaryVO == null) {
                throw new ResourceNotFoundException(getAuroraSession().
                        getAccessToken(),
                        getErrorMessage(-3100),
                        null, null, fullPath);
            }
            return RepositoryVOMapper.getResourceSummary(summaryVO);
        } catch (AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (NotFoundException nfe) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(-3100), null, nfe, fullPath);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }

    }

    @Override
    public ResourceSummary getResourceSummary(ResourceId resourceId) throws
            OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(-133);

        connect();
        try {
            // A missing resource is reported as ResourceNotFoundException (-3100) carrying the
            // requested id.
            ResourceSummaryVO summaryVO = assetClient.getSummary(ObjectIdMapper.getVOResourceId(
                    resourceId));
            return RepositoryVOMapper.getResourceSummary(summaryVO);
        } catch (AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (NotFoundException ne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(-3100), null, ne, resourceId);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }
    }

    @Override
    public ResourceSummary getResourceSummary(ResourceId resourceId,
                                              VersionId versionId) throws
            OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(-133);
        if(versionId == null)
            throwNullArgError(-134);

        connect();
        try {
            // The summary is taken from the detail of the requested version. A version id that
            // does not exist fails with NotFoundException and is reported against the resource id.
            ResourceDetailVO detailVO = assetClient.getDetail(ObjectIdMapper.getVOResourceId(
                    resourceId),
                    ObjectIdMapper.getVOVersionId(versionId));
            ResourceSummaryVO summaryVO = detailVO.getSummary();
            return RepositoryVOMapper.getResourceSummary(summaryVO);

        } catch (AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (NotFoundException ne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(-3100), null, ne, resourceId);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }
    }


    /**
     * A non-null stream sends the update through updateDoc (checkout then checkin), and options
     * are not used on that path. Without a stream, only the resource metadata is validated and
     * sent to the service.
     */
    @Override
    public Resource updateResource(Resource resource, InputStream stream,
                                   ResourceUpdateOptions options) throws
            OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, ResourceLockedException, CheckOutException,
            ResourceNotFoundException, ResourceVersionNotFoundException,
            InvalidPropertyException, OPTransactionException,
            LocationNotFoundException {

        Resource returnObject = null;
        if (stream != null) {
            returnObject = updateDoc(resource, stream);
            return returnObject;
        }
        
        // Runs outside the try, so any validation error reaches the caller as thrown and is not
        // mapped to -24.
        resource.validate(true);

        try {
            returnObject = repositoryService.updateResource(resource, options);
            return returnObject;
        } catch (com.prilaro.aurora.service.repository.security.
                 AccessDeniedException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.repository.lock.
                 ResourceLockedException re) {
            throw new ResourceLockedException(getAuroraSession().
                                              getAccessToken(),
                                              getErrorMessage(re.getErrorCode()),
                                              re.getErrorNumber(),
                                              re.getParameters(), re);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException rne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(rne.getErrorCode()),
                                                rne.getErrorNumber(),
                                                rne.getParameters(), rne);
        } catch (com.prilaro.aurora.service.repository.resource.
                 CheckOutException ce) {
            throw new CheckOutException(getAuroraSession().
                                        getAccessToken(),
                                        getErrorMessage(ce.getErrorCode()),
                                        ce.getErrorNumber(),
                                        ce.getParameters(), ce);

        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }

    }

    /**
     * The resource must already be checked out, since its checked-out detail is the base of the
     * update. latestVersion supplies the caller's changes and its retrieved date.
     */
    @Override
    public void updateResource(ResourceId resourceId, Version latestVersion, InputStream stream) throws
            OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, ResourceLockedException, CheckOutException,
            InvalidPropertyException, LocationNotFoundException, OPTransactionException, ResourceNotFoundException, ResourceVersionNotFoundException {
        if(resourceId == null)
            throwNullArgError(-133);
        if(latestVersion == null)
            throwNullArgError(-187);
        // Validation runs before connect() and outside the try, so a validation error is never
        // wrapped.
        latestVersion.validate(true);
        connect();
        ResourceDetailVO detail = null;
        try {
            com.prilaro.aurora.common.objectid.ResourceId id = ObjectIdMapper.getVOResourceId(resourceId);
            ResourceDetailVO coDetail = assetClient.getCheckedOutDetail(id);
            // check to see if it can be updated
            ResourceSummary summary = RepositoryVOMapper.getResourceSummary(coDetail.getSummary());
            // The caller's retrieved date is copied onto the checked-out summary before
            // checkForUpToDate. This ties the check to when the caller read the version, not to
            // when it was checked out.
            summary.getObjectOptions().setRetrievedDate(latestVersion.getObjectOptions().getRetrievedDate());
            ResourceUtil.checkForUpToDate(repositoryService, summary);
            detail = coDetail;
            if (latestVersion != null)
            {
                // Merges the caller's version values into the checked-out detail. That merged
                // detail, not the raw checkout, is what gets written.
                detail = RepositoryVOMapper.getResourceDetailVO(coDetail, latestVersion);
            }
        } catch (com.prilaro.aurora.service.repository.security.
                 AccessDeniedException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException re) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(re.getErrorCode()),
                                                re.getErrorNumber(),
                                                re.getParameters(), re);
        } catch (com.prilaro.aurora.service.repository.resource.
                 CheckOutException ce) {
            throw new CheckOutException(getAuroraSession().
                                        getAccessToken(),
                                        getErrorMessage(ce.getErrorCode()), null, ce.getParameters(), ce);
        } catch (InvalidPropertyValueException ipve) {
            throw new InvalidPropertyException(getAuroraSession().
                                        getAccessToken(),
                                        getErrorMessage(ipve.getErrorCode()),
                                        ipve.getErrorNumber(),
                                        ipve.getParameters(), ipve);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }
        // Runs after the try, so exceptions from writing the detail and stream are not remapped
        // here.
        updateResource(detail, stream);
    }

    /**
     * A content update is done as a checkout of the current resource followed by a checkin with
     * the new stream. Only the description, plus the bundles, comment and content length of the
     * caller's latest version, are copied from the input. Everything else comes from the
     * checked-out copy.
     */
    private Resource updateDoc(Resource resource, InputStream stream)
            throws OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException,
            ResourceLockedException,
            CheckOutException, ResourceNotFoundException,
            ResourceVersionNotFoundException,
            InvalidPropertyException, OPTransactionException,
            LocationNotFoundException {

        Resource returnObject = null;
        try {

            // content updates go through a checkout followed by a checkin
            Resource checkedOutObject = checkoutFile(resource.getResourceId());
            // set the retrieve date so that you do not hit a new conflict when you try to update
            checkedOutObject.getObjectOptions().setRetrievedDate(resource.getRetrieveDate());
            // set the summary attribute values from input Resource to checked out Resource
            checkedOutObject.setDescription(resource.getDescription());

            Version inputVersion = resource.getLatestVersion();
            Version checkedOutVersion = checkedOutObject.getLatestVersion();
            // If the input has no latest version, the checked-out version's bundles, comment and
            // length are kept as they are.
            if(inputVersion != null) {
                checkedOutVersion.setBundles(inputVersion.getBundles());
                // A null comment is sent as an empty string.
                checkedOutVersion.setComment((inputVersion.getComment() != null) ? inputVersion.getComment() :"");
                checkedOutVersion.setContentLength(inputVersion.getContentLength());
            }
            checkinFile(checkedOutObject, stream);
            // reload the resource after the checkin
            ResourceOptions options = new ResourceOptions();
            // The reload asks for ACLs and locks so the caller sees the state after the checkin.
            options.setIncludeAcls(true);
            options.setIncludeLocks(true);
            options.setRetrieveVersions(2);
            try {
                returnObject = getResource(resource.getResourceId(), options);
            }
            // in case the user does not have access to the file after check-in
            // return the resource that is checked-in.
            catch(AccessDeniedException e)
            {
                // The returned object is the checked-out copy with the caller's changes, not a
                // fresh read, so anything the checkin itself set on the server is missing from it.
                returnObject = checkedOutObject;
            }
            return returnObject;

        } catch (AccessDeniedException ae) {
            // Rewrapped so the exception carries the current session's access token.
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        }
        catch(ResourceLockedException re) {
            // Lock, not-found and checkout exceptions are rethrown unchanged so the generic catch
            // below does not turn them into -24.
            throw re;
        }
        catch(ResourceNotFoundException rne){
            throw rne;
        }
        catch(CheckOutException ce){
            throw ce;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(-24),
                    null, e);
        }
    }


}
