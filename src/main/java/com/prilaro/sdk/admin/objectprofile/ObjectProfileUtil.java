/*
 * Finds object profiles that display a given long string property as a rich text or text area
 * field, and applies filters (query definitions) across a profile's view tree. Both routines read
 * profiles and views through the session's AdminService, and the filter routine also uses its
 * SearchService. setFiltersOnViewHierarchy starts at the root view's children and recurses
 * depth-first through associateFiltersToViewHierarchy. For each view, getViewFilters reads the
 * filters already attached, and the view's name picks the new filter from the caller's map. Each
 * profile, view and display type costs one service call, so cost grows with the size of the model.
 */
package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.DisplayType;
import com.prilaro.sdk.admin.InvalidProfileFieldOperationException;
import com.prilaro.sdk.admin.ProfileNotFoundException;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.search.QueryDefinitionListOptions;
import com.prilaro.sdk.search.SearchService;
import com.prilaro.sdk.search.definition.QueryDefinition;
import com.prilaro.sdk.search.definition.QueryDefinitionNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObjectProfileUtil
{

    private static final String COPYRIGHT = "\ufffd Copyright Example Vendor Co. 2007, 2009.";

    /**
     * returns the Object profile IDs in which the given long string property
     * is displayed as a rich text or text area field.
     *
     * @param pType property type definition
     * @param session OP session
     * @return List of Profile IDs
     */
    public static List<ObjectProfileId> getInvalidProfilesForLongStringFieldUpdate(
            final PropertyType pType,
            final OpenpagesSession session)
            throws OpenpagesSessionException, OpenpagesServiceException
    {
        // Returned as is when the property does not pass the check below, so callers get an empty
        // list rather than null.
        final List<ObjectProfileId> profileIds = new ArrayList<ObjectProfileId>();

        // only string properties with length qualifier 2 are checked
        if ((pType.getDataType() == 11) &&
                (pType.getLengthQualifier() == 2))
        {
            final AdminService adminSvc = session.getAdminService();

            final List<ObjectProfile> profiles = adminSvc.getObjectProfiles();
            for (ObjectProfile profile : profiles)
            {
                final List<ProfileObjectType> pObjTypes = profile.getObjectTypes();
                for (ProfileObjectType pObjType : pObjTypes)
                {
                    // the field of this object type for the property type, if any
                    PropertyTypeField field = null;

                    final List<PropertyTypeField> fields = pObjType.getFields();
                    // Only the first field bound to the property type is used for each object
                    // type; the break below stops the scan.
                    for (PropertyTypeField propertyTypeField : fields)
                    {
                        if (propertyTypeField.getPropertyTypeId().equals(pType.getPropertyTypeId()))
                        {
                            field = propertyTypeField;
                            break;
                        }
                    }
                    if (field != null)
                    {
                        // The field only carries a display type ID, so the service is asked for
                        // the full display type to learn its name, which is compared exactly and
                        // case-sensitively.
                        final DisplayType dType = adminSvc.getDisplayType(field
                                .getDisplayType().getDisplayTypeId());
                        if (dType.getName().equals("Rich Text") ||
                                dType.getName().equals("Text Area"))
                        {
                            profileIds.add(profile.getObjectProfileId());
                            // Leaves the object-type loop, so a profile is added at most once even
                            // when several of its object types show the property this way.
                            break;
                        }
                    }
                }

            }
            return profileIds;
        }
        return profileIds;
    }

    /**
     * The root view's own filter is never changed; only its descendants are processed.
     */
    public static void setFiltersOnViewHierarchy(
            final ObjectProfileId profileId,
            final IProfileView rootView,
            final Map<String, QueryDefinitionId> viewFilterMap,
            final OpenpagesSession session)
            throws OpenpagesServiceException, OpenpagesSessionException, ProfileNotFoundException,
            QueryDefinitionNotFoundException, InvalidProfileFieldOperationException
    {
        // get the child views of this root view
        final List<ProfileViewId> childViewIds = rootView
                .getChildViewIds();

        // set filters on the each view in the hierarchy of the input view
        ObjectProfileUtil.associateFiltersToViewHierarchy(profileId, childViewIds,
                viewFilterMap, session);
    }

    /**
     * Services are fetched again at each recursion level, so each call needs only the session.
     */
    private static void associateFiltersToViewHierarchy(
            final ObjectProfileId profileId,
            final List<ProfileViewId> viewIds,
            final Map<String, QueryDefinitionId> viewFilterMap,
            final OpenpagesSession session)
            throws OpenpagesServiceException, OpenpagesSessionException, ProfileNotFoundException,
            QueryDefinitionNotFoundException, InvalidProfileFieldOperationException
    {
        final AdminService adminService = session.getAdminService();
        final SearchService searchService = session.getSearchService();
        for (ProfileViewId viewId : viewIds)
        {
            // Every child view ID must resolve to a FieldView, otherwise this cast throws
            // ClassCastException.
            final FieldView childView = (FieldView) adminService.getObjectProfileView(profileId, viewId);

            // check whether the view corresponds to the one in the Map

            final String childViewName = childView.getName();
            // Null when the view's name has no entry in the map.
            final QueryDefinitionId queryDefId = viewFilterMap
                    .get(childViewName);

            final List<QueryDefinition> existingFilters = ObjectProfileUtil.getViewFilters(
                    viewId, session);

            // boolean value indicating whether top level filter should be added
            boolean addTopLevelFilter = true;
            if ((existingFilters != null) && (!existingFilters.isEmpty()))
            {
                // Only the first attached filter is compared or removed; any others stay attached.
                final QueryDefinition existingFilter = existingFilters.get(0);
                // add it only if different
                final QueryDefinitionId queryDefinitionId = existingFilter
                        .getQueryDefinitionId();
                // Example: attached Q1 and mapped Q2 removes Q1 and adds Q2; attached Q1 and
                // mapped Q1 changes nothing; attached Q1 with the view missing from the map
                // removes Q1 and adds nothing.
                if (!queryDefinitionId.equals(queryDefId))
                {
                    // disassociate this filter
                    searchService
                            .disassociateQueryDefinitionFromProfileView(queryDefinitionId, viewId);
                }
                else
                {
                    addTopLevelFilter = false;
                }
            }

            // Runs when no filter was attached or the old one was just removed, and only if the
            // map gives one.
            if ((addTopLevelFilter) && (queryDefId != null))
            {
                // associate the filter
                searchService.associateQueryDefinitionToProfileView(queryDefId,
                        viewId);
            }

            // process child views recursively
            final List<ProfileViewId> subChildViewIds = childView.getChildViewIds();
            // Recursion ends at views with no children, and its depth equals the depth of the view
            // tree.
            ObjectProfileUtil.associateFiltersToViewHierarchy(profileId, subChildViewIds,
                    viewFilterMap, session);
        }

    }

    private static List<QueryDefinition> getViewFilters(
            final ProfileViewId profileViewId,
            final OpenpagesSession session)
            throws OpenpagesServiceException, OpenpagesSessionException
    {

        final SearchService searchService = session.getSearchService();
        final QueryDefinitionListOptions options = new QueryDefinitionListOptions();
        // query definitions of type 4 attached to the profile view
        options.setType(4);
        // Restricts the listing to query definitions attached to this one view.
        options.setProfileViewId(profileViewId);
        // The result is passed through unchanged; the caller handles a null or empty list.
        return searchService.getQueryDefinitions(options);
    }
}
