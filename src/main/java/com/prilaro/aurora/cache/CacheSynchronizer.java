package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.metadata.ContentTypeAssociationCache;

import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;

/**
 * The role of synchronizer is to notify remote nodes about changes
 * in a local node.
 */
public class CacheSynchronizer {
 
    /**
     * Holds its own ICacheSynchronizer, separate from the one in CacheMessageProcessor, and
     * publishes through it.
     */
    private static final Log logger;
    private ICacheSynchronizer syncImpl = null;
    private static CacheSynchronizer synchronizer      = null;
  

    static {
    	AuroraEnv.setup();
    	logger = LoggerFactory.getLogger();
    }
            
    /**
     * Constructor.
     * 
     */
    private CacheSynchronizer(Map cacheEnv) throws CacheException {
	    // Init failures are logged here and rethrown, so initSynchronizer leaves the singleton
	    // null.
	    try {
	    	init(cacheEnv);
	    } catch (CacheException e) {
	    	logger.error("The following exception occurred:", e);   

	    	throw e;
	    } 
    }
    
    /**
     * Initializes the cache synchronizer.
     * @param cacheEnv Contains the environment information
     * @throws CacheException
     */
    synchronized void init (Map cacheEnv) throws CacheException {
		try { 
			String implClass = Environment.getProperty("cache.synchronizer.classname");
			
			//check for websphere
			String appServer = Environment.getProperty("aurora.appserver");
			// On WebSphere, matched case-insensitively, the websphere-specific class name replaces
			// the generic one. If that property is absent, implClass is null and loading fails.
			if(appServer != null && appServer.equalsIgnoreCase("websphere")){				
				implClass = Environment.getProperty("cache.synchronizer.classname.websphere");
			}
			
			// Re-init does nothing only when the same class is already running.
			if(syncImpl != null && syncImpl.getClass().getName().equals(implClass)) {
				// already initialized 
				return;
			}
			Class c = MiscUtil.loadClass(CacheSynchronizer.class, implClass);	
			
			Properties env = new Properties();
			env.put("LISTERNER_ENABLED", Environment.getProperty("cache.listener.enabled", "false"));
			env.put("NOTIFIER_ENABLED", Environment.getProperty("cache.notifier.enabled", "false"));
			if (implClass.equals(JMSCacheSynchronizer.class.getName())){
				// JMS settings come from different cacheEnv keys than the ones
				// CacheMessageProcessor reads.
				env.put("JMS_INIT_CTX_FACTORY", cacheEnv.get("jms.initialcontext.factory"));
				env.put("JMS_PROVIDER_URL", cacheEnv.get("jms.providerurl"));
				if (cacheEnv.get("SERVICE_LOOKUP_TYPE") != null)
					env.put("SERVICE_LOOKUP_TYPE", cacheEnv.get("SERVICE_LOOKUP_TYPE").toString());
				else
					env.put("SERVICE_LOOKUP_TYPE", String.valueOf(2));
				
			}
						
			syncImpl = (ICacheSynchronizer)c.newInstance();		
			syncImpl.init(env);
	
		} catch(Exception e) {
			// A failed re-init keeps any earlier syncImpl, unlike CacheMessageProcessor.
			logger.error("The following exception occurred:", e);   
			throw new CacheException("Failed to initialize synchronizer.", e);
		}
	} 	
    
    /**
     * Processes messages received from other nodes.
     * @param CacheSyncMessage to be processed
     * 
     */
    public static void processMessage(CacheSyncMessage msg) {
        // Types without a case are ignored silently. Message ids are never used for a delta
        // refresh here.
        switch(msg.getType()) {
            case CacheSyncMessage.ASSET_TYPE:
                AssetTypeCache.refreshCache();
                break;
            case CacheSyncMessage.CONTENT_TYPE:
                ContentTypeCache.refreshCache();
                break;
            case CacheSyncMessage.BUNDLE_DEF:
            	BundleDefinitionCache.refreshCache();
            	break;                
            case CacheSyncMessage.FILE_EXTN:
                FileExtensionCache.refreshCache();
                break;
            case CacheSyncMessage.MIME_TYPE:
                MimeTypeCache.refreshCache();
                break;
            case CacheSyncMessage.NAMESPACE:
                NamespaceCache.refreshCache();
                break;                
            case CacheSyncMessage.CT_RULES:
            	ContentTypeAssociationCache.refreshCache();
                break;
        }
        
    }
    
