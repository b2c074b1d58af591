package com.prilaro.sdk.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * ObjectOptions is an object used to store options used in persistence and
 * filtering.
 *
 */
public class ObjectOptions implements Serializable
{
	/**
	 * ObjectOptions serialVersionUID = -1042642251150025709L.
	 */
	private static final long serialVersionUID = -1042642251150025709L;
	
	/**
	 * Defaults are false, false, null and an empty map.
	 */
	private boolean ignoreRequired = false;
	private boolean forUpdate = false;
    /**
     * Null means unset. The Date is stored by reference.
     */
    private Date retrievedDate = null;
    /**
     * Serializing these options also serializes the map's values, so each value must be
     * serializable.
     */
    private Map<String, Object> stateAttributes = new HashMap<String, Object>();   

	/**
	 * setIgnoreRequired applies flag that indicates whether required fields should be ignored.
	 * 
	 * @param ignoreRequired The parameter to set.
	 */
	public void setIgnoreRequired(boolean ignoreRequired)
	{
		this.ignoreRequired = ignoreRequired;
	}

	/**
	 * getIgnoreRequired getter for the flag that indicates whether required fields should be ignored.
	 *         
	 * @return The parameter.
	 */	
	public boolean getIgnoreRequired()
	{
		return ignoreRequired;
	}

	/**
	 * setForUpdate, whether to read for updates or not.  
	 * 
	 * @param forUpdate Boolean value indicating whether or not to read for update.
	 */
	public void setForUpdate(boolean forUpdate)
	{
		this.forUpdate = forUpdate;
	}
	
	/**
	 * getForUpdate, indicates whether to read for updates or not.  
	 * 
	 * @return boolean indicating whether or not to read for update.
	 */
	public boolean getForUpdate()
	{
		return forUpdate;
	}	

    /**
     * Specifies the retrievedDate.
     *
     * @return Date the date value.
     */
    public Date getRetrievedDate()
    {
        return retrievedDate;
    }
    /**
     * Sets the retrievedDate.
     *
     * @param retrievedDate Date the date value. 
     */
    public void setRetrievedDate(Date retrievedDate)
    {
        this.retrievedDate = retrievedDate;
    }
    /**
     * @return Map with <String, Object>.
     */
    public Map<String, Object> getStateAttributes()
    {
        // Returns the live map, so changes made through it show up in these options.
        return this.stateAttributes;
    }
    /**
     * getStateAttribute specifies attribute by name.
     * 
     * @param name 	Name of requested attribute.
     * 
     * @return Value of requested attribute.
     */
    public Object getStateAttribute(String name)
    {
        return stateAttributes.get(name);
    }
    /**
     * setStateAttributes sets all state attributes.
     * 
     * @param stateAttributes Map populated with state attributes.
     */
    public void setStateAttributes(Map<String, Object> stateAttributes)
    {
        // Stores the caller's map without copying. A null here makes the single-attribute get and
        // set throw.
        this.stateAttributes = stateAttributes;
    }   
    /**
     * setStateAttribute sets a single state attribute.
     *
     * @param name Name of attribute.
     * @param value Value of attribute.
     * 
     */
    public void setStateAttribute(String name, Object value)
    {
        stateAttributes.put(name, value);
    }    
}
