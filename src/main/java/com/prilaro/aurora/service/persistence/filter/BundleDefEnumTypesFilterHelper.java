package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

/**
 * Internal Filter Helper class to serialize 'bundle definition
 * enum types' filter details into a HashMap 
 * so that the filter can interface to Storage.
 *
 */
public class BundleDefEnumTypesFilterHelper {


    /**
     * Method to serialize the bundle definition enum types filter details into a Map
     * 
     * @param filter
     *            Filter object
     * @return map Filter details in the form of a map
     */
    public static HashMap serializeProps(Filter filter) {

        // Any Filter other than ObjectIdFilter throws ClassCastException. Its object id becomes
        // the only key, "bundleDefId".
        ObjectIdFilter filterObj = (ObjectIdFilter) filter;

        HashMap hm = new HashMap();

        hm.put("bundleDefId", TypeConverter.idToBigDecimal(filterObj.getObjectId()));

        return hm;

    }


}
