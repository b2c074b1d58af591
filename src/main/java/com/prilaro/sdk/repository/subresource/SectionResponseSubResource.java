package com.prilaro.sdk.repository.subresource;

import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.ResourceId;

import java.util.Date;
import java.util.UUID;

/**
 * <p>This class represents a section response sub resource in the governance repository</p>
 * 
 */

public class SectionResponseSubResource extends AbstractSubResource {
    
    public static final String SCORE = "score";
    public static final String MAX_SCORE = "maxScore";
    public static final String ANSWER_COUNT = "answerCount";
    public static final String TOTAL_COUNT = "totalCount";
    public static final String TEMPLATE_RESOURCE_ID = "templateResourceId";
    public static final String MASTER_ID = "masterId";
    
    /**
     * Score and count fields stay null after the public constructor; only the package-private
     * constructor sets them.
     */
    private Float score;
    private Float maxScore;
    private Integer answerCount;
    private Integer totalCount;
    private ResourceId templateResourceId;
    /**
     * masterId is final and has no setter, so no change to it is ever reported from this class.
     */
    private final UUID masterId;
    
    /**
     * constructor 
     * 
     * @param type				the sub resource type with valid values <p>SECTION_RESPONSE, SUBSECTION_RESPONSE, QUESTION_RESPONSE</p>
     * @param templateId		the template id
     * @param masterId
     */
    public SectionResponseSubResource(SubResourceType type, ResourceId templateId, UUID masterId) {
        // super must come first in Java, so the type check runs after the parent has stored the
        // type. A rejected type still aborts construction.
        super(type);
        validateInput(type);
        this.templateResourceId = templateId;
        this.masterId = masterId;
    }
    
    SectionResponseSubResource(ObjectId id, Date lastModifyDate, Date retrieveDate, SubResourceType type, ResourceId templateResourceId, UUID masterId, Float score, Float maxScore,
                                      Integer answerCount, Integer totalCount) {
        super(id, lastModifyDate, retrieveDate, type);
        validateInput(type);
        this.templateResourceId = templateResourceId;
        this.masterId = masterId;
        this.score = score;
        this.maxScore = maxScore;
        this.answerCount = answerCount;
        this.totalCount = totalCount;
    }
    
    /**
     * Accepts only the three response types. SubResourceType has exactly these constants today, so
     * only null is rejected. A constant added later would also be rejected until it is listed
     * here. The exception carries no message.
     */
    private static void validateInput(SubResourceType type) {
        
        if (type != SubResourceType.SECTION_RESPONSE && type != SubResourceType.SUBSECTION_RESPONSE && type != SubResourceType.QUESTION_RESPONSE) {
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * gets the score 
     */
    public Float getScore() {
        return score;
    }
    
    /**
     * method to set the score
     */
    public void setScore(Float score) {
        // The change is reported with the old value before the field is overwritten. The setters
        // below follow the same order.
        propertyChanged(SCORE, this.score, score);
        this.score = score;
    }
    
    /**
     * gets the maximum score
     */
    public Float getMaxScore() {
        return maxScore;
    }
    
    /**
     * sets the maximum score
     */
    public void setMaxScore(Float maxScore) {
        propertyChanged(MAX_SCORE, this.maxScore, maxScore);
        this.maxScore = maxScore;
    }
    
    /**
     * gets the answer count 
     */
    public Integer getAnswerCount() {
        return answerCount;
    }
    
    /**
     * sets the answer count 
     */
    public void setAnswerCount(Integer answerCount) {
        propertyChanged(ANSWER_COUNT, this.answerCount, answerCount);
        this.answerCount = answerCount;
    }
    
    /**
     * gets the total count 
     */
    public Integer getTotalCount() {
        return totalCount;
    }
    
    /**
     * sets the total count 
     */
    public void setTotalCount(Integer totalCount) {
        propertyChanged(TOTAL_COUNT, this.totalCount, totalCount);
        this.totalCount = totalCount;
    }
    
    /**
     * gets the template resource id 
     */
    public ResourceId getTemplateResourceId() {
        return templateResourceId;
    }
    
    /**
     * sets the template id 
     */
    public void setTemplateResourceId(ResourceId templateId) {
        // Unlike masterId, the template id can be changed after construction.
        propertyChanged(TEMPLATE_RESOURCE_ID, this.templateResourceId, templateId);
        this.templateResourceId = templateId;
    }
    
    /**
     * gets the master id 
     */
    public UUID getMasterId() {
        return masterId;
    }
    
    /**
     * @return string representation of the section response sub resource <p>
     * ${superClass toString()} <br>
     * TemplateResourceId : ${templateResourceId}
     * MasterId : ${MasterId}
     * Score : ${Score}
     * Maximum Score : ${maxScore}
     * Answer Count : ${answerCount},
     * Total Count : ${totalCount} </p> 
     */
    public String toString() {
        final StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(super.toString());
        sBuilder.append("TemplateResourceId : ");
        sBuilder.append(getTemplateResourceId());
        sBuilder.append("\n");
        sBuilder.append("MasterId : ");
        sBuilder.append(getMasterId());
        sBuilder.append("\n");
        sBuilder.append("Score : ");
        sBuilder.append(getScore());
        sBuilder.append("\n");
        sBuilder.append("Maximum Score : ");
        sBuilder.append(getMaxScore());
        sBuilder.append("\n");
        sBuilder.append("Answer Count : ");
        sBuilder.append(getAnswerCount());
        sBuilder.append("\n");
        sBuilder.append("Total Count : ");
        sBuilder.append(getTotalCount());
        sBuilder.append("\n");
        
        return sBuilder.toString();
    }
}
