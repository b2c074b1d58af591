package com.prilaro.sdk.helper;

import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.search.SimpleCondition;

public class SimpleConditionMapper {
    private SimpleConditionMapper(){}

    /**
     * Mapper method that maps server object to sdk object
     * 
     * @param internalObject A VO object
     * @return a com.prilaro.sdk.search.SimpleCondition object.
     */
    public static SimpleCondition getSDKObject(com.prilaro.aurora.common.search.SimpleCondition internalObject){
        // The attribute is renamed through getSDKMapping. The operator is copied unchanged, and
        // the value goes through ValueMapper.
        return new SimpleCondition(getSDKMapping(internalObject.getAttribute()),
        		internalObject.getOperator(), 
		ValueMapper.getSDKObject(internalObject.getValue()));
    }

    /**
     * Mapper method that maps sdk object to a server object
     * 
     * @param sdkObject a com.prilaro.sdk.search.SimpleCondition object
     * @return a server VO object.
     */
    public static com.prilaro.aurora.common.search.SimpleCondition getInternalObject(SimpleCondition sdkObject){
        // internalObject and sdkObject must not be null; neither mapper checks.
        return new com.prilaro.aurora.common.search.SimpleCondition(getInternalMapping(sdkObject.getAttribute()),
                sdkObject.getOperator(), 
                ValueMapper.getInternalObject(sdkObject.getValue()));
    }
    
    /**
     * returns vo equivalent of sdk attribute.
     */
    static Object getInternalMapping(Object object) {
		Object attr = null;
    	// Only "contentTypeId" and "fileTypeId" are renamed. Other Strings and non-PropertyTypeId
    	// objects, including null, pass through unchanged.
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
    	if (object instanceof String) {
    		String name = (String)object;
    		// Keyed by internal names: "assetTypeId" becomes the SDK content type name and
    		// "contentTypeId" the SDK file type name.
    		if (name.equals("assetTypeId")) {
    			attr = ObjectIdMapper.getSDKContentTypeIdName();
    		} else if (name.equals("contentTypeId")) {
    			attr = ObjectIdMapper.getSDKFileTypeIdName();
    		} else {
    			attr = object;
    		}
    	} else if (object instanceof PropertyDefId) {
    		attr = ObjectIdMapper.getSDKPropertyTypeId((PropertyDefId)object);
    	} else {
    		attr = object;
    	}
    	return attr;
    }
}
