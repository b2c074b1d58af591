package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

/**
 * Persistent holder of a task id, a label id and one value of each basic type, moved to and from a
 * property map under the key constants below.
 */
public class General_ extends PersistentObject {

    /**
     * These keys are shared by initializeProps, serializeProps and translateProps, so renaming one
     * changes the map key in all three.
     */
    public static final String OBJECT_ID    = "objectId";
    public static final String INT_VALUE    = "intValue";
    public static final String LONG_VALUE   = "longValue";
    /**
     * Both booleans are plain Java booleans but are stored differently: this one as the string
     * from booleanToYNString, the next as the Integer from booleanToInteger.
     */
    public static final String BOOLEAN_VALUE_YN = "booleanValueYN";
    public static final String BOOLEAN_VALUE_10 = "booleanValue10";
    public static final String DATE_VALUE   = "dateValue";
    public static final String STRING_VALUE = "stringValue";
    public static final String LABEL_ID     = "labelId";

    private TaskId      objectId;
    private LabelId     labelId;
    private int         intValue;
    private long        longValue;
    private boolean     booleanValueYN;
    private boolean     booleanValue10;
    private Date        dateValue;
    private String      stringValue;

    /**
     * Constructor
     */
    public General_() {
        super();
    }

    /************************************************************************
     * @method	    getObjectId().
     * @parameters	None.
     * @throws	    None.
     * @return      The TaskId.
     *************************************************************************/
    public TaskId getObjectId() {
        return this.objectId;
    }

    /**
     * Sets the ObjectId property.
     */
    public void setObjectId(TaskId newObjectId) {
        this.objectId = newObjectId;
    }

    /************************************************************************
     * @method	    getIntValue().
     * @parameters	None.
     * @throws	    None.
     * @return      The integer value
     *************************************************************************/
    public int getIntValue() {
        return this.intValue;
    }

    /**
     * Sets the intValue property.
     */
    public void setIntValue(int newIntValue) {
        this.intValue = newIntValue;
    }

    /************************************************************************
     * @method	    getLongValue().
     * @parameters	None.
     * @throws	    None.
     * @return      The long value
     *************************************************************************/
    public long getLongValue() {
        return this.longValue;
    }

    /**
     * Sets the LongValue property.
     */
    public void setLongValue(long newLongValue) {
        this.longValue = newLongValue;
    }

    /************************************************************************
     * @method	    getBooleanValueYN.
     * @parameters	None.
     * @throws	    None.
     * @return      The boolean value
     *************************************************************************/
    public boolean getBooleanValueYN() {
        return this.booleanValueYN;
    }

    /**
     * Sets the BooleanValueYN property.
     */
    public void setBooleanValueYN(boolean newBooleanValueYN) {
        this.booleanValueYN = newBooleanValueYN;
    }

    /************************************************************************
     * @method	     getBooleanValue10.
     * @parameters	 None.
     * @throws	     None.
     * @return       The boolean value
     *************************************************************************/
    public boolean getBooleanValue10() {
        return this.booleanValue10;
    }

    /**
     * Sets the BooleanValue10 property.
     */
    public void setBooleanValue10(boolean newBooleanValue10) {
        this.booleanValue10 = newBooleanValue10;
    }

    /************************************************************************
     * @method	    getDateValue.
     * @parameters	None.
     * @throws	    None.
     * @return      The date value
     *************************************************************************/
    public Date getDateValue() {
        return this.dateValue;
    }

    /**
     * Sets the DateValue property.
     */
    public void setDateValue(Date newDateValue) {
        this.dateValue = newDateValue;
    }

    /************************************************************************
     * @method	    getStringValue.
     * @parameters	None.
     * @throws	    None.
     * @return      The string value
     *************************************************************************/
    public String getStringValue() {
        return this.stringValue;
    }

    /**
     * Sets the stringValue property.
     */
    public void setStringValue(String newStringValue) {
        this.stringValue = newStringValue;
    }

