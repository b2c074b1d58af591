package com.prilaro.aurora.common.search;

import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.search.RelationalOperators;

import java.util.Date;

/**
 * The condition defined by this class contains a single attribute/property id
 * with RANGE operator and two values. The attribute is a root object property
 * id and values are the possible values for the attribute
 * 
 * 
 */
public class RangeCondition implements Condition
{

  /**
   * Root Object attribute
   */
  private Object attribute;

  /**
   * The range operator
   * 
   * @see RelationalOperators
   */
  private int operator = 8;

  /**
   * Lower Value for the attribute
   */
  private Value lowValue;

  /**
   * Higher Value for the attribute
   */
  private Value highValue;

  /**
   * Constructs a RangeCondition object
   */
  public RangeCondition()
  {
    // Both bounds start as empty Value objects so that the typed constructors and setters can fill
    // them in place.
    lowValue = new Value();

    highValue = new Value();
  }

  /**
   * Constructs and initializes a RangeCondition object
   * 
   * @param newAttribute
   * @param newLowValue
   * @param newHighValue
   */
  public RangeCondition(Object newAttribute, Value newLowValue, Value newHighValue)
  {
    // The given Value objects are stored themselves, not copied. This constructor skips this(), so
    // null arguments leave null bounds.
    attribute = newAttribute;

    lowValue = newLowValue;

    highValue = newHighValue;
  }

  /**
   * Construct and initialize an object of type RangeCondition
   * 
   * @param newAttribute
   * @param newLowValue
   * @param newHighValue
   */
  public RangeCondition(Object newAttribute, String newLowValue, String newHighValue)
  {
    // this() must run first so that lowValue and highValue exist before setValue is called on
    // them. Nothing checks that the low value is at most the high value.
    this();

    attribute = newAttribute;

    lowValue.setValue(newLowValue);

    highValue.setValue(newHighValue);
  }

  /**
   * Construct and initialize an object of type RangeCondition
   * 
   * @param newAttribute
   * @param newLowValue
   * @param newHighValue
   */
  public RangeCondition(Object newAttribute, int newLowValue, int newHighValue)
  {
    this();

    attribute = newAttribute;

    lowValue.setValue(newLowValue);

    highValue.setValue(newHighValue);
  }

  /**
   * Construct and initialize an object of type RangeCondition
   * 
   * @param newAttribute
   * @param newLowValue
   * @param newHighValue
   */
  public RangeCondition(Object newAttribute, float newLowValue, float newHighValue)
  {
    this();

    attribute = newAttribute;

    lowValue.setValue(newLowValue);

    highValue.setValue(newHighValue);
  }

  /**
   * Construct and initialize an object of type RangeCondition
   * 
   * @param newAttribute
   * @param newLowValue
   * @param newHighValue
   */
  public RangeCondition(Object newAttribute, boolean newLowValue, boolean newHighValue)
  {
    this();

    attribute = newAttribute;

    lowValue.setValue(newLowValue);

    highValue.setValue(newHighValue);
  }

  /**
   * Construct and initialize an object of type RangeCondition
   * 
   * @param newAttribute
   * @param newLowValue
   * @param newHighValue
   */
  public RangeCondition(Object newAttribute, ObjectId newLowValue, ObjectId newHighValue)
  {
    this();

    attribute = newAttribute;

    lowValue.setValue(newLowValue);

    highValue.setValue(newHighValue);
  }

  /**
   * Construct and initialize an object of type RangeCondition
   * 
   * @param newAttribute
   * @param newLowValue
   * @param newHighValue
   */
  public RangeCondition(Object newAttribute, Date newLowValue, Date newHighValue)
  {
    this();

    attribute = newAttribute;

    lowValue.setValue(newLowValue);

    highValue.setValue(newHighValue);
  }

  /**
   * Set the attribute for the search condition
   * 
   * @param newAttribute
   *          Attribute
   */
  public void setAttribute(Object newAttribute)
  {
    attribute = newAttribute;
  }

  /**
   * Return the attribute for this search condition
   * 
   * @return attribute for the condition
   */
  public Object getAttribute()
  {
    return attribute;
  }

  /**
   * Set the operator for the search condition. The operator always stays the
   * range operator, whatever is passed.
   * 
   * @param newOperator
   *          One of the operator specified in RelationalOperators class
   */
  public void setOperator(int newOperator)
  {
    // No code path stores any other value, so every RangeCondition carries operator 8 and equals
    // never differs on the operator.
    operator = 8;
  }

