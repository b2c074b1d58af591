package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.SGJobsStatusUserFilter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class SGJobsStatusUserFilterHelper {

    /**
     * This method serializes the properties of the SGJobsStatusUserFilter to a HashMap
     * @param filter the SGJobsStatusUserFilter to serialize
     * @return HashMap
     */
    public static HashMap serializeProps(Filter filter) {
        // SGJobsStatusUserFilter must also pass the parent helper's cast to SGJobsStatusFilter.
        SGJobsStatusUserFilter filterObj = (SGJobsStatusUserFilter)filter;
        //use the same hashmap as the parent class
        HashMap hm = SGJobsStatusFilterHelper.serializeProps(filter);
        // Adds "userid" to the three parent keys, giving four entries in all.
        hm.put("userid",TypeConverter.idToBigDecimal(filterObj.getUserId()));
        return hm;
    }
}
