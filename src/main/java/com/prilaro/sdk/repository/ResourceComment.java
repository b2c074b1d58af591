/*
 * Holds one comment on a resource: who wrote it, its text, its ResourceCommentType and its date.
 * Values are set only through the constructors and there are no setters, so a comment does not
 * change once built. The package-private constructor also passes an id and two dates on to
 * AbstractObject.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * Class representing a resource comment.
 * 
 */
public class ResourceComment extends AbstractObject {
    public static final String COMMENT_OWNER = "commentOwner";
    public static final String COMMENT_DATE = "commentDate";
    public static final String COMMENT_VALUE = "commentValue";
    public static final String COMMENT_TYPE = "commentType";
    
    private ActorId commentOwner;
    private Date commentDate;
    private String commentValue;
    private ResourceCommentType commentType;
    
    /**
     * Leaves commentDate null by delegating to the four-argument constructor.
     */
    public ResourceComment(ActorId commentOwner, String commentValue, ResourceCommentType commentType) {
        this(commentOwner, commentValue, commentType, null);
    }

    public ResourceComment(ActorId commentOwner, String commentValue, ResourceCommentType commentType, Date commentDate) {
        this.commentOwner = commentOwner;
        this.commentValue = commentValue;
        this.commentType = commentType;
        this.commentDate = commentDate;
    }
    
    /**
     * The argument order differs from the public four-argument constructor: commentDate comes
     * before commentType here.
     */
    ResourceComment(ObjectId objectId, Date lastMod, Date retrieveDate,
                    ActorId commentOwner, String commentValue, Date commentDate, ResourceCommentType commentType) {
        super(objectId, lastMod, retrieveDate);
        this.commentOwner = commentOwner;
        this.commentValue = commentValue;
        this.commentDate = commentDate;
        this.commentType = commentType;
    }

    public ActorId getCommentOwner() {
        return commentOwner;
    }

    public Date getCommentDate() {
        return commentDate;
    }

    public String getCommentValue() {
        return commentValue;
    }

    public ResourceCommentType getCommentType() {
        return commentType;
    }
}
