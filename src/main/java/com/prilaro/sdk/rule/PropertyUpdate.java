/*
 * Holds one property assignment of a rule as SDK ids, a default flag and a raw value list, with
 * the update's own id kept in the inherited object id. Each setter hands the property name, old
 * value and new value to propertyChanged before it stores the new value. toPersistentObject maps
 * the SDK ids to internal ids through ObjectIdMapper and builds the persistent PropertyUpdate_,
 * and fromPersistentObject maps them back. The value list is left out of both directions, so a
 * round trip keeps whatever list the object already had.
 */
package com.prilaro.sdk.rule;

import com.prilaro.aurora.service.persistence.store.rule.PersistentRuleObject;
import com.prilaro.aurora.service.persistence.store.rule.PropertyUpdate_;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;

/**
 * One property assignment made by a rule. The property given by propertyTypeId either takes its
 * default, when useDefaultVal is true, or takes values.
 */
public class PropertyUpdate extends RuleObject
{
    /**
     * The property names come from PropertyUpdate_ constants, so names reported here match the
     * persistent side; PROPERTY_TYPE_ID takes the persistent PROPERTY_DEF_ID name.
     */
    public static String PROPERTY_UPDATE_ID    = PropertyUpdate_.PROPERTY_UPDATE_ID;
    public static String RULE_ID               = PropertyUpdate_.RULE_ID;
    public static String PROPERTY_TYPE_ID      = PropertyUpdate_.PROPERTY_DEF_ID;
    public static String USE_DEFAULT_VAL       = PropertyUpdate_.USE_DEFAULT_VAL;
    public static String PROPERTY_VALUES       = PropertyUpdate_.PROPERTY_VALUES;
    
    private RuleId ruleId;
    private PropertyTypeId propertyTypeId;
    private boolean useDefaultVal;
    private ArrayList values;


    public PropertyUpdate()
    {
        super();
    }


    public PropertyUpdate(PropertyUpdateId propertyUpdateId,
                          RuleId ruleId,
                          PropertyTypeId propertyTypeId,
                          boolean useDefaultVal,
                          ArrayList values)
    {
        // The id goes to the superclass, and getPropertyUpdateId reads it back from there instead
        // of from a field of this class.
        super(propertyUpdateId);

        this.ruleId = ruleId;
        this.propertyTypeId = propertyTypeId;
        this.useDefaultVal = useDefaultVal;
        this.values = values;
    }


    /**
     * The cast throws ClassCastException if the inherited object id holds a different id type.
     */
    public PropertyUpdateId getPropertyUpdateId()
    { return (PropertyUpdateId)getObjectId(); }

    public RuleId getRuleId()
    { return ruleId; }

    public PropertyTypeId getPropertyTypeId()
    { return propertyTypeId; }

    public boolean getUseDefaultVal()
    { return useDefaultVal; }

    public ArrayList getValues()
    { return values; }


    public void setRuleId(RuleId ruleId)
    {
        // Called before the assignment so propertyChanged still sees the old rule id in
        // this.ruleId.
        propertyChanged(RULE_ID,this.ruleId,ruleId);

        this.ruleId = ruleId;
    }

    public void setPropertyTypeId(PropertyTypeId propertyTypeId)
    {
        propertyChanged(PROPERTY_TYPE_ID,this.propertyTypeId,propertyTypeId);

        this.propertyTypeId = propertyTypeId;
    }

    public void setUseDefaultVal(boolean useDefaultVal)
    {
        // The booleans are boxed because propertyChanged is given objects.
        propertyChanged(USE_DEFAULT_VAL,new Boolean(this.useDefaultVal),new Boolean(useDefaultVal));

        this.useDefaultVal = useDefaultVal;
    }


    public void setValues(ArrayList values)
    {
        // The list reference is stored as it is. Later edits to the same list report no change.
        propertyChanged(PROPERTY_VALUES,this.values,values);

        this.values = values;
    }


    /**
     * Values do not take part in this conversion. Only ids and useDefaultVal are written here and
     * read back in fromPersistentObject.
     */
    public PersistentRuleObject toPersistentObject()
    {
        // Each id is mapped to its internal form, with the property type id becoming a property
        // def id; the trailing null fills the values slot.
        return com.prilaro.aurora.service.persistence.store.rule.Factory.
			createPropertyUpdate(ObjectIdMapper.getInternalPropertyUpdateId(getPropertyUpdateId()),
								 ObjectIdMapper.getInternalRuleId(getRuleId()),
								 ObjectIdMapper.getVOPropertyDefId(getPropertyTypeId()),
								 useDefaultVal,
								 null);
    }


    public void fromPersistentObject(PersistentRuleObject pvo)
    throws Exception
    {
        // This cast throws ClassCastException unless pvo is a PropertyUpdate_.
        PropertyUpdate_ poUpdate = (PropertyUpdate_)pvo;

        // Fields are assigned directly, so loading fires no propertyChanged, and the values list
        // is not touched.
        objectId       = ObjectIdMapper.getSDKPropertyUpdateId(poUpdate.getPropertyUpdateId());
        ruleId         = ObjectIdMapper.getSDKRuleId(poUpdate.getRuleId());
        propertyTypeId = ObjectIdMapper.getSDKPropertyTypeId(poUpdate.getPropertyDefId());
        useDefaultVal  = poUpdate.getUseDefaultVal();
    }


    public String getPersistentObjectType()
    { return "rule.PropertyUpdate_"; }
    
    
    
    /**
     * Equality depends only on the PropertyUpdateId. Rule, property type, default flag and values
     * are ignored.
     */
    public boolean equals(Object object)
    {
    	boolean eq = false;
    	if (object != null && object instanceof PropertyUpdate) {
    		PropertyUpdate other = (PropertyUpdate)object;
    		// The identity test makes an object with a null id equal to itself, while two distinct
    		// objects with null ids are never equal.
    		if (this == other || (this.getPropertyUpdateId() != null &&
    				this.getPropertyUpdateId().equals(other.getPropertyUpdateId())))
    			eq = true;
    	}
    	return eq;
    }


    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append(getClass().getName() + ":" + "\n");
        buf.append("Property Update ID : " + getPropertyUpdateId() + "\n");
        buf.append("Rule ID : " + getRuleId() + "\n");
        buf.append("Property type ID : " + getPropertyTypeId() + "\n");
        buf.append("Use default value(s)? : " + getUseDefaultVal() + "\n");

        buf.append("Values : ");
        if (getValues() != null)
            buf.append(StringUtil.arrayListToString(getValues(),", ") + "\n");
        else
            buf.append("<none>\n");

        return buf.toString();
    }

}
