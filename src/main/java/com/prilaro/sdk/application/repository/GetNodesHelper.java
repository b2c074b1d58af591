package com.prilaro.sdk.application.repository;

import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.common.MaxSizeLimitExceededException;
import com.prilaro.sdk.repository.AccessDeniedException;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.NodeListOptions;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceNode;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.repository.SetNotFoundException;

import java.util.List;

/**
 * Package-level helper that reads association trees from the project default set via getNodes.
 */
class GetNodesHelper extends AbstractObjectSW {

    /**
     * This method is used to materialize the direct (one level) relationships
     * defined for a given object, top-down or bottom-up, with locks shown.
     *
     * @param objectId Id of the object for which we need association links
     * @param reportingPeriodId Id that identifies the reporting period used in the
     *        current user session; may be null
     * @param isTopDown Boolean set to true if the method should be executed top-down,
     *        false if bottom-up
     * @param onlyPrimary Boolean set to true to include primary associations only
     * @param session OpenpagesSession
     * @return ResourceNode
     *
     * @throws MaxSizeLimitExceededException if the maximum size limit has been exceeded.
     * @throws AccessDeniedException if the server denies access
     * @throws OpenpagesServiceException if the service reports an error
     * @throws OpenpagesSessionException if the session is not valid
     * @throws SetNotFoundException if the ProjectDefault set doesn't exist
     */
    static ResourceNode getDirectAssociations(
            ResourceId objectId,
            LabelId reportingPeriodId,
            boolean isTopDown,
            boolean onlyPrimary,
            OpenpagesSession session) throws MaxSizeLimitExceededException, OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, SetNotFoundException {

        NodeListOptions options = new NodeListOptions();
        options.setIncludePrimaryOnly(onlyPrimary);
        // Custom properties are never loaded for these node lists.
        options.setIncludeCustomProperties(false);
        options.setShowLocks(true);

        // A null reporting period leaves the label at the NodeListOptions default.
        if (reportingPeriodId != null) {
            options.setLabelId(reportingPeriodId);
        }

        if (isTopDown) {
            // Exactly one direction is set on every call.
            options.setTopDown();
        } else {
            options.setBottomUp();
        }

        // Cached per session by getSetId. The first call in a session fetches from the server and
        // can throw SetNotFoundException.
        SetId setId = getSetId(session);
        // Depth 1 limits the result to direct associations. Locks are always shown on this path.
        return session.getRepositoryService().getNodes(setId, objectId, 1, options);
    }

    /**
     * This method is used to obtain the hierarchy which is rooted at the specified objectId,
     * with locks shown.  The caller can use "getDirectAssociations" method to get only
     * the direct associations.
     *
     * @param objectId Id for which hierarchy needs to be found.
     * @param reportingPeriodId Id of reportingPeriod used in the object editor; may be null
     * @param isTopDown Boolean, set to true if the method should be executed top-down, and false if bottom-up
     * @param onlyPrimary Boolean set to true to include primary associations only
     * @param session OpenpagesSession
     * @return ResourceNode
     *
     * @throws OpenpagesSessionException if there is no associated session
     * @throws OpenpagesServiceException if an error occurs with the service
     * @throws AccessDeniedException if the current user is not allowed access to the service
     * @throws MaxSizeLimitExceededException if the maximum size limit has been exceeded.
     * @throws SetNotFoundException if the ProjectDefault set is not found on the server
     */
    static ResourceNode getHierarchy(
            ResourceId objectId,
            LabelId reportingPeriodId,
            boolean isTopDown,
            boolean onlyPrimary,
            OpenpagesSession session) throws MaxSizeLimitExceededException,
            OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, SetNotFoundException {
        // Keeps the older signature, with lock information always included.
        return getHierarchy(objectId, reportingPeriodId, isTopDown, onlyPrimary, true, session);
    }

    /**
     * This method is used to obtain the hierarchy which is rooted at the specified objectId.
     * The caller can use "getDirectAssociations" method to get only the direct associations.
     *
     * @param objectId Id for which hierarchy needs to be found.
     * @param reportingPeriodId Id of reportingPeriod used in the object editor; may be null
     * @param isTopDown Boolean, set to true if the method should be executed top-down, and false if bottom-up
     * @param onlyPrimary Boolean set to true to include primary associations only
     * @param showLocks Boolean set to true to include lock information
     * @param session OpenpagesSession
     * @return ResourceNode
     *
     * @throws OpenpagesSessionException if there is no associated session
     * @throws OpenpagesServiceException if an error occurs with the service
     * @throws AccessDeniedException if the current user is not allowed access to the service
     * @throws MaxSizeLimitExceededException if the maximum size limit has been exceeded.
     * @throws SetNotFoundException if the ProjectDefault set is not found on the server
     */
    static ResourceNode getHierarchy(
            ResourceId objectId,
            LabelId reportingPeriodId,
            boolean isTopDown,
            boolean onlyPrimary,
            boolean showLocks,
            OpenpagesSession session) throws MaxSizeLimitExceededException,
            OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, SetNotFoundException {

        NodeListOptions options = new NodeListOptions();
        options.setIncludePrimaryOnly(onlyPrimary);
        options.setIncludeCustomProperties(false);
        options.setShowLocks(showLocks);

        if (reportingPeriodId != null) {
            options.setLabelId(reportingPeriodId);
        }

        if (isTopDown) {
            options.setTopDown();
        } else {
            options.setBottomUp();
        }

        SetId setId = getSetId(session);
        // No depth argument, unlike getDirectAssociations, so the whole hierarchy under objectId
        // is returned.
        return session.getRepositoryService().getNodes(setId, objectId, options);
    }

    // Walk down the first association of each node and collect its objects,
    // turning a node hierarchy into a flat list
    static void addObjectFromHierarchy(ResourceNode node, List<Resource> objects) {
        // A null node, no associations, or a null first association ends the walk.
        if (node != null) {
            int numAssociations = node.getAssociationCount(false);

            if (numAssociations > 0) {
                // Only the first association is followed and siblings are skipped. The root's own
                // resource is never added. Example: A has children B and C, and B has D, so the
                // result is [B, D].
                ResourceNode nextNode = node.getAssociations().get(0);

                if (nextNode != null) {
                    objects.add(nextNode.getResource());
                    addObjectFromHierarchy(nextNode, objects);
                }
            }
        }
    }
}
