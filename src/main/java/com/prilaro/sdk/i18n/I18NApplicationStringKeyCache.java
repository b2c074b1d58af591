package com.prilaro.sdk.i18n;

import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.aurora.util.LowerCaseStringComparator;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A cache of the application string keys and key categories defined in the
 * system. Keys and categories are indexed by both name and ID.
 */
public class I18NApplicationStringKeyCache extends AbstractCache
{
	/**
	 * Well-known identifier for this cache
	 */
	public static final String CACHE_ID =
		I18NApplicationStringKeyCache.class.getName();
	
	/**
	 * An instance of {@link IAdminServiceDelegate}
	 */
	protected IAdminServiceDelegate adminService;
	
	/**
	 * Map of {@link I18NStringKey}s by key name
	 */
	private Map keysByName;
	
	/**
	 * Map of key names by key ID
	 */
	private Map keysById;
	
	/**
	 * Map of {@link List}s of key names enumerated by category
	 */
	private Map keysByCategory;
	
	/**
	 * Map of {@link KeyCategory}s by category name
	 */
	private Map categoriesByName;
	
	/**
	 * Map of category names by category ID
	 */
	private Map categoriesById;
	
	/**
	 * Public constructor. This method should not normally be called; use the
	 * static <tt>getCache()</tt> method to obtain the cache instance.
	 */
	public I18NApplicationStringKeyCache()
	{
		// The ID passed here is the same one getCache() looks up through CacheUtil, so the two
		// must stay in step.
		super(CACHE_ID);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * @see AbstractCache#initialize(com.prilaro.sdk.cache.SetupParams)
	 */
	protected void initialize( SetupParams params )
		throws Exception
	{
		// The admin service is fetched by its interface name. The maps are created empty here and
		// stay empty until loadCache runs.
		adminService = (IAdminServiceDelegate)
			params.getService(IAdminServiceDelegate.class.getName());
		keysByName = getDefaultMap();
		keysById = getDefaultMap();
		keysByCategory = getDefaultMap();
		// Only the category-by-name map uses the sorted default. getCategories still re-sorts with
		// LowerCaseStringComparator, so its order does not depend on this map.
		categoriesByName = getDefaultSortedMap();
		categoriesById = getDefaultMap();
	}

	/*---------------------------------------------------------------*/
	
	/**
	 * @see AbstractCache#loadCache()
	 */
	protected void loadCache() throws Exception
	{
		// No name filters are set on these options, unlike doAdd, which narrows the fetch to the
		// added names.
		List keys = adminService.getI18NKeys(new I18NOptions());
		for ( int i = 0; i < keys.size(); i++ )
		{
			I18NStringKey key = (I18NStringKey)keys.get(i);
			putKeyInCache(key);
		}
		
		List list = adminService.getI18NKeyCategories();
		for ( int i = 0; i < list.size(); i++ )
		{
			KeyCategory category = (KeyCategory)list.get(i);
			// Each category is indexed twice: the object by name, and the name by ID. ID lookups
			// therefore always go through the name map.
			categoriesByName.put(category.getName(), category);
			categoriesById.put(category.getKeyCategoryId(),
				category.getName());
		}
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Utility method that places a key in the cache
	 * 
	 * @param key
	 */
	private void putKeyInCache( I18NStringKey key )
	{
		// keysById holds names, not key objects, so keysByName is the only map that holds the key
		// object. A later key with the same name replaces the earlier object.
		I18NStringKey previous = (I18NStringKey)keysByName.put(key.getName(), key);
		keysById.put(key.getKeyId(), key.getName());
		List oldNames = previous == null ? null
			: (List)keysByCategory.get(previous.getCategoryId());
		// A category's name list is created when the first key of that category is cached.
		List names = (List)keysByCategory.get(key.getCategoryId());
		if ( names == null )
		{
			names = new ArrayList();
			keysByCategory.put(key.getCategoryId(), names);
		}
		if ( oldNames != null && oldNames != names )
		{
			oldNames.remove(key.getName());
		}
		// This check stops a name being listed twice when doAdd reloads a key that is already
		// cached. It is a linear scan of the category's list.
		if ( !names.contains(key.getName()) )
		{
			names.add(key.getName());
		}
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns a list of all defined string keys, sorted by name.
	 * 
	 * @return a list of {@link I18NStringKey} objects
	 */
	public static List getKeys()
	{
		// A new TreeMap is built on each call, so the result is sorted and callers may change the
		// list without touching the cache. Names the comparator treats as equal collapse into one
		// entry.
		TreeMap sorted = new TreeMap(new LowerCaseStringComparator());
		sorted.putAll(I18NApplicationStringKeyCache.getCache().keysByName);
		return new ArrayList(sorted.values());
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns a list of the string keys flagged as enabled, sorted by name.
	 * 
	 * @return a list of {@link I18NStringKey} objects
	 */
	public static List getEnabledKeys()
	{
		// This relies on getKeys returning a fresh list, so removing through the iterator leaves
		// the cache unchanged.
		List keys = getKeys();
		Iterator it = keys.iterator();
		while ( it.hasNext() )
		{
			I18NStringKey key = (I18NStringKey)it.next();
			if ( key.getIsEnabled() == false )
			{
				it.remove();
			}
		}
		return keys;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns a list of the defined string keys belonging to a given category.
	 * 
	 * @param categoryId the category being queried
	 * @param onlyEnabled if true, only return enabled keys
	 * 
	 * @return a list of {@link I18NStringKey} objects
	 */
	public static List getKeys( KeyCategoryId categoryId, boolean onlyEnabled )
	{
		// An unknown category yields a new empty list, never null. The result follows the order in
		// which names were added to the category, not name order.
		List keys = (List)getCache().keysByCategory.get(categoryId);
		if ( keys == null )
		{
			return new ArrayList();
		}
		
		List result = new ArrayList();
		for ( int i = 0; i < keys.size(); i++ )
		{
			// Names with no entry in keysByName are skipped, so the result never contains null.
			I18NStringKey key = getKeyByName((String)keys.get(i));
			if ( key == null )
			{
				continue;
			}
			if ( (onlyEnabled == false)
				|| (onlyEnabled == true && key.getIsEnabled() == true) )
			{
				result.add(key);
			}
		}
		
		return result;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the specified I18N key
	 * 
	 * @param name the name of the key
	 * 
	 * @return an {@link I18NStringKey} corresponding to the specified key name,
	 * or null if no such key is defined
	 */
	public static I18NStringKey getKey( String name )
	{
		return getKeyByName(name);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the specified I18N key
	 * 
	 * @param keyId the ID of the key
	 * 
	 * @return an {@link I18NStringKey} corresponding to the specified key ID,
	 * or null if no such key is defined
	 */
	public static I18NStringKey getKey( KeyId keyId )
	{
		// An unknown ID maps to null, which getKeyByName returns without querying the name map.
		return getKeyByName((String)getCache().keysById.get(keyId));
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the specified I18N key
	 * 
	 * @param name the name of the key
	 * 
	 * @return an {@link I18NStringKey} corresponding to the specified key name,
	 * or null if no such key is defined
	 */
	private static I18NStringKey getKeyByName( String name )
	{
		if ( name == null )
		{
			return null;
		}
		I18NStringKey keyDetails =
			(I18NStringKey)getCache().keysByName.get(name);
		
		return keyDetails;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns a list of all defined key categories, sorted by name.
	 * 
	 * @return a list of {@link KeyCategory} objects
	 */
	public static List getCategories()
	{
		Map sorted = new TreeMap(new LowerCaseStringComparator());
		sorted.putAll(I18NApplicationStringKeyCache.getCache().categoriesByName);
		return new ArrayList(sorted.values());
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the specified key category
	 * 
	 * @param name the name of the category
	 * 
	 * @return a {@link KeyCategory} corresponding to the specified key
	 * category name, or null if no such category is defined
	 */
	public static KeyCategory getCategory( String name )
	{
		return getCatByName(name);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the specified key category
	 * 
	 * @param categoryId the ID of the category
	 * 
	 * @return a {@link KeyCategory} corresponding to the specified category
	 * ID, or null if no such category is defined
	 */
	public static KeyCategory getCategory( KeyCategoryId categoryId )
	{
		return getCatByName(
			(String)getCache().categoriesById.get(categoryId));
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the specified key category
	 * 
	 * @param name the name of the category
	 * 
	 * @return a {@link KeyCategory} corresponding to the specified category
	 * name, or null if no such category is defined
	 */
	private static KeyCategory getCatByName( String name )
	{
		if ( name == null )
		{
			return null;
		}
		return (KeyCategory)getCache().categoriesByName.get(name);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * @see AbstractCache#doAdd(java.lang.Object)
	 */
	protected void doAdd( Object eventDetails ) throws Exception
	{
		// eventDetails is a list of added key names. Null or empty means every key is fetched and
		// cached. Each element is turned into a filter through toString.
		List addedKeys = (List)eventDetails;
		I18NOptions options = new I18NOptions();
		if ( addedKeys != null && addedKeys.size() > 0 )
		{
			Set nameFilter = new HashSet(addedKeys.size());
			Iterator it = addedKeys.iterator();
			while ( it.hasNext() )
			{
				nameFilter.add(it.next().toString());
			}
			options.setNameFilters(nameFilter);
		}
		List keys = adminService.getI18NKeys(options);
		
		for ( int i = 0; i < keys.size(); i++ )
		{
			I18NStringKey key = (I18NStringKey)keys.get(i);
			
			// This repeats the name filter in memory, comparing key names with equals against the
			// original list elements.
			if ( addedKeys == null || addedKeys.size() == 0
				|| addedKeys.contains(key.getName()) )
			{
				putKeyInCache(key);
			}
		}
		
		// This runs only after the keys are cached and passes the same list, which may be null.
		I18NApplicationStringCache.getCache().
			doDependentRefresh(201, addedKeys);
	}

	/*---------------------------------------------------------------*/
	
	/**
	 * @see AbstractCache#doRemove(java.lang.Object)
	 */
	protected void doRemove( Object eventDetails ) throws Exception
	{
		// Expects a non-null list of key name strings. Names that are not cached are ignored. The
		// name is dropped from keysByName, keysById and its category's name list.
		List removedKeys = (List)eventDetails;
		
		for ( int i = 0; i < removedKeys.size(); i++ )
		{
			String key = (String)removedKeys.get(i);
			I18NStringKey keyDetails = getKey(key);
			if ( keyDetails != null )
			{
				keysByName.remove(key);
				keysById.remove(keyDetails.getKeyId());
				List names = (List)keysByCategory.get(keyDetails.getCategoryId());
				if ( names != null )
				{
					names.remove(key);
				}
			}
		}
		
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the singleton instance.
	 * 
	 * @return the singleton instance of this cache type
	 */
	public static I18NApplicationStringKeyCache getCache()
	{
		return (I18NApplicationStringKeyCache)CacheUtil.getCache(CACHE_ID);
	}
	
	/*---------------------------------------------------------------*/
	
}
