package com.prilaro.sdk.search;

import com.prilaro.sdk.common.ObjectId;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Search condition comparing an attribute with a list of values.
 */
public class MultiValueCondition extends AbstractCondition 
{

	/**
	 * Default constructor.
	 */
	public MultiValueCondition() 
	{
		// The operator stays at its default of IN and the value list starts empty until values are
		// added.
		super();
	}
	/**
	 * Constructor.
	 * @param newAttribute Attribute name.
	 * @param newOperator Operator to compare attribute with.
	 */
	public MultiValueCondition(Object newAttribute, int newOperator) 
	{
		super();
		// This setter is private, so a subclass such as InCondition cannot override it and change
		// what a constructor does.
		setAttributeAndOp(newAttribute, newOperator);
	}
	/**
	 * Constructor.
	 * @param newAttribute Attribute name.
	 * @param newOperator Operator to compare attribute with.
	 * @param newValue Value to compare attribute with.
	 */
	public MultiValueCondition(Object newAttribute,int newOperator, Value newValue) 
	{
		super();
		setAttributeAndOp(newAttribute, newOperator);
		// The values list is created by its field initializer, which runs before this constructor
		// body, so adding right away is always possible.
		addValue(newValue);
	}
	/**
	 * Constructor.
	 * @param newAttribute Attribute name.
	 * @param newOperator Operator to compare attribute with.
	 * @param newValue Value to compare attribute with.
	 */
	public MultiValueCondition(Object newAttribute,int newOperator, String newValue) 
	{
		super();
		setAttributeAndOp(newAttribute, newOperator);
		addValue(newValue);
	}
	/**
	 * Constructor.
	 * @param newAttribute Attribute name.
	 * @param newOperator Operator to compare attribute with.
	 * @param newValue Value to compare attribute with.
	 */
	public MultiValueCondition(Object newAttribute,int newOperator, int newValue) 
	{
		super();
		setAttributeAndOp(newAttribute, newOperator);
		addValue(newValue);
	}
	/**
	 * Constructor.
	 * @param newAttribute Attribute name.
	 * @param newOperator Operator to compare attribute with.
	 * @param newValue Value to compare attribute with.
	 */
	public MultiValueCondition(Object newAttribute,int newOperator, float newValue) 
	{
		super();
		setAttributeAndOp(newAttribute, newOperator);
		addValue(newValue);
	}

	/**
	 * Constructor.
	 * @param newAttribute Attribute name.
	 * @param newOperator Operator to compare attribute with.
	 * @param newValue Value to compare attribute with.
	 */
	public MultiValueCondition(Object newAttribute,int newOperator, boolean newValue) 
	{
		super();
		setAttributeAndOp(newAttribute, newOperator);
		addValue(newValue);
	}
	/**
	 * Constructor.
	 * @param newAttribute Attribute name.
	 * @param newOperator Operator to compare attribute with.
	 * @param newValue Value to compare attribute with.
	 */
	public MultiValueCondition(Object newAttribute, int newOperator, ObjectId newValue) 
	{
		super();
		setAttributeAndOp(newAttribute, newOperator);
		addValue(newValue);
	}
   /**
    * Constructor.
    * @param newAttribute Attribute name.
    * @param newOperator Operator to compare attribute with.
    * @param newValue Value to compare attribute with.
    */
   public MultiValueCondition(Object newAttribute, int newOperator, Date newValue) 
   {
      super();
      setAttributeAndOp(newAttribute, newOperator);
      addValue(newValue);
   }
   
    /**
     * Setting attribute and operator.
     * @param newAttribute Attribute name.
     * @param newOperator Operator to compare attribute with.
     */
    private void setAttributeAndOp(Object newAttribute, int newOperator)
    {
        this.attribute = newAttribute;
        this.operator = newOperator;
    }

    /**
     * Setter of attribute.
     * @param newAttribute Attribute name.
     */
    public void setAttribute(Object newAttribute)
    {
        this.attribute = newAttribute;
    }
    
    /**
     * Getter of attribute.
     * @return Attribute name.
     */
    public Object getAttribute()
    {
        return this.attribute;
    }

    /**
     * Setter of operator.
     * @param newOperator Operator name.
     */
    public void setOperator(int newOperator)
    {
        this.operator = newOperator;
    }
    
    /**
     * Getter of operator.
     * @return Operator name.
     */
    public int getOperator()
    {
        return this.operator;
    }

