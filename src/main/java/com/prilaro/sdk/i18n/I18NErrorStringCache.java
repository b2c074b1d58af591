package com.prilaro.sdk.i18n;

import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.common.ObjectId;

import java.util.Date;
import java.util.List;

/**
 * A cache of the translated error strings.
 * 
 */
public class I18NErrorStringCache extends AbstractI18NStringCache
{
	/**
	 * Well-known identifier for this cache
	 */
	public static final String CACHE_ID =
		I18NErrorStringCache.class.getName();
	
	/**
	 * The ID of the 'default' error string, whose text is used when a
	 * specific error message string cannot be found.
	 */
	private final ErrorMessageId DEFAULT_ERROR_ID = new ErrorMessageId(-2L);
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Public constructor. This method should not normally be called; use the
	 * static <tt>getCache()</tt> method to obtain the cache instance.
	 */
	public I18NErrorStringCache()
	{
		super(CACHE_ID);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * @see AbstractI18NStringCache#getKey(Object)
	 */
	protected String getKey( Object objectId )
	{
		// The cache key is the string form of the numeric ID; for example, ID 42 gives "42". The
		// argument must be an ObjectId, or the cast fails.
		return String.valueOf(((ObjectId)objectId).getId());
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * @see AbstractI18NStringCache#retrieveStrings(I18NOptions)
	 */
	protected List retrieveStrings(I18NOptions options) throws Exception
	{
		return adminService.getI18NErrorStrings(options);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the singleton instance.
	 * 
	 * @return the singleton instance of this cache type
	 */
	public static I18NErrorStringCache getCache()
	{
		return (I18NErrorStringCache)CacheUtil.getCache(CACHE_ID);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NStringCache#getString(LocaleId, Object)
	 */
	I18NString getString(LocaleId localeId, Object objectId)
	{
		I18NString s = super.getString(localeId, objectId);
		if ( s == null )
		{
			// A missing message falls back to the default error string for the same locale. The
			// caller gets that text under the requested error ID rather than null.
			I18NErrorString unknownMsg = (I18NErrorString)super.getString(
				localeId, DEFAULT_ERROR_ID);
			
			// The fallback is built fresh on each miss: translation ID 0, the current time,
			// vendor-supplied, not overridden. It is returned without being stored. objectId must
			// be an ErrorMessageId here.
			return new I18NErrorString(
					new I18NTranslationId(0L),
					new Date(),
					localeId,
					(ErrorMessageId)objectId,
					unknownMsg.getTranslatedString(),
					true,
					false);
		}
		else
		{
			return s;
		}
	}
	
	/*---------------------------------------------------------------*/
	
}
