package com.prilaro.sdk.repository;

import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.cache.CacheException;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.DataTypeUtil;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.service.repository.profile.InvalidPropertyValueException;
import com.prilaro.aurora.service.repository.profile.ProfileUtil;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.ValidationUtil;
import com.prilaro.sdk.i18n.OpenpagesLocale;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a utility class for RepositoryFile and RepositoryFolder.
 */
public class RepositoryUtil 
{
	/**
	 * Validates various <code>PropertyType</code> based conditions on the input.
	 * @param pt - <code>PropertyType</code> representing metadata details for validation
	 * @param value - Value of the Property
	 * @param ignoreRequired Indicates to skip the required field constraint
	 * @param throwException indicates whether to throw InvalidPropertyException or return false
	 * @return true, if validation succeeded; false, otherwise;
	 * @throws InvalidPropertyException if there was an error in the data.
	 */
	public static boolean validate(PropertyType pt,Object value,boolean ignoreRequired, boolean throwException)
		throws InvalidPropertyException
	{
		// Every validator here follows the same steps: map the SDK PropertyType to its definition,
		// convert the value, delegate to ProfileUtil, and rethrow its checked exception as
		// InvalidPropertyException.
		PropertyDefinitionVO pdef =  MetadataVOMapper.getPropertyDefinitionVO(pt);
		value = Property.convertPropertyValue(value);
		try {
			 return ProfileUtil.validate(pdef,value,ignoreRequired, throwException);
		 }
		catch(InvalidPropertyValueException ipve)
		{
			// This call always throws, so the original exception reaches the caller as the cause.
			throwIPE(ipve);
		}
       
        // Never reached, because throwIPE always throws; the compiler still needs a return after
        // the catch.
        return false;
	}
	
	/**
	 * Validates whether the property definition required constraint satisfies.
	 * @param pt - <code>PropertyType</code> representing the metadata for validation
	 * @param value - Value of the property
	 * @param throwException indicates whether to throw InvalidPropertyException or return false
	 * @return false, if required property value isn't present;
	 * @throws InvalidPropertyException if there was an error in the data.
	 */
	public static boolean validateRequired(PropertyType pt,Object value,boolean throwException)
		throws InvalidPropertyException
	{
		PropertyDefinitionVO pdef =  MetadataVOMapper.getPropertyDefinitionVO(pt);
		value = Property.convertPropertyValue(value);
		try {
			return ProfileUtil.validateRequired(pdef,value, throwException);
		 }
		catch(InvalidPropertyValueException ipve)
		{
			throwIPE(ipve);
		}
       
        return false;
	}
	
	/**
	 * Validates whether the string property value exceeds the length limit defined in the property definition.
	 * @param pt - <code>PropertyType</code> representing the metadata for validation
	 * @param value - Value of the property
	 * @param throwException indicates whether to throw InvalidPropertyException or return false
	 * @return false, if the size exceeds the specified limit;
	 * @throws InvalidPropertyException if there was an error in the data.
	 */
	public static boolean validateLength(PropertyType pt,Object value,boolean throwException)
		throws InvalidPropertyException
	{
		PropertyDefinitionVO pdef =  MetadataVOMapper.getPropertyDefinitionVO(pt);
		value = Property.convertPropertyValue(value);
		try {
			return ProfileUtil.validateLength(pdef,value, throwException);
		 }
		catch(InvalidPropertyValueException ipve)
		{
			throwIPE(ipve);
		}
       
        return false;
	}

	/**
	 * Validates whether the property value is compatible with property definition data type.
	 * @param pt - <code>PropertyType</code> representing the metadata for validation
	 * @param value - Value of the property
	 * @param throwException indicates whether to throw InvalidPropertyException or return false
	 * @return false, if the value doesn't match the property definition datatype;
	 * @throws InvalidPropertyException if there was an error in the data.
	 */
	public static boolean validateDataType(PropertyType pt,Object value,boolean throwException)
		throws InvalidPropertyException
	{
		PropertyDefinitionVO pdef =  MetadataVOMapper.getPropertyDefinitionVO(pt);
		value = Property.convertPropertyValue(value);
		try {
			return ProfileUtil.validateDataType(pdef,value, throwException);
		 }
		catch(InvalidPropertyValueException ipve)
		{
			throwIPE(ipve);
		}
       
        return false;
	}
	
