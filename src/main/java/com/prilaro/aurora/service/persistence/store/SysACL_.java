package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.SysACLId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Persistent ACL record holding an id and a name.
 */
public class SysACL_ extends PersistentObject {

    /** Logger for the class */
    static EventLogger logger = EventLogger.getInstance(SysACL_.class
            .getName(), componentName);

    // Constants for property names
    public static final String SYS_ACL_ID = "sysAclId";
    public static final String NAME = "name";

    private SysACLId sysAclId = null;
    private String name;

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

    // Persistence methods

    public void initializeProps(HashMap props) {
        if (props.isEmpty()) {
            return;
        }

        // Needs the key present with a non-null value, otherwise the field keeps its previous
        // value.
        if (props.containsKey(SYS_ACL_ID) && props.get(SYS_ACL_ID) != null) {
            sysAclId = new SysACLId(TypeConverter
                    .bigDecimalToLong((BigDecimal) props.get(SYS_ACL_ID)));
        }
        if (props.containsKey(NAME) && props.get(NAME) != null) {
            this.name = (String) props.get(NAME);
        }
    }

    public HashMap serializeProps() {
        HashMap props = new HashMap();

        // Assign non-null values
        if (this.sysAclId != null) {
            props.put(SYS_ACL_ID,
                    TypeConverter.idToBigDecimal(this.sysAclId));
        }
        // name is always put, even when null. The id is written only when set.
        props.put(NAME, this.name);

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
        HashMap dest = new HashMap();
        // Only keys present in source are copied, and the id is converted to BigDecimal.
        if (source.containsKey(SYS_ACL_ID)) {
            dest.put(SYS_ACL_ID, TypeConverter.idToBigDecimal((SysACLId) source
                    .get(SYS_ACL_ID)));
        }
        if (source.containsKey(NAME)) {
            dest.put(NAME, (String) source.get(NAME));
        }

        return dest;
    }

    public static String getId() {
        return SYS_ACL_ID;
    }

    public static String getIdClass() {
        return "SysACLId";
    }

    public ObjectId getIdObject() {
        return new SysACLId();
    }

    /**
     * Determine whether another object is equal to this one
     *
     * @param other
     *            Other object to compare to
     */
    public boolean equals(Object other) {
        if (!(other instanceof SysACL_)) {
            return false;
        }

        SysACL_ otherObj = (SysACL_) other;

        if ((this.sysAclId == null ? otherObj.sysAclId == null
                : this.sysAclId.equals(otherObj.sysAclId))
                && (this.name == null ? otherObj.name == null
                        : this.name.equals(otherObj.name))) {
            return true;
        }
        return false;
    }

    /**
     * Clone ourselves
     *
     * @return A clone of the object
     */
    public SysACL_ cloneObject() {
        // super.clone copies fields shallowly, so sysAclId is replaced with its own clone and the
        // copy does not share the id object. The String name can be shared because strings are
        // immutable. If CloneNotSupportedException is thrown, the error is logged and null is
        // returned.
        SysACL_ result = null;
        try {
            result = (SysACL_) super.clone();
            if (this.sysAclId != null) {
                result.sysAclId = (SysACLId) this.sysAclId.cloneObject();
            }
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
        // Hash of toString, which includes both the id and the name.
        return this.toString().hashCode();
    }

    /**
     * Returns a string that represents the contents of the object
     *
     * @return String representation of object
     */
    public String toString() {
        // This format feeds hashCode, so editing it changes hash values.
        String result = "SysACLId : { "
                + (this.sysAclId != null ? this.sysAclId.toString() : "null")
                + " } " + "Name : " + this.name;
        return result;
    }

}
