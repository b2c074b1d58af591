package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.SGJobsStatusFilter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class SGJobsStatusFilterHelper {

    /**
     * This method serializes the properties of the SGJobsStatusFilter to a HashMap
     * @param filter the SGJobsStatusFilter to serialize
     * @return HashMap
     */
    public static HashMap serializeProps(Filter filter) {
        SGJobsStatusFilter filterObj = (SGJobsStatusFilter)filter;
        HashMap hm = new HashMap();
        // All three keys are always put, even with null values. The two creation times go in
        // unconverted, while only the channel id is converted.
        hm.put("channelid",TypeConverter.idToBigDecimal(filterObj.getChannelId()));
        hm.put("begincreationtime", filterObj.getBeginCreationTime());
        hm.put("endcreationtime", filterObj.getEndCreationTime());
        return hm;
    }
}
