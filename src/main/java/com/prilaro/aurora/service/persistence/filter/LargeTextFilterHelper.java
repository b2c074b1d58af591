/*
 * Reads the set of large-text property ids that a GenericFilter holds under ID_SET and joins it
 * into one comma-separated string. The returned map stores that string under CLOB_IN_CLAUSE_PARAM.
 * The filter must be a GenericFilter, or the cast throws ClassCastException.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.PropertyLargeTextId;

import java.util.HashMap;
import java.util.Set;

public class LargeTextFilterHelper {
    public static final String LARGETEXT_FILTER = "propertyLargeTexts";
    public static final String ID_SET = "ID_SET";    
    public static final String CLOB_IN_CLAUSE_PARAM = "clobInCluase";

    public static HashMap serializeProps( Filter filter )
    {
        GenericFilter genFilter = (GenericFilter) filter;
        Set<PropertyLargeTextId> ids = (Set < PropertyLargeTextId >) genFilter.getParam( ID_SET );
        
        StringBuilder strBuilder = new StringBuilder();
        
        for ( PropertyLargeTextId id : ids )
        {
            // A comma goes before every id except the first. Example: ids 7 and 9 give "7,9", and
            // an empty set gives an empty string. The order follows the set's iteration order.
            if ( strBuilder.length() > 0 )
            {
                strBuilder.append( "," );
            }
            strBuilder.append( id.getId() );
        }
        
        HashMap hm = new HashMap();
        
        hm.put( CLOB_IN_CLAUSE_PARAM, strBuilder.toString() );
        return hm;
    }
}
