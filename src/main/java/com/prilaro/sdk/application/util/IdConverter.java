package com.prilaro.sdk.application.util;

import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.util.StringUtil;

public class IdConverter 
{
    
    // ***************************************************************************************************/
    // Constants
    // ***************************************************************************************************/
	private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2011.";

    
    // ***************************************************************************************************/
    // Public/Protected Methods
    // ***************************************************************************************************/
	/**
	 * @param objectId the id to convert, may be null
	 * @return the numeric id as text, or an empty string for null
	 */
	public static String toString(ObjectId objectId) {
		// For example, an id of 1234 gives "1234", and null gives "".
		return objectId == null? "" : String.valueOf(objectId.getId());
	}
	
	/**
	 * @param stringId the numeric id as text
	 * @return the resource id, or null if the text is not set
	 */
	public static ResourceId toResourceId(final String stringId){
		ResourceId objectId = null;
		if (StringUtil.isGood(stringId)){
			// Throws NumberFormatException for text that is not a whole number in long range, such
			// as "12a", " 12" or "9223372036854775808".
			long longId = Long.parseLong(stringId);
			objectId = new ResourceId(longId);
		}
		return objectId;
	}
}
