package com.prilaro.sdk.i18n;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.QueryDefinitionId;

import java.util.Date;
import java.util.Map;

/**
* QueryDefinition Translation Strings 
*
*/

public class I18NQueryDefinitionString 
	extends AbstractI18NObjectString 
{
	public static final String NAME = "name"; 

	private String name;

	/**
	* Constructor
   * 
	* @param translationId
	* @param lastModifyDate
	* @param localeId
	* @param propertyTypeId
	* @param params
	* @param isSuppliedByVendor
	* @param isOverridenByUser
	* @see I18NTranslationId
	* @see LocaleId
	* @see QueryDefinitionId
	*/
	I18NQueryDefinitionString(I18NTranslationId translationId, Date lastModifyDate, LocaleId localeId, ObjectId propertyTypeId, Map params, boolean isSuppliedByVendor, boolean isOverridenByUser)
	{
	    // The id passed as propertyTypeId is later cast to QueryDefinitionId, so it must be one.
	    super(translationId, lastModifyDate, localeId, propertyTypeId, isSuppliedByVendor, isOverridenByUser);
	    setParams(params);
	}	

	/**
	* Get the query definition id 
	* @return QueryDefinitionId
	* @see QueryDefinitionId
	*/
	public QueryDefinitionId getQueryDefinitionId() {
	    // Throws ClassCastException if the stored object id is not a QueryDefinitionId.
	    return (QueryDefinitionId)this.getI18NObjectId();
	}

	/**
	* Get the query definition name
	* @return String
	*/
	public String getName() {
	    return name;
	}

	/**
	* Set the query definition name 
	* @param name
	*/
	public void setSingularLabel(String name) 
	{
	    // Despite its name, this setter sets name. propertyChanged gets the old value, so it must
	    // run before the assignment.
	    propertyChanged(NAME, this.name, name);
	    this.name = name;
	}

	void setParams(Map params)
	{
		name = (String)params.get(NAME);
	}
	
	/**
	* Return true if this object is considered equal to the passed object
     *
	* @param object
	* @return boolean
	*/
	public boolean equals(Object object)
	{
		if (object == null) return false;
      // The cast below assumes super.equals has returned false for any object that is not an
      // I18NQueryDefinitionString.
      if (!super.equals(object)) return false;
		
		I18NQueryDefinitionString other = (I18NQueryDefinitionString)object;
		
		if (name == null && other.name != null) return false;
      if (name != null && !name.equals(other.name)) return false;
		
	   return true;
	}

	/**
	* Return the hashcode for this object
	* @return int 
	*/
	public int hashCode()
	{
		int hash = super.hashCode();

		// Mixes in name, the only field equals compares beyond super, so equal objects hash alike.
		hash = HashCodeUtil.hash( hash, name );
		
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
		
		return sb.toString();
	}

	/**
	* Performs a deep clone
	*/
	public Object clone()
	{
	   I18NQueryDefinitionString cloned = (I18NQueryDefinitionString)super.clone();
	    
      try {
	    		// A CloneNotSupportedException is ignored, and name then keeps what super.clone()
	    		// gave it.
	    		cloned.name = super.cloneHelper(name);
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
		
		// A name is required for both add and update.
		if( name == null )
      {
			return false;
      }
		
		return true;
	}
}
