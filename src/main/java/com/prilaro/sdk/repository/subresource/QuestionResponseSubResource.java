package com.prilaro.sdk.repository.subresource;

import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.ResourceComment;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

/**
 * <p>This class represents a question response sub resource in the governance repository</p>
 * 
 */
public class QuestionResponseSubResource extends SectionResponseSubResource {
    
    /**
     * Property names passed to propertyChanged to identify which property changed.
     */
    public static final String STATE = "state";
    public static final String IS_HIDDEN = "isHidden";
    public static final String HAS_REQUIRED_EVIDENCES = "hasRequiredEvidences";
    public static final String VALUE = "value";
    public static final String ENUM_VALUE = "enumValue";
    public static final String DELEGATE_TO = "delegateTo";
    public static final String ANSWERED_BY = "answeredBy";
    public static final String ANSWERED_ON = "answeredOnDate";
    public static final String ASSIGNED_TO = "assignedToDate";
    public static final String ATTACHMENTS = "attachments";
    public static final String COMMENTS = "comments";
    
    private QuestionResponseState state;
    private boolean isHidden;
    private boolean hasRequiredEvidences;
    private Object value;
    private Object enumValue;
    private ActorId answeredBy;
    private Date  answeredOnDate;
    /**
     * Defaults to false and is set only through setAnswerCopied; neither constructor takes it.
     */
    private boolean answerCopied = false;    
    private ActorId delegateTo;
    private Date assignedToDate;
    /**
     * Comments and attachments start empty in both constructors. Each add or remove replaces the
     * collection instead of changing it.
     */
    private Collection<ResourceComment> comments = new ArrayList<ResourceComment>();
    private Collection<SubResourceAttachment> attachments  = new ArrayList<SubResourceAttachment>();
    
    /**
     * constructor
     * 
     * @param templateId	the template resource id
     * @param masterId
     */
    public QuestionResponseSubResource(ResourceId templateId, UUID masterId) {
        // State, value, enum value, actors and dates start null, and both flags start false.
        super(SubResourceType.QUESTION_RESPONSE, templateId, masterId);
    }
    
	/**
	 * Package-private and used when rebuilding from stored data. The answer and total counts are
	 * always passed to the parent as 0. Comments and attachments are not filled here.
	 */
	QuestionResponseSubResource(ObjectId id, Date lastModifyDate, Date retrieveDate, ResourceId templateResourceId, UUID masterId, Float score, Float maxScore,
			boolean isHidden, boolean hasRequiredEvidences,
			QuestionResponseState state, Object value, Object enumValue,
			ActorId delegateTo, ActorId answeredBy, Date answeredOn, Date assignedToDate) {
		
		super(id, lastModifyDate, retrieveDate, SubResourceType.QUESTION_RESPONSE, templateResourceId, masterId, score, maxScore, 0, 0);
		
		this.state = state;
		this.isHidden = isHidden;
		this.hasRequiredEvidences = hasRequiredEvidences;
		this.value = value;
		this.enumValue = enumValue;
		this.delegateTo = delegateTo;
		this.answeredBy = answeredBy;
		this.answeredOnDate = answeredOn;
		this.assignedToDate = assignedToDate;
	}
    /**
     * gets the state 
     */
    public QuestionResponseState getState() {
        return state;
    }
    
    /**
     * sets the state 
     */
    public void setState(QuestionResponseState state) {
        // propertyChanged is called before the assignment so the old value can still be read from
        // the field. Every reporting setter here keeps this order.
        propertyChanged(STATE, this.state, state);
        this.state = state;
    }
    
    /**
     * gets if the question is hidden
     */
    public boolean getIsHidden() {
        return isHidden;
    }
    
    /**
     * sets the hidden flag
     */
    public void setIsHidden(boolean isHidden) {
        propertyChanged(IS_HIDDEN, this.isHidden, isHidden);
        this.isHidden = isHidden;
    }
    
    /**
     * gets flag indicating if there are evidences required for the question
     */
    public boolean getHasRequiredEvidences() {
        return hasRequiredEvidences;
    }
    
    /**
     * sets flag indicating if there are evidences required for the question
     */
    public void setHasRequiredEvidences(boolean hasRequiredEvidences) {
        propertyChanged(HAS_REQUIRED_EVIDENCES, this.hasRequiredEvidences, hasRequiredEvidences);
        this.hasRequiredEvidences = hasRequiredEvidences;
    }
    
    /**
     * gets the value
     */
    public Object getValue() {
        return value;
    }
    
    /**
     * sets the value
     */
    public void setValue(Object value) {
        propertyChanged(VALUE, this.value, value);
        this.value = value;
    }
    
    /**
     * gets the enum value
     */
    public Object getEnumValue() {
        return enumValue;
    }
    
    /**
     * sets the enum value
     */
    public void setEnumValue(Object enumValue) {
        propertyChanged(ENUM_VALUE, this.enumValue, enumValue);
        this.enumValue = enumValue;
    }

    /**
     * gets the actor the question is delegated to
     */
    public ActorId getDelegateTo() {
        return delegateTo;
    }
    
    /**
     * sets the actor the question is delegated to
     */
    public void setDelegateTo(ActorId delegateTo) {
        propertyChanged(DELEGATE_TO, this.delegateTo, delegateTo);
        this.delegateTo = delegateTo;
    }
    
