package com.prilaro.sdk.i18n;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.EnumValId;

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
public class I18NEnumValString extends AbstractI18NObjectString
{
	private static final long serialVersionUID = 7226896360707962861L;
	
	/**
	 * Label name
	 */
	public static final String LABEL = "label";
	
	/**
	 * Label
	 */
	private String label;
	
	/*****************************************************************/
	
	/**
	 * Class constructor.
	 * 
	 * @param id the ID of the string
	 * @param lastModified the date/time this string was last modified
	 * @param locale the locale of this string
	 * @param enumValId the object ID this set of strings corresponds to
	 * @param params a set of name/string pairs
	 * @param isSuppliedByVendor true if this object was created by a
	 * vendor-type user
	 * @param isOverridenByUser true if this object has been modified by the
	 * user
	 * 
	 */
	I18NEnumValString( I18NTranslationId id,
						Date lastModified,
						LocaleId locale,
						ObjectId enumValId,
						Map params,
						boolean isSuppliedByVendor,
						boolean isOverridenByUser )
	{
		super(id, lastModified, locale, enumValId,
			isSuppliedByVendor, isOverridenByUser);
		
		// params must be non-null. A missing LABEL entry leaves label null, which validate
		// rejects. No change event is fired here.
		setParams(params);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the ID of the enum value this label is associated with.
	 * 
	 * @return a EnumValId instance
	 */
	public EnumValId getEnumValId()
	{
		// This cast assumes the ObjectId given to the constructor was an EnumValId.
		return (EnumValId)super.getI18NObjectId();
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the label associated with this object.
	 * 
	 * @return the label
	 */
	public String getLabel()
	{
		return label;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Sets the label associated with this object.
	 * 
	 * @param label the label
	 */
	public void setLabel( String label )
	{
		// Notifies before assigning, while the field still holds the old value.
		propertyChanged(LABEL, this.label, label);
		this.label = label;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NObjectString#setParams(Map)
	 */
	void setParams(Map params)
	{
		label = (String)params.get(LABEL);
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
		
		I18NEnumValString other =
			(I18NEnumValString)object;
		
		// Two null labels count as equal; null against non-null does not.
		if(label == null && other.label != null)
		{
			return false;
		}
		if((label != null) && !label.equals(other.label))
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
		int hash = super.hashCode();
		// Hashes the same field that equals adds to the superclass comparison.
		hash = HashCodeUtil.hash(hash, label);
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
		sb.append("\nLabel: "+label);

		return sb.toString();
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * @see com.prilaro.sdk.i18n.AbstractI18NObjectString#clone()
	 */
	public Object clone()
	{
		I18NEnumValString cloned =
			(I18NEnumValString)super.clone();
		
		// On CloneNotSupportedException the clone keeps the label that super.clone() set.
		try
		{
			cloned.label =
				super.cloneHelper(label);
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
		
		// Only null fails; an empty label passes.
		if(label == null)
		{
			return false;
		}
		
		return true;
	}
	
	/*---------------------------------------------------------------*/
	
}
