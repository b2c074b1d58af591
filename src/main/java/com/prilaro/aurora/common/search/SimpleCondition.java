/*
 * Represents one test built from an attribute, a relational operator code and a Value. The
 * constructors and setValue overloads write into the held Value, whose type code follows the last
 * setter used. The typed getters read that Value back without checking its type. toString looks
 * the operator up in RelationalOperators.OPERATOR, and cloneObject copies the Value but shares the
 * attribute.
 */
package com.prilaro.aurora.common.search;

import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.search.RelationalOperators;

import java.util.Date;

public class SimpleCondition implements Condition
{
    private Object attribute;
    /**
     * Operator codes are 1-based: toString reads OPERATOR[operator - 1], so 1 selects the first
     * entry and 0 or less is out of range.
     */
    private int operator = 1; //Default Value
    /**
     * The String, int, float, boolean, ObjectId and Date constructors write into this Value. The
     * Value constructor replaces it.
     */
    private Value value = new Value();


    /**
     * The field initializer has already created a Value; this replaces it with a fresh one.
     * attribute stays null and operator stays 1.
     */
    public SimpleCondition()
    {
        value = new Value();
    }

    private void setAttributeAndOp(Object newAttribute, int newOperator)
    {
        attribute = newAttribute;
        operator = newOperator;
    }

    public SimpleCondition(Object newAttribute, int newOperator, Value newValue)
    {
        setAttributeAndOp(newAttribute, newOperator);
        value = newValue;
    }

    public SimpleCondition(Object newAttribute, int newOperator, String newValue)
    {
        setAttributeAndOp(newAttribute, newOperator);
        value.setValue(newValue);
    }

    public SimpleCondition(Object newAttribute, int newOperator, int newValue)
    {
        setAttributeAndOp(newAttribute, newOperator);
        value.setValue(newValue);
    }

    /**
     * The float widens to double, so the stored Value gets type 2, the same as setValue(double).
     */
    public SimpleCondition(Object newAttribute, int newOperator, float newValue)
    {
        setAttributeAndOp(newAttribute, newOperator);
        value.setValue(newValue);
    }

    public SimpleCondition(Object newAttribute, int newOperator, boolean newValue)
    {
        setAttributeAndOp(newAttribute, newOperator);
        value.setValue(newValue);
    }

    public SimpleCondition(Object newAttribute, int newOperator, ObjectId newValue)
    {
        setAttributeAndOp(newAttribute, newOperator);
        value.setValue(newValue);
    }

    public SimpleCondition(Object newAttribute, int newOperator, Date newValue)
    {
        setAttributeAndOp(newAttribute, newOperator);
        value.setValue(newValue);
    }

    public void setAttribute(Object newAttribute)
    {
        attribute = newAttribute;
    }

    public Object getAttribute()
    {
        return attribute;
    }

    public void setOperator(int newOperator)
    {
        operator = newOperator;
    }

    public int getOperator()
    {
        return operator;
    }

    /**
     * Replaces the held Value. The other setValue overloads then write into the Value passed here,
     * so the caller's object changes too.
     */
    public void setValue(Value newValue)
    {
        value = newValue;
    }

    public void setValue(String newValue)
    {
        value.setValue(newValue);
    }

    public void setValue(int newValue)
    {
        value.setValue(newValue);
    }

    public void setValue(double newValue)
    {
        value.setValue(newValue);
    }

    public void setValue(Date newValue)
    {
        value.setValue(newValue);
    }

    public void setValue(ObjectId newValue)
    {
        value.setValue(newValue);
    }

    public void setValue(boolean newValue)
    {
        value.setValue(newValue);
    }

    public String getStringValue()
    {
        return value.getStringValue();
    }

    public int getIntValue()
    {
        return value.getIntValue();
    }

    public double getFloatValue()
    {
        return value.getFloatValue();
    }

    public Date getDateValue()
    {
        return value.getDateValue();
    }

    public ObjectId getIdValue()
    {
        return value.getIdValue();
    }

    public boolean getBooleanValue()
    {
        return value.getBooleanValue();
    }

    public Value getValue()
    {
        return value;
    }

    /**
     * object must be a SimpleCondition, or the cast throws ClassCastException, and attribute must
     * be non-null. Values are compared through Value.equals, which looks only at the field chosen
     * by the type code.
     */
    public boolean equals(Condition object)
    {
        SimpleCondition other = (SimpleCondition)object;

        if (attribute.equals(other.attribute) &&
            operator == other.operator &&
            value.equals(other.value))
            return true;
        else
            return false;
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        // attribute must be non-null here, or toString throws NullPointerException.
        s.append("Attribute : " + attribute.toString() + "\n");
        s.append("Operator : " + RelationalOperators.OPERATOR[operator - 1] + "\n");
        s.append("Value : " + value.toString() + "\n");
        return s.toString();
    }

    public Condition cloneObject()
    {
        SimpleCondition clone = null;
        try
        {
            clone = (SimpleCondition)super.clone();
            // super.clone shares both attribute and value. Replacing value with its CloneObject
            // lets later setValue calls on the clone leave this condition's Value alone.
            clone.value = value.CloneObject();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return clone;
    }


}