    /**
     * Causes the cache to refresh the whole set of data of a particular cache.
     * @param int type - type of cache that needs to be refreshed.
     */
    public static void fullRefresh(int type) {
    	// REGISTRY, the I18N types and USER_GROUP are accepted without any refresh. Other unlisted
    	// types are logged as fatal.
    	switch(type) {
	        case CacheSyncMessage.ASSET_TYPE:
	            AssetTypeCache.refreshCache();
	            break;
	        case CacheSyncMessage.CONTENT_TYPE:
	            ContentTypeCache.refreshCache();
	            break;
	            
	        case CacheSyncMessage.BUNDLE_DEF:
	        	BundleDefinitionCache.refreshCache();
	        	break;		
	            
	        case CacheSyncMessage.FILE_EXTN:
	            FileExtensionCache.refreshCache();
	            break;
	        case CacheSyncMessage.MIME_TYPE:
	            MimeTypeCache.refreshCache();
	            break;
	        case CacheSyncMessage.NAMESPACE:
	            NamespaceCache.refreshCache();
	            break;
	        case CacheSyncMessage.CT_RULES:
	        	ContentTypeAssociationCache.refreshCache();
	            break;
	        case CacheSyncMessage.REGISTRY:
	            break;
	        case CacheSyncMessage.I18N_LOCALE:
	        case CacheSyncMessage.I18N_KEY:
	        case CacheSyncMessage.I18N_APP_STR:
	        case CacheSyncMessage.I18N_EX_STR:
	        case CacheSyncMessage.I18N_OBJ_STR:
	            break;
	        case CacheSyncMessage.USER_GROUP:
	        	break;
	        default:
	        	LoggerFactory.getLogger().fatal("Cache Refresh Error! No refresh API available " +
	        							  "for type = " + type);
        }	       	        
    }
    
    /**
     * Initializes cache synchronizer.
     * @param cacheEnv information about the cache environment
     */
    public static synchronized void initSynchronizer(Map cacheEnv) {
		// A construction failure is logged and swallowed. Later publishes then log "not
		// initialized".
		try {
            if(synchronizer == null) {
				synchronizer = new CacheSynchronizer(cacheEnv);
            }
		} catch(Exception e) {			
			logger.error("Cache Synchronizer Initialization Error!", e);
		}
    }
    
    /**
     * Returns the instance of CacheSynchronizer
     * @return CacheSynchronizer
     * @throws CacheException
     */
    private static CacheSynchronizer getInstance() throws Exception {
        if(synchronizer == null) {
            logger.error("Cache synchronizer is not initialized!");
            throw new CacheException("Cache synchronizer is not initialized.");
        } else { 
        	return synchronizer;
        }
    }
    
    /**
     * Send a message to notify other nodes about change in cache data.
     * @param type Type of the cache that needs to be refreshed.
     */
    public static void notify(int type) {
        // The id joins type and send time, for example type 4 at 1234 ms gives "4-1234".
        String id = type + "-" + System.currentTimeMillis();
        CacheSyncMessage csm = new CacheSyncMessage(id, type);
        publishCacheSyncMessage(csm);
    }
    
