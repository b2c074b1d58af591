package com.prilaro.sdk.i18n;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.Date;
import java.util.Map;

/**
 * PropertyType Translation Strings 
 *
 */

public class I18NPropertyTypeString 
		extends AbstractI18NObjectString 
{
	public static final String SINGULAR_LABEL = "singularLabel"; 
	public static final String PLURAL_LABEL = "pluralLabel"; 
	
	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -1031428860435987980L;
	
	private String singularLabel;
	private String pluralLabel;

	/**
	 * Constructor
	 * @param translationId
	 * @param lastModifyDate
	 * @param localeId
	 * @param propertyTypeId
	 * @param params
	 * @param isSuppliedByVendor
	 * @param isOverridenByUser
	 * @see I18NTranslationId
	 * @see LocaleId
	 * @see PropertyTypeId
	 */
	I18NPropertyTypeString(I18NTranslationId translationId, Date lastModifyDate, LocaleId localeId, ObjectId propertyTypeId, Map params, boolean isSuppliedByVendor, boolean isOverridenByUser)
	{
	    super(translationId, lastModifyDate, localeId, propertyTypeId, isSuppliedByVendor, isOverridenByUser);
	    // Runs after the super constructor. params must not be null, and its values must be
	    // Strings, or a ClassCastException is thrown.
	    setParams(params);
	}	

	/**
	 * Get the property type id for this translation
	 * @return PropertyTypeId
	 * @see PropertyTypeId
	 */
	public PropertyTypeId getPropertyTypeId() {
	    return (PropertyTypeId)this.getI18NObjectId();
	}

	/**
	 * Get the singular property label
	 * @return String
	 */
	public String getSingularLabel() {
	    return singularLabel;
	}
	
	/**
	 * Set the singular property label 
	 * @param singularLabel
	 */
	public void setSingularLabel(String singularLabel) 
	{
	    // The old value goes to propertyChanged first, so the call must come before the field is
	    // overwritten.
	    propertyChanged(SINGULAR_LABEL, this.singularLabel, singularLabel);
	    this.singularLabel = singularLabel;
	}
	
	/**
	 * Get the plural property label	 
	 * @return the plural
	 */
	public String getPluralLabel() {
	    return pluralLabel;
	}

	/**
	 * Set the plural property label	 
	 * @param pluralLabel the plural to set
	 */
	public void setPluralLabel(String pluralLabel) 
	{
	    // Same ordering as setSingularLabel: report the change, then assign.
	    propertyChanged(PLURAL_LABEL, this.pluralLabel, pluralLabel);
	    this.pluralLabel = pluralLabel;
	}
	
	void setParams(Map params)
	{
		singularLabel = (String)params.get(SINGULAR_LABEL);
		pluralLabel = (String)params.get(PLURAL_LABEL);
	}
	
	/**
	 * Return true if this object is considered equal to the passed object
	 * @param object
	 * @return boolean
	 */
	public boolean equals(Object object)
	{
		if (object == null) return false;
		
		// The cast below assumes super.equals has returned false for any object that is not an
		// I18NPropertyTypeString.
		if (!super.equals(object)) return false;
		
		I18NPropertyTypeString other = (I18NPropertyTypeString)object;
		
		if (singularLabel == null && other.singularLabel != null) return false;
		if (singularLabel != null && !singularLabel.equals(other.singularLabel)) return false;
		if (pluralLabel == null && other.pluralLabel != null) return false;
		if (pluralLabel != null && !pluralLabel.equals(other.pluralLabel)) return false;
		
	    return true;
	}

	/**
	 * Return the hashcode for this object
	 * @return int 
	 */
	public int hashCode()
	{
		int hash = super.hashCode();

		// Mixes in the same fields that equals compares, so equal objects hash alike.
		hash = HashCodeUtil.hash( hash, singularLabel );
		hash = HashCodeUtil.hash( hash, pluralLabel );
		
        return hash;
	}

	/**
	 * Return the object as a string
	 * @return String
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append(super.toString());
		sb.append("\nSingular: " + singularLabel);
		sb.append("\nPlural: " + pluralLabel);
		
		return sb.toString();
	}
	
	/**
	 * Performs a deep clone
	 */
	public Object clone()
	{
	    I18NPropertyTypeString cloned = (I18NPropertyTypeString)super.clone();
	    
	    try {
	    		// A CloneNotSupportedException is ignored; any field not yet reassigned keeps what
	    		// super.clone() gave it.
	    		cloned.singularLabel = super.cloneHelper(singularLabel);
	        cloned.pluralLabel = super.cloneHelper(pluralLabel);
	    }
	    catch (CloneNotSupportedException cnse) {}
	    
	    return cloned;
	}
	
	/**
	 * Perform a client side validation.
	 * @param update (true is this is an update, false if this is an add).
	 * @return boolean
	 */
	public boolean validate( boolean update )
	{
		if ( !super.validate( update ) )
		    return false;
		
		// The plural label may be null; only the singular label is required, for both add and
		// update.
		if( singularLabel == null )
		{
			return false;
		}
		
		return true;
	}
}
