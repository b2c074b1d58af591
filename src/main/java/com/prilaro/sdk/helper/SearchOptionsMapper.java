package com.prilaro.sdk.helper;

public class SearchOptionsMapper {
    private SearchOptionsMapper(){}

    /**
     * The lock flag is named displayLocks internally and showLocks in the SDK. It is set after
     * construction because the constructor takes only limits, sort and field list. The sort
     * attribute is renamed as SimpleConditionMapper renames a condition's attribute.
     */
    public static com.prilaro.sdk.search.SearchOptions getSDKObject(com.prilaro.aurora.common.search.SearchOptions internalObject){
    	com.prilaro.sdk.search.SearchOptions option= 
    	    new com.prilaro.sdk.search.SearchOptions(internalObject.getMaxResults(), internalObject.getResultsPerPage(), 
                (String) SimpleConditionMapper.getSDKMapping(internalObject.getSortBy()), internalObject.getFieldList());
        option.setShowLocks(internalObject.getDisplayLocks());
		return option;
    }

    public static com.prilaro.aurora.common.search.SearchOptions getInternalObject(com.prilaro.sdk.search.SearchOptions sdkObject){
    	com.prilaro.aurora.common.search.SearchOptions option= 
    	    new com.prilaro.aurora.common.search.SearchOptions(sdkObject.getMaxResults(), sdkObject.getResultsPerPage(), 
    	        (String) SimpleConditionMapper.getInternalMapping(sdkObject.getSortBy()), sdkObject.getFieldList());
    	option.setDisplayLocks(sdkObject.getShowLocks());
		return option;
    }
}
