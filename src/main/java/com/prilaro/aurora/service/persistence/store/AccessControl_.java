/*
 * Holds one access-control entry that links a resource id and an actor id to five tri-state
 * permission flags and the resource's full path, and converts it to and from the property maps of
 * the relational store. initializeProps fills the fields from a store-side map whose ids arrive as
 * BigDecimal. serializeProps builds such a map from the fields. The static translateProps turns a
 * caller's map of typed id objects into the same store-side form. equals compares every field, and
 * hashCode is taken from the toString text of those fields, so the hash changes whenever a setter
 * runs.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.AuroraConstants;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ACLId;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Represents a single entry in the ACL for the rdbms store in Aurora
 */

public class AccessControl_ extends PersistentObject {
	/**
	 * Shared by all instances and used only to report a failed clone in cloneObject.
	 */
	static EventLogger logger = EventLogger.getInstance( AccessControl_.class.getName(), AccessControl_.componentName );

    // attribute constants
    public final static String ACL_ID = "aclId";
    /**
     * Like ACL_ID, each of these strings is a key in the maps that initializeProps reads and that
     * serializeProps and translateProps write.
     */
    public final static String RESOURCE_ID = "resourceId";
    public final static String ACTOR_ID = "actorId";
    public final static String CAN_READ = "canRead";
    public final static String CAN_WRITE = "canWrite";
    public final static String CAN_DELETE = "canDelete";
    public final static String CAN_MANAGE = "canManage";
    public final static String CAN_ASSOCIATE = "canAssociate";
    public final static String RESOURCE_FULL_PATH = "resourceFullPath";
    
    /**
     * toString maps a flag value v in -1..1 to ACL_PERMISSIONS[v + 1]. So ACL_DENIED reads index
     * 0, ACL_NOT_GRANTED reads index 1 and ACL_GRANTED reads index 2.
     */
    public final static int ACL_GRANTED = 1;
    public final static int ACL_NOT_GRANTED = 0;
    public final static int ACL_DENIED = -1;
    /**
     * toString reads indexes 0 to 2 of this array, so it needs at least three entries.
     */
    public final static String[] ACL_PERMISSIONS = AuroraConstants.ACL_PERMISSIONS;

    private ACLId aclId = null;
    private ResourceId resourceId = null;
    private ActorId actorId = null;
    /**
     * The permission fields default to 0, which equals ACL_NOT_GRANTED. The setters store any int
     * without checking the range.
     */
    private int canRead;
    private int canWrite;
    private int canDelete;
    private int canManage;
    private int canAssociate;

    private String resourceFullPath;

    public ACLId getAclId()
    {
        return aclId;
    }

    public void setAclId(ACLId newAclId)
    {
        aclId = newAclId;
    }

    public ResourceId getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(ResourceId newResourceId)
    {
        resourceId = newResourceId;
    }

    public ActorId getActorId()
    {
        return actorId;
    }

    public void setActorId(ActorId newActorId)
    {
        actorId = newActorId;
    }

    public int getCanRead()
    {
        return canRead;
    }

    public void setCanRead(int newCanRead)
    {
        canRead = newCanRead;
    }

    public int getCanWrite()
    {
        return canWrite;
    }

    public void setCanWrite(int newCanWrite)
    {
        canWrite = newCanWrite;
    }

    public int getCanDelete()
    {
        return canDelete;
    }

    public void setCanDelete(int newCanDelete)
    {
        canDelete = newCanDelete;
    }

    public int getCanManage()
    {
        return canManage;
    }

    public void setCanManage(int newCanManage)
    {
        canManage = newCanManage;
    }

    public int getCanAssociate()
    {
        return canAssociate;
    }

    public void setCanAssociate(int newCanAssociate)
    {
        canAssociate = newCanAssociate;
    }

    public String getResourceFullPath()
    {
        return resourceFullPath;
    }

    public void setFullPath(String newResourceFullPath)
    {
        resourceFullPath = newResourceFullPath;
    }

