/*
 * Holds one encryption module record as plain fields and converts it to and from property maps
 * keyed by the string constants below. initializeProps reads a map whose ids and inActive flag
 * arrive as BigDecimal, and wraps them in typed ids or a Long. serializeProps goes the other way.
 * translateProps is static and turns a map holding typed values into that BigDecimal form without
 * needing an instance. equals and hashCode leave inactiveDate out, and cloneObject copies the ids
 * and dates so the copy can change apart from the original.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.EncryptionKeyId;
import com.prilaro.aurora.common.objectid.EncryptionModuleId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 *
 * Persistent object wrapper for an encryption module.
 *
 */

public  class EncryptionModule_ extends PersistentObject   {
	
	// Internal class constant
	static EventLogger logger = EventLogger.getInstance(EncryptionModule_.class.getName(), EncryptionModule_.componentName);
	
	// Keys for setting properties
	
    public static String ENCRYPTION_MODULE_ID="encryptionModuleId";
	
    /**
     * Each key constant here is the map key shared by initializeProps, serializeProps and
     * translateProps, so changing one changes what all three read and write.
     */
    public static String MODULE_NAME="moduleName";

    public static String ALGORITHM_NAME="algorithmName";

    public static String PROVIDER_NAME="providerName";

    public static String PROVIDER_CLASS="providerClass";

    public static String ENCRYPTION_KEY_ID="encryptionKeyId";

    public static String CREATE_DATE="createDate";

    public static String INACTIVE_DATE="inactiveDate";

    public static String IN_ACTIVE="inActive";

    public static String ALGORITHM_PARAMS="algorithmParams";



	// Properties
	
	
    
	protected EncryptionModuleId encryptionModuleId = null;

	protected String moduleName = null;

	protected String algorithmName = null;

	protected String providerName = null;

	protected String providerClass = null;

	protected EncryptionKeyId encryptionKeyId = null;

	protected Date createDate = null;

	protected Date inactiveDate = null;

	/**
	 * Held as a Long rather than a boolean; in property maps it travels as a BigDecimal and stays
	 * null until a map supplies it.
	 */
	protected Long inActive;

	protected String algorithmParams = null;

	// Setters and getters.
	
		public EncryptionModuleId getEncryptionModuleId() {
			return encryptionModuleId;
		}
		
		public void setEncryptionModuleId(EncryptionModuleId newEncryptionModuleId)  {
			encryptionModuleId = newEncryptionModuleId;
		}
	
	public String getModuleName() {
		return moduleName;
	}
	
	public void setModuleName(String newModuleName)  {
		moduleName = newModuleName;
	}
		
	public String getAlgorithmName() {
		return algorithmName;
	}
	
	public void setAlgorithmName(String newAlgorithmName)  {
		algorithmName = newAlgorithmName;
	}
		
	public String getProviderName() {
		return providerName;
	}
	
	public void setProviderName(String newProviderName)  {
		providerName = newProviderName;
	}
		
	public String getProviderClass() {
		return providerClass;
	}
	
	public void setProviderClass(String newProviderClass)  {
		providerClass = newProviderClass;
	}
	
		public EncryptionKeyId getEncryptionKeyId() {
			return encryptionKeyId;
		}
		
		public void setEncryptionKeyId(EncryptionKeyId newEncryptionKeyId)  {
			encryptionKeyId = newEncryptionKeyId;
		}
		
	public Date getCreateDate() {
		return createDate;
	}
	
	public void setCreateDate(Date newCreateDate)  {
		createDate = newCreateDate;
	}
		
	public Date getInactiveDate() {
		return inactiveDate;
	}
	
	public void setInactiveDate(Date newInactiveDate)  {
		inactiveDate = newInactiveDate;
	}
		
	public Long getInActive() {
		return inActive;
	}
	
	public void setInActive(Long newInActive)  {
		inActive = newInActive;
	}
		
	public String getAlgorithmParams() {
		return algorithmParams;
	}
	
