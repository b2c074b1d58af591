/*
 * Persists a link between an actor and an application permission as three ids, and converts that
 * link to and from a property map. initializeProps reads ids stored as BigDecimal, serializeProps
 * writes them back in the same form, and the static translateProps converts a map holding id
 * objects under the same keys into that form. Equality, hash code and string form all cover the
 * same three ids. cloneObject copies the record and clones each id as well.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorAppPermissionId;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

public class ActorAppPermission_ extends PersistentObject
{

   /**
    * Within this class, the logger is used by cloneObject to report a failed clone.
    */
   static EventLogger logger = EventLogger.getInstance(ActorAppPermission_.class.getName(), ActorAppPermission_.componentName);

   /**
    * These map keys are shared by initializeProps, serializeProps and translateProps, and each one
    * matches the name of the field it fills.
    */
   public static final String ACTOR_APP_PERM_ID  = "actorAppPermId";
   public static final String APP_PERM_ID  = "appPermId";
   public static final String ACTOR_ID  = "actorId";

   private ActorAppPermissionId  actorAppPermId = null;
   private AppPermissionId       appPermId = null;
   private ActorId               actorId = null;

   public ActorAppPermissionId getActorAppPermissionId()
   {
      return actorAppPermId;
   }


   public void setActorAppPermissionId(ActorAppPermissionId actorAppPermissionId)
   {
      this.actorAppPermId = actorAppPermissionId;
   }


   public AppPermissionId getAppPermissionId()
   {
      return appPermId;
   }


   public void setAppPermissionId(AppPermissionId appPermissionId)
   {
      this.appPermId = appPermissionId;
   }


   public ActorId getActorId()
   {
      return actorId;
   }


   public void setActorId(ActorId actorId)
   {
      this.actorId = actorId;
   }

   
   /**
    * Loads ids from a storage map. An empty map returns at once, and a missing or null entry
    * leaves that id as it was. Each present value must be a BigDecimal, which is passed through
    * TypeConverter.bigDecimalToLong into a new id object.
    */
   @Override
   public void initializeProps(HashMap props)
   {
      if (props.isEmpty())
      {
         return;
      }

      if (props.containsKey(ACTOR_APP_PERM_ID) && props.get(ACTOR_APP_PERM_ID) != null)
      {
         actorAppPermId = new ActorAppPermissionId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ACTOR_APP_PERM_ID)));
      }

      if (props.containsKey(APP_PERM_ID) && props.get(APP_PERM_ID) != null)
      {
         appPermId = new AppPermissionId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(APP_PERM_ID)));
      }

      if (props.containsKey(ACTOR_ID) && props.get(ACTOR_ID) != null)
      {
         actorId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ACTOR_ID)));
      }
   }

   
   /**
    * Writes only non-null ids, so an object with no ids set yields an empty map, and reading that
    * map back changes nothing.
    */
   @Override
   public HashMap serializeProps() 
   {
      HashMap props = new HashMap();

      if (actorAppPermId != null)
      {
         props.put(ACTOR_APP_PERM_ID, TypeConverter.idToBigDecimal(actorAppPermId));
      }

      if (appPermId != null)
      {
         props.put(APP_PERM_ID, TypeConverter.idToBigDecimal(appPermId));
      }

      if (actorId != null)
      {
         props.put(ACTOR_ID, TypeConverter.idToBigDecimal(actorId));
      }
      
      return props;
   }


   /**
    * Converts a map holding id objects under these keys into BigDecimal form. Unknown keys are
    * dropped, the input map is not changed, and a key is converted whenever it is present, even if
    * it maps to null. Passing this method's own output back in fails the id casts.
    */
   public static HashMap translateProps(HashMap props)
   {
      HashMap newProps = new HashMap();

      if (props.containsKey(ACTOR_APP_PERM_ID))
      {
         newProps.put(ACTOR_APP_PERM_ID, TypeConverter.idToBigDecimal((ActorAppPermissionId)props.get(ACTOR_APP_PERM_ID)));
      }

      if (props.containsKey(APP_PERM_ID))
      {
         newProps.put(APP_PERM_ID, TypeConverter.idToBigDecimal((AppPermissionId)props.get(APP_PERM_ID)));
      }

      if (props.containsKey(ACTOR_ID))
      {
         newProps.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId)props.get(ACTOR_ID)));
      }

      return newProps;
   }


   static public String getId()
   {
      return ACTOR_APP_PERM_ID;
   }


   static public String getIdClass()
   {
      return "ActorAppPermissionId";
   }


   /**
    * Returns a new empty ActorAppPermissionId, not the one held by this record.
    */
   @Override
   public ObjectId getIdObject()
   {
      return new ActorAppPermissionId();
   }


   /**
    * Two records are equal when all three ids match under Objects.equals, which treats two nulls
    * as equal; a non-ActorAppPermission_ object, or null, is unequal.
    */
   @Override
   public boolean equals(Object obj)
   {
      if (!(obj instanceof ActorAppPermission_))
      {
         return false;
      }

      ActorAppPermission_ obj1 = (ActorAppPermission_) obj;

      if (!Objects.equals(actorAppPermId, obj1.actorAppPermId) 
            || !Objects.equals(appPermId, obj1.appPermId) 
            || !Objects.equals(actorId, obj1.actorId)) {
         return false;
      }

      return true;
   }

   
   /**
    * Copies the record through super.clone, then replaces each non-null id with the result of that
    * id's cloneObject. If super.clone throws CloneNotSupportedException, the error is logged and
    * null is returned, so callers must handle a null result.
    */
   public ActorAppPermission_ cloneObject()
   {
      ActorAppPermission_ newObj = null;

      try
      {
         newObj = (ActorAppPermission_) super.clone();
         newObj.actorAppPermId = (this.actorAppPermId == null) ? null : (ActorAppPermissionId) this.actorAppPermId.cloneObject();
         newObj.appPermId = (this.appPermId == null) ? null : (AppPermissionId) this.appPermId.cloneObject();
         newObj.actorId = (this.actorId == null) ? null : (ActorId) this.actorId.cloneObject();
      }
      catch (CloneNotSupportedException ce)
      {
         logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, ce);
      }

      return newObj;
   }


   /**
    * Hashes the toString text, which includes all three ids, so any change to that text changes
    * every hash code.
    */
   @Override
   public int hashCode()
   {
      return toString().hashCode();
   }


   /**
    * Example: with all ids null the result is "ActorAppPermissionId : { null } AppPermissionId : {
    * null } ActorId : { null } ", trailing space included.
    */
   @Override
   public String toString()
   {
      StringBuilder result = new StringBuilder();

      result.append("ActorAppPermissionId : { ");
      result.append((actorAppPermId != null)? actorAppPermId.toString() : "null");
      result.append(" } ");
      result.append("AppPermissionId : { ");
      result.append((appPermId != null)? appPermId.toString() : "null");
      result.append(" } ");
      result.append("ActorId : { ");
      result.append((actorId != null)? actorId.toString() : "null");
      result.append(" } ");

      return result.toString();
   }

}
