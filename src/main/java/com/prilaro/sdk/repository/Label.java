package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/*
* <strong>Class Description:</strong>
* <p>
* This class represents a Label. <code>Label</code> is a value object that is used to communicate the Resource Label information between the OpenPages server and the client program.
* </p>
*/
public class Label extends AbstractObject {
	
	/**
	 * State codes rise in steps of 4, from STATE_CURRENT at 0 to STATE_ERROR at 24.
	 */
	public static final int STATE_CURRENT = 0;
	public static final int STATE_ACTIVE = 4;
	public static final int STATE_FINALIZED = 8;
	public static final int STATE_FINALIZING = 12;
	public static final int STATE_DELETING = 16;
	public static final int STATE_CREATING = 20;
	public static final int STATE_ERROR = 24;
    
	public static final String LABEL_ID = "labelId";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String CREATION_DATE = "creationDate";
    public static final String ACTOR_ID = "actorId";
    public static final String IS_ACTIVE	= "isActive";
    public static final String LAST_MODIFIED_DATE = "lastModifiedDate";
    public static final String LAST_MODIFIED_BY = "lastModifiedBy";	
    public static final String FINALIZED_DATE = "finalizedDate";
    public static final String FINALIZED_BY	= "finalizedBy";

	private String name;
	private String description;
	private Date creationDate;
    private ActorId actorId;
    /**
     * New labels start as STATE_ACTIVE, so getIsActive is true until a loaded state says
     * otherwise.
     */
    private Integer state = new Integer(STATE_ACTIVE);
    private Date lastModifiedDate;
    private ActorId lastModifiedBy;
    private Date finalizedDate;
    private ActorId finalizedBy;
	
    /**
     * setName and setDescription write through to this value object as well as to the fields.
     */
    private LabelVO labelVO = new LabelVO();
	
	/**
     * Default constructor. Creates an empty Label object.
     */
    public Label() {
    }


    /**
    * Constructor for Label object.
    * Creates an Label object with the specified name and description information.
    *
	* @param name The name of the label.
    * @param description The description of the label.
    */
    public Label(String name, String description) {
	    // This goes through the setters, so propertyChanged fires and labelVO receives the name
	    // and description.
	    setName(name);
	    setDescription(description);
    }
    
    /**
     * Pass through constructor for LabelVO.
     * @param vo LabelVO
     */
    Label (LabelVO vo) {
    	
    	// Server actor and label ids are converted to SDK ids before the field-by-field
    	// constructor runs.
    	this(	ObjectIdMapper.getSDKLabelId(vo.getLabelId()),		  
    			vo.getModifyDate(), 
    			vo.getRetrieveDate(), 
    			vo.getName(), 
    			vo.getDescription(),
    			vo.getCreationDate(), 
    			ObjectIdMapper.getSDKActorId(vo.getActorId()),
    			vo.getState(), 
    			ObjectIdMapper.getSDKActorId(vo.getLastModifiedBy()), 
    			vo.getLastModifiedDate(), 
    			ObjectIdMapper.getSDKActorId(vo.getFinalizedBy()), 
    			vo.getFinalizedDate());

    	// This replaces the empty LabelVO left by the chained constructor. Later setName and
    	// setDescription calls then update the object passed in.
    	this.labelVO = vo;
    	    	
    }
    
	/**
     * Pass through method for LabelVO.
     * @return Returns the labelVO.
     */
    LabelVO getLabelVO() {
        return labelVO;
    }
    
    /**
     * Pass through constructor.
     * @param labelId
     * @param lastModifyDate
     * @param retrieveDate
     * @param name
     * @param description
     * @param creationDate
     * @param actorId
     * @param state
     * @param lastModifiedBy
     * @param lastModifiedDate
     * @param finalizedBy
     * @param finalizedDate
     */
    Label(
			LabelId labelId, 
			Date lastModifyDate,
            Date retrieveDate, 
            String name, 
            String description,
			Date creationDate, 
			ActorId actorId,
			int state, 	
            ActorId lastModifiedBy, 
            Date lastModifiedDate, 
            ActorId finalizedBy,
            Date finalizedDate) {
        
        super(labelId, lastModifyDate, retrieveDate);
        
        this.name = name;
        this.description = description;
        this.creationDate = creationDate;
        this.actorId = actorId;
        // The field-by-field constructor does not touch labelVO, so it stays the fresh empty one
        // and is not filled from these arguments.
        this.state = new Integer(state);
        this.lastModifiedBy = lastModifiedBy;
        this.lastModifiedDate = lastModifiedDate;
        this.finalizedBy = finalizedBy;
        this.finalizedDate = finalizedDate;
    }
    
