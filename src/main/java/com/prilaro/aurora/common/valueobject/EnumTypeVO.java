package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.util.MiscUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Value Object for Enum Type.
 */
public class EnumTypeVO extends AbstractValueObject
{
    public static final String ENUM_TYPE_ID = "ENUM_TYPE_ID";

    public static final String NAME             = "name";
    public static final String DESCRIPTION      = "description";
    public static final String VALUES           = "values";
    
    /** 
	 * Default Constructor.
	 */    
    public EnumTypeVO()
    {
        super();
    }
    
    /**
     * Constructor that takes the field values.
     * @param enumTypeId
     * @param lastModifyDate
     * @param retrieveDate
     * @param name
     * @param description
     * @param values
     */
    public EnumTypeVO(
        EnumTypeId enumTypeId,
        Date lastModifyDate,
        Date retrieveDate,
        String name,
        String description,
        ArrayList values)
    {
        // The list goes through setEnumVals, not setValues, so the display orders it carries are
        // kept as given and not renumbered.
        super(enumTypeId, lastModifyDate, retrieveDate);
        this.name = name;
        this.description = description;
        
        setEnumVals(values);
    }
    
    /**
     * Rebuilds the map keyed by each element's getValue(). An element whose value is already
     * present replaces the earlier one. A null list throws NullPointerException, and a
     * non-EnumValVO element throws ClassCastException.
     */
    private void setEnumVals(ArrayList values)
    {
        this.values.clear();
        
        for(int i=0; i<values.size(); i++)
        {
            EnumValVO ev = (EnumValVO)values.get(i);
            this.values.put(ev.getValue(), ev);
        }        
    }
    
    public EnumTypeId getEnumTypeId()
    {
        return (EnumTypeId)this.objectId;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    /**
     * Returns a new list in HashMap iteration order, not by value or display order. Changing the
     * list leaves this object alone, but the elements are the stored instances themselves.
     */
    public ArrayList getValues()
    {
        return new ArrayList(values.values());
    }
    
    /**
     * Return the EnumVal that has the given value
     * @param value
     * @return
     */
    public EnumValVO getEnumValue(Integer value)
    {
        if(this.values == null)            
            return null;

        // The lookup uses Integer equality on the value, not the display order. An unknown value
        // returns null.
        return (EnumValVO)this.values.get(value);
    }
    
    /**
     * Sorts the given values ascending and renumbers display orders from 1. For example, values
     * 30, 10, 20 get display orders 1, 2, 3 for 10, 20, 30.
     */
    public void setValues(ArrayList values)
    {
        // A TreeMap keeps keys in ascending Integer order. A null value makes containsKey throw
        // NullPointerException.
        TreeMap m = new TreeMap();
        
        for(int i=0; i<values.size(); i++)
        {
            EnumValVO eval = (EnumValVO)values.get(i);
            //the Enum values are initially shown with increasing value order.
            // but if they are changed, the display order automatically changes.
            
            if(!m.containsKey(eval.getValue()))
            {
                m.put(eval.getValue(), eval);
            }
            else //this is a duplicate value, put it under the next free value
            {
                int next = eval.getValue().intValue() + 1;
                while(m.containsKey(new Integer(next)))
                    next++;
                m.put(new Integer(next), eval);
            }
        }
        
        // I have all the enum values set in ascending value order
        ArrayList al = new ArrayList();
        // The counter starts at 0 and is incremented before use, so the first display order is 1.
        int x = 0;
        
        Iterator it = m.values().iterator();
        while(it.hasNext())
        {
            EnumValVO eval = (EnumValVO)it.next();
            x++;
            eval.setDisplayOrder(new Integer(x));
            al.add(eval);
        }
        
        // Re-keys by each element's own getValue(). The shifted TreeMap key above affects only the
        // ordering, not the element's value field.
        setEnumVals(al);
    }
    
    /**
     * Stores values exactly as given, keeping their display orders untouched.
     */
    public void setSDKValues(ArrayList values)
    {
        setEnumVals(values);
    }
    
    /**
     * Return this object as a String
     */
    public String toString()
    {
        
       StringBuffer sBuffer = new StringBuffer();
       
       sBuffer.append(super.toString());
       sBuffer.append("Name : " + (name !=null? name: "null") + "\n");
       sBuffer.append("Description : " + (description != null? description: "null") + "\n");
       sBuffer.append("Values: " + (values != null? values.toString(): "null") + "\n");
       return sBuffer.toString();
    }
    
    
    /**
     * Create a copy of this object with newly allocated constituents.
     * @return This object's clone.
     */
    public EnumTypeVO cloneObject()
    {
        return (EnumTypeVO)clone();
    }
    
    
    /**
     * Create a copy of this object with newly allocated constituents.
     * @return This object's clone.
     */
    public Object clone()
    {
        // Copies the element objects so that changing the clone's enum values cannot alter this
        // object's values.
        EnumTypeVO cloned = (EnumTypeVO)super.clone();
        
        try
        {
            cloned.name = super.cloneHelper(this.name);
            cloned.description = super.cloneHelper(this.description);
            cloned.values = (Map)super.cloneHelper(this.values);            
            
            if(this.values == null)
    		    return cloned;
    		
            //we have to clear out the enum vals to prevent the actual enum
            //value objects from getting over written.
            
            cloned.values.clear();
            
    		// getValues() returns a separate list, so iterating it is not affected by changes to
    		// the clone's map.
    		ArrayList eVals = this.getValues(); 
    		
    		ArrayList clonedVals = new ArrayList();
    		
    		for(int i=0; i<eVals.size(); i++)
    		{
    		    EnumValVO ev = (EnumValVO)eVals.get(i);
    		    // Null entries are dropped from the clone.
    		    if(ev != null)
    		    {
    		        clonedVals.add(ev.clone());
    		    }	    
    		}	
    		
    		cloned.setEnumVals(clonedVals);
        }
        catch (CloneNotSupportedException e)
        {
            
        }
        
        return cloned;
    }

    /**
     * Compares name, description, and each enum value's content matched by value key. Ids and
     * dates are not compared.
     */
    public boolean equalsContent(EnumTypeVO thatObj)
	{
		if (this == thatObj) return true;
		if (thatObj == null) return false;
		
		if( MiscUtil.safeEquals(name, thatObj.name) &&
			MiscUtil.safeEquals(description, thatObj.description) ) 
		{
		    if (values == null)
		    {
		        if (thatObj.values == null)
		            return true;
		        else
		            return false;
		    }
		    
		    // With equal sizes and every key here matching the other side, the other object cannot
		    // hold extra keys and still pass.
		    if (values.size() != thatObj.values.size())
		        return false;

	        for (Iterator<?> it = values.keySet().iterator(); it.hasNext(); )
	        {
	            Object key = it.next();
	            
	            EnumValVO thisValue = (EnumValVO)values.get(key);
	            EnumValVO thatValue = (EnumValVO)thatObj.values.get(key);
	            
	            if(thisValue == null)
	            {
	                if(thatValue != null)
	                    return false;	                
	                else
	                    continue;
	            }
	            
	            if(!thisValue.equalsContent(thatValue))
	                return false;
	        }
	        
	        return true;
		}
		return false;
	}
    
    // Fields    
    private String name;
    private String description;
    private Map values = new HashMap();
}
