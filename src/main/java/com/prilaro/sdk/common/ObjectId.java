package com.prilaro.sdk.common;

import com.prilaro.aurora.util.HashCodeUtil;

import java.io.Serializable;

/**
 * <p>
 * Base object ID definition.
 * </p>
 */
public abstract class ObjectId implements Cloneable, Serializable, Comparable
{

   private static final long serialVersionUID = 6772852238053484042L;

   /**
    * Equality rests on this value alone.
    */
   protected long id;

   /**
    * Constructor
    *
    */
   public ObjectId()
   {
   }

   /**
    * @param id The id of the object.
    */
   public ObjectId(long id)
   {
      this.id = id;
   }

   /**
    * @param id The id to set.
    */
   public void setId(long id)
   {
      this.id = id;
   }

   /**
    * @return Returns the id.
    */
   public long getId()
   {
      return this.id;
   }

   /*
    * (non-Javadoc)
    *
    * @see java.lang.Object#equals(java.lang.Object)
    */
   public boolean equals(Object other)
   {

      if (other == null)
      {
         return false;
      }

      if (!(other instanceof ObjectId))
      {
         return false;
      }

      ObjectId otherObj = (ObjectId) other;
      if (this.id == otherObj.id)
      {
         return true;
      }

      return false;
   }

   /*
    * (non-Javadoc)
    *
    * @see java.lang.Comparable#compareTo(java.lang.Object)
    */
   public int compareTo(Object o)
   {
      if (o == null)
      {
         throw new ClassCastException("Null object.");
      }

      ObjectId otherObj = (ObjectId) o;
      return (this.id < otherObj.id) ? -1 : ((this.id == otherObj.id) ? 0 : 1);
   }

   /**
    * Creates and returns a shallow copy of this object.
    *
    * @return A copy of this ObjectId, or null if cloning fails
    */
   public Object cloneObject()
   {
      ObjectId result = null;
      try
      {
         // The class implements Cloneable, so the copy is shallow. Because id is a primitive, the
         // copy's id changes independently.
         result = (ObjectId) super.clone();
      }
      catch (CloneNotSupportedException e)
      {
         e.printStackTrace();
      }
      return result;
   }

   /*
    * (non-Javadoc)
    *
    * @see java.lang.Object#hashCode()
    */
   public int hashCode()
   {
      // Hashes the runtime class name with the id, for example "<class name>-42".
      return HashCodeUtil.hash(23, this.getIdClass() + "-" + this.id);
   }

   /*
    * (non-Javadoc)
    *
    * @see java.lang.Object#toString()
    */
   public String toString()
   {
      return String.valueOf(this.id);
   }

   protected String getIdClass()
   {
      // Returns the runtime class, so each subclass yields its own name.
      return (this.getClass().getName());
   }

}
