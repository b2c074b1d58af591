package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.NamespaceId;
import com.prilaro.aurora.common.valueobject.NamespaceVO;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.sdk.cache.CacheConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

/**
 * This class represents the server-side cache for OpenPages namespaces.
 */
public class NamespaceCache implements CacheConstants{
	/**
	 * Every static accessor below needs initialize() to have run first; until then each one throws
	 * CacheException.
	 */
	private static Logger logger = com.prilaro.aurora.common.logging.LoggerFactory.getSimpleLogger(AbstractCache.class.getName());
	private static Long refreshTimesCounter = new Long(0);
	
	private static ISecurityServiceDelegate ssa;
	
	// Namespaces by identifier, by name, and keyed by lower-case name for ordering
	private static CacheMap namespaceIdCache;
	private static CacheMap namespaceNameCache;
	private static CacheMap sortedList;
	private static boolean initialized = false;
	// cache identifier
	private static final String CACHE_ID = NamespaceCache.class.getName();
	static
	{
		CacheMonitor.getInstance(CACHE_ID);
	}
	static boolean debugON = false;

	/**
	 * Only the first call takes effect. Later calls return at once and ignore their params, so the
	 * delegate cannot be swapped afterwards.
	 */
	public static synchronized void initialize(HashMap params){

		if (initialized) {
			return;
		}
		// The "service" entry must hold an ISecurityServiceDelegate, or the cast throws
		// ClassCastException and the cache stays uninitialized.
		ssa = (ISecurityServiceDelegate) params.get("service");
		
		initialized = true;
	}

	/**
	 * Get a Namespace from the cache with a given identifier
	 * @param namespaceId Identifier of the Namespace to be retrieved
	 * @return A Namespace object
	 */
	public static NamespaceVO getNamespace(NamespaceId namespaceId) throws CacheException{

		if (!initialized){
			debug("Cache has not been initialized.");
			throw new CacheException("Please initialize the cache first.");
		}

		// A null id returns null without triggering a refresh.
		if (namespaceId == null) {
			return null;
		}

		doRefresh();
		return (NamespaceVO) namespaceIdCache.get(namespaceId);
	}

	/**
	 * Get a Namespace from the cache with a given name
	 * @param name The namespace name
	 * @return a Namespace object 
	 */
	public static NamespaceVO getNamespace(String name) throws CacheException{

		if (!initialized){
			debug("Cache has not been initialized.");
			throw new CacheException("Please initialize the cache first.");
		}

		if (name == null) {
			return null;
		}

		doRefresh();
		return (NamespaceVO) namespaceNameCache.get(name);
	}

	/**
	* Get a ArrayList of namespaces from the cache
	* @return the ArrayList of namespace objects from the cache
	*/
	public static ArrayList getNamespaces() throws CacheException{

		if (!initialized){
			debug("Cache has not been initialized.");
			throw new CacheException("Please initialize the cache first.");
		}

		doRefresh();
		ArrayList namespaces = new ArrayList();
		// Values are read from a clone of sortedList, not the live map, and copied into a new list
		// the caller may change.
		namespaces.addAll(((Map)sortedList.clone()).values());
		return namespaces;
	}

	/**
	 * This loads data only while namespaceIdCache is null, so in practice only on first use. Later
	 * reloads need refresh().
	 */
	private static void doRefresh(){
		CacheMonitor.getInstance(CACHE_ID).checkLock();
		if (namespaceIdCache == null) {
			refreshCache();
			return;
		}
    }

	public static void refresh(){
		refreshCache();
		CacheListenerNotifier.notify(7);
	}

	/**
	 * Only the caller that obtains the monitor lock reloads; everyone else returns at once. If
	 * lock() throws, needRefresh stays false and nothing is reloaded.
	 */
	static void refreshCache() {
		boolean needRefresh=false;
		try {
			needRefresh = !CacheMonitor.getInstance(CACHE_ID).lock();
		} catch (Exception e){
		}

		if (!needRefresh) {
			// need to do nothing
			return;
		}

		long refreshTimes = AbstractCache.getRefreshTimes(refreshTimesCounter);
		long startTime = AbstractCache.logEnter(NamespaceCache.class, refreshTimes);

		// ok, I got the lock, refresh the cache
		debug("Refreshing cache at "+new Date().toString()+" ...");
        initNamespacesCache();
        // The lock is released only after the maps are refilled.
        CacheMonitor.getInstance(CACHE_ID).release();

		AbstractCache.logExit(NamespaceCache.class, refreshTimes, startTime);    
	}
	
    /**
     * The existing maps are cleared and refilled, not replaced, so callers already holding them
     * see them empty and then filled again.
     */
    private static synchronized void initNamespacesCache(){
        // initialize namespace cache
        debug("Initializing Namespaces cache.");
        if (namespaceIdCache == null){
            namespaceIdCache = new CacheMap();
        }else{
            namespaceIdCache.clear();
        }
        
        if (namespaceNameCache == null){
            namespaceNameCache = new CacheMap();
        }else{
            namespaceNameCache.clear();
        }
        
        if (sortedList == null){
            sortedList = new CacheMap();
        }else{
            sortedList.clear();
        }

		try {
			ArrayList namespaces = new ArrayList();
			NamespaceVO namespace = null;
    		
			for (int i=0;i<namespaces.size();i++){
				namespace = (NamespaceVO)namespaces.get(i);
				debug("Namespace - "+namespace.getName());
				namespaceIdCache.put(namespace.getNamespaceId(),namespace);
				namespaceNameCache.put(namespace.getName(),namespace);
				String suffix="^"+namespace.getName();
				// The suffix keeps names that differ only in case apart. For example, "Beta" maps
				// to "beta^Beta" and "beta" maps to "beta^beta".
				String objectName = namespace.getName().toLowerCase()+ suffix;
				sortedList.put(objectName,namespace);
                }
        
            }catch(Exception e){
                // A failure part way through is only printed, and whatever was loaded so far stays
                // cached.
                debug(e);
            }
        
	}
	
	/* Internal methods */

	/**
	* Set debugging mode on
	*/
	public static void setDebugOn(){
		debugON = true;
	}

	/**
	* Set debugging mode off
	*/
	public static void setDebugOff(){
		debugON = false;
	}

	/**
	* internal method to print debugging messages
	*/
	private static void debug(String msg){
		// Output goes to System.out, and only while debugON is set.
		if (debugON) System.out.println("NAMESPACE CACHE > "+msg);
	}

	/**
	* internal method to print debugging messages
	*/
	private static void debug(Throwable t){
		if (debugON){
			System.out.println("NAMESPACE CACHE > ");
			t.printStackTrace();
			System.out.println("NAMESPACE CACHE > ");
		}
	}
    
}
