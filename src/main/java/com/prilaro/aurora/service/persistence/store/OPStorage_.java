/*
 * Holds a storage record tying a storage id to a version id together with an attachment, and
 * converts it to and from persistence property maps. On load, initializeProps keeps the attachment
 * as a temp file copied from the stream when SOURCE_FLAG is "JDBC", or as the raw InputStream
 * otherwise, while serializeProps emits only the streamed form. translateProps turns typed ids
 * into BigDecimal and passes other values through. Equality and hashing use only the two ids, and
 * cloneObject copies the ids, rebuilds the file reference by path and keeps the same stream.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.StorageId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.repository.storage.TempFileUtil;
import com.prilaro.sdk.common.ObjectId;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

import org.apache.commons.logging.Log;

/**
 * Persistent storage record holding an attachment for a version.
 */
public class OPStorage_ extends PersistentObject {
    private static Log logger = LoggerFactory.getLogger();

    public static final String STORAGE_ID = "storageId";
    public static final String VERSION_ID = "versionId";
    public static final String ATTACHMENT = "attachment";
    /** Internal use indicator to distinguish streamed attachments from JDBC
     * sourced ones */
    public static final String SOURCE_FLAG = "sourceFlag";
    /**
     * Any other SOURCE_FLAG value, or no flag at all, keeps the attachment as a stream instead of
     * a temp file.
     */
    public static final String SOURCE_JDBC = "JDBC";

    private StorageId storageId = null;
    private VersionId versionId = null;

    /**
     * initializeProps sets only one of these two per call, depending on SOURCE_FLAG; the setters
     * can set either or both.
     */
    private InputStream streamedAttachment = null;
    private File persistedAttachment = null;


    public StorageId getStorageId() {
        return storageId;
    }

    public void setStorageId(StorageId storageId) {
        this.storageId = storageId;
    }

    public VersionId getVersionId() {
        return versionId;
    }

    public void setVersionId(VersionId versionId) {
        this.versionId = versionId;
    }

    public InputStream getStreamedAttachment() {
        return streamedAttachment;
    }

    public void setStreamedAttachment(InputStream streamedAttachment) {
        this.streamedAttachment = streamedAttachment;
    }

    public File getPersistedAttachment() {
        return persistedAttachment;
    }

    public void setPersistedAttachment(File persistedAttachment) {
        this.persistedAttachment = persistedAttachment;
    }


    @Override
    public void initializeProps(HashMap props) {
        // An empty map returns early, and absent or null keys leave their fields unchanged.
        if (props.isEmpty()) {
            return;
        }

        if (props.get(STORAGE_ID) != null) {
            storageId = new StorageId((TypeConverter.bigDecimalToLong((BigDecimal) props.get(STORAGE_ID))));
        }
        // versionId is read before the attachment because the temp-file copy below is given
        // versionId; if the map lacks VERSION_ID, the copy uses whatever versionId the object
        // already had.
        if (props.get(VERSION_ID) != null) {
            versionId = new VersionId((TypeConverter.bigDecimalToLong((BigDecimal) props.get(VERSION_ID))));
        }
        if (props.get(ATTACHMENT) != null) {
            // A non-null attachment with SOURCE_FLAG equal to "JDBC" goes to a temp file;
            // otherwise it is kept only if it is an InputStream, and a value of any other type is
            // dropped.
            if (props.get(SOURCE_FLAG) != null && props.get(SOURCE_FLAG).equals(SOURCE_JDBC)) {
                // A JDBC-sourced attachment is copied into a temp file.
                try {
                    InputStream source = (InputStream) props.get(ATTACHMENT);
                    persistedAttachment = TempFileUtil.copyStreamToTempFile(versionId, source);
                } catch (IOException e) {
                    // The IOException is wrapped unchecked, so initializeProps need not declare it
                    // and the caller sees a RuntimeException.
                    throw new RuntimeException(e);
                }
            } else {
                if (props.get(ATTACHMENT) instanceof InputStream) {
                    streamedAttachment = (InputStream)props.get(ATTACHMENT);
                }
            }
        }
    }

