package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.IObjectOrder;

abstract public class AbstractOrder extends AbstractObject
	implements IObjectOrder 
{

	private final static String COPYRIGHT = "\ufffd Copyright Example Vendor 2005, 2007.";
	private static final long serialVersionUID = 116399758215834085L;

	/**
	 * Constant that represents the get order of an object. The order of the object is used whenever
	 * multiple objects are returned. They are returned in an order based on this value.
	 */
	public static final String OBJECT_ORDER = "objectOrder";

	/**
	 * An Integer representation of the getObjectOrder (Column, View, field Order).
	 */
	protected java.lang.Integer order = new Integer(1);
	
	/**
	 * Returns the object getObjectOrder (Column, View, field Order)
	 */
	public int getObjectOrder()
	{
		// order starts at 1, not 0, on a new instance, and setObjectOrder always stores a non-null
		// value.
		return order.intValue();
	}
	
	/**
	 * @param order The order
	 */
	public void setObjectOrder(int order)
	{
		// The old Integer is reported before it is replaced.
		super.propertyChanged(OBJECT_ORDER, this.order, new Integer(order));
		this.order = new Integer(order);
	}
	
    /**
     * Compares the object order.  Note: There is special handling of null.
     * @param o the object to be compared.
     * @return a negative integer, zero, or a positive integer as this object is less than, equal to,
     *         or greater than the specified object.
     * @throws ClassCastException if the specified object's type prevents it from being compared to this Object.
     */
    public int compareTo(Object o){

        // A null argument makes this order compare as smaller, so nulls sort after every order.
        if(o == null){
            return -1;
        }

        // Any argument that is not an AbstractOrder throws ClassCastException. Equal orders give 0
        // whatever else differs.
        AbstractOrder oo = (AbstractOrder)o;

        return order.compareTo(oo.order);

    }//compareTo

/**
 * Clones the current abstract order
 * @return Cloned abstract order object
 */
public Object clone(){
    try {
    	 AbstractOrder op = (AbstractOrder)super.clone();
      if (order != null)
        op.order = super.cloneHelper(order);

      return op;
    } catch(CloneNotSupportedException e) { // cannot happen
      return null;
    }
  }
}
