/*
 * Holds one persistent membership record made of three ids: the membership's own id and two actor
 * ids. initializeProps reads BigDecimal values from a property map and wraps them as id objects,
 * and serializeProps goes the other way through TypeConverter.idToBigDecimal. The static
 * translateProps does the same conversion on a map that already holds id objects. equals compares
 * all three ids, hashCode hashes the toString text, and cloneObject gives a copy that holds its
 * own id objects.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.GroupMembershipId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

public class GroupMembership_ extends PersistentObject {

    /**
     * One logger shared by all instances; only cloneObject writes to it, when a clone fails.
     */
    static EventLogger logger           = EventLogger.getInstance(GroupMembership_.class
                                            .getName(), componentName);

    /**
     * All three ids stay null until a setter or initializeProps assigns them.
     */
    private GroupMembershipId groupMembershipId = null;
    private ActorId     actorId         = null;
    private ActorId     memberId        = null;

    /**
     * These keys are shared by initializeProps, serializeProps and translateProps, and getId
     * returns GROUP_MEMBERSHIP_ID as the id property name.
     */
    public static final String GROUP_MEMBERSHIP_ID   = "groupMembershipId";
    public static final String   ACTOR_ID               = "actorId";
    public static final String   MEMBER_ID              = "memberId";

    /**
     * Constructor
     */
    public GroupMembership_() {
        super();
    }

    /**
     * Returns the MembershipId.
     */
    public GroupMembershipId getGroupMembershipId() {
        return groupMembershipId;
    }

    /**
     * Sets the MembershipId property.
     */
    public void setGroupMembershipId(GroupMembershipId newGroupMembershipId) {
        groupMembershipId = newGroupMembershipId;
    }

    /**
     * Returns the actorId.
     */
    public ActorId getActorId() {
        return actorId;
    }

    /**
     * Sets the actorId property.
     */
    public void setActorId(ActorId newActorId) {
        actorId = newActorId;
    }

    /**
     * Returns the memberId.
     */
    public ActorId getMemberId() {
        return memberId;
    }

    /**
     * Sets the memberId property.
     */
    public void setMemberId(ActorId newMemberId) {
        memberId = newMemberId;
    }

    public void initializeProps(HashMap props) {
        // An empty map changes nothing. A key that is missing or mapped to null also leaves its
        // field as it was, so earlier values survive a partial map.
        if(props.isEmpty())
                return;

        if ((props.containsKey(GROUP_MEMBERSHIP_ID))
                && (props.get(GROUP_MEMBERSHIP_ID) != null)) {
            // The value must be a BigDecimal, or the cast throws ClassCastException; for example,
            // BigDecimal 42 becomes a GroupMembershipId built from the long 42.
            groupMembershipId = new GroupMembershipId(TypeConverter.bigDecimalToLong((BigDecimal) props
                    .get(GROUP_MEMBERSHIP_ID)));
        }

        if ((props.containsKey(ACTOR_ID))
                && (props.get(ACTOR_ID) != null)) {
            actorId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props
                    .get(ACTOR_ID)));
        }


        if((props.containsKey(MEMBER_ID))
                 &&(props.get(MEMBER_ID) != null)) {
            memberId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props
                    .get(MEMBER_ID)));
        }

    }

  public HashMap serializeProps() {

        HashMap props = new HashMap();
        // A null id is left out, not stored as null, so the map holds zero to three keys. Passing
        // it back to initializeProps leaves those fields untouched.
        if (groupMembershipId != null) {
            props.put(GROUP_MEMBERSHIP_ID, TypeConverter.idToBigDecimal(groupMembershipId));
        }
        if (actorId != null) {
            props.put(ACTOR_ID, TypeConverter.idToBigDecimal(actorId));
        }

        if (memberId != null) {
            props.put(MEMBER_ID, TypeConverter.idToBigDecimal(memberId));
        }
        return props;
    }

   /**
    * Each value present must already be an id object of the matching type (GroupMembershipId or
    * ActorId), or the cast fails. Keys not in the input are skipped.
    */
   public static HashMap translateProps(HashMap props) {
        HashMap propertyMap = new HashMap();
        if(props.containsKey(GROUP_MEMBERSHIP_ID)) {
            propertyMap.put(GROUP_MEMBERSHIP_ID,TypeConverter.idToBigDecimal((GroupMembershipId)props.get(GROUP_MEMBERSHIP_ID)));
        }

        if(props.containsKey(ACTOR_ID)) {
            propertyMap.put(ACTOR_ID,TypeConverter.idToBigDecimal((ActorId)props.get(ACTOR_ID)));
        }
        if(props.containsKey(MEMBER_ID)) {
            propertyMap.put(MEMBER_ID,TypeConverter.idToBigDecimal((ActorId)props.get(MEMBER_ID)));
        }
        return propertyMap;
   }

    /**
     * Return the name of the ID property this object uses.
     */
    public static String getId() {
        return GROUP_MEMBERSHIP_ID;
    }

    /**
     * Return the name of the class of the ID for this object.
     */
    public static String getIdClass() {
        return "GroupMembershipId";
    }

    /**
     * Returns a new, empty instance of this object's ID type.
     */
    public ObjectId getIdObject() {
        return new GroupMembershipId();
    }

    /**
     * Compares two instances of this object for equality.
     */
    public boolean equals(Object val) {
        if (!(val instanceof GroupMembership_))
            return false;

        GroupMembership_ obj = (GroupMembership_) val;
        // Each id matches when both sides are null or when equals holds, so two fresh objects are
        // equal.
        if ((groupMembershipId == null ? obj.groupMembershipId == null : groupMembershipId.equals(obj.groupMembershipId))
                && (actorId == null ? obj.actorId == null : actorId.equals(obj.actorId))
                && (memberId == null ? obj.memberId == null : memberId.equals(obj.memberId))) {
            return true;
        } else {
            return false;
        }
    }

    /*************************************************************************
     * Make a deep copy of this object
    *************************************************************************/
   public GroupMembership_ cloneObject() {
        GroupMembership_ clonedObject = null;
        try {
            // After super.clone, each non-null id is replaced with its own cloneObject copy, so a
            // change to an id in the clone does not reach the original.
            clonedObject = (GroupMembership_)super.clone();
            clonedObject.groupMembershipId = (groupMembershipId == null) ? null : (GroupMembershipId)groupMembershipId.cloneObject();
            clonedObject.memberId = (memberId == null) ? null : (ActorId) memberId.cloneObject();
            clonedObject.actorId = (actorId == null) ? null : (ActorId)actorId.cloneObject();
        } catch(CloneNotSupportedException e) {
            // On CloneNotSupportedException the error is logged and null is returned, so callers
            // must handle a null result.
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "},e);
        }

        return clonedObject;
   }


       /**
        * Computes hashcode of this object.
        */
       public int hashCode() {
           // Built from toString, which covers the same three ids that equals compares.
           return this.toString().hashCode();
       }

       public String toString() {

         // With all ids null this gives "groupMembershipId : { null } ActorId : { null } memberId
         // : { null } ", ending in a trailing space.
         String str = new StringBuilder()
                 .append("groupMembershipId : { ")
                 .append((groupMembershipId != null) ? groupMembershipId.toString() : "null")
                 .append(" } ")
                 .append("ActorId : { ")
                 .append((actorId != null) ? actorId.toString() : "null")
                 .append(" } ")
                 .append("memberId : { ")
                 .append((memberId != null) ? memberId.toString() : "null")
                 .append(" } ")
                 .toString();
        return str;
    }

}
