package com.prilaro.sdk.application.repository;

import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.AccessDeniedException;
import com.prilaro.sdk.repository.FindResourceList;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.ObjectTypePagingOptions;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.SetNotFoundException;
import com.prilaro.sdk.search.ContentTypeCriteria;

import java.util.List;

/**
 * A Helper class designed to find objects associated with a
 * given object in the OpenPages hierarchy.
 *
 * This class is intended for internal module use only.
 */
class FindResourcesHelper extends AbstractObjectSW {

    /**
     * Retrieves associated objects relative to the specified object,
     * throughout the whole hierarchy below (topDown) or above (bottomUp) it.
     * <p>
     * If customPropertyTypeIds is not empty, custom properties and large
     * text values are included for the listed property types.
     * <p>
     * If pagingOptions is given, the requested page is returned and the total
     * record count is stored in pagingOptions; otherwise at most 500 objects
     * are returned.
     * @param locatedObjectId   ResourceId of the root object
     * @param locatedObjectType Id of the content type, identifying the content
     *                          type of locatedObjectId
     * @param targetObjectType  Id of the content type which is to be returned
     * @param reportingPeriodId Id of the reportingPeriod used in the view
     * @param isTopDown Boolean
     * @param customPropertyTypeIds List of property type ids which should be returned
     * @param pagingOptions list of object paging options which refers to the paging parameters used in the query (specified by caller)
     * @param session OpenpagesSession
     * @return list of related objects
     *
     * @throws OpenpagesSessionException if the session is not valid
     * @throws OpenpagesServiceException if the service reports an error
     * @throws AccessDeniedException if the server denies access to the resource
     * @throws SetNotFoundException if the Project Default set is not defined
     */
    static List<Resource> getAssociatedObjects(
            ResourceId locatedObjectId,
            ContentTypeId locatedObjectType,
            ContentTypeId targetObjectType,
            LabelId reportingPeriodId,
            boolean isTopDown,
            List<PropertyTypeId> customPropertyTypeIds,
            ObjectTypePagingOptions pagingOptions,
            OpenpagesSession session)
            throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, SetNotFoundException {

        // immediateOnly=false and honorPrimary=false search the full hierarchy and include all
        // associations, not just primary ones.
        HierFindResourceOptions options = getOptions(
                locatedObjectId, locatedObjectType, targetObjectType, reportingPeriodId, isTopDown, false,
                false, customPropertyTypeIds, pagingOptions, session);

        RepositoryService service = session.getRepositoryService();
        List<Resource> objects = service.findResources(options);

        if (pagingOptions != null) {
            // Assumes a FindResourceList when paging is on. This replaces the -1 placeholder that
            // getOptions wrote.
            pagingOptions.setTotalRecordCount(((FindResourceList) objects).getTotalResultCount());
        }

        return objects;
    }

    /**
     * Retrieves associated objects that have a direct association to the specified object.
     * <p>
     * The results of this method are limited to immediate associations
     * (one level), optionally restricted to primary associations only.
     * <p>
     * If customPropertyTypeIds is not empty, custom properties and large
     * text values are included for the listed property types.
     *
     * @param objectId          ResourceId of root object to get associations through.
     * @param includedObjectTypeId  Id of the content type of objectId
     * @param type              Id of the content type which is to be returned
     * @param reportingPeriodId Id of the reportingPeriod used in the view
     * @param isTopDown Boolean
     * @param honorPrimary Boolean if true, only show primary association
     * @param customPropertyTypeIds List of property type ids which should be returned
     * @param pagingOptions list of object paging options which refers to the paging parameters used in the query (specified by caller)
     * @param session OpenpagesSession
     * @return list of related objects
     * @throws OpenpagesSessionException if the session is not valid
     * @throws OpenpagesServiceException if the service reports an error
     * @throws AccessDeniedException if the server denies access
     * @throws SetNotFoundException if the ProjectDefault set is not found on the server
     */
    static List<Resource> getDirectAssociations(
            ResourceId objectId,
            ContentTypeId includedObjectTypeId,
            ContentTypeId type,
            LabelId reportingPeriodId,
            boolean isTopDown,
            boolean honorPrimary,
            List<PropertyTypeId> customPropertyTypeIds,
            ObjectTypePagingOptions pagingOptions,
            OpenpagesSession session)
            throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, SetNotFoundException {

        // immediateOnly=true limits the search to one level. honorPrimary decides whether only
        // primary associations are returned.
        HierFindResourceOptions options = getOptions(
                objectId, includedObjectTypeId, type, reportingPeriodId, isTopDown, true,
                honorPrimary, customPropertyTypeIds, pagingOptions, session);

        RepositoryService service = session.getRepositoryService();
        List<Resource> objects = service.findResources(options);

        if (pagingOptions != null) {
            pagingOptions.setTotalRecordCount(((FindResourceList) objects).getTotalResultCount());
        }

        return objects;
    }

