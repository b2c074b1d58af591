package com.prilaro.sdk.search;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.ObjectId;

import java.util.Date;
import java.util.Iterator;

/**
 * The SimpleCondition is used to define the condition attribute, operator and the value.
 *
 * <p>See Also: <br> {@link com.prilaro.sdk.search.AbstractCondition}
 */
public class SimpleCondition extends AbstractCondition
{
	/**
	 * The field initializer has already created a Value; this replaces it with another empty one.
	 */
	public SimpleCondition()
	{
		value = new Value();
	}

	/**
	 * Constructs a condition with the attribute, relational operator and value.
	 * @param newAttribute
	 *             The attribute of a resource to be searched.
	 * @param newOperator
	 *             The relational operator which is used for the condition.
	 *             e.g., EQUALS.
	 * @param newValue
	 *              The value used for comparison.
	 */
	public SimpleCondition(Object newAttribute, int newOperator, Value newValue)
	{
		// The given Value is stored by reference, not copied. A null value makes every typed
		// setter and getter in this class throw NullPointerException.
		setAttributeAndOp(newAttribute, newOperator);
		value = newValue;
	}

	/**
	 * Constructs a condition with the attribute, relational operator and string value.
	 * @param newAttribute
	 *             The attribute of a resource to be searched.
	 * @param newOperator
	 *             The relational operator which is used for the condition.
	 *             e.g., EQUALS.
	 * @param newValue
	 *              The string value defined for the condition.
	 */
	public SimpleCondition(Object newAttribute, int newOperator, String newValue)
	{
		// This relies on the field initializer, which runs before the constructor body, having
		// created the Value that setValue writes into. The same holds for every other typed
		// constructor.
		setAttributeAndOp(newAttribute, newOperator);
		value.setValue(newValue);
	}

	/**
	 * Constructs a condition with the attribute, relational operator and int value.
	 * @param newAttribute
	 *             The attribute of a resource to be searched.
	 * @param newOperator
	 *             The relational operator which is used for the condition.
	 * @param newValue
	 *              The int value defined for the condition.
	 */
	public SimpleCondition(Object newAttribute, int newOperator, int newValue)
	{
		setAttributeAndOp(newAttribute, newOperator);
		value.setValue(newValue);
	}

	/**
	 * Constructs a condition with the attribute, relational operator and float value.
	 * @param newAttribute
	 *             The attribute of a resource to be searched.
	 * @param newOperator
	 *             The relational operator which is used for the condition.
	 *             e.g., EQUALS.
	 * @param newValue
	 *              The float value defined for the condition.
	 */
	public SimpleCondition(Object newAttribute, int newOperator, double newValue)
	{
		setAttributeAndOp(newAttribute, newOperator);
		value.setValue(newValue);
	}

	/**
	 * Constructs a condition with the attribute, relational operator and boolean value.
	 * @param newAttribute
	 *             The attribute of a resource to be searched.
	 * @param newOperator
	 *             The relational operator which is used for the condition.
	 *             e.g., EQUALS.
	 * @param newValue
	 *              The boolean value defined for the condition.
	 */
	public SimpleCondition(Object newAttribute, int newOperator, boolean newValue)
	{
		setAttributeAndOp(newAttribute, newOperator);
		value.setValue(newValue);
	}

	/**
	 * Constructs a condition with the attribute, relational operator and id value.
	 * @param newAttribute
	 *             The attribute of a resource to be searched.
	 * @param newOperator
	 *             The relational operator which is used for the condition.
	 *             e.g., EQUALS.
	 * @param newValue
	 *              The ID value defined for the condition.
	 */
	public SimpleCondition(Object newAttribute, int newOperator, ObjectId newValue)
	{
		setAttributeAndOp(newAttribute, newOperator);
		value.setValue(newValue);
	}

	/**
	 * Constructs a condition with the attribute, relational operator and date value.
	 * @param newAttribute
	 *             The attribute of a resource to be searched.
	 * @param newOperator
	 *             The relational operator which is used for the condition.
	 *             e.g., EQUALS.
	 * @param newValue
	 *              The date value defined for the condition.
	 */
	public SimpleCondition(Object newAttribute, int newOperator, Date newValue)
	{
		setAttributeAndOp(newAttribute, newOperator);
		value.setValue(newValue);
	}

