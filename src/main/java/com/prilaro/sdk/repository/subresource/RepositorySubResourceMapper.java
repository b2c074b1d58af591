/*
 * Turns persisted section response, question response and attachment rows into SDK sub resource
 * objects. Each static method reads one persistence object and passes its fields to a
 * package-private constructor. The last-modify date is left null and the retrieve date is set to
 * the current time. The question mapper also turns the stored state id into a
 * QuestionResponseState and builds typed values from stored raw values through
 * ResourcePropertyHelper.
 */
package com.prilaro.sdk.repository.subresource;

import com.prilaro.aurora.service.common.ResourcePropertyHelper;
import com.prilaro.aurora.service.persistence.store.NonGRCQuestionResponse_;
import com.prilaro.aurora.service.persistence.store.NonGRCSectionResponse_;
import com.prilaro.aurora.service.persistence.store.SubResourceAttachment_;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

public class RepositorySubResourceMapper {
    /**
     * The type comes from the caller, not the row. The SectionResponseSubResource constructor
     * throws IllegalArgumentException for any type that is not one of the three response types.
     */
    public static SectionResponseSubResource getSectionResponseSubResource(NonGRCSectionResponse_ persistObject, SubResourceType type) {
        SectionResponseSubResource sectionRes = 
            new SectionResponseSubResource(persistObject.getSubresId(), 
                                            null, 
                                            new Date(), 
                                            type, 
                                            persistObject.getTemplateResourceId(), 
                                            persistObject.getMasterId(), 
                                            persistObject.getScore(), 
                                            persistObject.getMaxScore(), 
                                            persistObject.getAnswerCount(), 
                                            persistObject.getTotalCount());
        
        return sectionRes;
    }
    
    /**
     * The answer value and the enum value are each converted only when present, using the row's
     * data type and multi-valued flag. Delegate and answerer ids are wrapped as ActorId only when
     * set, so absent ones stay null. A state id outside 1 to 3 gives a null state.
     */
    public static QuestionResponseSubResource getQuestionResponseSubResource(NonGRCQuestionResponse_ persistObject) {
        QuestionResponseSubResource questionRes = 
            new QuestionResponseSubResource(persistObject.getSubresId(), 
                                            null, 
                                            new Date(), 
                                            persistObject.getTemplateResourceId(), 
                                            persistObject.getMasterId(), 
                                            persistObject.getScore(), 
                                            persistObject.getMaxScore(), 
                                            persistObject.isHidden(), 
                                            persistObject.hasRequiredEvidences(), 
                                            QuestionResponseState.valueOf(persistObject.getStateId()), 
                                            persistObject.getValue() != null ? ResourcePropertyHelper.getObjectValue(persistObject.getDataType().intValue(), persistObject.getValue(), Boolean.valueOf(persistObject.getMultiValued()).booleanValue()) : null, 
                                            persistObject.getEnumValue() != null ? ResourcePropertyHelper.getObjectValue(persistObject.getDataType().intValue(), persistObject.getEnumValue(), Boolean.valueOf(persistObject.getMultiValued()).booleanValue()) : null, 
                                            persistObject.getDelegateToId() != null ? new ActorId(persistObject.getDelegateToId().getId()) : null, 
                                            persistObject.getAnsweredById() != null ? new ActorId(persistObject.getAnsweredById().getId()) : null, 
                                            persistObject.getAnsweredOnDate(), 
                                            persistObject.getAssignedToDate());
        
        return questionRes;
    }
    
    /**
     * Only the attachment id is carried over. The constructor sets the retrieve date to the
     * current time.
     */
    public static SubResourceAttachment getAttachmentSubResource(SubResourceAttachment_ persistObject) {
        return new SubResourceAttachment(persistObject.getAttachmentId());
    }
}
