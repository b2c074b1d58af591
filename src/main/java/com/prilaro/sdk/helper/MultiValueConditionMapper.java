/*
 * Converts multi-value search conditions between the internal search model and the client search
 * model, in both directions. Each direction builds a new condition with its attribute translated
 * and its operator copied, then maps every value through ValueMapper into a fresh list.
 * Translation covers string field names and property ids, and anything else passes through
 * unchanged. The two directions use different name tables: the client name contentTypeId maps to
 * the internal content type name, while the internal name contentTypeId maps to the client file
 * type name.
 */
package com.prilaro.sdk.helper;

import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.search.Value;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.search.MultiValueCondition;

import java.util.ArrayList;

/**
 * Provides mapping between internal and client objects
 *
 * @hidden
 */
public class MultiValueConditionMapper {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private MultiValueConditionMapper() {
    }

    /**
     * Returns the client API representation of the supplied internal object
     * @param internalObject the internal representation
     * @return the client API representation
     */
    public static MultiValueCondition getSDKObject(final com.prilaro.aurora.common.search.MultiValueCondition internalObject) {
    	// internalObject must be non-null; its attribute passes through getSDKMapping before the
    	// client condition is built.
    	MultiValueCondition mvc = new MultiValueCondition(getSDKMapping(internalObject.getAttribute()), internalObject.getOperator());
        ArrayList values = new ArrayList();
        ArrayList vals = internalObject.getValues();
        // A null value list gives the result an empty list rather than null.
        if (vals != null ) {
        	int n = vals.size();
        	for (int i=0;i<n;i++) {
        		// Each element is cast to the internal Value type, so any other element type
        		// throws ClassCastException.
        		values.add(ValueMapper.getSDKObject((Value)vals.get(i)));
        	}
        }
        mvc.setValues(values);
        return mvc;
    }

    /**
     * Returns the internal representation of the supplied client object
     * @param internalObject the client API representation
     * @return the internal representation
     */
    public static com.prilaro.aurora.common.search.MultiValueCondition getInternalObject(final MultiValueCondition internalObject) {
    	// Here the parameter holds the client condition, and its attribute passes through
    	// getInternalMapping.
    	com.prilaro.aurora.common.search.MultiValueCondition mvc = new com.prilaro.aurora.common.search.MultiValueCondition(getInternalMapping(internalObject.getAttribute()), internalObject.getOperator());
        ArrayList values = new ArrayList();
        ArrayList vals = internalObject.getValues();
        if (vals != null ) {
        	int n = vals.size();
        	for (int i=0;i<n;i++) {
        		values.add(ValueMapper.getInternalObject((com.prilaro.sdk.search.Value)vals.get(i)));
        	}
        }
        mvc.setValues(values);
        return mvc;
    }

    static Object getInternalMapping(Object object) {
    	if (object instanceof String) {
    		String name = (String)object;
    		// Only the client names contentTypeId and fileTypeId are renamed; other strings fall
    		// through unchanged.
    		if (name.equals("contentTypeId")) {
    			return ObjectIdMapper.getInternalContentTypeIdName();
    		} else if (name.equals("fileTypeId")) {
    			return ObjectIdMapper.getInternalFileTypeIdName();
    		}
    	} else if (object instanceof PropertyTypeId) {
    		// A client PropertyTypeId is converted to its internal PropertyDefId form.
    		return ObjectIdMapper.getVOPropertyDefId((PropertyTypeId)object);
    	} 
        // Unmatched strings, null and every other type are returned as they are.
        return object;
    }
    
    static Object getSDKMapping(Object object) {
    	if (object instanceof String) {
    		String name = (String)object;
    		// The names shift in this direction: internal assetTypeId becomes the client content
    		// type name, and internal contentTypeId becomes the client file type name.
    		if (name.equals("assetTypeId")) {
    			return ObjectIdMapper.getSDKContentTypeIdName();
    		} else if (name.equals("contentTypeId")) {
    			return ObjectIdMapper.getSDKFileTypeIdName();
    		}
    	} else if (object instanceof PropertyDefId) {
    		// An internal PropertyDefId is converted to the client PropertyTypeId form.
    		return ObjectIdMapper.getSDKPropertyTypeId((PropertyDefId)object);
    	}
        return object;
    }

}
