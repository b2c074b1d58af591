/*
 * Caches application strings per locale under their plain String key, fetched through the admin
 * service. Its own new-keys event refetches all strings and caches only those whose key is listed.
 */
package com.prilaro.sdk.i18n;

import com.prilaro.sdk.cache.CacheUtil;

import java.util.List;

public class I18NApplicationStringCache extends AbstractI18NStringCache
{
	/** Constant: UniqueID for the cache. */
	public static final String CACHE_ID =
		I18NApplicationStringCache.class.getName();
	// New Key Added
	public static final int EVENT_CATEGORY_NEW_KEYS = 201;

	/**
	 * Construct a new instance of <code>I18NApplicationStringCache</code>.
	 */
	public I18NApplicationStringCache()
	{
		super( CACHE_ID );
	}

	/**
	 * Keys are already strings, so the object is only cast.
	 */
	protected String getKey( Object key )
	{
		return (String) key;
	}

	protected List retrieveStrings( I18NOptions options )
		throws Exception
	{
		return adminService.getI18NExtStrings( options );
	}

	public void doCustomUpdate( int eventCategory, Object eventDetails )
		throws Exception
	{
		if (( eventCategory == EVENT_CATEGORY_NEW_KEYS ) )
		{
	    	// eventDetails must be a List of keys, and matching strings from every locale are
	    	// cached.
	    	List keyList = (List) eventDetails;
	    	List strings = retrieveStrings( new I18NOptions());
	    	for ( int i = 0; i < strings.size(); i++)
	    	{
	    		I18NApplicationString string = (I18NApplicationString) strings.get( i );
	    		if ( keyList.contains( string.getKey() ))
	    		{
	    			putStringInCache( string );
	    		}
	    	}
		}
		else
			super.doCustomUpdate( eventCategory, eventDetails );
	}
	
	/**
	 * Looks up the shared instance registered under CACHE_ID.
	 */
	public static I18NApplicationStringCache getCache()
    {
        return (I18NApplicationStringCache) CacheUtil.getCache( CACHE_ID );
    }
}
