/*
 * Checks a property definition before it is stored, throwing InvalidProfileException with an error
 * code and a parameter list when a check fails. validate runs three checks in a fixed order: value
 * types, then the default against min and max, then min against max. Each check branches on the
 * data type id and converts String or typed values to comparable numbers or dates. Empty strings
 * are accepted as valid values and then skipped in comparisons, so an unset bound never fails a
 * range test.
 */
package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.common.valueobject.DataTypeUtil;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.sdk.common.NumberUtil;
import com.prilaro.sdk.metadata.PropertyTypeConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Validates a <code>PropertyDefinition</code> for data type, default value, and
 * range. Creates profile exception if validation fails.
 * 
 * 
 */
public class ProfileValidator {

    /**
     * Validates data type, default value, and value range.
     * 
     * @param propertyDefVO
     *            property definition to validate
     * @throws InvalidProfileException
     *             if validation fails
     */
    public static void validate(PropertyDefinitionVO propertyDefVO)
	    throws InvalidProfileException {

	// validateDataType must run first, because it is the only step that rejects a null data type
	// id; the next two call getDataTypeId().intValue() without a null check.
	validateDataType(propertyDefVO);
	validateDefault(propertyDefVO);
	validateRange(propertyDefVO);

    }

    /**
     * Validates default value's datatype
     * 
     * @param propertyDefVO
     *            property definition
     * @throws com.prilaro.aurora.service.repository.profile.InvalidProfileException
     *             if validation fails
     */
    public static void validateDataType(PropertyDefinitionVO propertyDefVO)
	    throws com.prilaro.aurora.service.repository.profile.InvalidProfileException {
	// The error parameter list always starts with the property name. The type errors below then
	// append the actual class name, the expected class name and the offending value.
	List errParams = new ArrayList();
	errParams.add(propertyDefVO.getName());

	// A missing data type id fails with -221 before any value is read.
	if (propertyDefVO.getDataTypeId() == null) {
	    throw new InvalidProfileException(-221, errParams);
	}
	Object defValue = propertyDefVO.getDefaultValue();
	Object minValue = propertyDefVO.getMinValue();
	Object maxValue = propertyDefVO.getMaxValue();

	// For type id 1, each of default, min and max must pass the integer rule; the first failure
	// decides the code: -1401 for default, -1402 for min, -1403 for max.
	if (propertyDefVO.getDataTypeId().intValue() == 1) {
	    // check default, min, max
	    if (!validateInteger(defValue)) {
		errParams.add(defValue.getClass().getName());
		errParams.add(Integer.class.getName());
		errParams.add(defValue);
		throw new InvalidProfileException(-1401, errParams);
	    }
	    if (!validateInteger(minValue)) {
		errParams.add(minValue.getClass().getName());
		errParams.add(Integer.class.getName());
		errParams.add(minValue);
		throw new InvalidProfileException(-1402, errParams);
	    }
	    if (!validateInteger(maxValue)) {
		errParams.add(maxValue.getClass().getName());
		errParams.add(Integer.class.getName());
		errParams.add(maxValue);
		throw new InvalidProfileException(-1403, errParams);
	    }
	} else if (propertyDefVO.getDataTypeId().intValue() == 2) {
	    // check default, min, max
	    if (!validateDouble(defValue)) {
		errParams.add(defValue.getClass().getName());
		errParams.add(Double.class.getName());
		errParams.add(defValue);
		throw new InvalidProfileException(-1401, errParams);
	    }
	    if (!validateDouble(minValue)) {
		errParams.add(minValue.getClass().getName());
		errParams.add(Double.class.getName());
		errParams.add(minValue);
		throw new InvalidProfileException(-1402, errParams);
	    }
	    if (!validateDouble(maxValue)) {
		errParams.add(maxValue.getClass().getName());
		errParams.add(Double.class.getName());
		errParams.add(maxValue);
		throw new InvalidProfileException(-1403, errParams);
	    }
	} else if (propertyDefVO.getDataTypeId().intValue() == 11) {
	    // For type id 11, only the length qualifier is checked: it must be 1 or 2. Null or any
	    // other value fails with -1403 and no parameters.
	    Integer subType = propertyDefVO.getLengthQualifier();
	    if (subType == null) {
		throw new InvalidProfileException(-1403);
	    } else if (!subType.equals(Integer.valueOf(1))
		    && !subType.equals(Integer.valueOf(2))) {
		throw new InvalidProfileException(-1403);
	    }
	}
    }

