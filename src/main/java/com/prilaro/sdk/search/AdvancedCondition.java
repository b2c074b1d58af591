/*
 * A condition holding an attribute, an int operator, an asset type id and one value whose shape
 * depends on the operator. Comparison and LIKE operators take a single typed value, the range
 * operator takes a map of low and high bounds, and in and not in take a list. The operator must be
 * set before the value, because setValue(Object) and setRangeConditionValues branch on it. The
 * typed getters cast the stored value back, so each works only for the type that was stored.
 */
package com.prilaro.sdk.search;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.sdk.common.ObjectId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;



public class AdvancedCondition extends AbstractCondition {
	
	public AssetTypeId getAssetTypeId() {
		return assetTypeId;
	}
	
	public void setAssetTypeId(AssetTypeId assetTypeId) {
		this.assetTypeId = assetTypeId;
	}
	
	/**
	 * Every type is returned unchanged except Float, which comes back as its double value.
	 */
	public Object getValue() {
		if (value instanceof Integer)
			return (Integer) value;
		else if (value instanceof Float)
			return ((Float) value).doubleValue();
		else if (value instanceof Double)
			return (Double) value;
		else if (value instanceof Date)
			return (Date) value;
		else if (value instanceof ObjectId)
			return (ObjectId) value;
		else if (value instanceof Boolean)
			return (Boolean) value;
		else if (value instanceof String)
			return (String) value;
		else
			return value;
	}
	
	/**
	 * With any operator other than BETWEEN the call does nothing, and the value keeps whatever it
	 * held before.
	 */
	public void setRangeConditionValues(Object lowValue, Object highValue){
		// 8 = range operator
		if(operator==RelationalOperators.BETWEEN){
			Map<String, Object> valueMap=new HashMap<String, Object>();
			valueMap.put(LOW_VALUE, lowValue);
			valueMap.put(HIGH_VALUE, highValue);
			value=valueMap;
		}
	}
	
	public void setInConditionValues(ArrayList<Object> values){
		this.value=values;
	}
	
	/**
	 * Float is widened to Double, so a Float 1.5 passed as an Object reads back through
	 * getFloatValue as 1.5. A type not listed here, or null, leaves the value unchanged.
	 */
	public void setSimpleConditionValue(Object value){
		if (value instanceof Integer)
			this.value = (Integer) value;
		else if (value instanceof Float)
			this.value = ((Float) value).doubleValue();
		else if (value instanceof Double)
			this.value = (Double) value;
		else if (value instanceof Date)
			this.value = (Date) value;
		else if (value instanceof ObjectId)
			this.value = (ObjectId) value;
		else if (value instanceof Boolean)
			this.value = (Boolean) value;
		else if (value instanceof String)
			this.value = (String) value;
	}
	
	
	public Condition cloneObject() {
		return null;
	}

	
	
	public boolean equals(Condition condition) {
		return false;
	}

	
	public Object getAttribute() {
		return attribute;
	}

	
	public int getOperator() {
		return operator;
	}

	
	public void setAttribute(Object newAttribute) {
		attribute=newAttribute;
	}

	
	public void setOperator(int newOperator) {
		operator=newOperator;
	}

	
	public Iterator valueIterator() {
		return null;
	}
	
	/**
	 * Arguments whose static type is String, Date, ObjectId or a primitive int, double, float or
	 * boolean go to their own overloads, which store the value with no operator check. Boxed
	 * values and Object references come here.
	 */
	public void setValue(Object newValue)
	{
		// An operator outside all three groups leaves the value unchanged.
		if(isSimpleCondition())
			setSimpleConditionValue(newValue);
		else if(isRangeCondition())
		{
			 throw new RuntimeException("Use setRangeConditionValues(Object lowValue,Object highValue)");
		}
		else if(isInCondition())
		{
			throw new RuntimeException("Use setInConditionValues(ArrayList<Object>)");
		}
	}
	
	
	public void setValue(String newValue)
	  {
	    value=newValue;
	  }
	

	public void setValue(int newValue)
	  {
	    value=newValue;
	  }
	
	public void setValue(double newValue)
	  {
	    value=newValue;
	  }
	
	public void setValue(Date newValue)
	  {
	    value=newValue;
	  }
	
	public void setValue(ObjectId newValue)
	  {
	    value=newValue;
	  }
	
	public void setValue(boolean newValue)
	  {
	    value=newValue;
	  }
	
	public String getStringValue()
	  {
	    return (String)value;
	  }
	
	public int getIntValue()
	  {
	    // Throws ClassCastException unless the value is an Integer, and NullPointerException when
	    // it is null because of the unboxing.
	    return (Integer)value;
	  }
	
	public double getFloatValue()
	  {
	    // Only a Double is accepted; an Integer stored through setValue(int) makes this throw
	    // ClassCastException.
	    return (Double)value;
	  }
	public Date getDateValue()
	  {
	    return (Date)value;
	  }
	
	public ObjectId getIdValue()
	  {
	    return (ObjectId)value;
	  }
	
	public boolean getBooleanValue()
	  {
	    return (Boolean)value;
	  }
	
	public boolean isSimpleCondition()
	{
	    if(operator == RelationalOperators.EQUAL_TO
	    	|| operator == RelationalOperators.NOT_EQUAL_TO
	    	|| operator == RelationalOperators.LESS_THAN
	    	|| operator == RelationalOperators.LESS_THAN_OR_EQUAL
	    	|| operator == RelationalOperators.GREATER_THAN
	    	|| operator == RelationalOperators.GREATER_THAN_OR_EQUAL
	    	|| operator == RelationalOperators.LIKE
	    	|| operator == RelationalOperators.NOT_LIKE)
	    		return true;
	    else
	    	return false;
		    
	}
	
	public boolean isRangeCondition()
	{
	    if(operator == 8)
	    	return true;
	    else
	    	return false;
	}
	
	public boolean isInCondition()
	{
		if(operator == 9
		    	|| operator == 10)
		 return true;
		else
		 return false;
	}
	
	public static final String LOW_VALUE="lowValue";
    public static final String HIGH_VALUE="highValue";
   

	
	private AssetTypeId assetTypeId;
	private Object attribute=null;
	private int operator;
	private Object value;
	private boolean compareAsCaseInsensitive=false;
	
	
	

}