	public void setAlgorithmParams(String newAlgorithmParams)  {
		algorithmParams = newAlgorithmParams;
	}
		
	
	// Object methods
	public void initializeProps(HashMap props) {
	
		// An empty map leaves every field untouched. The null checks below do the same for each
		// key, so a map with only some keys updates only those fields and keeps earlier values for
		// the rest.
		if (props.isEmpty()) {
			return;
		}
	    
	    
    	// Ids come in as BigDecimal; a value of any other type fails the cast with
    	// ClassCastException.
    	if (props.get(EncryptionModule_.ENCRYPTION_MODULE_ID) != null)  {
	        encryptionModuleId = new EncryptionModuleId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(EncryptionModule_.ENCRYPTION_MODULE_ID)));
    	}
		
    	if (props.get(EncryptionModule_.MODULE_NAME) != null)  {
	        moduleName = (String)props.get(EncryptionModule_.MODULE_NAME);
    	}
		
    	if (props.get(EncryptionModule_.ALGORITHM_NAME) != null)  {
	        algorithmName = (String)props.get(EncryptionModule_.ALGORITHM_NAME);
    	}
		
    	if (props.get(EncryptionModule_.PROVIDER_NAME) != null)  {
	        providerName = (String)props.get(EncryptionModule_.PROVIDER_NAME);
    	}
		
    	if (props.get(EncryptionModule_.PROVIDER_CLASS) != null)  {
	        providerClass = (String)props.get(EncryptionModule_.PROVIDER_CLASS);
    	}
		
    	if (props.get(EncryptionModule_.ENCRYPTION_KEY_ID) != null)  {
	        encryptionKeyId = new EncryptionKeyId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(EncryptionModule_.ENCRYPTION_KEY_ID)));
    	}
		
    	if (props.get(EncryptionModule_.CREATE_DATE) != null)  {
	        createDate = (Date)props.get(EncryptionModule_.CREATE_DATE);
    	}
		
    	if (props.get(EncryptionModule_.INACTIVE_DATE) != null)  {
	        inactiveDate = (Date)props.get(EncryptionModule_.INACTIVE_DATE);
    	}
		
    	if (props.get(EncryptionModule_.IN_ACTIVE) != null)  {
	        // Same conversion as the ids, but the result is kept as a plain Long, so a map value
	        // of 1 gives inActive 1L.
	        inActive = new Long(TypeConverter.bigDecimalToLong((BigDecimal)props.get(EncryptionModule_.IN_ACTIVE)));
    	}
		
    	if (props.get(EncryptionModule_.ALGORITHM_PARAMS) != null)  {
	        algorithmParams = (String)props.get(EncryptionModule_.ALGORITHM_PARAMS);
    	}
		
	}
	
	public HashMap serializeProps() {
	
		// Unlike initializeProps, most keys are put even when the field is null, so the map always
		// has entries for the names, dates, flag and params. Only the two ids are left out when
		// they are null.
		HashMap props = new HashMap();
	    

		if (encryptionModuleId != null)  {
	        props.put(EncryptionModule_.ENCRYPTION_MODULE_ID,
	        TypeConverter.idToBigDecimal(encryptionModuleId));
	    }
	
        props.put(EncryptionModule_.MODULE_NAME,
        moduleName);

        props.put(EncryptionModule_.ALGORITHM_NAME,
        algorithmName);

        props.put(EncryptionModule_.PROVIDER_NAME,
        providerName);

        props.put(EncryptionModule_.PROVIDER_CLASS,
        providerClass);

		if (encryptionKeyId != null)  {
	        props.put(EncryptionModule_.ENCRYPTION_KEY_ID,
	        TypeConverter.idToBigDecimal(encryptionKeyId));
	    }
	
        props.put(EncryptionModule_.CREATE_DATE,
        createDate);

        props.put(EncryptionModule_.INACTIVE_DATE,
        inactiveDate);

        // Converted back to BigDecimal to match the type initializeProps casts to when reading it.
        props.put(EncryptionModule_.IN_ACTIVE,
	    TypeConverter.longToBigDecimal(inActive));

        props.put(EncryptionModule_.ALGORITHM_PARAMS,
        algorithmParams);

		return props;
	}
	
	//return a translated hashmap
	public static HashMap translateProps(HashMap source) {	    
		// Only keys present in the source are copied, so a partial source gives a partial map.
		// Strings and dates pass through as they are, while ids and the Long flag become
		// BigDecimal, the form initializeProps reads back.
		HashMap dest = new HashMap();
		
    	if (source.containsKey(EncryptionModule_.ENCRYPTION_MODULE_ID))  {
	        // The source must hold an EncryptionModuleId here, not a BigDecimal, or the cast
	        // throws.
	        dest.put(EncryptionModule_.ENCRYPTION_MODULE_ID,
	        	TypeConverter.idToBigDecimal((EncryptionModuleId)source.get
				(EncryptionModule_.ENCRYPTION_MODULE_ID)));
    	}
		
    	if (source.containsKey(EncryptionModule_.MODULE_NAME))  {
	        dest.put(EncryptionModule_.MODULE_NAME,
	        	(String)source.get
				(EncryptionModule_.MODULE_NAME));
    	}
		
    	if (source.containsKey(EncryptionModule_.ALGORITHM_NAME))  {
	        dest.put(EncryptionModule_.ALGORITHM_NAME,
	        	(String)source.get
				(EncryptionModule_.ALGORITHM_NAME));
    	}
		
    	if (source.containsKey(EncryptionModule_.PROVIDER_NAME))  {
	        dest.put(EncryptionModule_.PROVIDER_NAME,
	        	(String)source.get
				(EncryptionModule_.PROVIDER_NAME));
    	}
		
    	if (source.containsKey(EncryptionModule_.PROVIDER_CLASS))  {
	        dest.put(EncryptionModule_.PROVIDER_CLASS,
	        	(String)source.get
				(EncryptionModule_.PROVIDER_CLASS));
    	}
		
    	if (source.containsKey(EncryptionModule_.ENCRYPTION_KEY_ID))  {
	        dest.put(EncryptionModule_.ENCRYPTION_KEY_ID,
	        	TypeConverter.idToBigDecimal((EncryptionKeyId)source.get
				(EncryptionModule_.ENCRYPTION_KEY_ID)));
    	}
		
    	if (source.containsKey(EncryptionModule_.CREATE_DATE))  {
	        dest.put(EncryptionModule_.CREATE_DATE,
	        	(Date)source.get
				(EncryptionModule_.CREATE_DATE));
    	}
		
    	if (source.containsKey(EncryptionModule_.INACTIVE_DATE))  {
	        dest.put(EncryptionModule_.INACTIVE_DATE,
	        	(Date)source.get
				(EncryptionModule_.INACTIVE_DATE));
    	}
		
    	if (source.containsKey(EncryptionModule_.IN_ACTIVE))  {
	        dest.put(EncryptionModule_.IN_ACTIVE,
	        	TypeConverter.longToBigDecimal((Long)source.get
				(EncryptionModule_.IN_ACTIVE)));
    	}
		
    	if (source.containsKey(EncryptionModule_.ALGORITHM_PARAMS))  {
	        dest.put(EncryptionModule_.ALGORITHM_PARAMS,
	        	(String)source.get
				(EncryptionModule_.ALGORITHM_PARAMS));
    	}
		
		return dest;
	}
	
	// Returns the id constant specific to this subclass.
	public static String getId() {
		// Returns the property key under which the id is stored, not an id value.
		return EncryptionModule_.ENCRYPTION_MODULE_ID;
	}
	
	// Returns the id class name specific to this subclass.
	public static String getIdClass() {
	    return "EncryptionModuleId";
	}
	
	public ObjectId getIdObject() {
	    // Returns a new empty id object, not this record's id; getEncryptionModuleId gives that.
	    return new EncryptionModuleId();
	}
	
	// Simple object methods.
			
	public boolean equals(Object other) {
		if (!(other instanceof EncryptionModule_)) {
			return false;
		}

		EncryptionModule_ otherObj = (EncryptionModule_)other;
	
		// inactiveDate is not compared, so two modules that differ only in when they became
		// inactive count as equal.
		if  (
		Objects.equals(encryptionModuleId, otherObj.encryptionModuleId) &&
		
		Objects.equals(moduleName, otherObj.moduleName) &&
		
		Objects.equals(algorithmName, otherObj.algorithmName) &&
		
		Objects.equals(providerName, otherObj.providerName) &&
		
		Objects.equals(providerClass, otherObj.providerClass) &&
		
		Objects.equals(encryptionKeyId, otherObj.encryptionKeyId) &&
		
		Objects.equals(createDate, otherObj.createDate) &&
		
		Objects.equals(inActive, otherObj.inActive) &&
		
		Objects.equals(algorithmParams, otherObj.algorithmParams))
		{
			return true;
		}

		return false;
	}



	public EncryptionModule_  cloneObject()
	{
	    EncryptionModule_ result = null;
		try
		{
		    // super.clone gives a field-by-field copy. The Strings and the Long can stay shared
		    // because they are immutable, while the ids and Dates are mutable and are copied
		    // below.
		    result = ( EncryptionModule_)super.clone();
			// do deep copy here for mutable objects
			
		    if (encryptionModuleId != null) {
		        result.encryptionModuleId = (EncryptionModuleId)encryptionModuleId.cloneObject();
		    }
		    
			if (encryptionKeyId != null) {
		        result.encryptionKeyId = (EncryptionKeyId)encryptionKeyId.cloneObject();
		    }
		    
			if (createDate != null) {
				// Date is mutable, so without this copy a setTime on one object's date would
				// change the other's.
				result.createDate = (Date)createDate.clone();
			}
			if (inactiveDate != null) {
				result.inactiveDate = (Date)inactiveDate.clone();
			}

		}
		catch(CloneNotSupportedException e)
		{
			// The exception is only logged, so the method then returns null and callers must be
			// ready for that.
			logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: " }, e);
		}
		return result;
	}




	/**
	 * The hash is built from the fields that equals compares, so inactiveDate plays no part.
	 */
	public int hashCode() {
		return Objects.hash(encryptionModuleId, moduleName, algorithmName, providerName, providerClass,
				encryptionKeyId, createDate, inActive, algorithmParams);
	}
	

    public String toString() 
    {
        // Each field goes on its own line. Dates are formatted through DateUtil, and a null id
        // prints as "null" instead of calling toString on it.
        String result =
            "EncryptionModuleId : " + (encryptionModuleId == null ? "null" : encryptionModuleId.toString()) + "\n" +
            "ModuleName : " + moduleName + "\n" +
            "AlgorithmName : " + algorithmName + "\n" +
            "ProviderName : " + providerName + "\n" +
            "ProviderClass : " + providerClass + "\n" +
            "EncryptionKeyId : " + (encryptionKeyId == null ? "null" : encryptionKeyId.toString()) + "\n" +
            "CreateDate : " + (createDate == null ? "null" : DateUtil.dateToString(createDate)) + "\n" +
            "InactiveDate : " + (inactiveDate == null ? "null" : DateUtil.dateToString(inactiveDate)) + "\n" +
            "InActive : " + (inActive) + "\n" +
            "AlgorithmParams : " + algorithmParams;
        return result;
    }

}
