/*
 * Holds one label as a value object on top of AbstractValueObject. The argument constructor fills
 * every field in one pass; afterwards only name, description and creation date can change, and
 * each of those setters reports the old and new value through propertyChanged under the matching
 * constant before it assigns the field. The creator, state, last-modified and finalized fields can
 * only be read once the object is built. toString appends every field after the superclass text.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.LabelId;

import java.io.Serializable;
import java.util.Date;

/**
 * A label with its creator, a state code, and last-modified and finalized audit fields. Setters
 * exist only for name, description and creation date.
 */
public class LabelVO extends AbstractValueObject implements Serializable {
    /**
     * Only NAME, DESCRIPTION and CREATION_DATE are passed to propertyChanged in this class; the
     * other constants are property names that the class declares but does not use itself.
     */
    public static final String LABEL_ID       = "labelId";
    public static final String NAME           = "name";
    public static final String DESCRIPTION    = "description";
    public static final String CREATION_DATE  = "creationDate";
    public static final String ACTOR_ID       = "actorId";
    public static final String IS_ACTIVE       = "isActive";
    public static final String LAST_MODIFIED_DATE       = "lastModifiedDate";
    public static final String LAST_MODIFIED_BY       = "lastModifiedBy";
    public static final String FINALIZED_DATE       = "finalizedDate";
    public static final String FINALIZED_BY       = "finalizedBy";
    
    private String name;
    private String description;
    private Date creationDate;
    private ActorId actorId;
    /**
     * The no-arg constructor leaves state at 4; the argument constructor overwrites it.
     */
    private Integer state = new Integer(4);
    private Date lastModifiedDate;
    private ActorId lastModifiedBy;
    private Date finalizedDate;
    private ActorId finalizedBy;
    
    public LabelVO() { 
    }

    public LabelVO(
        LabelId labelId,
        String name,
        String description,
        Date creationDate,
        ActorId actorId,
        int state,
        ActorId lastModifiedBy,
        Date lastModifiedDate,
        ActorId finalizedBy,
        Date finalizedDate
    ) {
        // creationDate goes to the superclass as the last-modify date, and construction time as
        // the third date.
        super(labelId, creationDate, new Date());
        this.name         = name;
        this.description  = description;
        this.creationDate = creationDate;
        this.actorId      = actorId;
        // state is kept boxed and unboxed again by getState and toString. Its only assignments are
        // the initializer and this line, and both create a new Integer, so those intValue calls
        // never see null.
        this.state = new Integer(state);
        this.lastModifiedBy = lastModifiedBy;
        this.lastModifiedDate  = lastModifiedDate;
        this.finalizedBy = finalizedBy;
        this.finalizedDate = finalizedDate;
    }

    
    public LabelId getLabelId() {
        // Reads the inherited objectId field directly and casts it to LabelId, so an id of any
        // other type throws ClassCastException here.
        return (LabelId) objectId;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String newName) {
        // propertyChanged runs before the assignment, so it receives the previous field value as
        // the old value. Nothing here checks for null or trims, so null is stored and reported as
        // it is.
        propertyChanged(NAME, name, newName);
        name = newName;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String newDescription) {
        propertyChanged(DESCRIPTION, description, newDescription);
        description = newDescription;
    }
    
    public Date getCreationDate() {
        return creationDate;
    }
    
    public void setCreationDate(Date newCreationDate) {
        // Changing the creation date here does not touch the last-modify date that the constructor
        // passed to the superclass.
        propertyChanged(CREATION_DATE, creationDate, newCreationDate);
        creationDate = newCreationDate;
    }
    
    public ActorId getActorId() {
        return actorId;
    }
    
    public ActorId getFinalizedBy() {
        return finalizedBy;
    }
    
    public Date getFinalizedDate() {
        return finalizedDate;
    }
    
    /**
     * Returns a primitive, so callers always get a number, 4 by default on a label built with the
     * no-arg constructor.
     */
    public int getState() {
        return state.intValue();
    }
    
    public ActorId getLastModifiedBy() {
        return lastModifiedBy;
    }
    
    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }
    
    public boolean equals(Object object) {
        // Equality and hashCode are left to the superclass.
        return super.equals(object);
    }
    
    public int hashCode() {
        return super.hashCode();
    }
    
    public String toString() {
        StringBuffer s = new StringBuffer(); 
        s.append(super.toString());
        // Null name, description, creation date, creator and editor print as "NULL" in capitals,
        // which differs from the lowercase "null" of the unchecked dates.
        s.append("Name : " + (name != null ? name : "NULL"));
        s.append("\nDescription: " + (description != null ? description : "NULL"));
        s.append("\nCreationDate : " + (creationDate != null ? creationDate.toString() : "NULL"));
        s.append("\nActorId : " + (actorId != null ? actorId.toString() : "NULL"));
        s.append("\nState : " + state.intValue());
        s.append("\nLastModifiedBy : " + (lastModifiedBy != null ? lastModifiedBy.toString() : "NULL"));
        // Dates without a null check print as "null" through string concatenation.
        s.append("\nLastModifiedDate : " + lastModifiedDate);
        s.append("\nFinalizedBy : " + (finalizedBy != null ? finalizedBy.toString() : "NULL"));
        s.append("\nFinalizedDate : " + finalizedDate);
        return s.toString();
    }
}