	/**
	 * Validates whether the integer/real property value is less than minimum value defined in the property definition.
	 * @param pt - <code>PropertyType</code> representing the metadata for validation
	 * @param value - Value of the property
	 * @param throwException indicates whether to throw InvalidPropertyException or return false
	 * @return true, if passes validation;
	 * @throws InvalidPropertyException if there was an error in the data.
	 */
	public static boolean validateMinimum(PropertyType pt,Object value,boolean throwException)
		throws InvalidPropertyException
	{
		PropertyDefinitionVO pdef =  MetadataVOMapper.getPropertyDefinitionVO(pt);
		value = Property.convertPropertyValue(value);
		try {
			return ProfileUtil.validateMin(pdef,value, throwException);
		 }
		catch(InvalidPropertyValueException ipve)
		{
			throwIPE(ipve);
		}
       
        return false;
	}
	
	/**
	 * Validates whether the integer/real property value is greater than maximum value defined in the property definition.
	 * @param pt - <code>PropertyType</code> representing the metadata for validation
	 * @param value - Value of the property
	 * @param throwException indicates whether to throw InvalidPropertyException or return false
	 * @return true, if passes validation;
	 * @throws InvalidPropertyException if there was an error in the data.
	 */
	public static boolean validateMaximum(PropertyType pt,Object value,boolean throwException)
	throws InvalidPropertyException
	{
		PropertyDefinitionVO pdef =  MetadataVOMapper.getPropertyDefinitionVO(pt);
		value = Property.convertPropertyValue(value);
		try {
			return ProfileUtil.validateMax(pdef,value, throwException);
		 }
		catch(InvalidPropertyValueException ipve)
		{
			throwIPE(ipve);
		}
		
		return false;
	}
	
	private static void throwIPE(InvalidPropertyValueException ipve)
	{
		// InvalidPropertyException is thrown with no throws clause here, so it must be unchecked.
		// The message is resolved from the error code, and the original exception is kept as the
		// cause.
		throw new InvalidPropertyException(null,
				ErrorMessageCache.getMessage(ipve.getErrorCode()),
				ipve.getErrorNumber(),
				ipve.getParameters(),
				ipve);
	}

    /**
     * Parses the string into a value of the property's data type, using the user's locale.
     */
    public static Object parseValue(PropertyType pt, String val)
    {
        Object valueObject = null;
        // A null string gives null, not a parsed default.
        if (val == null)
        {
            return null;
        }
        OpenpagesLocale locale = ProfileUtil.getUserLocale();
        // Parsing uses the current user's locale, so the same text can give different values for
        // different users.
        valueObject = DataTypeUtil.getValue(locale,pt.getDataType(), val);
        return valueObject;
    }
    
    /**
     * Parses each string into a value of the property's data type, using the user's locale.
     */
    public static Object parseValue(PropertyType pt, String[] val)
    {
    	List valueObjects = null;
        // A null array gives null, while an empty array gives an empty list.
        if (val == null)
        {
            return null;
        }
        OpenpagesLocale locale = ProfileUtil.getUserLocale();
        valueObjects = new ArrayList();
        for(int i=0;i<val.length;i++)
        {
        // The list keeps the input order, one parsed value per element.
        valueObjects.add(DataTypeUtil.getValue(locale,pt.getDataType(), val[i]));
        }

        return valueObjects;
    }
   
    /**
     * Validates the metadata definition of System fields(Name, Description & Comment). It checks for following cases:
     * <li>If Name field is not empty
     * <li> If Name field contains Valid Name (as per the Escape characters in the Name)
     * <li> If the length of above mentioned fields does not exceeds the specified limit
     * @param systemFieldName Name of the property (System Field)
     * @param value Value of the property
     * @param isFolder to check for folder definition field name
     * @param throwException indicates whether to throw InvalidPropertyException or return false
     * @return true, if validation succeeded
     * @throws InvalidPropertyException if there was an error in the data.
     */
	public static boolean validateSystemField(String systemFieldName, String value, boolean isFolder, boolean throwException)
		throws InvalidPropertyException
	{
		// Field names other than Name, Description and Comment fall through and return true.
		if(systemFieldName.equals("Name"))
        {
            // throw an exception if name is empty
            if(!DataTypeUtil.isGood(value))
            {
                // An empty Name always throws, even when throwException is false.
                throwIPE(-105, "Name");
            }

            // Name is limited to 256, against 2048 for Description and Comment.
            if (!validateSystemFieldLength(systemFieldName, value,
                     256, throwException))
                return false;

            boolean isValid = true;

            if (isFolder)
            {
                isValid = ValidationUtil.isFolderNameValid(value);
            }
            else
            {
                isValid = ValidationUtil.isFileNameValid(value);
            }

            if (!isValid)
            {
                // An invalid name always throws, whatever throwException says.
                throwIPE(InvalidPropertyException.INVALID_VALUE, systemFieldName);
            }
        } // systemFieldName.equals("Name")

		// same length check for description
		if(systemFieldName.equals("Description"))
        {
            if (!validateSystemFieldLength(systemFieldName, value,
                    2048, throwException))
                return false;
        }
		
		// same length check for comment
		if(systemFieldName.equals("Comment"))
        {
            if (!validateSystemFieldLength(systemFieldName, value,
                    2048, throwException))
                return false;
        }
        
		// This method returns true on every path that does not throw or fail a length check.
		return true;
			
	}
	