    /**
     * Serialize properties; only a streamed attachment is included.
     */
    @Override
    public HashMap serializeProps() {
        // Ids are left out while null. Only streamedAttachment is written, while
        // persistedAttachment and SOURCE_FLAG never appear, so a record loaded through the JDBC
        // path serializes without its attachment.
        HashMap<String, Object> props = new HashMap<String, Object>();
        if (storageId != null) {
            props.put(STORAGE_ID,TypeConverter.idToBigDecimal(storageId));
        }
        if (versionId != null) {
            props.put(VERSION_ID,TypeConverter.idToBigDecimal(versionId));
        }
        if (streamedAttachment != null) {
            props.put(ATTACHMENT, streamedAttachment);
        }
        return(props);
    }

    //Utility method to translate properties that could have come from repository or caller code.
    public static HashMap translateProps(HashMap source)
    {
        HashMap<String, Object> dest = new HashMap<String, Object>();
        if (source.containsKey(STORAGE_ID)) {
            // Typed ids are converted, and anything else, such as a value already in BigDecimal
            // form or null, is copied unchanged; a StorageId becomes its BigDecimal form while a
            // BigDecimal passes straight through.
            if (source.get(STORAGE_ID) != null && source.get(STORAGE_ID) instanceof StorageId) {
                dest.put(STORAGE_ID, TypeConverter.idToBigDecimal((StorageId) source.get(STORAGE_ID)));
            } else {
                dest.put(STORAGE_ID, source.get(STORAGE_ID));
            }
        }

        if (source.containsKey(VERSION_ID)) {
            if (source.get(VERSION_ID) != null && source.get(VERSION_ID) instanceof VersionId) {
                dest.put(VERSION_ID, TypeConverter.idToBigDecimal((VersionId) source.get(VERSION_ID)));
            } else {
                dest.put(VERSION_ID, source.get(VERSION_ID));
            }
        }

        if (source.containsKey(ATTACHMENT)) {
            // The attachment is copied as-is, whatever its type.
            dest.put(ATTACHMENT, source.get(ATTACHMENT));
        }

        return(dest);
    }

    public static String getId() {
        return STORAGE_ID;
    }

    public static String getIdClass() {
        return "StorageId";
    }

    @Override
    public ObjectId getIdObject()
    {
        // Returns a new StorageId from the no-argument constructor, not this record's id.
        return(new StorageId());
    }

     /* (non-Javadoc)
    *
    * @see java.lang.Object#equals(java.lang.Object)
    */
    @Override
    public boolean equals(Object other) {
       // Only the two ids decide equality, so records with different attachments but the same ids
       // are equal.
       if (!(other instanceof OPStorage_)) { return false; }
       OPStorage_ otherObj = (OPStorage_) other;

       if ( (Objects.equals(storageId, otherObj.storageId)) &&
               (Objects.equals(versionId, otherObj.versionId)) )
       {
            return (true);
       }
       else
       {
            return (false);
       }
    }

    public OPStorage_ cloneObject()
    {
        // Remains null when super.clone throws, since the error is only logged.
        OPStorage_ result = null;
        try
        {
            result = (OPStorage_) super.clone();
            result.storageId = storageId == null ? null : (StorageId) storageId.cloneObject();
            result.versionId = versionId == null ? null : (VersionId) versionId.cloneObject();
            if (persistedAttachment != null) {
                // A new File for the same absolute path, so both objects point at the same file on
                // disk.
                result.persistedAttachment = new File(persistedAttachment.getAbsolutePath());
            }
            if (streamedAttachment != null) {
                // The stream reference is shared, so reading from either object consumes the same
                // stream.
                result.streamedAttachment = streamedAttachment;
            }
        }
        catch (CloneNotSupportedException e)
        {
            logger.error("COMMON.notLocalizedOneArg",e);
        }
        return result;
    }

    // per the general contract of Object.hashCode:
    // whenever equals(Object) returns true for two objects, hashCode MUST return the same value for those objects
    @Override
    public int hashCode()
    {
        // Derived from the storage and version ids only, matching equals; attachments do not
        // affect it.
        return(Objects.hash(storageId, versionId));
    }

    /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
    @Override
    public String toString()
    {
        // Prints the persisted file path but not the stream.
        String result = new StringBuilder("StorageId : { ").append(storageId != null ? storageId.toString():"null").append(" } ")
                               .append("VersionId : { ").append(versionId != null ? versionId.toString():"null").append(" } ")
                               .append(" Attachment : { ").append(
                                       persistedAttachment != null ? persistedAttachment.getPath(): "null")
                               .append(" }").toString();

        return(result);
    }
}
