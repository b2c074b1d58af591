package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

/**
 * The filter helper class that translates an ObjectId filter to 
 * a HashMap of parameters to be passed to the stored procedure.
 *
 */
public class HierarchyTypeFilterHelper {

    /**
     * This routine creates a HashMap of parameters to be passed to the 
     * stored procedure based on the specified HierarchyTypeId contained in the filter.
     * @param filter - A specific ObjectId filter (HierarchyTypeId in this case).
     */
    public static HashMap serializeProps(Filter filter){
        // Anything that is not an ObjectIdFilter, including null (instanceof is false for null),
        // yields an empty map rather than an exception.
        if(filter instanceof ObjectIdFilter) {
            ObjectIdFilter filterObj = (ObjectIdFilter) filter;
            HashMap hm = new HashMap();
            // Binds the filter's object id under "hierarchyTypeId" after idToBigDecimal
            // conversion.
            hm.put("hierarchyTypeId", TypeConverter.idToBigDecimal(filterObj.getObjectId()));
            return hm;
        } else {
            return new HashMap();   
        }
    }
}
