/*
 * Converts advanced search criteria between the internal search form and the client SDK form, in
 * both directions, keeping no state. Each method builds a new target object and copies the flags,
 * page number and sort settings directly. It converts each id through its own ObjectIdMapper
 * function and the search options through SearchOptionsMapper. It then rebuilds the condition and
 * property condition lists by sending each element to the simple, range or multi-value condition
 * mapper, chosen by its class. The two methods mirror each other field for field, so a field
 * handled in one should get the matching converter pair in the other.
 */
package com.prilaro.sdk.helper;

import com.prilaro.sdk.search.AdvancedSearchCriteria;

import java.util.ArrayList;

/**
 * Provides mapping between internal and client objects
 *
 * @hidden
 */
public class AdvancedSearchCriteriaMapper {

    /**
     * Static mapping methods only; instances are not created.
     */
    private AdvancedSearchCriteriaMapper() {
    }

    /**
     * Returns the client API representation of the supplied internal object
     * @param internalObject the internal representation
     * @return the client API representation
     */
    public static AdvancedSearchCriteria getSDKObject(final com.prilaro.aurora.common.search.AdvancedSearchCriteria internalObject) {

        // The argument must be non-null, because the getter calls below dereference it straight
        // away.
        AdvancedSearchCriteria sc = new AdvancedSearchCriteria();

        // The sort field and the ascending/descending flag are set in one call, so they always
        // travel together.
        sc.setOrderBy(internalObject.getOrderBy(), internalObject.getAscDscFlag());
        sc.setAndOrFlag(internalObject.getAndOrFlag());
        // Each kind of id has its own converter: resource, search, advanced search and label ids
        // each go through a separate ObjectIdMapper method, paired with the get...Internal or
        // getVO... method used in getInternalObject.
        sc.setSearchScopeDir(ObjectIdMapper.getSDKResourceId(internalObject.getSearchScopeDir()));
        sc.setSearchSubFolders(internalObject.getSearchSubFolders());
        // Search options are converted by SearchOptionsMapper rather than copied, so the SDK
        // criteria gets the SDK options type.
        sc.setSearchOptions(SearchOptionsMapper.getSDKObject(internalObject.getSearchOptions()));
        sc.setRequestedPageNumber(internalObject.getRequestedPageNumber());
        sc.setSearchId(ObjectIdMapper.getSDKSearchId(internalObject.getSearchId()));
        sc.setSearchOldVersions(internalObject.getSearchOldVersions());
        sc.setAdvSearchId(ObjectIdMapper.getSDKAdvSearchId(internalObject.getAdvSearchId()));
        sc.setAllOrAny(internalObject.getAllOrAny());
        // A null list from the source becomes an empty list, never null.
        ArrayList conditions = new ArrayList();
        ArrayList condns = internalObject.getConditions();
        if (condns != null) {
            // The size is read once before the loop; the loop does not add to or remove from the
            // list.
            int n = condns.size();
            for (int i = 0; i < n; i++) {
              // Only simple, range and multi-value conditions are mapped; any other Condition
              // subtype is dropped without error. Order is kept.
              com.prilaro.aurora.common.search.Condition condn = (com.prilaro.aurora.common.search.Condition)condns.get(i);
            	// Order of these instanceof tests matters if one condition class extends another:
            	// the first match decides the mapper.
            	if (condn instanceof com.prilaro.aurora.common.search.SimpleCondition) {
            		// Each mapper returns a converted object, which is added to the new list in
            		// the source's order.
            		conditions.add(SimpleConditionMapper.getSDKObject((com.prilaro.aurora.common.search.SimpleCondition )condn));
            	} else if (condn instanceof com.prilaro.aurora.common.search.RangeCondition) {
            		conditions.add(RangeConditionMapper.getSDKObject((com.prilaro.aurora.common.search.RangeCondition )condn));
            	} else if (condn instanceof com.prilaro.aurora.common.search.MultiValueCondition) {
            		// MultiValueConditionMapper renames the attribute, so an internal
            		// "assetTypeId" condition arrives here with the SDK content type id name, and
            		// its values are mapped one by one.
            		conditions.add(MultiValueConditionMapper.getSDKObject((com.prilaro.aurora.common.search.MultiValueCondition )condn));
            	}
            }
        }
        // The criteria receives the list built here, not the source's list object.
        sc.setConditions(conditions);

        // Property conditions follow the same rules as conditions: same three types, same order,
        // null becomes empty.
        ArrayList propertyConditions = new ArrayList();
        ArrayList propertyCondns = internalObject.getPropertyConditions();
        if (propertyCondns != null) {
            int n = propertyCondns.size();
            for (int i = 0; i < n; i++) {
              // Elements must be internal Condition objects; anything else makes this cast throw
              // ClassCastException.
              com.prilaro.aurora.common.search.Condition condn = (com.prilaro.aurora.common.search.Condition)propertyCondns.get(i);
            	if (condn instanceof com.prilaro.aurora.common.search.SimpleCondition) {
            		propertyConditions.add(SimpleConditionMapper.getSDKObject((com.prilaro.aurora.common.search.SimpleCondition )condn));
            	} else if (condn instanceof com.prilaro.aurora.common.search.RangeCondition) {
            		propertyConditions.add(RangeConditionMapper.getSDKObject((com.prilaro.aurora.common.search.RangeCondition )condn));
            	} else if (condn instanceof com.prilaro.aurora.common.search.MultiValueCondition) {
            		propertyConditions.add(MultiValueConditionMapper.getSDKObject((com.prilaro.aurora.common.search.MultiValueCondition )condn));
            	}
            }
        }
        // Property conditions are kept in a separate list from conditions, and the two are never
        // merged.
        sc.setPropertyConditions(propertyConditions);
        sc.setLabelId(ObjectIdMapper.getSDKLabelId(internalObject.getLabelId()));
        return sc;
    }

