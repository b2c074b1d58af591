package com.prilaro.aurora.common.search;

import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.search.RelationalOperators;

import java.util.ArrayList;
import java.util.Date;

/**
 * The condition defined by this class contains a single attribute/property id with ANY or NONE operator and
 * any number of values. The attribute is a root object property id and values
 * are the possible values for the attribute
 */
public class MultiValueCondition implements Condition
{

  /**
   * Root Object attribute
   */
  private Object attribute;

  /**
   * One of the any/none operators
   * 
   * @see RelationalOperators
   */
  private int operator = 9;

  /**
   * List of possible values for the attribute
   */
  private ArrayList values = new ArrayList();

  /**
   * Constructs a MultiValueCondition object
   */
  public MultiValueCondition()
  {}

  /**
   * Sets the attribute and the operator of this condition
   * 
   * @param newAttribute
   * @param newOperator
   */
  private void setAttributeAndOp(Object newAttribute, int newOperator)
  {
    attribute = newAttribute;
    operator = newOperator;
  }

  /**
   * Constructs and initializes a MultiValueCondition object with an empty
   * values list
   * 
   * @param newAttribute
   * @param newOperator
   */
  public MultiValueCondition(Object newAttribute, int newOperator)
  {
    // values keeps its empty list from the field initializer; only attribute and operator are
    // replaced.
    setAttributeAndOp(newAttribute, newOperator);
  }

  /**
   * Construct and initialize an object of type MultiValueCondition
   * 
   * @param newAttribute
   * @param newOperator
   * @param newValue
   */
  public MultiValueCondition(Object newAttribute, int newOperator, Value newValue)
  {
    setAttributeAndOp(newAttribute, newOperator);

    // Each value-taking constructor adds exactly one value. Further values go through addValue.
    addValue(newValue);
  }

  /**
   * Construct and initialize an object of type MultiValueCondition
   * 
   * @param newAttribute
   * @param newOperator
   * @param newValue
   */
  public MultiValueCondition(Object newAttribute, int newOperator, String newValue)
  {
    setAttributeAndOp(newAttribute, newOperator);

    addValue(newValue);
  }

  /**
   * Construct and initialize an object of type MultiValueCondition
   * 
   * @param newAttribute
   * @param newOperator
   * @param newValue
   */
  public MultiValueCondition(Object newAttribute, int newOperator, int newValue)
  {
    setAttributeAndOp(newAttribute, newOperator);

    addValue(newValue);
  }

  /**
   * Construct and initialize an object of type MultiValueCondition
   * 
   * @param newAttribute
   * @param newOperator
   * @param newValue
   */
  public MultiValueCondition(Object newAttribute, int newOperator, float newValue)
  {
    setAttributeAndOp(newAttribute, newOperator);

    addValue(newValue);
  }

  /**
   * Construct and initialize an object of type MultiValueCondition
   * 
   * @param newAttribute
   * @param newOperator
   * @param newValue
   */
  public MultiValueCondition(Object newAttribute, int newOperator, boolean newValue)
  {
    setAttributeAndOp(newAttribute, newOperator);

    addValue(newValue);
  }

  /**
   * Construct and initialize an object of type MultiValueCondition
   * 
   * @param newAttribute
   * @param newOperator
   * @param newValue
   */
  public MultiValueCondition(Object newAttribute, int newOperator, ObjectId newValue)
  {
    setAttributeAndOp(newAttribute, newOperator);

    addValue(newValue);
  }

