package com.prilaro.sdk.common;

import com.prilaro.sdk.repository.ResourceId;

import java.util.ArrayList;
import java.util.Date;

/**
 * This class represents an email message.
 */
public class EmailMessage extends AbstractObject {
	
	/**
	 * These names match the strings passed to propertyChanged and the bean property names that
	 * getChangedProperties resolves through getters. Keep them in step when renaming.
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
	public static final String CHILD_MESSAGES = "childMessages";

	private EmailMessageId emailMessageId;
	private EmailMessageId parentMessageId;
	private ResourceId resourceId;
	private String sourceMessageId;
	private String parentSourceId;
	private String subject;
	private String sender;
	private String recipient;
	private Date sentDate;
	private Date receivedDate;
	private ArrayList childMessages;

	/**
	 * Constructs empty EmailMessage object
	 */
	public EmailMessage() {
	}
	
	/**
	 * Constructs the properties of an EmailMessage object
	 * @param emailMessageId the EmailMessageId
	 * @param parentMessageId the parent EmailMessageId
	 * @param resourceId the ResourceId
	 * @param sourceMessageId the email source message id value
	 * @param parentMessageSourceId the parent email source message id value
	 * @param subject the subject
	 * @param sender the sender
	 * @param recipient the recipient
	 * @param sentDate the sent date
	 * @param receivedDate the received date
	 * @param childMessages the list of child messages
	 */
	
	protected EmailMessage(
			EmailMessageId emailMessageId,
			EmailMessageId parentMessageId,
			ResourceId resourceId,
			String sourceMessageId,
			String parentMessageSourceId,
			String subject,
			String sender,
			String recipient,
			Date sentDate,
			Date receivedDate,
			ArrayList childMessages) {
		
		// The message id becomes the objectId; the modify and retrieve dates are both set to
		// construction time.
		super(emailMessageId, new Date(), new Date());
		this.parentMessageId = parentMessageId;
		this.resourceId = resourceId;
		this.sourceMessageId = sourceMessageId;
		this.parentSourceId = parentMessageSourceId;
		this.subject = subject;
		this.sender = sender;
		this.recipient = recipient;
		this.sentDate = sentDate;
		this.receivedDate = receivedDate;
		this.childMessages = childMessages;
	}

	/**
	 * Gets the EmailMessageId object
	 * @return EmailMessageId object
	 */
	
	public EmailMessageId getEmailMessageId() {
		// The id is held in objectId; an ObjectId of another subtype there makes this cast throw
		// ClassCastException.
		return (EmailMessageId) this.objectId;
	}
	
	
	/**
	 * Gets the parent EmailMessageId object
	 * @return parent EmailMessageId object
	 */
	
	public EmailMessageId getParentMessageId() {
		return this.parentMessageId;
	}
	
	/**
	 * Gets the ResourceId object
	 * @return ResourceId object
	 */
	
	public ResourceId getResourceId() {
		return this.resourceId;
	}
	
	/**
	 * Sets the ResourceId for this email message
	 * 
	 * @param resourceId ResourceId
	 */
	
	public void setResourceId(ResourceId resourceId) {
		// Tracking runs before assignment so the old value is recorded. On a read-only object it
		// throws and the field keeps its value.
		propertyChanged("resourceId", this.resourceId, resourceId);
		this.resourceId = resourceId;
	}
	
	/**
	 * Gets the source message id of this email
	 * @return string the email source message id
	 */
	
	public String getSourceMessageId() {
		return this.sourceMessageId;
	}
	
	/**
	 * Sets the source message id of this email
	 * 
	 * @param sourceMessageId the email source message id
	 */
	
	public void setSourceMessageId(String sourceMessageId) {
		propertyChanged("sourceMessageId", this.sourceMessageId, sourceMessageId);
		this.sourceMessageId = sourceMessageId;
	}

	/**
	 * Gets the source id of the parent email
	 * @return string the parent email source id
	 */
	
	public String getParentSourceId() {
		return parentSourceId;
	}
	
	/**
	 * Sets the source id of the parent email
	 * 
	 * @param parentMessageId the parent email source id
	 */
	
	public void setParentMessageId(String parentMessageId) {
		// Sets parentSourceId and tracks it under that name; the EmailMessageId parent has no
		// setter.
		propertyChanged("parentSourceId", this.parentSourceId, parentMessageId);
		this.parentSourceId = parentMessageId;
	}
	
