/*
 * Holds one typed search operand: a separate field for each kind of value, plus a type code
 * recording which setter ran last. Each setValue overload writes its own field and sets the code:
 * int 1, double 2, String 3, Date 4, boolean 6, ObjectId 8. The other fields are not cleared.
 * equals, toString and CloneObject therefore switch on type to choose the one field that counts.
 */
package com.prilaro.aurora.common.search;

import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.PropertyTypeConstants;

import java.io.Serializable;
import java.util.Date;

public class Value implements Cloneable, Serializable
{
    private String stringValue;
    private int intValue;
    private double floatValue;
    private Date dateValue;
    private ObjectId idValue;
    private boolean booleanValue;
    /**
     * Stays 0 until a setter runs. A Value from the no-argument constructor matches no branch in
     * toString and prints only the inherited text.
     */
    private int type;

    public Value()
    {
    }

    public Value(String newValue)
    {
        setValue(newValue);
    }

    public Value(int newValue)
    {
        setValue(newValue);
    }

    public Value(double newValue)
    {
        setValue(newValue);
    }

    public Value(Date newValue)
    {
        setValue(newValue);
    }

    public Value(boolean newValue)
    {
        setValue(newValue);
    }

    public Value(ObjectId newValue)
    {
        setValue(newValue);
    }

    public void setValue(String newValue)
    {
        stringValue = newValue;
        type = 3;
    }

    public void setValue(int newValue)
    {
        intValue = newValue;
        type = 1;

    }

    public void setValue(double newValue)
    {
        floatValue = newValue;
        type = 2;

    }

    public void setValue(Date newValue)
    {
        dateValue = newValue;
        type = 4;

    }

    public void setValue(ObjectId newValue)
    {
        idValue = newValue;
        type = 8;

    }

    public void setValue(boolean newValue)
    {
        booleanValue = newValue;
        type = 6;
    }

    /**
     * The getters return their field whatever type is set. After setValue("x"), getIntValue
     * returns 0 or whatever an earlier setValue(int) left behind.
     */
    public String getStringValue()
    {
        return stringValue;
    }

    public int getIntValue()
    {
        return intValue;
    }

    public double getFloatValue()
    {
        return floatValue;
    }

    public Date getDateValue()
    {
        return dateValue;
    }

    public ObjectId getIdValue()
    {
        return idValue;
    }

    public boolean getBooleanValue()
    {
        return booleanValue;
    }

    public int getType()
    {
        return type;
    }

    public boolean equals(Object other)
    {
        if (other == null || !(other instanceof Value)) return false;
        Value otherValue = (Value)other;
        // Different type codes never match, so new Value(1) and new Value(1.0) are unequal even
        // though the numbers agree.
        if (type != otherValue.type) return false;
        // Only the field chosen by type is compared, and values left by earlier setters are
        // ignored. Strings are compared when PropertyTypeConstants.STRING_TYPES contains the type.
        // A null string, date or id of the chosen kind throws NullPointerException. Doubles use
        // ==, so NaN never equals NaN.
        if ((PropertyTypeConstants.STRING_TYPES.contains(type) &&
            stringValue.equals(otherValue.stringValue)) ||
            (type == 1 &&
            intValue == otherValue.intValue) ||
            (type == 2 &&
            floatValue == otherValue.floatValue) ||
            (type == 4 &&
            dateValue.equals(otherValue.dateValue)) ||
            (type == 8 &&
            idValue.equals(otherValue.idValue)) ||
            (type == 6 &&
            booleanValue == otherValue.booleanValue))
            return true;
        else
            return false;
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        // types 3, 11 and 10 are all printed as string values
        if (type == 3 ||
            type == 11 ||
            type == 10)
        {
           s.append("String Value : " + stringValue + "\n");
        }
        else if (type == 1)
        {
           s.append("Int Value : " + intValue + "\n");
        }
        else if (type == 2)
        {
           s.append("Float Value : " + floatValue + "\n");
        }
        else if (type == 4)
        {
           // A type-4 Value must hold a non-null date here, as must a type-8 Value its id below.
           s.append("Date Value : " + dateValue.toString() + "\n");
        }
        else if (type == 8)
        {
           s.append("ID Value : " + idValue.toString() + "\n");
        }
        else if (type == 6)
        {
           s.append("Boolean Value : " + (booleanValue ? "true" : "false") + "\n");
        }
        return s.toString();
    }

    public Value CloneObject()
    {
        Value clone = null;
        try
        {
            // super.clone shares every reference. The Date or ObjectId is copied only when it is
            // the active type, and strings, being immutable, stay shared. A date or id left by an
            // earlier setter is still shared between the original and the clone.
            clone = (Value)super.clone();
            if (type == 4)
               clone.dateValue = (Date)dateValue.clone();
            else if (type == 8)
               clone.idValue = (ObjectId)idValue.cloneObject();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return clone;
    }

}