    /************************************************************************
     * @method		getLabelId
     * @parameters	None
     * @throws		None.
     * @return      The LabelId.
     *************************************************************************/
    public LabelId getLabelId() {
        return this.labelId;
    }

    /**
     * Sets the labelId property.
     */
    public void setLabelId(LabelId newLabelId) {
        this.labelId = newLabelId;
    }

    /**
     * Initializes the properties using the specified HashMap.
     */
    public void initializeProps(HashMap props) {
        // An empty map leaves every field as it was, and so does a missing or null entry below, so
        // only the keys present overwrite fields.
        if (props.isEmpty()) {
            return;
        }

        /**
         * Very important: each object which has an Id property of any type
         * will have this property stored in the props map under the key "objectId".
         */

        if (props.get(OBJECT_ID) != null) {
            // Ids arrive as BigDecimal and are narrowed to long before being wrapped, so any other
            // type under this key fails the cast.
            this.objectId = new TaskId(TypeConverter.bigDecimalToLong(
                    (BigDecimal) props.get(OBJECT_ID)));
        }

        if (props.get(INT_VALUE) != null) {
            // Unlike longValue, this key is read as an Integer, not a BigDecimal, matching what
            // serializeProps writes.
            this.intValue = ((Integer)props.get(INT_VALUE)).intValue();
        }

        if (props.get(LONG_VALUE) != null) {
            this.longValue = TypeConverter.bigDecimalToLong(
                            (BigDecimal) props.get(LONG_VALUE));
        }

        if (props.get(BOOLEAN_VALUE_YN) != null){
            this.booleanValueYN = TypeConverter.stringToBoolean(
                                (String) props.get(BOOLEAN_VALUE_YN));
        }

        if (props.get(BOOLEAN_VALUE_10) != null){
            // Read as an Integer, the same type booleanToInteger produces in serializeProps.
            this.booleanValue10 = TypeConverter.integerToBoolean(
                                (Integer) props.get(BOOLEAN_VALUE_10));
        }

        if (props.get(DATE_VALUE) != null){
            this.dateValue = (Date) props.get(DATE_VALUE);
        }

        if (props.get(STRING_VALUE) != null) {
            this.stringValue = (String) props.get(STRING_VALUE);
        }

        if (props.get(LABEL_ID) != null) {
            this.labelId = new LabelId(TypeConverter.bigDecimalToLong(
                    (BigDecimal) props.get(LABEL_ID)));
        }
    }

    /**
     * Returns the HashMap that contains the object's initialized properties.
     */

    public HashMap serializeProps() {
        // The int, long and both boolean keys are always written; date and string are written even
        // when null; the two ids are left out when null.
        HashMap props = new HashMap();

        if (objectId != null) {
            props.put(OBJECT_ID, TypeConverter.idToBigDecimal(objectId));
        }
        props.put(INT_VALUE, new Integer(intValue));
        // new BigDecimal(long) is exact, so initializeProps reads back the same long, e.g. 42
        // becomes BigDecimal 42 and then 42 again.
        props.put(LONG_VALUE, new BigDecimal(longValue));
        props.put(BOOLEAN_VALUE_YN, TypeConverter.booleanToYNString(booleanValueYN));
        props.put(BOOLEAN_VALUE_10, TypeConverter.booleanToInteger(booleanValue10));
        props.put(DATE_VALUE, dateValue);
        props.put(STRING_VALUE, stringValue);
        if (labelId != null) {
            props.put(LABEL_ID, TypeConverter.idToBigDecimal(labelId));
        }
        return props;
    }

