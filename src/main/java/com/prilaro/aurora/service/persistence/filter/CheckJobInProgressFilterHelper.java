package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.CheckJobInProgressFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

/**
 * Turns a CheckJobInProgressFilter into storage values: channel id, destination full path and
 * version id.
 */
public class CheckJobInProgressFilterHelper {
	
	/**
     * Method to serialize the checkJobInProgress Filter details into a Map
     * 
     * @param filter Internal Filter object
     * @return map Filter details in the form of a map
     */
	public static HashMap serializeProps(Filter filter) {
		CheckJobInProgressFilter filterObj = (CheckJobInProgressFilter) filter;
		HashMap hm = new HashMap();
		hm.put("channelid",TypeConverter.idToBigDecimal(filterObj.getChannelId()));
		// The path is passed as given; only the two ids are converted to BigDecimal.
		hm.put("destinationfullpath", filterObj.getDestinationFullPath());
		hm.put("versionid", TypeConverter.idToBigDecimal(filterObj.getVersionId()));
		return hm;
	}
}
