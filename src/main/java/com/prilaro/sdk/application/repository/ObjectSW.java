package com.prilaro.sdk.application.repository;

import com.prilaro.aurora.util.ArgUtil;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.common.MaxSizeLimitExceededException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.ContentTypeNotFoundException;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.AccessDeniedException;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.ObjectTypePagingOptions;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceLockedException;
import com.prilaro.sdk.repository.ResourceNode;
import com.prilaro.sdk.repository.ResourceNotFoundException;
import com.prilaro.sdk.repository.SetNotFoundException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static lookups for an object's direct children and its primary parent chain. Every method
 * rejects a null id or session before calling the helpers.
 */
public class ObjectSW extends AbstractObjectSW {

    /**
     * Same value as ApplicationConstants.ObjectTypes.PROJECT. getPrimaryParentHierarchy drops a
     * top-most parent with this content type name.
     */
    private static final String SOXPROJECT = "SOXProject";

    private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2013.";

    /**
     * Spits out just the direct children of the given node (based on the given child content type id)
     *
     * @param parentId
     * 		The ID of the parent whose children to retrieve
     * @param parentTypeId
     * 		The content type id of the parent
     * @param childTypeId
     * 		The content type id of the children to retrieve
     * @param propertyTypeIds
     * 		A list of property type ids of the children to retrieve
     * @param reportingPeriodId
     * 		The reporting period id of the associations to retrieve
     * @param pagingOptions
     * 		The options describing what type of results to fetch and in what page
     * @param session
     * 		The currently active OpenPages session
     * @return A list of Resource objects representing the children found for the given node
     * @throws OpenpagesSessionException
     * 		If the session is not valid
     * @throws OpenpagesServiceException
     * 		If there is a general unrecoverable service-based error
     * @throws AccessDeniedException
     * 		If the usage right for viewing one of the requested properties is denied
     * @throws SetNotFoundException
     * 		If a dropdown does not exist when returning the value of a dropdown or multiselect
     * @throws ResourceLockedException
     * 		If one/more of the resources are currently locked by another user
     * @throws ResourceNotFoundException
     * 		If the resource could not be found
     */
    public static List<Resource> getDirectChildren(ResourceId parentId, ContentTypeId parentTypeId,
            ContentTypeId childTypeId, List<PropertyTypeId> propertyTypeIds, LabelId reportingPeriodId,
            ObjectTypePagingOptions pagingOptions, OpenpagesSession session) throws OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException, SetNotFoundException, ResourceLockedException,
            ResourceNotFoundException {
        // parentId, both type ids and session must be non-null. propertyTypeIds, reportingPeriodId
        // and pagingOptions are passed on unchecked.
        ArgUtil.checkForNull(parentId, "parentId");
        ArgUtil.checkForNull(parentTypeId, "parentTypeId");
        ArgUtil.checkForNull(childTypeId, "childTypeId");
        ArgUtil.checkForNull(session, "session");

        // Pass it along to the FindResourcesHelper for processing
        List<Resource> children = FindResourcesHelper.getDirectAssociations(parentId, parentTypeId, childTypeId,
                reportingPeriodId, true, // getProperties
                false, // getHierarchy
                propertyTypeIds, pagingOptions, session);

        return children;
    }

    // direct parent
    public static Resource getPrimaryParent(ResourceId objectId, LabelId reportingPeriodId, OpenpagesSession session)
            throws MaxSizeLimitExceededException, OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, SetNotFoundException {
        // Returns the first direct parent, or null when there is none or the first association is
        // null. reportingPeriodId is not checked, so null is passed through.
        ArgUtil.checkForNull(objectId, "objectId");
        ArgUtil.checkForNull(session, "session");

        // Retrieve the node (this will contain information for direct parent
        // only)
        ResourceNode node = GetNodesHelper.getDirectAssociations(objectId, reportingPeriodId, false, true, session);

        List<ResourceNode> associations = node.getAssociations();

        // There should only be 1 parent; occasionally, there will be none!
        if (associations.isEmpty()) {
            return null;
        }
        // Only the first association is used; any others are ignored.
        ResourceNode parentNode = associations.get(0);
        if (parentNode == null) {
            return null;
        }
        return parentNode.getResource();
    }

    // direct parent & all parents above that, excluding a project at the top
    public static List<Resource> getPrimaryParentHierarchy(ResourceId objectId, LabelId reportingPeriodId,
            boolean includeLocks, OpenpagesSession session) throws MaxSizeLimitExceededException,
            OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, SetNotFoundException,
            CacheException, ContentTypeNotFoundException {
        // The result runs from the top-most parent down to the direct parent, with a top-most
        // project removed. It is empty when the object has no parents.
        ArgUtil.checkForNull(objectId, "objectId");
        ArgUtil.checkForNull(session, "session");

        // Retrieve the node together with its hierarchy of parents
        ResourceNode node = GetNodesHelper.getHierarchy(objectId, reportingPeriodId, false, true, includeLocks, session);

        // Run through the resource node hierarchy and spit out a list of parent
        // objects detected
        List<Resource> parents = new ArrayList<Resource>();
        GetNodesHelper.addObjectFromHierarchy(node, parents);

        // Remove the project if it is at the top of the list
        if (parents.size() != 0) {
            // The helper lists the immediate parent first, so the last entry is the top-most one.
            // Only that entry is tested for the project type. For example, [process, entity,
            // project] becomes [process, entity] and is returned reversed as [entity, process].
            ContentTypeId id = parents.get(parents.size() - 1).getContentTypeId();
            MetaDataService metadataservice = session.getMetaDataService();
            if (metadataservice.getContentTypeNameForId(id).equals(SOXPROJECT)) {
                parents.remove(parents.size() - 1);
            }
        }

        // The list is returned such that the immediate parent is first. Reverse
        // this so that the top-most parent is first
        Collections.reverse(parents);
        return parents;
    }
    
    /**
     * Convenience overload that always passes includeLocks as true.
     */
    public static List<Resource> getPrimaryParentHierarchy(ResourceId objectId, LabelId reportingPeriodId,
            OpenpagesSession session) throws MaxSizeLimitExceededException,
            OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, SetNotFoundException,
            CacheException, ContentTypeNotFoundException {
    	return getPrimaryParentHierarchy(objectId, reportingPeriodId,true, session);
    }
}
