/*
 * Holds one stored error message definition: its id, category and class names and ids, the
 * exception text, a system exception text and a severity level that starts at 1. initializeProps
 * loads the fields from a stored-form map. serializeProps writes them back under the same keys.
 * The static translateProps converts a field-typed map into stored form. All three id fields share
 * the ErrorMessageId type. getIdClass returns a fully qualified class name, unlike the short names
 * the sibling store classes return.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Corresponds to the persistent object ErrorMessage.
 *
 */
public class ErrorMessage_ extends PersistentObject 
{
    // Define property constants
    static public final String ERROR_MESSAGE_ID = "errorMessageId";
    /**
     * The constant names and their key strings differ: ERROR_CATEGORY_NAME is stored under
     * "categoryName" and ERROR_CLASS_NAME under "className".
     */
    static public final String ERROR_CATEGORY_NAME = "categoryName";
    static public final String ERROR_CLASS_NAME = "className";
    static public final String EXCEPTION_TEXT = "exceptionText";
    static public final String SYS_EXCEPTION_TEXT = "sysExceptionText";
    static public final String ERROR_CATEGORY_ID = "errorCategoryId";
    static public final String ERROR_CLASS_ID = "errorClassId";
    static public final String SEVERITY_LEVEL = "severityLevel";

    // ----------------------------------------------------------------------
    // Define properties
    // ----------------------------------------------------------------------
    private ErrorMessageId errorMessageId;
    private String categoryName;
    private String className;
    private String exceptionText;
    private String sysExceptionText;
    /**
     * The category and class ids use the same id type as the message's own id.
     */
    private ErrorMessageId errorCategoryId;
    private ErrorMessageId errorClassId;
    /**
     * Starts at 1 rather than 0, and initializeProps keeps this value when the map has no severity
     * entry.
     */
    private int severityLevel = 1;

    // ----------------------------------------------------------------------
    // Property getters/setters
    // ----------------------------------------------------------------------
    public ErrorMessageId getErrorMessageId( )
    { return(errorMessageId); }
    public void setErrorMessageId(ErrorMessageId newErrorMessageId)
    { errorMessageId = newErrorMessageId; }

    public String getCategoryName( )
    { return(categoryName); }
    public void setCategoryName(String newCategoryName)
    { categoryName = newCategoryName; }

    public String getClassName( )
    { return(className); }
    public void setClassName(String newClassName)
    { className = newClassName; }

    public String getExceptionText( )
    { return(exceptionText); }
    public void setExceptionText(String newExceptionText)
    { exceptionText = newExceptionText; }

    public String getSysExceptionText( )
    { return(sysExceptionText); }
    public void setSysExceptionText(String newSysExceptionText)
    { sysExceptionText = newSysExceptionText; }

    public ErrorMessageId getErrorCategoryId( )
    { return(errorCategoryId); }
    public void setErrorCategoryId(ErrorMessageId newErrorCategoryId)
    { errorCategoryId = newErrorCategoryId; }

    public ErrorMessageId getErrorClassId( )
    { return(errorClassId); }
    public void setErrorClassId(ErrorMessageId newErrorClassId)
    { errorClassId = newErrorClassId; }

