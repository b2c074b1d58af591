package com.prilaro.sdk.repository.subresource;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.ObjectId;

import java.util.Date;

/**
 * <p>This class represents a sub resource in the governance repository</p>
 *
 */
public abstract class AbstractSubResource extends AbstractObject {
    /**
     * Fixed at construction. No type check happens here and null is stored as given; subclasses
     * such as SectionResponseSubResource check which types they accept.
     */
    private final SubResourceType type;
    
    /**
     * Constructor 
     * 
     * @param type	the sub resource Type
     */
    public AbstractSubResource(SubResourceType type) {
        this.type = type;
    }
    
    /**
     * @param id				the resource id
     * @param lastModifyDate
     * @param retrieveDate
     * @param type				the sub resource type
     */
    public AbstractSubResource(ObjectId id, Date lastModifyDate, Date retrieveDate, SubResourceType type) {
        super(id, lastModifyDate, retrieveDate);
        this.type = type;
    }
    
    /** 
     * @return	 type of sub resource
     */
    public SubResourceType getType() {
        return this.type;
    }
    
    /**
     * @return string representation of the sub resource <p>
     * SubResourceType : ${subResourceType} </p> 
     */
    public String toString() {
        // Each line ends with a newline so subclass toString output can be appended directly after
        // this text.
        final StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(super.toString());
        sBuilder.append("SubResourceType : ");
        sBuilder.append(getType());
        sBuilder.append("\n");
        
        return sBuilder.toString();
    }
}
