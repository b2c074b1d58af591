package com.prilaro.sdk.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The <code>ActorAclOptions</code> holds the ids used to look up actor ACLs.
 * It contains different set of lists, each list represents list of object ids.
 * <ul>
 * <li>Actor Acl Ids</li>
 * <li> Securable Actor Ids </li>
 * <li> Grantee  Actor Ids </li>
 * </ul>
 *
 */
public class ActorAclOptions implements Serializable {

   /** The Constant serialVersionUID. */
   static final long   serialVersionUID   = 7898380594621070347L;

   /**
    * All three lists start empty, never null, so the add methods work on a new instance. The lists
    * are raw, so only the typed add methods constrain their element types.
    */
   private List        granteeActorIds   = new ArrayList();

   private List        securableActorIds = new ArrayList();

   private List        actorAclIds      = new ArrayList();

   /**
    * Adds a new id to the list.
    * 
    * @param actorAclId
    *           new id
    */
   public void addActorAclIds(ActorAclId actorAclId) {
      // There is no duplicate check, so adding the same id twice keeps both entries.
      this.actorAclIds.add(actorAclId);
   }

   /**
    * Gets the actor acl ids.
    * 
    * @return the actor acl ids
    */
   public List getActorAclIds() {
      // Returns the live list, not a copy, so changes made by the caller show up in these options.
      return actorAclIds;
   }

   /**
    * Sets the actor acl ids.
    * 
    * @param actorAclIds
    *           the new actor acl ids
    */
   public void setActorAclIds(List actorAclIds) {
      // Stores the given reference as is. Passing null makes a later addActorAclIds throw
      // NullPointerException.
      this.actorAclIds = actorAclIds;
   }

   /**
    * Adds the grantee actor id.
    * 
    * @param granteeActorId
    *           the grantee actor id
    */
   public void addGranteeActorIds(ActorId granteeActorId) {
      this.granteeActorIds.add(granteeActorId);
   }

   /**
    * Gets the grantee actor ids.
    * 
    * @return the grantee actor ids
    */
   public List getGranteeActorIds() {
      return granteeActorIds;
   }

   /**
    * Sets the grantee actor ids.
    * 
    * @param granteeActorIds
    *           the new grantee actor ids
    */
   public void setGranteeActorIds(List granteeActorIds) {
      this.granteeActorIds = granteeActorIds;
   }

   /**
    * Adds the securable actor id.
    * 
    * @param securableActorId
    *           the securable actor id
    */
   public void addSecurableActorIds(ActorId securableActorId) {
      this.securableActorIds.add(securableActorId);
   }

   /**
    * Gets the securable actor ids.
    * 
    * @return the securable actor ids
    */
   public List getSecurableActorIds() {
      return securableActorIds;
   }

   /**
    * Sets the securable actor ids.
    * 
    * @param securableActorIds
    *           the new securable actor ids
    */
   public void setSecurableActorIds(List securableActorIds) {
      this.securableActorIds = securableActorIds;
   }
}
