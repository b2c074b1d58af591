/*
 * Holds one column record as plain fields and converts it to and from HashMaps keyed by the string
 * constants declared below. initializeProps fills the fields from a map in stored form, where ids
 * and the ordinal arrive as BigDecimal and flags arrive as strings. serializeProps builds that
 * same form from the current fields. The static translateProps converts a caller's map of typed
 * values, such as id objects and Boolean flags, into the stored form, but only for the keys the
 * caller supplied. The key constants are the contract the three methods share, so a field that is
 * added or renamed must also be added or renamed in each of them, in equals and in toString.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.InternalObjectId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * Overrides initializeProps, serializeProps and getIdObject from PersistentObject. It keeps no
 * state beyond the nineteen fields below, and every field is mutable through a setter.
 */
public class RPSObjectColumn_ extends PersistentObject {

    /**
     * Map keys used by initializeProps, serializeProps and translateProps. A key spelled
     * differently in any one of them silently drops that field from the conversion, because every
     * read is guarded by a null or containsKey check and never fails on a missing key.
     */
    public static final String COLUMN_ID = "columnId",
                               OBJECT_ID = "objectId",
                               COLUMN_NAME = "columnName",
                               BASE_PROPERTY = "baseProperty",
                               BASE_FUNCTION = "baseFunction",
                               ORDINAL_NUMBER = "ordinalNumber",
                               DATA_TYPE = "dataType",
                               DATA_LENGTH = "dataLength",
                               DATA_PRECISION = "dataPrecision",
                               DATA_SCALE = "dataScale",
                               MVAL_OBJ_ID = "mvalObjectId",
                               AUTO_NAMED = "autoNamed",
                               INDEXED = "indexed",
                               DM_EXCLUDE = "dmExclude",
                               DM_DROP = "dmDrop",
                               COLUMN_COMMENT = "columnComment",
                               REGISTERED_ON = "registeredOn",
                               LAST_MODIFIED = "lastModified",
                               ENUM_TYPE_ID = "enumTypeId";
   /**
    * Identity of the record; getId names COLUMN_ID as the id key, and the value travels as a
    * BigDecimal in maps.
    */
   private InternalObjectId columnId;
   private InternalObjectId objectId;
   private String columnName;
   private PropertyDefId baseProperty;
   private String baseFunction;
   /**
    * Kept as a long here but exchanged as a BigDecimal, written with longToBigDecimal and read
    * back with longValue.
    */
   private long ordinalNumber;
   private String dataType;
   /**
    * Length, precision and scale are plain ints that default to 0 when the map lacks them; they
    * are written as Integer and read back as any Number.
    */
   private int dataLength;
   private int dataPrecision;
   private int dataScale;
   private InternalObjectId mvalObjectId;
   /**
    * The four flags default to false and are exchanged as strings, converted with
    * booleanToYNString on the way out and stringToBoolean on the way in.
    */
   private boolean autoNamed;
   private boolean indexed;
   private boolean dmExclude;
   private boolean dmDrop;
   private String columnComment;
   /**
    * Both dates are stored and returned as the same Date references without copying, so a caller
    * that mutates a returned Date changes this record.
    */
   private Date registeredOn;
   private Date lastModified;
   private InternalObjectId enumTypeId;

    public InternalObjectId getColumnId() {
        return columnId;
    }


    public void setColumnId(InternalObjectId newColumnId) {
        this.columnId = newColumnId;
    }


    public InternalObjectId getObjectId() {
        return objectId;
    }


    public void setObjectId(InternalObjectId newObjectId) {
        this.objectId = newObjectId;
    }

    public String getColumnName() {
        return columnName;
    }


    public void setColumnName(String newColumnName) {
        this.columnName = newColumnName;
    }


    public PropertyDefId getBaseProperty() {
        return baseProperty;
    }


    public void setBaseProperty(PropertyDefId newBaseProperty) {
        this.baseProperty = newBaseProperty;
    }


    public String getBaseFunction() {
        return baseFunction;
    }


    public void setBaseFunction(String newBaseFunction) {
        this.baseFunction = newBaseFunction;
    }


    public long getOrdinalNumber() {
        return ordinalNumber;
    }


    public void setOrdinalNumber(long newOrdinalNumber) {
        this.ordinalNumber = newOrdinalNumber;
    }


    public String getDataType() {
        return dataType;
    }


