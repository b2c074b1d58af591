package com.prilaro.sdk.i18n;

import com.prilaro.aurora.cache.AbstractCache;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.common.ObjectId;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The cache for internationalization strings. Access this cache to retrieve
 * translated strings.
 */
public class I18NCache extends AbstractCache
{   
	/**
	 * Returns the locales defined in the system.
	 * 
	 * @return a list of {@link OpenpagesLocale} objects
	 */
	public static List getLocales()
	{
		return I18NLocaleCache.getLocales();
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the enabled locales defined in the system.
	 * 
	 * @return a list of {@link OpenpagesLocale} objects
	 */
	public static List getEnabledLocales()
	{
		return I18NLocaleCache.getEnabledLocales();
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns information for a specific locale.
	 * 
	 * @param localeId the locale being queried
	 * 
	 * @return an instance of {@link OpenpagesLocale} for the specified
	 * locale ID, or null if the specified locale ID is not found in
	 * the system
	 */
	public static OpenpagesLocale getLocale( LocaleId localeId )
	{
		return I18NLocaleCache.getLocale(localeId);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns information for a specific locale.
	 * 
	 * @param localeCode the locale being queried
	 * 
	 * @return an instance of {@link OpenpagesLocale} for the specified locale
	 * code (eg. EN), or null if the specified locale code is not found in the
	 * system
	 */
	public static OpenpagesLocale getLocale( String localeCode )
	{
		return I18NLocaleCache.getLocale(localeCode);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Retrieves the message string for the given key name in the given locale
	 * 
	 * @param key the message string key
	 * @param localeId the locale to retrieve
	 * @return the string, or null if no such string is defined
	 */
	public static I18NApplicationString getApplicationString(String key,
																LocaleId localeId)
	{
		// Application strings are looked up by key name. Note the argument order: locale first,
		// then key.
		return (I18NApplicationString)I18NApplicationStringCache.getCache().
				getString(localeId, key);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Retrieves the message string for the given key ID in the given locale
	 * 
	 * @param keyId the message string key ID
	 * @param localeId the locale to retrieve
	 * @return the string, or null if no such string is found
	 */
	public static I18NApplicationString getApplicationString(KeyId keyId,
																LocaleId localeId)
	{
		// The key ID is first resolved to a name through the key cache. An unknown ID returns null
		// before the string cache is queried.
		I18NStringKey keyDetails = I18NApplicationStringKeyCache.getKey(keyId);
		if(keyDetails == null)
		{
			return null;
		}
		return (I18NApplicationString)I18NApplicationStringCache.getCache().
				getString(localeId, keyDetails.getName());
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Retrieves the message string for the given ID in the given locale
	 * 
	 * @param errorId the ID of the error message string
	 * @param localeId the locale to retrieve
	 * @return the string corresponding to the specified ID and locale
	 */
	public static I18NErrorString getErrorString(int errorId, LocaleId localeId)
	{
		// The int is wrapped in an ErrorMessageId. I18NErrorStringCache substitutes the default
		// error text when no specific string exists.
		return (I18NErrorString)I18NErrorStringCache.getCache().
				getString(localeId, new ErrorMessageId(errorId));
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Retrieves the message string for the given object ID in the given locale
	 * 
	 * @param objectId the ID of the string corresponding to an object
	 * @param localeId the locale to retrieve
	 * @return the string corresponding to the specified ID and locale,
	 * or null if no such string exists
	 */
	public static I18NObjectString getObjectString( ObjectId objectId,
													LocaleId localeId )
	{
		return (I18NObjectString)I18NObjectStringCache.getCache().
			getString(localeId, objectId);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the date/time of the last modification made to any string in
	 * the application, error and object string caches.
	 * 
	 * @return the last modified date of any string in the cache.
	 */
	public static Date getLastModified()
	{
		// Keeps the latest of the three caches' dates. If the error cache's date is later than
		// both others, that date is returned. Each cache must report a non-null date.
		Date lastModified =
			I18NApplicationStringCache.getCache().getLastModified();
		if ( lastModified.before(I18NErrorStringCache.getCache().getLastModified()) )
		{
			lastModified = I18NErrorStringCache.getCache().getLastModified();
		}
		if ( lastModified.before(I18NObjectStringCache.getCache().getLastModified()) )
		{
			lastModified = I18NObjectStringCache.getCache().getLastModified();
		}
		
		return lastModified;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Refreshes the application, error and object string caches with the
	 * given updated strings.
	 * 
	 * @param strings the updated strings
	 */
	static final void updateStrings( List strings )
	{
		// Strings are split by concrete type. Anything that is neither an application nor an error
		// string is cast to I18NObjectString, and that cast fails for any other type.
		List appStrings = new ArrayList();
		List errStrings = new ArrayList();
		List objStrings = new ArrayList();
		
		for ( int i = 0; i < strings.size(); i++ )
		{
			AbstractI18NString string = (AbstractI18NString)strings.get(i);
			
			if ( string instanceof I18NApplicationString )
			{
				appStrings.add(string);
			}
			else if ( string instanceof I18NErrorString )
			{
				errStrings.add(string);
			}
			else
			{
				// Object strings are passed to their cache by object ID, while the other two
				// caches receive the string objects themselves.
				objStrings.add(((I18NObjectString)string).getI18NObjectId());
			}
		}
		
		// A cache is refreshed only when it has at least one string, so an empty input triggers no
		// refresh.
		if ( appStrings.size() > 0 )
		{
			I18NApplicationStringCache.getCache().doRefresh(
				3, appStrings);
		}
		if ( errStrings.size() > 0 )
		{
			I18NErrorStringCache.getCache().doRefresh(
				3, errStrings);
		}
		if ( objStrings.size() > 0 )
		{
			I18NObjectStringCache.getCache().doRefresh(
				3, objStrings);
		}
	}
	
	/*---------------------------------------------------------------*/
	
}
