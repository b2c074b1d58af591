package com.prilaro.sdk.i18n;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.Date;
import java.util.Map;

/**
 * A class representing a set of translated strings corresponding to an
 * object in the repository (for example, an object type, or an enumerated
 * value). The value of <tt>LocaleId</tt> and <tt>I18NTranslationId</tt>
 * held in the parent class does not reflect or affect the object to which it
 * is linked (that is, changing the <tt>I18NTranslationId</tt> of an instance
 * of this class needn't affect what object in the repository is referenced by
 * the instance).
 * 
 */
public class I18NContentTypeString extends AbstractI18NObjectString
{
	private static final long serialVersionUID = 2530064342437813345L;
	
	/**
	 * Singular label name
	 */
	public static final String SINGULAR_LABEL = "singularLabel";
	
	/**
	 * Plural label name
	 */
	public static final String PLURAL_LABEL = "pluralLabel";
	
	/**
	 * Singular label
	 */
	private String singularLabel;
	
	/**
	 * Plural label
	 */
	private String pluralLabel;
	
	/*****************************************************************/
	
	/**
	 * Class constructor.
	 * 
	 * @param id the ID of the string
	 * @param lastModified the date/time this string was last modified
	 * @param locale the locale of this string
	 * @param contentTypeId the object ID this set of strings corresponds to
	 * @param params a set of name/string pairs
	 * @param isSuppliedByVendor true if this object was created by a
	 * vendor-type user
	 * @param isOverridenByUser true if this object has been modified by the
	 * user
	 */
	I18NContentTypeString( I18NTranslationId id,
							Date lastModified,
							LocaleId locale,
							ObjectId contentTypeId,
							Map params,
							boolean isSuppliedByVendor,
							boolean isOverridenByUser )
	{
		super(id, lastModified, locale, contentTypeId,
			isSuppliedByVendor, isOverridenByUser);
		
		// params must be non-null. A missing label is left null, which validate rejects. setParams
		// assigns the fields directly, so construction fires no propertyChanged.
		setParams(params);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the ID of the content type object this translated label
	 * is associated with.
	 * 
	 * @return a ContentTypeId instance
	 */
	public ContentTypeId getContentTypeId()
	{
		// This cast assumes the ObjectId given to the constructor was a ContentTypeId; the
		// constructor itself accepts any ObjectId.
		return (ContentTypeId)super.getI18NObjectId();
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the singular content type label associated with this object.
	 * 
	 * @return the singular label
	 */
	public String getSingularLabel()
	{
		return singularLabel;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Sets the singular content type label associated with this object.
	 * 
	 * @param singularLabel the singular label
	 */
	public void setSingularLabel( String singularLabel )
	{
		// The old value is read from the field, so the notification must come before the
		// assignment.
		propertyChanged(SINGULAR_LABEL, this.singularLabel, singularLabel);
		this.singularLabel = singularLabel;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the plural content type label associated with this object.
	 * 
	 * @return the plural label
	 */
	public String getPluralLabel()
	{
		return pluralLabel;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Sets the plural content type label associated with this object.
	 * 
	 * @param pluralLabel the plural label
	 */
	public void setPluralLabel( String pluralLabel )
	{
		propertyChanged(PLURAL_LABEL, this.pluralLabel, pluralLabel);
		this.pluralLabel = pluralLabel;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NObjectString#setParams(Map)
	 */
	void setParams(Map params)
	{
		// Direct assignment, not the setters, so no change events are fired.
		singularLabel = (String)params.get(SINGULAR_LABEL);
		pluralLabel = (String)params.get(PLURAL_LABEL);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NObjectString#equals(java.lang.Object)
	 */
	public boolean equals( Object object )
	{
		if(object == null)
		{
			return false;
		}
		
		if(super.equals(object) == false)
		{
			return false;
		}
		
		I18NContentTypeString other =
			(I18NContentTypeString)object;
		
		// Null-safe comparison: two nulls are equal, and null against non-null is not.
		if(singularLabel == null && other.singularLabel != null)
		{
			return false;
		}
		if((singularLabel != null) && !singularLabel.equals(other.singularLabel))
		{
			return false;
		}
		if(pluralLabel == null && other.pluralLabel != null)
		{
			return false;
		}
		if((pluralLabel != null) && !pluralLabel.equals(other.pluralLabel))
		{
			return false;
		}
		
		return true;
	}

	/*---------------------------------------------------------------*/
	
	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NObjectString#hashCode()
	 */
	public int hashCode()
	{
		// Hashes the same fields that equals compares, so equal objects get equal hashes.
		int hash = super.hashCode();
		hash = HashCodeUtil.hash(hash, singularLabel);
		hash = HashCodeUtil.hash(hash, pluralLabel);
		return hash;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NObjectString#toString()
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append(super.toString());
		sb.append("\nSingular: "+singularLabel);
		sb.append("\nPlural: "+pluralLabel);

		return sb.toString();
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NObjectString#clone()
	 */
	public Object clone()
	{
		I18NContentTypeString cloned =
			(I18NContentTypeString)super.clone();
		
		// If cloneHelper throws, the exception is swallowed and the clone keeps the label values
		// that super.clone() produced.
		try
		{
			cloned.singularLabel =
				super.cloneHelper(singularLabel);
			cloned.pluralLabel = 
				super.cloneHelper(pluralLabel);
		}
		catch(CloneNotSupportedException e)
		{
		}
		return cloned;
	}

	/*---------------------------------------------------------------*/
	
	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NObjectString#validate(boolean)
	 */
	public boolean validate(boolean isAdd)
	{
		if(super.validate(isAdd) == false)
		{
			return false;
		}
		
		// Both labels are required. Only null fails; empty strings pass.
		if(singularLabel == null || pluralLabel == null)
		{
			return false;
		}
		
		return true;
	}
	
	/*---------------------------------------------------------------*/
	
}
