package com.prilaro.sdk.i18n;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.ObjectId;

import java.util.Date;
import java.util.Map;

/**
 * Object profile view Translation Strings 
 *
 */

public class I18NObjectProfileViewString 
		extends AbstractI18NObjectString 
{
	/* Parameter Names */
	public static final String NAME = "name";
	public static final String GUIDANCE = "guidance";

	private String name;
	private String guidance;

	/**
	 * Constructor
	 * @param translationId 
	 * @param lastModifyDate
	 * @param localeId
	 * @param profileViewId
	 * @param params
	 * @param isSuppliedByVendor
	 * @param isOverridenByUser
	 * @see I18NTranslationId
	 * @see LocaleId
	 * @see ObjectId
	 */
	
	I18NObjectProfileViewString(I18NTranslationId translationId, Date lastModifyDate, LocaleId localeId, ObjectId profileViewId, Map params, boolean isSuppliedByVendor, boolean isOverridenByUser)
	{
	    super(translationId, lastModifyDate, localeId, profileViewId, isSuppliedByVendor, isOverridenByUser);
	    // Runs after the super constructor. params must not be null, and its values must be
	    // Strings, or a ClassCastException is thrown.
	    setParams(params);
	}	

	/**
	 * Get the Profile View Id
	 * @return ProfileViewId
	 * @see ProfileViewId
	 */
	public ProfileViewId getProfileViewId() 
	{
	    return (ProfileViewId)this.getI18NObjectId();
	}

	/**
	 * Get the view name
	 * @return String
	 */
	public String getName() 
	{
	    return name;
	}
	
	/**
	 * Get the guidance
	 * @return String
	 */
	public String getGuidance()
	{
	    return guidance;
	}
	
	/**
	 * Set the name
	 * @param name the name to set
	 */
	public void setSingularLabel(String name) {
	    // Despite its name, this setter sets name. The old value goes to propertyChanged first, so
	    // the call must come before the field is overwritten.
	    propertyChanged(NAME, this.name, name);
	    this.name = name;
	}
	
	/**
	 * Set the guidance
	 * @param guidance
	 */
	public void setGuidance(String guidance)
	{
	    propertyChanged(GUIDANCE, this.guidance, guidance);
	    this.guidance = guidance;
	}
	
	void setParams(Map params)
	{
		name = (String)params.get(NAME);
		guidance = (String)params.get(GUIDANCE);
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
		// I18NObjectProfileViewString.
		if (!super.equals(object)) return false;
		
		I18NObjectProfileViewString other = (I18NObjectProfileViewString)object;
		
		if (name == null && other.name != null) return false;
		if (name != null && !name.equals(other.name)) return false;
		if (guidance == null && other.guidance != null) return false;
		if (guidance != null && !guidance.equals(other.guidance)) return false;
		
	    return true;
	}

	/**
	 * Return the hashcode for this object
	 * @return int 
	 */
	public int hashCode()
	{
		// Mixes in the same fields that equals compares, so equal objects hash alike.
		int hash = super.hashCode();

		hash = HashCodeUtil.hash( hash, name );
		hash = HashCodeUtil.hash( hash, guidance );
		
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
		sb.append("\nName: " + name);
		sb.append("\nGuidance: " + guidance);
		
		return sb.toString();
	}
	
	/**
	 * Performs a deep clone
	 */
	public Object clone()
	{
	    I18NObjectProfileViewString cloned = (I18NObjectProfileViewString)super.clone();
	    
	    try {
	        // A CloneNotSupportedException is ignored; any field not yet reassigned keeps what
	        // super.clone() gave it.
	        cloned.name = super.cloneHelper(name );
	        cloned.guidance = super.cloneHelper(guidance); 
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
		
		// Guidance may be null; only name is required, for both add and update.
		if( name == null )
		{
			return false;
		}
		
		return true;
	}
}
