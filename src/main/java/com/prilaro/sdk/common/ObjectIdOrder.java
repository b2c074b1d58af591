package com.prilaro.sdk.common;

/**
 * Container for an ordered identifier object.  Allows for casting to a 
 * common type to do sorting and ordering of interface objects.
 */
public class ObjectIdOrder implements IObjectOrder
{
   private ObjectId objectId;
   private int order = 0;

   /**
    * Constructor for the ObjectIdOrder object.
    *
    * @param objectId  The identifier to be encapsulated.
    * @param order  The order of the object.
    */
   public ObjectIdOrder(ObjectId objectId, int order)
   {
      this.objectId = objectId;
      this.order = order;
   }

   /**
    * Returns the object order.
    *
    * @return int  The object order.
    */
   public int getObjectOrder()
   {
      return order;
   }

   /**
    * Sets the object order.
    *
    * @param order The order of the object.
    */
   public void setObjectOrder(int order)
   {
      this.order = order;
   }

   /**
    * Implements the Comparable interface to get sorted collections to work.
    * Orders by the order setting, then by the object id.
    *
    * @param o Object  The object to compare.
    *
    * @return int  Negative if less than, 0 if equal, or positive if greater.
    */
   public int compareTo(Object o)
   {
      // Any other type throws ClassCastException. Order decides first, so order 1 sorts before
      // order 2 whatever the ids are.
      ObjectIdOrder oid = (ObjectIdOrder)o;
      // Integer.compareTo is used rather than subtraction, so extreme values cannot overflow.
      int x = new Integer(order).compareTo(new Integer(oid.order));
      if (x == 0)
      {
         // Only ties on order reach the id, and objectId must then be non-null.
         return objectId.compareTo(oid.objectId);
      }
      else
      {
         return x;
      }
   }
}
