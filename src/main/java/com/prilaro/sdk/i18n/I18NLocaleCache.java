/*
 * Holds locales from the admin service in two maps: lower-cased locale code to locale, and locale
 * id to its code, so a lookup by id goes through the code map. initialize must run before
 * loadCache, since it sets adminService and creates both maps. Add, update and custom update
 * events all go through doRefresh. doRefresh finds the locale from a code string, a LocaleId or a
 * locale object and stores it. When that code was not cached yet, it also asks the application,
 * error and object string caches to refresh for the locale's id. The static readers reach the maps
 * through getCache().
 */
package com.prilaro.sdk.i18n;

import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * A cache of I18N Locales.
 *
 */

public class I18NLocaleCache extends AbstractCache
{
    public static final String CACHE_ID = I18NLocaleCache.class.getName();
  
    public static final int EVENT_CATEGORY_LOCALE_ENABLED = 201;
    public static final int EVENT_CATEGORY_LOCALE_DISABLED = 202;

    protected IAdminServiceDelegate adminService;

    /*
     * localesByCode is keyed by the lower-cased locale code and is also
     * used as the list for the getLocales() method. localesById maps a
     * locale id to its locale code.
     */
    protected Map localesByCode;
    protected Map localesById;

    public I18NLocaleCache()
    {
        super(CACHE_ID);
    }

    protected void initialize(SetupParams setupParams) throws Exception
    {
        this.adminService = (IAdminServiceDelegate) setupParams
                .getService(IAdminServiceDelegate.class.getName());
        
        localesByCode = getDefaultMap();
        localesById = getDefaultMap();
    }

    protected void loadCache() throws Exception
    {
        // Entries are keyed by code, so loading a code again replaces the earlier locale rather
        // than adding a duplicate.
        // Disabled locales are held too: getEnabledLocales filters them, and enableLocale finds them here.
        I18NOptions options = new I18NOptions();
        options.setIgnoreDisabled(false);
        List locales = adminService.getI18NLocales(options);
        
        for (int i=0; i<locales.size(); ++i)
        {
        		OpenpagesLocale op = (OpenpagesLocale)locales.get(i);
        		putLocaleInCache(op);
        }
    }

    private void putLocaleInCache(OpenpagesLocale locale)
    {
        // The code key is lower-cased so lookups ignore case, e.g. "en_US" is stored under
        // "en_us". localesById keeps the code as given, and getLocaleByCode lower-cases it again.
        localesByCode.put(locale.getJavaLocale().toString().toLowerCase(), locale);
        localesById.put(locale.getLocaleId(), locale.getJavaLocale().toString());
    }
  
    public static List getLocales()
    {
        // Returns a new list, so callers such as getEnabledLocales can remove entries without
        // touching the cached map.
        return new ArrayList(getCache().localesByCode.values());
    }
    

    public static List getEnabledLocales()
    {
        List l = getLocales();
        
        Iterator it = l.iterator();
        
        // Remove locales that are not enabled.
        while( it.hasNext() )
        {
        	 OpenpagesLocale locale = (OpenpagesLocale)it.next();
        	 
        	 // Removing through the iterator is needed to change the list while walking it; only
        	 // the copy shrinks.
        	 if( !locale.getIsEnabled() )
        		 it.remove();
        }
        
        return l;
    }
    
    public static OpenpagesLocale getLocale( String localeCode )
    {
    	return getLocaleByCode( localeCode );
    }

    public static OpenpagesLocale getLocale( LocaleId localeId )
    {
        // Two-step lookup: id to code, then code to locale. An unknown id gives null.
        String localeCode = (String)getCache().localesById.get(localeId);
        
        if ( localeCode == null )
        		return null;
        else
        		return getLocaleByCode( localeCode );        		
    }

    
    private static OpenpagesLocale getLocaleByCode( String localeCode )
    {
    	if ( localeCode == null )
    		return null;
    	else
    		return ((OpenpagesLocale)getCache().localesByCode.get(localeCode.toLowerCase()));
    }
    
    public static OpenpagesLocale getLocaleByName( String name )
    {
    		if ( name == null )
    			return null;
    		
    		List l = getLocales();
        
        Iterator it = l.iterator();
        
        while( it.hasNext() )
        {
        	 OpenpagesLocale locale = (OpenpagesLocale)it.next();
        	 
        	 // Linear scan with a case-sensitive exact match; the first match is returned.
        	 if( locale.getName().equals( name ) )
             return locale;
        }
        
        return null;
    }

    private void doRefresh(Object eventDetails) throws Exception
    {
        OpenpagesLocale locale = null;

        if (eventDetails instanceof String)
        {
            String localeCode = (String)eventDetails;
            
            // The list includes disabled locales, so events for a disabled locale still find it.
            I18NOptions options = new I18NOptions();
            options.setIgnoreDisabled(false);
            List locales = adminService.getI18NLocales(options);
           for (int i=0; i<locales.size(); ++i)
           {
               OpenpagesLocale l = (OpenpagesLocale)locales.get(i);
               
               // Matched with a case-sensitive equals on the Java locale string, unlike the
               // lower-cased lookup used by getLocale.
               if (l.getJavaLocale().toString().equals(localeCode))
               {
                   locale = l;
                   break;
               }
           }
        }
        else if (eventDetails instanceof LocaleId)
        {
            locale = adminService.getI18NLocale((LocaleId)eventDetails);
        }
        else if (eventDetails instanceof OpenpagesLocale)
        {
            locale = (OpenpagesLocale)eventDetails;
        }

        /*
         * If the locale isn't already loaded we need
         * to trigger the creation of translations for
         * this locale.
         */
        boolean isLoaded = (getLocale( locale.getLocaleCode() ) != null);

        // isLoaded must be read before this put; after it the locale is always found and the
        // dependent caches would never be refreshed.
        putLocaleInCache(locale);
        
        if (!isLoaded)
        {
            /*
             * Update dependencies
             */
            AbstractCache cache = I18NApplicationStringCache.getCache();
            // The same category and locale id go to each of the three string caches, so each one
            // fetches entries for the newly seen locale.
            cache.doDependentRefresh(101, locale.getLocaleId());
            
            cache = I18NErrorStringCache.getCache();
            cache.doDependentRefresh(101, locale.getLocaleId());

            cache = I18NObjectStringCache.getCache();
            cache.doDependentRefresh(101, locale.getLocaleId());
        }            
    }
    
    /**
     * A refresh of a locale that is already cached only replaces its map entries.
     */
    protected void doAdd(Object eventDetails) throws Exception
    {
        doRefresh(eventDetails);
    }

    protected void doUpdate(Object eventDetails) throws Exception
    {
        doRefresh(eventDetails);
    }  

    protected void doCustomUpdate(Object eventDetails) throws Exception
    {
    	doRefresh(eventDetails);
    }
    
    /**
     * Every static method gets the registered instance here by CACHE_ID.
     */
    public static I18NLocaleCache getCache()
    {
        return (I18NLocaleCache)CacheUtil.getCache(CACHE_ID);
    }
}
