package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.JAASConfigId;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds one JAAS login module entry: the control flag, the login module name and its options map.
 */
public class JAASConfigVO extends AbstractValueObject 
{
    
    private Integer controlFlag;
    private String  jaasLoginModule;
    private Map     options = new HashMap();
    
    public static final int    REQUIRED      = 0; 
    public static final int    REQUISITE     = 1; 
    public static final int    SUFFICIENT    = 2; 
    public static final int    OPTIONAL      = 3; 
    /**
     * Display names indexed by the flag constants, so this order must match REQUIRED through
     * OPTIONAL. For example, flag 2 maps to "Sufficient".
     */
    public static final String CONTROL_FLAGS[] = {"Required",
    											  "Requisite",
                                                  "Sufficient",
                                                  "Optional"};

    public static final String CONTROL_FLAG     = "controlFlag";
    public static final String JAAS_LOGIN_MODULE= "jaasLoginModule";
    public static final String OPTIONS          = "options";

    public JAASConfigVO()
    {
    }   
    
    public JAASConfigVO (
            JAASConfigId      jaasConfigId,
            Integer           controlFlag,
            String            jaasLoginModule, 
            Map               options)
    {
        // The last-modify and retrieve dates are both set to the time of construction.
        super(jaasConfigId, new Date(), new Date());
        this.controlFlag = controlFlag;
        this.jaasLoginModule =  jaasLoginModule;
        // The map is stored as passed and may be null; toString allows for a null map.
        this.options = options;
    }
    
    public JAASConfigId getJAASConfigId()
    {
        return (JAASConfigId)this.objectId;
    }

    public Integer getControlFlag()
    {  
        return controlFlag;
    }
    
    public String getControlFlagAsString()
    {  
        // The flag must be non-null and between 0 and 3. A null flag throws NullPointerException,
        // and any other value throws ArrayIndexOutOfBoundsException.
        return CONTROL_FLAGS[controlFlag.intValue()];
    }
    
    public void setControlFlag(Integer controlFlag)
    {
        // The old value is read before it is overwritten, so propertyChanged sees both the old and
        // the new value.
        propertyChanged(CONTROL_FLAG, this.controlFlag, controlFlag);
        this.controlFlag = controlFlag;
    }

    public String getJaasLoginModule()
    {
        return jaasLoginModule;
    }
    
    public void setJaasLoginModule(String jaasLoginModule)
    {
        propertyChanged(JAAS_LOGIN_MODULE, this.jaasLoginModule,
                        jaasLoginModule);
        this.jaasLoginModule = jaasLoginModule;
    }

	public Map getOptions()
	{
		return options;
	}
    
    public void setOptions(Map options)
    {
        propertyChanged(OPTIONS, this.options,options);
        this.options = options;
    }

    /**
     * This method checks for object identifier equality for this jaasconfig data
     * object in order to determine if two operations are logically on the
     * same jaasconfig entity.
     */
	public boolean equals(Object object)
	{
		return super.equals(object);
	}
	
	/**
	 * The hash code is derived from the object identifier, matching
	 * equals.
	 */
	public int hashCode()
	{
	    // The hash depends only on the object identifier, so do not change it while the instance
	    // is a key in a hashed collection.
	    return objectId != null ? objectId.hashCode() : 0;
	}
    
	/**
	 * Used to provide a user-friendly printable representation of this
	 * data object.
	 */ 
	public String toString() 
	{
		Iterator     iter;
		String       n;
        StringBuffer s = new StringBuffer();
        
	    s.append(super.toString());
		s.append("\nControlFlag : " + (controlFlag != null ? controlFlag.toString() : "NULL"));             
        s.append("\nJaas Login Module : " + (jaasLoginModule!= null ? jaasLoginModule : "NULL"));
        s.append("\nOptions :");
		if (options != null)
			for( iter = options.keySet().iterator(); iter.hasNext(); )
			{
				n = (String) iter.next();
				// Keys and values are cast to String, so any other type throws ClassCastException.
				// Output order follows the map's own iteration order.
				s.append("\n   " + n + " = " + (String)options.get(n));
			}
		return s.toString();
	}     
}
