package com.prilaro.sdk.search;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.ObjectId;

import java.util.Date;
import java.util.Iterator;

/**
 * Search condition for a range query.
 */

public class RangeCondition extends AbstractCondition 
{
    /**
     * Default constructor.
     */
    public RangeCondition () 
    {
        // The attribute is null, both bounds are empty Value objects from the field initializers,
        // and the operator is BETWEEN.
        super();
    }

    /**
     * Constructor.
     * @param newAttribute Attribute name.
     * @param newLowValue Low value of range.
     * @param newHighValue High value of range.
     */
    public RangeCondition(Object newAttribute, Value newLowValue,
                               Value newHighValue) 
    {
        super();
        this.setAttribute(newAttribute);
        // The Value overloads replace the bound objects. The typed overloads used by the other
        // constructors instead write into the empty Values created by the field initializers,
        // which exist before this body runs.
        this.setLowValue(newLowValue);
        this.setHighValue(newHighValue);
    }

    /**
     * Constructor.
     * @param newAttribute Attribute name.
     * @param newLowValue Low value of range.
     * @param newHighValue High value of range.
     */
    public RangeCondition(Object newAttribute, String newLowValue,
                               String newHighValue) 
    {
        super();
        this.setAttribute(newAttribute);
        this.setLowValue(newLowValue);
        this.setHighValue(newHighValue);
    }
    /**
     * Constructor.
     * @param newAttribute Attribute name.
     * @param newLowValue Low value of range.
     * @param newHighValue High value of range.
     */
    public RangeCondition(Object newAttribute, int newLowValue,
                               int newHighValue) 
    {
        super();
        this.setAttribute(newAttribute);
        this.setLowValue(newLowValue);
        this.setHighValue(newHighValue);
    }

    /**
     * Constructor.
     * @param newAttribute Attribute name.
     * @param newLowValue Low value of range.
     * @param newHighValue High value of range.
     */
    public RangeCondition(Object newAttribute, float newLowValue,
                               float newHighValue) 
    {
        super();
        this.setAttribute(newAttribute);
        this.setLowValue(newLowValue);
        this.setHighValue(newHighValue);
    }

    /**
     * Constructor.
     * @param newAttribute Attribute name.
     * @param newLowValue Low value of range.
     * @param newHighValue High value of range.
     */
    public RangeCondition(Object newAttribute, boolean newLowValue,
                               boolean newHighValue) 
    {
        super();
        this.setAttribute(newAttribute);
        this.setLowValue(newLowValue);
        this.setHighValue(newHighValue);
    }

    /**
     * Constructor.
     * @param newAttribute Attribute name.
     * @param newLowValue Low value of range.
     * @param newHighValue High value of range.
     */
    public RangeCondition(Object newAttribute, ObjectId newLowValue,
                               ObjectId newHighValue) 
    {
        super();
        this.setAttribute(newAttribute);
        this.setLowValue(newLowValue);
        this.setHighValue(newHighValue);
    }
    
    /**
     * Constructor.
     * @param newAttribute Attribute name.
     * @param newLowValue Low value of range.
     * @param newHighValue High value of range.
     */
    public RangeCondition(Object newAttribute, Date newLowValue,
                               Date newHighValue) 
    {
        super();
        this.setAttribute(newAttribute);
        this.setLowValue(newLowValue);
        this.setHighValue(newHighValue);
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
     * @return Attribute object (can be either Parameter Id or Value).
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
        // RangeCondition only has BETWEEN op.
        this.operator = RelationalOperators.BETWEEN;
    }
    
    /**
     * Getter of operator.
     * @return Operator name.
     */
    public int getOperator()
    {
        // Always BETWEEN (8). The field starts as BETWEEN, and setOperator ignores its argument
        // and assigns BETWEEN again.
        return this.operator;
    }
    
    /**
     * Setting low value in range.
     * @param newValue New low value.
     */
    public void setLowValue(Value newValue)
    {
        // Keeps the given Value by reference. A later typed setLowValue call changes that same
        // object, which anyone else holding it will see. After a null here, the typed setters
        // throw NullPointerException.
        this.lowValue = newValue;
    }

    /**
     * Setting low value in range. (convenience method)
     * @param newValue New low value.
     */
    public void setLowValue(String newValue)
    {
        // Changes the current low Value in place rather than creating a new one.
        this.lowValue.setValue(newValue);
    }

