/*
 * Converts a search criteria object from the internal search layer into the SDK form and back.
 * Each direction builds a fresh target and copies scalar settings straight across. It translates
 * the scope folder, search id and label id through ObjectIdMapper, hands the options to
 * SearchOptionsMapper and each condition to the mapper for its concrete type: simple, range or
 * multi-value. The two methods follow the same steps in the same order.
 */
package com.prilaro.sdk.helper;

import com.prilaro.aurora.common.search.Condition;

import java.util.ArrayList;

/**
 * Utility class that is used to map between objects in sdk & value objects in server.
 * Provides 2 supported mapper methods and nothing else. Responsible for mapping internal objects to sdk objects
 * as well as sdk objects to vo objects
 * 
 */
public class SearchCriteriaMapper {
    private SearchCriteriaMapper(){}

    /**
     * Mapper method that maps server object to sdk domain object
     * 
     * @param internalObject        server VO object
     * @return                        a com.prilaro.sdk.search.SearchCriteria object.
     */
    public static com.prilaro.sdk.search.SearchCriteria getSDKObject(com.prilaro.aurora.common.search.SearchCriteria internalObject){
        com.prilaro.sdk.search.SearchCriteria sc = new com.prilaro.sdk.search.SearchCriteria();
        // The order-by attribute and its ascending/descending flag are set together, and the flag,
        // like the and/or flag below, is passed as is without going through SearchConstantsMapper.
        sc.setOrderBy(internalObject.getOrderBy(),internalObject.getAscDscFlag());
        sc.setAndOrFlag(internalObject.getAndOrFlag());
        sc.setSearchScopeDir(com.prilaro.sdk.helper.ObjectIdMapper.getSDKResourceId(internalObject.getSearchScopeDir()));
        sc.setSearchSubFolders(internalObject.getSearchSubFolders());
        sc.setCheckAcls(internalObject.getCheckAcls());
        com.prilaro.aurora.common.search.SearchOptions searchOptions = internalObject.getSearchOptions();
        // With no options the SDK object keeps whatever its no-argument constructor set, since the
        // setter is skipped rather than given null.
        if (searchOptions != null) {
            sc.setSearchOptions(SearchOptionsMapper.getSDKObject(searchOptions));
        }
        sc.setRequestedPageNumber(internalObject.getRequestedPageNumber());
        // The search id and, at the end, the label id each go through their own ObjectIdMapper
        // conversion rather than being copied, as the scope folder does.
        sc.setSearchId(com.prilaro.sdk.helper.ObjectIdMapper.getSDKSearchId(internalObject.getSearchId()));
        // A fresh list is always set on the result, so a null condition list comes out as an empty
        // one.
        ArrayList conditions = new ArrayList();
        Condition condn;
        ArrayList condns = internalObject.getConditions();
        if (condns != null) {
            for(int i = 0, n = condns.size(); i < n; i++) {
                condn = (Condition)condns.get(i);
                // Dispatch is by runtime type, and a condition that is none of the three types is
                // left out without error, so four input conditions where one is of another type
                // map to three.
                if (condn instanceof com.prilaro.aurora.common.search.SimpleCondition) {
                    conditions.add(SimpleConditionMapper.getSDKObject((com.prilaro.aurora.common.search.SimpleCondition)condn));
                } else if (condn instanceof com.prilaro.aurora.common.search.RangeCondition) {
                    conditions.add(RangeConditionMapper.getSDKObject((com.prilaro.aurora.common.search.RangeCondition)condn));
                } else if (condn instanceof com.prilaro.aurora.common.search.MultiValueCondition) {
                    conditions.add(MultiValueConditionMapper.getSDKObject((com.prilaro.aurora.common.search.MultiValueCondition)condn));
                }
            }
        }
        sc.setConditions(conditions);
        sc.setLabelId(com.prilaro.sdk.helper.ObjectIdMapper.getSDKLabelId(internalObject.getLabelId()));
        return sc;
    }

    /**
     * Mapper method that maps sdk domain object to a server object
     * 
     * @param sdkObject a com.prilaro.sdk.search.SearchCriteria object
     * @return        a server VO object.
     */
    public static com.prilaro.aurora.common.search.SearchCriteria getInternalObject(com.prilaro.sdk.search.SearchCriteria sdkObject){
        com.prilaro.aurora.common.search.SearchCriteria sc = new com.prilaro.aurora.common.search.SearchCriteria();
        sc.setOrderBy(sdkObject.getOrderBy(), sdkObject.getAscDscFlag());
        sc.setAndOrFlag(sdkObject.getAndOrFlag());
        sc.setSearchScopeDir(com.prilaro.sdk.helper.ObjectIdMapper.getVOResourceId(sdkObject.getSearchScopeDir()));
        sc.setSearchSubFolders(sdkObject.getSearchSubFolders());
        sc.setCheckAcls(sdkObject.getCheckAcls());
        com.prilaro.sdk.search.SearchOptions searchOptions = sdkObject.getSearchOptions();
        // This has the same null guard as the other direction: options are mapped only when
        // present.
        if (searchOptions != null) {
        	sc.setSearchOptions(com.prilaro.sdk.helper.SearchOptionsMapper.getInternalObject(searchOptions));
        }
        sc.setRequestedPageNumber(sdkObject.getRequestedPageNumber());
        sc.setSearchId(com.prilaro.sdk.helper.ObjectIdMapper.getInternalSearchId(sdkObject.getSearchId()));
        ArrayList conditions = new ArrayList();
        com.prilaro.sdk.search.Condition condn;
        ArrayList condns = sdkObject.getConditions();
        if (condns != null) {
            for(int i = 0, n = condns.size(); i < n; i++) {
                condn = (com.prilaro.sdk.search.Condition)condns.get(i);
                // This is the same three-way dispatch on the SDK condition types; other types are
                // dropped, and the kept conditions stay in their input order.
                if (condn instanceof com.prilaro.sdk.search.SimpleCondition) {
                    conditions.add(SimpleConditionMapper.getInternalObject((com.prilaro.sdk.search.SimpleCondition)condn));
                } else if (condn instanceof com.prilaro.sdk.search.RangeCondition) {
                    conditions.add(RangeConditionMapper.getInternalObject((com.prilaro.sdk.search.RangeCondition)condn));
                } else if (condn instanceof com.prilaro.sdk.search.MultiValueCondition) {
                    conditions.add(MultiValueConditionMapper.getInternalObject((com.prilaro.sdk.search.MultiValueCondition)condn));
                }
            }
        }
        sc.setConditions(conditions);
        sc.setLabelId(com.prilaro.sdk.helper.ObjectIdMapper.getVOLabelId(sdkObject.getLabelId()));
        return sc;
    }
}
