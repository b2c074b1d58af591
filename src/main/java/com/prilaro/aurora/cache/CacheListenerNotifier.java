package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.aurora.service.security.EncryptionModuleCache;
import com.prilaro.sdk.admin.currency.CurrencyHelper;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileCache;
import com.prilaro.sdk.metadata.ContentTypeAssociationCache;
import com.prilaro.sdk.metadata.MetadataCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;

/**
 * Listener that applies refresh messages from other nodes to the local caches, plus static entry
 * points that publish change notices to other nodes.
 */
public class CacheListenerNotifier implements ICacheMessageListener {
    
    private static final Log logger;
    private static CacheListenerNotifier synchronizer      = null;

    static {
    	// Environment setup runs before the logger is fetched, and both run once, when the class
    	// loads.
    	AuroraEnv.setup();
    	logger = LoggerFactory.getLogger();
    }
    
    private CacheListenerNotifier() throws CacheException {
    	// Building the instance registers it with CacheMessageProcessor. The constructor is
    	// private, so registration only happens through initSynchronizer, and at most once.
    	CacheMessageProcessor.addListener(this);
    }
    
    /**
     * Returns the name of the listener.
     * @return Name of the listener
     */
    public String getName() {
    	// This name becomes part of each invoker thread's name, for example
    	// "CacheMessageListener-CacheSynchronizer".
    	return "CacheSynchronizer";
    }
    
    /**
     * Process the received message.
     * @param csm CacheMessage to be processed
     */
    public void processMessage(CacheSyncMessage csm) {
    	processMessageInternal(csm);
    }
    
    /*
     * Processes cache refresh message as per type.
     * @param msg CacheSyncMessage to be processed.
     */
    private static void processMessageInternal(CacheSyncMessage msg) {
        // Type 0 is ignored. Any type without a case, such as USER_GROUP or REGISTRY, is logged as
        // fatal but never throws.
        switch(msg.getType()) {
            case 0:
            	break;
            case CacheSyncMessage.ASSET_TYPE:
                AssetTypeCache.refreshCache();
                // Metadata content types are refreshed with an empty list, while RTDefinitionCache
                // gets the ids the message carries. The message object must be a List or null, or
                // the cast throws ClassCastException.
                MetadataCache.refreshContentTypes(new ArrayList(0));
                List attids = (List)msg.getObject();
                RTDefinitionCache.refreshContentTypes(attids);
                break;
            case CacheSyncMessage.CONTENT_TYPE:
                ContentTypeCache.refreshCache();
                break;
            case CacheSyncMessage.BUNDLE_DEF:
            	BundleDefinitionCache.refreshCache();
            	MetadataCache.refreshBundleTypes(new ArrayList());
                List bundleDefIds = (List)msg.getObject();
                RTDefinitionCache.refreshBundleTypes(bundleDefIds);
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
            case CacheSyncMessage.OBJECT_PROFILE:
                // The message object is passed through unchanged for a delta refresh.
                ObjectProfileCache.refreshCache(msg.getObject());
                break;
            case CacheSyncMessage.ENCRYPTION_MODULE:
            	// Remote messages pass false here, while fullRefresh passes true.
            	EncryptionModuleCache.refresh(false);
            	break;
            case CacheSyncMessage.CURRENCY:
            	CurrencyHelper.refreshCache(msg.getObject(), false);
            	break;
            case CacheSyncMessage.EXCHANGE_RATE:
            	CurrencyHelper.refreshExRateCache(false);
            	break;
            case CacheSyncMessage.RT_DEFINITIONS:
            	RTDefinitionCache.refreshFull(false);
            	break;                
            default:
            	LoggerFactory.getLogger().fatal("Cache Refresh Error! No refresh API available " +
            							  "for type = " + msg.getType());
			break;
        }
    }
    
    /**
    * Complete cache refresh for the specified type.
    * @param int type - type of cache that needs to be refreshed.
    */
    public static void fullRefresh(int type) {
    	// Called by CacheTransactionHandler.removeTransaction for each type touched by a
    	// transaction. No ids are available here, so asset and bundle changes trigger a full RT
    	// definition refresh instead of a per-id one.
    	switch(type) {
	        case 0:
	        	break;
	        case CacheSyncMessage.ASSET_TYPE:
	            AssetTypeCache.refreshCache();
	            MetadataCache.refreshContentTypes(new ArrayList(0));
	            RTDefinitionCache.refreshFull(false);
	            break;
	        case CacheSyncMessage.CONTENT_TYPE:
	            ContentTypeCache.refreshCache();
	            break;
	            
	        case CacheSyncMessage.BUNDLE_DEF:
	        	BundleDefinitionCache.refreshCache();
	        	MetadataCache.refreshBundleTypes(new ArrayList(0));
	        	RTDefinitionCache.refreshFull(false);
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
	        case CacheSyncMessage.OBJECT_PROFILE:
	            ObjectProfileCache.refreshFullCache(true);
	            break;
	        case CacheSyncMessage.ENCRYPTION_MODULE:
	        	EncryptionModuleCache.refresh(true);
	        	break;
	        case CacheSyncMessage.CURRENCY:
	        	CurrencyHelper.refreshFullCodeCache();
	        	break;
	        case CacheSyncMessage.EXCHANGE_RATE:
	        	CurrencyHelper.refreshExRateCache(false);
	        	break;
	        case CacheSyncMessage.RT_DEFINITIONS:
	        	// RT_DEFINITIONS is accepted on this path but refreshes nothing.
	        	break;	        	
	        default:
	        	LoggerFactory.getLogger().fatal("Cache Refresh Error! No refresh API available " +
	        							  "for type = " + type);
        }	       	        
    }
    
    /**
     * Initializes cache synchronizer.
     */
    public static synchronized void initSynchronizer() {
		// A construction failure is logged and swallowed, which leaves synchronizer null. Every
		// later publish then logs a "not initialized" error.
		try {
            if(synchronizer == null) {
            	synchronizer = new CacheListenerNotifier();
            }
		} catch(Exception e) {			
			logger.error("Cache Synchronizer Initialization Error!", e);
		}
    }
    
    /**
     * Returns the instance of CacheListenerNotifier
     * @return CacheListenerNotifier
     * @throws CacheException
     */
    private static CacheListenerNotifier getInstance() throws Exception {
        // Throws rather than returning null, so the caller skips publishing when uninitialized.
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
        // The id joins type and send time, for example type 4 at 1234 ms gives "4-1234". Two
        // notices of the same type in the same millisecond share an id.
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
        
        // For USER_GROUP the object argument is dropped and a bare UserGroupCacheMessage is sent.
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
        	CacheListenerNotifier cs = getInstance();
            if(cs != null) {
                if(csm != null) {
                    // The type is recorded in every open transaction before sending, so
                    // removeTransaction can fully refresh it locally later.
                    CacheTransactionHandler.addCacheEvent(csm.getType());
                }

                	// Any failure here, including an uninitialized synchronizer, is logged and not
                	// rethrown to the caller.
                	CacheMessageProcessor.publishMessage(csm);
            }
        } catch(Exception e) {
        	logger.error("Cache Synchronizer Publishing Error!", e);
        }
    }
        
}
