package com.prilaro.sdk.search;

import com.prilaro.aurora.util.DateUtil;
import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.OpenpagesConstants;

import java.io.Serializable;
import java.util.Date;

/**
 * This class represents a single value in an SDK query. Value objects are used to reference values from metadata, user-defined fields, or to construct SDK
 * literals. A Value object holds one typed value at a time. To determine which data field is used, call the getType() method, which returns a
 * type constant to indicate the value. You can set the value of objects of type BOOLEAN, DATE, FLOAT, INTEGER, ID or STRING. All other types are undefined by
 * this class, and querying those types will return null.<BR><BR>
 * <I>Note:</I> When a Value object is constructed, ensure that its type matches the type of its target expression: otherwise, there may be trouble with type
 * conversion errors.
 */
public final class Value implements Cloneable, Serializable {

  /**
   * Constructs a default new value.
   * Its value must be set prior to the construction of an SDK query.
   */
  public Value() {}

  /**
   * Constructs a BOOLEAN value with the specified value.
   * @param newVal  Boolean literal value.
   */
  public Value(boolean newVal) {
    setValue(newVal);
  }

  /**
   * Constructs a DATE value with the specified value.
   * @param newVal  Date literal value.
   */
  public Value(Date newVal) {
    setValue(newVal);
  }

  /**
   * Constructs a FLOAT value with the specified value.
   * @param newVal  Float literal value.
   */
  public Value(float newVal) {
    setValue(newVal);
  }

  /**
   * Constructs a FLOAT value with the specified value.
   * @param newVal  Double literal value.
   */
  public Value(double newVal) {
    setValue(newVal);
  }

  /**
   * Constructs an INTEGER value with the specified value.
   * @param newVal  Integer literal value.
   */
  public Value(int newVal) {
    setValue(newVal);
  }

  /**
   * Constructs an ID value with the specified value.
   * @param newVal  ID literal value.
   */
  public Value(ObjectId newVal) {
    setValue(newVal);
  }

  /**
   * Construct a STRING value with the specified value
   * @param newVal  String literal value.
   */
  public Value(String newVal) {
    setValue(newVal);
  }

  /**
   * Returns a clone of this object, cloning its non-literal fields.
   * @return  Clone of this object.
   */
  public Object clone() {
    Value tmp = null;

    try {
      // Value implements Cloneable, so super.clone() does not throw here and the catch below is
      // not reached in practice.
      tmp = (Value) super.clone();

      // Only the date and ID fields are mutable objects, so only the one the current type selects
      // gets its own copy. The other fields are primitives or an immutable String, which the
      // shallow super.clone() already copies well enough.
      if (this.type == 4)
      {
        // The copy owns its own Date, so changing the clone's date does not change this object's
        // date.
        tmp.dateValue = (Date) dateValue.clone();
      }
      else if (this.type == 8)
      {
        tmp.idValue = (ObjectId) idValue.cloneObject();
      }
    } catch (CloneNotSupportedException cnse) {
      cnse.printStackTrace();
    }
    return tmp;
  }

  /**
   * Two values are equal if they have the same type and the same value of that type.
   */
  public boolean equals(Object o) {
    if(o == null || !(o instanceof Value))
    {
      return false;
    }

    Value vo = (Value) o;

    if(this.type != vo.type)
    {
      return false;
    }

    // Only the field chosen by type is compared. Leftovers from earlier setValue calls of other
    // types are ignored, so a Value set to int 5 and then to "a" equals one set only to "a". Every
    // code in STRING_TYPES is compared by its string field.
    if(OpenpagesConstants.STRING_TYPES.contains(this.type) && this.stringValue.equals(vo.stringValue) ||
      this.type == 1 && this.intValue == vo.intValue ||
      this.type == 2 && this.floatValue == vo.floatValue ||
      this.type == 4 && this.dateValue.equals(vo.dateValue) ||
      this.type == 8 && this.idValue.equals(vo.idValue) ||
      this.type == 6 && this.booleanValue == vo.booleanValue)
    {
      return true;
    }

    return false;
  }

  /**
   * Generates a <tt>hashCode</tt> from the type and the value of that type,
   * consistent with {@link #equals(Object)}.
   *
   * @return the hash code
   *
   * @see Object#equals
   * @see <tt>com.prilaro.aurora.util.HashCodeUtil</tt>
   */

  public int hashCode() {
    // The type is hashed first, then only the field that equals() compares, so hashCode stays
    // consistent with equals().
    int result = 23;
    result = HashCodeUtil.hash( result, this.type);

    if(OpenpagesConstants.STRING_TYPES.contains(this.type)){
      result = HashCodeUtil.hash(result, this.stringValue);
    }
    else if(this.type == 1){
      result = HashCodeUtil.hash(result, this.intValue);
    }
    else if(this.type == 2){
      result = HashCodeUtil.hash(result, this.floatValue);
    }
    else if(this.type == 4){
      result = HashCodeUtil.hash(result, this.dateValue);
    }
    else if(this.type == 8){
      result = HashCodeUtil.hash(result, this.idValue);
    }
    else if(this.type == 6){
      result = HashCodeUtil.hash(result, this.booleanValue);
    }

    return result;
  }
  
