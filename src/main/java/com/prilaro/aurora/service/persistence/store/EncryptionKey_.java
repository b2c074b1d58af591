/*
 * Holds a stored encryption key, made of an id plus the key text, and converts it to and from a
 * property map with the id held as a BigDecimal. initializeProps reads that map and serializeProps
 * writes it. The static translateProps converts a caller's map that holds a typed EncryptionKeyId.
 * toString masks the key text, and hashCode is built from that masked output.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.EncryptionKeyId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

public class EncryptionKey_ extends PersistentObject  {

    static EventLogger logger  = EventLogger.getInstance(EncryptionKey_.class.getName(), componentName);

    /**
     * Map keys used by all three map methods for the id and the key text.
     */
    public static String ENCRYPTION_KEY_ID = "encryptionKeyId";
    public static String ENCRYPTION_KEY = "encryptionKey";

    /**
     * Protected, so subclasses and classes in this package can read and set them directly,
     * bypassing the setters.
     */
    protected EncryptionKeyId  encryptionKeyId = null;
    protected String encryptionKey = null;

    public EncryptionKey_() {
        super();
    }

    public EncryptionKeyId getEncryptionKeyId() {
        return this.encryptionKeyId;
    }

    public void setEncryptionKeyId(EncryptionKeyId newEncryptionKeyId) {
        this.encryptionKeyId = newEncryptionKeyId;
    }

    public String getEncryptionKey() {
        return this.encryptionKey;
    }

    public void setEncryptionKey(String newEncryptionKey) {
        this.encryptionKey = newEncryptionKey;
    }

    /**
     * Only non-null entries overwrite fields, and an empty map returns at once.
     */
    public void initializeProps(HashMap props) {
        if(props.isEmpty()) {
            return;
        }
        // The id is expected as a BigDecimal, turned into a long and wrapped in a new
        // EncryptionKeyId.
        if(props.get(ENCRYPTION_KEY_ID) != null) {
            this.encryptionKeyId = new EncryptionKeyId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ENCRYPTION_KEY_ID)));
        }
        if(props.get(ENCRYPTION_KEY) != null) {
            this.encryptionKey = (String)props.get(ENCRYPTION_KEY);
        }
    }

    /**
     * The key entry is always written, even when it is null, while the id entry is written only
     * when the id is set.
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();

        if(this.encryptionKeyId != null) {
            props.put(ENCRYPTION_KEY_ID, TypeConverter.idToBigDecimal(this.encryptionKeyId));
        }
        props.put(ENCRYPTION_KEY,this.encryptionKey);

        return props;
    }

    /**
     * Any other key is dropped; the key text must be a String, or the cast throws
     * ClassCastException.
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();

        if (source.containsKey(ENCRYPTION_KEY_ID)) {
            dest.put(ENCRYPTION_KEY_ID, TypeConverter.idToBigDecimal((EncryptionKeyId)source.get(ENCRYPTION_KEY_ID)));
        }
        if (source.containsKey(ENCRYPTION_KEY)) {
            dest.put(ENCRYPTION_KEY, (String)source.get(ENCRYPTION_KEY));
        }
        return dest;
    }

    public static String getId() {
        return ENCRYPTION_KEY_ID;
    }

    public static String getIdClass() {
        return "EncryptionKeyId";
    }

    public ObjectId getIdObject() {
        return new EncryptionKeyId();
    }
        
    public boolean equals(Object other) {

        if(!(other instanceof EncryptionKey_)) {
            return false;
        }

        EncryptionKey_ otherObj = (EncryptionKey_) other;

        // Both fields must match, each with its own null check, so two objects with null ids are
        // equal when their key texts match.
        if ((this.encryptionKeyId == null ? otherObj.encryptionKeyId == null : this.encryptionKeyId.equals(otherObj.encryptionKeyId)) &&
            (this.encryptionKey == null ? otherObj.encryptionKey == null : this.encryptionKey.equals(otherObj.encryptionKey))) {

            return true;
        }

        return false;
    }

    /**
     * Declared to return EncryptionKey_ itself. The id is deep-copied through its cloneObject,
     * while encryptionKey is not reassigned and keeps what super.clone() leaves in it. On
     * CloneNotSupportedException the error is logged and null comes back.
     */
    public EncryptionKey_ cloneObject() {
        EncryptionKey_ result = null;
        try {
            result = (EncryptionKey_)super.clone();
            result.encryptionKeyId = this.encryptionKeyId == null ? null : (EncryptionKeyId)this.encryptionKeyId.cloneObject();
        }catch(CloneNotSupportedException e) {
            logger.error("COMMON.notLocalizedOneArg",new Object[]{"The following exception occurred: "},e);
        }
        return result;
    }

    /**
     * Hash comes from toString, which shows the id but not the key itself.
     */
    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        // A non-null key prints as four asterisks, so objects with the same id but different key
        // text print the same and share a hash, even though equals tells them apart.
        String result = "EncryptionKeyId : " + this.encryptionKeyId + "\n" +
                        "EncryptionKey : " + ((this.encryptionKey != null) ? "****" : "null");

        return result;
    }

}
