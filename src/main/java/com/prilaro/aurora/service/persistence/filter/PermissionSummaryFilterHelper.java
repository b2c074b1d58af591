/*
 * Turns an ActorIdFilter into a parameter map that holds the same actor id, converted to
 * BigDecimal, under both the "actorId" and "memberId" keys.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class PermissionSummaryFilterHelper {
    @SuppressWarnings("rawtypes")
    public static HashMap serializeProps(Filter filter) {
        // Only an ActorIdFilter is accepted; any other Filter makes the cast throw.
        ActorIdFilter filterObj = (ActorIdFilter) filter;
        HashMap hm = new HashMap();
        hm.put("actorId", TypeConverter.idToBigDecimal(filterObj.getActorId()));
        hm.put("memberId", TypeConverter.idToBigDecimal(filterObj.getActorId()));
        return hm;
    }
}
