/*
 * Translates search flags between the SDK and the internal search layer. A static initializer
 * pairs the AND_OR_FLAG and ASC_DSC_FLAG string arrays of the two SearchConstants classes by index
 * into two lookup maps, one per direction, which the string methods read. The int methods are
 * switch statements that hand every value back unchanged, and getAndOrStringConstant turns 1 or 2
 * into a word.
 */
package com.prilaro.sdk.helper;

import com.prilaro.sdk.search.SearchConstants;

import java.util.HashMap;

public class SearchConstantsMapper {
	/**
	 * Keyed by internal flag string and valued by SDK string; and/or and asc/dsc entries share
	 * this one map, so a string present in both arrays keeps the asc/dsc pairing written last.
	 */
	private static HashMap sdkSearchStrings = new HashMap();
	private static HashMap internalSearchStrings = new HashMap();
    static {
    	int i, j, m, n;
        i = j = 0;
        m = SearchConstants.AND_OR_FLAG.length;
        n = com.prilaro.aurora.common.search.SearchConstants.AND_OR_FLAG.length;
        // Walks both arrays in step and stops at the shorter one, so with lengths 3 and 2 only
        // indexes 0 and 1 are paired and the third string gets no entry.
        for( ; i < m && j < n; i++, j++) {
        	sdkSearchStrings.put(com.prilaro.aurora.common.search.SearchConstants.AND_OR_FLAG[j], SearchConstants.AND_OR_FLAG[i]);
        	internalSearchStrings.put(SearchConstants.AND_OR_FLAG[i], com.prilaro.aurora.common.search.SearchConstants.AND_OR_FLAG[j]);
        }
        i = j = 0;
        m = SearchConstants.ASC_DSC_FLAG.length;
        n = com.prilaro.aurora.common.search.SearchConstants.ASC_DSC_FLAG.length;
        for( ; i < m && j < n; i++, j++) {
        	sdkSearchStrings.put(com.prilaro.aurora.common.search.SearchConstants.ASC_DSC_FLAG[j], SearchConstants.ASC_DSC_FLAG[i]);
        	internalSearchStrings.put(SearchConstants.ASC_DSC_FLAG[i], com.prilaro.aurora.common.search.SearchConstants.ASC_DSC_FLAG[j]);
        }
    }
    private SearchConstantsMapper(){}

    public static int getSDKAndOrSearchConstant(int auroraConstant){
    	int ret = -1;
    	// Cases 1 and 2 return themselves and the default returns its input, so for example 5
    	// comes back as 5.
    	switch (auroraConstant) {
    		case 1:
    	    	ret = 1;
    	    	break;
    		case 2:
    	    	ret = 2;
    	    	break;
    	    default:
    	    	ret = auroraConstant;
    	}
        return ret;
    }
        
    public static int getSDKAscDscSearchConstant(int auroraConstant){
    	int ret = -1;
    	switch (auroraConstant) {
    		case 1:
    	    	ret = 1;
    	    	break;
    		case 2:
    	    	ret = 2;
    	    	break;
    	    default:
    	    	ret = auroraConstant;
    	}
        return ret;
    }
    
    public static String getSDKAndOrSearchConstant(String auroraString) {
    	String sdkSearchString = (String)sdkSearchStrings.get(auroraString);
    	// A string with no pairing, including null, yields an empty string rather than null.
    	if (null == sdkSearchString) {
    		sdkSearchString = "";
    	}
    	return sdkSearchString;
    }
        
    public static int getInternalAndOrSearchConstant(int sdkConstant){
    	int ret = -1;
    	switch (sdkConstant) {
    		case 1:
    	    	ret = 1;
    	    	break;
    		case 2:
    	    	ret = 2;
    	    	break;
    	    default:
    	    	ret = sdkConstant;
    	}
        return ret;
    }

    public static int getInternalAscDscSearchConstant(int sdkConstant){
        int ret = -1;
        switch (sdkConstant) {
            case 1:
                ret = 1;
                break;
            case 2:
                ret = 2;
                break;
            default:
                ret = sdkConstant;
        }
        return ret;
    }
    
    public static String getInternalAndOrSearchConstant(String sdkString) {
    	String internalSearchString = (String)internalSearchStrings.get(sdkString);
    	if (null == internalSearchString) {
    		internalSearchString = "";
    	}
    	return internalSearchString;
    }
    
    /**
     * Gets the string equivalent for the int constants.
     * 
     * @param sdkConstant
     * @return
     */
    public static String getAndOrStringConstant(int sdkConstant) {
    	String ret = null;
    	// Only 1 and 2 have words; any other value leaves ret null, which is what the caller gets.
    	switch (sdkConstant) {
    		case 1:
    			ret = "and";
    			break;
    		case 2:
    			ret = "or";
    			break;
    	}
    	return ret;
    }
}
