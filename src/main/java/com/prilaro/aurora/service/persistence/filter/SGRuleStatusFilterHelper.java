package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.SGRuleStatusFilter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class SGRuleStatusFilterHelper {

    /**
     * This method serializes the properties of the SGRuleStatusFilter to a HashMap
     * @param filter the SGRuleStatusFilter to serialize
     * @return HashMap
     */
    public static HashMap serializeProps(Filter filter) {
        SGRuleStatusFilter filterObj = (SGRuleStatusFilter)filter;
        HashMap hm = new HashMap();
        // Uses the same single "jobid" key as SGJobStatusFilterHelper, and puts it even when the
        // job id is null.
        hm.put("jobid",TypeConverter.idToBigDecimal(filterObj.getJobId()));
        return hm;
    }
}
