package com.prilaro.aurora.common.valueobject;

import com.prilaro.sdk.metadata.PropertyTypeConstants;

import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
* This class validates the property value before set into the domain object
*
* @see PropertyValueVO on how it is being used 
* @see BaseDomainObjectVO on how it is being used all of the domain objects validation.
* @see ValueObject
*/
public class PropertyValueValidator
{
	/**
	* Validates a value against the data type, range and required flag of the given property definition.
	*
	* @param def
	* @param value
	* @param locale
	*/
	public static int validate(
		PropertyDefinitionVO def,
		Object value,
		Locale locale)
	{
		// The data type id and the required flag are unboxed, so the definition must have both set
		// or this throws NullPointerException. Bounds are passed on as text and parsed again by
		// each type checker.
		return validate(
			value,
			def.getDataTypeId().intValue(),
			def.getMinValue() != null ? def.getMinValue().toString() : null,
			def.getMaxValue() != null ? def.getMaxValue().toString() : null,
			def.getIsRequired().booleanValue(),
			locale);
	}

	/**
	* Validates the property against its meta-data definition.
	* @return
	* 	int - returns following codes on failure:
	* 	INVALID_DATA_TYPE,
	*   NOT_WITHIN_RANGE,
	*   VALUE_REQUIRED.
	*  returns VALID on successful completion.
	*/
	public static int validate(
		Object propValue,
		int dataType,
		String minRange,
		String maxRange,
		boolean isRequired,
		Locale locale)
	{
		// A null value is checked only against the required flag. It is never type or range
		// checked, so an optional property may be null whatever its type.
		if (propValue == null)
		{
			if (isRequired)
			{
				return VALUE_REQUIRED;
			}
		}
		else if(propValue!=null){
			// Any object is judged by its toString text, e.g. an Integer 5 is checked as "5". An
			// empty string is not null, so for an integer type it fails parsing and yields
			// INVALID_DATA_TYPE.
			String value = propValue.toString();
			// Types are matched by numeric id. An id with no case here that is also not in
			// STRING_TYPES returns VALID.
			switch(dataType)
			{
				//Boolean type can only be  "1" or "0" or "TRUE" or "FALSE".
				case 6:
					return validateBoolean(value);
					
				case 1:
					return validateInteger(value, minRange, maxRange);
					
				case 2:
					return validateFloat(value, minRange, maxRange);
					
				case 4:
					return validateDate(value, minRange, maxRange);
					
				case 5:
					return validateCurrency(value, minRange, maxRange, locale);
					
				case 7:
					return validateEnum(value, minRange, maxRange);
					
				case 8:
					return validateReference(value, minRange, maxRange);
					
				default:
					if(PropertyTypeConstants.STRING_TYPES.contains(dataType)){
						return validateString(value, minRange, maxRange);
					}
			}
		}
		return VALID;
	}
	/************************************************************************************************************
	 *************************************** LOW LEVEL DATATYPE VALIDATIONS *************************************
	 ************************************************************************************************************
	 *//**
	* Return a disposition according to the supported values of an integer property :
	* VALID if an integer property has a value between its bounds.
	* NOT_WITHIN_RANGE otherwise.
	* <br>Note that an integer property with no bounds is always valid
	*/
	private static int validateInteger(String value, String minRange, String maxRange)
	{
		try {
			if(value==null) return VALID;
			// Bounds are inclusive: with min "1" and max "10", "10" is VALID and "11" is
			// NOT_WITHIN_RANGE. Text outside int range such as "2147483648", or a bound that does
			// not parse, yields INVALID_DATA_TYPE.
			int dataValue = Integer.parseInt(value);
			if(minRange!=null){
				int min = Integer.parseInt(minRange);
				if( dataValue < min) return NOT_WITHIN_RANGE;
			}
			if(maxRange!=null){
				int max = Integer.parseInt(maxRange);
				if( dataValue > max) return NOT_WITHIN_RANGE;
			}
			return VALID;
		}
		catch (NumberFormatException nfe) {
			return (INVALID_DATA_TYPE);
		}
	}
	
	private static int validateFloat(String value, String minRange, String maxRange)
	{
		try {
			if(value==null) return VALID;
			// Values are parsed as float, so precision is about seven digits: "16777217" compares
			// as 16777216.
			float dataValue = Float.parseFloat(value);
			if(minRange!=null){
				float min = Float.parseFloat(minRange);
				if( dataValue < min) return NOT_WITHIN_RANGE;
			}
			if(maxRange!=null){
				float max = Float.parseFloat(maxRange);
				if( dataValue > max) return NOT_WITHIN_RANGE;
			}
			return VALID;
		}
		catch (NumberFormatException nfe) {
			return (INVALID_DATA_TYPE);
		}
	}
	
