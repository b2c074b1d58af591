/*
 * Maps one audit entry for a translation change between its typed fields and the property maps
 * used for storage, keyed by the names in the constants near the end. initializeProps fills fields
 * from a stored map, serializeProps builds a stored map from the fields, and the static
 * translateProps converts a map of typed attribute values into stored types. Ids go to storage
 * through TypeConverter.idToBigDecimal and come back as BigDecimal wrapped in their id classes.
 * equals compares all twelve fields, and hashCode hashes the text toString builds from those same
 * twelve fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.i18n.I18NTranslationId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class I18NAuditLog_ extends PersistentObject 
{

    /**
     * C'tor
     */
    public I18NAuditLog_()
    {

    }

    /** AuditTrailId */
    private I18NTranslationId auditTrailId;

    /**
     * @return AuditTrailId
     */
    public I18NTranslationId getAuditTrailId()
    {
        return this.auditTrailId;
    }

    /**
     * Sets AuditTrailId
     */
    public void setAuditTrailId(I18NTranslationId newAuditTrailId) 
    {
        this.auditTrailId = newAuditTrailId;
    }

    /** RecordId */
    private I18NTranslationId recordId;

    /**
     * @return RecordId
     */
    public I18NTranslationId getRecordId()
    {
        return this.recordId;
    }

    /**
     * Sets RecordId
     */
    public void setRecordId(I18NTranslationId newRecordId) 
    {
        this.recordId = newRecordId;
    }

    /** Key */
    private String key;

    /**
     * @return Key
     */
    public String getKey()
    {
        return this.key;
    }

    /**
     * Sets Key
     */
    public void setKey(String newKey) 
    {
        this.key = newKey;
    }

    /** Type */
    private int type;

    /**
     * @return Type
     */
    public int getType()
    {
        return this.type;
    }

    /**
     * Sets Type
     */
    public void setType(int newType) 
    {
        this.type = newType;
    }

    /** RemoteAddress */
    private String remoteAddress;

    /**
     * @return RemoteAddress
     */
    public String getRemoteAddress()
    {
        return this.remoteAddress;
    }

    /**
     * Sets RemoteAddress
     */
    public void setRemoteAddress(String newRemoteAddress) 
    {
        this.remoteAddress = newRemoteAddress;
    }

    /** RemoteHost */
    private String remoteHost;

    /**
     * @return RemoteHost
     */
    public String getRemoteHost()
    {
        return this.remoteHost;
    }

    /**
     * Sets RemoteHost
     */
    public void setRemoteHost(String newRemoteHost) 
    {
        this.remoteHost = newRemoteHost;
    }

    /** OldValue */
    private String oldValue;

    /**
     * @return OldValue
     */
    public String getOldValue()
    {
        return this.oldValue;
    }

    /**
     * Sets OldValue
     */
    public void setOldValue(String newOldValue) 
    {
        this.oldValue = newOldValue;
    }

    /** NewValue */
    private String newValue;

    /**
     * @return NewValue
     */
    public String getNewValue()
    {
        return this.newValue;
    }

    /**
     * Sets NewValue
     */
    public void setNewValue(String newNewValue) 
    {
        this.newValue = newNewValue;
    }

    /** ModifiedDate */
    private Date modifiedDate;

    /**
     * @return ModifiedDate
     */
    public Date getModifiedDate()
    {
        return this.modifiedDate;
    }

    /**
     * Sets ModifiedDate
     */
    public void setModifiedDate(Date newModifiedDate) 
    {
        this.modifiedDate = newModifiedDate;
    }

    /** ModifiedBy */
    private ActorId modifiedBy;

    /**
     * @return ModifiedBy
     */
    public ActorId getModifiedBy()
    {
        return this.modifiedBy;
    }

    /**
     * Sets ModifiedBy
     */
    public void setModifiedBy(ActorId newModifiedBy) 
    {
        this.modifiedBy = newModifiedBy;
    }

    /** ModifiedByName */
    private String modifiedByName;

    /**
     * @return ModifiedByName
     */
    public String getModifiedByName()
    {
        return this.modifiedByName;
    }

    /**
     * Sets ModifiedByName
     */
    public void setModifiedByName(String newModifiedByName) 
    {
        this.modifiedByName = newModifiedByName;
    }

    /** ModifiedByVendor */
    private boolean modifiedByVendor;

    /**
     * @return ModifiedByVendor
     */
    public boolean getModifiedByVendor()
    {
        return this.modifiedByVendor;
    }

    /**
     * Sets ModifiedByVendor
     */
    public void setModifiedByVendor(boolean newModifiedByVendor) 
    {
        this.modifiedByVendor = newModifiedByVendor;
    }


    /**
     * Initialize the object with map
     * @param props - Map with db property name as key
     */
    public void initializeProps(HashMap props) 
    {
        // An empty map returns before any field changes, and an entry that is missing or null is
        // skipped, so a reused object keeps its earlier value for that field; primitive fields not
        // present keep 0 and false on a new object.
        if (props.isEmpty()) return;

        // The stored value must be a BigDecimal or the cast throws ClassCastException; it is
        // turned into a long by TypeConverter and wrapped in a new I18NTranslationId.
        if (props.get("auditTrailId") != null)
            this.auditTrailId = new I18NTranslationId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("auditTrailId")));

        if (props.get("recordId") != null)
            this.recordId = new I18NTranslationId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("recordId")));

        if (props.get("key") != null)
            this.key = (String) props.get("key");

        // Unlike the id fields, type is read as an Integer and unboxed, so a BigDecimal in this
        // entry would fail the cast.
        if (props.get("type") != null)
            this.type = ((Integer) props.get("type")).intValue();

        if (props.get("remoteAddress") != null)
            this.remoteAddress = (String) props.get("remoteAddress");

        if (props.get("remoteHost") != null)
            this.remoteHost = (String) props.get("remoteHost");

        if (props.get("oldValue") != null)
            this.oldValue = (String) props.get("oldValue");

        if (props.get("newValue") != null)
            this.newValue = (String) props.get("newValue");

        if (props.get("modifiedDate") != null)
            this.modifiedDate = (Date) props.get("modifiedDate");

        // The actor reference is stored as a BigDecimal like the two translation ids but is
        // rebuilt as an ActorId.
        if (props.get("modifiedBy") != null)
            this.modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("modifiedBy")));

        if (props.get("modifiedByName") != null)
            this.modifiedByName = (String) props.get("modifiedByName");

        // The stored flag is an Integer, and TypeConverter maps it back to the primitive boolean;
        // this is the inverse of the booleanToInteger call in serializeProps.
        if (props.get("modifiedByVendor") != null)
            this.modifiedByVendor = TypeConverter.integerToBoolean((Integer) props.get("modifiedByVendor"));

    }

    /**
     * Serialize the properties of this object into a HashMap
     *
     * @return HashMap with db property names as key
     */
    public HashMap serializeProps() {

        // A fresh map is built on each call, so callers can change it without touching this
        // object.
        HashMap props = new HashMap();

        // Null ids are left out of the map, while null strings and the date below are still put
        // with a null value; a caller testing containsKey sees the two cases differently.
        if (this.auditTrailId != null) 
            props.put("auditTrailId", TypeConverter.idToBigDecimal(this.auditTrailId));

        if (this.recordId != null) 
            props.put("recordId", TypeConverter.idToBigDecimal(this.recordId));

        props.put("key", this.key);
        // The primitive type is always written, so an unset type goes to storage as 0 rather than
        // being omitted.
        props.put("type", new Integer(this.type));
        props.put("remoteAddress", this.remoteAddress);
        props.put("remoteHost", this.remoteHost);
        props.put("oldValue", this.oldValue);
        props.put("newValue", this.newValue);
        props.put("modifiedDate", this.modifiedDate);

        if (this.modifiedBy != null) 
            props.put("modifiedBy", TypeConverter.idToBigDecimal(this.modifiedBy));

        props.put("modifiedByName", this.modifiedByName);
        // The boolean is boxed and converted to the Integer form that initializeProps casts back,
        // so both methods must agree on this stored type.
        props.put("modifiedByVendor", TypeConverter.booleanToInteger(new Boolean(this.modifiedByVendor)));

        return props;

    }

    /** Translate the attribute values of a template to the store types
     *
     * @return HashMap with attribute names as key
     */
    public static HashMap translateProps(HashMap source) {
        // Works on typed attribute values, such as a search template, rather than on this object's
        // fields; only keys present in source are copied, so the result holds just the attributes
        // the caller named.
        HashMap dest = new HashMap();

        // containsKey is used instead of a null check, so a key mapped to null is still passed to
        // idToBigDecimal rather than skipped.
        if (source.containsKey("auditTrailId"))
            dest.put("auditTrailId", TypeConverter.idToBigDecimal((I18NTranslationId) source.get("auditTrailId")));

        if (source.containsKey("recordId"))
            dest.put("recordId", TypeConverter.idToBigDecimal((I18NTranslationId) source.get("recordId")));

        if (source.containsKey("key"))
            dest.put("key", source.get("key"));

        // Strings, the type and the date pass through unchanged; only the three ids and the vendor
        // flag need conversion to their stored types.
        if (source.containsKey("type"))
            dest.put("type", source.get("type"));

        if (source.containsKey("remoteAddress"))
            dest.put("remoteAddress", source.get("remoteAddress"));

        if (source.containsKey("remoteHost"))
            dest.put("remoteHost", source.get("remoteHost"));

        if (source.containsKey("oldValue"))
            dest.put("oldValue", source.get("oldValue"));

        if (source.containsKey("newValue"))
            dest.put("newValue", source.get("newValue"));

        if (source.containsKey("modifiedDate"))
            dest.put("modifiedDate", source.get("modifiedDate"));

        if (source.containsKey("modifiedBy"))
            dest.put("modifiedBy", TypeConverter.idToBigDecimal((ActorId) source.get("modifiedBy")));

        if (source.containsKey("modifiedByName"))
            dest.put("modifiedByName", source.get("modifiedByName"));

        // The source value must be a Boolean, matching what serializeProps stores for this key
        // after conversion.
        if (source.containsKey("modifiedByVendor"))
            dest.put("modifiedByVendor", TypeConverter.booleanToInteger((Boolean) source.get("modifiedByVendor")));

        return dest;

    }

    /** Return the id property
     *
     * @return id property name
     */
    public static String getId() {
        // Names the property that holds this record's id, the same key serializeProps writes for
        // auditTrailId.
        return I18NAuditLog_.AUDIT_TRAIL_ID;
    }

    /** Return the id property class
     *
     * @return id property class name
     */
    public static String getIdClass() {
        // Returns the simple name of the id type, matching the class that getIdObject creates.
        return "I18NTranslationId";
    }

    /**
     * Return a new id instance
     */
    public ObjectId getIdObject() 
    {
        // Returns a new id built with the no-argument constructor, not the id held in
        // auditTrailId.
        return new I18NTranslationId();
    }

    /**
     * These names must match the literal keys used in initializeProps, serializeProps and
     * translateProps; changing one without the others breaks the round trip between fields and
     * stored maps.
     */
    public final static String AUDIT_TRAIL_ID = "auditTrailId";
    public final static String RECORD_ID = "recordId";
    public final static String KEY = "key";
    public final static String TYPE = "type";
    public final static String REMOTE_ADDRESS = "remoteAddress";
    public final static String REMOTE_HOST = "remoteHost";
    public final static String OLD_VALUE = "oldValue";
    public final static String NEW_VALUE = "newValue";
    public final static String MODIFIED_DATE = "modifiedDate";
    public final static String MODIFIED_BY = "modifiedBy";
    public final static String MODIFIED_BY_NAME = "modifiedByName";
    public final static String MODIFIED_BY_VENDOR = "modifiedByVendor";


    /** 
     * Return true if this object equals another object
     * 
     * @return true if the objects are equal
     */

    public boolean equals(Object obj)
    {
        // The instanceof test returns false for null and accepts subclasses, and no check is made
        // for the same runtime class.
        if (!(obj instanceof I18NAuditLog_)) return false;
        I18NAuditLog_ obj1 = (I18NAuditLog_)obj;

        // Checks run in field order and stop at the first mismatch; MiscUtil.safeEquals handles
        // the nullable fields.
        if (!MiscUtil.safeEquals(this.auditTrailId, obj1.auditTrailId)) return false;  
        if (!MiscUtil.safeEquals(this.recordId, obj1.recordId)) return false;  
        if (!MiscUtil.safeEquals(this.key, obj1.key)) return false;  
        // The two primitive fields, type and modifiedByVendor, are compared with == since they
        // cannot be null.
        if (!(this.type == obj1.type)) return false;  
        if (!MiscUtil.safeEquals(this.remoteAddress, obj1.remoteAddress)) return false;  
        if (!MiscUtil.safeEquals(this.remoteHost, obj1.remoteHost)) return false;  
        if (!MiscUtil.safeEquals(this.oldValue, obj1.oldValue)) return false;  
        if (!MiscUtil.safeEquals(this.newValue, obj1.newValue)) return false;  
        if (!MiscUtil.safeEquals(this.modifiedDate, obj1.modifiedDate)) return false;  
        if (!MiscUtil.safeEquals(this.modifiedBy, obj1.modifiedBy)) return false;  
        if (!MiscUtil.safeEquals(this.modifiedByName, obj1.modifiedByName)) return false;  
        if (!(this.modifiedByVendor == obj1.modifiedByVendor)) return false;  

        return true;
    }


    /** 
     * Return a HashCode of this object
     * 
     * @return hashcode
     */
    public int hashCode()
    {
        // Equal objects give the same toString text and so the same hash, provided each field's
        // own toString is consistent with its equals; a field added to equals must also be added
        // to toString to keep this true.
        return this.toString().hashCode(); 
    }


    /** 
     * Return a String format of this object
     * 
     * @return string object
     */
   public String toString()
    {

        // Each field becomes one "Label : value" line ending in a newline, with null fields
        // printed as the word null; for example type 3 and modifiedByVendor false yield "Type : 3"
        // and "ModifiedByVendor : false".
        String buff = 
            new StringBuilder("AuditTrailId : ")
            .append((this.auditTrailId != null) ? this.auditTrailId.toString() : "null")
            .append("\n")
            .append("RecordId : ")
            .append((this.recordId != null) ? this.recordId.toString() : "null")
            .append("\n")
            .append("Key : ")
            .append((this.key != null) ? this.key.toString() : "null")
            .append("\n")
            .append("Type : ")
            .append(String.valueOf(this.type))
            .append("\n")
            .append("RemoteAddress : ")
            .append((this.remoteAddress != null) ? this.remoteAddress.toString() : "null")
            .append("\n")
            .append("RemoteHost : ")
            .append((this.remoteHost != null) ? this.remoteHost.toString() : "null")
            .append("\n")
            .append("OldValue : ")
            .append((this.oldValue != null) ? this.oldValue.toString() : "null")
            .append("\n")
            .append("NewValue : ")
            .append((this.newValue != null) ? this.newValue.toString() : "null")
            .append("\n")
            .append("ModifiedDate : ")
            .append((this.modifiedDate != null) ? this.modifiedDate.toString() : "null")
            .append("\n")
            .append("ModifiedBy : ")
            .append((this.modifiedBy != null) ? this.modifiedBy.toString() : "null")
            .append("\n")
            .append("ModifiedByName : ")
            .append((this.modifiedByName != null) ? this.modifiedByName.toString() : "null")
            .append("\n")
            .append("ModifiedByVendor : ")
            .append(String.valueOf(this.modifiedByVendor))
            .append("\n")
            .toString();

        // The text is rebuilt on every call, so each hashCode call also rebuilds it.
        return buff;
    }

}
