/*
 * Maps one column definition row (id, column name, object type id, property definition id,
 * protection flag, modified date) between typed fields and a property map keyed by the constants
 * below. initializeProps reads storage-form values (BigDecimal ids, a string flag, a Date).
 * serializeProps writes that form back, and the static translateProps converts a map of typed
 * values into it. hashCode is taken from toString, which prints the same six fields that equals
 * compares.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.RPSColumnDefinitionId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class RPSColumnDefinition_ extends PersistentObject {

  /**
   * These keys are shared by initializeProps, serializeProps and translateProps, and they must
   * match the keys of the maps passed in.
   */
  public static final String RPS_COLUMN_DEFINITION_ID = "rpsColumnDefinitionId";
  public static final String COLUMN_NAME = "columnName";
  public static final String OBJECT_TYPE_ID = "objectTypeId";
  public static final String PROPERTY_DEF_ID = "propertyDefId";
  public static final String IS_PROTECTED = "isProtected";
  public static final String MODIFIED_DATE = "modifiedDate";

  /** Primary key **/
  private RPSColumnDefinitionId rpsColumnDefinitionId;

  public RPSColumnDefinitionId getRPSColumnDefinitionId() {
    return rpsColumnDefinitionId;
  }

  public void setColumnDefinitionId(RPSColumnDefinitionId rpsColumnDefinitionId) {
    this.rpsColumnDefinitionId = rpsColumnDefinitionId;
  }

  private String columnName;

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  private ContentTypeId objectTypeId;

  public ContentTypeId getObjectTypeId() {
    return objectTypeId;
  }

  public void setObjectTypeId(ContentTypeId objectTypeId) {
    this.objectTypeId = objectTypeId;
  }

  private PropertyTypeId propertyDefId;

  public PropertyTypeId getPropertyDefId() {
    return propertyDefId;
  }

  public void setPropertyDefId(PropertyTypeId propertyDefId) {
    this.propertyDefId = propertyDefId;
  }

  /**
   * Primitive, so it is false until it is set or read, and serializeProps always writes it.
   */
  private boolean isProtected;

  public boolean getIsProtected() {
    return isProtected;
  }

  public void setIsProtected(boolean isProtected) {
    this.isProtected = isProtected;
  }

  private Date modifiedDate;
  
  public Date getModifiedDate() {
    return modifiedDate;
  }

  public void setModifiedDate(Date newModifiedDate) {
    this.modifiedDate = newModifiedDate;
  }

  /**
   * Copies each non-null entry into its field, converting BigDecimal ids with bigDecimalToLong and
   * the flag string with stringToBoolean. Absent or null keys keep the current value, so an empty
   * map, which the early return catches, changes nothing. A value of the wrong type throws
   * ClassCastException after the earlier fields have been set.
   */
  @Override
  public void initializeProps(HashMap props) {
    if (props.isEmpty()) {
      return;
    }

    if (props.get(RPS_COLUMN_DEFINITION_ID) != null) {
      rpsColumnDefinitionId =
          new RPSColumnDefinitionId(TypeConverter.bigDecimalToLong((BigDecimal) props
              .get(RPS_COLUMN_DEFINITION_ID)));
    }

    if (props.get(COLUMN_NAME) != null) {
      columnName = (String) props.get(COLUMN_NAME);
    }

    if (props.get(OBJECT_TYPE_ID) != null) {
      objectTypeId =
          new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(OBJECT_TYPE_ID)));
    }

    if (props.get(PROPERTY_DEF_ID) != null) {
      propertyDefId =
          new PropertyTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(PROPERTY_DEF_ID)));
    }

    if (props.get(IS_PROTECTED) != null) {
      isProtected = TypeConverter.stringToBoolean((String) props.get(IS_PROTECTED));
    }

    if (props.get(MODIFIED_DATE) != null) {
      modifiedDate = (Date) props.get(MODIFIED_DATE);
    }
  }

  /**
   * Ids are left out when null, while columnName, modifiedDate and the flag are always put, so
   * those keys appear even with null values.
   */
  @Override
  public HashMap serializeProps() {

    HashMap props = new HashMap();

    if (rpsColumnDefinitionId != null) {
      props.put(RPS_COLUMN_DEFINITION_ID, TypeConverter.idToBigDecimal(rpsColumnDefinitionId));
    }

    props.put(COLUMN_NAME, columnName);

    if (objectTypeId != null) {
      props.put(OBJECT_TYPE_ID, TypeConverter.idToBigDecimal(objectTypeId));
    }

    if (propertyDefId != null) {
      props.put(PROPERTY_DEF_ID, TypeConverter.idToBigDecimal(propertyDefId));
    }

    // Boxes the flag for booleanToYNString, giving the string form that initializeProps reads
    // back.
    props.put(IS_PROTECTED, TypeConverter.booleanToYNString(new Boolean(isProtected)));
    props.put(MODIFIED_DATE, modifiedDate);
    return props;
  }

  /**
   * Converts typed values to storage form for each key present in source, tested with containsKey.
   * columnName and modifiedDate pass through unchanged, ids become BigDecimal, and the Boolean
   * flag becomes its string form. Example: a source holding only COLUMN_NAME mapped to a string
   * yields a one-entry map holding that same string.
   */
  public static HashMap translateProps(HashMap source) {

    HashMap dest = new HashMap();

    if (source.containsKey(RPS_COLUMN_DEFINITION_ID)) {
      dest.put(
          RPS_COLUMN_DEFINITION_ID,
          TypeConverter.idToBigDecimal((RPSColumnDefinitionId) source.get(RPS_COLUMN_DEFINITION_ID)));
    }

    if (source.containsKey(COLUMN_NAME)) {
      dest.put(COLUMN_NAME, source.get(COLUMN_NAME));
    }

    if (source.containsKey(OBJECT_TYPE_ID)) {
      dest.put(OBJECT_TYPE_ID,
          TypeConverter.idToBigDecimal((ContentTypeId) source.get(OBJECT_TYPE_ID)));
    }

    if (source.containsKey(PROPERTY_DEF_ID)) {
      dest.put(PROPERTY_DEF_ID,
          TypeConverter.idToBigDecimal((PropertyTypeId) source.get(PROPERTY_DEF_ID)));
    }

    if (source.containsKey(IS_PROTECTED)) {
      dest.put(IS_PROTECTED,
          TypeConverter.booleanToYNString((Boolean) source.get(IS_PROTECTED)));
    }

    if (source.containsKey(MODIFIED_DATE)) {
      dest.put(MODIFIED_DATE, source.get(MODIFIED_DATE));
    }
    return dest;
  }


  public static String getId() {
    return RPS_COLUMN_DEFINITION_ID;
  }

  /**
   * Returns RPS_COLUMN_DEFINITION_ID, the same value that getId returns.
   */
  public static String getIdClass() {
    return RPS_COLUMN_DEFINITION_ID;
  }

  /**
   * Gives a new, empty id on each call, not the rpsColumnDefinitionId held by this object.
   */
  @Override
  public ObjectId getIdObject() {
    return new RPSColumnDefinitionId();
  }

  /**
   * Compares the five reference fields with MiscUtil.safeEquals and the flag with ==; anything
   * that is not an instance, null included, is unequal.
   */
  @Override
  public boolean equals(Object other) {

    if (!(other instanceof RPSColumnDefinition_)) {
      return false;
    }
    RPSColumnDefinition_ otherObj = (RPSColumnDefinition_) other;

    if (MiscUtil.safeEquals(rpsColumnDefinitionId, otherObj.rpsColumnDefinitionId)
        && MiscUtil.safeEquals(columnName, otherObj.columnName)
        && MiscUtil.safeEquals(objectTypeId, otherObj.objectTypeId)
        && MiscUtil.safeEquals(propertyDefId, otherObj.propertyDefId)
        && isProtected == otherObj.isProtected
        && MiscUtil.safeEquals(modifiedDate, otherObj.modifiedDate)) {
      return true;
    }
    return false;
  }

  /**
   * Hashes the toString text, which covers the same six fields as equals, so a change to
   * toString's format or to a field type's toString changes every hash value.
   */
  @Override
  public int hashCode() {
    return toString().hashCode();
  }

  /**
   * Ends each line with a fixed "\n" and prints null fields as the text null; hashCode depends on
   * this exact text.
   */
  @Override
  public String toString() {
    String result =
        new StringBuilder().append("RPSColumnDefinitionId : ")
            .append(rpsColumnDefinitionId != null ? rpsColumnDefinitionId.toString() : "null")
            .append("\n").append("ColumnName : ")
            .append(columnName != null ? columnName.toString() : "null").append("\n")
            .append("ObjectTypeId : ")
            .append(objectTypeId != null ? objectTypeId.toString() : "null").append("\n")
            .append("PropertyDefId : ")
            .append(propertyDefId != null ? propertyDefId.toString() : "null").append("\n")
            .append("IsProtected : ").append(String.valueOf(isProtected)).append("\n")
            .append("ModifiedDate : ")
            .append(modifiedDate != null ? modifiedDate.toString() : "null")
            .append("\n").toString();
    return result;
  }
}
