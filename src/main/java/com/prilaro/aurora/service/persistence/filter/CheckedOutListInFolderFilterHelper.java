package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;

public class CheckedOutListInFolderFilterHelper {
	
	
	
	/**
     * Method to serialize the CheckedOutListInFolderFilter  details into a Map
     * 
     * @param filter Filter object
     * @return map Filter details in the form of a map
     */
    public static HashMap serializeProps(Filter filter){
    	// Any Filter other than CheckedOutListInFolderFilter throws ClassCastException.
    	CheckedOutListInFolderFilter filterObj = (CheckedOutListInFolderFilter) filter;
    	HashMap hm = new HashMap();
    	
    	// The Boolean flag goes through TypeConverter as an Integer under the CHECKED_OUT key,
    	// while the id goes as a BigDecimal.
    	hm.put(Resource_.CHECKED_OUT, TypeConverter.booleanToInteger(filterObj.getCheckedOut()));
    	hm.put(Resource_.RESOURCE_ID, TypeConverter.idToBigDecimal(filterObj.getResourceId()));
        
    	return hm;    	
    }
}
