package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.Actor;
import com.prilaro.sdk.security.SecurityMapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 *  ActorVO represents a given user or a group of users that can act upon system resource records.
 */
public class ActorVO extends AbstractValueObject implements Serializable, Cloneable 
{
	/**
	 * These are the property keys passed to propertyChanged by the matching setters.
	 */
	public final static String ACTOR_ID="actorId";
	public final static String NAME="name";
	public final static String TYPE="type";
	public final static String DESCRIPTION="description";
	public final static String EMAIL_ADDRESS="emailAddress";
	public final static String ADMIN_LEVEL="adminLevel";
	public final static String IS_ENABLED="isEnabled";
	public final static String IS_HIDDEN="isHidden";
	public final static String IS_EDITABLE="isEditable";
	public final static String CREATED_ON="createdOn";
	public final static String LOCALE_ID="localeId";
	public final static String CONTEXT_RESOURCE_ID="contextResourceId";

	protected String name; 
	protected Integer type;
	protected String description="";
	protected String emailAddress="";
	protected Integer adminLevel = new Integer(0); 
	protected Boolean isEnabled = new Boolean(true);
	protected Boolean isHidden = new Boolean(false);
	protected Boolean isEditable = new Boolean(true);
	protected Boolean isDeleted = new Boolean(false);
	protected LocaleId localeId;
	/**
	 * Besides ActorIds, toString also accepts GroupVO entries in this list.
	 */
	protected ArrayList groups = new ArrayList(); // contains ActorIds
	protected ResourceId contextResourceId;

	protected Date createdOn = new Date(); 


	/**
	 * Default Constructor
	 */
	public ActorVO() {
		super();
	}
	
	/**
	 * Creates an ActorVO with all of its attributes.
	 */
	public ActorVO(
		ActorId actorId,
		String name,
		Integer type,
		String description,
		String emailAddress,
		Integer adminLevel,
		Boolean isEnabled,
		Boolean isDeleted,
		Boolean isHidden,
		Boolean isEditable,
		Date createdOn,
		LocaleId localeId,
		ArrayList groups,
		ResourceId contextResourceId
	) {
		// createdOn comes from the parameter, independent of the two dates passed to super.
		super(actorId, new Date(), new Date());
		this.name = name;
		this.description = description;
		this.emailAddress = emailAddress;
		this.type = type;
		this.adminLevel = adminLevel;
		this.isEnabled = isEnabled;
		this.isHidden = isHidden;
		this.isEditable = isEditable;
		this.isDeleted = isDeleted;
		this.createdOn = createdOn;
		this.localeId = localeId;
		// The list is kept by reference, so addGroup and removeGroup also change the caller's
		// list.
		this.groups = groups;
		this.contextResourceId = contextResourceId;
	}
	
	/**
	 * Get the value of actorId ObjectId
	 * 
	 * @return Identifier
	 */
	public ActorId getActorId() { return (ActorId)objectId; }
	
	/**
	 * Sets the name of the Actor.
	 * The name is trimmed for leading and trailing white space.
	 * @param name the new name.
	 */
	public void setName(String name) {
		// The name is trimmed before propertyChanged, so the recorded new value is the trimmed
		// one. A null name throws NullPointerException.
		String trimmedName = name.trim();
		propertyChanged(NAME,this.name,trimmedName);
		this.name = trimmedName;
	}
	
	/**
	 * Returns the name of the Actor.
	 */
	public String getName() { return name; }

	/**
	 * Sets the type of the Actor.
	 * @param type the type of the Actor.
	 */
	public void setType(Integer type) 
	{
		propertyChanged(TYPE,this.type,type);
		this.type = type;
	}
	
	/**
	 * Returns the type of Actor.
	 */
	public Integer getType() { return type; }

	/**
	 * Sets the description of the Actor. By default it is an empty string.  
	 * @param description the new description. 
	 */
	public void setDescription(String description) 
	{
		propertyChanged(DESCRIPTION,this.description,description);
		this.description = description;
	}
	
	/**
	 * Returns the description of the Actor.
	 */
	public String getDescription() { return description; }

	/**
	 * Sets the email address of the Actor. This is not validated. 
	 * By default it is an empty string.  
	 * @param emailAddress the new email address. 
	 */
	public void setEmailAddress(String emailAddress) 
	{
		propertyChanged(EMAIL_ADDRESS,this.emailAddress,emailAddress);
		this.emailAddress = emailAddress;
	}
	
	/**
	 * Returns the email address of the Actor.
	 */
	public String getEmailAddress() { return emailAddress; }

