package com.prilaro.sdk.i18n;

import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.common.ObjectId;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This service provides access to methods that manage I18N strings and locales.
 */
public class I18NService extends AbstractOpenpagesService
{
	/**
	 * Gets a new I18NService object for the specified session. If the hasServerAccess flag is
	 * true, the I18NService connects immediately.
	 */
	public I18NService(OpenpagesSession session, boolean hasServerAccess) 
		throws OpenpagesSessionException, OpenpagesServiceException
	{
		super(session, hasServerAccess);
		try {
			// Without server access nothing connects here; methods that call connect() fetch the
			// delegate on first use.
			if (hasServerAccess) {
		    	connect();
		    }
			} catch (OpenpagesServiceException ex) {  
				throw ex;
		}
	}


	/**
     * Connects to the admin service used by the I18N Service.
     * 
     * @throws OpenpagesSessionException the session could not be accessed.
     * @throws OpenpagesServiceException a connection to the service cannot be established.
     */
    protected void connect() throws OpenpagesSessionException, OpenpagesServiceException 
    {
        // The base connect runs first. The admin delegate is fetched only while adminService is
        // null, so later calls reuse it.
        super.connect();
        try {
			if (adminService == null) {
				adminService = (IAdminServiceDelegate)
				ServiceDelegateFactory.getDelegate(getAuroraSession().getAccessToken(), 
													IAdminServiceDelegate.class, 
													isUseLocalService(), 
													getLookupEnv());
			}
		} catch (Exception ex) {
			// Any failure obtaining the delegate, runtime ones included, becomes error -4 with the
			// cause attached.
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
	    			getErrorMessage(OpenpagesServiceException.LOOKUP_ERROR),
	    			null, ex);
		}
    }
	
	
    /**
     * Gets the name of this service: "I18NService".
     */
	public String getName()
	{
		return "I18NService";
	}
	
	
	/**
	 * @see com.prilaro.sdk.AbstractOpenpagesService#getDescription()
	 */
	public String getDescription()
	{
		return "Service that provides apis to read and manage I18N strings.";
	}
	
	
	/**
	 * Gets the list of locales.
	 * 
	 * @param options the list options - all locales are included in the list if this option is not set.
	 * @return the list of locale objects
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 * @see com.prilaro.sdk.i18n.I18NOptions#setIgnoreDisabled(boolean)
	 */
	public List getLocales(I18NOptions options)  
	  throws OpenpagesSessionException, OpenpagesServiceException 
	{
		connect(); 
		try {
			// Null options, or ignoreDisabled false, return all locales including disabled ones.
			if (options != null && options.getIgnoreDisabled()) {
				return I18NLocaleCache.getEnabledLocales();
			} else {
				return I18NLocaleCache.getLocales();
			}
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets a locale by a unique identifier. 
	 * <p>
	 * Possible error codes: <li>-18016</li><ul></ul>
	 * 
	 * @param id the unique identifier assigned to the locale (i.e. "en_US").
	 * @return the class representing the locale.
	 * @throws NullArgumentException thrown when passing in a null id.
	 * @throws LocaleNotFoundException thrown when a locale is not found for the specified id.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public OpenpagesLocale getLocale(String id) 
	throws LocaleNotFoundException, OpenpagesSessionException, OpenpagesServiceException 
	{
		if (id == null) { throwNullArgError(-151); }
		connect();
		try {
			OpenpagesLocale locale = I18NLocaleCache.getLocale(id);
			if (locale == null) {
				throw new LocaleNotFoundException(getAuroraSession().getAccessToken(),
													getErrorMessage(-18016),
													null,
													null,
													id);
			}
			return locale;
		} catch (LocaleNotFoundException locnfex) {
			// Rethrown unchanged so a missing locale keeps its -18016 exception instead of
			// becoming a -24 service error.
			throw locnfex;
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets a locale by a unique name. 
	 * <p>
	 * Possible error codes: <li>-18016</li><ul></ul>
	 * 
	 * @param name the unique name assigned to the locale.
	 * @return the class representing the locale.
	 * @throws NullArgumentException thrown when passing in a null name.
	 * @throws LocaleNotFoundException thrown when a locale is not found for the specified id.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public OpenpagesLocale getLocaleByName(String name) 
	throws LocaleNotFoundException, OpenpagesSessionException, OpenpagesServiceException 
	{
		if (name == null) { throwNullArgError(-105); }
		connect();
		try {
			OpenpagesLocale locale = I18NLocaleCache.getLocaleByName(name);
			if (locale == null) {
				throw new LocaleNotFoundException(getAuroraSession().getAccessToken(),
													getErrorMessage(-18016),
													null,
													null,
													name);
			}
			return locale;
		} catch (LocaleNotFoundException locnfex) {
			// Kept unwrapped for the same reason as in getLocale(String).
			throw locnfex;
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets a locale by Identifier. 
	 * <p>
	 * Possible error codes: <li>-18016</li><ul></ul>
	 * 
	 * @param localeId the Identifier of the object.
	 * @return the class representing the locale.
	 * @throws NullArgumentException thrown when passing in a null id.
	 * @throws LocaleNotFoundException thrown when a locale is not found for the specified id.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public OpenpagesLocale getLocale(LocaleId localeId) 
	throws LocaleNotFoundException, OpenpagesSessionException, OpenpagesServiceException 
	{
		if (localeId == null) { throwNullArgError(-152); }
		connect();
		try {
			OpenpagesLocale locale = I18NLocaleCache.getLocale(localeId);
			if (locale == null) {
				throw new LocaleNotFoundException(getAuroraSession().getAccessToken(),
													getErrorMessage(-18016),
													null,
													null,
													localeId);
			}
			return locale;
		} catch (LocaleNotFoundException locnfex) {
			// Kept unwrapped for the same reason as in getLocale(String).
			throw locnfex;
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	/**
	 * Gets the list of Key Category objects used to group object properties and application keys.
	 * 
	 * @param options the list options - all categories are retrieved if this is null. This value is 
	 * not currently used.
	 * @return the list of Key Category objects
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public List getKeyCategories(I18NOptions options)  
	  throws OpenpagesSessionException, OpenpagesServiceException 
	{
		// options is never read; every category is returned.
		connect(); 
		try {
			return I18NApplicationStringKeyCache.getCategories();
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets a Key Category by Identifier. 
	 * 
	 * @param categoryId the Identifier the Key Category.
	 * @return the class representing the Key Category.
	 * @throws NullArgumentException thrown when passing in a null id.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public KeyCategory getKeyCategory(KeyCategoryId categoryId) 
	throws OpenpagesSessionException, OpenpagesServiceException 
	{
		if (categoryId == null) { throwNullArgError(-153); }
		connect();
		try {
			return I18NApplicationStringKeyCache.getCategory(categoryId);
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets a Key Category by name. 
	 * 
	 * @param name the name of the object. 
	 * @return the class representing the key category.
	 * @throws NullArgumentException thrown when passing in a null name.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public KeyCategory getKeyCategory(String name) 
	throws OpenpagesSessionException, OpenpagesServiceException 
	{
		if (name == null) { throwNullArgError(-105); }
		connect();
		try {
			return I18NApplicationStringKeyCache.getCategory(name);
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}

	
	/**
	 * Gets the list of application strings keys.
	 * 
	 * @param options list options. Valid options are:
	 * <li><b>categoryId</b> - if set, only keys from the specified Key Category are returned.</li> 
	 * <li><b>ignoreDisabled</b> - if true, deleted keys are not returned.</li> 
	 * @return the list of key strings
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 * @see com.prilaro.sdk.i18n.I18NKeyOptions#setIgnoreDisabled(boolean)
	 */
	public List getKeys(I18NOptions options)  
	throws OpenpagesSessionException, OpenpagesServiceException 
	{
		// Options must be null or an I18NKeyOptions; a plain I18NOptions is rejected with -121
		// before connecting.
		if (options != null && !(options instanceof I18NKeyOptions)) {
			throwInvalidArgError(-121);
		}
		connect();
		try {
			I18NKeyOptions opt = (I18NKeyOptions)options;
			if (opt != null) {
				// A category id takes precedence and carries ignoreDisabled with it. Without a
				// category, ignoreDisabled true gives only enabled keys. False, or null options,
				// falls through to all keys.
				if (opt.getCategoryId() != null) {
					return I18NApplicationStringKeyCache.getKeys(opt.getCategoryId(), opt.getIgnoreDisabled());
				} else if (opt.getIgnoreDisabled()) {
					return I18NApplicationStringKeyCache.getEnabledKeys();
				}
			}
			return I18NApplicationStringKeyCache.getKeys();
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets an application string key by its key name. 
	 * 
	 * @param key the name that identifies the key.
	 * @return the class representing the application string key.
	 * @throws NullArgumentException thrown when passing in a null key.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public I18NStringKey getKey(String key) 
	throws OpenpagesSessionException, OpenpagesServiceException 
	{
		if (key == null) { throwNullArgError(-105); }
		connect();
		try {
			return I18NApplicationStringKeyCache.getKey(key);
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets an application string key by an Identifier. 
	 * 
	 * @param keyId the Identifier assigned to the string key.
	 * @return the class representing the application string key.
	 * @throws NullArgumentException thrown when passing in a null Identifier.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public I18NStringKey getKey(KeyId keyId) 
	throws OpenpagesSessionException, OpenpagesServiceException 
	{
		if (keyId == null) { throwNullArgError(-154); }
		connect();
		try {
			return I18NApplicationStringKeyCache.getKey(keyId);
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets an application string by its key name. 
	 * 
	 * @param key the name of the application string key.
	 * @param localeId The Identifier for the locale object.
	 * @return the class representing the application string.
	 * @throws NullArgumentException thrown when passing in a null key name or localeId.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public I18NApplicationString getApplicationString(String key, LocaleId localeId) 
	throws OpenpagesSessionException, OpenpagesServiceException 
	{
		if (key == null) { throwNullArgError(-118); }
	    if (localeId == null) { throwNullArgError(-152); }
		connect();
		try {
			return I18NCache.getApplicationString(key, localeId);
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets an application string by Identifier. 
	 * 
	 * @param keyId the Identifier of the application string key.
	 * @param localeId The Identifier for the locale object.
	 * @return the class representing the application string.
	 * @throws NullArgumentException thrown when passing in a null Identifier or localeId.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public I18NApplicationString getApplicationString(KeyId keyId, LocaleId localeId) 
	throws OpenpagesSessionException, OpenpagesServiceException 
	{
		if (keyId == null) { throwNullArgError(-154); }
	    if (localeId == null) { throwNullArgError(-152); }
		connect();
		try {
			return I18NCache.getApplicationString(keyId, localeId);
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets the list of application strings.
	 * 
	 * @param options list options. Valid options are:
	 * <li><b>localeId</b> - the locale id for which the application strings are applicable.</li> 
	 * <li><b>categoryFilters</b> - the list of application strings keyCategory names to filter; that 
	 * is, only application strings for those keyCategories are returned.</li> 
	 * @return the list of application strings
	 * @throws NullArgumentException thrown if the options parameter is missing or the localeId 
	 * property has not been set. 
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 * @see com.prilaro.sdk.i18n.I18NOptions#setCategoryFilters(List)
	 */
	public List getApplicationStrings(I18NOptions options)  
	throws OpenpagesSessionException, OpenpagesServiceException 
	{
		// Null options and options failing validate() are both reported here as -112.
		if (options == null || !options.validate()) 
		{
			throwNullArgError(-112);
		}
		if (options == null || !options.validate()) 
		{
			throwInvalidArgError(-155);
		}
		connect();
		try {
			return I18NApplicationStringCache.getCache().
						getStrings(options.getLocaleId(), options.getCategoryFilters());
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets an error string by code. 
	 * 
	 * @param code the AuroraError code associated with the error string.
	 * @param localeId The Identifier for the locale object.
	 * @return the class representing the error string, or an error thrown in the Open Pages API.
	 * The AuroraError contains the text specific to the locale specified (otherwise the 
	 * text in English is returned if there is no translation available).
	 * @throws NullArgumentException thrown when passing in a null localeId.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public I18NErrorString getErrorString(int code, LocaleId localeId) 
	throws OpenpagesSessionException, OpenpagesServiceException 
	{
	    if (localeId == null) { throwNullArgError(-152); }
		connect();
		try {
			return I18NCache.getErrorString(code, localeId);
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets an error string by Identifier. 
	 * <p>
	 * Possible error code: <li>-156</li><ul></ul>
	 * 
	 * @param messageId the Identifier of the error string.
	 * @param localeId the Identifier for the locale object.
	 * @return the class representing the error string, or an error thrown in the Open Pages API.
	 * The AuroraError contains the text specific to the locale specified (otherwise the 
	 * text in English is returned if there is no translation available).
	 * @throws NullArgumentException thrown when passing in a null messageId or localeId.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public I18NErrorString getErrorString(ErrorMessageId messageId, LocaleId localeId) 
	throws OpenpagesSessionException, OpenpagesServiceException 
	{
		if (messageId == null) { throwNullArgError(-156); }
		// The localeId null check happens in the int overload; the id is cast to int to reach it.
		return getErrorString((int)messageId.getId(), localeId);
	}
	
	
	/**
	 * Gets the list of error strings for the specified locale ID. 
	 * <p>
	 * Possible error codes: <li>-112, -155</li><ul></ul>
	 * 
	 * @param options list options. Valid options are:
	 * <li><b>localeId</b> - the locale id for which the error strings are applicable.</li> 
	 * @return the list of error strings. These strings can be translated so the locale ID must be 
	 * set in the options parameter.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public List getErrorStrings(I18NOptions options)  
	  throws OpenpagesSessionException, OpenpagesServiceException 
	{
		// Checked separately: null options give -112, options failing validate() give -155.
		if (options == null) { 
			throwNullArgError(-112); 
		}
		if (!options.validate()) { 
			throwInvalidArgError(-155); 
		}
		connect();
		try {
			// A null category filter asks for every error string of the locale.
			return I18NErrorStringCache.getCache().getStrings(options.getLocaleId(), null); // get all
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets an object string by Identifier. 
	 * 
	 * @param key the Identifier of the object, which includes the Identifier 
	 * of the Aurora object this string is associated with and the Identifier of object property 
	 * to which it applies (if any).
	 * @param localeId the Identifier for the locale object.
	 * @return the class representing the object string.
	 * @throws NullArgumentException thrown when passing in a null id or localeId.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public I18NObjectString getObjectString(ObjectId key, LocaleId localeId) 
	throws OpenpagesSessionException, OpenpagesServiceException 
	{
		if (key == null) { throwNullArgError(-118); }
	    if (localeId == null) { throwNullArgError(-152); }
		connect();
		try {
			return I18NCache.getObjectString(key, localeId);
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets the list of object strings. 
	 * <p>
	 * Possible error codes: <li>-112, -155</li><ul></ul>
	 * 
	 * @param options list options. Valid options are:
	 * <li><b>localeId</b> - the locale id for which the object strings are applicable.</li> 
	 * @return the list of object strings
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public List getObjectStrings(I18NOptions options)  
	  throws OpenpagesSessionException, OpenpagesServiceException 
	{
		// Null options give -112, options failing validate() give -155.
		if (options == null) { 
			throwNullArgError(-112); 
		}
		if (!options.validate()) { 
			throwInvalidArgError(-155); 
		}
		connect();
		try {
			// A null filter asks for every object string of the locale.
			return I18NObjectStringCache.getCache().getStrings(options.getLocaleId(), null); // get all
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Gets entries from the audit log for the period between date ranges.
	 * <p>
	 * Possible error codes: <li>-157, -158</li><ul></ul>
	 * 
	 * @param from the from date.
	 * @param to the to date.
	 * @param options list options. 
	 * @return the list of strings. cast to the correct type.
	 * @throws NullArgumentException thrown when passing in null from or to date.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public List getAuditLog(Date from, Date to, I18NAuditLogOptions options)  
      throws OpenpagesSessionException, OpenpagesServiceException 
	{
		if (from == null) { 
			throwNullArgError(-157); 
		}
		if (to == null) { 
			throwNullArgError(-158); 
		}
		connect();
		try {
			// Only null dates are rejected; a from date later than to, and null options, are
			// passed to the admin service as given.
			return adminService.getI18NAuditLog(from, to, options);
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Save new i18n locale. 
	 * <p>
	 * Possible error codes: <li>-159, -160, -18008</li><ul></ul> 
	 * 
	 * @param locale the locale to create
	 * @throws NullArgumentException thrown when passing in a null locale.
	 * @throws LocaleExistsException the locale already exists.
	 * @throws InvalidArgumentException the locale is invalid.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public OpenpagesLocale createLocale(OpenpagesLocale locale) 
	  throws LocaleExistsException, OpenpagesSessionException, OpenpagesServiceException 
	{
		if (locale == null) { 
			throwNullArgError(-159); 
		}
		if (!locale.validate(false)) { 
			throwInvalidArgError(-160); 
		}		
		connect();
		// A new locale must differ from every cached one both in its Java locale string
		// (Locale("en", "US") gives "en_US") and in its name; either match fails with -18008.
		try {
			// make sure the locale does not already exist
			if (I18NLocaleCache.getLocale(locale.getJavaLocale().toString()) != null) {
				throw new LocaleExistsException(getAuroraSession().getAccessToken(), 
						getErrorMessage(-18008), null, null, locale);
			}
			// now check for uniqueness based on the name
			if (I18NLocaleCache.getLocaleByName(locale.getName()) != null) {
				throw new LocaleExistsException(getAuroraSession().getAccessToken(), 
						getErrorMessage(-18008), null, null, locale);
			}
			List l = new ArrayList();
			l.add(locale);
			adminService.putI18NLocales(l);
			// The refresh and the read-back below both use the same Java locale string as the
			// duplicate check.
			I18NLocaleCache.getCache().doRefresh(1, locale.getJavaLocale().toString());
			return getLocale(locale.getJavaLocale().toString());
		} catch (LocaleExistsException locexex) {
			throw locexex;
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
											getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
											null, ex);
		}
	}
	
	
	/**
	 * Updates an existing i18n locale. 
	 * <p>
	 * Possible error codes: <li>-159, -160, -18008, -18016</li><ul></ul> 
	 * 
	 * @param locale the locale to update
	 * @throws NullArgumentException thrown when passing in a null locale.
	 * @throws LocaleExistsException the updated locale already exists.
	 * @throws LocaleNotFoundException the locale to update does not exist.
	 * @throws InvalidArgumentException the locale is invalid.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public OpenpagesLocale updateLocale(OpenpagesLocale locale) 
	  throws LocaleExistsException, LocaleNotFoundException, 
	  		 OpenpagesSessionException, OpenpagesServiceException 
	{
		if (locale == null) { 
			throwNullArgError(-159); 
		}
		if (!locale.validate(false)) {
			throwInvalidArgError(-160); 
		}		
		connect();
		// Existence is checked by the Java locale string, not by getLocaleId().
		try {
			// make sure the locale is already defined
			if (I18NLocaleCache.getLocale(locale.getJavaLocale().toString()) == null) {
				throw new LocaleNotFoundException(getAuroraSession().getAccessToken(), 
						getErrorMessage(-18016), 
						null, null, locale.getLocaleId());
			}
			// the locale name must belong to this same locale
			OpenpagesLocale currLocale = I18NLocaleCache.getLocaleByName(locale.getName());
			// The name must already resolve to this same Java locale, so an update cannot give a
			// locale a name it does not already hold; a name with no cached locale also fails with
			// -18008.
			if (currLocale == null || !currLocale.getJavaLocale().equals(locale.getJavaLocale())) {
				throw new LocaleExistsException(getAuroraSession().getAccessToken(), 
						getErrorMessage(-18008), null, null, locale);				
			}
			List l = new ArrayList();
			l.add(locale);
			adminService.putI18NLocales(l);
			// Refreshes under the id of the locale found by name, which the check above ties to
			// the same Java locale.
			I18NLocaleCache.getCache().doRefresh(3, currLocale.getLocaleId());
			// Returns the locale re-read from the cache, not the argument.
			return getLocale(locale.getJavaLocale().toString());
		} catch (LocaleNotFoundException locnfex) {
			throw locnfex;
		} catch (LocaleExistsException locexex) {
			throw locexex;
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
											getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
											null, ex);
		}
	}
	
	
	/**
	 * Enables a locale making it available to users. 
	 * <p>
	 * Possible error codes: <li>-152, -18016</li><ul></ul> 
	 * 
	 * @param localeId  the unique identifier assigned to the locale.
	 * @throws LocaleNotFoundException the locale could not be found.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public void enableLocale(LocaleId localeId) 
	  throws LocaleNotFoundException, 
	  		 OpenpagesSessionException, OpenpagesServiceException 
	{
		if (localeId == null) { 
			throwNullArgError(-152); 
		}
		try {
			OpenpagesLocale locale = I18NLocaleCache.getLocale(localeId);
			if (locale == null) {
				throw new LocaleNotFoundException(getAuroraSession().getAccessToken(), 
						getErrorMessage(-18016), 
						null, null, localeId);
			}
			// Already enabled: returns with no server call and no cache refresh.
			if (locale.getIsEnabled()) {
				return;
			}
			// Only the clone gets the new flag; the object returned by the cache is left as it
			// was.
			locale = (OpenpagesLocale)locale.clone();
			locale.setIsEnabled(true);
			updateLocale(locale);
			// A second refresh follows the one already done inside updateLocale.
			I18NLocaleCache.getCache().doRefresh(201, localeId);
		} catch (LocaleNotFoundException locnfex) {
			throw locnfex;
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
											getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
											null, ex);
		}		
	}
	
	
	/**
	 * Disables a locale making it unavailable to users. 
	 * <p>
	 * Possible error codes: <li>-152, -18016</li><ul></ul> 
	 * 
	 * @param localeId  the unique identifier assigned to the locale.
	 * @throws LocaleNotFoundException the locale could not be found.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public void disableLocale(LocaleId localeId) 
	  throws LocaleNotFoundException, 
	  		 OpenpagesSessionException, OpenpagesServiceException 
	{
		if (localeId == null) { 
			throwNullArgError(-152); 
		}
		try {
			OpenpagesLocale locale = I18NLocaleCache.getLocale(localeId);
			if (locale == null) {
				throw new LocaleNotFoundException(getAuroraSession().getAccessToken(), 
						getErrorMessage(-18016), 
						null, null, localeId);
			}
			// Already disabled: returns with no server call and no cache refresh.
			if (!locale.getIsEnabled()) {
				return;
			}
			// As in enableLocale, the flag is changed only on the clone.
			locale = (OpenpagesLocale)locale.clone();
			locale.setIsEnabled(false);
			updateLocale(locale);
			I18NLocaleCache.getCache().doRefresh(202, localeId);
		} catch (LocaleNotFoundException locnfex) {
			throw locnfex;
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
											getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
											null, ex);
		}		
	}
	
	
	/**
	 * Saves list of new keys.
	 * <p>
	 * Possible error codes: <li>-118, -161</li><ul></ul> 
	 * 
	 * @param keys the list of objects to create
	 * @throws NullArgumentException thrown when passing in a null keys list.
	 * @throws InvalidArgumentException a key is invalid.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public void putKeys(List keys) throws OpenpagesSessionException, OpenpagesServiceException 
	{
		if (keys == null) { 
			throwNullArgError(-118); 
		}
		if (!validateObjects(keys, false)) { 
			throwInvalidArgError(-161); 
		}
		connect();
		try {
			// Keys are sent to the server before their names are collected. An element that is not
			// an I18NStringKey therefore fails only after the write. The refresh is keyed by key
			// names.
			adminService.putI18NKeys(keys);
			List keyList = new ArrayList();
			for (int i=0; i<keys.size(); i++) {
				I18NStringKey k = (I18NStringKey)keys.get(i);
				keyList.add(k.getName());
			}
			I18NApplicationStringKeyCache.getCache().doRefresh(1, keyList);
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
									    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
									    null, ex);
		}
	}
	
	
	/**
	 * Updates an existing string. 
	 * <p>
	 * Possible error codes: <li>-118, -120, -162, -163, -18116</li><ul></ul> 
	 * 
	 * @param string the string to update
	 * @return the updated string
	 * @throws NullArgumentException thrown when passing in a null string or null string ID.
	 * @throws KeyNotFoundException the key for the string being updated was not found.
	 * @throws InvalidArgumentException the string is invalid.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public I18NString updateString(I18NString string) 
		  throws KeyNotFoundException, OpenpagesSessionException, OpenpagesServiceException 
	{
		if (string == null) {
			throwNullArgError(-120); 
		}
		((AbstractObject)string).getObjectOptions().setForUpdate(true);
		// setForUpdate(true), set just above, must stay ahead of this call so validate() sees the
		// string as an update.
		if (!((AbstractObject)string).validate()) { 
			throwInvalidArgError(-162); 
		}
		connect();
		try {
			I18NString cachedObj = null;
			if (string instanceof I18NApplicationString) {
				I18NApplicationString as = (I18NApplicationString)string;
				if (as.getKey() == null) { throwNullArgError(-118); }
				cachedObj = I18NCache.getApplicationString(as.getKey(), string.getLocaleId());
			} 
			// This is not an else-if: when a string is both an application and an object string,
			// the object-string lookup replaces the first result.
			if (string instanceof I18NObjectString) {
				I18NObjectString os = (I18NObjectString)string;
				if (os.getI18NObjectId() == null) { throwNullArgError(-163); }
				cachedObj = I18NCache.getObjectString(os.getI18NObjectId(), string.getLocaleId());
			}
			if (string instanceof I18NErrorString) {
				cachedObj = I18NCache.getErrorString((int)((I18NErrorString)string).getErrorMessageId().getId(), string.getLocaleId());
			}
			// The string must already be cached for its own locale; this method never creates a
			// string.
			if (cachedObj == null) {
				throw new KeyNotFoundException(getAuroraSession().getAccessToken(), 
												   getErrorMessage(-18116),
												   null, null, string);
			}
			List l = new ArrayList();
			l.add(string);
			// The server is written before any cache refresh, so a failed write leaves the caches
			// unchanged.
			adminService.updateI18NStrings(l);
			
			if (string instanceof I18NApplicationString) {
				List eventDetails = new ArrayList();
				eventDetails.add(((I18NApplicationString)string).getKey());
				I18NApplicationStringCache.getCache().doRefresh(201, eventDetails);
				// The value returned is read back from the cache after the refresh, not the
				// argument passed in.
				return I18NCache.getApplicationString(((I18NApplicationString)string).getKey(), string.getLocaleId());
			} else  if (string instanceof I18NErrorString) {
				// Error strings refresh the whole error-string cache rather than one entry.
				I18NErrorStringCache.getCache().doRefresh(0, null);
				return I18NCache.getErrorString((int)((I18NErrorString)string).getErrorMessageId().getId(), string.getLocaleId());
			} else {
				// Anything that is not an application or error string is treated as an
				// I18NObjectString here; any other type fails the cast and surfaces as -24.
				I18NObjectStringCache.getCache().doRefresh(201, ((I18NObjectString)string).getI18NObjectId());
				return I18NCache.getObjectString(((I18NObjectString)string).getI18NObjectId(), string.getLocaleId());
			}
		} catch (NullArgumentException naex) {
			// Rethrown as is so the -118 and -163 null-argument errors raised inside the try reach
			// the caller instead of being wrapped as -24.
			throw naex;
		} catch (KeyNotFoundException knfe) {
			// Same for a string missing from the cache, so the caller sees KeyNotFoundException
			// with -18116.
			throw knfe;
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ex);
		}
	}
	
	
	/**
	 * Updates a list of strings. 
	 * <p>
	 * Possible error codes: <li>-120, -162</li><ul></ul> 
	 * 
	 * @param strings the list of strings to update
	 * @throws NullArgumentException thrown when passing in a null strings list.
	 * @throws InvalidArgumentException a string is invalid.
	 * @throws OpenpagesSessionException an error that occurs in the session layer.
	 * @throws OpenpagesServiceException an error occurred on the service.
	 */
	public void updateStrings(List strings) throws OpenpagesSessionException, OpenpagesServiceException 
	{
		if (strings == null) { 
			throwNullArgError(-120); 
		}
		if (!validateObjects(strings, false)) { 
			throwInvalidArgError(-162); 
		}
		connect();
		try {
			// Server first, then I18NCache; if the server call throws, the local cache is not
			// touched.
			adminService.updateI18NStrings(strings);
			I18NCache.updateStrings(strings);
		} catch (Exception ex) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
											getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
											null, ex);
		}
	}
	
	/**
	 * Fixed value that keeps serialized instances compatible; change it only together with the
	 * serialized form.
	 */
	private static final long 		  serialVersionUID = 5773354069978211572L;
	/**
	 * Null until connect() succeeds; set once and then reused.
	 */
	private IAdminServiceDelegate     adminService;
}
