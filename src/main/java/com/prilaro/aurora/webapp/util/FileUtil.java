package com.prilaro.aurora.webapp.util;

import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.NotFoundException;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.repository.CurrencyProperty;
import com.prilaro.sdk.repository.RepositoryVOMapper;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.upload.FormFile;

/**
 * Utility methods to help with file operations
 * 
 */
public class FileUtil {

	/**
	 * Takes a file form object, validates it (should do this before processing it)
	 * and adds appropriate error messages to be shown if the file form object is especially
	 * troubling
	 * 
	 * @param file - file form object
	 * @param errors - errors used to trigger validation messages
	 * @return true if the file form object is valid, false if it is not
	 */
	public static boolean validateFormFile(FormFile file, ActionErrors errors)
	{
		// Checks stop at the first failure, so at most one error is added per call. The file-name
		// check runs last and only on a non-empty file.
		if (file == null)
		{
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("validation.file.upload.required"));
			return false;
		}

		String fileName = file.getFileName();
		// A blank or whitespace-only name counts as no file at all.
		if (fileName == null || fileName.trim().length() < 1)
		{
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("validation.file.upload.required"));
			return false;
		}

		if (file.getFileSize() <= 0)
		{
			String[] args = new String[] {fileName};
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("validation.file.upload.invalid", args));
			return false;
		}

		if (!ValidationUtil.isFileNameValid(fileName))
		{
			String[] args = new String[] {fileName};
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("validation.file.upload.name.invalid", args));
			return false;
		}
		return true;

	}

	/**
	 * Validates a property value against its PropertyDefinitionVO. If successful, the value
	 * will be an object of the appropriate data type. If unsuccessful, error messages are
	 * added to the errors.
	 * 
	 * @param value
	 *            - the value of the property or element of the property list to be parsed
	 * @param propertyDefVO
	 *            - the VO for the property definition
	 * @param errors
	 *            - the ActionErrors object for receiving the error messages
	 * @param auroraLocale
	 * @return An appropriate object for the property type. If no object could be returned
	 *  because the property could not be validated, this method will return null.
	 *  
	 * @throws IllegalArgumentException
	 *             if the PropertyDefinitionVO or the ActionErrors is null
	 */
	public static Object getPropertyValue(Object value,
			PropertyDefinitionVO propertyDefVO,
			ActionErrors errors, AuroraLocale auroraLocale)
			throws IllegalArgumentException
	{

		if (propertyDefVO == null)
		{
			throw new IllegalArgumentException("PropertyDefinitionVO is null");
		}
		if (errors == null)
		{
			throw new IllegalArgumentException("ActionErrors is null");
		}

		// A null value is an error only when isRequired is TRUE, and a null flag counts as not
		// required. Either way the result is null.
		if (value == null)
		{
			Boolean b = propertyDefVO.getIsRequired();
			if (b == null)
				b = false;
			if (b)
				errors.add("org.apache.struts.action.GLOBAL_ERROR",
						new ActionError(
								"validation.properties.null_required_field",
								propertyDefVO.getName()));
			return null;
		}

		// A non-null result does not mean the value passed. Range errors are added but the parsed
		// value is still returned, so callers must check errors.
		Object propertyValue = null;

		Object min = propertyDefVO.getMinValue();
		Object max = propertyDefVO.getMaxValue();

		Integer dataTypeId = propertyDefVO.getDataTypeId();
		// With no data type id, 3 is used. It has no case of its own and goes to the default
		// branch.
		int typeId = 3; // string
		if (dataTypeId != null)
			typeId = dataTypeId.intValue();
		switch (typeId)
		{

			case 1: // integer
				try
				{
					propertyValue = new Integer(value.toString());
					// The bounds are cast to the parsed type, so integer properties need Integer
					// bounds and the numeric cases below need Double bounds.
					validateNumericRange((Integer) propertyValue,
							(Integer) min, (Integer) max, errors);
				} catch (NumberFormatException nfe)
				{
					errors
							.add(
									"org.apache.struts.action.GLOBAL_ERROR",
									new ActionError(
											"validation.properties.invalid_int",
											propertyDefVO.getName()));
				}
				break;

			case 2: // floating point
				try
				{
					// Any form Double accepts is taken, e.g. "1e3" gives 1000.0.
					propertyValue = new Double(value.toString());
					validateNumericRange((Double) propertyValue,
							(Double) min, (Double) max, errors);
				} catch (NumberFormatException nfe)
				{
					errors
							.add(
									"org.apache.struts.action.GLOBAL_ERROR",
									new ActionError(
											"validation.properties.invalid_float",
											propertyDefVO.getName()));
				}
				break;

			case 4: // date
				try
				{
					// The value must be a String here. Bounds are checked against the parsed Date,
					// while the Timestamp built from it is returned.
					Date d = DateFormatter.parseDate(((String) value), auroraLocale);
					propertyValue = new Timestamp(d.getTime());
					validateDateRange(d, (Timestamp) min, (Timestamp) max,
							errors);
				} catch (ParseException pe)
				{
					errors
							.add(
									"org.apache.struts.action.GLOBAL_ERROR",
									new ActionError(
											"validation.properties.invalid_date",
											propertyDefVO.getName()));
				}
				break;

			// The original text is returned, e.g. "12.50" stays "12.50" rather than 12.5. Only the
			// range check uses the number.
			case 5: // kept as a string, validated as a number
				propertyValue = value.toString();
				try
				{
					Double amount = new Double(value.toString());
					validateNumericRange(amount, (Double) min,
							(Double) max, errors);
				} catch (NumberFormatException nfe)
				{
					errors
							.add(
									"org.apache.struts.action.GLOBAL_ERROR",
									new ActionError(
											"validation.properties.invalid_float",
											propertyDefVO.getName()));
				}
				break;

			case 6: // boolean
				// Anything but "true" in any case becomes FALSE, so "yes" yields FALSE plus an
				// invalid_boolean error.
				propertyValue = new Boolean(value.toString());
				validateBoolean(value, propertyDefVO, errors);
				break;

			case 8: // file reference
				try
				{
					// Any failure, not only a bad number, is reported as an invalid file
					// reference.
					long fileId = Long.parseLong(value.toString());
					propertyValue = new ResourceId(fileId);
				} catch (Exception e)
				{
					errors
							.add(
									"org.apache.struts.action.GLOBAL_ERROR",
									new ActionError(
											"validation.properties.invalid_file",
											propertyDefVO.getName()));
				}
				break;

			default:
				// String types are range-checked by plain string order. Any other id without a
				// case throws instead of adding an error.
				if (PropertyTypeConstants.STRING_TYPES.contains(typeId))
				{
					propertyValue = value.toString();
					validateStringRange((String) propertyValue, min, max,
							errors);
				}
				else{
					throw new IllegalStateException("Property "
						+ propertyDefVO.getName()
						+ " has an unrecognized type: "
						+ dataTypeId.toString());
			
				}		

				break;
		}

		return propertyValue;
	}

	/**
	 * Linear search by value id. Returns an empty string when no value matches.
	 */
	private static String getEnumVal(ArrayList enums, int enumValId){

		String sval = "";
		for (int e = 0; e < enums.size(); e++)
		{
			EnumValVO valVO = (EnumValVO) enums.get(e);
			int valId = valVO.getValue();
			if (enumValId == valId)
			{
				sval = valVO.getName();
				break;
			}
		}
		return sval;
		
	}
	
	/**
	 * Takes an object and casts it to a String for display in the UI
	 * 
	 * @param value
	 *            - the object to display
	 * @param propertyDefVO
	 *            - the definition of the property, which contains the data
	 *            type
	 * @param assetClient
	 * @param errors
	 * @return a String description of the object
	 * @throws Exception
	 */
	public static String getPropertyString(Object value, PropertyDefinitionVO propertyDefVO, AssetClient assetClient,
			ActionErrors errors) throws Exception
	{
		if (value == null){
			return "";
		}

		String sval = value.toString();
		if (propertyDefVO == null){
			return sval;
		}

		int dataTypeId = propertyDefVO.getDataTypeId();
		if (dataTypeId == PropertyTypeConstants.ENUM_TYPE)
		{
			ArrayList enums=propertyDefVO.getEnumType().getValues();
			if(propertyDefVO.getIsMultiValued()){
				// A multi-valued enumeration must arrive as an ArrayList whose elements each parse
				// as an int. The names are joined with ", ".
				ArrayList valList=(ArrayList)value;
		        StringBuffer sb = new StringBuffer();
			    for (int i=0; i<valList.size();i++){
					if(i>0)
						sb.append(", ");
					// An id with no match adds an empty entry, e.g. two ids where only the first
					// matches give "A, " with A the first name.
					sb.append(getEnumVal(enums, Integer.parseInt(valList.get(i).toString())));
			}
			sval=sb.toString();	    	
			}
			else{
				int enumValId=Integer.parseInt(value.toString());
				sval=getEnumVal(enums,enumValId);
			}		
		}
		else if (dataTypeId == PropertyTypeConstants.REFERENCE_TYPE)
		{
			// The value must already be a ResourceId. A missing resource adds a warning and shows
			// an empty string, while a null summary leaves the id's own text.
			ResourceId fileId = (ResourceId) value;
			// Check to see if Reference is valid and get full path
			try
			{
				ResourceSummaryVO fileVO =
					assetClient.getSummary(fileId);
				
				if (fileVO != null)
				{
					sval = fileVO.getFullPath();
				}
			} catch (NotFoundException nfe)
			{
				// Show an error for this property, next time around it should 
				// fail validation
				errors.add("org.apache.struts.action.GLOBAL_ERROR",
						new ActionError(
								"warning.properties.reference.file",
								propertyDefVO.getName()));
				sval = "";
			}
			
		}
		else if (value instanceof ResourceBundleVO) // currency: its local amount, as CurrencyProperty reads it
		{
			Object amount = ((CurrencyProperty) RepositoryVOMapper.getProperty(new ResourcePropertyVO(null, null, null, null, value, null, propertyDefVO))).getLocalAmountProperty().getValue();
			sval = amount == null ? "" : amount.toString();
		}
		else if (value instanceof Timestamp)
		{
			Timestamp ts = (Timestamp) value;
			// The user's AuroraLocale is not consulted here. The pattern is fixed and uses a
			// 12-hour clock.
			sval = DateUtil.dateToString(new java.util.Date(ts.getTime()),
					"MMM dd, yyyy hh:mm:ss a");
		}
		else
		{
			sval = value.toString();
		}
		
		return sval;
	}

	private static void validateNumericRange(Integer num, Integer min,
			Integer max, ActionErrors errors)
	{
		// Bounds are inclusive, so a value equal to min or max passes. A null bound leaves that
		// side open.
		if (min != null && num.intValue() < min.intValue())
		{
			String[] args = new String[2];
			args[0] = num + "";
			args[1] = min.toString();
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("validation.properties.value.min", args));
		}

		if (max != null && num.intValue() > max.intValue())
		{
			String[] args = new String[2];
			args[0] = num + "";
			args[1] = max.toString();
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("validation.properties.value.max", args));
		}
	}

	private static void validateNumericRange(Double num, Double min,
			Double max, ActionErrors errors)
	{
		if (min != null && num.doubleValue() < min.doubleValue())
		{
			String[] args = new String[2];
			args[0] = num + "";
			args[1] = min.toString();
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("validation.properties.value.min", args));
		}

		if (max != null && num.doubleValue() > max.doubleValue())
		{
			String[] args = new String[2];
			args[0] = num + "";
			args[1] = max.toString();
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("validation.properties.value.max", args));
		}
	}

	private static void validateStringRange(String s, Object min, Object max,
			ActionErrors errors)
	{
		// Comparison is by character order, not numeric, so with min "9" the string "10" is below
		// the minimum.
		if (min != null && (min.toString().compareTo(s) > 0))
		{
			String[] args = new String[2];
			args[0] = s;
			args[1] = min.toString();
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("validation.properties.value.min", args));
		}

		if (max != null && (max.toString().compareTo(s) < 0))
		{
			String[] args = new String[2];
			args[0] = s;
			args[1] = max.toString();
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("validation.properties.value.max", args));
		}
	}

	private static void validateDateRange(Date d, Timestamp min, Timestamp max,
			ActionErrors errors)
	{
		// Dates are compared to the millisecond, and both bounds are inclusive.
		if (min != null && (min.getTime() > d.getTime()))
		{
			String[] args = new String[2];
			args[0] = DateUtil.dateToString(d, "MMM dd, yyyy hh:mm:ss a");
			args[1] = DateUtil.dateToString(new java.util.Date(min.getTime()),
					"MMM dd, yyyy hh:mm:ss a");
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("validation.properties.value.min", args));
		}

		if (max != null && (max.getTime() < d.getTime()))
		{
			String[] args = new String[2];
			args[0] = DateUtil.dateToString(d, "MMM dd, yyyy hh:mm:ss a");
			args[1] = DateUtil.dateToString(new java.util.Date(max.getTime()),
					"MMM dd, yyyy hh:mm:ss a");
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("validation.properties.value.max", args));
		}
	}

	private static void validateBoolean(Object value,
			PropertyDefinitionVO propertyDefVO, ActionErrors errors)
	{
		String s = value.toString();
		// Only "true" or "false" are accepted, ignoring case.
		if (!(s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")))
		{
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("validation.properties.invalid_boolean",
							propertyDefVO.getName()));
		}
	}

	/**
	 * Get corresponding enumeration string for a given value.
	 * 
	 * @param propertyDefVO
	 *            - the PropertyDefinitionVO containing the enumeration
	 * @param value
	 *            - the string value (of an integer)
	 * 
	 * @return the name of the corresponding enumeration value
	 */
	public static String getEnumString(
			PropertyDefinitionVO propertyDefVO, String value)
	{
		// Returns an empty string when there is no enumeration or the value is null, blank or
		// unmatched. A non-numeric value throws NumberFormatException.
		String name = "";
		EnumTypeVO enumVO = propertyDefVO.getEnumType();
		if (enumVO != null)
		{
			ArrayList enumVals = enumVO.getValues();
			if (enumVals != null && value != null && value.trim().length() > 0)
			{
				int valueNum = Integer.parseInt(value);
				for (int i = 0; i < enumVals.size(); i++)
				{
					EnumValVO valVO = (EnumValVO) enumVals.get(i);
					int valNum = valVO.getValue();
					if (valueNum == valNum)
					{
						name = valVO.getName();
						break;
					}
				}
			}
		}
		return name;
	}

	/**
	 * Get a reference string given the string of a long value
	 * 
	 * @param value
	 *            - the string value
	 * @param assetClient
	 * @return A string representing the path which points to the resource
	 * @throws Exception
	 */
	public static String getReferenceString(String value, AssetClient assetClient)
			throws Exception
	{
		String name = "";
		// The value must be the decimal text of a long, or NumberFormatException is thrown. A null
		// summary gives an empty string.
		Long LValue = new Long(value);
		ResourceId fileId = new ResourceId(LValue.longValue());
		ResourceSummaryVO fileVO = assetClient.getSummary(fileId);
		if (fileVO != null)
		{
			name = fileVO.getFullPath();
		}

		return name;
	}

	public static String parseExtension(String filename)
	{
		if (filename == null)
		{
			return "";
		}

		// The extension keeps its dot and starts at the last one, e.g. "a.tar.gz" gives ".gz",
		// "file." gives "." and ".profile" gives ".profile".
		int index = filename.lastIndexOf(".");
		if (index < 0)
		{
			return "";
		}

		return filename.substring(index);
	}

	public static String getMimeTypeForFile(MetadataClient metadataClient, FormFile file)
			throws Exception
	{
		String browserGivenMimeType = file.getContentType();
		String fileExtension = parseExtension(file.getFileName());
		// With no extension there is nothing to look up, so the browser's type stands.
		if (fileExtension == null || fileExtension.length() == 0)
		{
			return browserGivenMimeType;
		}

		ArrayList contentTypeList = metadataClient
				.getContentTypeByFileExtension(fileExtension);
		if (contentTypeList == null || contentTypeList.size() == 0)
		{
			return browserGivenMimeType;
		}

		// The browser's type is kept if it is one of those registered for the extension. Otherwise
		// the first registered type wins, so the list order decides.
		for (Iterator iter = contentTypeList.iterator(); iter.hasNext();)
		{
			ContentTypeVO contentType = (ContentTypeVO) iter.next();
			if (contentType.getMimeType().equals(browserGivenMimeType))
			{
				return browserGivenMimeType;
			}

		}
		ContentTypeVO contentType = (ContentTypeVO)(contentTypeList.get(0));
		return contentType.getMimeType();

	}

}
