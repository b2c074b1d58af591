/*
 * Holds one lock record for a resource and converts it to and from a string-keyed HashMap. The
 * record covers its own id, the lock it was inherited from, the holder, a type code, several flags
 * and three dates. initializeProps reads a storage-form map, where ids are BigDecimal and the five
 * boolean flags are Integers, and serializeProps writes that same form. The static translateProps
 * turns a caller map holding id objects and Boolean flags into it. The key constants are shared by
 * these three methods, so changing a key alters the stored layout for all of them.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceLockId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

public class ResourceLockLog_ extends PersistentObject {
    public static final String RESOURCE_LOCK_ID = "resourceLockId";
    /**
     * The lockOperation field is stored under this key, and its value is read back through
     * isLocked.
     */
    public static final String LOCK_OPERATION = "operation";
    public static final String TIMESTAMP = "timestamp";
    public static final String RESOURCE_ID = "resourceId";
    public static final String ACTOR_ID = "actorId";
    public static final String TYPE = "type";
    public static final String IS_EXCLUSIVE = "isExclusive";
    public static final String IS_INHERITABLE = "isInheritable";
    public static final String EXPIRES_AT = "expiresAt";
    public static final String INHERITED_FROM = "inheritedFrom";
    public static final String IS_CURRENT = "isCurrent";
    public static final String CREATED_ON = "createdOn";
    public static final String INACTIVE = "inActive";
    public static final String CHECKOUT_LOCK = "checkoutLock";

    /**
     * Type codes start at 1, and toString uses type - 1 as the index into RESOURCE_LOCK_TYPES. For
     * example, WRITE_TYPE 2 picks index 1, which is Write, and a type of 0 prints as Undefined.
     */
    public static final int READ_TYPE = 1;
    public static final int WRITE_TYPE = 2;
    public static final int MANAGE_TYPE = 3;

    public static final String[] RESOURCE_LOCK_TYPES = { "Read", "Write", "Manage" };

    // Attributes
    private ResourceLockId resourceLockId = null;
    /**
     * Stored under LOCK_OPERATION and exposed through isLocked and setLockOperation.
     */
    private boolean lockOperation;
    private Date timestamp;
    private ResourceId resourceId = null;
    private ActorId actorId = null;
    private int type;
    private boolean isExclusive;
    private boolean isInheritable;
    private Date expiresAt;
    private ResourceLockId inheritedFrom = null;

    /**
     * An int rather than a boolean like the other flags, so it is stored and compared as a number
     * with no TypeConverter step.
     */
    private int isCurrent;

    private Date createdOn;
    private boolean inactive;
    private boolean checkoutLock;

    public ResourceLockId getResourceLockId( ) {
        return this.resourceLockId;
    }

    public void setResourceLockId( ResourceLockId newResourceLockId ) {
        this.resourceLockId = newResourceLockId;
    }

    public ResourceLockId getInheritedFrom( ) {
        return this.inheritedFrom;
    }

    public void setInheritedFrom( ResourceLockId newInheritedFrom ) {
        this.inheritedFrom = newInheritedFrom;
    }

    public int getType( ) {
        return this.type;
    }

    public void setType( int newType ) {
        this.type = newType;
    }

    public ResourceId getResourceId( ) {
        return this.resourceId;
    }

    public void setResourceId( ResourceId newResourceId ) {
        this.resourceId = newResourceId;
    }

    public ActorId getActorId( ) {
        return this.actorId;
    }

    public void setActorId( ActorId newActorId ) {
        this.actorId = newActorId;
    }

    public boolean isExclusive( ) {
        return this.isExclusive;
    }

    public void setIsExclusive( boolean newIsExclusive ) {
        this.isExclusive = newIsExclusive;
    }

    public boolean isInheritable( ) {
        return this.isInheritable;
    }

    public void setIsInheritable( boolean newIsInheritable ) {
        this.isInheritable = newIsInheritable;
    }

    public Date getExpiresAt( ) {
        return this.expiresAt;
    }

    public void setExpiresAt( Date newExpiresAt ) {
        this.expiresAt = newExpiresAt;
    }

    /**
     * Returns the int value, not a boolean, despite the is prefix.
     */
    public int isCurrent( ) {
        return this.isCurrent;
    }

    public void setIsCurrent( int newIsCurrent ) {
        this.isCurrent = newIsCurrent;
    }

    public Date getCreatedOn( ) {
        return this.createdOn;
    }

    public void setCreatedOn( Date newCreatedOn ) {
        this.createdOn = newCreatedOn;
    }

    public Date getTimestamp( ) {
        return this.timestamp;
    }

    public void setTimestamp( Date timestamp ) {
        this.timestamp = timestamp;
    }

    public boolean isLocked( ) {
        return this.lockOperation;
    }

    public void setLockOperation( boolean operation ) {
        this.lockOperation = operation;
    }

    public boolean isInactive( ) {
        return this.inactive;
    }

    public void setInactive( boolean inactive ) {
        this.inactive = inactive;
    }

    public boolean isCheckoutLock( ) {
        return this.checkoutLock;
    }

    public void setCheckoutLock( boolean checkoutLock ) {
        this.checkoutLock = checkoutLock;
    }

    /**
     * @see com.prilaro.aurora.service.persistence.store.PersistentObject#initializeProps(java.util.HashMap)
     */
    public void initializeProps( HashMap props ) {
        // An empty map returns at once. Each key is read only if it is present and non-null, so a
        // missing entry keeps the field's current value. Ids are cast to BigDecimal, TYPE and
        // IS_CURRENT to Integer and dates to Date, and the five flags arrive as Integers that pass
        // through TypeConverter.integerToBoolean. A value of another class fails its cast with
        // ClassCastException.
        if ( props.isEmpty( ) ) {
            return;
        }

        if ( props.containsKey( RESOURCE_LOCK_ID ) && props.get( RESOURCE_LOCK_ID ) != null ) {
            this.resourceLockId = new ResourceLockId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get( RESOURCE_LOCK_ID ) ) );
        }

        if ( props.containsKey( INHERITED_FROM ) && props.get( INHERITED_FROM ) != null ) {
            this.inheritedFrom = new ResourceLockId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get( INHERITED_FROM ) ) );
        }

        if ( props.containsKey( TYPE ) && props.get( TYPE ) != null ) {
            // The code is taken as given; nothing here compares it with READ_TYPE through
            // MANAGE_TYPE.
            this.type = ( (Integer)props.get( TYPE ) ).intValue( );
        }

        if ( props.containsKey( RESOURCE_ID ) && props.get( RESOURCE_ID ) != null ) {
            this.resourceId = new ResourceId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get( RESOURCE_ID ) ) );
        }

        if ( props.containsKey( ACTOR_ID ) && props.get( ACTOR_ID ) != null ) {
            this.actorId = new ActorId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get( ACTOR_ID ) ) );
        }

        if ( props.containsKey( IS_EXCLUSIVE ) && props.get( IS_EXCLUSIVE ) != null ) {
            this.isExclusive = TypeConverter.integerToBoolean( (Integer)props.get( IS_EXCLUSIVE ) );
        }

        if ( props.containsKey( IS_INHERITABLE ) && props.get( IS_INHERITABLE ) != null ) {
            this.isInheritable = TypeConverter.integerToBoolean( (Integer)props.get( IS_INHERITABLE ) );
        }

        if ( props.containsKey( EXPIRES_AT ) && props.get( EXPIRES_AT ) != null ) {
            this.expiresAt = (Date)props.get( EXPIRES_AT );
        }

        // IS_CURRENT is unboxed to an int, not turned into a boolean like the flags below.
        if ( props.containsKey( IS_CURRENT ) && props.get( IS_CURRENT ) != null ) {
            this.isCurrent = ( (Integer)props.get( IS_CURRENT ) ).intValue( );
        }

        if ( props.containsKey( CREATED_ON ) && props.get( CREATED_ON ) != null ) {
            this.createdOn = (Date)props.get( CREATED_ON );
        }

        if ( props.containsKey( TIMESTAMP ) && props.get( TIMESTAMP ) != null ) {
            this.timestamp = (Date)props.get( TIMESTAMP );
        }
        
        if ( props.containsKey( INACTIVE ) && props.get( INACTIVE ) != null ) {
            this.inactive = TypeConverter.integerToBoolean((Integer)props.get( INACTIVE ));
        }

        if ( props.containsKey( CHECKOUT_LOCK ) && props.get( CHECKOUT_LOCK ) != null ) {
            this.checkoutLock = TypeConverter.integerToBoolean((Integer)props.get( CHECKOUT_LOCK ));
        }
        
        if ( props.containsKey( LOCK_OPERATION ) && props.get( LOCK_OPERATION ) != null ) {
            this.lockOperation = TypeConverter.integerToBoolean((Integer)props.get( LOCK_OPERATION ));
        }
    }

    /**
     * @see com.prilaro.aurora.service.persistence.store.PersistentObject#serializeProps()
     */
    public HashMap serializeProps( ) {
        // Only the four id fields are left out when null. type, isCurrent and every flag are
        // always written, with the flags as Integers, and the three dates are put even when null.
        // A fresh object therefore yields ten keys, with TYPE and IS_CURRENT at 0 and all three
        // dates null.
        HashMap props = new HashMap( );

        if ( this.resourceLockId != null ) {
            props.put( RESOURCE_LOCK_ID, TypeConverter.idToBigDecimal( this.resourceLockId ) );
        }

        if ( this.inheritedFrom != null ) {
            props.put( INHERITED_FROM, TypeConverter.idToBigDecimal( this.inheritedFrom ) );
        }

        props.put( TYPE, new Integer( this.type ) );

        if ( this.resourceId != null ) {
            props.put( RESOURCE_ID, TypeConverter.idToBigDecimal( this.resourceId ) );
        }

        if ( this.actorId != null ) {
            props.put( ACTOR_ID, TypeConverter.idToBigDecimal( this.actorId ) );
        }

        // Each flag is boxed into a Boolean before booleanToInteger. translateProps makes the same
        // call with the Boolean values it finds in the caller's map.
        props.put( IS_EXCLUSIVE, TypeConverter.booleanToInteger( new Boolean( this.isExclusive ) ) );
        props.put( IS_INHERITABLE, TypeConverter.booleanToInteger( new Boolean( this.isInheritable ) ) );
        props.put( EXPIRES_AT, this.expiresAt );
        props.put( IS_CURRENT, new Integer( this.isCurrent ) );
        props.put( CREATED_ON, this.createdOn );
        props.put( TIMESTAMP, this.timestamp);
        props.put( LOCK_OPERATION, TypeConverter.booleanToInteger(new Boolean(lockOperation)) );
        props.put( INACTIVE, TypeConverter.booleanToInteger(new Boolean(inactive)) );
        props.put( CHECKOUT_LOCK, TypeConverter.booleanToInteger(new Boolean(checkoutLock)) );

        return props;
    }

    /**
     * Id objects become BigDecimal and Boolean flags become Integer through booleanToInteger.
     * TYPE, IS_CURRENT and the three dates are copied after a cast that only checks their class.
     * Only the keys listed here carry over, and presence is tested with containsKey, so a key
     * mapped to null is still processed.
     */
    public static HashMap translateProps( HashMap source ) {
        HashMap dest = new HashMap( );

        if ( source.containsKey( RESOURCE_LOCK_ID ) == true ) {
            dest.put( RESOURCE_LOCK_ID, TypeConverter
                    .idToBigDecimal( (ResourceLockId)source.get( RESOURCE_LOCK_ID ) ) );
        }

        if ( source.containsKey( INHERITED_FROM ) == true ) {
            dest.put( INHERITED_FROM, TypeConverter.idToBigDecimal( (ResourceLockId)source.get( INHERITED_FROM ) ) );
        }

        if ( source.containsKey( TYPE ) == true ) {
            dest.put( TYPE, (Integer)source.get( TYPE ) );
        }

        if ( source.containsKey( RESOURCE_ID ) == true ) {
            dest.put( RESOURCE_ID, TypeConverter.idToBigDecimal( (ResourceId)source.get( RESOURCE_ID ) ) );
        }

        if ( source.containsKey( ACTOR_ID ) == true ) {
            dest.put( ACTOR_ID, TypeConverter.idToBigDecimal( (ActorId)source.get( ACTOR_ID ) ) );
        }

        if ( source.containsKey( IS_EXCLUSIVE ) == true ) {
            // Here the flag must be a Boolean, whereas initializeProps expects the Integer storage
            // form.
            dest.put( IS_EXCLUSIVE, TypeConverter.booleanToInteger( (Boolean)source.get( IS_EXCLUSIVE ) ) );
        }

        if ( source.containsKey( IS_INHERITABLE ) == true ) {
            dest.put( IS_INHERITABLE, TypeConverter.booleanToInteger( (Boolean)source.get( IS_INHERITABLE ) ) );
        }

        if ( source.containsKey( EXPIRES_AT ) == true ) {
            dest.put( EXPIRES_AT, (Date)source.get( EXPIRES_AT ) );
        }

        if ( source.containsKey( IS_CURRENT ) == true ) {
            dest.put( IS_CURRENT, (Integer)source.get( IS_CURRENT ) );
        }

        if ( source.containsKey( CREATED_ON ) == true ) {
            dest.put( CREATED_ON, (Date)source.get( CREATED_ON ) );
        }
        
        if ( source.containsKey( TIMESTAMP ) == true ) {
            dest.put( TIMESTAMP, (Date)source.get( TIMESTAMP ) );
        }

        if ( source.containsKey( INACTIVE ) == true ) {
            dest.put( INACTIVE, TypeConverter.booleanToInteger((Boolean)source.get( INACTIVE ) ));
        }

        if ( source.containsKey( CHECKOUT_LOCK ) == true ) {
            dest.put( CHECKOUT_LOCK, TypeConverter.booleanToInteger((Boolean)source.get( CHECKOUT_LOCK ) ));
        }

        if ( source.containsKey( LOCK_OPERATION ) == true ) {
            dest.put( LOCK_OPERATION, TypeConverter.booleanToInteger((Boolean)source.get( LOCK_OPERATION ) ));
        }
        
        return dest;
    }

    /**
     * Key under which the primary id is stored in the map.
     */
    public static String getId( ) {
        return RESOURCE_LOCK_ID;
    }

    public static String getIdClass( ) {
        return "ResourceLockId";
    }

    /**
     * A new ResourceLockId from the no-argument constructor, not this object's own id.
     */
    public ObjectId getIdObject( ) {
        return new ResourceLockId( );
    }

    /**
     * @see com.prilaro.aurora.service.persistence.store.PersistentObject#equals(java.lang.Object)
     */
    public boolean equals( Object other ) {
        if ( !(other instanceof ResourceLockLog_) )
            return false;

        // A null field matches only a null field. lockOperation, inactive and checkoutLock are not
        // compared, and toString leaves out the same three, so equals and hashCode cover the same
        // fields.
        ResourceLockLog_ otherObj = (ResourceLockLog_)other;
        if ( ( this.resourceLockId == null ? otherObj.resourceLockId == null : this.resourceLockId.equals( otherObj.resourceLockId ) )
             && ( ( this.inheritedFrom == null && otherObj.inheritedFrom == null ) || ( this.inheritedFrom != null && this.inheritedFrom
                     .equals( otherObj.inheritedFrom ) ) ) && ( this.resourceId == null ? otherObj.resourceId == null : this.resourceId.equals( otherObj.resourceId ) )
             && this.type == otherObj.type && ( this.actorId == null ? otherObj.actorId == null : this.actorId.equals( otherObj.actorId ) )
             && this.isExclusive == otherObj.isExclusive && this.isInheritable == otherObj.isInheritable
             && ( ( this.expiresAt == null && otherObj.expiresAt == null ) || ( this.expiresAt != null && this.expiresAt
                     .equals( otherObj.expiresAt ) ) ) && this.isCurrent == otherObj.isCurrent
             && ( this.createdOn == null ? otherObj.createdOn == null : this.createdOn.equals( otherObj.createdOn ) )
             && ( this.timestamp == null ? otherObj.timestamp == null : this.timestamp.equals( otherObj.timestamp ) ) ) {
            return true;
        }

        return false;
    }

    /**
     * @see java.lang.Object#clone()
     */
    public ResourceLockLog_ cloneObject( ) {
        ResourceLockLog_ result = null;

        try {
            // Ids are deep-copied when set; an unset one stays null from super.clone. The Date fields
            // are shared with the original, so changing one Date in place changes both. If cloning
            // is refused, the method returns null.
            result = (ResourceLockLog_)super.clone( );
            result.resourceLockId = this.resourceLockId == null ? null : (ResourceLockId)this.resourceLockId.cloneObject( );
            result.resourceId = this.resourceId == null ? null : (ResourceId)this.resourceId.cloneObject( );
            result.actorId = this.actorId == null ? null : (ActorId)this.actorId.cloneObject( );
            if ( this.inheritedFrom != null ) {
                result.inheritedFrom = (ResourceLockId)this.inheritedFrom.cloneObject( );
            }
        } catch ( CloneNotSupportedException e ) {
            // Sorry could not clone
        }

        return result;
    }

    /**
     * Recomputed from the full toString text on each call, so the hash changes whenever a printed
     * field is set.
     */
    public int hashCode( ) {
        return this.toString( ).hashCode( );
    }

    public String toString( ) {
        // A type of 0 prints Undefined; any other value is looked up at index type - 1. For
        // example, READ_TYPE 1 prints Read and MANAGE_TYPE 3 prints Manage.
        String lockType = ( this.type != 0 ) ? ResourceLockLog_.RESOURCE_LOCK_TYPES[this.type - 1] : "Undefined";
        // Ids are wrapped in braces, and flags print as TRUE or FALSE. The three dates go through
        // DateUtil.dateToString whether or not they are set. The last line, CreatedOn, has no
        // trailing newline.
        String result = "ResourceLockId : { " + ( this.resourceLockId != null ? this.resourceLockId.toString( ) : "null" )
                        + " } " + "\n" + "Type : " + lockType + "\n" + "ResourceId : { "
                        + ( this.resourceId != null ? this.resourceId.toString( ) : "null" ) + " } " + "\n"
                        + "ActorId : { " + ( this.actorId != null ? this.actorId.toString( ) : "null" ) + " } "
                        + "\n" + "IsExclusive : " + ( this.isExclusive ? "TRUE" : "FALSE" ) + "\n"
                        + "IsInheritable : " + ( this.isInheritable ? "TRUE" : "FALSE" ) + "\n"
                        + "ExpiresAt : " + DateUtil.dateToString( this.expiresAt ) + "\n" + "InheritedFrom : { "
                        + ( this.inheritedFrom != null ? this.inheritedFrom.toString( ) : "null" ) + " } "
                        + "\n" + "IsCurrent : " + this.isCurrent + "\n" + "TimeStamp : "
                        + DateUtil.dateToString( timestamp ) + "\n" + "CreatedOn : "
                        + DateUtil.dateToString( this.createdOn );

        return result;
    }
}