  /**
   * Construct and initialize an object of type MultiValueCondition
   * 
   * @param newAttribute
   * @param newOperator
   * @param newValue
   */
  public MultiValueCondition(Object newAttribute, int newOperator, Date newValue)
  {
    setAttributeAndOp(newAttribute, newOperator);

    addValue(newValue);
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
   * Set the operator for the search condition
   * 
   * @param newOperator
   *          One of the operators specified in the RelationalOperators
   *          interface
   */
  public void setOperator(int newOperator)
  {
    operator = newOperator;
  }

  /**
   * Return the operator for this search condition
   * 
   * 
   * @return One of the operator specified in RelationalOperators interface
   */
  public int getOperator()
  {
    return operator;
  }

  /**
   * Set the ArrayList of values
   * 
   * @param newValues
   *          ArrayList of values
   */
  public void setValues(ArrayList newValues)
  {
    // The given list replaces the current one and is stored by reference, so later addValue calls
    // also change the caller's list.
    values = newValues;
  }

  /**
   * Add a value of type {@link Value} to the values list
   * 
   * @param newValue
   *          Value to be added
   */
  public void addValue(Value newValue)
  {
    // The given Value object itself is stored. The typed overloads below wrap their argument in a
    // new Value instead.
    values.add(newValue);
  }

  /**
   * Add a value of type String to the values list
   * 
   * @param newValue
   *          Value to be added
   */
  public void addValue(String newValue)
  {
    values.add(new Value(newValue));
  }

  /**
   * Add a value of type int to the values list
   * 
   * @param newValue
   *          Value to be added
   */
  public void addValue(int newValue)
  {
    values.add(new Value(newValue));
  }

  /**
   * Add a value of type float to the values list
   * 
   * @param newValue
   *          Value to be added
   */
  public void addValue(float newValue)
  {
    values.add(new Value(newValue));
  }

  /**
   * Add a value of type Date to the values list
   * 
   * @param newValue
   *          Value to be added
   */
  public void addValue(Date newValue)
  {
    values.add(new Value(newValue));
  }

  /**
   * Add a value of type ObjectId to the values list
   * 
   * @param newValue
   *          Value to be added
   */
  public void addValue(ObjectId newValue)
  {
    values.add(new Value(newValue));
  }

  /**
   * Add a value of type Boolean to the values list
   * 
   * @param newValue
   *          Value to be added
   */
  public void addValue(boolean newValue)
  {
    values.add(new Value(newValue));
  }

  /**
   * Get the values present in the MultiValueCondition object
   * 
   * @return ArrayList of values present in the object
   */
  public ArrayList getValues()
  {
    // Returns the live list, not a copy, so changes to it alter this condition.
    return values;
  }

  /**
   * Compares two MultiValueCondition objects for equality
   * 
   * @param object
   * @return true if the two objects are equal
   */
  public boolean equals(Condition object)
  {
    // The argument must be a MultiValueCondition. Any other Condition makes this cast throw
    // ClassCastException.
    MultiValueCondition multiValueCondition = (MultiValueCondition) object;

    // ArrayList.equals compares element by element in order, so the same values added in a
    // different order do not match.
    if (attribute.equals(multiValueCondition.attribute)
        && operator == multiValueCondition.operator && values.equals(multiValueCondition.values))
      return true;
    else
      return false;
  }

  /**
   * Returns string representation of MultiValueCondition object. Note that
   * string representation is just for debugging purposes and should not be
   * depended upon for any programmatic processing.
   * 
   * @return string representation
   */
  public String toString()
  {
    StringBuffer s = new StringBuffer();
    s.append(super.toString());
    s.append("Attribute : " + attribute.toString() + "\n");
    // OPERATOR is read at operator - 1, so the operator must be 1 or more.
    s.append("Operator : " + RelationalOperators.OPERATOR[operator - 1] + "\n");
    s.append("Value : " + values.toString() + "\n");
    return s.toString();
  }

  /**
   * Returns a deep copy clone of this object
   * 
   * @return clone of this object
   */
  public Condition cloneObject()
  {
    MultiValueCondition clone = null;

    try
    {
      clone = (MultiValueCondition) super.clone();

      // ArrayList.clone is shallow. The clone has its own list but shares the Value objects, and
      // attribute is shared as well.
      clone.values = (ArrayList) values.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // Condition extends Cloneable, so this is not expected. If it is reached, null is returned.
      e.printStackTrace();
    }
    return clone;
  }
}