    /**
     * Gets the LabelId. Not settable.
     * @return LabelId
     */
    public LabelId getLabelId() {
		// The cast relies on objectId holding a LabelId.
		return (LabelId) objectId;
	}
	
	/**
	 * Gets the Name.
	 * @return String
	 * @see #setName
	 */
	public String getName() {
		return name;
	}
    	
	/**
	 * Gets the Description. 	 
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Gets the CreationDate. Not settable.	 
	 * @return Date
	 */   
    public Date getCreationDate() {
		return creationDate;
	}

	/**
	 * Gets the ActorId. Not settable.	 
	 * @return ActorId
	 */
    public ActorId getActorId() {		
	   return actorId;
    }

	/**
	 * Gets FinalizedBy. Not settable.
	 * @return ActorId
	 */	
    public ActorId getFinalizedBy() {		
		return finalizedBy;
	}
	
	/**
	 * Gets FinalizeDate. Not settable.	 
	 * @return Date
	 */	
	public Date getFinalizedDate()  {		
		return finalizedDate;
	}
	
	/**
	 * The label is active if its state is STATE_ACTIVE.
	 * @return boolean
	 * @see #STATE_ACTIVE
     *
	 */	
	public boolean getIsActive() {		
	   // Only STATE_ACTIVE counts as active. STATE_CURRENT (0) and the other states all return
	   // false.
	   if (STATE_ACTIVE == state.intValue()) {
	   		return true;
	   } else {
	   		return false;
	   }
	}

	/**
	 * Gets the State of the Label. This returns one of the states below.
	 * @return int
	 * @see #STATE_CURRENT
	 * @see #STATE_ACTIVE
	 * @see #STATE_FINALIZED
	 * @see #STATE_FINALIZING
	 * @see #STATE_CREATING
	 * @see #STATE_DELETING
	 * @see #STATE_ERROR
	 */
	public int getState() {		
		   return state.intValue();
	}
	
	/**
	 * Gets LastModifiedBy. Not settable.
	 * @return ActorId
	 */	
	public ActorId getLastModifiedBy()  {
		return lastModifiedBy;
	}
	
	/**
	 * Gets LastModifyDate. Not settable.	 
	 * @return Date
	 */	
	public Date getLastModifiedDate()  {
		return lastModifiedDate;
	}
	
	/**
	 * Sets the name of the Label.
	 * @param name The new name.
	 * @see #getName
	 */
	public void setName(String name) {
		// propertyChanged must run before the assignment so it receives both the old and the new
		// value.
		propertyChanged(NAME, this.name, name);
		this.name = name;
		labelVO.setName(name);
	}
	
	/**
	 * Sets the description for this Label.
	 * @param description The new description.
	 * @see #getDescription
	 */
	public void setDescription(String description) {
		propertyChanged(DESCRIPTION, this.description, description);
		this.description = description;
		labelVO.setDescription(description);
	}

    public boolean equals(Object object) {
	    return super.equals(object);
    }

    /**
     * Displays output of class level variables. This is primarily used for debugging purposes.
     * @return String
     */
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(super.toString());
		sBuffer.append("Name : " + name + "\n");
		sBuffer.append("Description : " + description + "\n");
		sBuffer.append("Creation Date : " + (creationDate != null ? creationDate.toString() : "null") + "\n");
		sBuffer.append("Actor Id : " + (actorId != null ? actorId.toString() : "null") + "\n");
		sBuffer.append("State : " + state.intValue() + "\n");
		sBuffer.append("LastModifiedBy : " + (lastModifiedBy != null ? lastModifiedBy.toString() : "null") + "\n");
		sBuffer.append("LastModifiedDate : " + lastModifiedDate  + "\n");
		sBuffer.append("FinalizedBy : " + (finalizedBy != null ? finalizedBy.toString() : "null") + "\n");
		sBuffer.append("FinalizedDate : " + finalizedDate + "\n");
		return sBuffer.toString();
	}
	
	public Object clone() {
		Label clone = null;
		// After the base copy, the creation date and the three actor ids each get their own copy.
		clone = (Label) super.cloneHelper();
		try {
			clone.creationDate = super.cloneHelper(creationDate);
			clone.actorId = (ActorId) super.cloneHelper(actorId);
			clone.lastModifiedBy = (ActorId) super.cloneHelper(lastModifiedBy);
			clone.finalizedBy = (ActorId) super.cloneHelper(finalizedBy);
		}catch(CloneNotSupportedException ex) {}
		return clone;
	}

}
