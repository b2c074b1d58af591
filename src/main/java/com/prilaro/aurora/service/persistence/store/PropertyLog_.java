package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AuditTrailId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.BundleListId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.PropertyValId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Persistent object holding an audit trail entry for a property change.
 */

public class PropertyLog_ extends PersistentObject {
    /**
     * These constants are the keys of the property maps read by initializeProps and written by
     * serializeProps and translateProps.
     */
    public static final String AUDIT_TRAIL_ID = "auditTrailId";
    public static final String BUNDLE_LIST_ID = "bundleListId";
    public static final String RESOURCE_ID = "resourceId";
    public static final String VERSION_ID = "versionId";
    public static final String MODIFIED_BY_ID = "modifiedById";
    public static final String MODIFIED_DATE = "modifiedDate";
    public static final String MAJOR = "major";
    public static final String MINOR = "minor";
    public static final String COMMENTS = "comments";
    public static final String BUNDLE_DEF_ID = "bundleDefId"; 
    public static final String BUNDLE_NAME = "bundleName";
    public static final String PROPERTY_VAL_ID = "propertyValId";
    public static final String PROPERTY_DEF_ID = "propertyDefId";
    public static final String PROPERTY_NAME = "propertyName";
    /**
     * Here the map key differs from the field name. The value field is read and written under this
     * key, and oldValue under OLD_VALUE.
     */
    public static final String VALUE = "decryptedValue";
    public static final String OLD_VERSION_ID = "oldVersionId";
    public static final String OLD_MAJOR = "oldMajor";
    public static final String OLD_MINOR = "oldMinor";
    public static final String OLD_VALUE = "decryptedOldValue";

    
    private AuditTrailId auditTrailId;
    private BundleListId bundleListId;
    private ResourceId resourceId;
    private VersionId versionId;
    private ActorId modifiedById;
    private Date modifiedDate;
    /**
     * The version numbers are primitive ints, so they stay 0 whenever the map does not supply
     * them.
     */
    private int major;
    private int minor;
    private String comments;
    private BundleDefId bundleDefId;
    private String bundleName;
    private PropertyValId propertyValId;
    private PropertyDefId propertyDefId;
    private String propertyName;
    private String value;
    private VersionId oldVersionId;
    private int oldMajor;
    private int oldMinor;
    private String oldValue;

    
    /**
     * All reference fields start as null and all int fields start as 0. They are filled only
     * through the setters or initializeProps.
     */
    public PropertyLog_() {

    }