	/**
	 * Sets the admin level of the Actor.
	 * @param adminLevel the new admin level.
	 */
	public void setAdminLevel(Integer adminLevel) 
	{
		propertyChanged(ADMIN_LEVEL,this.adminLevel,adminLevel);
		this.adminLevel = adminLevel;
	}
	
	/**
	 * Returns the adminLevel of the Actor.
	 */
	public Integer getAdminLevel() { return adminLevel; }

	/**
	 * Sets the isEnabled of the Actor.
	 * @param isEnabled sets the value to true of false. Default is true. 
	 */
	public void setIsEnabled(Boolean isEnabled) 
	{
		propertyChanged(IS_ENABLED,this.isEnabled,isEnabled);
		this.isEnabled = isEnabled;
	}
	
	/**
	 * Returns the isEnabled value of the Actor.
	 */
	public Boolean getIsEnabled() { return isEnabled; }

	/**
	 * Sets the isHidden of the Actor.
	 * @param isHidden sets the value to true of false. Default is false. 
	 */
	public void setIsHidden(Boolean isHidden) 
	{
		propertyChanged(IS_HIDDEN,this.isHidden,isHidden);
		this.isHidden = isHidden;
	}
	
	/**
	 * Returns the isHidden value of the Actor.
	 */
	public Boolean getIsHidden() { return isHidden; }

	/**
	 * Sets the isEditable of the Actor.
	 * @param isEditable sets the value to true of false. Default is true. 
	 */
	protected void setIsEditable(Boolean isEditable) 
	{
		propertyChanged(IS_EDITABLE,this.isEditable,isEditable);
		this.isEditable = isEditable;
	}
	
	/**
	 * Returns the isEditable value of the Actor.
	 */
	public Boolean getIsEditable() { return isEditable; }

	/**
	 * Returns the isDeleted value of the Actor.
	 */
	public Boolean getIsDeleted() { return isDeleted; }

	/**
	 * Sets the localeId of the Actor.
	 * @param localeId Sets the locale of the Actor
	 */
	public void setLocaleId(LocaleId localeId) 
	{
		propertyChanged(LOCALE_ID,this.localeId,localeId);
		this.localeId = localeId;
	}
	
	/**
	 * Returns the localeId of the Actor.
	 */
	public LocaleId getLocaleId() { return localeId; }

	/**
	 * Returns an ActorList over the groups of this Actor; its elements are returned as ActorVO objects.
	 * @return an ActorList of the groups of this Actor. 
	 */
	public ArrayList getGroups() 
	{ 
		// This wraps a copy: adding to the result does not change this actor's groups, so use
		// addGroup instead. Elements read back as ActorVO through the cache.
		return groups != null ? new ActorList(groups) : new ActorList();
	}
  
  public boolean isMemberOfGroup (ActorId grpId)
  {
    // Matching is by ActorId equality.
    return groups.contains (grpId);
  }

  public boolean isMemberOfGroup (String grpName) {
    // This makes one cache lookup per group. The comparison with the name is exact and
    // case-sensitive.
    for (int i = 0; i < groups.size(); i++) {
      ActorId aid = (ActorId) groups.get(i);
      ActorVO a = UserGroupCache.getActor(aid);
      if (a.getName().equals(grpName))
        return true;
    }

    return false;
  }
	
	/**
	 * Adds the ActorId of the Group specified to the Groups of this Actor, unless already present.
	 * @param grp the Group to add. 
	 */
	 public void addGroup(ActorVO grp)
	 {
	 	// The check keeps the list free of duplicate IDs.
	 	if (groups.contains (grp.getActorId()) == false)
	 		groups.add (grp.getActorId());
	 }
	
	 /**
	  * Removes the Group specified from the Groups of this Actor.
	  * @param grpId the ActorId of the Group to remove.
	  */
	 public void removeGroup (ActorId grpId)
	 {
	 	if (groups.contains (grpId))
	 		groups.remove (grpId);
	 }
  
  public void removeGroup (String grpName)
  {
    // The group is resolved by name through the cache, then removed by its ActorId.
    ActorVO a = UserGroupCache.getActor (grpName);
    groups.remove (a.getActorId());
  }
	
	/**
	 * Sets the contextual resource of the Actor
	 */
	public void setContextResourceId(ResourceId contextResourceId) { 
		propertyChanged(CONTEXT_RESOURCE_ID,this.contextResourceId,contextResourceId);
		this.contextResourceId = contextResourceId; 
	}
	
	/**
	 * Returns the contextual resource of the Actor.
	 */
	public ResourceId getContextResourceId() { return contextResourceId; }

	
	public boolean equals (Object object)
	{
		return super.equals (object);
	}
	