	/**
	 * Gets the subject of this email
	 * @return string the email subject
	 */
	
	public String getSubject() {
		return this.subject;
	}
	
	/**
	 * Sets the subject of this email
	 * @param subject the email subject
	 */
	
	public void setSubject(String subject) {
		propertyChanged("subject", this.subject, subject);
		this.subject = subject;
	}
	
	/**
	 * Gets the sender of this email
	 * @return string the email sender
	 */
	
	public String getSender() {
		return this.sender;
	}

	/**
	 * Sets the sender of this email
	 * @param sender the email sender
	 */
	
	public void setSender(String sender) {
		propertyChanged("sender", this.sender, sender);
		this.sender = sender;
	}
	
	/**
	 * Gets the recipient of this email
	 * @return string the email recipient
	 */
	
	public String getRecipient() {
		return this.recipient;
	}

	/**
	 * Sets the recipient of this email
	 * @param recipient the email recipient
	 */
	
	public void setRecipient(String recipient) {
		propertyChanged("recipient", this.recipient, recipient);
		this.recipient = recipient;
	}
	
	/**
	 * Gets the sent date of this email
	 * @return the date the email was sent
	 */
	
	public Date getSentDate() {
		return sentDate;
	}
	
	/**
	 * Sets the sent date of this email
	 * 
	 * @param sentDate the sent date
	 */
	public void setSentDate(Date sentDate) {
		// Dates are compared with equals, so setting the same instant records no change.
		propertyChanged("sentDate", this.sentDate, sentDate);
		this.sentDate = sentDate;
	}
	
	/**
	 * Gets the received date of this email
	 * @return the received date
	 */
	
	public Date getReceivedDate() {
		return receivedDate;
	}
	
	/**
	 * Sets the received date of this email
	 * 
	 * @param receivedDate the received date
	 */
	public void setReceivedDate(Date receivedDate) {
		propertyChanged("receivedDate", this.receivedDate, receivedDate);
		this.receivedDate = receivedDate;
	}
	
	/**
	 * Gets the child messages of this email
	 * @return ArrayList of child EmailMessage objects
	 */
	
	public ArrayList getChildMessages() {
		// Returns the live list; changes to it are not tracked.
		return this.childMessages;
	}
	
	
	/**
	 * Returns clone of this object
	 * @return Object clone
	 */
	public Object clone() {
		EmailMessage result = null;
		// Copies the id and both tracking dates. The resource id, the sent and received dates and
		// the child list are shared with the original.
		result = (EmailMessage) super.cloneHelper();

		return result;
	}
	
	public String toString()
    {
		
		StringBuffer s = new StringBuffer();
		s.append(super.toString());
        // Fields here print "NULL", unlike the "null" of the base class lines above.
        s.append("\n Parent Message Id : " + (parentMessageId != null ? parentMessageId.toString() : "NULL"));
        s.append("\nResourceId : " + (this.resourceId != null ? this.resourceId.toString() : "NULL"));
        s.append("\nSource Message Id : " + (this.sourceMessageId != null ? this.sourceMessageId : "NULL"));
        s.append("\nParent Source Message Id : " + (this.parentSourceId != null ? this.parentSourceId : "NULL"));
        s.append("\nSubject: " + (this.subject != null ? this.subject : "NULL"));
        s.append("\nSender : " + (this.sender != null ? this.sender : "NULL"));
        s.append("\nRecipient : " + (this.recipient != null ? this.recipient : "NULL"));
        s.append("\nSent Date : " + (this.sentDate != null ? this.sentDate.toString() : "NULL"));
        s.append("\nReceived Date : " + (this.receivedDate != null ? this.receivedDate.toString() : "NULL"));
        
        
        if (childMessages != null)
    	{
	    	for (int i = 0; i < childMessages.size(); i++)
	    	{
	    		s.append("\n" + "\nChild Message Info: ");
	    		// Every element must be an EmailMessage; nested children are printed through this
	    		// same method.
	    		EmailMessage t = (EmailMessage)childMessages.get(i);
	    		//every child after the first gets an extra line break
	    		if (i > 0)
	    		{
	    			s.append("\n");
	    		}
	    		s.append(t.toString());
	    	}
    		
    	}else
    	{
    		// Only a null list prints NONE; an empty list adds no child section.
    		s.append("\n" + "\nChild Message Info: NONE");
    	}
        return s.toString();

    }
}
