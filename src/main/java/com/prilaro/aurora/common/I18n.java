package com.prilaro.aurora.common;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class I18n {
	/**
	 * Get an internationalized message for the specified bundle and key
	 * 
	 * @param bundleName
	 * @param key
	 * @return String internationalized message for the specified bundle and key
	 */
    public static String getMessage(String bundleName, String key) { 
    	// An empty array, not null, so the text still goes through MessageFormat.
    	return getMessage(bundleName, key, new Object[]{});
    }
    
    /**
     * Get an internationalized message for the specified bundle and key. The message may be
     * formatted with the specified arguments.
     *  
	 * @param bundleName
	 * @param key
	 * @param args
	 */
	public static String getMessage(String bundleName, String key, Object[] args) {
		return getMessage(bundleName, Locale.getDefault(), key, args);
    }

	/**
	 * Get an internationalized message for the specified bundle and key using the specified
	 * <code>Locale</code>
	 * 
	 * @param bundleName
	 * @param locale
	 * @param key
	 * @return String internationalized message for the specified bundle and key
	 */
    public static String getMessage(String bundleName, Locale locale, String key) { 
    	return getMessage(bundleName, locale, key, new Object[]{});
    }
    
    /**
     * Get an internationalized message for the specified bundle and key. The message may be
     * formatted with the specified arguments.
     *  
	 * @param bundleName
	 * @param locale
	 * @param key
	 * @param args
	 */
    public static String getMessage(String bundleName, Locale locale, String key, Object[] args) {
		try {
			// These checks throw IllegalArgumentException, which is not caught below, unlike a
			// missing bundle or key.
			if (bundleName == null) {
				throw new IllegalArgumentException(getI18nMessage("i18n.nobundle", null));
			}
			if (key == null) {
				throw new IllegalArgumentException(getI18nMessage("i18n.nokey",null));
			}
			// A null locale falls back to the JVM default locale.
			final ResourceBundle resourceBundle = ResourceBundle.getBundle(bundleName, locale == null ? Locale.getDefault() : locale);
			return formatMessage(resourceBundle.getString(key), args);
		} catch (MissingResourceException e) {
			// A missing bundle or key returns the key itself, so callers always get a non-null
			// string.
			return key;
		}
	}
    
	/**
	 * Replace message fields ({n} where n corresponds to the array index) with the array values
	 * @param message
	 * @param args
	 */
    private static String formatMessage(String message, Object[] args)
    {
    	// With null args the text is returned unformatted; with any array, even an empty one,
    	// MessageFormat applies its quote and brace rules.
    	if (args == null) {
    		return message;
    	} else {
    		// Return substituted message if substitution arguments are supplied
    		return MessageFormat.format(message, args);
    	}
    }
    /**
     * Retrieve internationalized message used by this class
     * 
     * @param key the key corresponding to the message in the lang file 
     * @param args array of arguments to be substituted in the lang message
     * @return the internationalized message
     */
    private static String getI18nMessage(String key, Object[] args) {
		try {
			final ResourceBundle messages = ResourceBundle.getBundle(
					"com.prilaro.aurora.locale.I18n", Locale.getDefault());
			return formatMessage(messages.getString(key), args);
		} catch (Exception e2) {
			return key;
		}
	}
}
