package com.prilaro.aurora.common.search;

import java.io.Serializable;

/**
 * Common interface for all the objects used to represent a search condition
 */
public interface Condition extends Cloneable, Serializable
{

  /**
   * Set the attribute for the search condition
   * 
   * @param newAttribute
   *          Attribute
   */
  public void setAttribute(Object newAttribute);

  /**
   * Return the attribute for this search condition
   * 
   * @return attribute for the condition
   */
  public Object getAttribute();

  /**
   * Set the operator for the search condition
   * 
   * @param newOperator
   *          One of the operators from RelationalOperators class
   */
  public void setOperator(int newOperator);

  /**
   * Return the operator for this search condition
   * 
   * @return operator for the condition
   */
  public int getOperator();

  /**
   * Compares two Condition objects for equality
   * 
   * @param other
   * @return true if the two objects are equal
   */
  public boolean equals(Condition other);

  /**
   * Returns a String representation of the Condition class. Note that string
   * representation is just for debugging purposes and should not be depended
   * upon for any programmatic processing.
   * 
   * @return string representation
   */
  public String toString();

  /**
   * Returns a deep copy clone of this object
   * 
   * @return clone of this object
   */
  public Condition cloneObject();

}