    public void setDataType(String newDataType) {
        this.dataType = newDataType;
    }


    public int getDataLength() {
        return dataLength;
    }


    public void setDataLength(int newDataLength) {
        this.dataLength = newDataLength;
    }


    public int getDataPrecision() {
        return dataPrecision;
    }


    public void setDataPrecision(int newDataPrecision) {
        this.dataPrecision = newDataPrecision;
    }


    public int getDataScale() {
        return dataScale;
    }


    public void setDataScale(int newDataScale) {
        this.dataScale = newDataScale;
    }


    public InternalObjectId getMvalObjectId() {
        return mvalObjectId;
    }


    public void setMvalObjectId(InternalObjectId newMvalObjectId) {
        this.mvalObjectId = newMvalObjectId;
    }


    public boolean getAutoNamed() {
        return autoNamed;
    }


    public void setAutoNamed(boolean newAutoNamed) {
        this.autoNamed = newAutoNamed;
    }


    public boolean getIndexed() {
        return indexed;
    }


    public void setIndexed(boolean newIndexed) {
        this.indexed = newIndexed;
    }


    public boolean getDmExclude() {
        return dmExclude;
    }


    public void setDmExclude(boolean newDmExclude) {
        this.dmExclude = newDmExclude;
    }


    public boolean getDmDrop() {
        return dmDrop;
    }


    public void setDmDrop(boolean newDmDrop) {
        this.dmDrop = newDmDrop;
    }


    public String getColumnComment() {
        return columnComment;
    }


    public void setColumnComment(String newColumnComment) {
        this.columnComment = newColumnComment;
    }


    public Date getRegisteredOn() {
        return registeredOn;
    }


    public void setRegisteredOn(Date newRegisteredOn) {
        this.registeredOn = newRegisteredOn;
    }


    public Date getLastModified() {
        return lastModified;
    }


    public void setLastModified(Date newLastModified) {
        this.lastModified = newLastModified;
    }

    public InternalObjectId getEnumTypeId() {
        return enumTypeId;
    }

    public void setEnumTypeId(final InternalObjectId enumTypeId) {
        this.enumTypeId = enumTypeId;
    }

