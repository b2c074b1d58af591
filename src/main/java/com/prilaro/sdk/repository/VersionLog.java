package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Date;

/**
 * <p>
 * This class is used to represent VersionLog object in the OpenPages repository system.
 *   
 * 
 */

public class VersionLog extends AbstractObject
{

	private int versionNumber;
	private String comments;
    private VersionId previousVersionId;
    private int previousVersionNumber;
    private ActorId modifiedBy;
    private Date modifiedDate;
    
    // References
    private ArrayList propertyLog;
    private ArrayList associationLog; 
    
    public VersionLog()
	{
		super();
	}
    
    /**
     * The log lists are stored by reference, not copied. Their element types are not fixed by this
     * class.
     */
    VersionLog(
    			VersionId versionId,
    			int versionNumber,
    			String comments,
    			VersionId previousVersionId,
    			int previousVersionNumber,
    			ActorId modifiedBy,
    			Date modifiedDate,
    			ArrayList propertyLog,
    			ArrayList associationLog
              )
	{
		// Both AbstractObject dates are set to the time of construction, not to modifiedDate.
		super( versionId ,new Date(),new Date());
		this.versionNumber = versionNumber;
		this.comments = comments;
		this.previousVersionId = previousVersionId;
		this.previousVersionNumber = previousVersionNumber;
		this.modifiedBy = modifiedBy;
		this.modifiedDate = modifiedDate;
		this.propertyLog = propertyLog;
		this.associationLog = associationLog;
		
	}

    //
	// Getters
	//
    
    /**
	 * Returns the Version ID for this object.
	 * 
	 * @return VersionId
	 */
	public VersionId getVersionId() { return (VersionId)objectId; }
	
	/**
	 * Returns the version number for this version log object.
	 * 
	 * @return int
	 */
	public int getVersionNumber() { return versionNumber; }
	
	/**
	 * Returns the comment for this object.
	 * 
	 * @return String
	 */
	public String getComments() { return comments; }
	
	/**
	 * Returns the Previous VersionId object for this object.
	 * 
	 * @return previousVersionId
	 */
	public VersionId getPreviousVersionId() { return previousVersionId; }
	
	/**
	 * Returns the previous version number.
	 * 
	 * @return previousVersionNumber
	 */
	public int getPreviousVersionNumber() { return previousVersionNumber; }
	
	/**
	 * Sets the previous version id of this object.
	 * 
	 * @param versionId
	 */
	public void setPreviousVersionId(VersionId versionId)
	{ previousVersionId = versionId; }
	
	/**
	 * Sets the previous version number of this version log entry.
	 * 
	 * @param prevVersionNumber
	 */
	public void setPreviousVersionNumber(int prevVersionNumber)
	{ previousVersionNumber = prevVersionNumber; }
	
	/**
	 * Returns the modified By object of this object.
	 * 
	 * @return modifiedBy
	 */
	public ActorId getModifiedBy() { return modifiedBy; }
	
	/**
	 * Returns the modified Date of this object.
	 * 
	 * @return modifiedDate
	 */
	public Date getModifiedDate() { return modifiedDate; }
	
	/**
	 * Returns the collection of Property Log related to this object.
	 * 
	 * @return propertyLog
	 */
	public ArrayList getPropertyLog() { return propertyLog; }
	
	/**
	 * Returns the collection of Associations related to this object.
	 * 
	 * @return associatinLog
	 */
	public ArrayList getAssociationLog() 
	{
		// Returns the stored list itself, so changes made through it show up in this log.
		return associationLog; 
	}
	
	
	

	/**
	 * Returns a boolean indicating equality or otherwise. 
	 * 
	 * @param object
	 * @return boolean	
	 */
	public boolean equals(Object object) { return super.equals(object); }
	
	/**
	 * Returns the format to string method of this object.
	 * 
	 * @return String
	 */
	public String toString()
	{
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(super.toString());
		// Version numbers are plain ints, so an unset one prints as 0 rather than null.
		sBuffer.append("Version Number : " +  versionNumber + "\n");
		sBuffer.append("Comments : " + ((comments != null)?comments.toString():"null") + "\n");
		sBuffer.append("Previous VersionId : " + ((previousVersionId != null)?previousVersionId.toString():"null") + "\n");
		sBuffer.append("Previous Version Number : " +  previousVersionNumber + "\n");
		sBuffer.append("Modified By : " + ((modifiedBy != null)?modifiedBy.toString():"null") + "\n");
		sBuffer.append("Modified Date : " + ((modifiedDate != null)?modifiedDate.toString():"null") + "\n");
		sBuffer.append("Properties : " + ((propertyLog != null)?propertyLog.toString():"null") + "\n");
		sBuffer.append("Associations : " + ((associationLog != null)?associationLog.toString():"null") + "\n");
		return sBuffer.toString();
	}
	
	/**
	 * This method clones the object
	 * 
	 * @return Object
	 */
	public Object clone()
	{
		VersionLog clone = null;
		clone = (VersionLog)super.cloneHelper();
		// Only the id references are copied here; the dates and lists come from cloneHelper.
		clone.previousVersionId = (previousVersionId != null) ? (VersionId)previousVersionId.cloneObject() : null;
		clone.modifiedBy = (modifiedBy != null) ? (ActorId)modifiedBy.cloneObject() : null;
		return(clone);
	}

}