    /**
     * Shared builder for both public finders. It also writes the -1 total-count placeholder into
     * pagingOptions when paging is used.
     */
    private static HierFindResourceOptions getOptions(
            ResourceId objectId,
            ContentTypeId locatedObjectType,
            ContentTypeId targetObjectType,
            LabelId reportingPeriodId,
            boolean isTopDown,
            boolean immediateOnly,
            boolean isPrimary,
            List<PropertyTypeId> properties,
            ObjectTypePagingOptions pagingOptions,
            OpenpagesSession session) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, SetNotFoundException {
        HierFindResourceOptions hierOptions = new HierFindResourceOptions(); // finds both immediate children
        //and entire hierarchy

        boolean includeCustomProperties = properties != null  && properties.size() > 0;
        hierOptions.setScopeResourceId(objectId);
        hierOptions.setLabelId(reportingPeriodId);
        hierOptions.setCheckAclFor(1);
        hierOptions.setReturnType(targetObjectType);
        hierOptions.setIsTopDown(isTopDown);
        hierOptions.setHonorPrimaryAssociation(isPrimary);

        if(immediateOnly) {
            // Without immediateOnly, the level keeps the HierFindResourceOptions default.
            hierOptions.setLevel(1);
        }

        // Other settings
        hierOptions.setIncludeLocks(true);
        // A null or empty property list turns off both custom properties and large-text
        // materialization.
        hierOptions.setIncludeCustomProperties(includeCustomProperties);
        hierOptions.setIsMaterializeLargeText(includeCustomProperties);
        // Passed through even when null or empty.
        hierOptions.setReturnProperties(properties);
        hierOptions.setIncludeVersion(true);

        if (pagingOptions == null) {  // If paging option is not specified cap the results at 500
            // Without paging, results past 500 are not returned and no total count is produced.
            hierOptions.setMaxResults(500);
        } else {
            // -1 marks the count as unknown until the caller stores the real total after the
            // query.
            pagingOptions.setTotalRecordCount(-1);

            // Page size and number are taken as given, with no range checks here.
            hierOptions.setResultsPerPage(pagingOptions.getPageSize());
            hierOptions.setPageNum(pagingOptions.getPageNumber());
            hierOptions.setPagingOn(true);
            hierOptions.setIncludeTotalCount(true);
        }

        // Add criteria for target object types
        ContentTypeCriteria currentCTC = new ContentTypeCriteria(targetObjectType);
        // The target type criterion is always added.
        hierOptions.addCriteria(currentCTC);

        // Add another CTC if the two types are different
        if (locatedObjectType.getId() != targetObjectType.getId()) {
            // Only added when the types differ, so the same type is never added twice. Both type
            // ids must be non-null.
            ContentTypeCriteria rootCTC = new ContentTypeCriteria(locatedObjectType);
            hierOptions.addCriteria(rootCTC);
        }
        return hierOptions;
    }
}
