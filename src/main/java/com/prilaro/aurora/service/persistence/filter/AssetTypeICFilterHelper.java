/*
 * Maps an IntegrityCheckFilter's object id to a single assetTypeId parameter as a BigDecimal. Any
 * other Filter type fails at the cast.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class AssetTypeICFilterHelper {

	public static HashMap serializeProps(Filter filter) {
		IntegrityCheckFilter filterObj = (IntegrityCheckFilter) filter;

		HashMap hm = new HashMap();
		hm.put("assetTypeId", (TypeConverter.idToBigDecimal(filterObj.getObjectId())));

		return hm;
	}

}