    /**
     * Converts caller-facing values (TaskId, LabelId, Boolean) to their stored forms. Keys absent
     * from the input stay absent, and the int, long, date and string values pass through
     * unchanged.
     */
    public static HashMap translateProps(HashMap props){
        HashMap propertyMap = new HashMap();

        // containsKey rather than a null test, so a key mapped to null is still handed to the
        // converter.
        if (props.containsKey(OBJECT_ID)) {
            propertyMap.put(OBJECT_ID,TypeConverter.idToBigDecimal(
                    (TaskId)props.get(OBJECT_ID)));
        }

        if (props.containsKey(INT_VALUE)) {
            propertyMap.put(INT_VALUE, props.get(INT_VALUE));
        }

        if (props.containsKey(LONG_VALUE)) {
            // Passed through as given, so the caller must already supply the stored form;
            // initializeProps casts this key to BigDecimal.
            propertyMap.put(LONG_VALUE, props.get(LONG_VALUE));
        }

        if (props.containsKey(BOOLEAN_VALUE_YN)) {
            propertyMap.put(BOOLEAN_VALUE_YN, TypeConverter.booleanToYNString(
                                            (Boolean)props.get(BOOLEAN_VALUE_YN)));
        }

        if (props.containsKey(BOOLEAN_VALUE_10)) {
            propertyMap.put(BOOLEAN_VALUE_10,TypeConverter.booleanToInteger(
                                            (Boolean)props.get(BOOLEAN_VALUE_10)));
        }

        if (props.containsKey(DATE_VALUE)) {
            propertyMap.put(DATE_VALUE, props.get(DATE_VALUE));
        }

        if (props.containsKey(STRING_VALUE)) {
            propertyMap.put(STRING_VALUE, props.get(STRING_VALUE));
        }

        if (props.containsKey(LABEL_ID)) {
            propertyMap.put(LABEL_ID, TypeConverter.idToBigDecimal(
                    (LabelId)props.get(LABEL_ID)));
        }
        return propertyMap;
    }

    /**
     * Return the name of the ID property this object uses.
     */
    public static String getId() {
        // Returns the key name, not an id value; the key is OBJECT_ID even though the field holds
        // a TaskId.
        return OBJECT_ID;
    }

    /**
     * Return the name of the class of the ID for this object.
     */
    public static String getIdClass() {
        // Must agree with the type built in getIdObject and initializeProps.
        return "TaskId";
    }

    /**
     * Returns a new, empty instance of this object's ID type.
     */
    public ObjectId getIdObject() {
        return new TaskId();
    }

    /**
     * Compares two instances of this object for equality.
     */
    public boolean equals(Object val) {
        if (!(val instanceof General_))
            return false;

        General_ obj = (General_) val;
        // All eight fields take part; each object field also matches when it is null on both sides.
        if ((this.objectId == null ? obj.objectId == null : this.objectId.equals(obj.objectId))
            && (intValue == obj.intValue)
            && (longValue == obj.longValue)
            && (booleanValueYN == obj.booleanValueYN)
            && (booleanValue10 == obj.booleanValue10)
            && (this.dateValue == null ? obj.dateValue == null : this.dateValue.equals(obj.dateValue))
            && (this.stringValue == null ? obj.stringValue == null : this.stringValue.equals(obj.stringValue))
            && (((labelId == null) && (obj.labelId == null)) 
                    ||  ((labelId != null ) && labelId.equals(obj.labelId)))
            )
        {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Computes hashcode of this object.
     */
    public int hashCode() {
        // Built from toString, which prints the same eight fields that equals compares, so objects
        // with equal field values hash alike. Changing the toString format changes every hash
        // code.
        return this.toString().hashCode();
    }

    public String toString() {
        // One field per line, with each null object field printed as the text "null".
        String str =
            new StringBuilder().append("ObjectId : ").append(
                (objectId != null) ? objectId.toString() : "null").append(
                "\n").append("IntValue : ").append(
                String.valueOf(intValue)).append("\n").append("LongValue : ")
            .append(String.valueOf(longValue)).append("\n").append(
                "BooleanValueYN : ").append(String.valueOf(
                booleanValueYN)).append("\n").append("BooleanValue10 : ")
            .append(String.valueOf(booleanValue10)).append("\n").append(
                "DateValue : ").append(
                (dateValue != null) ? dateValue.toString() : "null").append(
                "\n").append("StringValue : ").append(
                (stringValue != null) ? stringValue.toString() : "null").append(
                "\n").append("LabelId : ").append(
                (labelId != null) ? labelId.toString() : "null").append("\n").toString();

        return str;
    }

 }
