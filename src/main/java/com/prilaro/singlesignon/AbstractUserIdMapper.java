/*
 * Maps external user IDs to platform user names using an in-memory map filled from the security
 * service and kept current by cache sync messages. init builds the service delegate from a
 * provider URL and context factory, then loads every enabled user, keyed by whatever the
 * subclass's getUserExternalID returns. The constructor registers the instance as a message
 * listener, so processMessage can run before init has loaded the map. getOPUserName reads only the
 * map and never calls the service.
 */
package com.prilaro.singlesignon;

import com.prilaro.aurora.cache.AbstractCache;
import com.prilaro.aurora.cache.CacheMessageProcessor;
import com.prilaro.aurora.cache.CacheSyncMessage;
import com.prilaro.aurora.cache.ICacheMessageListener;
import com.prilaro.aurora.cache.UserGroupCacheMessage;
import com.prilaro.aurora.common.AuroraConstants;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.aurora.util.ConcurrentMap;

import java.util.List;
import java.util.Properties;

import javax.naming.Context;

public abstract class AbstractUserIdMapper extends AbstractCache implements ICacheMessageListener {

	 /**
	  * Keyed by the getUserExternalID result and valued by the ActorVO; written by loadCache and
	  * processMessage, read by getOPUserName.
	  */
	 protected ConcurrentMap idToUserCache = new ConcurrentMap();

	 protected ISecurityServiceDelegate securityService;
			
	 /**
	  * Set only after loadCache succeeds, so a failed load leaves it false and a later init call
	  * tries again.
	  */
	 protected boolean initialized = false;
	 private Long refreshTimesCounter = new Long(0);

	 protected AbstractUserIdMapper() {
	  // we need to listen for user changes so we can keep things in sync.
	  CacheMessageProcessor.addListener(this);
	 }

	 public void init(final String serviceUrl, final String initialContextFactory) throws Exception {
	  if (initialized) {
	   return;
	  }

	  Properties env = new Properties();
	  env.put(Context.PROVIDER_URL, serviceUrl);
	  env.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
	  // The delegate must exist before loadCache runs, because loadCache calls
	  // securityService.getUsers().
	  securityService = (ISecurityServiceDelegate) ServiceDelegateFactory.getDelegate(null, ISecurityServiceDelegate.class, ServiceDelegateFactory.EJB, env);
	  loadCache();
	  initialized = true;
	 }

	 /**
	  * Given an external User ID, get the OP User for that. This ExternalID is system specific and implementation will vary.
	  * 
	  * @return OP User name for this external user ID. Expects external user IDs internally for cache lookup.
	  */
	 public String getOPUserName(final String externalId) {
	  if (externalId == null)
	   return null;
	  ActorVO user = (ActorVO) idToUserCache.get(externalId);
	  return user == null ? null : user.getName();
	 }

	 protected void loadCache() throws Exception {
	  try {
	   long refreshTimes = getRefreshTimes(refreshTimesCounter);
	   long startTime = logEnter(AbstractUserIdMapper.class, refreshTimes);

	   // user cache
	   List users = securityService.getUsers();
	   int size = users.size();
	   for (int i = 0; i < size; i++) {
	    ActorVO user = (ActorVO) users.get(i);
	    // Disabled users are skipped, so getOPUserName returns null for them; if two enabled names
	    // give the same external ID, the later one in the list wins.
	    if (user.getIsEnabled()) {
	     String extId = getUserExternalID(user.getName());
	     idToUserCache.put(extId, user);
	    }
	   }
	   logExit(AbstractUserIdMapper.class, refreshTimes, startTime);
	  } catch (Exception e) {
	   // Logged and rethrown, so init fails and leaves initialized false.
	   LoggerFactory.getLogger().error("User Mapping Cache intialization error!", e);
	   throw e;
	  }
	 }

	 protected abstract String getUserExternalID(String userName);

	 // user/group messages: an updated or enabled user is added, a disabled one removed
	 @Override
	 public void processMessage(final CacheSyncMessage message) {
	  if (message.getType() == CacheSyncMessage.USER_GROUP) {
	   UserGroupCacheMessage ugcm = (UserGroupCacheMessage) message;
	   // Update and enable only insert when the ID is absent, so an existing entry keeps its
	   // earlier ActorVO.
	   if (ugcm.getOperation() == UserGroupCacheMessage.ACTOR_UPDATE || ugcm.getOperation() == UserGroupCacheMessage.ACTOR_ENABLE) {
	    ActorVO actor = ugcm.getActor();
	    // Groups and other actor types are ignored, so only users enter or leave the map.
	    if (actor.getType().intValue() == AuroraConstants.USER) {
	     String uid = getUserExternalID(actor.getName());
	     if (!idToUserCache.containsKey(uid)) {
	      idToUserCache.put(uid, actor);
	     }
	    }
	   } else if (ugcm.getOperation() == UserGroupCacheMessage.ACTOR_DISABLE) {
	    ActorVO actor = ugcm.getActor();
	    if (actor.getType().intValue() == AuroraConstants.USER) {
	     String uid = getUserExternalID(actor.getName());
	     if (idToUserCache.containsKey(uid)) {
	      idToUserCache.remove(uid);
	     }
	    }
	   }
	  }
	 }
}
