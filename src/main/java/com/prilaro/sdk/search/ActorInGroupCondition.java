/*
 * A group-membership condition pairing an attribute object with a Value wrapper that holds a
 * string. The operator is fixed: setOperator does nothing and getOperator returns 0. clone and
 * cloneObject give a copy that shares the attribute but gets its own cloned Value. Equality
 * compares attribute and Value.
 */
package com.prilaro.sdk.search;

import java.util.Iterator;

public class ActorInGroupCondition extends AbstractCondition 
{
	
	public ActorInGroupCondition() 
	{
		
	}
	
	/**
	 * The field initializer has already created value, so the string is written into that
	 * instance.
	 */
	public ActorInGroupCondition(Object newAttribute, String newValue) 
	{
		attribute=newAttribute;
		value.setValue(newValue);
	}
	
	
	@Override
	public void setAttribute(Object newAttribute) {
		attribute=newAttribute;
	}
	@Override
	public Object getAttribute() {
		return attribute;
	}
	
	
	@Override
	public void setOperator(int newOperator) {
	}


	@Override
	public int getOperator() {
		return 0;
	}
     
	
	public Value getValue()
	  {
	    return value;
	  }

	  public void setValue(String newValue)
	  {
	    value.setValue(newValue);
	  }

	  public Iterator valueIterator()
	  {
	    return null;
	  }

  public String getStringValue()
  {
    return value.getStringValue();
  }
  
  /**
   * Any other Condition type is not equal. A null attribute here throws NullPointerException.
   */
  public boolean equals(Condition object) 
  {
    if (!(object instanceof ActorInGroupCondition))
    {
      return false;
    }
    ActorInGroupCondition other = (ActorInGroupCondition) object;
    if (
      (attribute.equals(other.attribute)) &&
      (value.equals(other.value)) 
      )
    {
      return true;
    }
    else 
    {
      return false;
    }
  }

  /**
   * super.toString is Object's class-and-hash text, since AbstractCondition adds none. The no-arg
   * constructor leaves attribute null, so setAttribute must be called first or this throws
   * NullPointerException.
   */
  public String toString()
  {
    StringBuffer s = new StringBuffer();
    s.append(super.toString()).append("\n");
    s.append("Attribute : ").append(attribute.toString()).append("\n");
    s.append("Value : ").append(value.toString()).append("\n");
    return s.toString();
  }
  
  public Object clone()
  {
    ActorInGroupCondition clone=null;
    try
    {
      clone=(ActorInGroupCondition) super.clone();
      clone.value = (Value) value.clone();
    }
    catch(CloneNotSupportedException e)
    {
      // On failure the stack trace is printed and null is returned, and cloneObject passes that
      // null on.
      e.printStackTrace();
    }
    return clone;
  }
  
  public Condition cloneObject()
  {
    return (Condition) this.clone();
  }

	

	private Object attribute = null;
	private Value value = new Value();
	
	
}