    /**
     * Send a message to notify other nodes about change in cache data. This
     * overloaded version can be used to send the ID of the object that has 
     * been modified.
     * @param type Type of the cache that needs to be refreshed.
     * @param An object id, content type id, or a list of ids for delta-refresh. 
     */
    public static void notify(int type, Object object) {
        String id = type + "-" + System.currentTimeMillis();
        CacheSyncMessage csm = null;
        
        // For USER_GROUP the object argument is dropped.
        if(type == CacheSyncMessage.USER_GROUP)
        	csm = new UserGroupCacheMessage(id);
        else
        	csm = new CacheSyncMessage(id, type, object);
        
        publishCacheSyncMessage(csm);
    }
    
    /**
     * Send a message to notify other nodes about change in Actor cache.
     * @param actor ActorVO 
     */
    public static void notifyUGC(ActorVO actor) {
        String id = CacheSyncMessage.USER_GROUP + "-" + System.currentTimeMillis();
        CacheSyncMessage csm = new UserGroupCacheMessage(id, actor);
        publishCacheSyncMessage(csm);
    }
    
    /**
     * Send a message to notify other nodes about change in Actor cache.
     * @param actorId ActorId
     * @param enabled boolean
     */
    public static void notifyUGC(ActorId actorId, boolean enabled) {
        String id = CacheSyncMessage.USER_GROUP + "-" + System.currentTimeMillis();
        CacheSyncMessage csm = new UserGroupCacheMessage(id, actorId, enabled);
        publishCacheSyncMessage(csm);
    }
    
    /**
     * Send a message to notify other nodes about change in Actor cache.
     * @param groupId ActorId
     * @param memberId ActorId
     * @param newMember boolean
     */
    public static void notifyUGC(ActorId groupId, ActorId memberId, boolean newMember) {
        String id = CacheSyncMessage.USER_GROUP + "-" + System.currentTimeMillis();
        CacheSyncMessage csm = new UserGroupCacheMessage(id, groupId, memberId, newMember);
        publishCacheSyncMessage(csm);
    }
    
    /**
     * Sends a message to notify other nodes about change in Actor cache.
     * @param groupName String
     * @param memberName String
     * @param newMember boolean
     */
    public static void notifyUGC(String groupName, String memberName, boolean newMember) {
        String id = CacheSyncMessage.USER_GROUP + "-" + System.currentTimeMillis();
        CacheSyncMessage csm = new UserGroupCacheMessage(id, groupName, memberName, newMember);
        publishCacheSyncMessage(csm);
    }
    
    /*
     * Publishes a CacheSyncMessage using the configured cache synchronizer.
     */
    private static void publishCacheSyncMessage(CacheSyncMessage csm) {
        try {
        	CacheSynchronizer cs = getInstance();
            if(cs != null) {
                if(csm != null) {
                    // Records the type in every open transaction. Commit-time refreshes then run
                    // through CacheListenerNotifier.fullRefresh, not this class.
                    CacheTransactionHandler.addCacheEvent(csm.getType());
                }

                	// Unlike CacheMessageProcessor.publishMessage, this path ignores the
                	// unit-test-mode property.
                	cs.publishMessage(csm);
            }
        } catch(Exception e) {
        	logger.error("Cache Synchronizer Publishing Error!", e);
        }
    }
    
    /**
     * Publishes a cache message using the configured synchronizer implementation.
     * @param CacheSyncMessage
     */
    public void publishMessage(CacheSyncMessage msg) {
        // Any Throwable from the implementation is logged and not propagated.
        try {
    	syncImpl.notify(msg);
        } catch(Throwable t) {
        	logger.error("The following exception occurred:", t);
        }
    }

    /**
     * Processes a cache refresh event.
     * @param CacheSyncMessage 
     */	
    public static void processEvent(CacheSyncMessage csm) {
        // Any failure, including an uninitialized synchronizer, is logged and not propagated.
        try {
        	getInstance();
    		getInstance().syncImpl.processEvent(csm);
        } catch(Throwable t) {
        	logger.error("The following exception occurred:", t);
        }
    }
    
}
