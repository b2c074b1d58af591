/*
 * Flattens an ActorIdFilter into a map holding the converted actor id under four keys,
 * Actor_.ACTOR_ID, "actorid", "actorId" and "executingUserId", so each of those names finds the
 * same value.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Actor_;

import java.util.HashMap;

public class ActorIdFilterHelper {

    public static HashMap serializeProps(final Filter filter) {
        final ActorIdFilter filterObj = (ActorIdFilter) filter;

        final HashMap hm = new HashMap();
        // Converted once and shared by all four entries.
        final Object actorId = TypeConverter.idToBigDecimal(filterObj.getActorId());
        hm.put(Actor_.ACTOR_ID, actorId);
        hm.put("actorid", actorId); //$NON-NLS-1$
        hm.put("actorId", actorId); //$NON-NLS-1$
        hm.put("executingUserId", actorId); //$NON-NLS-1$

        return hm;
    }
}
