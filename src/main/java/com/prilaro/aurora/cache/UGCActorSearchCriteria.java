package com.prilaro.aurora.cache;

import com.prilaro.sdk.search.ActorSearchCriteria;

/**
 * Actor search criteria used by the user/group cache.
 */
public class UGCActorSearchCriteria extends ActorSearchCriteria {

}
