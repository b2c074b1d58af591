/*
 * Builds a one-entry parameter map whose registryEntryId value is the filter's registry entry id
 * converted to BigDecimal.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class RegistryEntryFilterHelper {

    public static HashMap serializeProps(Filter filter) {
        // Accepts only a RegistryEntryFilter; anything else throws a ClassCastException.
        RegistryEntryFilter filterObj = (RegistryEntryFilter) filter;
        HashMap hm = new HashMap();
        hm.put("registryEntryId", TypeConverter.idToBigDecimal(filterObj.getRegistryEntryId()));
        return hm;
    }

}
