package com.prilaro.sdk.repository;

import java.io.Serializable;
import java.util.Date;

/**
 * Wraps a resource so we can store last change dates with the resource in cache.
 * These dates are updated by the client in other related operations.
 *
 */

public class ResourceCacheInfo implements Serializable {
   private ResourceSummary resource;
   /**
    * Every change date starts at construction time, so a new entry reports each kind of change as
    * happening when it was created.
    */
   private Date retrieved = new Date();
   private Date systemPropChangeDt = new Date();
   private Date customPropChangeDt = new Date();
   private Date pathChangeDt = new Date();
   private Date associationChangeDt = new Date();
   private Date aclChangeDt = new Date();
   private Date lockChangeDt = new Date();
   private Date _contentsChangeDt = new Date();

   /**
    * Constructor taking resource.
    */
   public ResourceCacheInfo (ResourceSummary resource) {
      this.resource = resource;
      this.retrieved = new Date();
   }

   /** Returns the wrapped resource */
   public ResourceSummary getResource ()  {
      return this.resource;
   }
   /** Updates the wrapped resource */
   public synchronized void setResource (ResourceSummary resource)  {
      this.resource = resource;
      // Replacing the resource resets only the retrieval time. The change dates keep their values.
      this.retrieved = new Date();
   }
   /** Notify the cache resource that system property has changed */
   synchronized void systemPropChange ()  {
      // The change notifiers are package-private, so only classes in this package can record
      // changes.
      this.systemPropChangeDt = new Date();
   }
   /** Notify the cache resource that custom property has changed */
   synchronized void customPropChange ()  {
      this.customPropChangeDt = new Date();
   }
   /** Notify the cache resource that path has changed */
   synchronized void pathChange ()  {
      this.pathChangeDt = new Date();
   }
   /** Notify the cache resource that association has changed */
   synchronized void associationChange ()  {
      this.associationChangeDt = new Date();
   }
   /** Notify the cache resource that acl changed */
   synchronized void aclChange ()  {
      this.aclChangeDt = new Date();
   }
   /** Notify the cache resource that lock changed */
   synchronized void lockChange ()  {
      this.lockChangeDt = new Date();
   }
   /** Notify the cache resource that contents has changed */
   synchronized void contentsChange ()  {
      this._contentsChangeDt = new Date();
   }
   /** return date at which the resource was retrieved */
   public Date getRetrievedDate() {
      // These getters return the stored Date instances themselves, not copies.
      return this.retrieved;
   }
   /** return last time system property changed. This can be used to check cache is latest */
   public Date lastSystemPropChangeDate() {
      return this.systemPropChangeDt;
   }
   /** return last time custom property changed. This can be used to check cache is latest */
   public Date lastCustomPropChangeDate() {
      return this.customPropChangeDt;
   }
   /** return last time that path changed. This can be used to check cache is latest */
   public Date lastPathChangeDate() {
      return this.pathChangeDt;
   }
   /** return last time that association changed. This can be used to check cache is latest */
   public Date lastAssociationChangeDate() {
      return this.associationChangeDt;
   }
   /** return last time that acl changed. This can be used to check cache is latest */
   public Date lastAclChangeDate() {
      return this.aclChangeDt;
   }
   /** return last time that lock changed. This can be used to check cache is latest */
   public Date lastLockChangeDate() {
      return this.lockChangeDt;
   }
   /** return last time that contents changed. This can be used to check cache is latest */
   public Date lastContentsChangeDate() {
      return this._contentsChangeDt;
   }

}