    /**
     * An empty map returns at once. A key that is missing or mapped to null leaves its field as it
     * was, so calling this on a populated entry merges values rather than resetting it. A null map
     * throws NullPointerException at isEmpty.
     */
    public void initializeProps(HashMap props) {
		if (props.isEmpty()) return;

        if (props.containsKey(ACL_ID) && props.get(ACL_ID) != null)
        {
            // Ids must arrive as BigDecimal, which TypeConverter narrows to long before wrapping;
            // any other type throws ClassCastException.
            aclId = new ACLId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ACL_ID)));
        }

        if (props.containsKey(RESOURCE_ID) && props.get(RESOURCE_ID) != null)
        {
            resourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RESOURCE_ID)));
        }

        if (props.containsKey(ACTOR_ID) && props.get(ACTOR_ID) != null)
        {
            actorId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ACTOR_ID)));
        }

        if (props.containsKey(CAN_READ) && props.get(CAN_READ) != null)
        {
            // Permission values must be Integer, and they are not checked against -1..1.
            canRead = ((Integer)props.get(CAN_READ)).intValue();
        }

        if (props.containsKey(CAN_WRITE) && props.get(CAN_WRITE) != null)
        {
            canWrite = ((Integer)props.get(CAN_WRITE)).intValue();
        }

        if (props.containsKey(CAN_DELETE) && props.get(CAN_DELETE) != null)
        {
            canDelete = ((Integer)props.get(CAN_DELETE)).intValue();
        }

        if (props.containsKey(CAN_MANAGE) && props.get(CAN_MANAGE) != null)
        {
            canManage = ((Integer)props.get(CAN_MANAGE)).intValue();
        }

        if (props.containsKey(CAN_ASSOCIATE) && props.get(CAN_ASSOCIATE) != null)
        {
            canAssociate = ((Integer)props.get(CAN_ASSOCIATE)).intValue();
        }

        if (props.containsKey(RESOURCE_FULL_PATH) && props.get(RESOURCE_FULL_PATH) != null)
        {
            resourceFullPath = (String)props.get(RESOURCE_FULL_PATH);
        }

	}

	/**
	 * Ids and the path are added only when non-null, but all five permissions are always written,
	 * so an unset flag goes out as 0.
	 */
	public HashMap serializeProps() {
		HashMap props = new HashMap();

        if (aclId != null)
        {
            props.put(ACL_ID, TypeConverter.idToBigDecimal(aclId));
        }

        if (resourceId != null)
        {
            props.put(RESOURCE_ID, TypeConverter.idToBigDecimal(resourceId));
        }

        if (actorId != null)
        {
            props.put(ACTOR_ID, TypeConverter.idToBigDecimal(actorId));
        }
        props.put(CAN_READ, new Integer(canRead));
        props.put(CAN_WRITE, new Integer(canWrite));
        props.put(CAN_DELETE, new Integer(canDelete));
        props.put(CAN_MANAGE, new Integer(canManage));
        props.put(CAN_ASSOCIATE, new Integer(canAssociate));

        if (resourceFullPath != null)
        {
            props.put(RESOURCE_FULL_PATH, resourceFullPath);
        }

		return props;
	}


    /**
     * Replaces each typed id (ACLId, ResourceId, ActorId) with TypeConverter.idToBigDecimal of it
     * and copies the permissions and path through their casts. Keys outside the nine known names
     * are dropped, and keys absent from props stay absent. This method tests only containsKey, so
     * a key that is present with a null value still reaches the conversion or the result.
     */
    public static HashMap translateProps(HashMap props)
    {
        HashMap result = new HashMap();

        if (props.containsKey(AccessControl_.ACL_ID))
        {
            result.put(ACL_ID, TypeConverter.idToBigDecimal((ACLId)props.get(ACL_ID)));
        }

        if (props.containsKey(AccessControl_.RESOURCE_ID))
        {
            result.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId)props.get(RESOURCE_ID)));
        }

        if (props.containsKey(AccessControl_.ACTOR_ID))
        {
            result.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId)props.get(ACTOR_ID)));
        }

				if (props.containsKey(AccessControl_.CAN_READ))
				{
					result.put( CAN_READ, (Integer)props.get(CAN_READ) );
				}

				if (props.containsKey(AccessControl_.CAN_WRITE))
				{
					result.put( CAN_WRITE, (Integer)props.get(CAN_WRITE) );
				}

				if (props.containsKey(AccessControl_.CAN_DELETE))
				{
					result.put( CAN_DELETE, (Integer)props.get(CAN_DELETE) );
				}

				if (props.containsKey(AccessControl_.CAN_MANAGE))
				{
					result.put( CAN_MANAGE, (Integer)props.get(CAN_MANAGE) );
				}

				if (props.containsKey(AccessControl_.CAN_ASSOCIATE))
				{
					result.put( CAN_ASSOCIATE, (Integer)props.get(CAN_ASSOCIATE) );
				}

				if (props.containsKey(AccessControl_.RESOURCE_FULL_PATH))
				{
					result.put( RESOURCE_FULL_PATH, (String)props.get(RESOURCE_FULL_PATH) );
				}

        return result;

    }

	/**
	 * Get the IdPropName
	 * @return String idPropName
	 */
	public static String getId() {
		// Returns the property name of the id, not an id value.
		return ACL_ID;
	}
    
	public static String getIdClass() {
		// A literal string, so it does not follow a rename of ACLId.
		return "ACLId";
	}

	public ObjectId getIdObject() {
		return new ACLId();
	}

    public boolean equals(Object o)
	{
	    // one is null or of another type so return false quickly
	    if (!(o instanceof AccessControl_)) return false;

	    AccessControl_ o2 = (AccessControl_) o;

	    // Every field takes part, so two entries with the same ACL id but different permissions or
	    // paths are not equal. The ids and the path are compared with null allowed on both sides.
	    if ((aclId == null ? o2.aclId == null : aclId.equals(o2.aclId)) &&
	        (resourceId == null ? o2.resourceId == null : resourceId.equals(o2.resourceId)) &&
	        (actorId == null ? o2.actorId == null : actorId.equals(o2.actorId)) &&
					canRead == o2.canRead &&
	        canWrite == o2.canWrite &&
	        canDelete == o2.canDelete &&
	        canManage == o2.canManage &&
	        canAssociate == o2.canAssociate &&
	        (resourceFullPath == null ? o2.resourceFullPath == null : resourceFullPath.equals(o2.resourceFullPath)))
	    {
	    	return true;
	    }
	    else return false;
	}

    /**
     * super.clone copies every field. Each non-null id is then replaced by its own cloneObject
     * copy, so changing the clone's ids cannot reach this entry. The ints are copied by value, and
     * the path String is shared because it is immutable.
     */
    public AccessControl_ cloneObject()
	{
		AccessControl_ result = null;

		try{
            result = (AccessControl_) super.clone();
        	result.aclId = (aclId == null) ? null : (ACLId) aclId.cloneObject();
        	result.resourceId = (resourceId == null) ? null : (ResourceId) resourceId.cloneObject();
        	result.actorId = (actorId == null) ? null : (ActorId) actorId.cloneObject();
		}
		catch (CloneNotSupportedException e) {
			// The failure is only logged, so the method returns null and callers must check for
			// it.
			logger.error( "COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e );
		}
		return result;
	}
    public int hashCode() {
        // The hash follows the same fields that equals compares. Changing any field while the
        // entry is a key in a HashMap or a member of a HashSet changes its hash.
        return toString().hashCode();
    }

    /**
     * A permission value outside -1..1 prints as the word null instead of indexing
     * ACL_PERMISSIONS, so it cannot go out of bounds. For example, canRead 5 prints null, while
     * canRead -1 prints ACL_PERMISSIONS[0].
     */
    public String toString() {
        String result = new StringBuilder()
            .append("ACLId : { ").append((aclId != null) ? aclId.toString() : "null").append(" } ")
            .append("ResourceId : { ").append((resourceId != null) ? resourceId.toString() : "null").append(" } ")
            .append("ActorId : { ").append((actorId != null) ? actorId.toString() : "null").append(" } ")
            .append("CanRead : ").append((canRead >= ACL_DENIED && canRead <= ACL_GRANTED) ? ACL_PERMISSIONS[canRead + 1] : "null")
            .append("CanWrite : ").append((canWrite >= ACL_DENIED && canWrite <= ACL_GRANTED) ? ACL_PERMISSIONS[canWrite + 1] : "null")
            .append("CanDelete : ").append((canDelete >= ACL_DENIED && canDelete <= ACL_GRANTED) ? ACL_PERMISSIONS[canDelete + 1] : "null")
            .append("CanManage : ").append((canManage >= ACL_DENIED && canManage <= ACL_GRANTED) ? ACL_PERMISSIONS[canManage + 1] : "null")
            .append("CanAssociate : ").append((canAssociate >= ACL_DENIED && canAssociate <= ACL_GRANTED) ? ACL_PERMISSIONS[canAssociate + 1] : "null")
            .append("ResourceFullPath : { ").append((resourceFullPath != null) ? resourceFullPath :  "null").append(" }")
            .toString();
        return result;
    }
}