    /**
     * Returns the internal representation of the supplied client object
     * @param sdkObject the client API representation
     * @return the internal representation
     */
    public static com.prilaro.aurora.common.search.AdvancedSearchCriteria getInternalObject(final AdvancedSearchCriteria sdkObject) {
        // Builds the internal criteria with the same steps as getSDKObject, in the opposite
        // direction; sdkObject must be non-null.
        com.prilaro.aurora.common.search.AdvancedSearchCriteria sc = new com.prilaro.aurora.common.search.AdvancedSearchCriteria();
        sc.setOrderBy(sdkObject.getOrderBy(), sdkObject.getAscDscFlag());
        sc.setAndOrFlag(sdkObject.getAndOrFlag());
        // Resource ids go the other way through getVOResourceId, the counterpart of
        // getSDKResourceId.
        sc.setSearchScopeDir(ObjectIdMapper.getVOResourceId(sdkObject.getSearchScopeDir()));
        sc.setSearchSubFolders(sdkObject.getSearchSubFolders());
        // SearchOptionsMapper.getInternalObject is the reverse of the options conversion in
        // getSDKObject.
        sc.setSearchOptions(SearchOptionsMapper.getInternalObject(sdkObject.getSearchOptions()));
        sc.setRequestedPageNumber(sdkObject.getRequestedPageNumber());
        sc.setSearchId(ObjectIdMapper.getInternalSearchId(sdkObject.getSearchId()));
        sc.setSearchOldVersions(sdkObject.getSearchOldVersions());
        sc.setAdvSearchId(ObjectIdMapper.getInternalAdvSearchId(sdkObject.getAdvSearchId()));
        sc.setAllOrAny(sdkObject.getAllOrAny());
        // A null list becomes an empty list; unmapped condition types are dropped.
        ArrayList conditions = new ArrayList();
        ArrayList condns = sdkObject.getConditions();
        if (condns != null) {
            int n = condns.size();
            for (int i = 0; i < n; i++) {
              com.prilaro.sdk.search.Condition condn = (com.prilaro.sdk.search.Condition)condns.get(i);
            	if (condn instanceof com.prilaro.sdk.search.SimpleCondition) {
            		conditions.add(SimpleConditionMapper.getInternalObject((com.prilaro.sdk.search.SimpleCondition )condn));
            	} else if (condn instanceof com.prilaro.sdk.search.RangeCondition) {
            		conditions.add(RangeConditionMapper.getInternalObject((com.prilaro.sdk.search.RangeCondition )condn));
            	} else if (condn instanceof com.prilaro.sdk.search.MultiValueCondition) {
            		// On the way in, the multi-value mapper turns the client names "contentTypeId"
            		// and "fileTypeId" into internal names and a PropertyTypeId into a
            		// PropertyDefId. Other attributes pass through unchanged.
            		conditions.add(MultiValueConditionMapper.getInternalObject((com.prilaro.sdk.search.MultiValueCondition )condn));
            	}
            }
        }
        // As in getSDKObject, a new list is set here, so the internal criteria never shares the
        // caller's condition list.
        sc.setConditions(conditions);

        ArrayList propertyConditions = new ArrayList();
        ArrayList propertyCondns = sdkObject.getPropertyConditions();
        if (propertyCondns != null) {
            int n = propertyCondns.size();
            for (int i = 0; i < n; i++) {
              // The casts need com.prilaro.sdk.search.Condition elements; anything else throws
              // ClassCastException.
              com.prilaro.sdk.search.Condition condn = (com.prilaro.sdk.search.Condition)propertyCondns.get(i);
            	if (condn instanceof com.prilaro.sdk.search.SimpleCondition) {
            		propertyConditions.add(SimpleConditionMapper.getInternalObject((com.prilaro.sdk.search.SimpleCondition )condn));
            	} else if (condn instanceof com.prilaro.sdk.search.RangeCondition) {
            		propertyConditions.add(RangeConditionMapper.getInternalObject((com.prilaro.sdk.search.RangeCondition )condn));
            	} else if (condn instanceof com.prilaro.sdk.search.MultiValueCondition) {
            		propertyConditions.add(MultiValueConditionMapper.getInternalObject((com.prilaro.sdk.search.MultiValueCondition )condn));
            	}
            }
        }
        // Property conditions are set after conditions, mirroring the order used in getSDKObject.
        sc.setPropertyConditions(propertyConditions);
        // The label id is converted with getVOLabelId, the counterpart of getSDKLabelId.
        sc.setLabelId(ObjectIdMapper.getVOLabelId(sdkObject.getLabelId()));
        return sc;
    }
}
