package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.SGJobStatusFilter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class SGJobStatusFilterHelper {

    /**
     * This method serializes the properties of the SGJobStatusFilter to a HashMap
     * @param filter the SGJobStatusFilter to serialize
     * @return HashMap
     */
    public static HashMap serializeProps(Filter filter) {
        SGJobStatusFilter filterObj = (SGJobStatusFilter)filter;
        HashMap hm = new HashMap();
        // "jobid" is the only parameter. Unlike the null-checked helpers, it is put even when the
        // job id is null.
        hm.put("jobid",TypeConverter.idToBigDecimal(filterObj.getJobId()));
        return hm;
    }
}