	private static int validateString(String value, String minRange, String maxRange)
	{
		try {
			if(value==null) return VALID;

			// Bounds here are lengths in chars: with min "2" and max "5", "abc" is VALID and
			// "abcdef" is NOT_WITHIN_RANGE. A bound that is not an integer ends the check with
			// VALID.
			if(minRange!=null){
				int min = Integer.parseInt(minRange);
				if( value.length() < min) return NOT_WITHIN_RANGE;
			}
			if(maxRange!=null){
				int max = Integer.parseInt(maxRange);
				if( value.length() > max) return NOT_WITHIN_RANGE;
			}
			return VALID;
		}
		catch (NumberFormatException nfe) {
			return (VALID);
		}
	}
	
	private static int validateDate(String value, String minRange, String maxRange)
	{
		try {
			if(value==null) return VALID;
			Timestamp dataValue;
			try {
				dataValue = Timestamp.valueOf(value);
			} catch (IllegalArgumentException e) {
				return (INVALID_DATA_TYPE);
			}
			if(dataValue==null) return (INVALID_DATA_TYPE);
			
			if(minRange!=null){
				Timestamp min = Timestamp.valueOf(minRange);
				if( min != null && dataValue.getTime() < min.getTime()) return NOT_WITHIN_RANGE;
			}
			if(maxRange!=null){
				Timestamp max = Timestamp.valueOf(maxRange);
				if( max != null && dataValue.getTime() > max.getTime()) return NOT_WITHIN_RANGE;
			}
			return VALID;
		} catch (Exception e) {
			return (VALID);
		}
	}
	
	private static int validateCurrency(String value, String minRange, String maxRange, Locale locale)
	{
		if(locale==null) return VALID;

		try {
			if(value==null) return VALID;
			
			// The value must be written in the locale's currency form, e.g. "$1,234.50" for
			// Locale.US gives 1234.5. Bounds are plain decimals such as "1000.0". A null locale
			// skips all checks.
			NumberFormat numFormat = NumberFormat.getCurrencyInstance(locale);
			double dataValue = numFormat.parse(value).doubleValue();

			if(minRange!=null){
				double min = Double.parseDouble(minRange);
				if( dataValue < min) return NOT_WITHIN_RANGE;
			}
			if(maxRange!=null){
				double max = Double.parseDouble(maxRange);
				if( dataValue > max) return NOT_WITHIN_RANGE;
			}
			return VALID;
		}
		catch (NumberFormatException nfe) {
			return (VALID);
		}
		catch (ParseException nfe) {
			return (INVALID_DATA_TYPE);
		}
	}
	
	private static int validateBoolean(String value)
	{
		try {
			if(value==null) return VALID;

			// "1" and "0" must match exactly, while TRUE and FALSE match in any case.
			if(value.equals("1") || value.equals("0") || value.equalsIgnoreCase("TRUE") || value.equalsIgnoreCase("FALSE"))
				return VALID;

			else return INVALID_DATA_TYPE;
		}
		catch (Exception e) {
			return (VALID);
		}
	}
	
	private static int validateEnum(String value, String minRange, String maxRange)
	{
	    return VALID;
	}
	
	private static int validateReference(String value, String minRange, String maxRange)
	{
		return VALID;
	}
	
	/**
	* Return the constant describing a possible disposition of a 
	* property value after a call to one of this class validate methods.
	*/
	public static final int VALID 			= 1;
	public static final int INVALID_DATA_TYPE	= -1;
	public static final int VALUE_REQUIRED	= -2;
	public static final int NOT_WITHIN_RANGE	= -3;
	
	public static final int RANGE = -3377;
	public static final int RANGE_MIN = -3378;
	public static final int RANGE_MAX = -3379;
	public static final int INVALID_VALUE =-3380;
	public static final int INVALID_STRING =-3381;
	public static final int PROPERTY_REQUIRED = -3382;
	public static final int INVALID_VALUE_INT = -3383;
	public static final int INVALID_VALUE_FLOAT = -3384;
	public static final int INVALID_VALUE_DATE = -3385;
	public static final int INVALID_VALUE_FILE_RESOURCEID = -3386;
}
