package com.prilaro.sdk.i18n;

import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.aurora.service.registry.IRegistryServiceDelegate;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.SetupParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Abstract I18N String Cache
 * Derived Caches:
 *      I18NApplicationStringCache
 */
public abstract class AbstractI18NStringCache extends AbstractCache
{
	// Pause time (ms) between checks while a load is in progress
	private static final int PAUSE_TIME = 100;

	/** Custom Event Category:  Add a new locale to the cache */
	public static final int EVENT_CATEGORY_ADD_LOCALE = 101;

	/**
	 * Joins a locale id and a string key into one id. For locale id "L" and key "k" the result is
	 * "L.k".
	 */
	public static final String UNIQUE_KEY_DELIMITER = ".";	
	
	/**
	 * Construct a new instance of <code>AbstractI18NStringCache</code>.
	 * @param cacheId The name of the cache.
	 */
	public AbstractI18NStringCache( String cacheId )
	{
		super( cacheId );
	}

	protected IAdminServiceDelegate adminService;
	
	/**
	 * Builds the cache
	 * @param params {@link com.prilaro.sdk.cache.SetupParams SetupParams} 
	 * to be used for retrieving services necessary for retrieving the cache.
	 */
	protected void initialize( SetupParams params ) throws Exception
	{
		this.adminService = (IAdminServiceDelegate)
			params.getService( IAdminServiceDelegate.class.getName() );
	
        // Each initialize replaces the whole map, so anything cached before is dropped. The map
        // goes locale -> (key -> string).
        this.stringCache = getDefaultMap();
        setDefaultTransactionTimeout( params );
	}

    /**
     * The value is in seconds; waitForLoad multiplies it by 1000. If no registry service is
     * supplied, the initializer value of 300 stays.
     */
    protected long defaultTransactionTimeout = DEFAULT_TRANSACTION_TIMEOUT;
    private static final String OPENPAGES_TRANSACTION_TIMEOUT_SETTING = 
        "/OpenPages/Applications/Common/Default Transaction Timeout";
    private static final int DEFAULT_TRANSACTION_TIMEOUT = 300;  // seconds
        
	private void setDefaultTransactionTimeout( SetupParams params)
	{
        try
        {
            IRegistryServiceDelegate registryService = (IRegistryServiceDelegate)
                params.getService( IRegistryServiceDelegate.class.getName() );
            if ( registryService != null )
            {
                // A missing registry value yields the default "300". Any failure, including a
                // non-numeric value, falls back to 300 seconds.
                defaultTransactionTimeout = Long.parseLong(
                    registryService.getEntry( OPENPAGES_TRANSACTION_TIMEOUT_SETTING)
                       .getValue( String.valueOf( DEFAULT_TRANSACTION_TIMEOUT)));
            }
        }
        catch ( Throwable t)
        {
            defaultTransactionTimeout = DEFAULT_TRANSACTION_TIMEOUT;
        }
	}
	
	/**
	 * @exception Exception from {@link #retrieveStrings(I18NOptions)}
	 */
	protected void loadCache() throws Exception
	{
		I18NOptions options = new I18NOptions();
		// get all the strings from the admin service
		List strings = retrieveStrings( options );
		// Loading only adds or replaces entries. Strings the service no longer returns stay in the
		// cache.
		for ( int i = 0; i < strings.size(); i++)
		{
			AbstractI18NString string = (AbstractI18NString) strings.get( i);
			putStringInCache( string);
		}
	}

	/**
	 * This method performs the cache actions for adding objects to
	 * the Cache.  
	 * @param eventDetails data for the event used to determine how the add should be processed.  
	 * @exception Exception from {@link #retrieveStrings(List)}
	 */
	protected void doAdd( Object eventDetails) throws Exception
	{		
		// Do the same thing as updates.
		doUpdate(eventDetails);
	}
	
	/**
	 * This method performs the cache actions for adding/updating objects to
	 * the Cache.  
	 * @param eventDetails data for the event used to determine how the update should be processed.
	 * @exception Exception from {@link #retrieveStrings(List)}
	 */
	protected void doUpdate( Object eventDetails) throws Exception
	{
		List stringDetails = null;
		// A single detail object is wrapped in a list, so one event can carry either one string or
		// many.
		if (eventDetails instanceof java.util.List )
			stringDetails = (List) eventDetails;
		else
		{
			stringDetails = new java.util.ArrayList();
			stringDetails.add( eventDetails);
		}
		// in the stringDetails, for each entry, construct a list of 
		// locale.key combinations
		List stringIdList = constructUniqueIdList( stringDetails );
		/* retrieve the list of messages from the adminService. */
		List strings = retrieveStrings( stringDetails );
		/* update them in the cache */
		for ( int i = 0; i < strings.size(); i++)
		{
			AbstractI18NString s = (AbstractI18NString) strings.get( i);
			String id = getKey( s.getKeyForString() );
			String uniqueId = s.getLocaleId().getId() + UNIQUE_KEY_DELIMITER + id ;
			// Strings whose locale and key were not requested are skipped. Each matched id is
			// removed, so a second string for the same locale and key is not stored. The loop
			// stops once every id has been matched.
			if ( stringIdList.contains( uniqueId))
			{
				putStringInCache( s);
				stringIdList.remove( uniqueId);
			}
			if  ( stringIdList.size() == 0 )
				break;
		} 
	}

  /**
    * This method performs the cache actions for deleting objects in
  * the Cache.  
  * @param eventDetails The data for the event used to determine how the deletion should be processed.  
  */
	protected void doRemove( Object eventDetails) throws Exception
	{
		// The timestamp is taken before the removal runs.
		lastModified = new Date();
		super.doRemove( eventDetails);
	}
	