    /**
     * Setting the list of values.
     * @param newValues New values.
     */
    public void setValues(ArrayList newValues)
    {
        // Stores the caller's list itself, not a copy, so later addValue calls write into that
        // list. With null, addValue, getValues, valueIterator, equals and toString throw
        // NullPointerException.
        this.values = newValues;
    }

    /**
     * Adding a value to array of values.
     * @param newValue Value to add array.
     */
    public void addValue(Value newValue)
    {
        this.values.add(newValue);
    }
    /**
     * Adding a value to array of values (convenience method)
     * @param newValue Value to add array.
     */
    public void addValue(String newValue)
    {
        this.values.add(new Value(newValue));
    }
    /**
     * Adding a value to array of values (convenience method)
     * @param newValue Value to add array.
     */
    public void addValue(int newValue)
    {
        this.values.add(new Value(newValue));
    }

    /**
     * Adding a value to array of values (convenience method)
     * @param newValue Value to add array.
     */
    public void addValue(float newValue)
    {
        this.values.add(new Value(newValue));
    }
    /**
     * Adding a value to array of values (convenience method)
     * @param newValue Value to add array.
     */
    public void addValue(Date newValue)
    {
        this.values.add(new Value(newValue));
    }
    /**
     * Adding a value to array of values (convenience method)
     * @param newValue Value to add array.
     */
    public void addValue(ObjectId newValue)
    {
        this.values.add(new Value(newValue));
    }
    /**
     * Adding a value to array of values (convenience method)
     * @param newValue Value to add array.
     */
    public void addValue(boolean newValue)
    {
        this.values.add(new Value(newValue));
    }

    /**
     * Getter for all values.
     * @return All values.
     */
    public ArrayList getValues()
    {
        // Returns the live list, so changes made through it change this condition.
        return this.values;
    }

    /**
     * Getter iterator for values.
     * @return Iterator for values.
     */
    public Iterator valueIterator()
    {
        return this.values.iterator();
    }
    
    /**
     * Equals.
     * @param object Object to compare this with.
     * @return boolean status (true or false).
     */
    public boolean equals(Condition object)
    {
        // Returns false if the argument is not a MultiValueCondition. This overloads
        // equals(Object) rather than overriding it, so collections and List.equals do not call it.
        // Values are compared in order, so the same values added in a different order are not
        // equal.
        if (!(object instanceof MultiValueCondition)) {
            return false;
        }
        MultiValueCondition other = (MultiValueCondition)object;
	    if (this.attribute.equals(other.attribute)
			&& this.operator == other.operator
			&& this.values.equals(other.values)) {
		    return true;
        } else {
		    return false;
	    }
    }

    /**
     * Overridden method - toString.
     * @return String object with all field contents.
     */
    public String toString()
    {
	    StringBuffer s = new StringBuffer();
	    s.append(super.toString());
		s.append("Attribute : ").append(this.attribute.toString()).append("\n");
		// Operator constants start at 1 but the OPERATOR array starts at 0. For example, IN (9)
		// reads OPERATOR[8], "in". An operator outside 1 to 11 throws
		// ArrayIndexOutOfBoundsException.
		s.append("Operator : ").append(RelationalOperators.OPERATOR[operator-1]).append("\n");
		s.append("Value : ").append(this.values.toString()).append("\n");
		return s.toString();
    }

    /**
     * Clone of this object.
     * @return cloned object.
     */
    public Object clone()
    {
        MultiValueCondition clone = null;
        try
        {
            clone = (MultiValueCondition)super.clone();
            // A fresh list is built, and each Value is cloned, so adding to or changing the
            // clone's values never touches this condition. The attribute is not copied here.
            clone.values = new ArrayList();
		    for (int i=0;i<values.size(); i++) {
				Value value = (Value) values.get(i);
				clone.values.add( value.clone() );
            }
		}
        catch (CloneNotSupportedException e)
        {
            // On failure the stack trace is printed and null is returned, so cloneObject also
            // returns null.
            e.printStackTrace();
        }
        return clone;
    }
    
    /**
     * Method cloneObject.
     * @return Condition - cloned object.
     */
    public Condition cloneObject()
    {
        return (Condition)clone();
    }    

    /** Attribute **/
    private Object attribute = null;

    /** Relational Operator **/
    private int operator = RelationalOperators.IN;

    /** List of values **/
    private ArrayList values = new ArrayList();
}
