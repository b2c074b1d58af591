/*
 * Builds the parameter map for an ImpersonatesFilter: one "actorId" entry holding the id as a
 * BigDecimal, or an empty map when no actor is set.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class ImpersonatesFilterHelper {

	public static HashMap serializeProps(Filter filter)
	{

		HashMap hm = null;

		ImpersonatesFilter filterObj = (ImpersonatesFilter) filter;

		hm = new HashMap();

		if (filterObj.getActorId() != null)
		{
			hm.put("actorId", TypeConverter
					.idToBigDecimal(filterObj.getActorId()));
		}


		return hm;
	}

}