    /**
     * Setting low value in range. (convenience method)
     * @param newValue New low value.
     */
    public void setLowValue(int newValue)
    {
        this.lowValue.setValue(newValue);
    }

    /**
     * Setting low value in range. (convenience method)
     * @param newValue New low value.
     */
    public void setLowValue(float newValue)
    {
        this.lowValue.setValue(newValue);
    }

    /**
     * Setting low value in range. (convenience method)
     * @param newValue New low value.
     */
    public void setLowValue(Date newValue)
    {
        this.lowValue.setValue(newValue);
    }
    /**
     * Setting low value in range. (convenience method)
     * @param newValue New low value.
     */
    public void setLowValue(ObjectId newValue)
    {
        this.lowValue.setValue(newValue);
    }
    /**
     * Setting low value in range. (convenience method)
     * @param newValue New low value.
     */
    public void setLowValue(boolean newValue)
    {
        this.lowValue.setValue(newValue);
    }

    /**
     * Setting high value in range.
     * @param newValue New high value.
     */
    public void setHighValue(Value newValue)
    {
        // Keeps the given Value by reference, the same way as setLowValue(Value). A null makes the
        // typed high setters throw NullPointerException.
        this.highValue = newValue;
    }

    /**
     * Setting high value in range. (convenience method)
     * @param newValue New high value.
     */
    public void setHighValue(String newValue)
    {
        this.highValue.setValue(newValue);
    }

    /**
     * Setting high value in range. (convenience method)
     * @param newValue New high value.
     */
    public void setHighValue(int newValue)
    {
        this.highValue.setValue(newValue);
    }

    /**
     * Setting high value in range. (convenience method)
     * @param newValue New high value.
     */
    public void setHighValue(float newValue)
    {
        this.highValue.setValue(newValue);
    }

    /**
     * Setting high value in range. (convenience method)
     * @param newValue New high value.
     */
    public void setHighValue(Date newValue)
    {
        this.highValue.setValue(newValue);
    }
    /**
     * Setting high value in range. (convenience method)
     * @param newValue New high value.
     */
    public void setHighValue(ObjectId newValue)
    {
        this.highValue.setValue(newValue);
    }
    /**
     * Setting high value in range. (convenience method)
     * @param newValue New high value.
     */
    public void setHighValue(boolean newValue)
    {
        this.highValue.setValue(newValue);
    }


    /**
     * Getter for low value of range.
     * @return low value.
     */
    public Value getLowValue()
    {
        return this.lowValue;
    }
    
    /**
     * Getter for high value of range.
     * @return high value.
     */
    public Value getHighValue()
    {
        return this.highValue;
    }

    /**
     * Getter iterator for values.
     * @return Iterator for values.
     */
    public Iterator valueIterator()
    {
        // A new list is built from the current low and high values on each call.
        return new ArgumentList(this.lowValue,this.highValue).iterator();
    }
    
    /**
     * Equals.
     * @param object Object to compare this with.
     * @return boolean status (true or false).
     */
    public boolean equals(Condition object)
    {
        // Returns false for a non-range condition or null, and throws NullPointerException if this
        // attribute or either bound is null.
        if (!(object instanceof RangeCondition)) {
            return false;
        }
        RangeCondition other = (RangeCondition)object;
	    if (this.attribute.equals(other.attribute)
			&& this.operator == other.operator
			&& this.lowValue.equals(other.lowValue)
			&& this.highValue.equals(other.highValue)) {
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
		s.append("Attribute  : " + this.attribute.toString() + "\n");
		// BETWEEN (8) reads OPERATOR[7], "between".
		s.append("Operator   : " + RelationalOperators.OPERATOR[operator-1] + "\n");
		s.append("Low Value  : " + this.lowValue.toString() + "\n");
		s.append("High Value : " + this.highValue.toString() + "\n");
		return s.toString();
    }

    /**
     * Clone of this object.
     * @return cloned object.
     */
    public Object clone()
    {
        RangeCondition clone = null;
        try
        {
            clone = (RangeCondition)super.clone();
            // Each bound is cloned because the typed setters change Values in place. A shared
            // bound would let changes to the clone leak into this condition.
            clone.lowValue = (Value)this.lowValue.clone();
            clone.highValue = (Value)this.highValue.clone();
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

    /** Low Value in the range. **/
    private Value lowValue = new Value();

    /** High Value in the range. **/
    private Value highValue = new Value();

    /** Operator is always BETWEEN. **/
    private int operator = RelationalOperators.BETWEEN;
}