    public int getSeverityLevel( )
    { return(severityLevel); }
    public void setSeverityLevel(int newSeverityLevel)
    { severityLevel = newSeverityLevel; }

    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    @Override
    public void initializeProps(HashMap props)
    {
        // An empty map is a no-op. Each key that is missing or null keeps the field's current
        // value, so loading a map without SEVERITY_LEVEL into a new object leaves severity at 1.
        if (props.isEmpty()) {
            return;
        }

        if (props.get(ERROR_MESSAGE_ID) != null) {
            // Each of the three ids is read as a BigDecimal, converted through TypeConverter and
            // wrapped in a new ErrorMessageId.
            errorMessageId = new ErrorMessageId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ERROR_MESSAGE_ID)));
        }

        if (props.get(ERROR_CATEGORY_NAME) != null) {
            categoryName = (String) props.get(ERROR_CATEGORY_NAME);
        }

        if (props.get(ERROR_CLASS_NAME) != null) {
            className = (String) props.get(ERROR_CLASS_NAME);
        }

        if (props.get(EXCEPTION_TEXT) != null) {
            exceptionText = (String) props.get(EXCEPTION_TEXT);
        }

        if (props.get(SYS_EXCEPTION_TEXT) != null) {
            sysExceptionText = (String) props.get(SYS_EXCEPTION_TEXT);
        }

        if (props.get(ERROR_CATEGORY_ID) != null) {
            errorCategoryId = new ErrorMessageId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ERROR_CATEGORY_ID)));
        }

        if (props.get(ERROR_CLASS_ID) != null) {
            errorClassId = new ErrorMessageId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ERROR_CLASS_ID)));
        }

        if (props.get(SEVERITY_LEVEL) != null) {
            // The severity is stored as an Integer and unboxed; any other type fails at the cast.
            severityLevel = ((Integer) props.get(SEVERITY_LEVEL)).intValue();
        }
    }

    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    @Override
    public HashMap serializeProps()
    {
        // Builds a new map per call. The three ids are omitted while null, but the four text
        // fields and the severity are always written.
        HashMap props = new HashMap();

        if (errorMessageId != null) {
            props.put(ERROR_MESSAGE_ID, TypeConverter.idToBigDecimal(errorMessageId));
        }

        // Null texts are written as null values; initializeProps then skips them and keeps the
        // existing field values.
        props.put(ERROR_CATEGORY_NAME, categoryName);
        props.put(ERROR_CLASS_NAME, className);
        props.put(EXCEPTION_TEXT, exceptionText);
        props.put(SYS_EXCEPTION_TEXT, sysExceptionText);

        if (errorCategoryId != null) {
            props.put(ERROR_CATEGORY_ID, TypeConverter.idToBigDecimal(errorCategoryId));
        }

        if (errorClassId != null) { 
            props.put(ERROR_CLASS_ID, TypeConverter.idToBigDecimal(errorClassId));
        }

        props.put(SEVERITY_LEVEL, new Integer(severityLevel));

        return (props);
    }

    /**
     *  Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    public static HashMap translateProps(HashMap source)
    {
        // Copies only the keys present in the source. The three ids go through idToBigDecimal; the
        // texts and severity are copied as they are. Because containsKey is true for keys mapped
        // to null, a null id value is still passed to the converter.
        HashMap dest = new HashMap();

        if (source.containsKey(ERROR_MESSAGE_ID)) {
            dest.put(ERROR_MESSAGE_ID, TypeConverter.idToBigDecimal((ErrorMessageId) source.get(ERROR_MESSAGE_ID)));
        }

        if (source.containsKey(ERROR_CATEGORY_NAME)) {
            dest.put(ERROR_CATEGORY_NAME, source.get(ERROR_CATEGORY_NAME));
        }

        if (source.containsKey(ERROR_CLASS_NAME)) {
            dest.put(ERROR_CLASS_NAME, source.get(ERROR_CLASS_NAME));
        }

        if (source.containsKey(EXCEPTION_TEXT)) {
            dest.put(EXCEPTION_TEXT, source.get(EXCEPTION_TEXT));
        }

        if (source.containsKey(SYS_EXCEPTION_TEXT)) {
            dest.put(SYS_EXCEPTION_TEXT, source.get(SYS_EXCEPTION_TEXT));
        }

        if (source.containsKey(ERROR_CATEGORY_ID)) {
            dest.put(ERROR_CATEGORY_ID, TypeConverter.idToBigDecimal((ErrorMessageId) source.get(ERROR_CATEGORY_ID)));
        }

        if (source.containsKey(ERROR_CLASS_ID)) {
            dest.put(ERROR_CLASS_ID, TypeConverter.idToBigDecimal((ErrorMessageId) source.get(ERROR_CLASS_ID)));
        }

        if (source.containsKey(SEVERITY_LEVEL)) {
            // Severity needs no conversion because initializeProps reads it back as the same
            // Integer.
            dest.put(SEVERITY_LEVEL, source.get(SEVERITY_LEVEL));
        }
        return (dest);
    }

    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    public static String getId()
    { return (ERROR_MESSAGE_ID); }

    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    public static String getIdClass()
    { return ( "com.prilaro.sdk.common.ErrorMessageId" ); }

    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    @Override
    public ObjectId getIdObject()
    { return (new ErrorMessageId()); }

    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof ErrorMessage_)) {
            return false;
        }

        ErrorMessage_ otherObj = (ErrorMessage_) other;

        // Anything that is not an ErrorMessage_, null included, is unequal. Otherwise all seven
        // reference fields must match through MiscUtil.safeEquals and the severity levels must be
        // equal.
        if (MiscUtil.safeEquals(errorMessageId, otherObj.errorMessageId) &&
            MiscUtil.safeEquals(categoryName, otherObj.categoryName) &&
            MiscUtil.safeEquals(className, otherObj.className) &&
            MiscUtil.safeEquals(exceptionText, otherObj.exceptionText) &&
            MiscUtil.safeEquals(sysExceptionText, otherObj.sysExceptionText) &&
            MiscUtil.safeEquals(errorCategoryId, otherObj.errorCategoryId) &&
            MiscUtil.safeEquals(errorClassId, otherObj.errorClassId) &&
            severityLevel == otherObj.severityLevel) {
            return (true);
        } else {
            return (false);
        }
    }

    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    @Override
    public int hashCode()
    {
        // The hash comes from toString, which prints every field equals compares, so equal objects
        // hash alike as long as equal ids print the same text.
        return (toString().hashCode());
    }

    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    @Override
    public String toString()
    {
        // Each field goes on its own line, with "null" written for any unset reference, so a new
        // object ends with "SeverityLevel : 1".
        String result =
            new StringBuilder(  "ErrorMessageId : ").append((errorMessageId != null? errorMessageId.toString() : "null")).append("\n").
            append("CategoryName : ").append(categoryName != null? categoryName.toString() : "null").append("\n").
            append("ClassName : ").append(className != null? className.toString() : "null").append("\n").
            append("ExceptionText : ").append(exceptionText != null? exceptionText.toString() : "null").append("\n").
            append("sysExceptionText : ").append(sysExceptionText != null? sysExceptionText.toString() : "null").append("\n").
            append("ErrorCategoryId : ").append(errorCategoryId != null? errorCategoryId.toString() : "null").append("\n").
            append("ErrorClassId : ").append(errorClassId != null? errorClassId.toString() : "null").append("\n").
            append("SeverityLevel : ").append(severityLevel).append("\n").toString();

        return result;
    }
}