    /**
     * Getter for the ID property.
     * @return AuditTrailId
     */
    public AuditTrailId getAuditTrailId() {
       return auditTrailId;
    }    
    /**
     * Setter for the ID property.
     * @param newAuditTrailId AuditTrailId to set
     */
    public void setAuditTrailId(AuditTrailId newAuditTrailId) {
       auditTrailId = newAuditTrailId;
    }    
    /**
     * Getter for BundleListId.
     * @return BundleListId
     */
    public BundleListId getBundleListId() {
       return bundleListId;
    }    
    /**
     * Setter for BundleListId.
     * @param newBundleListId BundleListId
     */
    public void setBundleListId(BundleListId newBundleListId) {
       bundleListId = newBundleListId;
    }    
    /**
     * Getter for ResourceId.
     * @return ResourceId
     */
    public ResourceId getResourceId() {
       return resourceId;
    }    
    /**
     * Setter for ResourceId.
     * @param newResourceId ResourceId
     */
    public void setResourceId(ResourceId newResourceId) {
       resourceId = newResourceId;
    }    
    /**
     * Getter for VersionId.
     * @return VersionId
     */
    public VersionId getVersionId() {
       return versionId;
    }    
    /**
     * Setter for VersionId.
     * @param newVersionId VersionId
     */
    public void setVersionId(VersionId newVersionId) {
       versionId = newVersionId;
    }    
    /**
     * Getter for ModifiedById.
     * @return ModifiedById
     */
    public ActorId getModifiedById() {
       return modifiedById;
    }    
    /**
     * Setter for ModifiedById.
     * @param newModifiedById ModifiedById
     */
    public void setModifiedById(ActorId newModifiedById) {
       modifiedById = newModifiedById;
    }    
    /**
     * Getter for ModifiedDate property.
     * @return ModifiedDate
     */
    public Date getModifiedDate() {
       return modifiedDate;
    }    
    /**
     * Setter for ModifiedDate property.
     * @param newModifiedDate ModifiedDate
     */
    public void setModifiedDate(Date newModifiedDate) {
       modifiedDate = newModifiedDate;
    }
    /**
     * Getter for major version.
     * @return major version number
     */
    public int getMajor() {
       return major;
    }    
    /**
     * Setter for major version.
     * @param newMajor number
     */
    public void setMajor(int newMajor) {
       major = newMajor;
    }    
    /**
     * Getter for minor version
     * @return minor version
     */
    public int getMinor() {
       return minor;
    }    
    /**
     * Setter for minor version
     * @param newMinor int
     */
    public void setMinor(int newMinor) {
       minor = newMinor;
    }    
    /**
     * Getter for comments.
     * @return comments
     */
    public String getComments() {
       return comments;
    }    
    /**
     * Setter for comments.
     * @param newComments comments
     */
    public void setComments(String newComments) {
       comments = newComments;
    }    
    /**
     * Getter for BundleDefId.
     * @return BundleDefId
     */
    public BundleDefId getBundleDefId() {
       return bundleDefId;
    }    
    /**
     * Setter for BundleDefId.
     * @param newBundleDefId BundleDefId
     */
    public void setBundleDefId(BundleDefId newBundleDefId) {
       bundleDefId = newBundleDefId;
    }    
    /**
     * Getter for BundleName property.
     * @return BundleName
     */
    public String getBundleName() {
       return bundleName;
    }    
    /**
     * Setter for BundleName property.
     * @param newBundleName BundleName
     */
    public void setBundleName(String newBundleName) {
       bundleName = newBundleName;
    }    
    /**
     * Getter for PropertyValId.
     * @return PropertyValId
     */
    public PropertyValId getPropertyValId() {
       return propertyValId;
    }    
    /**
     * Setter for PropertyValId.
     * @param newPropertyValId PropertyValId
     */
    public void setPropertyValId(PropertyValId newPropertyValId) {
       propertyValId = newPropertyValId;
    }    
    /**
     * Getter for PropertyDefId.
     * @return PropertyDefId
     */
    public PropertyDefId getPropertyDefId() {
       return propertyDefId;
    }    
    /**
     * Setter for PropertyDefId.
     * @param newPropertyDefId PropertyDefId
     */
    public void setPropertyDefId(PropertyDefId newPropertyDefId) {
       propertyDefId = newPropertyDefId;
    }    
    /**
     * Getter for PropertyName property.
     * @return PropertyName
     */
    public String getPropertyName() {
       return propertyName;
    }    
    /**
     * Setter for PropertyName property.
     * @param newPropertyName PropertyName
     */
    public void setPropertyName(String newPropertyName) {
       propertyName = newPropertyName;
    }    
    /**
     * Getter for Value property.
     * @return Value
     */
    public String getValue() {
       return value;
    }    
    /**
     * Setter for Value property.
     * @param newValue Value
     */
    public void setValue(String newValue) {
       value = newValue;
    }    
    /**
     * Getter for OldVersionId.
     * @return OldVersionId
     */
    public VersionId getOldVersionId() {
       return oldVersionId;
    }    
    /**
     * Setter for OldVersionId.
     * @param newOldVersionId OldVersionId
     */
    public void setOldVersionId(VersionId newOldVersionId) {
       oldVersionId = newOldVersionId;
    }    
    /**
     * Getter for old Major version.
     * @return old major version number
     */
    public int getOldMajor() {
       return oldMajor;
    }    
    /**
     * Setter for old Major version.
     * @param newOldMajor OldMajor
     */
    public void setOldMajor(int newOldMajor) {
       oldMajor = newOldMajor;
    }    
    /**
     * Getter for Old Minor version
     * @return old minor
     */
    public int getOldMinor() {
       return oldMinor;
    }    
    /**
     * Setter for Old Minor version
     * @param newOldMinor OldMinor
     */
    public void setOldMinor(int newOldMinor) {
       oldMinor = newOldMinor;
    }    
    /**
     * Getter for old value.
     * @return old value
     */
    public String getOldValue() {
       return oldValue;
    }    
    /**
     * Setter for old value.
     * @param newOldValue Old Value
     */
    public void setOldValue(String newOldValue) {
       oldValue = newOldValue;
    }    
    /**
     * Initialize the persistent properties of this object.
     * @param props HashMap of properties
     */
    public void initializeProps(HashMap props) {
        // An empty map returns at once. Otherwise each field is set only when its key holds a
        // non-null value, so missing entries keep whatever the field already held.
        if (props.isEmpty())
            return;    
        if (props.get(AUDIT_TRAIL_ID) != null) {
            // Every id column arrives as a BigDecimal. It is converted to a long and wrapped in
            // its typed id, and the other id keys below follow the same pattern.
            auditTrailId = new AuditTrailId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(AUDIT_TRAIL_ID)));
        }
        if (props.get(BUNDLE_LIST_ID) != null) {
            bundleListId = new BundleListId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(BUNDLE_LIST_ID)));
        }
        if (props.get(RESOURCE_ID) != null) {
            resourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RESOURCE_ID)));
        }
        if (props.get(VERSION_ID) != null) {
            versionId = new VersionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(VERSION_ID)));
        }
        if (props.get(MODIFIED_BY_ID) != null) {
            modifiedById = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(MODIFIED_BY_ID)));
        }
        if (props.get(MODIFIED_DATE) != null) {
            // The Date is stored by reference, so this object and the map share the same Date
            // instance.
            modifiedDate = (Date)props.get(MODIFIED_DATE);
        }
        if (props.get(MAJOR) != null) {
            // The version keys must hold an Integer. Any other Number subtype would fail this
            // cast.
            major = ((Integer)props.get(MAJOR)).intValue();
        }
        if (props.get(MINOR) != null) {
            minor = ((Integer)props.get(MINOR)).intValue();
        }
        if (props.get(COMMENTS) != null) {
            comments = (String)props.get(COMMENTS);
        }
        if (props.get(BUNDLE_DEF_ID) != null) {
            bundleDefId = new BundleDefId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(BUNDLE_DEF_ID)));
        }
        if (props.get(BUNDLE_NAME) != null) {
            bundleName = (String)props.get(BUNDLE_NAME);
        }
        if (props.get(PROPERTY_VAL_ID) != null) {
            propertyValId = new PropertyValId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PROPERTY_VAL_ID)));
        }
        if (props.get(PROPERTY_DEF_ID) != null) {
            propertyDefId = new PropertyDefId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PROPERTY_DEF_ID)));
        }
        if (props.get(PROPERTY_NAME) != null) {
            propertyName = (String)props.get(PROPERTY_NAME);
        }
        if (props.get(VALUE) != null) {
            value = (String)props.get(VALUE);
        }
        if (props.get(OLD_VERSION_ID) != null) {
            oldVersionId = new VersionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(OLD_VERSION_ID)));
        }
        if (props.get(OLD_MAJOR) != null) {
            oldMajor = ((Integer)props.get(OLD_MAJOR)).intValue();
        }
        if (props.get(OLD_MINOR) != null) {
            oldMinor = ((Integer)props.get(OLD_MINOR)).intValue();
        }
        if (props.get(OLD_VALUE) != null) {
            oldValue = (String)props.get(OLD_VALUE);
        }
    }
    /**
     * Put values into a HashMap of serialized properties.
     * @return HashMap of properties
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();
        // Id entries are written only when the id is set. Dates and strings are always written,
        // even when null, so those keys are present in every serialized map.
        if (auditTrailId != null) {
            props.put(AUDIT_TRAIL_ID, TypeConverter.idToBigDecimal(auditTrailId));
        }
        if (bundleListId != null) {
            props.put(BUNDLE_LIST_ID, TypeConverter.idToBigDecimal(bundleListId));
        }
        if (resourceId != null) {
            props.put(RESOURCE_ID, TypeConverter.idToBigDecimal(resourceId));
        }
        if (versionId != null) {
            props.put(VERSION_ID, TypeConverter.idToBigDecimal(versionId));
        }
        if (modifiedById != null) {
            props.put(MODIFIED_BY_ID, TypeConverter.idToBigDecimal(modifiedById));
        }
        props.put(MODIFIED_DATE, modifiedDate);
        // The ints are always boxed and written. An unset version is therefore written as 0, and
        // after a round trip it cannot be told apart from a real 0.
        props.put(MAJOR, new Integer(major));
        props.put(MINOR, new Integer(minor));
        props.put(COMMENTS, comments);
        if (bundleDefId != null) {
            props.put(BUNDLE_DEF_ID, TypeConverter.idToBigDecimal(bundleDefId));
        }
        props.put(BUNDLE_NAME, bundleName);
        if (propertyValId != null) {
            props.put(PROPERTY_VAL_ID, TypeConverter.idToBigDecimal(propertyValId));
        }
        if (propertyDefId != null) {
            props.put(PROPERTY_DEF_ID, TypeConverter.idToBigDecimal(propertyDefId));
        }
        props.put(PROPERTY_NAME, propertyName);
        props.put(VALUE, value);
        if (oldVersionId != null) {
            props.put(OLD_VERSION_ID, TypeConverter.idToBigDecimal(oldVersionId));
        }
        props.put(OLD_MAJOR, new Integer(oldMajor));
        props.put(OLD_MINOR, new Integer(oldMinor));
        props.put(OLD_VALUE, oldValue);
        return props;
    }
    /**
     * Take properties from another object and convert them to the corresponding properties.
     * of this object
     * @param source HashMap of properties
     * @return HashMap of properties
     */
    public static HashMap translateProps(HashMap source) {
       HashMap dest = new HashMap();
       // Only typed ids are converted to their BigDecimal form. Dates, ints and strings are copied
       // unchanged because they already match the persisted form. Keys missing from the source are
       // left out, and unknown keys are dropped.
       if (source.containsKey(AUDIT_TRAIL_ID)) {
           dest.put(AUDIT_TRAIL_ID, 
                    TypeConverter.idToBigDecimal((AuditTrailId)source.get(AUDIT_TRAIL_ID)));
       } 
       if (source.containsKey(BUNDLE_LIST_ID)) {
           dest.put(BUNDLE_LIST_ID, 
                    TypeConverter.idToBigDecimal((BundleListId)source.get(BUNDLE_LIST_ID)));
       } 
       if (source.containsKey(RESOURCE_ID)) {
           dest.put(RESOURCE_ID, 
                    TypeConverter.idToBigDecimal((ResourceId)source.get(RESOURCE_ID)));
       } 
       if (source.containsKey(VERSION_ID)) {
           dest.put(VERSION_ID, 
                    TypeConverter.idToBigDecimal((VersionId)source.get(VERSION_ID)));
       } 
       if (source.containsKey(MODIFIED_BY_ID)) {
           dest.put(MODIFIED_BY_ID, 
                    TypeConverter.idToBigDecimal((ActorId)source.get(MODIFIED_BY_ID)));
       } 
       if (source.containsKey(MODIFIED_DATE)) {
           dest.put(MODIFIED_DATE, source.get(MODIFIED_DATE));
       } 
       if (source.containsKey(MAJOR)) {
           dest.put(MAJOR, source.get(MAJOR));
       } 
       if (source.containsKey(MINOR)) {
           dest.put(MINOR, source.get(MINOR));
       } 
       if (source.containsKey(COMMENTS)) {
           dest.put(COMMENTS, source.get(COMMENTS));
       } 
       if (source.containsKey(BUNDLE_DEF_ID)) {
           dest.put(BUNDLE_DEF_ID, 
                    TypeConverter.idToBigDecimal((BundleDefId)source.get(BUNDLE_DEF_ID)));
       } 
       if (source.containsKey(BUNDLE_NAME)) {
           dest.put(BUNDLE_NAME, source.get(BUNDLE_NAME));
       } 
       if (source.containsKey(PROPERTY_VAL_ID)) {
           dest.put(PROPERTY_VAL_ID, 
                    TypeConverter.idToBigDecimal((PropertyValId)source.get(PROPERTY_VAL_ID)));
       } 
       if (source.containsKey(PROPERTY_DEF_ID)) {
           dest.put(PROPERTY_DEF_ID, 
                    TypeConverter.idToBigDecimal((PropertyDefId)source.get(PROPERTY_DEF_ID)));
       } 
       if (source.containsKey(PROPERTY_NAME)) {
           dest.put(PROPERTY_NAME, source.get(PROPERTY_NAME));
       } 
       if (source.containsKey(VALUE)) {
           dest.put(VALUE, source.get(VALUE));
       } 
       if (source.containsKey(OLD_VERSION_ID)) {
           dest.put(OLD_VERSION_ID, 
                    TypeConverter.idToBigDecimal((VersionId)source.get(OLD_VERSION_ID)));
       } 
       if (source.containsKey(OLD_MAJOR)) {
           dest.put(OLD_MAJOR, source.get(OLD_MAJOR));
       } 
       if (source.containsKey(OLD_MINOR)) {
           dest.put(OLD_MINOR, source.get(OLD_MINOR));
       } 
       if (source.containsKey(OLD_VALUE)) {
           dest.put(OLD_VALUE, source.get(OLD_VALUE));
       } 
       return dest;
    }
    /**
     * Getter for the persisted ID field for this class.
     * @return column name
     */
    public static String getId() {
        // Returns the map key of the identifying field, not the id value.
        return AUDIT_TRAIL_ID;
    }
    /**
     * The ID class name for this class.
     * @return class name
     */
    public static String getIdClass() {
        return "AuditTrailId";
    }
    /**
     * Return a new id object of this class's id type as an ObjectId.
     * @return the id object
     */
    public ObjectId getIdObject() {
        // Returns a new, empty AuditTrailId, not this entry's own id.
        return new AuditTrailId();
    }
    /**
     * Override the equals method in Object.
     * @param other object to compare to
     * @return true if the same, false otherwise
     */
    public boolean equals(Object other) {
        if (!(other instanceof PropertyLog_))
            return false;
        PropertyLog_ otherObj = (PropertyLog_)other;
        // All nineteen fields take part in equality. The ints are compared with == and the other
        // fields with equals.
        if (MiscUtil.safeEquals(auditTrailId, otherObj.auditTrailId) && MiscUtil.safeEquals(bundleListId, otherObj.bundleListId) && MiscUtil.safeEquals(resourceId, otherObj.resourceId) && MiscUtil.safeEquals(versionId, otherObj.versionId) && MiscUtil.safeEquals(modifiedById, otherObj.modifiedById) && MiscUtil.safeEquals(modifiedDate, otherObj.modifiedDate) && major == otherObj.major && minor == otherObj.minor && MiscUtil.safeEquals(comments, otherObj.comments) && MiscUtil.safeEquals(bundleDefId, otherObj.bundleDefId) && MiscUtil.safeEquals(bundleName, otherObj.bundleName) && MiscUtil.safeEquals(propertyValId, otherObj.propertyValId) && MiscUtil.safeEquals(propertyDefId, otherObj.propertyDefId) && MiscUtil.safeEquals(propertyName, otherObj.propertyName) && MiscUtil.safeEquals(value, otherObj.value) && MiscUtil.safeEquals(oldVersionId, otherObj.oldVersionId) && oldMajor == otherObj.oldMajor && oldMinor == otherObj.oldMinor && MiscUtil.safeEquals(oldValue, otherObj.oldValue)) {
            return true;
        }
        return false;
    }    
    /**
     * Override the hashCode method in Object.
     * @return hashCode for this object
     */
    public int hashCode() {
        // Every field that equals compares also appears in toString. Hashing that string therefore
        // tracks the same state.
        return toString().hashCode();
    }    
    /**
     * Override the toString method in Object.
     * @return this object as a String
     */
    public String toString() {
        // Each field gets one line ending in a newline, and a null reference is printed as the
        // text null.
        String result = 
           "AuditTrailId : " + (auditTrailId != null ? auditTrailId.toString() : "null") + "\n" + 
           "BundleListId : " + (bundleListId != null ? bundleListId.toString() : "null") + "\n" + 
           "ResourceId : " + (resourceId != null ? resourceId.toString() : "null") + "\n" + 
           "VersionId : " + (versionId != null ? versionId.toString() : "null") + "\n" + 
           "ModifiedById : " + (modifiedById != null ? modifiedById.toString() : "null") + "\n" + 
           "ModifiedDate : " + (modifiedDate != null ? modifiedDate.toString() : "null") + "\n" + 
           "Major : " + String.valueOf(major) + "\n" + 
           "Minor : " + String.valueOf(minor) + "\n" + 
           "Comments : " + (comments != null ? comments.toString() : "null") + "\n" + 
           "BundleDefId : " + (bundleDefId != null ? bundleDefId.toString() : "null") + "\n" + 
           "BundleName : " + (bundleName != null ? bundleName.toString() : "null") + "\n" + 
           "PropertyValId : " + (propertyValId != null ? propertyValId.toString() : "null") + "\n" + 
           "PropertyDefId : " + (propertyDefId != null ? propertyDefId.toString() : "null") + "\n" + 
           "PropertyName : " + (propertyName != null ? propertyName.toString() : "null") + "\n" + 
           "Value : " + (value != null ? value.toString() : "null") + "\n" + 
           "OldVersionId : " + (oldVersionId != null ? oldVersionId.toString() : "null") + "\n" + 
           "OldMajor : " + String.valueOf(oldMajor) + "\n" + 
           "OldMinor : " + String.valueOf(oldMinor) + "\n" + 
           "OldValue : " + (oldValue != null ? oldValue.toString() : "null") + "\n";
        return result;
    }    
}
