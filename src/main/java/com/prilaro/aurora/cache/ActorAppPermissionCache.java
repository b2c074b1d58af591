/*
 * Caches, for one actor, the application permissions fetched from the security service delegate,
 * keyed both by permission id and by full name so either form can be checked. initialize must run
 * before loadCache, because it obtains the delegate and creates both maps; hasPermission only
 * tests whether a key is present.
 */
package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.sdk.cache.AbstractLocalCache;
import com.prilaro.sdk.cache.SetupParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActorAppPermissionCache extends AbstractLocalCache {

    public static final String CACHE_ID = ActorAppPermissionCache.class.getName();

    private ISecurityServiceDelegate ssa;
    private ActorId actorId;
    private Map permIdCache;
    private Map permKeyCache;


    public ActorAppPermissionCache(ActorId actorId) {
        super(CACHE_ID);
        this.actorId = actorId ;
    }
    

    @Override
    protected void initialize(SetupParams params) throws Exception {
        super.initialize(params);
        
    	ssa = (ISecurityServiceDelegate) params.getService(ISecurityServiceDelegate.class.getName());
        // After initialize and before loadCache both maps are empty, so every hasPermission check
        // returns false.
        permIdCache = getDefaultMap();
        permKeyCache = getDefaultMap();
    }
    
    
    public ActorId getActorId() {
        return actorId;
    }


    public boolean hasPermission(AppPermissionId id) throws CacheException {
        return permIdCache.containsKey(id);
    }


    public boolean hasPermission(String key) throws CacheException {
        return permKeyCache.containsKey(key);
    }


    @Override
    protected void loadCache() throws Exception {
       	HashMap hm = ssa.getActorPermissionList(new ActorId(actorId.getId()));
    	AppPermissionVO appPerm;
       	Iterator it = hm.keySet().iterator();
       	
       	while(it.hasNext()) {
       		AppPermissionId id = (AppPermissionId) it.next();
       		appPerm = (AppPermissionVO) hm.get(id);
            // Keys come from the value object, not from the iterated map key, so both caches use
            // the id and name each permission reports; when two permissions share a full name, the
            // one put last is kept.
            permIdCache.put(appPerm.getAppPermissionId(), appPerm);
            permKeyCache.put(appPerm.getFullName(), appPerm);
        }
    }

}
