package com.prilaro.sdk.cache;

import com.prilaro.sdk.common.NullArgumentException;
import com.opensymphony.oscache.base.Cache;
import com.opensymphony.oscache.base.Config;
import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.base.events.CacheEntryEventListener;

import java.util.Properties;

/**
 * Basic class to provide wrapper functions to underlying caching system
 * 
 */
public class CacheManager
{
	/**
	 * Set by every constructor, so it is never null afterwards. The no-arg form is an unlimited
	 * memory cache; the int form is an LRU memory cache bounded by the capacity.
	 */
	private Cache _cache = null;

	/**
	* Default Constructor
	*/
	public CacheManager()
        {
		// memory cache with unlimited capacity
		_cache = new Cache(true, false, false, false, "com.opensymphony.oscache.base.algorithm.UnlimitedCache", 0);
        }

	/**
	* Constructor
	* @param capacity The size of the cache
	*/
	public CacheManager(int capacity)
        {
		// memory LRU cache bounded by the given capacity
		_cache = new Cache(true, false, false, false, "com.opensymphony.oscache.base.algorithm.LRUCache", capacity);
        } 

	/**
	* add an item to the cache using the default refresh policy.
	* @param key Item Key
	* @param object Item to be added to the cache
	*/
	public void put(String key, Object object)
        {
		// A null key is reported as -118 and a null object as -120.
		if (key == null)
			throw new NullArgumentException(-118);
		if (object == null)
			throw new NullArgumentException(-120);
		_cache.putInCache(key, object);
        }

	/**
	* add an item to the cache using the provided refresh policy.
	* @param key Item Key
	* @param object Item to be added to the cache
	* @param policy AbstractRefreshPolicy
	*/
	public void put(String key, Object object, AbstractRefreshPolicy policy)
        {
		// The policy decides when the entry counts as stale for later gets.
		if (key == null)
			throw new NullArgumentException(-118);
		if(object == null)
			throw new NullArgumentException(-120);
		if(policy == null)
			throw new NullArgumentException(-120);
		_cache.putInCache(key, object, policy);
        }

	/**
	* get a cached item
	* @param key Item Key
	* @return the cache object.  Null if not there or has expired
	*/
	public Object get(String key)
        {
		if (key == null)
			throw new NullArgumentException(-118);
		Object cachedObject = null;
	        
		try
            {
			// OSCache throws NeedsRefreshException for a missing or stale entry and keeps an
			// update lock on the key for this caller.
			cachedObject = _cache.getFromCache(key);
            }
		catch (NeedsRefreshException nre)
            {
			// Releasing the lock keeps other threads reading this key from blocking. The miss is
			// reported as null.
			_cache.cancelUpdate(key);
			cachedObject = null;
            }
		return cachedObject;
        }

	/**
	* Removes an item from the cache
	* @param key Item Key
	*/
	public void remove(String key)
        {
		if (key == null)
			throw new NullArgumentException(-118);
		// Flushes the entry, so a later get returns null.
		_cache.flushEntry(key);
        }

	/**
	* set the cache capacity
	* @param capacity The max number of items to be cached
	*/
	public void setCapacity(int capacity)
        {
		_cache.setCapacity(capacity);
        }

	/**
	 * Add a jms listener to this new cache thus adding it to the cluster. The caller should pass the following...
	 * <ul>
	 * <li><b>cache.cluster.jms.debug.on </b> - Whether debugging should be on.
	 * <li><b>cache.cluster.jms.initialcontext.factory </b> - The JNDI lookup class.
	 * <li><b>cache.cluster.jms.providerurl </b> - The URL to the JMS enabled server (IP address and port will do).
	 * <li><b>cache.cluster.jms.topic.name </b> - The name of the cluster topic.
	 * <li><b>cache.cluster.jms.topic.factory </b> - The connection factory class supporting the topic.
	 * </ul>
	 *
	 * See the Open Symphony reference guide for more information on settting up the cluster.
	 *
	 * @param p prop
	 * @exception Exception
	 * @see com.opensymphony.oscache.base.Cache
	 */
	public void addJMSListener(Properties p)
		throws Exception
        {
		// Only these five keys are copied from p, and any other properties are ignored. A key
		// absent from p is passed as null.
		Config config = new Config();
		config.set("cache.cluster.jms.debug.on", p.get("cache.cluster.jms.debug.on"));
		config.set("cache.cluster.jms.initialcontext.factory", p.get("cache.cluster.jms.initialcontext.factory"));
		config.set("cache.cluster.jms.providerurl", p.get("cache.cluster.jms.providerurl"));
		config.set("cache.cluster.jms.topic.name", p.get("cache.cluster.jms.topic.name"));
		config.set("cache.cluster.jms.topic.factory", p.get("cache.cluster.jms.topic.factory"));
		JMSListener jmsListener = new JMSListener();
		jmsListener.initialize(_cache, config);
		// The listener is initialized before it is registered, so it is ready when the first event
		// arrives.
		_cache.addCacheEventListener(jmsListener, CacheEntryEventListener.class);
        }
}
