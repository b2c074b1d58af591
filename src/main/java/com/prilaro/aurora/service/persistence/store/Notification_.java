/*
 * Holds a notification record (id, type, event text, event number, three long reference ids and
 * status) and converts it to and from the property maps of the persistence layer. serializeProps
 * writes the id and reference ids as BigDecimal and the int fields as Integer, and initializeProps
 * reads that same shape back into the fields. translateProps converts a caller-built partial map,
 * holding a typed id and Long reference values, into the stored shape. Equality compares all eight
 * fields, hashCode derives from toString, which prints all of them, and cloneObject gives the copy
 * its own cloned NotificationId.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.NotificationId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

public class Notification_ extends PersistentObject
{

    /**
     * Shared by all instances; within this class only cloneObject logs through it.
     */
    static EventLogger logger = EventLogger.getInstance(Notification_.class.getName(),componentName);
    /**
     * Property keys used alike by serializeProps, initializeProps and translateProps.
     */
    public static final String NOTIFICATION_ID = "notificationId";
    public static final String TYPE            = "type";
    public static final String EVENT_STRING    = "eventString";
    public static final String EVENT_NUMBER    = "eventNumber";
    public static final String REF_ID1         = "refId1";
    public static final String REF_ID2         = "refId2";
    public static final String REF_ID3         = "refId3";
    public static final String STATUS          = "status";

    /**
     * Stays null until set or read from a map; serializeProps leaves the id key out while it is
     * null.
     */
    private NotificationId notificationId      = null;
    /**
     * The int and long fields default to 0, and serializeProps writes that 0 when they were never
     * set.
     */
    private int            type;
    private String         eventString;
    private int            eventNumber;
    private long           refId1;
    private long           refId2;
    private long           refId3;
    private int            status;

 
    /** @return the notificationId */
    public NotificationId getNotificationId() {
        return notificationId;
    }

    /** @param newNotificationId the NotificationId to set */
    public void setNotificationId(NotificationId newNotificationId) {
        notificationId = newNotificationId;
    }

    /** @return the type */
    public int getType() {
        return type;
    }

    /** @param newType the type to set */
    public void setType(int newType) {
        type = newType;
    }

    /** @return the eventString */
    public String getEventString() {
        return eventString;
    }

    /** @param newEventString the eventString to set */
    public void setEventString(String newEventString) {
        eventString = newEventString;
    }

    /** @return the eventNumber */
    public int getEventNumber() {
        return eventNumber;
    }

    /** @param newEventNumber the eventNumber to set */
    public void setEventNumber(int newEventNumber) {
        eventNumber = newEventNumber;
    }

    /** @return the refId1 */
    public long getRefId1() {
        return refId1;
    }

    /** @param newRefId1 the refId1 to set */
    public void setRefId1(long newRefId1) {
        refId1 = newRefId1;
    }

    /** @return the refId2 */
    public long getRefId2() {
        return refId2;
    }

    /** @param newRefId2 the refId2 to set */
    public void setRefId2(long newRefId2) {
        refId2 = newRefId2;
    }

    /** @return the refId3 */
    public long getRefId3() {
        return refId3;
    }

    /** @param newRefId3 the refId3 to set */
    public void setRefId3(long newRefId3) {
        refId3 = newRefId3;
    }

    /** @return the status */
    public int getStatus() {
        return status;
    }

    /** @param newStatus the status to set */
    public void setStatus(int newStatus) {
        status = newStatus;
    }

    @Override
    public void initializeProps(HashMap props)
    {
        // An empty map leaves the object as it was; absent or null keys are skipped too, so
        // primitives keep their current value (0 on a fresh object) rather than being reset.
        if (props.isEmpty())
            return;

        // The id and reference ids come back as BigDecimal and are narrowed to long; type, event
        // number and status must be Integer or the cast throws ClassCastException.
        if (props.get(NOTIFICATION_ID) != null)
            notificationId = new NotificationId((TypeConverter.bigDecimalToLong((BigDecimal) props.get(NOTIFICATION_ID))));

        if (props.get(TYPE) != null)
            type = ((Integer)props.get(TYPE)).intValue();

        if (props.get(EVENT_STRING) != null)
            eventString = (String)props.get(EVENT_STRING);

        if (props.get(EVENT_NUMBER) != null)
            eventNumber = ((Integer)props.get(EVENT_NUMBER)).intValue();

        if (props.get(REF_ID1) != null)
            refId1 = TypeConverter.bigDecimalToLong((BigDecimal) props.get(REF_ID1));

        if (props.get(REF_ID2) != null)
            refId2 = TypeConverter.bigDecimalToLong((BigDecimal) props.get(REF_ID2));

        if (props.get(REF_ID3) != null)
            refId3 = TypeConverter.bigDecimalToLong((BigDecimal) props.get(REF_ID3));

        if (props.get(STATUS) != null)
            status = ((Integer)props.get(STATUS)).intValue();
    }

    @Override
    public HashMap serializeProps()
    {
        HashMap props = new HashMap();
        //Put all the properties into the map; the id is only included once it has been set.

        if (notificationId != null)
            props.put(NOTIFICATION_ID,TypeConverter.idToBigDecimal(notificationId));

        // Every key except the id is always written, so a fresh object serializes its primitives
        // as 0 and a null eventString as an explicit null.
        props.put(TYPE,new Integer(type));
        props.put(EVENT_STRING,eventString);
        props.put(EVENT_NUMBER,new Integer(eventNumber));
        // Reference ids go through longToBigDecimal because initializeProps casts them back from
        // BigDecimal.
        props.put(REF_ID1,TypeConverter.longToBigDecimal(refId1));
        props.put(REF_ID2,TypeConverter.longToBigDecimal(refId2));
        props.put(REF_ID3,TypeConverter.longToBigDecimal(refId3));
        props.put(STATUS,new Integer(status));
        return(props);
    }

    //Utility method to translate properties that could have come from repository or caller code.
    public static HashMap translateProps(HashMap source)
    {
        // Only keys present in source are copied. Reference ids must arrive as Long; an Integer
        // such as 5 under REF_ID1 fails the cast with ClassCastException. Type, event number and
        // status are cast to Integer, and the event string is passed unchanged.
        HashMap dest = new HashMap();
        if (source.containsKey(NOTIFICATION_ID))
            dest.put(NOTIFICATION_ID,TypeConverter.idToBigDecimal((NotificationId)source.get(NOTIFICATION_ID)));

        if (source.containsKey(TYPE))
            dest.put(TYPE,(Integer)source.get(TYPE));

        if (source.containsKey(EVENT_STRING))
            dest.put(EVENT_STRING,source.get(EVENT_STRING));

        if (source.containsKey(EVENT_NUMBER))
            dest.put(EVENT_NUMBER,(Integer)source.get(EVENT_NUMBER));

        if (source.containsKey(REF_ID1))
            dest.put(REF_ID1,TypeConverter.longToBigDecimal((Long)source.get(REF_ID1)));

        if (source.containsKey(REF_ID2))
            dest.put(REF_ID2,TypeConverter.longToBigDecimal((Long)source.get(REF_ID2)));

        if (source.containsKey(REF_ID3))
            dest.put(REF_ID3,TypeConverter.longToBigDecimal((Long)source.get(REF_ID3)));

        if (source.containsKey(STATUS))
            dest.put(STATUS,(Integer)source.get(STATUS));

        return(dest);
    }

    public static String getId() {
        return NOTIFICATION_ID;
    }

    public static String getIdClass() {
        return "NotificationId";
    }

    @Override
    public ObjectId getIdObject()
    {
        // Returns a new NotificationId from the no-argument constructor, not this record's id.
        return(new NotificationId());
    }

     /* (non-Javadoc)
    *
    * @see java.lang.Object#equals(java.lang.Object)
    */
    @Override
    public boolean equals(Object other) {
       // instanceof also admits subclasses, and a null argument returns false here.
       if (!(other instanceof Notification_)) { return false; }
       Notification_ otherObj = (Notification_) other;

       // Reference fields compare with Objects.equals, which treats two nulls as equal; primitive
       // fields compare with ==.
       if (    (Objects.equals(notificationId, otherObj.notificationId)) &&
               (type == otherObj.type) &&
               (Objects.equals(eventString, otherObj.eventString)) &&
               (eventNumber  == otherObj.eventNumber) &&
               (refId1 == otherObj.refId1) &&
               (refId2 == otherObj.refId2) &&
               (refId3 == otherObj.refId3) &&
               (status == otherObj.status) )
           {
           return (true);
           }
       else
           {
           return (false);
           }

    }


    /* (non-Javadoc)
    * @see java.lang.Object#clone()
    */
    public Notification_ cloneObject()
    {
        // Stays null if super.clone throws, so the caller gets null back after the error is
        // logged.
        Notification_ result = null;
        try
        {
            result = (Notification_) super.clone();
            // The id is replaced with the result of its own cloneObject; the remaining fields are
            // primitives or an immutable String and need no separate copy.
            if (notificationId != null)
                result.notificationId = (NotificationId) notificationId.cloneObject();
        }
        catch (CloneNotSupportedException e)
        {
            logger.error("COMMON.notLocalizedOneArg",new Object[] { "The following exception occurred: " },e);
        }
        return result;
    }

    // per the general contract of Object.hashCode:
    // whenever equals(Object) returns true for two objects, hashCode MUST return the same value for those objects
    @Override
    public int hashCode()
    {
        // toString prints every field that equals compares, so records with the same field values
        // produce the same hash.
        return(toString().hashCode());
    }

    /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
    @Override
    public String toString()
    {
        // This text also feeds hashCode, so any format change alters hash values; a null id prints
        // as "null".
        String result = new StringBuilder("NotificationId : { ").append(notificationId != null ? notificationId.toString():"null").append(" } ")
                               .append("Type : { ").append(String.valueOf(type)).append(" } ")
                               .append("EventString : ").append(eventString).append(" } ")
                               .append("EventNumber : { ").append(String.valueOf(eventNumber)).append(" } ")
                               .append("RefId1 : ").append(refId1).append(" } ")
                               .append("RefId2 : ").append(refId2).append(" } ")
                               .append("RefId3 : { ").append(refId3).append(" } ")
                               .append("Status : { ").append(String.valueOf(status)).append(" } ").toString();
        return(result);
    }

}
