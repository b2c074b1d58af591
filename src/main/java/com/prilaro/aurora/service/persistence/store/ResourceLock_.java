/*
 * Holds one resource lock record and moves it between typed fields and a string-keyed HashMap.
 * initializeProps fills the fields from a stored map in which ids are BigDecimal, type, flags and
 * isCurrent are Integer, and times are Date. serializeProps writes the fields back under the same
 * keys in those shapes. translateProps is static and turns a caller's map of typed ids, Integers
 * and Booleans into the stored shape without building an object. equals, hashCode and toString all
 * work over the same ten fields, and cloneObject gives each copy its own id objects.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceLockId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

/**
 * Store Class for ResourceLock. This class is for internal use only.
 */

public class ResourceLock_ extends PersistentObject {

    // Logger for this component.
    static EventLogger logger = EventLogger.getInstance(
            ResourceLock_.class.getName(), ResourceLock_.componentName);

    // These public String constants act as the property names of the
    // ResourceLock class.
    public static final String RESOURCE_LOCK_ID = "resourceLockId";

    public static final String TYPE = "type";

    public static final String RESOURCE_ID = "resourceId";

    public static final String ACTOR_ID = "actorId";

    public static final String IS_EXCLUSIVE = "isExclusive";

    public static final String IS_INHERITABLE = "isInheritable";

    public static final String IS_CURRENT = "isCurrent";

    public static final String EXPIRES_AT = "expiresAt";

    public static final String INHERITED_FROM = "inheritedFrom";

    public static final String CREATED_ON = "createdOn";
    
    /**
     * These four names are not read or written by initializeProps, serializeProps or
     * translateProps, so an entry under any of them is ignored by initializeProps and not copied
     * by translateProps.
     */
    public static final String INCLUDE_ASSET_TYPES = "assetTypes";
    
    public static final String CASCADE_LOCKS = "cascadeLocks";
    
    public static final String REMOVE_ALL_LOCKS = "removeAllLocks";
    
    public static final String SET_ID = "setId";

    // PK
    private ResourceLockId resourceLockId = null;

    // Lock Type like Read, Write, Manage
    private int type;

    // ResourceId
    private ResourceId resourceId = null;

    // User Actor id to whom Lock applies
    private ActorId actorId = null;

    // Whether the lock is exclusive
    private boolean isExclusive;

    // Is the ResourceLock to be Inherited by the Children?
    private boolean isInheritable;
    
    // Expiration date for Resource Lock
    private Date expiresAt;

    // Optional RL of which this is a derived derivative
    private ResourceLockId inheritedFrom = null;

    // Whether it is the current ResourceLock or a history
    private int isCurrent;
    
    // Create Time for a ResourceLock
    private Date createdOn;

    /**
     * Lock type codes start at 1 because toString reads the name at index type minus 1. For
     * example, WRITE_TYPE 2 maps to RESOURCE_LOCK_TYPES[1], which is "Write".
     */
    public static final int READ_TYPE = 1;

    public static final int WRITE_TYPE = 2;

    public static final int MANAGE_TYPE = 3;
    
    /**
     * The order must match the codes above: entry i is the name of code i + 1.
     */
    public static final String[] RESOURCE_LOCK_TYPES = { "Read", "Write",
            "Manage" };

    public ResourceLockId getResourceLockId() {
        return resourceLockId;
    }

    public void setResourceLockId(ResourceLockId newResourceLockId) {
        this.resourceLockId = newResourceLockId;
    }

    public ResourceLockId getInheritedFrom() {
        return inheritedFrom;
    }

    public void setInheritedFrom(ResourceLockId newInheritedFrom) {
        this.inheritedFrom = newInheritedFrom;
    }

    public int getType() {
        return type;
    }
    
    public void setType(int newType) {
        this.type = newType;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }

    public void setResourceId(ResourceId newResourceId) {
        this.resourceId = newResourceId;
    }

    public ActorId getActorId() {
        return actorId;
    }

    public void setActorId(ActorId newActorId) {
        this.actorId = newActorId;
    }

    public boolean getIsExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(boolean newIsExclusive) {
        this.isExclusive = newIsExclusive;
    }

    public boolean getIsInheritable() {
        return isInheritable;
    }

