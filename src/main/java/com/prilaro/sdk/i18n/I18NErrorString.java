package com.prilaro.sdk.i18n;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.ErrorMessageId;

import java.util.Date;

/**
 * A class representing a translated error message, identified by its
 * <code>ErrorMessageId</code>.
 * 
 */
public class I18NErrorString extends AbstractI18NString implements I18NString
{
	/**
	 * Serialization version ID
	 */
	private static final long serialVersionUID = -3476746967348965382L;
	
	/**
	 * Error message ID property identifier
	 */
	public static final String ERROR_MESSAGE_ID = "errorMessageId";
	
	/**
	 * Translated string value property identifier
	 */
	public static final String TRANSLATED_STRING = "translatedString";
	
	/**
	 * The error message ID
	 */
	private ErrorMessageId errorMessageId;
	
	/**
	 * The translated string value
	 */
	private String translatedString;
	
	/*****************************************************************/
	
	/**
	 * Class constructor.
	 * 
	 * @param objectId the ID of the string
	 * @param lastModifyDate the date/time this string was last modified
	 * @param localeId the locale of this string
	 * @param errorMessageId the error message ID this string corresponds to
	 * @param translatedString the string value
	 * @param isSuppliedByVendor true if this object was created by a
	 * vendor-type user
	 * @param isOverridenByUser true if this object has been modified by the
	 * user
	 */
	I18NErrorString(I18NTranslationId objectId,
					Date lastModifyDate,
					LocaleId localeId,
					ErrorMessageId errorMessageId,
					String translatedString,
					boolean isSuppliedByVendor,
					boolean isOverridenByUser)
	{
		// Unlike the object strings, there is no params map: the ID and the text are stored
		// directly, with no change event.
		super(objectId, lastModifyDate, localeId,
				isSuppliedByVendor, isOverridenByUser);
		this.errorMessageId = errorMessageId;
		this.translatedString = translatedString;
	}

	/*---------------------------------------------------------------*/

	/**
	 * @see com.prilaro.sdk.i18n.I18NString#getTranslationId()
	 */
	public I18NTranslationId getTranslationId()
	{
		// objectId comes from the superclass and holds the first constructor argument, so this
		// cast always matches.
		return (I18NTranslationId)this.objectId;
	}
	
	/*---------------------------------------------------------------*/

	/**
	 * @return Returns the errorMessageId
	 */
	public ErrorMessageId getErrorMessageId()
	{
		return errorMessageId;
	}
	
	/*---------------------------------------------------------------*/

	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NString#getKeyForString()
	 */
	Object getKeyForString()
	{
		// Keyed by the error message ID, not by the translation ID.
		return errorMessageId;
	}
	
	/*---------------------------------------------------------------*/

	/**
	 * @return Returns the translatedString
	 */
	public String getTranslatedString()
	{
		return translatedString;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * @param translatedString The translatedString to set.
	 */
	public void setTranslatedString(String translatedString)
	{
		// The old value is passed before the field is overwritten.
		propertyChanged(TRANSLATED_STRING, this.translatedString,
			translatedString);
		this.translatedString = translatedString;
	}
	
	/*---------------------------------------------------------------*/

	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NString#equals(java.lang.Object)
	 */
	public boolean equals(Object object)
	{
		if(object == null)
		{
			return false;
		}
		
		if(super.equals(object) == false)
		{
			return false;
		}
		
		I18NErrorString other = (I18NErrorString)object;
		// Null-safe field comparisons: two nulls match, and null against non-null does not.
		if(errorMessageId == null && other.errorMessageId != null)
		{
			return false;
		}
		if((errorMessageId != null) &&
			!errorMessageId.equals(other.errorMessageId))
		{
			return false;
		}
		
		if(translatedString == null && other.translatedString != null)
		{
			return false;
		}
		if((translatedString != null) &&
			!translatedString.equals(other.translatedString))
		{
			return false;
		}
		return true;
	}

	/*---------------------------------------------------------------*/

	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NString#hashCode()
	 */
	public int hashCode()
	{
		int hash = super.hashCode();
		// Hashes the same two fields that equals compares.
		hash = HashCodeUtil.hash(hash, errorMessageId);
		hash = HashCodeUtil.hash(hash, translatedString);
		return hash;
	}
	
	/*---------------------------------------------------------------*/

	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NString#toString()
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append(super.toString());
		sb.append("\nErrorMessageId: "+errorMessageId);
		sb.append("\nString: "+translatedString);

		return sb.toString();
	}
	/*---------------------------------------------------------------*/

	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NString#clone()
	 */
	public Object clone()
	{
		I18NErrorString cloned =
			(I18NErrorString)super.clone();
		
		try
		{
			// A swallowed exception leaves the values that super.clone() produced.
			cloned.errorMessageId =
				(ErrorMessageId)super.cloneHelper(errorMessageId);
			cloned.translatedString =
				super.cloneHelper(translatedString);
		}
		catch(CloneNotSupportedException e)
		{
		}
		return cloned;
	}

	/*---------------------------------------------------------------*/

	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NString#validate(boolean)
	 */
	public boolean validate(boolean isAdd)
	{
		if(super.validate(isAdd) == false)
		{
			return false;
		}
		
		// Both fields are required; an empty translated string still passes.
		if(errorMessageId == null || translatedString == null)
		{
			return false;
		}
		return true;
	}
	
	/*---------------------------------------------------------------*/
	
}
