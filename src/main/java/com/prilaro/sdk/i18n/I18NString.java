package com.prilaro.sdk.i18n;

import java.io.Serializable;

/**
 * The interface implemented by the translated string classes.
 */
public interface I18NString extends Serializable
{
    /**
     * I18NService.updateString casts every I18NString to AbstractObject, so implementations
     * outside that hierarchy fail there.
     */
    public static final long serialVersionUID = -7521083717938051487L;

    /**
	 * Gets the locale of the string.
	 */
	public LocaleId getLocaleId();
	
	
	/**
	 * Gets whether or not the string was supplied by the vendor.
	 */
	public boolean getIsSuppliedByVendor();


	/**
	 * Gets whether or not the string has been overridden by a user.
	 */
	public boolean getIsOverriddenByUser();
	
}
