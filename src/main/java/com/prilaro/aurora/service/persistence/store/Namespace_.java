package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.NamespaceId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * This class represents the stored form of the <code>Namespace_</code> object that is stored in the database.
 *
 */
public class Namespace_
    extends PersistentObject
{
    /**
     * {@link EventLogger} instance for this class.
     */
    static EventLogger logger = EventLogger.getInstance(Namespace_.class.getName(),componentName);
    
    /**
     * constants for database columns
     */
    public static final String NAMESPACE_ID = "namespaceId"; // this is the PK
    /**
     * These names are the keys for initializeProps, serializeProps and translateProps, and they
     * are the column names. NAMESPACE_ID is also what getId returns.
     */
    public static final String NAME = "name";
    public static final String JAAS_LOGIN_MODULE = "jaasLoginModule";
	public static final String DESCRIPTION = "description";

	private NamespaceId namespaceId = null;
	private String name;
	private String jaasLoginModule;
	private String description;

    /**
     * Construct a new empty Namespace_ instance.
     */
    public Namespace_()
    {
        // intentionally do nothing but call super here
        super();
    }
    
    /**
     * Returns the namespaceId property for this class.
     */
    public NamespaceId getNamespaceId() 
    {
        return namespaceId;
    }

    /**
     * 
     * The persistence layer uses this method to set this property. 
     *
     * @param newNamespaceId the namespace id
     */
    public void setNamespaceId(NamespaceId newNamespaceId) 
    {
        this.namespaceId = newNamespaceId;
    }

    /**
     * Returns the name property for this class.
     */
    public String getName() 
    {
        return name;
    }

    /**
     * 
     * The persistence layer uses this method to set this property. 
     *
     * @param newName the name
     */
    public void setName(String newName) 
    {
        this.name = newName;
    }

    /**
     * Returns the jaasLoginModule property for this class.
     */
    public String getJaasLoginModule() 
    {
        return jaasLoginModule;
    }

    /**
     * 
     * The persistence layer uses this method to set this property. 
     *
     * @param newJaasLoginModule the login module name
     */
    public void setJaasLoginModule(String newJaasLoginModule) 
    {
        this.jaasLoginModule = newJaasLoginModule;
    }

    /**
     * Returns the description property for this class.
     */
    public String getDescription() 
    {
        return description;
    }

    /**
     * 
     * The persistence layer uses this method to set this property. 
     *
     * @param newDescription the description
     */
    public void setDescription(String newDescription) 
    {
        this.description = newDescription;
    }

    /**
     * Initialize the properties of this class from the <code>HashMap</code> (props)
     * 
     * @param props the properties hashMap
     */
	@Override
	public void initializeProps(HashMap props) 
	{
		// An empty map leaves every field as it was. A missing or null key below does the same, so
		// this method never clears a field that is already set.
		if ( props.isEmpty() )
			return;
		
		// The id arrives as a BigDecimal column value and is narrowed to a long through
		// TypeConverter. A value of any other type fails the cast.
		if ( props.containsKey(NAMESPACE_ID) && props.get(NAMESPACE_ID) != null)
			namespaceId = new NamespaceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(NAMESPACE_ID)));
		
		if ( props.containsKey(NAME) && props.get(NAME) != null )
			name = (String)props.get(NAME);
		
		if ( props.containsKey(JAAS_LOGIN_MODULE) && props.get(JAAS_LOGIN_MODULE) != null )
			jaasLoginModule = (String)props.get(JAAS_LOGIN_MODULE);
		
		if ( props.containsKey(DESCRIPTION) && props.get(DESCRIPTION) != null )
			description = (String)props.get(DESCRIPTION);
		
		
	}

	/**
	 * Convert the fields in this object to a <code>HashMap</code> 
	 * 
	 * @return HashMap
	 */
	@Override
	public HashMap serializeProps() 
	{
		// Only the id is left out when it is null. name, jaasLoginModule and description are
		// always put, with a null value when unset, so these three keys are always present.
		HashMap props = new HashMap();

		if ( namespaceId != null )
			props.put(NAMESPACE_ID, TypeConverter.idToBigDecimal(namespaceId));
		
		props.put(NAME, name);

		props.put(JAAS_LOGIN_MODULE, jaasLoginModule);

		props.put(DESCRIPTION, description);

		
		return props;
	}	

    /**
     * 
     * Convert a HashMap containing CPAS type properties to Database column names.
     * 
     * @param source the CPAS based HashMap of properties
     * 
     * @return a database column named based HashMap.
     */
    public static HashMap translateProps(HashMap source)
    {
        // Only keys present in source are copied, and any other key is dropped. The id becomes its
        // BigDecimal column form, and the strings are copied as they are.
        HashMap dest = new HashMap();
        if ( source.containsKey(Namespace_.NAMESPACE_ID) )
            dest.put(Namespace_.NAMESPACE_ID, TypeConverter.idToBigDecimal((NamespaceId)source.get(Namespace_.NAMESPACE_ID)));
        if ( source.containsKey(Namespace_.NAME ))
            dest.put(Namespace_.NAME, (String)source.get(Namespace_.NAME));
        if ( source.containsKey(Namespace_.JAAS_LOGIN_MODULE ))
            dest.put(Namespace_.JAAS_LOGIN_MODULE, (String)source.get(Namespace_.JAAS_LOGIN_MODULE));
        if ( source.containsKey(Namespace_.DESCRIPTION ))
            dest.put(Namespace_.DESCRIPTION, (String)source.get(Namespace_.DESCRIPTION));
        return dest;
    }	

	/**
	 * returns the ID that represents this type of object. The ID corresponds 
     * to the ID in the class.xml and is also the column name of the table
	 * 
	 * @return the DB column name representing this ID
	 */
	public static String getId()
	{
		// The primary key column name also serves as the id key for this type.
		return NAMESPACE_ID;
	}
	
	/**
	 * returns the ID Class that represents this type of object
	 * 
	 * @return the ID Class that represents this type of object
	 */
	public static String getIdClass()
	{
		// This is the simple name "NamespaceId", without the package.
		return NamespaceId.class.getSimpleName();
	}	
	
	/**
	 * Return the ID for this object
	 *  
	 * @return ID
	 */
	@Override
	public ObjectId getIdObject()
	{
		return new NamespaceId();
	}
	
    /**
     * Override the Object.equals method to compare two Namespace_ objects
     * by comparing their namespaceId, name, jaasLoginModule and description properties.
     *
     * @param other the Object to compare to 
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Namespace_)) {
            return false;
        }
        else{
            Namespace_ otherObj = (Namespace_)other;

            // check if the member instance variables are equal
            if ( MiscUtil.safeEquals(namespaceId, otherObj.namespaceId) &&
                 MiscUtil.safeEquals(name, otherObj.name) && 
                 MiscUtil.safeEquals(jaasLoginModule, otherObj.jaasLoginModule) &&
                 MiscUtil.safeEquals(description, otherObj.description) )
            {
                    return true;
            }
            return false;
        }
    }

    /**
    * Clones the current object
    *
    * @seealso  java.lang.Object#clone()
    *
    * @return a clone of the Object.
    */      
      
    public Namespace_ cloneObject(){
        Namespace_ result = null;

        try
        {
            // super.clone copies the fields shallowly. The strings can be shared because they are
            // immutable, but the id is replaced with the result of its own cloneObject.
            result = (Namespace_) super.clone();
            result.namespaceId = this.namespaceId == null ? null : (NamespaceId)this.namespaceId.cloneObject();

        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the error is logged and null is returned, so callers
            // must handle a null copy.
            logger.error ("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
        }
            return result;
    }

    /**
    * Overrides the Object.hashCode() method.
    *
    * @return - the hash code for this object.
    *
    * @seealso java.lang.Object#hashCode
    *
    */

    @Override
    public int hashCode() {
        // The hash is taken from the toString text, so it changes whenever any of the four fields
        // changes. Do not change an instance while it sits in a hash-based collection.
        return toString().hashCode();    
    }

    /**
    * Overrides the Object.toString() method.
    *
    * @return - the String representation of this object.
    *
    * @seealso java.lang.Object#toString
    *
    */

    @Override
    public String toString() {
        String result = 
                "NamespaceId : { " + ( namespaceId != null ? namespaceId.toString() : "null" ) + " } " +
                "Name : { " + name + " } " +
                "JaasLoginModule : { " +  jaasLoginModule + 
                "Description : { " + description; 
                
        return result;
    }

}