    /**
     * gets the actor who answered the question
     */
    public ActorId getAnsweredBy() {
        return answeredBy;
    }
    
    /**
     * sets the actor who answered the question
     */
    public void setAnsweredBy(ActorId answeredBy) {
        // Unlike most setters here, this one reports no property change. The same holds for
        // setAnsweredOnDate and setAnswerCopied.
        this.answeredBy = answeredBy;
    }
    
    /**
     * gets the date the question was answered
     */
    public Date getAnsweredOnDate() {
        return answeredOnDate;
    }
    
    /**
     * sets the date the question was answered
     */
    public void setAnsweredOnDate(Date answeredOnDate) {
        this.answeredOnDate = answeredOnDate;
    }
    
    /**
     * @return
     * 			true if answered by and answered on have been copied
     * 			otherwise false
     */
    public boolean isAnswerCopied() {
        return answerCopied;
    }
    
    /**
     * sets the flag for copying of answered by and answered on date
     * 
     * @param answerCopied
     */
    public void setAnswerCopied(boolean answerCopied) {
        this.answerCopied = answerCopied;
    }
    
    /**
     * gets the date the question was assigned
     */
    public Date getAssignedToDate() {
        return assignedToDate;
    }
    
    /**
     * sets the date the question was assigned
     */
    public void setAssignedToDate(Date assignedTo) {
        propertyChanged(ASSIGNED_TO, this.assignedToDate, assignedTo);
        this.assignedToDate = assignedTo;
    }
    
    /**
     * gets an unmodifiable collection of comments
     */
    public Collection<ResourceComment> getComments() {
        // Read-only view of the current list. It does not reflect later adds, because those
        // replace the list.
        return Collections.unmodifiableCollection(comments);
    }
    
    /**
     * method to add a question response comment
     * 
     * @param comment
     */
    public void addComment(ResourceComment comment) {
        // Copy, add, then swap. The old collection handed to propertyChanged stays unchanged, and
        // views returned earlier by getComments keep the old contents. Null and duplicate comments
        // are appended like any other.
        final Collection<ResourceComment> newCollection = new ArrayList<ResourceComment>(comments);
        newCollection.add(comment);
        propertyChanged(COMMENTS, this.comments, newCollection);
        this.comments = newCollection;
    }
    
    /**
     * gets the list of question response attachments
     * 
     * @return
     * 		an unmodifiable collection of question attachments
     */
    public Collection<SubResourceAttachment> getAttachments() {
        return Collections.unmodifiableCollection(attachments);
    }
    
    /**
     * method to add a question response attachment
     * 
     * @param attachment
     */
    public void addAttachment(SubResourceAttachment attachment) {
        Collection<SubResourceAttachment> newAttachments = new ArrayList<SubResourceAttachment>(attachments);
        newAttachments.add(attachment);
        propertyChanged(ATTACHMENTS, this.attachments, newAttachments);
        this.attachments = newAttachments;
    }
    
    /**
     * method to remove a question response attachment
     * 
     * @param attachment
     */
    public void removeAttachment(SubResourceAttachment attachment) {
        // The copy replaces the field even when nothing is removed, but a change is reported only
        // when the attachment was present. Only the first equal element is removed.
        Collection<SubResourceAttachment> newAttachments = new ArrayList<SubResourceAttachment>(attachments);
        if(attachments.contains(attachment)) {
            newAttachments.remove(attachment);
            propertyChanged(ATTACHMENTS, this.attachments, newAttachments);
        }
        this.attachments = newAttachments;
    }
    
    /**
     * @return string representation of the question response sub resource <p>
     * ${superClass toString()} </p> 
     */
    public String toString() {
    	final StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(super.toString());
        sBuilder.append("State : ");
        sBuilder.append(getState());
        sBuilder.append("\n");
        sBuilder.append("Is hidden : ");
        sBuilder.append(Boolean.toString(getIsHidden()));
        sBuilder.append("\n");
        sBuilder.append("Has required evidences : ");
        sBuilder.append(Boolean.toString(getHasRequiredEvidences()));
        sBuilder.append("\n");
        sBuilder.append("Value : ");
        sBuilder.append(getValue());
        sBuilder.append("\n");
        sBuilder.append("enumValue : ");
        sBuilder.append(getEnumValue());
        sBuilder.append("\n");
        sBuilder.append("answeredBy : ");
        sBuilder.append(getAnsweredBy());
        sBuilder.append("\n");
        sBuilder.append("answeredOnDate : ");
        sBuilder.append(getAnsweredOnDate());
        sBuilder.append("\n");
        sBuilder.append("delegateTo : ");
        sBuilder.append(getDelegateTo());
        sBuilder.append("\n");
        sBuilder.append("assignedToDate : ");
        sBuilder.append(getAssignedToDate());
        sBuilder.append("\n");
        sBuilder.append("comments : ");
        sBuilder.append(getComments());
        sBuilder.append("\n");
        sBuilder.append("attachments : ");
        sBuilder.append(getAttachments());
        sBuilder.append("\n");
        // This label prints the answerCopied flag.
        sBuilder.append("keepAnsweredByAndAnsweredOn : ");
        sBuilder.append(isAnswerCopied());
        sBuilder.append("\n");
                
        return sBuilder.toString();
    }
}