    /**
     * Compares the default against min and max for type ids 1, 2 and 4. A bound or default that
     * cannot be converted stays null, and that comparison is skipped rather than failed.
     */
    public static void validateDefault(PropertyDefinitionVO propertyDefVO)
	    throws InvalidProfileException {
	List errParams = new ArrayList();
	errParams.add(propertyDefVO.getName());

	Object defaultValue = propertyDefVO.getDefaultValue();
	Object minValue = propertyDefVO.getMinValue();
	Object maxValue = propertyDefVO.getMaxValue();

	if (propertyDefVO.getDataTypeId().intValue() == 1) {
	    // check default, min, max
	    Integer defaultIntValue = null;
	    Integer minIntValue = null;
	    Integer maxIntValue = null;

	    // A value is used if it is already an Integer, or if it is a non-empty String that
	    // Integer.valueOf can parse; any other type leaves the variable null.
	    if (defaultValue instanceof Integer) {
		defaultIntValue = (Integer) defaultValue;
	    }
	    if (defaultValue instanceof String && isGoodString(defaultValue)) {
		defaultIntValue = Integer.valueOf((String) defaultValue);
	    }

	    if (minValue instanceof Integer) {
		minIntValue = (Integer) minValue;
	    }
	    if (minValue instanceof String && isGoodString(minValue)) {
		minIntValue = Integer.valueOf((String) minValue);
	    }

	    if (maxValue instanceof Integer) {
		maxIntValue = (Integer) maxValue;
	    }
	    if (maxValue instanceof String && isGoodString(maxValue)) {
		maxIntValue = Integer.valueOf((String) maxValue);
	    }

	    // Example: min "5" and default "3" give 3 < 5, so -1405 is thrown with parameters [name,
	    // "5", "3"].
	    if (minIntValue != null && defaultIntValue != null) {
		if (defaultIntValue.intValue() < minIntValue.intValue()) {
		    errParams.add(minValue);
		    errParams.add(propertyDefVO.getDefaultValue());
		    throw new InvalidProfileException(-1405, errParams);
		}
	    }
	    if (maxIntValue != null && defaultIntValue != null) {
		if (defaultIntValue.intValue() > maxIntValue.intValue()) {
		    errParams.add(maxValue);
		    errParams.add(propertyDefVO.getDefaultValue());
		    throw new InvalidProfileException(-1406, errParams);
		}
	    }
	} else if (propertyDefVO.getDataTypeId().intValue() == 2) {
	    // check default, min, max
	    Double defaultDoubleValue = null;
	    Double minDoubleValue = null;
	    Double maxDoubleValue = null;

	    // Only Double or String values convert here; an Integer bound stays null and skips the
	    // comparison.
	    if (defaultValue instanceof Double) {
		defaultDoubleValue = (Double) defaultValue;
	    }
	    if (defaultValue instanceof String && isGoodString(defaultValue)) {
		defaultDoubleValue = NumberUtil.stringToDouble((String) defaultValue);
	    }

	    if (minValue instanceof Double) {
		minDoubleValue = (Double) minValue;
	    }
	    if (minValue instanceof String && isGoodString(minValue)) {
		minDoubleValue = NumberUtil.stringToDouble((String) minValue);
	    }

	    if (maxValue instanceof Double) {
		maxDoubleValue = (Double) maxValue;
	    }
	    if (maxValue instanceof String && isGoodString(maxValue)) {
		maxDoubleValue = NumberUtil.stringToDouble((String) maxValue);
	    }

	    // Unlike the integer branch, the type is checked again here, and a min or max that fails
	    // validateDouble is reported with the range codes -1405 or -1406 rather than -1402 or
	    // -1403.
	    if (!validateDouble(defaultValue)) {
		errParams.add(propertyDefVO.getDefaultValue());
		throw new InvalidProfileException(-1401, errParams);
	    } else if (!validateDouble(minValue)
		    || (minDoubleValue != null && defaultDoubleValue != null)
		    && defaultDoubleValue.doubleValue() < minDoubleValue.doubleValue()) {
		errParams.add(minValue);
		errParams.add(propertyDefVO.getDefaultValue());
		throw new InvalidProfileException(-1405, errParams);
	    } else if (!validateDouble(maxValue)
		    || (maxDoubleValue != null && defaultDoubleValue != null)
		    && defaultDoubleValue.doubleValue() > maxDoubleValue.doubleValue()) {
		errParams.add(maxValue);
		errParams.add(propertyDefVO.getDefaultValue());
		throw new InvalidProfileException(-1406, errParams);
	    }
	} else if (propertyDefVO.getDataTypeId().intValue() == 4) {

	    // Dates are compared only when both the default and the bound are Date objects; String
	    // dates are not parsed, so they are never range-checked here.
	    if (minValue instanceof Date && defaultValue instanceof Date && minValue != null
		    && propertyDefVO.getDefaultValue() != null) {
		if (((Date) propertyDefVO.getDefaultValue()).before((Date) minValue)) {
		    errParams.add(minValue);
		    errParams.add(propertyDefVO.getDefaultValue());
		    throw new InvalidProfileException(-1405, errParams);
		}
	    }
	    if (maxValue instanceof Date && defaultValue instanceof Date && maxValue != null
		    && propertyDefVO.getDefaultValue() != null) {
		if (((Date) propertyDefVO.getDefaultValue()).after((Date) maxValue)) {
		    errParams.add(maxValue);
		    errParams.add(propertyDefVO.getDefaultValue());
		    throw new InvalidProfileException(-1406, errParams);
		}
	    }
	}
    }

