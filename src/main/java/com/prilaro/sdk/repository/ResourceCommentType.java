/*
 * Maps each comment kind to a fixed numeric code and back again. A static map built once when the
 * class loads lets getCommentType find the constant for a code. getCommentTypebyId turns a
 * ResourceCommentTypeId into a string, parses it and reuses that same lookup.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.objectid.ResourceCommentTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerated type representing a resourceCommentType.
 *
 */
public enum ResourceCommentType {
    
   QUESTION_RESPONSE_COMMENT ( 1L),
   QUESTION_RESPONSE_REJECT_COMMENT (2L),
   QUESTION_RESPONSE_ACCEPT_COMMENT (3L),
   QUESTION_RESPONSE_COPIED_FROM_COMMENT (4L);

   static Map<Long, ResourceCommentType> VALUE_TO_DATA = null;
   static {
      VALUE_TO_DATA = new HashMap<Long, ResourceCommentType> ();
      for (ResourceCommentType cType : values()) {
         VALUE_TO_DATA.put(cType.numVal, cType);
      }
   }

    private long numVal;
    
    private ResourceCommentType(long val) {
        numVal = val;
    }
    
    public long getNumVal() {
        return numVal;
    }
    
    public ResourceCommentTypeId getId() {
        return new ResourceCommentTypeId(numVal);
    }
    
    /**
     * Returns ResourceCommentType for a numeric value.
     *
     * @return  ResourceCommentType 
     *              Null if code passed is invalid.
     */
    public static ResourceCommentType getCommentType(long val) {
        // The long is boxed to Long for the lookup, and a code with no constant, such as 5,
        // returns null.
        return VALUE_TO_DATA.get(val);
    }
    
    /**
     * Return enum using resourceCommentTypeId.
     * @param resourceCommentTypeId
     * @return ResourceCommentType
     */
    public static ResourceCommentType getCommentTypebyId(ResourceCommentTypeId resourceCommentTypeId) {
        String commentTypeString = TypeConverter.idToStr(resourceCommentTypeId);
        // Integer.parseInt throws NumberFormatException if the string is not a whole number. A
        // string of "3" gives 3, which maps to QUESTION_RESPONSE_ACCEPT_COMMENT.
        return ResourceCommentType.getCommentType(Integer.parseInt(commentTypeString));
    }

}
