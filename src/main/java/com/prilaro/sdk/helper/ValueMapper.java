/*
 * Converts a search Value between the internal layer and the SDK by reading its type code and
 * rebuilding it with the matching typed constructor. Both directions use the same codes, but they
 * test string types against different sets: PropertyTypeConstants.STRING_TYPES going to the SDK
 * and OpenpagesConstants.STRING_TYPES going inward.
 */
package com.prilaro.sdk.helper;

import com.prilaro.sdk.common.OpenpagesConstants;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.search.Value;

/**
 * 
 * Mapper class that maps value objects to sdk objects & vice-versa
 * 
 */
public class ValueMapper {
    /**
     * Maps a server value to an sdk value.
     * 
     * @param value
     */
    public static com.prilaro.sdk.search.Value getSDKObject(com.prilaro.aurora.common.search.Value value) {
        int type = value.getType();
        com.prilaro.sdk.search.Value val = null;
        // Codes 1, 2, 4 and 6 copy the int, float, date or boolean reading directly; code 8 alone
        // passes its id value through ObjectIdMapper.
        switch (type) {
	        case 1: 
	            val = new Value(value.getIntValue());
	            break;
	        case 2:
	            val = new Value(value.getFloatValue());
	            break;
	        case 4:
	            val = new Value(value.getDateValue());
	            break;
	        case 6:
	            val = new Value(value.getBooleanValue());
	            break;
	        case 8:
	            val = new Value(ObjectIdMapper.getSDKResourceId(value.getIdValue()));
	            break;
	        default:
	        	// Any other code becomes a string value when the string-type set contains it,
	        	// otherwise an empty Value from the no-argument constructor, and its content is
	        	// not carried over.
	        	if (PropertyTypeConstants.STRING_TYPES.contains(type)) {
	        		val = new Value(value.getStringValue());
	        	} else {
	        		val = new Value();
	        	}
        }
        return val;
    }

    /**
     * Maps an sdk value to a server value.
     * 
     * @param value
     */
    public static com.prilaro.aurora.common.search.Value getInternalObject(com.prilaro.sdk.search.Value value) {
        int type = value.getType();
        com.prilaro.aurora.common.search.Value val = null;
        switch (type) {
	        case 1: 
	            val = new com.prilaro.aurora.common.search.Value(value.getIntValue());
	            break;
	        case 2:
	            val = new com.prilaro.aurora.common.search.Value(value.getFloatValue());
	            break;
	        case 4:
	            val = new com.prilaro.aurora.common.search.Value(value.getDateValue());
	            break;
	        case 6:
	            val = new com.prilaro.aurora.common.search.Value(value.getBooleanValue());
	            break;
	        case 8:
	            val = new com.prilaro.aurora.common.search.Value(ObjectIdMapper.getVOResourceId(value.getIdValue()));
	            break;
	        default:
	        	// This checks OpenpagesConstants, not the set used in getSDKObject, so a code
	        	// found in only one set is kept as a string in one direction and emptied in the
	        	// other.
	        	if (OpenpagesConstants.STRING_TYPES.contains(type)) {
	        		val = new com.prilaro.aurora.common.search.Value(value.getStringValue());
	        	} else {
                    val = new com.prilaro.aurora.common.search.Value();
                }
        }
        return val;
    }
}