	/**
	 * The operator is not range-checked here; toString later needs it to be at least 1.
	 */
	private void setAttributeAndOp(Object newAttribute, int newOperator)
	{
		attribute = newAttribute;
		operator = newOperator;
	}

	/**
	 * Sets the attribute of the condition.
	 * @param newAttribute
	 *              The attribute of a resource to be searched.
	 */
	@Override
	public void setAttribute(Object newAttribute)
	{
		attribute = newAttribute;
	}

	/**
	 * Returns the attribute of the condition.
	 * @return Object attribute of the condition.
	 */
	@Override
	public Object getAttribute()
	{
		return attribute;
	}

	/**
	 * Sets the relational operator of the condition.
	 *
	 * See Also: <br> {@link com.prilaro.sdk.search.RelationalOperators}.
	 * @param newOperator
	 *            The relational operator will be set for the condition.
	 */
	@Override
	public void setOperator(int newOperator)
	{
		operator = newOperator;
	}

	/**
	 * Returns the operator of the condition.
	 * <p>See Also: <br> {@link com.prilaro.sdk.search.RelationalOperators}.
	 * @return operator of the condition.
	 */
	@Override
	public int getOperator()
	{
		return operator;
	}

	/**
	 * Sets the Value to be used for comparison.
	 *
	 * @param newValue
	 *              The Value object to be used.
	 */
	public void setValue(Value newValue)
	{
		value = newValue;
	}

	/**
	 * Sets the string value of the condition.
	 *
	 * @param newValue
	 *             The string value to be used for comparison in the condition.
	 */
	public void setValue(String newValue)
	{
		value.setValue(newValue);
	}

	/**
	 * Sets the int value of the condition.
	 *
	 * @param newValue
	 *             The int value to be used for comparison in the condition.
	 */
	public void setValue(int newValue)
	{
		value.setValue(newValue);
	}

	/**
	 * This has the same effect as setValue(int).
	 */
	public void setIntValue(int newValue)
	{
		value.setValue(newValue);
	}

	/**
	 * Sets the float value of the condition.
	 *
	 * @param newValue
	 *            The float value to be used for comparison in the condition.
	 */
	public void setValue(double newValue)
	{
		value.setValue(newValue);
	}

	/**
	 * Sets the date value of the condition.
	 *
	 * @param newValue
	 *             The date value to be used for comparison in the condition.
	 */
	public void setValue(Date newValue)
	{
		value.setValue(newValue);
	}

	/**
	 * Sets the ID value of the condition.
	 *
	 * @param newValue
	 *             The ID value to be used for comparison in the condition.
	 */
	public void setValue(ObjectId newValue)
	{
		value.setValue(newValue);
	}

	/**
	 * Sets the boolean value of the condition.
	 *
	 * @param newValue
	 *             The boolean value to be used for comparison in the condition.
	 */
	public void setValue(boolean newValue)
	{
		value.setValue(newValue);
	}

	/**
	 * Sets the object value of the condition.
	 *
     */
    public void setValue(Object value){
    	
       // The value is dispatched on its runtime type. Only Integer and Double are accepted as
       // boxed numbers, so a Long, Float or Short throws. So does null, and the message then reads
       // "null".
       if(value instanceof String ) {
       		setValue((String)value);
       } else if(value instanceof java.util.Date ) {
       		setValue((java.util.Date) value);
       } else if(value instanceof Integer ) {
       		setValue(((Integer) value).intValue());
       } else if(value instanceof Double ) {
       		setValue(((Double) value).doubleValue());
       } else if(value instanceof Boolean ) {
       		setValue(((Boolean) value).booleanValue());
       } else if(value instanceof ObjectId) {
       		setValue((ObjectId) value);
       } else {
          throw new RuntimeException("Unknown type of value: "+(value==null? null:value.getClass().getName()));
       }
    }

	/**
	 * Returns the string value used in the condition. Only returns valid value
	 * if the object is set with a string value.
	 *
	 * @return The string value for the condition.
	 */
	public String getStringValue()
	{
		return value.getStringValue();
	}