	/**
	 * Validates the length of System fields(Name, Description & Comment).
	 * @param systemFieldName Name of the property (System Field)
	 * @param value Value of the property 
	 * @param maxAllowedLength maximum allowed length
	 * @param throwException indicates whether to throw InvalidPropertyException or return false
	 * @return true, if passes validation
	 * @throws InvalidPropertyException if there was an error in the data.
	 */
	public static boolean validateSystemFieldLength(String systemFieldName, String value, int maxAllowedLength, boolean throwException)
		throws InvalidPropertyException
	{
		// An empty value passes the length check, so a required check must come from elsewhere.
		if(!DataTypeUtil.isGood(value))
			return true;
	 
		if(!ValidationUtil.isValidLength(value, maxAllowedLength))
        {
            if(!throwException)
            {
                return false;
            }
			// The list holds the character length, the encoded length and the limit. throwIPE then
			// puts the property type id in front. For a 300-character value with a limit of 256,
			// the list becomes id, 300, encoded length, 256.
			ArrayList parameters = new ArrayList();
			parameters.add(new Integer(value.length()));
			parameters.add(new Integer(ValidationUtil.getEncodedStringLength(value)));
			parameters.add(new Integer(maxAllowedLength));
			
			throwIPE(InvalidPropertyException.INVALID_STRING,systemFieldName,parameters);
		}
	
		return true;
	}
	
	private static void throwIPE(int errorId, String propName) throws InvalidPropertyException
	{
		// A fresh list is passed, because the three-argument overload inserts into the list it
		// receives.
		throwIPE(errorId, propName, new ArrayList());
	}
	
	private static void throwIPE(int errorId, String propName, ArrayList parameters) throws InvalidPropertyException
	{
		try
		{     
			// This inserts into the caller's list, so parameters passed in are changed.
			parameters.add(0, RepositoryUtil.getSystemFieldPropertyTypeId(propName));
			throw new InvalidPropertyException(OpenpagesContext.getContext().getToken(),
					ErrorMessageCache.getMessage(errorId),
					null,
					parameters,
					null);
		}
		catch(InvalidPropertyException ipe)
		{
			// This catch must stay before the generic one. Otherwise the exception thrown just
			// above would be caught again, and the property name would be put in front of the list
			// as well.
			throw ipe;
		}
		catch(Exception e)
		{
			// property type id lookup failed: fall back to the property name
			parameters.add(0, propName);
		    throw new InvalidPropertyException(OpenpagesContext.getContext().getToken(),
				ErrorMessageCache.getMessage(errorId),
				null,
				parameters,
				null);
		}

	}
	
	public static PropertyTypeId getSystemFieldPropertyTypeId(String propName)
	{       
		try
		{
			// System field definitions are looked up in the bundle named "System Fields" by
			// property name.
			BundleDefinitionVO bdef = BundleDefinitionCache.getBundleDefinition(
					"System Fields");
		    PropertyDefinitionVO pdef = BundleDefinitionCache.getPropertyDefinition(
		    		bdef.getBundleDefId(), propName);
	        return pdef.getPropertyDefId();
		}
		catch(CacheException ce)
		{
			// The checked cache exception is wrapped in the SDK CacheException, which must be
			// unchecked, since this method declares no throws clause.
			throw new com.prilaro.sdk.cache.CacheException(ce);
		}
	}
}