    /**
     * Checks that min does not exceed max for type ids 1, 2 and 4. For string types it only checks
     * that both bounds have integer form. Failures of the min check use -1402, max -1403, and an
     * inverted range -1404.
     */
    public static void validateRange(PropertyDefinitionVO propertyDefVO)
	    throws InvalidProfileException {
	List errParams = new ArrayList();
	errParams.add(propertyDefVO.getName());

	Object minValue = propertyDefVO.getMinValue();
	Object maxValue = propertyDefVO.getMaxValue();
	// check if minimum <= maximum for int, double, date
	if (propertyDefVO.getDataTypeId().intValue() == 1) {
	    // check min, max
	    if (!validateInteger(minValue)) {
		errParams.add(minValue.getClass().getName());
		errParams.add(Integer.class.getName());
		throw new InvalidProfileException(-1402, errParams);
	    } else if (!validateInteger(maxValue)) {
		errParams.add(maxValue.getClass().getName());
		errParams.add(Integer.class.getName());
		throw new InvalidProfileException(-1403, errParams);
	    }

	    Integer minIntValue = null;
	    Integer maxIntValue = null;

	    if (minValue instanceof Integer) {
		minIntValue = (Integer) minValue;
	    }
	    if (minValue instanceof String && isGoodString(minValue)) {
		minIntValue = Integer.valueOf((String) minValue);
	    }

	    if (maxValue instanceof Integer) {
		maxIntValue = (Integer) maxValue;
	    }
	    if (maxValue instanceof String && isGoodString(maxValue)) {
		maxIntValue = Integer.valueOf((String) maxValue);
	    }

	    // Example: min 10 and max 2 give 10 > 2, so -1404 is thrown with parameters [name, 10, 2].
	    // If either bound is empty or null, no comparison is made.
	    if (minIntValue != null && maxIntValue != null
		    && minIntValue.intValue() > maxIntValue.intValue()) {
		errParams.add(minValue);
		errParams.add(maxValue);
		throw new InvalidProfileException(-1404, errParams);
	    }

	} else if (propertyDefVO.getDataTypeId().intValue() == 2) {
	    // check min, max
	    if (!validateDouble(minValue)) {
		errParams.add(minValue.getClass().getName());
		errParams.add(Double.class.getName());
		throw new InvalidProfileException(-1402, errParams);
	    }
	    if (!validateDouble(maxValue)) {
		errParams.add(maxValue.getClass().getName());
		errParams.add(Double.class.getName());
		throw new InvalidProfileException(-1403, errParams);
	    }

	    Double minDoubleValue = null;
	    Double maxDoubleValue = null;

	    if (minValue instanceof Double) {
		minDoubleValue = (Double) minValue;
	    }
	    if (minValue instanceof String && isGoodString(minValue)) {
		minDoubleValue = NumberUtil.stringToDouble((String) minValue);
	    }

	    if (maxValue instanceof Double) {
		maxDoubleValue = (Double) maxValue;
	    }
	    if (maxValue instanceof String && isGoodString(maxValue)) {
		maxDoubleValue = NumberUtil.stringToDouble((String) maxValue);
	    }

	    // The bounds are converted to float before they are compared.
	    if (minDoubleValue != null && maxDoubleValue != null
		    && minDoubleValue.floatValue() > maxDoubleValue.floatValue()) {
		errParams.add(minValue);
		errParams.add(maxValue);
		throw new InvalidProfileException(-1404, errParams);
	    }
	} else if (propertyDefVO.getDataTypeId().intValue() == 4) {
	    // check min, max
	    if (!validateDate(minValue)) {
		errParams.add(minValue.getClass().getName());
		errParams.add(Date.class.getName());
		throw new InvalidProfileException(-1402, errParams);
	    } else if (!validateDate(maxValue)) {
		errParams.add(maxValue.getClass().getName());
		errParams.add(Date.class.getName());
		throw new InvalidProfileException(-1403, errParams);
	    } else if (minValue instanceof Date && maxValue instanceof Date && minValue != null
		    && maxValue != null && ((Date) minValue).after((Date) maxValue)) {
		errParams.add(minValue);
		errParams.add(maxValue);
		throw new InvalidProfileException(-1404, errParams);
	    }
	} else if (PropertyTypeConstants.STRING_TYPES.contains(propertyDefVO.getDataTypeId()
		.intValue())) {
	    // check min, max
	    if (!validateInteger(minValue)) {
		errParams.add(minValue.getClass().getName());
		errParams.add(Integer.class.getName());
		throw new InvalidProfileException(-1402, errParams);
	    }
	    if (!validateInteger(maxValue)) {
		errParams.add(maxValue.getClass().getName());
		errParams.add(Integer.class.getName());
		throw new InvalidProfileException(-1403, errParams);
	    }
	}

    }