    public void setIsInheritable(boolean newIsInheritable) {
        this.isInheritable = newIsInheritable;
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(Date newExpiresAt) {
        this.expiresAt = newExpiresAt;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int newIsCurrent) {
        this.isCurrent = newIsCurrent;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date newCreatedOn) {
        this.createdOn = newCreatedOn;
    }

    /**
     * Create the object from object's hash map representation.
     * 
     * @param props
     *            an object's hash map representation.
     */
    @Override
    public void initializeProps(HashMap props) {
        // An empty map returns at once and leaves every field as it was. A non-empty map only
        // overwrites the fields whose keys it carries.
        if (props.isEmpty()) {
            return;
        }

        // A key that is present with a null value is skipped just like a missing key, so a null in
        // the map never clears a field. Ids arrive as BigDecimal and are narrowed to long before
        // wrapping, and a value of any other type fails the cast with a ClassCastException.
        if (props.containsKey(RESOURCE_LOCK_ID) && props.get(RESOURCE_LOCK_ID) != null) {
            this.resourceLockId = new ResourceLockId(TypeConverter
                    .bigDecimalToLong((BigDecimal) props.get(RESOURCE_LOCK_ID)));
        }
        if (props.containsKey(INHERITED_FROM) && props.get(INHERITED_FROM) != null) {
            this.inheritedFrom = new ResourceLockId(TypeConverter
                    .bigDecimalToLong((BigDecimal) props.get(INHERITED_FROM)));
        }
        if (props.containsKey(TYPE) && props.get(TYPE) != null) {
            // Unlike the ids, the type code is expected as an Integer, matching what
            // serializeProps writes for it.
            this.type = ((Integer) props.get(TYPE)).intValue();
        }
        if (props.containsKey(RESOURCE_ID) && props.get(RESOURCE_ID) != null) {
            this.resourceId = new ResourceId(TypeConverter
                    .bigDecimalToLong((BigDecimal) props.get(RESOURCE_ID)));
        }
        if (props.containsKey(ACTOR_ID) && props.get(ACTOR_ID) != null) {
            this.actorId = new ActorId(TypeConverter
                    .bigDecimalToLong((BigDecimal) props.get(ACTOR_ID)));
        }
        // Flags are stored as Integer and turned back into boolean through TypeConverter, the
        // reverse of the booleanToInteger call in serializeProps.
        if (props.containsKey(IS_EXCLUSIVE) && props.get(IS_EXCLUSIVE) != null) {
            this.isExclusive = TypeConverter
                    .integerToBoolean(((Integer) props.get(IS_EXCLUSIVE)));
        }
        if (props.containsKey(IS_INHERITABLE) && props.get(IS_INHERITABLE) != null) {
            this.isInheritable = TypeConverter
                    .integerToBoolean(((Integer) props.get(IS_INHERITABLE)));
        }
        // The Date is taken by reference with only a cast, so this object and the map share the
        // same Date instance.
        if (props.containsKey(EXPIRES_AT) && props.get(EXPIRES_AT) != null) {
            this.expiresAt = (java.util.Date) props.get(EXPIRES_AT);
        }
        if (props.containsKey(IS_CURRENT) && props.get(IS_CURRENT) != null) {
            this.isCurrent = ((Integer) props.get(IS_CURRENT)).intValue();
        }
        if (props.containsKey(CREATED_ON) && props.get(CREATED_ON) != null) {
            this.createdOn = (java.util.Date) props.get(CREATED_ON);
        }
    }

    /**
     * Serialize the object to Hash Map representation.
     * 
     * @return object's HashMap representation.
     */
    @Override
    public HashMap serializeProps() {
        // Null id fields are left out of the map, but the primitive fields are always written. A
        // fresh object therefore still yields type 0, both flags converted from false, and
        // isCurrent 0.
        HashMap props = new HashMap();

        if (resourceLockId != null) {
            props.put(RESOURCE_LOCK_ID, TypeConverter.idToBigDecimal(this.resourceLockId));
        }
        if (inheritedFrom != null) {
            props.put(INHERITED_FROM, TypeConverter.idToBigDecimal(this.inheritedFrom));
        }
        props.put(TYPE, new Integer(this.type));
        if (resourceId != null) {
            props.put(RESOURCE_ID, TypeConverter.idToBigDecimal(this.resourceId));
        }
        if (actorId != null) {
            props.put(ACTOR_ID, TypeConverter.idToBigDecimal(this.actorId));
        }
        props.put(IS_EXCLUSIVE, TypeConverter.booleanToInteger(new Boolean(this.isExclusive)));
        props.put(IS_INHERITABLE, TypeConverter
                .booleanToInteger(new Boolean(this.isInheritable)));
        // The two Date entries are put even when null, which gives keys with null values.
        // initializeProps skips such entries, so reading this map back leaves those dates on the
        // target unchanged.
        props.put(EXPIRES_AT, expiresAt);
        props.put(IS_CURRENT, new Integer(this.isCurrent));
        props.put(CREATED_ON, createdOn);

        return props;
    }

    /**
     * Translates object hash map to Bigdecimal,BigDecimal format
     * 
     * @param props
     *            A Object's hash map representation
     * @return resource lock object HashMap representation.
     */
    public static HashMap translateProps(HashMap props) {
        // Only keys present in the input are carried over, and each is tested with containsKey
        // alone, so a present key with a null value is still passed on or handed to the converter.
        // Ids go from their id classes to BigDecimal and Booleans to the Integer form, the same
        // shapes serializeProps produces. Integer and Date values are copied by reference.
        HashMap serializedProps = new HashMap();
        
        if (props.containsKey(RESOURCE_LOCK_ID)) {
            serializedProps.put(RESOURCE_LOCK_ID, TypeConverter
            		.idToBigDecimal((ResourceLockId) props.get(RESOURCE_LOCK_ID)));
        }
        if (props.containsKey(INHERITED_FROM)) {
            serializedProps.put(INHERITED_FROM, TypeConverter
            		.idToBigDecimal((ResourceLockId)props.get(INHERITED_FROM)));
        }
        if (props.containsKey(TYPE)) {
            serializedProps.put(TYPE, ((Integer) props.get(TYPE)));
        }
        if (props.containsKey(RESOURCE_ID)) {
            serializedProps.put(RESOURCE_ID, TypeConverter
            		.idToBigDecimal((ResourceId) props.get(RESOURCE_ID)));
        }
        if (props.containsKey(ACTOR_ID)) {
            serializedProps.put(ACTOR_ID, TypeConverter
                    .idToBigDecimal((ActorId) props.get(ACTOR_ID)));
        }
        if (props.containsKey(IS_EXCLUSIVE)) {
            serializedProps.put(IS_EXCLUSIVE, TypeConverter
                    .booleanToInteger((Boolean) props.get(IS_EXCLUSIVE)));
        }
        if (props.containsKey(IS_INHERITABLE)) {
            serializedProps.put(IS_INHERITABLE, TypeConverter
                    .booleanToInteger((Boolean) props.get(IS_INHERITABLE)));
        }
        if (props.containsKey(EXPIRES_AT)) {
            serializedProps.put(EXPIRES_AT, (java.util.Date) props.get(EXPIRES_AT));
        }
        if (props.containsKey(IS_CURRENT)) {
            serializedProps.put(IS_CURRENT, ((Integer) props.get(IS_CURRENT)));
        }
        if (props.containsKey(CREATED_ON)) {
            serializedProps.put(CREATED_ON, (java.util.Date) props.get(CREATED_ON));
        }

        return serializedProps;
    }
    
    /**
     * Return the id of the ResourceLock.
     * 
     * @return id of Resource Lock ("resourceLockId").
     */
    public static String getId() {
        // This returns the key under which the id is kept in the maps, not the value of any lock's
        // id.
        return ResourceLock_.RESOURCE_LOCK_ID;
    }

    /**
     * Return the id class of the ResourceLock.
     * 
     * @return id class (ResourceLockId)
     */
    public static String getIdClass() {
        return "ResourceLockId";
    }
    
    /**
     * Return the id object of the Resource Lock.
     * 
     * @return id class (ResourceLockId)
     */
    @Override
    public ObjectId getIdObject() {
        // A new, empty ResourceLockId is built on each call; it is unrelated to this lock's own
        // resourceLockId field.
        return new ResourceLockId();
    }

    /**
     * Compare two objects.
     * 
     * @return true if equal and false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument or an object of an unrelated class fails the instanceof test and gives
        // false.
        if (!(obj instanceof ResourceLock_)) {
            return false;
        }

        // An object of another type is not equal.
        ResourceLock_ that = (ResourceLock_) obj;

        // In every object field two nulls count as equal.
        if (((this.resourceLockId == null) ? (that.resourceLockId == null) : this.resourceLockId.equals(that.resourceLockId))
                && (((this.inheritedFrom == null) && (that.inheritedFrom == null)) || ((this.inheritedFrom != null) && this.inheritedFrom
                .equals(that.inheritedFrom))) && ((this.resourceId == null) ? (that.resourceId == null) : this.resourceId.equals(that.resourceId))
                && (this.type == that.type) && ((this.actorId == null) ? (that.actorId == null) : this.actorId.equals(that.actorId))
                && this.isExclusive == that.isExclusive
                && this.isInheritable == that.isInheritable
                && ((this.expiresAt == null) ? (that.expiresAt == null) : this.expiresAt.equals(that.expiresAt))
                && (this.isCurrent == that.isCurrent) && ((this.createdOn == null) ? (that.createdOn == null) : this.createdOn.equals(that.createdOn))) {
            // This is reached only when all ten fields match. The Date fields use Date.equals,
            // which compares their millisecond instants.
            return true;
        }

        return false;

    }

    /**
     * Clone the object.
     * 
     * @return clone of the object.
     */

    public ResourceLock_ cloneObject() {

        ResourceLock_ newResourceLock = null;
        try {
            // The object from super.clone then has its id fields replaced by copies made through
            // each id's cloneObject. The two Date fields are not reassigned here.
            newResourceLock = (ResourceLock_) super.clone();
            // An unset id stays null.
            newResourceLock.resourceLockId = (resourceLockId == null) ? null : (ResourceLockId) this.resourceLockId.cloneObject();
            newResourceLock.resourceId = (resourceId == null) ? null : (ResourceId) this.resourceId.cloneObject();
            newResourceLock.actorId = (actorId == null) ? null : (ActorId) this.actorId.cloneObject();
            if (inheritedFrom != null) {
                newResourceLock.inheritedFrom = (ResourceLockId)this.inheritedFrom.cloneObject();
            }

        } catch (CloneNotSupportedException cnse) {
            // When super.clone throws, newResourceLock is still null, so after logging, the method
            // returns null instead of passing the exception on.
            logger.error("COMMON.notLocalizedOneArg",
                    new Object[] { "The following exception occurred: " }, cnse);
        }

        return newResourceLock;
    }

    /**
     * Get hash code of the object.
     * 
     * @return hash code of the object.
     */
    @Override
    public int hashCode() {
        // The hash is that of the toString text, which prints the same ten fields that equals
        // compares. Whatever makes toString throw also makes hashCode throw.
        return toString().hashCode();
    }

    /**
     * String representation of Resource Lock
     * 
     * @returns String representation of Resource Lock
     */
    @Override
    public String toString() {

        String temp = "Undefined";
        // Type 0 is the default of an int field that was never set or loaded, so it prints as
        // "Undefined".
        if(this.type != 0) {
            // This only works for types 1 to 3; for example, MANAGE_TYPE 3 reads index 2,
            // "Manage". Any other nonzero value falls outside the array and throws
            // ArrayIndexOutOfBoundsException.
            temp = RESOURCE_LOCK_TYPES[this.type - 1];
        }

        // Each unset id is printed as "null", the dates go through DateUtil.dateToString, and
        // isCurrent is printed as its raw int.
        String toRet = new StringBuilder()
                .append("ResourceLockId : { ")
                .append((resourceLockId != null) ? resourceLockId.toString()
                        : "null").append(" } ").append("\nType : ").append(temp)
                .append("\nResourceId : { ").append((resourceId != null) ? resourceId.toString()
                        : "null").append(" } ").append("\nActorId : { ").append(
                        (actorId != null) ? actorId.toString() : "null").append(" } ").append(
                        "\nIsExclusive : ").append(this.isExclusive ? "TRUE" : "FALSE").append(
                        "\nIsInheritable : ").append(this.isInheritable ? "TRUE" : "FALSE").append(
                        "\nExpiresAt : ").append(DateUtil.dateToString(this.expiresAt)).append(
                        "\nInheritedFrom : { ").append(
                        (inheritedFrom != null) ? inheritedFrom.toString() : "null")
                        .append(" } ").append("\nIsCurrent : ").append(this.isCurrent).append(
                        "\nCreatedOn : ").append(DateUtil.dateToString(this.createdOn)).toString();

        return toRet;
    }

}// ResourceLock_
