package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.SysACLId;
import com.prilaro.aurora.common.objectid.SysPermissionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Persistent permission entry tied to an ACL through sysAclId and to an actor through actorId.
 * ActorId here is the com.prilaro.aurora.common.objectid type, not the sdk.security type used by
 * SubSystemField_. translateProps casts to this type.
 */
public class SysPermission_ extends PersistentObject {

    /** Logger for the class */
    static EventLogger logger = EventLogger.getInstance(
            SysPermission_.class.getName(), componentName);

    // Constants for property names
    public static final String SYS_PERMISSION_ID = "sysPermissionId";
    /**
     * Same key strings as SysACL_.SYS_ACL_ID and SysACL_.NAME: "sysAclId" and "name".
     */
    public static final String SYS_ACL_ID = "sysAclId";
    public static final String NAME = "name";
    public static final String PERMISSION = "permission";
    public static final String ACTOR_ID = "actorId";


    private SysPermissionId sysPermissionId = null;
    private SysACLId sysAclId = null;
    private String name;
    private String permission;
    private ActorId actorId = null;

    public SysPermissionId getSysPermissionId() {
        return sysPermissionId;
    }

    public void setSysPermissionId(SysPermissionId newSysPermissionId) {
        this.sysPermissionId =  newSysPermissionId;
    }

    public SysACLId getSysAclId() {
        return sysAclId;
    }

    public void setSysAclId(SysACLId newSysAclId) {
        this.sysAclId =  newSysAclId;
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        this.name = newName;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String newPermission) {
        this.permission = newPermission;
    }
    
    public ActorId getActorId() {
        return actorId;
    }

    public void setActorId(ActorId newActorId) {
        this.actorId = newActorId;
    }

    // Persistence methods

    public void initializeProps(HashMap props) {
        if (props.isEmpty()) {
            return;
        }

        // Each field is set only when its key is present with a non-null value. Otherwise the
        // field keeps its previous value.
        if (props.containsKey(SYS_PERMISSION_ID) && props.get(SYS_PERMISSION_ID) != null) {
            sysPermissionId = new SysPermissionId(TypeConverter
                    .bigDecimalToLong((BigDecimal) props.get(SYS_PERMISSION_ID)));
        }
        // The ACL id must arrive as BigDecimal and is narrowed to long.
        if (props.containsKey(SYS_ACL_ID) && props.get(SYS_ACL_ID) != null) {
            sysAclId = new SysACLId(TypeConverter
                    .bigDecimalToLong((BigDecimal) props.get(SYS_ACL_ID)));
        }
        if (props.containsKey(NAME) && props.get(NAME) != null) {
            this.name = (String) props.get(NAME);
        }
        if (props.containsKey(PERMISSION) && props.get(PERMISSION) != null) {
            this.permission = (String) props.get(PERMISSION);
        }
        if (props.containsKey(ACTOR_ID) && props.get(ACTOR_ID) != null) {
            actorId = new ActorId(TypeConverter
                    .bigDecimalToLong((BigDecimal) props.get(ACTOR_ID)));
        }
    }