    /**
     * Returns if the data type of value passed can be converted to int
     * 
     * @param obj
     *            value to be validated
     * @return true if data type can be converted to integer
     */
    private static boolean validateInteger(Object obj) {
	// Widens DataTypeUtil's check so that an empty String also counts as valid, letting a blank
	// default or bound through the type checks.
	boolean isValid = DataTypeUtil.validateInteger(obj);
	if (!isValid && obj instanceof String && ((String) obj).length() == 0) {
	    isValid = true;
	}
	return isValid;
    }

    /**
     * Returns if the data type of value passed can be converted to double
     * 
     * @param obj
     *            value to be validated
     * @return true if data type can be converted to double
     */
    private static boolean validateDouble(Object obj) {
	// Same empty-String allowance as validateInteger, applied to DataTypeUtil's double check.
	boolean isValid = DataTypeUtil.validateDouble(obj);
	if (!isValid && obj instanceof String && ((String) obj).length() == 0) {
	    isValid = true;
	}
	return isValid;
    }

    /**
     * Returns if the data type of value passed can be converted to date
     * 
     * @param obj
     *            value to be validated
     * @return true if data type can be converted to date
     */
    private static boolean validateDate(Object obj) {
	// Only checks the value's class, not its content: a String passes whatever it contains.
	if (obj == null) {
	    return true;
	} else {
	    if (!(obj instanceof Date) && !(obj instanceof String)) {
		return false;
	    }
	    return true;
	}
    }

    /**
     * Returns false only for an empty String; the callers test instanceof String first, so in
     * practice it means "non-empty string".
     */
    private static boolean isGoodString(Object val) {
	if (!(val instanceof String)) {
	    return true;
	} else {
	    if (val != null && ((String) val).length() > 0)
		return true;
	    else
		return false;
	}
    }

}