	public int hashCode()
	{
		// The hash comes from the superclass, matching equals.
		return super.hashCode();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() 
	{
		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		s.append("Name : " + ((name!=null)?name: "NULL"));
		s.append("\nType : " + ((type!=null)?type.toString(): "NULL"));
		s.append("\nDescription: " + ((description!=null)?description.toString(): "NULL"));
		s.append("\nEmail Address: " + ((emailAddress!=null)?emailAddress.toString(): "NULL"));
		s.append("\nAdmin Level : " + ((adminLevel!=null)?adminLevel.toString(): "NULL"));
		s.append("\nIsEnabled : " + ((isEnabled!=null)?isEnabled.toString(): "NULL"));
		s.append("\nIsHidden : " + ((isHidden!=null)?isHidden.toString(): "NULL"));
		s.append("\nIsEditable : " + ((isEditable!=null)?isEditable.toString(): "NULL"));
		s.append("\nIsDeleted: " + ((isDeleted!=null)?isDeleted.toString(): "NULL"));
		String grps = "";
		if(groups != null) {
			ActorId a = null;
			GroupVO g = null;
			Object group = null;
			for (int i=0; i<groups.size(); i++) {
				group = groups.get(i);
				if(group instanceof ActorId) {
					a = (ActorId)groups.get(i);
					// The separator goes before every entry after the first, for example "a;b".
					if (i>0) grps += ";";
					grps += a;
				} else if(group instanceof GroupVO) {
					g = (GroupVO)groups.get(i);
					if (i>0) grps += ";";
					grps += g.getActorId();
				}
			}
		}
		s.append("\nGroups:"+ grps);
		return s.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() 
	{
		ActorVO result = cloneExcludeElements();
		for (int i = 0; i < groups.size(); i++)
		{
			ActorId id = (ActorId)groups.get (i);
			// Each ActorId is copied, so the clone's group list shares no ID instances with this
			// object.
			result.groups.add (id.cloneObject());
		}
		
		return result;
	}

	/**
	 * This method allows the clone() method to skip cloning the child List elements, which provides
	 * an efficient way of a dataless copy to get just the master entity attributes. 
	 * @return a cloned ActorVO object without any child collections populated, i.e. groups.
	 */
	ActorVO cloneExcludeElements() 
	{
		try
		{
			ActorVO result = (ActorVO)super.cloneHelper();
			result.name = super.cloneHelper( name );
			result.type = super.cloneHelper( type );
			result.description = super.cloneHelper( description );
			result.emailAddress = super.cloneHelper( emailAddress );
			result.adminLevel = super.cloneHelper( adminLevel );
			result.isEnabled = super.cloneHelper( isEnabled );
			result.isHidden = super.cloneHelper( isHidden );
			result.isEditable = super.cloneHelper( isEditable );
			result.isDeleted = super.cloneHelper( isDeleted );
			result.localeId = (LocaleId)super.cloneHelper( localeId );
			result.contextResourceId = (ResourceId)super.cloneHelper( contextResourceId );
			// A fresh empty list means the copy never shares the original's group list.
			result.groups = new ArrayList();
			return result;
		}
		catch (CloneNotSupportedException e)
		{
			/*
			 *  Will never happen, since we are cloneable
			 */
			return null;
		}
	}

	/**
	 * @return Returns the createdOn.
	 */
	public Date getCreatedOn() {
		return createdOn;
	}
	
	public void setGroups(ArrayList groups)
	{
		this.groups = groups;
	}

	public static ActorVO convert(Actor actor, HashMap changes)
	{
		// Groups are converted to VOs and then to IDs, because ActorVO stores only ActorIds.
		ArrayList voGroups = SecurityMapper.getVOActors(actor.getGroups());
		
		ActorVO vo = new ActorVO
		(
			ObjectIdMapper.getVOActorId(actor.getActorId()),
			actor.getName(),
			actor.getType(),
			actor.getDescription(),
			actor.getEmailAddress(),
			actor.getAdminLevel(),
			actor.getIsEnabled(),
			actor.getIsDeleted(),
			actor.getIsHidden(),
			actor.getIsEditable(),
			actor.getCreatedOn(),
			actor.getLocaleId(),
			covertVOToIdList(voGroups),
			actor.getContextResourceId()
		);
		// The map is assigned by reference, not copied, and no propertyChanged call is made.
		vo.changes = changes;
		
		return vo;
	}
	
	// converts a List of Actor objects to ActorId objects
	protected static ArrayList covertVOToIdList(ArrayList voList)
	{
		ArrayList idList = new ArrayList();
		for(int i = 0; i < voList.size(); i++){
			// Every element must be an ActorVO, otherwise the cast throws ClassCastException.
			idList.add(((ActorVO)voList.get(i)).getActorId());
		}
		return idList;
	}
}
