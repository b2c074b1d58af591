/*
 * Holds one stored email message as ten scalar fields plus a list of child messages, and moves
 * those fields between typed values and plain property maps. initializeProps fills fields from a
 * map whose ids arrive as BigDecimal values. serializeProps builds that same kind of map from the
 * non-null fields. The static translateProperties converts a caller's map holding typed id objects
 * into that stored form. equals and hashCode cover only the ten scalar fields, cloneObject
 * deep-copies them, and toString also walks the child list, which none of the map methods read or
 * write.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.EmailMessageId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Abstract, so the map methods and field logic here are used through a subclass instance.
 */
public abstract class EmailMessage_ extends PersistentObject  {

    /**
     * One logger shared by all instances; in this class it is written only when super.clone()
     * fails inside cloneObject.
     */
    static EventLogger logger  = EventLogger.getInstance(EmailMessage_.class.getName(), componentName);

    /**
     * Property names used as map keys by initializeProps, serializeProps and translateProperties;
     * changing one changes the map contract of all three methods at once.
     */
    public static final String EMAIL_MESSAGE_ID = "emailMessageId";
    public static final String PARENT_MESSAGE_ID = "parentMessageId";
    public static final String RESOURCE_ID = "resourceId";
    public static final String SOURCE_MESSAGE_ID = "sourceMessageId";
    public static final String PARENT_SOURCE_ID = "parentSourceId";
    public static final String SUBJECT = "subject";
    public static final String SENDER = "sender";
    public static final String RECIPIENT = "recipient";
    public static final String SENT_DATE = "sentDate";
    public static final String RECEIVED_DATE = "receivedDate";
    
    /**
     * Names the child list, but none of the map methods in this class use this key.
     */
    public static final String CHILD_MESSAGES = "childMessages";

    private EmailMessageId emailMessageId = null;
    private EmailMessageId parentMessageId = null;
    private ResourceId resourceId = null;
    private String sourceMessageId = null;
    private String parentSourceId = null;
    private String subject = null;
    private String sender = null;
    private String recipient = null;
    private Date sentDate = null;
    private Date receivedDate = null;
    
    /**
     * Raw list expected to hold EmailMessage_ instances, since toString casts every element to
     * that type; it stays null until setChildMessages is called.
     */
    private ArrayList childMessages = null;

    public EmailMessage_() {
        super();
    }

    public EmailMessageId getEmailMessageId() {
        return this.emailMessageId;
    }

    public void setEmailMessageId(EmailMessageId newEmailMessageId) {
        this.emailMessageId = newEmailMessageId;
    }

    public EmailMessageId getParentMessageId() {
        return this.parentMessageId;
    }

    public void setParentMessageId(EmailMessageId newParentMessageId) {
        this.parentMessageId = newParentMessageId;
    }

    public ResourceId getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(ResourceId newResourceId) {
        this.resourceId = newResourceId;
    }

    public String getSourceMessageId() {
        return this.sourceMessageId;
    }

    public void setSourceMessageId(String newSourceMessageId) {
        this.sourceMessageId = newSourceMessageId;
    }

    public String getParentSourceId() {
        return this.parentSourceId;
    }

    public void setParentSourceId(String newParentSourceId) {
        this.parentSourceId = newParentSourceId;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String newSubject) {
        this.subject = newSubject;
    }

    public String getSender() {
        return this.sender;
    }

    public void setSender(String newSender) {
        this.sender = newSender;
    }

    public String getRecipient() {
        return this.recipient;
    }

    public void setRecipient(String newRecipient) {
        this.recipient = newRecipient;
    }

    public Date getSentDate() {
        return this.sentDate;
    }

    public void setSentDate(Date newSentDate) {
        this.sentDate = newSentDate;
    }

    public Date getReceivedDate() {
        return this.receivedDate;
    }

    public void setReceivedDate(Date newReceivedDate) {
        this.receivedDate = newReceivedDate;
    }
    
