/*
 * Holds one value for a property update: its own ID, the ID of the property update it belongs to,
 * and the value string. It keeps its ID in its own field rather than in the inherited object ID,
 * and equals compares only that ID. Setters report old and new values through propertyChanged
 * before assigning. The persistence pair converts both IDs through ObjectIdMapper.
 */
package com.prilaro.sdk.rule;

import com.prilaro.aurora.service.persistence.store.rule.PersistentRuleObject;
import com.prilaro.aurora.service.persistence.store.rule.PropertyUpdateRuleValue_;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.PropertyTypeId;

/**
 * PropertyUpdateRuleValue Rule
 * 
 *
 */

public class PropertyUpdateRuleValue extends RuleObject
{

	/**
	 * Change keys passed to propertyChanged by the three setters.
	 */
	public final static String PROPERTY_UPDATE_ID			= "propertyUpdateId";
	public final static String PROPERTY_UPDATE_RULE_VALUE			= "propertyUpdateRuleValue";
	public final static String PROPERTY_UPDATE_RULE_VALUE_ID = "propertyUpdateRuleValueId";
	
	private PropertyUpdateRuleValueId	propertyUpdateRuleValueId;
	private PropertyUpdateId			propertyUpdateId;
	private String						propertyUpdateRuleValue;
	
	
	public PropertyUpdateRuleValue()
	{
		super();
	}
	
	/**
	 * The constructor sets fields directly, so no change is reported; super() runs implicitly.
	 */
	public PropertyUpdateRuleValue( PropertyUpdateRuleValueId propertyUpdateRuleValueId,
							 		PropertyUpdateId propertyUpdateId,
							 		String propertyUpdateRuleValue )
	{
		this.propertyUpdateRuleValueId 	= propertyUpdateRuleValueId;
		this.propertyUpdateId			= propertyUpdateId;
		this.propertyUpdateRuleValue	= propertyUpdateRuleValue;
	}
	
	public PropertyUpdateRuleValueId getPropertyUpdateRuleValueId()
	{ return propertyUpdateRuleValueId; }
	
	public PropertyUpdateId getPropertyUpdateId()
	{ return propertyUpdateId; }
	
	public String getPropertyUpdateRuleValue()
	{ return propertyUpdateRuleValue; }
	
	// Setters
	public void setPropertyUpdateRuleValueId( PropertyUpdateRuleValueId propertyUpdateRuleValueId)
	{
		propertyChanged( PROPERTY_UPDATE_RULE_VALUE_ID, this.propertyUpdateRuleValueId, propertyUpdateRuleValueId );
		
		this.propertyUpdateRuleValueId = propertyUpdateRuleValueId;
	}
	
	public void setPropertyUpdateId( PropertyUpdateId propertyUpdateId )
	{
		propertyChanged( PROPERTY_UPDATE_ID, this.propertyUpdateId, propertyUpdateId );
		this.propertyUpdateId = propertyUpdateId;
	}
	
	public void setPropertyUpdateRuleValue( String propertyUpdateRuleValue )
	{
		// Reported before assignment so propertyChanged sees the previous string.
		propertyChanged( PROPERTY_UPDATE_RULE_VALUE, this.propertyUpdateRuleValue, propertyUpdateRuleValue );
		this.propertyUpdateRuleValue = propertyUpdateRuleValue;
	}
	
	public void setPropertyTypeId(PropertyTypeId propertyTypeId)
	{
		//do nothing with propertyTypeId because this object does not keep track of propertyTypeId
	}
	
	public PersistentRuleObject toPersistentObject()
	{
		return com.prilaro.aurora.service.persistence.store.rule.Factory.
			createPropertyUpdateRuleValue(
						ObjectIdMapper.getInternalPropertyUpdateRuleValueId( getPropertyUpdateRuleValueId()),
						ObjectIdMapper.getInternalPropertyUpdateId(getPropertyUpdateId()), 
						propertyUpdateRuleValue );
	}
	
	public void fromPersistentObject(PersistentRuleObject pvo)
	throws Exception
	{
		// Any other record type fails this cast with ClassCastException; fields are assigned
		// directly, so loading reports no changes.
		PropertyUpdateRuleValue_ poValue = (PropertyUpdateRuleValue_)pvo;

        propertyUpdateRuleValueId = ObjectIdMapper.getSDKPropertyUpdateRuleValueId( poValue.getPropertyUpdateRuleValueId() );
        propertyUpdateId          = ObjectIdMapper.getSDKPropertyUpdateId( poValue.getPropertyUpdateId() );
        propertyUpdateRuleValue   = poValue.getPropertyUpdateRuleValue();
	}
	
	public String getPersistentObjectType()
	{ return "rule.PropertyUpdateRuleValue_"; }
	
	/**
	 * Two values are equal when they are the same object or share a non-null ID; a value without
	 * an ID equals only itself. The value string and the property update ID are ignored, so two
	 * objects holding equal IDs but different strings compare equal.
	 */
	public boolean equals( Object object )
	{
		boolean eq = false;
		
		if( object != null && object instanceof PropertyUpdateRuleValue ) 
		{
			PropertyUpdateRuleValue other = (PropertyUpdateRuleValue)object;
			
			if( this == other || ( this.propertyUpdateRuleValueId != null &&
					this.propertyUpdateRuleValueId.equals( other.getPropertyUpdateRuleValueId() )))
				eq = true;
		}
		
		return eq;
	}
	
	/**
	 * Null fields print as null.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append( this.getClass().getName() + ":\n" );
		buf.append( "Property update rule value ID : " + getPropertyUpdateRuleValueId() + "\n" );
		buf.append( "Property update ID : " + getPropertyUpdateId() + "\n" );
		buf.append( "Property update rule value : " + getPropertyUpdateRuleValue() + "\n" );
		
		return buf.toString();
	}
}
