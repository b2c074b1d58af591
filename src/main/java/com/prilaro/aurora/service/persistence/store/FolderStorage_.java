package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class FolderStorage_ extends PersistentObject {

    static EventLogger logger = EventLogger.getInstance(FolderStorage_.class.getName(),componentName);

    /**
     *
    @DBComment
    The main part of object location in the storage server
     */
    public static final String RESOURCE_ID = "resourceId";

    /**
     *
    @DBComment
    The part of object location in the storage server
     */
    public static final String STORAGE_SERVER_ID = "storageServerId";

    /**
     *
    @DBComment
    The part of object location in the storage server
     */
    public static final String STORAGE_SERVER_VIRTUAL_PATH = "storageServerVirtualPath";

    /**
     *
    @DBComment
    The main part of object location in the storage server
     */
    private ResourceId resourceId = null;

    /**
     *
    @DBComment
    The part of object location in the storage server
     */
    private StorageServerId storageServerId = null;

    /**
     *
    @DBComment
    The part of object location in the storage server
     */
    private String storageServerVirtualPath;

    public FolderStorage_() {
    }


    /**
     * Getter method for resourceId
     *
     * @return the value of resourceId
     */
    public ResourceId getResourceId() {
        return resourceId;
    }

    /**
     * Setter method for resourceId
     *
     * @param newResourceId new value for resourceId
     */
    public void setResourceId(ResourceId newResourceId) {
        this.resourceId = newResourceId;
    }

    /**
     * Getter method for storageServerId
     *
     * @return the value of storageServerId
     */
    public StorageServerId getStorageServerId() {
        return storageServerId;
    }

    /**
     * Setter method for storageServerId
     *
     * @param newStorageServerId new value for storageServerId
     */
    public void setStorageServerId(StorageServerId newStorageServerId) {
        this.storageServerId = newStorageServerId;
    }

    /**
     * Getter method for storageServerVirtualPath
     *
     * @return the value of storageServerVirtualPath
     */
    public String getStorageServerVirtualPath() {
        return storageServerVirtualPath;
    }

    /**
     * Setter method for storageServerVirtualPath
     *
     * @param newStorageServerVirtualPath new value for storageServerVirtualPath
     */
    public void setStorageServerVirtualPath(String newStorageServerVirtualPath) {
        this.storageServerVirtualPath = newStorageServerVirtualPath;
    }


    /**
     * Initialize object properties from hashMap
     *
     * @param props A hashMap of object properties
     */
    @Override
    public void initializeProps(java.util.HashMap props) {
        // Nothing to initialize from an empty map.
        if (props.isEmpty()) {
            return;
        }
        // Create ResourceId and populate with properties
        if (props.get(RESOURCE_ID)!= null) {
            // Ids arrive as BigDecimal and are narrowed to long. A missing or null key leaves the
            // field unchanged, as does an empty map.
            this.resourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RESOURCE_ID)));
        }
        // Create StorageServerId and populate with properties
        if (props.get(STORAGE_SERVER_ID)!= null) {
            this.storageServerId = new StorageServerId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(STORAGE_SERVER_ID)));
        }
        if (props.get(STORAGE_SERVER_VIRTUAL_PATH)!= null) {
            this.storageServerVirtualPath = (String)props.get(STORAGE_SERVER_VIRTUAL_PATH);
        }
    }

    /**
     * Serialize object properties into java.util.HashMap object
     *
     * @return A hashMap of object properties
     */
    @Override
    public java.util.HashMap serializeProps() {
        // Ids are omitted when null, while the virtual path key is always present, possibly with a
        // null value.
        HashMap props = new HashMap();
        if (resourceId != null) {
            props.put(RESOURCE_ID, TypeConverter.idToBigDecimal(resourceId));
        }
        if (storageServerId != null) {
            props.put(STORAGE_SERVER_ID, TypeConverter.idToBigDecimal(storageServerId));
        }
        props.put(STORAGE_SERVER_VIRTUAL_PATH, storageServerVirtualPath);
        return props;
    }


    /**
     * Translate object properties into java.util.HashMap object
     *
     * @return A hashMap of object properties
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();
        // Only keys present in source are copied. Typed ids become BigDecimal, and the path is
        // copied unchanged.
        if (source.containsKey(RESOURCE_ID)) {
            dest.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(RESOURCE_ID)));
        }
        if (source.containsKey(STORAGE_SERVER_ID)) {
            dest.put(STORAGE_SERVER_ID, TypeConverter.idToBigDecimal((StorageServerId)source.get(STORAGE_SERVER_ID)));
        }
        if (source.containsKey(STORAGE_SERVER_VIRTUAL_PATH)) {
            dest.put(STORAGE_SERVER_VIRTUAL_PATH, source.get(STORAGE_SERVER_VIRTUAL_PATH));
        }
        return dest;
    }


    /**
     * Returns name of the ID property for FolderStorage objects
     */
    public static String getId() {
        // The row is keyed by resourceId rather than by an id of its own, so getIdClass and
        // getIdObject both refer to ResourceId.
        return RESOURCE_ID;
    }

    /**
     * Returns the type of the ID property for FolderStorage objects
     */
    public static String getIdClass() {
        return "ResourceId";
    }

    /**
     * Returns an instance of the ID class for FolderStorage objects
     */
    @Override
    public ObjectId getIdObject() {
        return new ResourceId();
    }

    /**
     * Compare two objects according their properties
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FolderStorage_)) {
            return false;
        }
        FolderStorage_ otherObj = (FolderStorage_)other;
        if (!MiscUtil.safeEquals(this.resourceId, otherObj.resourceId)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.storageServerId, otherObj.storageServerId)) {
            return false;
        }
        if (!MiscUtil.safeEquals(this.storageServerVirtualPath, otherObj.storageServerVirtualPath)) {
            return false;
        }
        return true;
    }

    /**
     * Clone this object
     */
    public FolderStorage_ cloneObject() {
        FolderStorage_ result = null;
        try {
            // The two ids are copied after the shallow clone, while the path string stays shared.
            // On CloneNotSupportedException the error is logged and null is returned.
            result = (FolderStorage_)super.clone();
            result.resourceId = this.resourceId == null ? null : (ResourceId)this.resourceId.cloneObject();
            result.storageServerId = this.storageServerId == null ? null : (StorageServerId)this.storageServerId.cloneObject();
        } catch (CloneNotSupportedException e) {
            logger.error("COMMON.notLocalizedOneArg", new Object [] {"The following exception occurred: "}, e);
        }
        return result;
    }

    /**
     * Get hash code value of this object.
     */
    @Override
    public int hashCode() {
        // This is derived from toString, which prints the same three fields that equals compares.
        // Keep the two in step, or equal objects may hash differently.
        return toString().hashCode();
    }

    /**
     * Get string representation of the object.
     */
    @Override
    public String toString() {
        String result = "ResourceId : { ";
        result += (this.resourceId != null) ? this.resourceId.toString() : "null";
        result += " } ";
        // Parts are separated by spaces rather than the newlines FilesQueue_ uses. Any change to
        // this text changes every hash code.
        result += " StorageServerId : { ";
        result += (this.storageServerId != null) ? this.storageServerId.toString() : "null";
        result += " } ";
        result += " StorageServerVirtualPath : " + this.storageServerVirtualPath;
        return result;
    }
}
