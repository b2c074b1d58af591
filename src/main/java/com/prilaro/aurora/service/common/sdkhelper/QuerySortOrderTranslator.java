/*
 * Converts a query sort order between persistent QuerySortOrder_ and SDK QuerySortOrder. Persisted
 * to SDK yields an object, and SDK to persisted yields a map of attribute values; null input gives
 * null either way.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.QuerySortOrder_;
import com.prilaro.sdk.search.QuerySortOrder;

import java.util.HashMap;

public class QuerySortOrderTranslator {

	public QuerySortOrderTranslator() {

	}

	public QuerySortOrder translateToSDK(QuerySortOrder_ poSortOrder) {
		if(poSortOrder == null) return null;
		QuerySortOrder sortOrder = new QuerySortOrder();
		sortOrder.setDirection(poSortOrder.getDirection());
		sortOrder.setIsNullFirst(poSortOrder.getIsNullFirst());
		sortOrder.setContentTypeId(poSortOrder.getContentTypeId());
		sortOrder.setPropertyTypeId(poSortOrder.getPropertyTypeId());
		return sortOrder;
	}
	
	public HashMap translateToPOMap(QuerySortOrder sortOrder) {
		if (sortOrder == null) return null;
		HashMap hm = new HashMap();
		hm.put("direction", new Integer(sortOrder.getDirection()));
		hm.put("isNullFirst", new Boolean(sortOrder.getIsNullFirst()));
		// The property type id goes under the key "viewTypeId", and null ids are left out of the
		// map rather than stored.
		if (sortOrder.getPropertyTypeId() != null)
			hm.put("viewTypeId", sortOrder.getPropertyTypeId());
		if (sortOrder.getContentTypeId() != null)
			hm.put("contentTypeId", sortOrder.getContentTypeId());
		return hm;
	}
}