    /**
     * The three ids are left out when null. name and permission are always put, possibly as null.
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();

        // Assign non-null values
        if (this.sysPermissionId != null) {
            props.put(SYS_PERMISSION_ID,
                    TypeConverter.idToBigDecimal(this.sysPermissionId));
        }
        if (this.sysAclId != null) {
            props.put(SYS_ACL_ID,
                    TypeConverter.idToBigDecimal(this.sysAclId));
        }
        props.put(NAME, this.name);
        props.put(PERMISSION, this.permission);
        if (this.actorId != null) {
            props.put(ACTOR_ID,
                    TypeConverter.idToBigDecimal(this.actorId));
        }

        return props;
    }

    /**
     * Translate a map of properties from one form to another
     *
     * @param source
     *            Map that needs to be translated
     * @return Translated map
     */
    public static HashMap translateProps(HashMap source) {
        // Only keys present in source are copied. Ids are converted to BigDecimal and the strings
        // pass through unchanged.
        HashMap dest = new HashMap();
        if (source.containsKey(SYS_PERMISSION_ID)) {
            dest.put(SYS_PERMISSION_ID, TypeConverter.idToBigDecimal((SysPermissionId) source
                    .get(SYS_PERMISSION_ID)));
        }
        if (source.containsKey(SYS_ACL_ID)) {
            dest.put(SYS_ACL_ID, TypeConverter.idToBigDecimal((SysACLId) source
                    .get(SYS_ACL_ID)));
        }
        if (source.containsKey(NAME)) {
            dest.put(NAME, (String) source.get(NAME));
        }
        if (source.containsKey(PERMISSION)) {
            dest.put(PERMISSION, (String) source.get(PERMISSION));
        }
        if (source.containsKey(ACTOR_ID)) {
            dest.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId) source
                    .get(ACTOR_ID)));
        }

        return dest;
    }

    public static String getId() {
        return SYS_PERMISSION_ID;
    }

    public static String getIdClass() {
        return "SysPermissionId";
    }

    public ObjectId getIdObject() {
        return new SysPermissionId();
    }

    /**
     * Determine whether another object is equal to this one
     *
     * @param other
     *            Other object to compare to
     */
    public boolean equals(Object other) {
        if (!(other instanceof SysPermission_)) {
            return false;
        }

        SysPermission_ otherObj = (SysPermission_) other;

        // Compares all five fields. toString lists the same five, and hashCode is derived from
        // toString.
        if (MiscUtil.safeEquals(this.sysPermissionId, otherObj.sysPermissionId)
                && MiscUtil.safeEquals(this.sysAclId, otherObj.sysAclId)
                && MiscUtil.safeEquals(this.name, otherObj.name)
                && MiscUtil.safeEquals(this.permission, otherObj.permission)
                && MiscUtil.safeEquals(this.actorId, otherObj.actorId)) {

            return true;
        }
        return false;
    }

    /**
     * Clone ourselves
     *
     * @return A clone of the object
     */
    public SysPermission_ cloneObject() {
        // Each non-null id field is replaced with its own clone, so the copy shares no id object
        // with the original. The strings are shared because they are immutable. If
        // CloneNotSupportedException is thrown, the error is logged and null is returned.
        SysPermission_ result = null;
        try {
            result = (SysPermission_) super.clone();
            result.sysPermissionId = this.sysPermissionId == null ? null
                    : (SysPermissionId) this.sysPermissionId.cloneObject();
            result.sysAclId = this.sysAclId == null ? null
                    : (SysACLId) this.sysAclId.cloneObject();
            result.actorId = this.actorId == null ? null
                    : (ActorId) this.actorId.cloneObject();
        } catch (CloneNotSupportedException e) {
            logger.error("COMMON.notLocalizedOneArg",
                    new Object[] { "The following exception occurred: " }, e);
        }
        return result;
    }

    /**
     * Returns an integer that is the hash of the object
     *
     * @return Hash of the string representation of the object
     */
    public int hashCode() {;
    // Hash of toString, so the format below determines hash values.
    return this.toString().hashCode();
    }

    /**
     * Returns a string that represents the contents of the object
     *
     * @return String representation of object
     */
    public String toString() {
        // The Name, Permission and ActorId segments have no separator. For example, name "a" and
        // permission "b" produce "Name : aPermission : bActorId : { ... } ". Changing this text
        // changes hashCode.
        String result = "SysPermissionId : { "
                + (this.sysPermissionId != null ? this.sysPermissionId.toString() : "null")
                + " } "
                + "SysACLId : { "
                + (this.sysAclId != null ? this.sysAclId.toString() : "null")
                + " } "
                + "Name : " + this.name
                + "Permission : " + this.permission
                + "ActorId : { "
                + (this.actorId != null ? this.actorId.toString() : "null")
                + " } ";
        return result;
    }

}
