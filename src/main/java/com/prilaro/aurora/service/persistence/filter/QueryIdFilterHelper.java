/*
 * Builds a one-entry parameter map holding an ObjectIdFilter's id, converted to BigDecimal, under
 * the key queryId.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

/*Helper to serialize query id filter properties*/
public class QueryIdFilterHelper  {

	public static HashMap serializeProps(Filter filter) {
		// Other filter types fail here with a ClassCastException.
		ObjectIdFilter filterObj = (ObjectIdFilter) filter;
		HashMap hm = new HashMap();
		hm.put("queryId", TypeConverter.idToBigDecimal(filterObj.getObjectId()));
		return hm;
	}
}
