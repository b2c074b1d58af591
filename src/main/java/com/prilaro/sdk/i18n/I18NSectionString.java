package com.prilaro.sdk.i18n;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.admin.objectprofile.ProfileSectionId;
import com.prilaro.sdk.common.ObjectId;

import java.util.Date;
import java.util.Map;

/**
 * This object contains the translation associated with the name of an 
 * object profile section.
 */
public class I18NSectionString extends AbstractI18NObjectString
{
	public final static String NAME   = "name";

	
	/**
	 * Constructor for internal use only
	 */
	I18NSectionString (I18NTranslationId translationId, Date lastModifyDate, 
			LocaleId localeId, ObjectId profileSectionId,
			Map params, boolean isSuppliedByVendor, boolean isOverridenByUser) 
	{
		super(translationId, lastModifyDate, localeId,
			  profileSectionId, isSuppliedByVendor, isOverridenByUser);
		
		// params must not be null; name stays null if the "name" entry is absent.
		setParams(params);
	}

	
	/**
	 * Gets the ID for the object.
	 */
	public ProfileSectionId getProfileSectionId()
	{
		// The cast fails unless the constructor received a ProfileSectionId.
		return (ProfileSectionId)getI18NObjectId();
	}
	
	
	/**
	 * Gets the name of the section
	 */
	public String getName()
	{
		return name;
	}
	
	
	/**
	 * Sets the name of the section
	 */
	public void setSingularLabel (String name)
	{
		// The old value is passed before the field is overwritten; swapping these lines would
		// report the new value as both old and new.
		propertyChanged(I18NSectionString.NAME, this.name, name);
		this.name = name;
	}
	
	
	/**
	 * Initializes the object-specific parameters based on the specified parameter map sent
	 * across from the server.
	 * 
	 * @param params the parameter mapped
	 */
	void setParams (Map params)
	{
		// Assigned directly, without propertyChanged, so loading from server parameters is not
		// reported as a change.
		name	 = (String) params.get(I18NSectionString.NAME);
	}
	
	
	/**
	 * Validates mandatory properties, returns true if they are non-null
	 */
	public boolean validate(boolean forUpdate)
	{
		if (!super.validate(forUpdate))
			return false;
	
		if (name == null)
			return false;
		
		return true;
	}
	

	/**
	 * Compare name 
	 */
	@Override
	public boolean equals(Object object) 
	{
		if (object == null) 
		{
			return false;
		}
		if (!super.equals(object)) 
		{
			return false;
		}

		I18NSectionString other = (I18NSectionString) object;
		// Two null names are equal; a null name never equals a non-null one.
		if (name == null && other.name != null) return false;
		if (name != null && !name.equals(other.name)) return false;
		
		return true;
	}


	/**
	 * Return hash code for object
	 */
	@Override
	public int hashCode() 
	{
    	int _hash = super.hashCode();
        // Hashes name, the same field equals compares.
        _hash = HashCodeUtil.hash(_hash, name);
        
        return _hash;
    }

	// overriding Object.toString()
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		sb.append("\nName: "       + name);
		
		return sb.toString();
	}
	
	/**
	 * Clone
	 */
	public Object clone() 
	{
		I18NSectionString cloned = (I18NSectionString)super.clone();
		try {
			cloned.name  = super.cloneHelper(name);
		} catch (CloneNotSupportedException e) {}
		return cloned;
	}
	
	
	private String name;

	
}
