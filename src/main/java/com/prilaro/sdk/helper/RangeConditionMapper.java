package com.prilaro.sdk.helper;

import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.search.RangeCondition;

/**
 * Static utility; the private constructor blocks instances.
 */
public class RangeConditionMapper {
    private RangeConditionMapper(){}

    /**
     * Mapper method that maps server object to sdk object
     * 
     * @param internalObject A VO object
     * @return A com.prilaro.sdk.search.RangeCondition object.
     */
    public static RangeCondition getSDKObject(com.prilaro.aurora.common.search.RangeCondition internalObject){
        // Only the attribute is translated. The low and high values go through ValueMapper.
        // internalObject must not be null.
        return new RangeCondition(getSDKMapping(internalObject.getAttribute()),
        		ValueMapper.getSDKObject(internalObject.getLowValue()),
        		ValueMapper.getSDKObject(internalObject.getHighValue()));
    }

    /**
     * Mapper method that maps sdk object to a server object
     * 
     * @param sdkObject A com.prilaro.sdk.search.RangeCondition object
     * @return a server VO object.
     */
    public static com.prilaro.aurora.common.search.RangeCondition getInternalObject(RangeCondition sdkObject){
        return new com.prilaro.aurora.common.search.RangeCondition(getInternalMapping(sdkObject.getAttribute()),
                ValueMapper.getInternalObject(sdkObject.getLowValue()), 
                ValueMapper.getInternalObject(sdkObject.getHighValue()));
    }
    
    /**
     * returns vo equivalent of sdk attribute.
     */
    static Object getInternalMapping(Object object) {
		Object attr = null;
    	// Only "contentTypeId" and "fileTypeId" are renamed. Any other String, and any object that
    	// is not a PropertyTypeId, including null, passes through unchanged.
    	if (object instanceof String) {
    		String name = (String)object;
    		if (name.equals("contentTypeId")) {
    			attr = ObjectIdMapper.getInternalContentTypeIdName();
    		} else if (name.equals("fileTypeId")) {
    			attr = ObjectIdMapper.getInternalFileTypeIdName();
    		} else {
    			attr = object;
    		}
    	} else if (object instanceof PropertyTypeId) {
    		attr = ObjectIdMapper.getVOPropertyDefId((PropertyTypeId)object);
    	} else {
    		attr = object;
    	}
    	return attr;
    }
    
    /**
     * returns sdk equivalent of vo attribute.
     */
    static Object getSDKMapping(Object object) {
		Object attr = null;
    	// The keys here are the internal names. "assetTypeId" becomes the SDK content type name,
    	// and "contentTypeId" becomes the SDK file type name. Other values pass through unchanged.
    	if (object instanceof String) {
    		String name = (String)object;
    		if (name.equals("assetTypeId")) {
    			attr = ObjectIdMapper.getSDKContentTypeIdName();
    		} else if (name.equals("contentTypeId")) {
    			attr = ObjectIdMapper.getSDKFileTypeIdName();
    		} else {
    			attr = object;
    		}
    	} else if (object instanceof PropertyDefId) {
    		// Property ids are converted into SDK property type ids, the counterpart of
    		// getVOPropertyDefId.
    		attr = ObjectIdMapper.getSDKPropertyTypeId((PropertyDefId)object);
    	} else {
    		attr = object;
    	}
    	return attr;
    }
}
