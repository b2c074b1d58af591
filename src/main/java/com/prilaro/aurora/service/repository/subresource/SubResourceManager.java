/*
 * Reads and writes the section, subsection and question responses attached to one resource,
 * turning persisted records into SDK sub-resource objects and back. Reading runs one query per
 * type that the options select; question responses then get their comments and attachments in two
 * batch queries. Writing dispatches each sub-resource by type and either deletes, creates or
 * updates its record, matched by resource, type and template. Question responses also sync their
 * comments and attachment links after the record is saved. On the question-response paths, a
 * failure is turned into a distinct runtime error when listing all resource objects returns an
 * empty list.
 */
package com.prilaro.aurora.service.repository.subresource;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.common.ResourcePropertyHelper;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.GenericFilter;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.filter.RPSFilter;
import com.prilaro.aurora.service.persistence.rps.RTRuntimeException;
import com.prilaro.aurora.service.persistence.store.NonGRCQuestionResponse_;
import com.prilaro.aurora.service.persistence.store.NonGRCSectionResponse_;
import com.prilaro.aurora.service.persistence.store.SubResourceAttachment_;
import com.prilaro.aurora.service.persistence.store.SubResourceComment_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.ResourceComment;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import com.prilaro.sdk.repository.subresource.QuestionResponseFilterByTemplateId;
import com.prilaro.sdk.repository.subresource.QuestionResponseSubResource;
import com.prilaro.sdk.repository.subresource.RepositorySubResourceMapper;
import com.prilaro.sdk.repository.subresource.SectionResponseSubResource;
import com.prilaro.sdk.repository.subresource.SubResourceAttachment;
import com.prilaro.sdk.repository.subresource.SubResourceOptions;
import com.prilaro.sdk.repository.subresource.SubResourceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Stateful per caller: the access token supplies the acting user for answer stamps and attachment
 * tasks, and each instance owns its own persistence manager.
 */
public class SubResourceManager implements SubResourceTypeConstants {

    /**
     * Source of the actor id stamped as the answerer when a question value is written, and passed
     * to the attachment add and remove tasks.
     */
    protected AuroraAccessToken token;

    /**
     * Every query, create, update, delete and task in this class goes through this one manager.
     */
    private PersistenceManager pm;

    public SubResourceManager(AuroraAccessToken token) {
        this.token = token;
        // Built here rather than injected, so two managers never share persistence state.
        this.pm = new PersistenceManager(12);
    }

