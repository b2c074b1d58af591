/*
 * Converts a PropertyValueSearchResultListFilter into a HashMap of named query parameters. Both
 * ids are turned into BigDecimal by TypeConverter and stored under the keys propertyDefId and
 * searchId.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class PropertyValueSearchResultListFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
        // Any other Filter type makes this cast throw ClassCastException.
        PropertyValueSearchResultListFilter filterObj = (PropertyValueSearchResultListFilter)filter;
        
        HashMap hm = new HashMap();
        hm.put("propertyDefId", TypeConverter.idToBigDecimal(filterObj.getPropertyDefId()));
        hm.put("searchId", TypeConverter.idToBigDecimal(filterObj.getSearchId()));
        return hm;
    }    
}