  /**
   * This method returns the boolean value of the Value.
   *
   * @return The boolean value of the Value; returns false if unset.
   */
  public boolean getBooleanValue() {
    // All getters return the raw field whatever the current type, so check getType() before
    // reading.
    return this.booleanValue;
  }

  /**
   * This method returns the date value of the Value.
   *
   * @return The date value of the Value; the creation time of this object if unset.
   */
  public Date getDateValue() {
    return this.dateValue;
  }

  /**
   * This method returns the float value of the Value.
   *
   * @return The float value of the Value; returns 0 if unset.
   */
  public double getFloatValue() {
    return this.floatValue;
  }

  /**
   * This method returns the ID value (base Objectid object for this query) of the Value.
   *
   * @return The ID value of the Value; returns null if unset.
   */
  public ObjectId getIdValue() {
    return this.idValue;
  }

  /**
   * Gets the integer value of the Value.
   * @return  Integer value of the Value; returns 0 if unset.
   */
  public int getIntValue() {
    return this.intValue;
  }
  
  /**
   * Gets the string value of the Value.
   * @return   String value of the Value; returns an empty string if unset.
   */
  public String getStringValue() {
    return this.stringValue;
  }

  /**
   * Gets the type of the Value. Typically used when constructing metadata expressions.
   * @return    Type of the Value; -1 if no value has been set.
   */
  public int getType() {
    return this.type;
  }

  /**
   * Sets the type of the Value.
   *
   * @param   type  The type of the Value.
   */
  private void setType(int type) {
    this.type = type;
  }

  /**
   * Sets the boolean value of the Value.
   * @param newVal  Boolean value of the Value.
   */
  public void setValue(boolean newVal) {
    this.booleanValue = newVal;
    setType(6);
  }

  /**
   * Sets the date value of the Value.
   * @param newVal  Date value of the Value.
   */
  public void setValue(Date newVal) {
    // Each setter writes one field and switches the type. The other fields keep their old values
    // but stop counting for equals, hashCode, getObjectValue and toString.
    this.dateValue = newVal;
    setType(4);
  }

  /**
   * Sets the float value of the Value.
   *  @param newVal  Float value of the Value.
   */
  public void setValue(float newVal) {
    this.floatValue = newVal;
    setType(2);
  }

  /**
   * Sets the float value of the Value.
   *  @param newVal  Double value of the Value.
   */
  public void setValue(double newVal) {
    // float and double setters share one double field and both report type 2. A float is widened,
    // so 0.1f is stored as 0.10000000149011612.
    this.floatValue = newVal;
    setType(2);
  }

  /**
   * Sets the integer value of the Value.
   * @param newVal  Integer value of the Value.
   */
  public void setValue(int newVal) {
    this.intValue = newVal;
    setType(1);
  }

  /**
   * Sets the ID value of the Value.
   * @param newVal  ID value of the Value.
   */
  public void setValue(ObjectId newVal) {
    this.idValue = newVal;
    setType(8);
  }

  /**
   * Sets the string value of the Value.
   * @param newVal  String value of the Value.
   */
  public void setValue(String newVal) {
    this.stringValue = newVal;
    setType(3);
  }

  /**
   * Gets the data field value of this object wrapped up in its object representation. Call the
   * getType() method, which returns a type constant to indicate the data field/value.
   *
   * @return    Object of the data field value. Returns null for field values of unsupported types.
   */
  public Object getObjectValue()  {
    if(OpenpagesConstants.STRING_TYPES.contains(this.type)) {
      return this.stringValue;
    }
    else if (this.type == 1) {
      return new Integer(this.intValue);
    }
    else if (this.type == 2) {
      // The double is narrowed to Float here, so precision beyond float is lost in the returned
      // wrapper.
      return new Float(this.floatValue);
    }
    else if (this.type == 4) {
      return this.dateValue;
    }
    else if (this.type == 8) {
      return this.idValue;
    }
    else if (this.type == 6) {
      return new Boolean(this.booleanValue);
    }
    return null;
  }

  /**
   * Gets the data field value of this object wrapped up in its String representation. Call the
   * getType() method, which returns a type constant to indicate the data field/value. The string
   * representation of objects of types other than STRING, INTEGER, FLOAT, DATE, ID and BOOLEAN is null.
   *
   * @return    String representation of the data field value. Returns null for field values of unsupported types.
   */
  public String toString()  {
    if(OpenpagesConstants.STRING_TYPES.contains(this.type)) {
      return this.stringValue;
    }
    else if (this.type == 1) {
      return String.valueOf(this.intValue);
    }
    else if (this.type == 2) {
      // The stored double is printed, so a value set with setValue(0.1f) prints
      // "0.10000000149011612".
      return String.valueOf(this.floatValue);
    }
    else if (this.type == 4) {
      return DateUtil.dateToString(this.dateValue);
    }
    else if (this.type == 8) {
      return String.valueOf(this.idValue.getId());
    }
    else if (this.type == 6) {
      return String.valueOf(this.booleanValue);
    }
    return null;
  }

  /**
   * These defaults are what the getters return before a setter runs. The date default is this
   * object's construction time, and type -1 makes getObjectValue and toString return null.
   */
  private boolean booleanValue = false;
  private int intValue = 0;
  private double floatValue = 0.000000;
  private String stringValue = "";
  private Date dateValue = new Date();
  private ObjectId idValue = null;
  private int type = -1;
}
