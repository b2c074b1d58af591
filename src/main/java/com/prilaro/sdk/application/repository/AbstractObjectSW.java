package com.prilaro.sdk.application.repository;

import com.prilaro.aurora.util.ArgUtil;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.application.util.ObjectUtil;
import com.prilaro.sdk.repository.AccessDeniedException;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceLockedException;
import com.prilaro.sdk.repository.ResourceNotFoundException;
import com.prilaro.sdk.repository.ResourceOptions;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.repository.SetNotFoundException;

/**
 * A super class designed to be the base of all code that
 * facilitate object creation and listing.  Different utility
 * methods are supported to provide consistency through many of
 * the object UI's.
 */
public abstract class AbstractObjectSW {
    /**
     * Retrieves the set id for the project wide set named ProjectDefault.
     * After initially retrieving the set id from the server , it is stored as an attribute to the session
     * so it may be fetched from the session attributes on the second request.
     * @param session OpenpagesSession
     * @return SetId
     *
     * @throws OpenpagesSessionException if the session is not valid
     * @throws OpenpagesServiceException if the service returns an error
     * @throws AccessDeniedException if the server denies access.
     * @throws SetNotFoundException if the Set ProjectDefault does not exist
     */
    public static SetId getSetId(OpenpagesSession session) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, SetNotFoundException {
        ArgUtil.checkForNull(session, "session");
        // The attribute name is the set name with a "ResourceSet." prefix. Both literals must be
        // kept in step.
        Object sessionSetAttribute = session.getAttribute("ResourceSet.SOX.ProjectDefault");
        SetId setId = null;
        // The first call in a session fetches from the server and caches the id. Later calls read
        // the session attribute and make no server call.
        if (sessionSetAttribute == null) {
            setId = session.getRepositoryService().getSet("SOX.ProjectDefault").getSetId();
            session.setAttribute("ResourceSet.SOX.ProjectDefault", setId);
        } else {
            // Assumes only a SetId is ever stored under this attribute. Anything else throws
            // ClassCastException.
            setId = (SetId) sessionSetAttribute;
        }
        return setId;
    }

    /**
     * Retrieve an object given only the id.
     * <p>
     * For improved performance, the resulting object is fetched with
     * the minimal resource options for the reporting period.
     *
     * @param objectId Id of object to return
     * @param reportingPeriodId Id of the reportingPeriod to use
     * @param session OpenpagesSession
     * @return Resource
     *
     * @throws OpenpagesSessionException if the session is not valid
     * @throws OpenpagesServiceException if the service reports an error
     * @throws AccessDeniedException if the server denies access to the resource
     *
     * @throws IllegalArgumentException if: objectId is null
     * @throws ResourceLockedException if there is a locking error during the
     *                     materialization of the object.
     * @throws ResourceNotFoundException if the object requested does not exist
     */
    public static Resource getMinimalObject(
            ResourceId objectId, LabelId reportingPeriodId, OpenpagesSession session) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException {
        // Both checks run before the session is used, so a null objectId fails with
        // IllegalArgumentException rather than a service error.
        ArgUtil.checkForNull(objectId, "objectId");
        ArgUtil.checkForNull(session, "session");

        RepositoryService repositoryService = session.getRepositoryService();
        // Minimal options keep the fetch small. The reporting period decides which labelled
        // version is read.
        ResourceOptions options = ObjectUtil.getMinimalOptions(reportingPeriodId);
        return repositoryService.getResource(objectId, options);
    }
}
