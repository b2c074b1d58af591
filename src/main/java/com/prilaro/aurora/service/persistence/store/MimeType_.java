/*
 * Maps a MIME type record, an id plus a name, to and from a property map keyed by MIME_TYPE_ID and
 * NAME. initializeProps copies only non-null values. serializeProps always writes NAME but writes
 * the id only when it is set. translateProps converts a caller's map of typed ids into the
 * BigDecimal form. cloneObject returns a copy with its own copy of the id.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.MimeTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

public class MimeType_ extends PersistentObject {
    /**
     * Used only by cloneObject to log a CloneNotSupportedException.
     */
    static EventLogger logger = EventLogger.getInstance(MimeType_.class.getName(), componentName);

    // Entities columns
    public static final String MIME_TYPE_ID = "mimeTypeId";
    public static final String NAME = "name";

    private MimeTypeId mimeTypeId = null;
    private String name;

    public MimeTypeId getMimeTypeId() {
        return mimeTypeId;
    }

    public void setMimeTypeId(MimeTypeId newMimeTypeId) {
        mimeTypeId = newMimeTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        name = newName;
    }

    public void initializeProps(HashMap props) {
        // An empty map leaves the object unchanged; the id must be a BigDecimal and the name a
        // String.
        if (props.isEmpty()) {return;}
        if (props.get(MIME_TYPE_ID) != null) {
            mimeTypeId = new MimeTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(MIME_TYPE_ID)));
        }
        if (props.get(NAME) != null) {
            name = (String)props.get(NAME);
        }
    }

    public HashMap serializeProps()  {
        HashMap props = new HashMap();
        if (mimeTypeId != null) {
            props.put(MIME_TYPE_ID, TypeConverter.idToBigDecimal(mimeTypeId));
        }
        // NAME is written even when the name is null, so the key is always present.
        props.put(NAME, name);

        return props;
    }

    /**
     * Keys are tested with containsKey; the name is copied as is and any other key is dropped.
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();
        if (source.containsKey(MIME_TYPE_ID))
            dest.put(MIME_TYPE_ID, TypeConverter.idToBigDecimal((MimeTypeId)source.get(MIME_TYPE_ID)));
        if (source.containsKey(NAME))
            dest.put(NAME, source.get(NAME));
        return dest;
    }

    public static String getId() {
        return MIME_TYPE_ID;
    }

    public static String getIdClass() {
        return "MimeTypeId";
    }

    public ObjectId getIdObject() {
        return new MimeTypeId();
    }

    public boolean equals(Object other) {
        if (!(other instanceof MimeType_)) {
            return false;
        }
        final MimeType_ otherObj = (MimeType_)other;
        // Each field matches when both sides are null or the values are equal; a null field never
        // equals a non-null one.
        if (((mimeTypeId == null) ? (otherObj.mimeTypeId == null) : mimeTypeId.equals(otherObj.mimeTypeId)) &&
                ((name == null) ? (otherObj.name == null) : name.equals(otherObj.name))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * super.clone makes a field-by-field copy, and the id is then replaced by its own cloneObject
     * copy so that copy and source do not share it. The name String stays shared. If cloning
     * throws, the error is logged and null is returned, so callers must handle a null result.
     */
    public MimeType_ cloneObject() {
        MimeType_ result = null;
        try {
            result = (MimeType_)super.clone();
            result.mimeTypeId = (mimeTypeId == null) ? null : (MimeTypeId)mimeTypeId.cloneObject();
        } catch (CloneNotSupportedException e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
        }
        return result;
    }

    /**
     * Hashes the toString text, which covers both fields that equals compares.
     */
    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        // StringBuilder prints a null name as the text null.
        final String result = new StringBuilder()
                .append("MimeTypeId : { ").append((mimeTypeId != null)? mimeTypeId.toString() : "null").append(" } ")
                .append(" Name : ").append(name).toString();
        return result;

    }

}