	protected void doCustomUpdate( int eventCategory, Object eventDetails) throws Exception
	{
		if ( eventCategory == EVENT_CATEGORY_ADD_LOCALE )
		{
		// A new locale was added. Get all the strings for that locale.
			LocaleId localeId = (LocaleId) eventDetails;
			I18NOptions options = new I18NOptions();
			options.setLocaleId( localeId );
			retrieveAndPutInCache( options );
		}
	}
	
	/**
	 * @param strings List of our application strings
	 * @returns List of strings. Each string in the list is of the form localeId.key
	 */
	protected List constructUniqueIdList( List strings)
	{
		List l = new ArrayList();
		// Locales come from I18NCache. A string whose locale is missing from that list never
		// matches in doUpdate.
		List<OpenpagesLocale> localeList = I18NCache.getLocales();
		for ( int i = 0; i < strings.size(); i++ )
		{
			Object s = strings.get( i );
			// Entries may be string objects or bare keys; both reduce to the same cache key.
			if ( s instanceof AbstractI18NString )
				s = ((AbstractI18NString) s).getKeyForString();
			String id = getKey( s );
			for (OpenpagesLocale locale: localeList)
			{
				String uniqueId = locale.getLocaleId().getId() + UNIQUE_KEY_DELIMITER + id ;
				l.add( uniqueId);
			}
		} 
		return l;
	}
	
    protected void putStringInCache( AbstractI18NString string )
    {
        LocaleId localeId = string.getLocaleId();
        Object keyObject = string.getKeyForString();
        String key = getKey( keyObject );
        ConcurrentHashMap<String, AbstractI18NString> localeCache = stringCache.get( localeId );
        if (localeCache == null)
        {
        	localeCache = new  ConcurrentHashMap<String, AbstractI18NString>();
        	stringCache.put( localeId, localeCache );
        }
         // ConcurrentHashMap rejects null keys and values, so a string whose key maps to null
         // makes this throw NullPointerException. An existing entry with the same key is replaced.
         localeCache.put( key, string );
        lastModified = new Date();
    }


    /**
     * @param options the filter for the strings to be retrieved.
     * @exception Exception from {@link #retrieveStrings(I18NOptions)}
     */
    protected void retrieveAndPutInCache( I18NOptions options )
    	throws Exception
    {
		List strings = retrieveStrings( options);
		for ( int i = 0; i < strings.size(); i++)
		{
			AbstractI18NString string = (AbstractI18NString) strings.get( i);
			putStringInCache( string );
		}
    }
    
    I18NString getString(LocaleId localeId, Object key)
    {
    	// Blocks while a load is running, for at most the transaction timeout. After that the
    	// lookup may see a partly loaded cache.
    	waitForLoad();
    	Map<String, AbstractI18NString> localeCache = stringCache.get( localeId );
    	if ( localeCache == null )
    		return null;
    	String id = getKey( key );
    	return localeCache.get( id);
    }

    @SuppressWarnings("unchecked")
    List<I18NApplicationString> getStrings(LocaleId localeId, Set<KeyCategoryId> categoryFilters)
    {
    	waitForLoad();
        Map<String, I18NApplicationString> localeCache = (Map) stringCache.get(localeId);
        List<I18NApplicationString> appTexts = new ArrayList<I18NApplicationString>();
        if (localeCache == null)
        {
            return appTexts;
        }

		// A null or empty filter returns every string of the locale.
		if ( categoryFilters == null || categoryFilters.isEmpty() )
		{
	        appTexts.addAll( localeCache.values() );
	        return appTexts;
		}

        for ( Object key: localeCache.keySet())
        {
        	// Every entry must be an I18NApplicationString, or this cast throws
        	// ClassCastException.
        	I18NApplicationString appText = localeCache.get( key );
        	if ( categoryFilters.contains( appText.getCategoryId()) )
        		appTexts.add( appText );
        }

        return appTexts;
    }
    
    private void waitForLoad()
    {
        long waitingFrom = System.currentTimeMillis();
        // With the default 300 seconds this is 300000 ms. Polling every 100 ms gives roughly 3000
        // checks.
        long waitFor = defaultTransactionTimeout * 1000L;
        while ( isLoadInProgress() && System.currentTimeMillis() < (waitingFrom + waitFor))
        {
            try
            {
                // Interruption is ignored, and the loop keeps waiting until the load ends or the
                // time runs out.
                Thread.sleep( PAUSE_TIME);
            }
            catch (InterruptedException interruptedException)
            {
            }
        }
        
    }

	/**
	 * Converts the given key object into the key used in the cache
	 * @param key
	 * @return the cache key
	 */
	protected abstract String getKey( Object key );

	/**
	 * Retrieves a list of strings matching the specified options.
	 * @param options the filter for the strings to be retrieved.
	 * @return a List of I18NStrings
	 * @exception Exception
	 */
	protected abstract List retrieveStrings( I18NOptions options )
		throws Exception;

	/**
	 * Retrieves a list of strings matching the specified list.
	 * @param filterList the strings to be retrieved.
	 * @return a List of I18NStrings
	 * @exception Exception
	 */
	protected List retrieveStrings( List filterList ) 
		throws Exception
	{
		I18NOptions options = new I18NOptions();
		// The list becomes the update filter, so only strings matching those entries are
		// requested.
		options.setUpdateStrings( filterList );

		return retrieveStrings(options);
	}

	private Map<LocaleId, ConcurrentHashMap<String, AbstractI18NString>> stringCache;
}