    /**
     * Returns the stored list reference itself, so a caller's changes to it show up in this
     * object.
     */
    public ArrayList getChildMessages() {
        return childMessages;
    }

    /**
     * Keeps the given reference without copying it; passing null makes toString print empty braces
     * for the children.
     */
    public void setChildMessages(ArrayList newChildMessages) {
        childMessages = newChildMessages;
    }



    /**
     * Each field is overwritten only when its key maps to a non-null value, so absent or null keys
     * leave earlier values in place and the call merges into the current state rather than
     * resetting it.
     */
    public void initializeProps(HashMap props) {
        // An empty map leaves the object untouched.
        if(props.isEmpty()) {
            return;
        }        
        // Ids are expected as BigDecimal, the form serializeProps writes: a BigDecimal of 42 is
        // turned into a long by TypeConverter.bigDecimalToLong and wrapped in a new
        // EmailMessageId. A value of another type throws ClassCastException.
        if(props.get(EMAIL_MESSAGE_ID) != null) {
            this.emailMessageId = new EmailMessageId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(EMAIL_MESSAGE_ID))); 
        }
        if(props.get(PARENT_MESSAGE_ID) != null) {
            this.parentMessageId = new EmailMessageId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PARENT_MESSAGE_ID))); 
        }
        if(props.get(RESOURCE_ID) != null) {
            this.resourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RESOURCE_ID))); 
        }
        // Text fields are taken by cast, so any value that is not a String throws
        // ClassCastException.
        if(props.get(SOURCE_MESSAGE_ID) != null) {
            this.sourceMessageId = (String)props.get(SOURCE_MESSAGE_ID); 
        }
        if(props.get(PARENT_SOURCE_ID) != null) {
            this.parentSourceId = (String)props.get(PARENT_SOURCE_ID); 
        }
        if(props.get(SUBJECT) != null) {
            this.subject = (String)props.get(SUBJECT); 
        }
        if(props.get(SENDER) != null) {
            this.sender = (String)props.get(SENDER); 
        }
        if(props.get(RECIPIENT) != null) {
            this.recipient = (String)props.get(RECIPIENT); 
        }
        // The Date object from the map is stored as is, so later changes to it through the map
        // show here too.
        if(props.get(SENT_DATE) != null) {
            this.sentDate = (Date)props.get(SENT_DATE); 
        }
        if(props.get(RECEIVED_DATE) != null) {
            this.receivedDate = (Date)props.get(RECEIVED_DATE); 
        }
    } 

    /**
     * Writes a key only for a non-null field, so feeding the result to initializeProps restores
     * the same scalar values. Child messages are never included.
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();
        // Ids go through TypeConverter.idToBigDecimal, giving the BigDecimal form that
        // initializeProps reads back.
        if(this.emailMessageId != null)
            props.put(EMAIL_MESSAGE_ID,TypeConverter.idToBigDecimal(this.emailMessageId));
        if(this.parentMessageId != null)
            props.put(PARENT_MESSAGE_ID,TypeConverter.idToBigDecimal(this.parentMessageId));
        if(this.resourceId != null)
            props.put(RESOURCE_ID,TypeConverter.idToBigDecimal(this.resourceId));
        if(this.sourceMessageId != null)
            props.put(SOURCE_MESSAGE_ID,this.sourceMessageId);
        if(this.parentSourceId != null)
            props.put(PARENT_SOURCE_ID,this.parentSourceId);
        if(this.subject != null)
            props.put(SUBJECT,this.subject);
        if(this.sender != null)
            props.put(SENDER,this.sender);
        if(this.recipient != null)
            props.put(RECIPIENT,this.recipient);
        if(this.sentDate != null)
            props.put(SENT_DATE,this.sentDate);
        if(this.receivedDate != null)
            props.put(RECEIVED_DATE,this.receivedDate);
        return props;
    }

    /**
     * Turns a caller's map holding typed ids into the stored form: the three id keys go through
     * TypeConverter.idToBigDecimal, the other listed keys are copied unchanged, and any unlisted
     * key is dropped. Because it tests containsKey, a key present with a null value is still
     * passed on, unlike initializeProps, which skips nulls.
     */
    public static HashMap translateProperties(HashMap source) {
        HashMap dest = new HashMap();

        if(source.containsKey(EMAIL_MESSAGE_ID)) {
            // Casts to EmailMessageId, so a value of another type throws ClassCastException.
            dest.put(EMAIL_MESSAGE_ID,TypeConverter.idToBigDecimal((EmailMessageId)source.get(EMAIL_MESSAGE_ID)));
        }
        if(source.containsKey(PARENT_MESSAGE_ID)) {
            dest.put(PARENT_MESSAGE_ID,TypeConverter.idToBigDecimal((EmailMessageId)source.get(PARENT_MESSAGE_ID)));
        }
        if(source.containsKey(RESOURCE_ID)) {
            dest.put(RESOURCE_ID,TypeConverter.idToBigDecimal((ResourceId)source.get(RESOURCE_ID)));
        }
        if(source.containsKey(SOURCE_MESSAGE_ID)) {
            dest.put(SOURCE_MESSAGE_ID,source.get(SOURCE_MESSAGE_ID));
        }
        if(source.containsKey(PARENT_SOURCE_ID)) {
            dest.put(PARENT_SOURCE_ID,source.get(PARENT_SOURCE_ID));
        }
        if(source.containsKey(SUBJECT)) {
            dest.put(SUBJECT,source.get(SUBJECT));
        }
        if(source.containsKey(SENDER)) {
            dest.put(SENDER,source.get(SENDER));
        }
        if(source.containsKey(RECIPIENT)) {
            dest.put(RECIPIENT,source.get(RECIPIENT));
        }
        if(source.containsKey(SENT_DATE)) {
            dest.put(SENT_DATE,source.get(SENT_DATE));
        }
        if(source.containsKey(RECEIVED_DATE)) {
            dest.put(RECEIVED_DATE,source.get(RECEIVED_DATE));
        }
        return dest;
    }

    /**
     * The id's property name, which is also its map key in the methods above.
     */
    public static String getId() {
        return EMAIL_MESSAGE_ID;
    }

    /**
     * The simple class name of the id, returned as a fixed string.
     */
    public static String getIdClass() {
        return "EmailMessageId";
    }

    /**
     * A new EmailMessageId from its no-argument constructor, not a copy of this object's id.
     */
    public ObjectId getIdObject() {
        return new EmailMessageId();
    }
 
    /**
     * Compares the ten scalar fields and ignores childMessages. An argument of another type is
     * not equal.
     */
    public boolean equals(Object other) {

        // instanceof also rejects null and accepts an instance of any subclass.
        if(!(other instanceof EmailMessage_)) {
            return false;
        }

        EmailMessage_ otherObj = (EmailMessage_) other;

        // MiscUtil.safeEquals is applied to each field in turn, and the && chain stops at the
        // first field that differs.
        if (MiscUtil.safeEquals(this.emailMessageId, otherObj.emailMessageId) &&
            MiscUtil.safeEquals(this.parentMessageId, otherObj.parentMessageId) &&
            MiscUtil.safeEquals(this.resourceId, otherObj.resourceId) && 
            MiscUtil.safeEquals(this.sourceMessageId, otherObj.sourceMessageId) && 
            MiscUtil.safeEquals(this.parentSourceId, otherObj.parentSourceId) && 
            MiscUtil.safeEquals(this.subject, otherObj.subject) && 
            MiscUtil.safeEquals(this.sender, otherObj.sender) && 
            MiscUtil.safeEquals(this.recipient, otherObj.recipient) && 
            MiscUtil.safeEquals(this.sentDate, otherObj.sentDate) && 
            MiscUtil.safeEquals(this.receivedDate, otherObj.receivedDate)) {

            return true;
        }

        return false;
    }

    /**
     * Ids are copied through their own cloneObject, Strings into new instances and Dates through
     * clone, so the copy shares none of those objects with this one. If super.clone() throws
     * CloneNotSupportedException, the error is logged and null is returned.
     */
    public Object cloneObject() {
        EmailMessage_ result = null;
        try {
            // childMessages is not reassigned below, so the copy keeps whatever super.clone()
            // leaves in it.
            result = (EmailMessage_)super.clone();

            result.emailMessageId = this.emailMessageId != null ? (EmailMessageId)this.emailMessageId.cloneObject() : null;
            result.parentMessageId = this.parentMessageId != null ? (EmailMessageId)this.parentMessageId.cloneObject() : null;
            result.resourceId = this.resourceId != null ? (ResourceId)this.resourceId.cloneObject() : null;
            result.sourceMessageId = this.sourceMessageId != null ? new String(this.sourceMessageId) : null;
            result.parentSourceId = this.parentSourceId != null ? new String(this.parentSourceId) : null;
            result.subject = this.subject != null ? new String(this.subject) : null;
            result.sender = this.sender != null ? new String(this.sender) : null;
            result.recipient = this.recipient != null ? new String(this.recipient) : null;
            result.sentDate = this.sentDate != null ? (Date)this.sentDate.clone() : null;
            result.receivedDate = this.receivedDate != null ? (Date)this.receivedDate.clone() : null; 
        }catch(CloneNotSupportedException e) {
            logger.error("COMMON.notLocalizedOneArg",new Object[]{"The following exception occurred: "},e);
        }
        return result;
    }

    /**
     * Built from the text of the ten scalar fields, matching equals; child messages are ignored.
     * The hash changes whenever any of those fields changes. An object must not be
     * modified while it sits in a hash-based collection.
     */
    public int hashCode() {
        // String.valueOf and concatenation both turn a null field into the text null; an object
        // with every field null hashes the string
        // null|null|null|null|null|null|null|null|null|null.
        return (String.valueOf(this.emailMessageId) + "|" + String.valueOf(this.parentMessageId) + "|"
            + String.valueOf(this.resourceId) + "|" + this.sourceMessageId + "|" + this.parentSourceId + "|"
            + this.subject + "|" + this.sender + "|" + this.recipient + "|"
            + this.sentDate + "|" + this.receivedDate).hashCode();
    }

    /**
     * Prints each field in braces, then appends each child's own toString on a new tabbed line, so
     * children of children are printed as well.
     */
    public String toString() {
        String result = "EmailMessageId : { " + (this.emailMessageId != null ? this.emailMessageId.toString() : "null") + " } ";
        result += "ParentMessageId : { " + (this.parentMessageId != null ?this.parentMessageId.toString():"null") + " } ";
        result += "\nResourceId : { " + (this.resourceId != null ?this.resourceId.toString() : "null") + " } ";
        result += "\nSourceMessageId : { " + this.sourceMessageId + " } ";
        result += "\nParentMessageId : { " +  this.parentSourceId + " } ";
        result += "\nSubject : { " +  this.subject + " } ";
        result += "\nSender : { " + this.sender + " } ";
        result += "\nRecipient : { " + this.recipient + " } ";
        result += "\nSentDate : { " + this.sentDate + " } ";
        result += "\nReceivedDate : { " + this.receivedDate + " } ";
        result += "\nChild Messages : { ";
        // A null child list leaves the braces empty.
        if (this.childMessages != null) {
            for(int i=0;i<this.childMessages.size();i++) {
                EmailMessage_ message = (EmailMessage_)this.childMessages.get(i);
                result += "\n\t " + message.toString();
            }
        }
        result += " } ";
        return result;
    }

}