  /**
   * Return the operator for this search condition
   * 
   * 
   * @return One of the operator specified in RelationalOperators class
   */
  public int getOperator()
  {
    return operator;
  }

  /**
   * Set the Low value of type Value for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setLowValue(Value newValue)
  {
    // Replaces the bound with the given object itself. Later typed setters then change that same
    // object, which the caller also holds.
    lowValue = newValue;
  }

  /**
   * Set the Low value of type String for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setLowValue(String newValue)
  {
    // The typed setters change the existing Value in place instead of creating a new one, so a
    // Value obtained earlier from getLowValue reflects the change.
    lowValue.setValue(newValue);
  }

  /**
   * Set the Low value of type int for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setLowValue(int newValue)
  {
    lowValue.setValue(newValue);
  }

  /**
   * Set the Low value of type float for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setLowValue(float newValue)
  {
    lowValue.setValue(newValue);
  }

  /**
   * Set the Low value of type Date for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setLowValue(Date newValue)
  {
    lowValue.setValue(newValue);
  }

  /**
   * Set the Low value of type ObjectId for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setLowValue(ObjectId newValue)
  {
    lowValue.setValue(newValue);
  }

  /**
   * Set the Low value of type boolean for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setLowValue(boolean newValue)
  {
    lowValue.setValue(newValue);
  }

  /**
   * Set the High value of type Value for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setHighValue(Value newValue)
  {
    // The same reference rule as setLowValue(Value) applies to the high bound.
    highValue = newValue;
  }

  /**
   * Set the High value of type String for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setHighValue(String newValue)
  {
    highValue.setValue(newValue);
  }

  /**
   * Set the High value of type int for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setHighValue(int newValue)
  {
    highValue.setValue(newValue);
  }

  /**
   * Set the High value of type float for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setHighValue(float newValue)
  {
    highValue.setValue(newValue);
  }

  /**
   * Set the High value of type Date for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setHighValue(Date newValue)
  {
    highValue.setValue(newValue);
  }

  /**
   * Set the High value of type ObjectId for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setHighValue(ObjectId newValue)
  {
    highValue.setValue(newValue);
  }

  /**
   * Set the High value of type boolean for this range condition
   * 
   * @param newValue
   *          Value to be set
   */
  public void setHighValue(boolean newValue)
  {
    highValue.setValue(newValue);
  }

  /**
   * Get the Low value present in the RangeCondition object
   * 
   * @return Value
   */
  public Value getLowValue()
  {
    // Returns the held object, so changing it changes this condition.
    return lowValue;
  }

  /**
   * Get the High value present in the RangeCondition object
   * 
   * @return Value
   */
  public Value getHighValue()
  {
    return highValue;
  }

  /**
   * Compares two RangeCondition objects for equality
   * 
   * @param object
   * @return true if the two objects are equal
   */
  public boolean equals(Condition object)
  {
    // The argument must be a RangeCondition. Any other Condition makes this cast throw
    // ClassCastException.
    RangeCondition rangeCondition = (RangeCondition) object;

    // Low is compared with low and high with high, so the bounds are matched by position.
    if (attribute.equals(rangeCondition.attribute) && operator == rangeCondition.operator
        && lowValue.equals(rangeCondition.lowValue)
        && highValue.equals(rangeCondition.highValue))
      return true;
    else
      return false;
  }

  /**
   * Returns string representation of a RangeCondition object. Note that string
   * representation is just for debugging purposes and should not be depended
   * upon for any programmatic processing.
   * 
   * @return string representation
   */
  public String toString()
  {
    StringBuffer s = new StringBuffer();
    s.append(super.toString());
    s.append("Attribute : " + attribute.toString() + "\n");
    // operator is always 8 here, so this reads OPERATOR[7].
    s.append("Operator : " + RelationalOperators.OPERATOR[operator - 1] + "\n");
    s.append("Low Value : " + lowValue.toString() + "\n");
    s.append("High Value : " + highValue.toString() + "\n");

    return s.toString();
  }

  /**
   * Returns a deep copy clone of this object
   * 
   * @return clone of this object
   */
  public Condition cloneObject()
  {
    RangeCondition clone = null;
    try
    {
      clone = (RangeCondition) super.clone();
      // The bounds are copied through Value.CloneObject rather than left as the shared references
      // from super.clone. attribute is still shared.
      clone.lowValue = lowValue.CloneObject();
      clone.highValue = highValue.CloneObject();
    }
    catch (CloneNotSupportedException e)
    {
      // If this is reached, null is returned.
      e.printStackTrace();
    }
    return clone;
  }
}