    @Override
    public void initializeProps(HashMap props) {
   	 // An empty map leaves every field untouched. For a non-empty map, each key that is absent or
   	 // mapped to null is skipped as well, so the call merges into existing values rather than
   	 // resetting them.
   	 if (props.isEmpty()) {
			return;
		}
		if (props.get(COLUMN_ID)!= null) {
			// Id keys must hold BigDecimal values; any other type fails the cast with a
			// ClassCastException, and fields assigned before that point keep their new values.
			this.columnId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(COLUMN_ID)));
		}
        if (props.get(OBJECT_ID)!= null) {
            this.objectId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(OBJECT_ID)));
        }
        if (props.get(COLUMN_NAME)!= null) {
            this.columnName = (String)props.get(COLUMN_NAME);
        }
        if (props.get(BASE_PROPERTY)!= null) {
            this.baseProperty = new PropertyDefId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(BASE_PROPERTY)));
        }
        if (props.get(BASE_FUNCTION)!= null) {
            this.baseFunction = (String)props.get(BASE_FUNCTION);
        }
        if (props.get(ORDINAL_NUMBER)!= null) {
            // longValue drops any fraction, so a stored 3.7 becomes an ordinal of 3.
            this.ordinalNumber = ((BigDecimal)props.get(ORDINAL_NUMBER)).longValue();
        }
        if (props.get(DATA_TYPE)!= null) {
            this.dataType = (String)props.get(DATA_TYPE);
        }
        if (props.get(DATA_LENGTH)!= null) {
            // A BigDecimal as read or an Integer as serializeProps writes it. intValue drops any
            // fraction and keeps only the low 32 bits if the value exceeds the int range. The same
            // applies to precision and scale.
            this.dataLength = ((Number)props.get(DATA_LENGTH)).intValue();
        }
        if (props.get(DATA_PRECISION)!= null) {
            this.dataPrecision = ((Number)props.get(DATA_PRECISION)).intValue();
        }
        if (props.get(DATA_SCALE)!= null) {
            this.dataScale = ((Number)props.get(DATA_SCALE)).intValue();
        }
        if (props.get(MVAL_OBJ_ID)!= null) {
            this.mvalObjectId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(MVAL_OBJ_ID)));
        }
        if (props.get(AUTO_NAMED)!= null) {
            // Flag values must be Strings; a Boolean under these keys fails the cast. Only
            // translateProps or serializeProps output is in the expected form.
            this.autoNamed = TypeConverter.stringToBoolean((String)props.get(AUTO_NAMED));
        }
        if (props.get(INDEXED)!= null) {
            this.indexed = TypeConverter.stringToBoolean((String)props.get(INDEXED));
        }
        if (props.get(DM_EXCLUDE)!= null) {
            this.dmExclude = TypeConverter.stringToBoolean((String)props.get(DM_EXCLUDE));
        }
        if (props.get(DM_DROP)!= null) {
            this.dmDrop = TypeConverter.stringToBoolean((String)props.get(DM_DROP));
        }
        if (props.get(COLUMN_COMMENT)!= null) {
            this.columnComment = (String)props.get(COLUMN_COMMENT);
        }
        if (props.get(REGISTERED_ON)!= null) {
            // Dates are taken as they are, with no conversion, so the map must already hold
            // java.util.Date or a subclass of it.
            this.registeredOn = (Date)props.get(REGISTERED_ON);
        }
        if (props.get(LAST_MODIFIED)!= null) {
            this.lastModified = (Date)props.get(LAST_MODIFIED);
        }
        if (props.get(ENUM_TYPE_ID)!= null) {
            this.enumTypeId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ENUM_TYPE_ID)));
        }

    }


    @Override
    public HashMap serializeProps() {
        // Raw HashMap; every field gets a key except the three nullable ids guarded below, which
        // are left out entirely when null.
        HashMap props = new HashMap();
        if (this.columnId!= null) {
            props.put(COLUMN_ID, TypeConverter.idToBigDecimal(this.columnId));
        }
        if (this.objectId!= null) {
            props.put(OBJECT_ID, TypeConverter.idToBigDecimal(this.objectId));
        }
        // String and Date fields are put even when null, so the key is present with a null value;
        // initializeProps treats that the same as an absent key.
        props.put(COLUMN_NAME, this.columnName);
        if (this.baseProperty!= null) {
            props.put(BASE_PROPERTY, TypeConverter.idToBigDecimal(this.baseProperty));
        }
        props.put(BASE_FUNCTION, this.baseFunction);
        props.put(ORDINAL_NUMBER, TypeConverter.longToBigDecimal(this.ordinalNumber));
        props.put(DATA_TYPE, this.dataType);
        // Written as Integer, whereas initializeProps accepts any Number, so feeding this map
        // straight back into initializeProps restores the same values.
        props.put(DATA_LENGTH, new Integer(this.dataLength));
        props.put(DATA_PRECISION, new Integer(this.dataPrecision));
        props.put(DATA_SCALE, new Integer(this.dataScale));
        if (this.mvalObjectId!= null) {
            props.put(MVAL_OBJ_ID, TypeConverter.idToBigDecimal(this.mvalObjectId));
        }
        // The primitive flag is boxed so that it can go through the same Boolean-taking conversion
        // that translateProps uses.
        props.put(AUTO_NAMED, TypeConverter.booleanToYNString(new Boolean(this.autoNamed)));
        props.put(INDEXED, TypeConverter.booleanToYNString(new Boolean(this.indexed)));
        props.put(DM_EXCLUDE, TypeConverter.booleanToYNString(new Boolean(this.dmExclude)));
        props.put(DM_DROP, TypeConverter.booleanToYNString(new Boolean(this.dmDrop)));
        props.put(COLUMN_COMMENT, this.columnComment);
        props.put(REGISTERED_ON, this.registeredOn);
        props.put(LAST_MODIFIED, this.lastModified);
        // Unlike columnId, objectId and mvalObjectId, this id is not null-checked before
        // conversion, so the key is always present and whatever idToBigDecimal yields for a null
        // id is what gets stored.
        props.put(ENUM_TYPE_ID, TypeConverter.idToBigDecimal(this.enumTypeId));
        return props;
    }

    public static HashMap translateProps(HashMap propsIn) {
        // Works on a separate input map and leaves it unchanged. Presence is tested with
        // containsKey, so a key mapped to null is still copied or passed to its converter, and
        // keys outside the constants are dropped.
        HashMap propsOut = new HashMap();
      if (propsIn.containsKey(COLUMN_ID)) {
         // Id entries must hold the typed id class named in the cast; a BigDecimal here fails with
         // a ClassCastException.
         propsOut.put(COLUMN_ID, TypeConverter.idToBigDecimal(((InternalObjectId)propsIn.get(COLUMN_ID))));
      }
      if (propsIn.containsKey(OBJECT_ID)) {
         propsOut.put(OBJECT_ID, TypeConverter.idToBigDecimal(((InternalObjectId)propsIn.get(OBJECT_ID))));
      }
      if (propsIn.containsKey(COLUMN_NAME)) {
         propsOut.put(COLUMN_NAME, propsIn.get(COLUMN_NAME));
      }
      if (propsIn.containsKey(BASE_PROPERTY)) {
         propsOut.put(BASE_PROPERTY, TypeConverter.idToBigDecimal(((PropertyDefId)propsIn.get(BASE_PROPERTY))));
      }
      if (propsIn.containsKey(BASE_FUNCTION)) {
         propsOut.put(BASE_FUNCTION, propsIn.get(BASE_FUNCTION));
      }
      if (propsIn.containsKey(ORDINAL_NUMBER)) {
         // The ordinal is copied without conversion, so the caller must already supply it as a
         // BigDecimal if the result is to be read by initializeProps.
         propsOut.put(ORDINAL_NUMBER, propsIn.get(ORDINAL_NUMBER));
      }
      if (propsIn.containsKey(DATA_TYPE)) {
         propsOut.put(DATA_TYPE, propsIn.get(DATA_TYPE));
      }
      if (propsIn.containsKey(DATA_LENGTH)) {
         // Numeric sizes are copied as they are; initializeProps later accepts any Number for
         // these three keys.
         propsOut.put(DATA_LENGTH, propsIn.get(DATA_LENGTH));
      }
      if (propsIn.containsKey(DATA_PRECISION)) {
         propsOut.put(DATA_PRECISION, propsIn.get(DATA_PRECISION));
      }
      if (propsIn.containsKey(DATA_SCALE)) {
         propsOut.put(DATA_SCALE, propsIn.get(DATA_SCALE));
      }
      if (propsIn.containsKey(MVAL_OBJ_ID)) {
         propsOut.put(MVAL_OBJ_ID, TypeConverter.idToBigDecimal(((InternalObjectId)propsIn.get(MVAL_OBJ_ID))));
      }
      if (propsIn.containsKey(AUTO_NAMED)) {
         // Flags must be supplied as Boolean and come out in the same string form that
         // serializeProps writes.
         propsOut.put(AUTO_NAMED, TypeConverter.booleanToYNString(((Boolean)propsIn.get(AUTO_NAMED))));
      }
      if (propsIn.containsKey(INDEXED)) {
         propsOut.put(INDEXED, TypeConverter.booleanToYNString(((Boolean)propsIn.get(INDEXED))));
      }
      if (propsIn.containsKey(DM_EXCLUDE)) {
         propsOut.put(DM_EXCLUDE, TypeConverter.booleanToYNString(((Boolean)propsIn.get(DM_EXCLUDE))));
      }
      if (propsIn.containsKey(DM_DROP)) {
         propsOut.put(DM_DROP, TypeConverter.booleanToYNString(((Boolean)propsIn.get(DM_DROP))));
      }
      if (propsIn.containsKey(COLUMN_COMMENT)) {
         propsOut.put(COLUMN_COMMENT, propsIn.get(COLUMN_COMMENT));
      }
      if (propsIn.containsKey(REGISTERED_ON)) {
         propsOut.put(REGISTERED_ON, propsIn.get(REGISTERED_ON));
      }
      if (propsIn.containsKey(LAST_MODIFIED)) {
         propsOut.put(LAST_MODIFIED, propsIn.get(LAST_MODIFIED));
      }
      if (propsIn.containsKey(ENUM_TYPE_ID)) {
         propsOut.put(ENUM_TYPE_ID, TypeConverter.idToBigDecimal((InternalObjectId)propsIn.get(ENUM_TYPE_ID)));
      }
        
        return propsOut;
    }


    public static String getId() {
        // Returns the key name "columnId", not an id value.
        return COLUMN_ID;
    }

    public static String getIdClass() {
        // Yields the class's simple name, "InternalObjectId".
        return InternalObjectId.class.getSimpleName();
    }

    @Override
    public ObjectId getIdObject() {
        // Returns a new empty id from the no-argument constructor each time; it is not the value
        // of columnId.
        return new InternalObjectId();
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument or one of another type is unequal.
        if (!(obj instanceof RPSObjectColumn_)) {
            return false;
        } else {
            RPSObjectColumn_ thatObj = (RPSObjectColumn_)obj;
            // All nineteen fields take part: primitives are compared with ==, and objects with
            // Objects.equals, which treats two nulls as equal. Dates therefore match on their
            // millisecond time.
            if ( (Objects.equals(this.columnId, thatObj.columnId))
                 && (Objects.equals(this.objectId, thatObj.objectId))
                 && (Objects.equals(this.columnName, thatObj.columnName))
                 && (Objects.equals(this.baseProperty, thatObj.baseProperty))
                 && (Objects.equals(this.baseFunction, thatObj.baseFunction))
                 && (this.ordinalNumber == thatObj.ordinalNumber)
                 && (Objects.equals(this.dataType, thatObj.dataType))
                 && (this.dataLength == thatObj.dataLength)
                 && (this.dataPrecision == thatObj.dataPrecision)
                 && (this.dataScale == thatObj.dataScale)
                 && (Objects.equals(this.mvalObjectId, thatObj.mvalObjectId))
                 && (this.autoNamed == thatObj.autoNamed)
                 && (this.indexed == thatObj.indexed)
                 && (this.dmExclude == thatObj.dmExclude)
                 && (this.dmDrop == thatObj.dmDrop)
                 && (Objects.equals(this.columnComment, thatObj.columnComment))
                 && (Objects.equals(this.registeredOn, thatObj.registeredOn))
                 && (Objects.equals(this.enumTypeId, thatObj.enumTypeId))
                 && (Objects.equals(this.lastModified, thatObj.lastModified))
                ) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public int hashCode() {
    	// Hashes the full toString text, so every call rebuilds that string. The hash changes
    	// whenever any field changes, so a record must not be mutated while it sits in a
    	// hash-based collection. Keep toString covering every field that equals compares.
    	return toString().hashCode();
    }

    @Override
    public String toString() {
        // One "Label : value" line per field, in declaration order except that enumTypeId, with
        // its lower-case label, comes before LastModified. A null object field prints as "null",
        // and an ordinal of 3 prints as "OrdinalNumber : 3".
        String retStr = "ColumnId : " + (columnId != null ? columnId.toString() : "null") + "\n"
                        + "ObjectId : " + (objectId != null ? objectId.toString() : "null" ) + "\n"
                        + "ColumnName : " + (columnName != null ? columnName.toString() : "null" ) + "\n"
                        + "BaseProperty : " + (baseProperty != null ? baseProperty.toString() : "null" ) + "\n"
                        + "BaseFunction : " + (baseFunction != null ? baseFunction.toString() : "null" ) + "\n"
                        + "OrdinalNumber : " + String.valueOf(ordinalNumber) + "\n"
                        + "DataType : " + (dataType != null ? dataType.toString() : "null" ) + "\n"
                        + "DataLength : " + String.valueOf(this.dataLength) + "\n"
                        + "DataPrecision : " + String.valueOf(this.dataPrecision) + "\n"
                        + "DataScale : " + String.valueOf(this.dataScale) + "\n"
                        + "MvalObjectId : " + (mvalObjectId != null ? mvalObjectId.toString() : "null" ) + "\n"
                        + "AutoNamed : " + String.valueOf(this.autoNamed) + "\n"
                        + "Indexed : " + String.valueOf(this.indexed) + "\n"
                        + "DmExclude : " + String.valueOf(this.dmExclude) + "\n"
                        + "DmDrop : " + String.valueOf(this.dmDrop) + "\n"
                        + "ColumnComment : " + (columnComment != null ? columnComment.toString() : "null" ) + "\n"
                        + "RegisteredOn : " + (registeredOn != null ? registeredOn.toString() : "null" ) + "\n"
                        + "enumTypeId : " + (enumTypeId != null ? enumTypeId.toString() : "null" ) + "\n"
                        + "LastModified : " + (lastModified != null ? lastModified.toString() : "null" ) + "\n";

        return retStr;
    }
}