	/**
	 * Returns the int value used in the condition. Only returns valid value
	 * if the object is set with a int value.
	 *
	 * @return The int value for the condition.
	 */
	public int getIntValue()
	{
		return value.getIntValue();
	}

	/**
	 * Returns the float value used in the condition. Only returns valid value
	 * if the object is set with a float value.
	 *
	 * @return The float value for the condition.
	 */
	public double getFloatValue()
	{
		return value.getFloatValue();
	}

	/**
	 * Returns the date value used in the condition. Only returns valid value
	 * if the object is set with a date value.
	 *
	 * @return The date value for the condition.
	 */
	public Date getDateValue()
	{
		return value.getDateValue();
	}

	/**
	 * Returns the ID value used in the condition. Only returns valid value
	 * if the object is set with a ID value.
	 *
	 * @return The ID value for the condition.
	 */
	public ObjectId getIdValue()
	{
		return value.getIdValue();
	}

	/**
	 * Returns the boolean value used in the condition. Only returns valid value
	 * if the object is set with a boolean value.
	 *
	 * @return The boolean value for the condition.
	 */
	public boolean getBooleanValue()
	{
		return value.getBooleanValue();
	}

	/**
     * Returns the value used in the condition.
     *
     * @return The value for the condition.
     */

    public Value getValue(){
      return value;
    }

    @Override
    public Iterator valueIterator(){
      return new ArgumentList(value).iterator();
    }

    public boolean getCompareAsCaseInsensitive() {
		return compareAsCaseInsensitive;
	}

	public void setCompareAsCaseInsensitive(boolean compareAsCaseInsensitive) {
		this.compareAsCaseInsensitive = compareAsCaseInsensitive;
	}

	/**
	 * Returns true if this object is equal to the object specified.
	 *
	 * @param object
	 *            The object to test against.
	 * @return boolean True if the 2 objects are equal, false otherwise.
	 */
	@Override
	public boolean equals(Condition object)
	{
		// Any other Condition type is not equal, and a null attribute
		// throws NullPointerException. compareAsCaseInsensitive is not compared, so two conditions
		// that differ only in that flag are equal.
		if (!(object instanceof SimpleCondition))
		{
			return false;
		}
		SimpleCondition simpleCondition = (SimpleCondition)object;
		if (attribute.equals(simpleCondition.attribute)
			&& operator == simpleCondition.operator
			&& value.equals(simpleCondition.value))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns a formatted string object containing container attributes,
	 * operator, value and compareAsCaseInsensitive.
	 * @return A formatted string representation of this object.
	 */
	@Override
	public String toString()
	{
		StringBuffer s = new StringBuffer();

		s.append(super.toString()).append("\n");
		s.append("Attribute : ").append(attribute.toString()).append("\n");
		// Operators are 1-based here: operator 1 reads OPERATOR[0]. An operator of 0 or greater
		// than OPERATOR.length throws ArrayIndexOutOfBoundsException. A null attribute already
		// throws NullPointerException on the line above.
		s.append("Operator : ").append(RelationalOperators.OPERATOR[operator-1]).append("\n");
		s.append("Value : ").append(value.toString()).append("\n");
		s.append("Compare as Case Insensitive : ").append(compareAsCaseInsensitive).append("\n");

		return s.toString();
	}

	/**
	 * Implements deep cloning of the object to be cloned.
	 *
	 * @return Object
	 */
	@Override
	public Object clone()
	{
		SimpleCondition clone = null;

		try
		{
			// super.clone() copies the fields shallowly; the Value is then cloned, so setting a
			// value on the copy leaves this one alone. The attribute object stays shared. If
			// cloning fails, the stack trace is printed and null is returned.
			clone = (SimpleCondition) super.clone();

			// Clone mutable references
			clone.value = (Value) value.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}

		return clone;
	}

	@Override
	public Condition cloneObject()
	{
		// The copy follows clone()'s rules: a new Value, the same attribute object.
		return (Condition) this.clone();
	}

	private Object attribute = null;
	/**
	 * The default of 1 is the lowest operator that toString can print.
	 */
	private int operator = 1;
	private Value value = new Value();
	private boolean compareAsCaseInsensitive = false;
}
