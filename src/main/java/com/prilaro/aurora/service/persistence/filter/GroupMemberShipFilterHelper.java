/*
 * Turns an actor filter into query parameters. The filter must be an ActorIdFilter or the cast
 * throws ClassCastException, and its actor id is written as a BigDecimal under five keys.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Group_;

import java.util.HashMap;

public class GroupMemberShipFilterHelper {

	public static HashMap serializeProps(Filter filter) {		
		ActorIdFilter filterObj = (ActorIdFilter)filter;
		HashMap hm = new HashMap();		
		hm.put("gm.actorId", TypeConverter.idToBigDecimal(filterObj.getActorId()));
		hm.put("gm.memberId", TypeConverter.idToBigDecimal(filterObj.getActorId()));
		hm.put("aacls.grantee_actor_id", TypeConverter.idToBigDecimal(filterObj.getActorId()));
		hm.put("sc.impersonates", TypeConverter.idToBigDecimal(filterObj.getActorId()));
		hm.put(Group_.ACTOR_ID, TypeConverter.idToBigDecimal(filterObj.getActorId()));
		// isDeletedClause holds SQL text: a condition on ui.is_defunct unless deleted entries are
		// wanted, else an empty string.
		if(!filterObj.getIncludeDeleted()){
			hm.put("isDeletedClause", " and ui.is_defunct = 'N' ");
		}else{
			hm.put("isDeletedClause", "");
		}
		return hm;		
	}
}