    /**
     * Collects sub-resources in a fixed order: section responses, then subsection responses, then
     * question responses. Each selected type adds one query on resource id and type id. The
     * question branch returns from inside its try, so the final return is reached only when
     * question responses are not requested. When they are, comments and attachments are loaded
     * afterwards in bulk and attached to the already mapped objects.
     */
    public Collection<AbstractSubResource> getSubResourcesFor(ResourceId resourceId, SubResourceOptions options) throws Exception {
	    Collection<AbstractSubResource> subResources = new ArrayList<AbstractSubResource>();
	    if (options.isRetrieve(SubResourceType.SECTION_RESPONSE)) {
            Criteria c = new Criteria();
            c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
            c.addCondition("subResourceTypeId", "=", String.valueOf(SubResourceTypeConstants.SECTION_RESPONSE));
            // Section and subsection responses share one persisted type and are told apart only by
            // the type id condition and the type passed to the mapper.
            List<NonGRCSectionResponse_> results = (List<NonGRCSectionResponse_>) this.pm.query(NonGRCSectionResponse_.class.getSimpleName(), c);
            for (NonGRCSectionResponse_ result : results) {
                subResources.add(RepositorySubResourceMapper.getSectionResponseSubResource(result, SubResourceType.SECTION_RESPONSE));
            }
	    }
	    if (options.isRetrieve(SubResourceType.SUBSECTION_RESPONSE)) {
            Criteria c = new Criteria();
            c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
            c.addCondition("subResourceTypeId", "=", String.valueOf(SubResourceTypeConstants.SUBSECTION_RESPONSE));
            List<NonGRCSectionResponse_> results = (List<NonGRCSectionResponse_>) this.pm.query(NonGRCSectionResponse_.class.getSimpleName(), c);
            for (NonGRCSectionResponse_ result : results) {
                subResources.add(RepositorySubResourceMapper.getSectionResponseSubResource(result, SubResourceType.SUBSECTION_RESPONSE));
            }            
	    }
	    if (options.isRetrieve(SubResourceType.QUESTION_RESPONSE)) {
	    	// Only a template-id filter narrows the query. A filter of any other kind, or none at
	    	// all, leaves the query on resource and type alone.
	    	SubResourceOptions.ISubResourceFilter filter = options.getFilter(SubResourceType.QUESTION_RESPONSE);
	    	try {
		        Criteria c = new Criteria();
		        c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
		        c.addCondition("subResourceTypeId", "=", String.valueOf(SubResourceTypeConstants.QUESTION_RESPONSE));
		        if (filter instanceof QuestionResponseFilterByTemplateId) {
		        	addFilter(c, (QuestionResponseFilterByTemplateId)filter);
		        }
		        List<NonGRCQuestionResponse_> qResults = (List<NonGRCQuestionResponse_>) this.pm.query(NonGRCQuestionResponse_.class.getSimpleName(), c);
		        for (NonGRCQuestionResponse_ qResult : qResults) {
		            subResources.add(RepositorySubResourceMapper.getQuestionResponseSubResource(qResult));
		        }
		        // The check counts everything collected so far, including section responses. So
		        // the two loaders run whenever any sub-resource was found, even if no question
		        // response was.
		        if (subResources.size() > 0) {
		            getCommentsForQuestionResponses(resourceId, subResources);
		            getAttachmentsForQuestionResponses(resourceId, subResources);
		        }
		        return subResources;
	    	} catch (Exception e) {
		    	//Differentiates the case when the failure is caused by there being no resource objects at all
		        ArrayList resourceObjList = null;
		    	// The probe may fail for any reason, and that failure is swallowed. The list then
		    	// stays null and the original exception is rethrown unchanged.
		    	try {
		    		resourceObjList = pm.queryFiltered("RPSResourceObject_", new RPSFilter("listAllResourceObjects"));
		        } catch (Throwable t) {
	    		}		    	
		    	// Only an empty, non-null list produces the specific error code. Any other outcome
		    	// of the probe leaves the caller with the original failure.
		    	if ( (resourceObjList != null) && (resourceObjList.size() == 0) ) {
		    		throw new RTRuntimeException(-3620);
		    	}
		    	throw e; 
		    }
	    }
        return subResources;
    }
    /**
     * Builds an "in" condition from the filter's template ids. The trailing comma is trimmed only
     * when something was appended. For example, ids 5 and 7 give "5,7," then "5,7", and the
     * condition value is "(5,7)". An empty id collection gives "()".
     */
    private void addFilter(Criteria c, QuestionResponseFilterByTemplateId filter) {
    	StringBuilder builder = new StringBuilder();
    	for (Object id : filter.getTemplateIds()) {
    		builder.append(id).append(",");
    	}
    	String idList = builder.toString();
    	idList = idList.isEmpty() ? idList : idList.substring(0, idList.length()-1);
    	c.addCondition("templateResourceId", "in", "(" + idList + ")");
    }

/**
 * Saves each sub-resource and returns only those that still exist afterwards. Deletions return
 * null and are left out. For question responses, comments and attachments are synced only when
 * their keys are in the changed properties, and only after the response record exists, because the
 * sync uses its object id. An unsupported type throws and stops the loop, so later items are not
 * processed.
 */
public Collection<AbstractSubResource> setSubResourcesFor(ResourceId resourceId, Collection<AbstractSubResource> subResources) throws Exception {
    Collection<AbstractSubResource> newSubResources = new ArrayList<AbstractSubResource>();
    for (AbstractSubResource subResource : subResources) {
        switch (subResource.getType()) {
            case SUBSECTION_RESPONSE:
            case SECTION_RESPONSE: {
                SectionResponseSubResource newSubResource = setSubResourceFor(resourceId, (SectionResponseSubResource) subResource, subResource.getType());
                if (newSubResource != null) {
                    newSubResources.add(newSubResource);
                }
                break;
            }
            case QUESTION_RESPONSE: {
                QuestionResponseSubResource newQuestionResponse = setSubResourceFor(resourceId, (QuestionResponseSubResource) subResource);
                if (newQuestionResponse != null) {
                    if (subResource.getChangedProperties().containsKey("comments")) {
                        setCommentsForQuestionResponse(newQuestionResponse, (QuestionResponseSubResource) subResource);
                    }
                    if (subResource.getChangedProperties().containsKey("attachments")) {
                        setAttachmentsForQuestionResponse(resourceId, newQuestionResponse, (QuestionResponseSubResource) subResource);
                    }
                    newSubResources.add(newQuestionResponse);
                }
                break;
            }
            default: {
                throw new IllegalArgumentException("Unsupported subresource type :" + subResource.getType());
            }
        }
    }
    return newSubResources;
}

/**
 * Chooses among three outcomes. An object id with no template means delete, and the method returns
 * null. No record matching resource, type and template means create from every field. Exactly one
 * match means update. Two or more matches are treated as corrupt state and throw.
 */
private SectionResponseSubResource setSubResourceFor(ResourceId resourceId, SectionResponseSubResource sectionResponse, SubResourceType type) throws Exception {
    SectionResponseSubResource newSectionResponse = null;
    // A persisted response without a template is deleted
    if ((sectionResponse.getObjectId() != null) && (sectionResponse.getTemplateResourceId() == null)) {
        this.pm.deleteObject(NonGRCSectionResponse_.class.getSimpleName(), sectionResponse.getObjectId());
    } else {
        Criteria c = new Criteria();
        c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
        c.addCondition("subResourceTypeId", "=", String.valueOf(type.getId()));
        // The template id is turned into a string from the ResourceId itself, whereas the resource
        // condition above uses its numeric id.
        c.addCondition("templateResourceId", "=", String.valueOf(sectionResponse.getTemplateResourceId()));
        List<NonGRCSectionResponse_> results = (List<NonGRCSectionResponse_>) this.pm.query(NonGRCSectionResponse_.class.getSimpleName(), c);
        if ((results == null) || (results.size() == 0)) {
            // The creation map uses its own keys for the owning resource and type, "resourceSId"
            // and "subResourceTypeSId", distinct from the column names used in the query
            // conditions.
            HashMap hm = new HashMap();
            // A fresh ResourceId is built from the template's numeric id, not stored as passed in.
            hm.put("templateResourceId", new ResourceId(sectionResponse.getTemplateResourceId().getId()));
            hm.put("score", sectionResponse.getScore());
            hm.put("maxScore", sectionResponse.getMaxScore());
            hm.put("answerCount", sectionResponse.getAnswerCount());
            hm.put("totalCount", sectionResponse.getTotalCount());
            hm.put("masterId", sectionResponse.getMasterId());
            hm.put("resourceSId", resourceId);
            hm.put("subResourceTypeSId", type.getId());
            NonGRCSectionResponse_ createdObject = (NonGRCSectionResponse_) this.pm.createObject(NonGRCSectionResponse_.class.getSimpleName(), hm);
            newSectionResponse = RepositorySubResourceMapper.getSectionResponseSubResource(createdObject, type);
        } else {
            if (results.size() == 1) {
                NonGRCSectionResponse_ persistObj = results.get(0);
                // Only properties listed as changed are copied, so unchanged fields keep their
                // persisted values. Template and master id are never updated on this path.
                if (sectionResponse.getChangedProperties().containsKey("score")) {
                    persistObj.setScore(sectionResponse.getScore());
                }
                if (sectionResponse.getChangedProperties().containsKey("maxScore")) {
                    persistObj.setMaxScore(sectionResponse.getMaxScore());
                }
                if (sectionResponse.getChangedProperties().containsKey("answerCount")) {
                    persistObj.setAnswerCount(sectionResponse.getAnswerCount());
                }
                if (sectionResponse.getChangedProperties().containsKey("totalCount")) {
                    persistObj.setTotalCount(sectionResponse.getTotalCount());
                }
                NonGRCSectionResponse_ createdObject = (NonGRCSectionResponse_) this.pm.updateObject(persistObj);
                newSectionResponse = RepositorySubResourceMapper.getSectionResponseSubResource(createdObject, type);
            } else {
                throw new IllegalStateException("More than one Section Response is found for the section template : " + sectionResponse.getTemplateResourceId().getId());
            }
        }
    }
    return newSectionResponse;
}

/**
 * Follows the same delete, create or update rule as section responses, with more fields and answer
 * stamping. The whole body sits inside a try, so deletes, creates and updates all share the
 * empty-repository check in the catch below.
 */
private QuestionResponseSubResource setSubResourceFor(ResourceId resourceId, QuestionResponseSubResource questionResponse) throws Exception {
    QuestionResponseSubResource newQuestionResponse = null;
    try {
	    if (  (questionResponse.getObjectId() != null) && (questionResponse.getTemplateResourceId() == null)) {
	        this.pm.deleteObject(NonGRCQuestionResponse_.class.getSimpleName(), questionResponse.getObjectId());
	    } else {
	        Criteria c = new Criteria();
	        c.addCondition("resourceId", "=", String.valueOf(resourceId.getId()));
	        c.addCondition("subResourceTypeId", "=", String.valueOf(SubResourceType.QUESTION_RESPONSE.getId()));
	        c.addCondition("templateResourceId", "=", String.valueOf(questionResponse.getTemplateResourceId()));
	        List<NonGRCQuestionResponse_> results = (List<NonGRCQuestionResponse_>) this.pm.query(NonGRCQuestionResponse_.class.getSimpleName(), c);
	        if ( (results == null) || (results.size() == 0) ) {
	            HashMap hm = new HashMap();
	            hm.put("templateResourceId", new ResourceId(questionResponse.getTemplateResourceId().getId())	);
	            hm.put("score", questionResponse.getScore());
	            hm.put("maxScore", questionResponse.getMaxScore());
	            hm.put("isHidden", questionResponse.getIsHidden());
	            hm.put("hasRequiredEvidences", questionResponse.getHasRequiredEvidences());
	            hm.put("masterId", questionResponse.getMasterId());
	            hm.put("stateId", questionResponse.getState().getId());
                // A value on creation stamps the current time and the token's actor as answerer. A
                // copied answer instead keeps the source's answered date and answerer. With no
                // value, neither stamp is set.
                if (questionResponse.getValue() != null) {
                	
                    hm.put("value", ResourcePropertyHelper.getStringValue(questionResponse.getValue(), null));
                    Date answeredDate = new Date();
                    ActorId answeredBy = this.token.getActorId();
                    if (questionResponse.isAnswerCopied()) {
                        answeredDate = questionResponse.getAnsweredOnDate();
                        answeredBy = new ActorId(questionResponse.getAnsweredBy().getId());
                    }
                    hm.put("answeredOnDate", answeredDate);
                    hm.put("answeredById", answeredBy);
                }
               
                // These optional fields are put into the creation map only when present, so absent
                // ones are left out of the map rather than stored as null.
                if (questionResponse.getEnumValue() != null) {
                	hm.put("enumValue", ResourcePropertyHelper.getStringValue(questionResponse.getEnumValue(), null));
                }
                if (questionResponse.getDelegateTo() != null) {
                    hm.put("delegateToId", new ActorId(questionResponse.getDelegateTo().getId()));
                }
                if (questionResponse.getAssignedToDate() != null) {
                    hm.put("assignedToDate", questionResponse.getAssignedToDate());
                }
                
	            hm.put("resourceSId", resourceId);
	            hm.put("subResourceTypeSId", SubResourceType.QUESTION_RESPONSE.getId());
	
	            NonGRCQuestionResponse_ createdObject = (NonGRCQuestionResponse_) this.pm.createObject(NonGRCQuestionResponse_.class.getSimpleName(), hm);
	            
	            newQuestionResponse = RepositorySubResourceMapper.getQuestionResponseSubResource(createdObject);
	        } else {
	            if (results.size() == 1) {
	                NonGRCQuestionResponse_ persistObj = results.get(0);
	                // Each changed property is copied one by one. Keys must match the SDK property
	                // names, for example "isHidden" and "state", or the change is silently
	                // skipped.
	                if (questionResponse.getChangedProperties().containsKey("templateResourceId")) {
	                    persistObj.setTemplateResourceId(new ResourceId(questionResponse.getTemplateResourceId().getId()));
	                }
	                if (questionResponse.getChangedProperties().containsKey("masterId")) {
	                    persistObj.setMasterId(questionResponse.getMasterId());
	                }
	                if (questionResponse.getChangedProperties().containsKey("score")) {
	                    persistObj.setScore(questionResponse.getScore());
	                }
	                if (questionResponse.getChangedProperties().containsKey("maxScore")) {
	                    persistObj.setMaxScore(questionResponse.getMaxScore());
	                }
	                if (questionResponse.getChangedProperties().containsKey("isHidden")) {
	                    persistObj.setHidden(questionResponse.getIsHidden());
	                }
	                if (questionResponse.getChangedProperties().containsKey("hasRequiredEvidences")) {
	                    persistObj.setHasRequiredEvidences(questionResponse.getHasRequiredEvidences());
	                }
	                if (questionResponse.getChangedProperties().containsKey("state")) {
	                    persistObj.setStateId(questionResponse.getState().getId());
	                }
	                // Unlike creation, an updated value always stamps the current time and the
	                // token's actor, even when the answer was copied.
	                if (questionResponse.getChangedProperties().containsKey("value")) {
	                    persistObj.setValue(ResourcePropertyHelper.getStringValue(questionResponse.getValue(), null));
                                persistObj.setAnsweredOnDate(new Date());
                                persistObj.setAnsweredById(this.token.getActorId());
	                }
                        if (questionResponse.getChangedProperties().containsKey("enumValue")) {
                                persistObj.setEnumValue(ResourcePropertyHelper.getStringValue(questionResponse.getEnumValue(), null));
	                }
	                if (questionResponse.getChangedProperties().containsKey("delegateTo")) {
	                        persistObj.setDelegateToId(new ActorId(questionResponse.getDelegateTo().getId()));
	                }
	                if (questionResponse.getChangedProperties().containsKey("assignedToDate")) {
	                        persistObj.setAssignedToDate(questionResponse.getAssignedToDate());
	                }
	                // The object returned by the update is mapped to the result, not the local
	                // copy that was modified.
	                NonGRCQuestionResponse_ createdObject = (NonGRCQuestionResponse_) this.pm.updateObject(persistObj);
	                newQuestionResponse = RepositorySubResourceMapper.getQuestionResponseSubResource(createdObject);
	            } else {
	                throw new IllegalStateException("More than one Question Response is found for the question template : " + questionResponse.getTemplateResourceId().getId());
	            }
	        }
	    }
	    return newQuestionResponse;
    }
	catch (Exception e)
    {
        //Differentiates the case when the failure is caused by there being no resource objects at all
            ArrayList resourceObjList = null;
        // Same probe as in the read path. A failing probe is swallowed and the original exception
        // is rethrown.
        try
        {
            resourceObjList = pm.queryFiltered("RPSResourceObject_", new RPSFilter("listAllResourceObjects"));
            } catch (java.lang.Throwable t) {
                }               
        if ( (resourceObjList != null) && (resourceObjList.size() == 0) )
        {
            throw new RTRuntimeException(-3620);
        }
        throw e; 
    }
}

/**
 * Adds comments only; persisted comments missing from the incoming list are not removed here. A
 * comment without an object id is created, linked to the saved response's id, and the created
 * record is mapped back. A comment that already has an id is reattached as passed in.
 */
private void setCommentsForQuestionResponse(QuestionResponseSubResource newQuestionResponse, QuestionResponseSubResource originalQuestionResponse) throws Exception {
    if ((originalQuestionResponse.getComments() == null) || (originalQuestionResponse.getComments().size() <= 0)) {
        return;
    }
    for (ResourceComment comment : originalQuestionResponse.getComments()) {
        if (comment.getObjectId() == null) {
            HashMap hm = new HashMap();
            hm.put("subresId", newQuestionResponse.getObjectId());
            if (comment.getCommentValue() != null) {
                hm.put("commentValue", ResourcePropertyHelper.getStringValue(comment.getCommentValue(), null));
            }
            if (comment.getCommentOwner() != null) {
                hm.put("commentOwner", new ActorId(comment.getCommentOwner().getId()));
            }
            if (comment.getCommentType() != null) {
                hm.put("commentTypeId", comment.getCommentType().getId());
            }
            // A missing comment date defaults to the time of saving.
            if (comment.getCommentDate() != null) {
                hm.put("commentDate", comment.getCommentDate());
            } else {
                hm.put("commentDate", new Date());
            }
            SubResourceComment_ createdCommentObject = (SubResourceComment_) this.pm.createObject(SubResourceComment_.class.getSimpleName(), hm);
            ResourceComment newQuestionResponseComment = RepositoryVOMapper.getResourceComment(createdCommentObject);
            newQuestionResponse.addComment(newQuestionResponseComment);
        } else {
            newQuestionResponse.addComment(comment);
        }
    }
}

/**
 * Makes the persisted attachment links for this response match the incoming list. Both sides are
 * keyed as "responseId-attachmentId". For example, persisted {A, B} and incoming {B, C} add C,
 * keep B and remove A. If the incoming list is null, the original map stays empty and every
 * persisted link is removed.
 */
private void setAttachmentsForQuestionResponse(ResourceId resourceId, QuestionResponseSubResource newQuestionResponse, QuestionResponseSubResource originalQuestionResponse) throws Exception {
    GenericFilter f = new GenericFilter("getAllSubResourceAttachmentsForResource");
    f.addParam("resourceIdParam", resourceId.toString());
    f.addParam("subResourceTypeIdParam", SubResourceType.QUESTION_RESPONSE.getId().toString());
    f.addParam("subResIdParam", newQuestionResponse.getObjectId().toString());
    // Duplicates are allowed, so repeated links come back as separate rows, but they collapse to
    // one map entry per key.
    f.setAllowDuplicates(true);
    List<SubResourceAttachment_> persistedAttachments = this.pm.queryFiltered(SubResourceAttachment_.class.getSimpleName(), f);
    HashMap<String, SubResourceAttachment_> idToPersistedSubResourceAttachment = new HashMap<String, SubResourceAttachment_>();
    for (SubResourceAttachment_ attachment : persistedAttachments) {
        idToPersistedSubResourceAttachment.put(attachment.getSubresId() + "-" + attachment.getAttachmentId(), attachment);
    }
    HashMap<String, SubResourceAttachment> idToOriginalSubResourceAttachment = new HashMap<String, SubResourceAttachment>();
    if (originalQuestionResponse.getAttachments() != null) {
        for (SubResourceAttachment attachment : originalQuestionResponse.getAttachments()) {
            // The key uses the saved response's id, not the incoming one, so it lines up with the
            // persisted side's subresId.
            idToOriginalSubResourceAttachment.put(newQuestionResponse.getObjectId() + "-" + attachment.getObjectId(), attachment);
        }
    }
    if ((originalQuestionResponse.getAttachments() != null) && (originalQuestionResponse.getAttachments().size() > 0)) {
        for (SubResourceAttachment attachment : originalQuestionResponse.getAttachments()) {
            if (!idToPersistedSubResourceAttachment.containsKey(newQuestionResponse.getObjectId() + "-" + attachment.getObjectId())) {
                HashMap hm = new HashMap();
                hm.put("subresIdNoAlias", newQuestionResponse.getObjectId());
                hm.put("attachmentIdNoAlias", attachment.getObjectId());
                // The add task uses the "NoAlias" key names. The link is then read back by its
                // plain keys, so the mapped attachment reflects what was stored.
                PersistentObjectTask task = new PersistentObjectTask("addSubResourceAttachment", this.token, SubResourceAttachment_.class.getSimpleName(), hm);
                this.pm.executeTask(SubResourceAttachment_.class.getSimpleName(), task, false);
                
                hm = new HashMap();
                hm.put("subresId", newQuestionResponse.getObjectId());
                hm.put("attachmentId", attachment.getObjectId());
                SubResourceAttachment_  createdAttachmentObject = (SubResourceAttachment_) this.pm.getObject(SubResourceAttachment_.class.getSimpleName(), hm);
                SubResourceAttachment newQuestionResponseAttachment = RepositorySubResourceMapper.getAttachmentSubResource(createdAttachmentObject);
                newQuestionResponse.addAttachment(newQuestionResponseAttachment);
            } else {
                // Links already persisted are passed through from the incoming object without
                // another read.
                newQuestionResponse.addAttachment(attachment);
            }
        }
    }
    if ((persistedAttachments != null) && (persistedAttachments.size() > 0)) {
        for (SubResourceAttachment_ attachment : persistedAttachments) {
            // Runs after the add loop, so a link that was just added is in the original map and is
            // not removed.
            if (!idToOriginalSubResourceAttachment.containsKey(attachment.getSubresId() + "-" + attachment.getAttachmentId())) {
                HashMap hm = new HashMap();
                hm.put("subresIdNoAlias", attachment.getSubresId());
                hm.put("attachmentIdNoAlias", attachment.getAttachmentId());
                PersistentObjectTask task = new PersistentObjectTask("removeSubResourceAttachment", this.token, SubResourceAttachment_.class.getSimpleName(), hm);
                this.pm.executeTask(SubResourceAttachment_.class.getSimpleName(), task, false);
            }
        }
    }
}

/**
 * Loads comments for every collected question response in one query. The id list covers all
 * sub-resources passed in, joined with ", ", but only question responses are in the lookup map.
 * Comments whose subresId matches no question response are skipped. Matching relies on the
 * comment's subresId being equal, as an ObjectId, to the response's id.
 */
private void getCommentsForQuestionResponses(ResourceId resourceId, Collection<AbstractSubResource> subResources) 
throws Exception {
    HashMap<ObjectId, AbstractSubResource> idToQuestionResponses = new HashMap<ObjectId, AbstractSubResource>();
    StringBuilder idList = new StringBuilder();
    for (AbstractSubResource subResource : subResources) {
        if (subResource.getType().equals(SubResourceType.QUESTION_RESPONSE)) {
            idToQuestionResponses.put(subResource.getObjectId(), subResource);
        }
        if (idList.length() > 0) {
            idList.append(", ");
        }
        idList.append(subResource.getObjectId());
    }
    Criteria c = new Criteria();
    // The resource condition here uses the ResourceId's string form, not its numeric id as in the
    // read queries.
    c.addCondition("resourceId", "=", String.valueOf(resourceId));
    c.addCondition("subResourceTypeId", "=", String.valueOf(SubResourceTypeConstants.QUESTION_RESPONSE));
    c.addCondition("subresId", "in", "(" + String.valueOf(idList) + ")");

    List<SubResourceComment_> comments = (List<SubResourceComment_>) this.pm.query(SubResourceComment_.class.getSimpleName(), c);
    for (SubResourceComment_ comment : comments) {
        AbstractSubResource questionResponse = idToQuestionResponses.get(comment.getSubresId());
        if (questionResponse != null) {
            ResourceComment newcomment = RepositoryVOMapper.getResourceComment(comment);
            ((QuestionResponseSubResource) questionResponse).addComment(newcomment);
        }
    }
}

/**
 * Loads attachments for the collected question responses in one call to a named filter. The joined
 * id list is passed as a single parameter. Attachments are placed on their response by matching
 * subresId against the lookup map; rows for ids not in the map are ignored.
 */
private void getAttachmentsForQuestionResponses(ResourceId resourceId, Collection<AbstractSubResource> subResources) throws Exception {
    HashMap<ObjectId, AbstractSubResource> idToQuestionResponses = new HashMap<ObjectId, AbstractSubResource>();
    StringBuilder idList = new StringBuilder();
    for (AbstractSubResource subResource : subResources) {
        if (subResource.getType().equals(SubResourceType.QUESTION_RESPONSE)) {
            idToQuestionResponses.put(subResource.getObjectId(), subResource);
        }
        if (idList.length() > 0) {
            idList.append(", ");
        }
        idList.append(subResource.getObjectId());
    }
    GenericFilter f = new GenericFilter("getAllSubResourceAttachmentsForResource");
    f.addParam("resourceIdParam", resourceId.toString());
    f.addParam("subResourceTypeIdParam", SubResourceType.QUESTION_RESPONSE.getId().toString());
    f.addParam("subResIdParam", String.valueOf(idList));
    // Duplicates are allowed, so each returned row is added as its own attachment.
    f.setAllowDuplicates(true);
    List<SubResourceAttachment_> attachments = this.pm.queryFiltered(SubResourceAttachment_.class.getSimpleName(), f);
    for (SubResourceAttachment_ attachment : attachments) {
        AbstractSubResource questionResponse = idToQuestionResponses.get(attachment.getSubresId());
        if (questionResponse != null) {
            SubResourceAttachment newAttachment = RepositorySubResourceMapper.getAttachmentSubResource(attachment);
            ((QuestionResponseSubResource) questionResponse).addAttachment(newAttachment);
        }
    }
}
}
