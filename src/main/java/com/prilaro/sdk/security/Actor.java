package com.prilaro.sdk.security;

import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.helper.SecurityConstantsMapper;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.repository.ResourceId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * An Actor in the system. 
 * 
 */
public class Actor extends AbstractObject
{
     /**
	 * The constant Property Name for ActorId.
	 */
	public final static String ACTOR_ID="actorId";

    /**
	 * The constant Property Name for Name.
	 */
	public final static String NAME="name";

    /**
	 * The constant Property Name for Type.
	 */
	public final static String TYPE="type";

    /**
	 * The constant Property Name for Description.
	 */
	public final static String DESCRIPTION="description";

    /**
	 * The constant Property Name for EmailAddress.
	 */
	public final static String EMAIL_ADDRESS="emailAddress";

    /**
	 * The constant Property Name for Adminlevel.
	 */
	public final static String ADMIN_LEVEL="adminLevel";

    /**
	 * The constant Property Name for IsEnabled.
	 */
	public final static String IS_ENABLED="isEnabled";

    /**
	 * The constant Property Name for IsHidden.
	 */
	public final static String IS_HIDDEN="isHidden";

    /**
	 * The constant Property Name for LocaleId.
	 */
	public final static String LOCALE_ID="localeId";

    /**
	 * The constant Property Name for ContextResourceId.
	 */
	public final static String CONTEXT_RESOURCE_ID="contextResourceId";

	/**
	 * Name of the Actor
	 */
	protected String name;

    /**
	 * Type User or Group
	 */
	protected Integer type;

    /**
	 * Date when the Actor was created
	 */
	protected Date createdOn=new Date();
	/**
	 * Description of the Actor
	 */
	protected String description="";

	/**
	 * EmailAddress of the Actor
	 */
	protected String emailAddress="";

	/**
	 * Admin Level of the Actor
	 */
	protected Integer adminLevel=new Integer(0);

	/**
	 * Flag whether this Actor is Enabled
	 */
	protected Boolean isEnabled=new Boolean(true);

    /**
	 * Flag whether this User/Group can be edited via the SDK or not.
	 */
	protected Boolean isEditable=new Boolean(true);

    /**
	 * Flag whether this Actor is Deleted
	 */
	protected Boolean isDeleted = new Boolean(false);

    /**
	 * Flag whether this Actor is hidden
	 */
	protected Boolean isHidden = new Boolean(false);

	/**
	 * The Locale
	 * @serial
	 */
	protected LocaleId	localeId;

	/**
	 * The groups
	 * @serial
	 */
	protected ArrayList groups = new ArrayList();
  

	/**
	 * ResourceId of the context Resource of this Actor.
	 */
	protected ResourceId contextResourceId;
	
	
	
	/**
	 * Constructor
	 */
	public Actor() { }

    
	/**
	 * Constructor
	 * @param actorVO
	 */
	Actor(ActorVO actorVO)
                            {
            // The VO's type is mapped to the SDK user/group code before delegating. The instance
            // ends up read-only, like every Actor built from repository data.
            this(ObjectIdMapper.getSDKActorId(actorVO.getActorId()),
actorVO.getModifyDate(),
actorVO.getRetrieveDate(),
actorVO.getName(),
		SecurityConstantsMapper.getOPUserGroup(actorVO.getType()),
actorVO.getCreatedOn(),
actorVO.getDescription(),
actorVO.getEmailAddress(),
actorVO.getAdminLevel(),
actorVO.getIsEnabled(),
actorVO.getIsDeleted(),
actorVO.getIsEditable(),
actorVO.getIsHidden(),
actorVO.getLocaleId(),
actorVO.getGroups(),
actorVO.getContextResourceId());
super.setIsObjectInstanceReadOnly(true);
	}
	/**
	 * Constructor
	 * @param name
	 * @param type
	 * @param description
	 * @param emailAddress
	 * @param adminLevel
	 * @param isEnabled
	 */
	public Actor(String name, Integer type, String description, String emailAddress,
			Integer adminLevel, Boolean isEnabled)
	{
		// Going through the setters records all six values as changes, so a new Actor's getActorVO
		// carries each of them. A null name throws here before any other property is set.
		setName(name);
		setDescription(description);
		setEmailAddress(emailAddress);

		setType(type);
		setAdminLevel(adminLevel);
		setIsEnabled(isEnabled);
	}

	/**
	 * Constructor called by SDK infrastructure.
	 * @param actorId
	 * @param lastModifyDate
	 * @param retrieveDate
	 * @param name
	 * @param type
	 * @param createdOn
	 * @param description
	 * @param emailAddress
	 * @param adminLevel
	 * @param isEnabled
	 * @param isDeleted
	 * @param isEditable
	 * @param isHidden
	 * @param localeId
	 * @param groups
	 * @param contextResId
	 */
	Actor(ActorId actorId, 
			Date lastModifyDate,
			Date retrieveDate,
			String name,
			Integer type,
			Date createdOn,
			String description,
			String emailAddress,
			Integer adminLevel,
			Boolean isEnabled,
			Boolean isDeleted,
			Boolean isEditable,
            Boolean isHidden,
			LocaleId localeId,
			ArrayList groups,
			ResourceId contextResId)
	{
		super(actorId,lastModifyDate,retrieveDate);
		this.name = name;
		this.createdOn = createdOn;
		this.description = description;
		this.emailAddress = emailAddress;
		this.type = type;
		this.adminLevel = adminLevel;
		this.isEnabled = isEnabled;
		this.isDeleted = isDeleted;
		this.isEditable = isEditable;
        this.isHidden = isHidden;
		this.localeId = localeId;
        // The stored list holds Actor elements. isMemberOfGroup, toString and clone all cast each
        // entry to Actor.
        this.groups=SecurityMapper.getSDKActorList(groups,false);
		this.contextResourceId = contextResId;
        super.setIsObjectInstanceReadOnly(true);
	}
	/**
	 * Returns the ActorId of the Actor
	 * @return ActorId as {@link ActorId} object
	 */
	public ActorId getActorId() { return (ActorId)objectId; }
	    
	/**
	 * Returns the name of the Actor
	 * @return name of Actor as {@link String}
	 */
	public String getName() { return name; }
	
	/**
	 * Sets the name of the Actor
	 * @param name  as {@link String}
	 */
	public void setName(String name) 
    {
        // Trims before normalizing, so a null name throws NullPointerException here and no change
        // is recorded. The change is reported before assignment so that this.name still holds the
        // old value.
        final String trimmedName = StringUtil.normalizeString(name.trim());
        propertyChanged(Actor.NAME,this.name, trimmedName);
        // Every setter reports the change twice. The second report fills the map that getActorVO
        // hands to ActorVO.convert, so a setter that skips it never reaches the VO.
        propertyChangedVO(Actor.NAME,this.name, trimmedName);
        this.name=trimmedName;	
	}

	 
	
	/**
	 * Returns the type {@link Integer} of this Actor
	 * @return type as {@link Integer}
	 */
	public Integer getType() { return type; }
	
	/**
	 * Throws NullPointerException when type was never set, as after the no-argument constructor.
	 */
	public boolean isUser()
	{
		// type 1 denotes a user
		if(type.intValue()==SecurityConstants.USER)
		return true;
		else
		return false;
	}
	public boolean isGroup()
	{
		// type 2 denotes a group
		if(type.intValue()==SecurityConstants.GROUP)
		return true;
		else
		return false;
	}

	
	
	/**
	 * Sets the type of the actor instance {@link Integer} 
	 * @param type as {@link Integer}
	 */
	public void setType(Integer type) 
    {
        propertyChanged(Actor.TYPE,this.type, type);		
        // The VO side is recorded in VO user/group codes, while the SDK side keeps the SDK code.
        // This mirrors the conversion the ActorVO constructor applies on the way in.
        propertyChangedVO(Actor.TYPE,SecurityConstantsMapper.getVOUserGroup(this.type),
			SecurityConstantsMapper.getVOUserGroup(type));		
        this.type=type;		
	}
		
	/**
	 * Returns the Description for this Actor
	 * @return Description as {@link String}
	 */
	public String getDescription() { return description; }
	
	/**
	 * Sets the Description for this Actor
	 * @param description as {@link String}
	 */
	public void setDescription(String description)
    {
        propertyChanged(Actor.DESCRIPTION,this.description, description);
        propertyChangedVO(Actor.DESCRIPTION,this.description, description);
		this.description=description;
	}

	/**
	 * Returns the EmailAddress of this Actor
	 * @return EmailAddress as {@link String}
	 */
	public String getEmailAddress() { return emailAddress; }

	/**
	 * Sets the EmailAddress of the actor instance
	 * @param emailAddress
	 */
	public void setEmailAddress(String emailAddress)
    {
		// Normalizing first means the recorded new value and the stored value are the same string.
		emailAddress = StringUtil.normalizeString(emailAddress);
        propertyChanged(Actor.EMAIL_ADDRESS,this.emailAddress, emailAddress);
        propertyChangedVO(Actor.EMAIL_ADDRESS,this.emailAddress, emailAddress);
		this.emailAddress = emailAddress;
	}
	
		
	/**
	 * Returns the AdminLevel of this Actor
	 * @return AdminLevel as {@link Integer}
	 */
	public Integer getAdminLevel() { return adminLevel;}
	
	/**
	 * Sets the AdminLevel of the Actor
	 * @param adminLevel
	 */
	public void setAdminLevel(Integer adminLevel)
    {
        propertyChanged(Actor.ADMIN_LEVEL,this.adminLevel, adminLevel);
        propertyChangedVO(Actor.ADMIN_LEVEL,this.adminLevel, adminLevel);
		this.adminLevel=adminLevel;
	}

	/**
	 * Returns the IsEnabled of this Actor
	 * @return IsEnabled as {@link Boolean}
	 */
	public Boolean getIsEnabled() { return isEnabled;}
	
	/**
	 * Sets the IsEnabled of the Actor
	 * @param isEnabled
	 */
	public void setIsEnabled(Boolean isEnabled)
    {
        propertyChanged(Actor.IS_ENABLED,this.isEnabled, isEnabled);
        propertyChangedVO(Actor.IS_ENABLED,this.isEnabled, isEnabled);
		this.isEnabled=isEnabled;
	}

	/**
	 * Returns the IsDeleted of this Actor
	 * @return IsDeleted as {@link Boolean}
	 */
	public Boolean getIsDeleted() { return isDeleted;}
	
	/**
	 * Returns the LocaleId.
	 * @return localeId as {@link LocaleId}
	 */
	public LocaleId getLocaleId() { return localeId;}
	
	/**
	 * Sets the LocaleId.
	 */
	public void setLocaleId(LocaleId localeId)
    {
        propertyChanged(Actor.LOCALE_ID,this.localeId,localeId);
        propertyChangedVO(Actor.LOCALE_ID,this.localeId,localeId);
		this.localeId=localeId;
	}

    /**
	 * Returns the IsHidden of this Actor
	 * @return IsHidden as {@link Boolean}
	 */
	public Boolean getIsHidden() { return isHidden;}
	
	/**
	 * Sets the IsHidden of the Actor
	 * @param isHidden
	 */
	public void setIsHidden(Boolean isHidden)
    {
        propertyChanged(Actor.IS_HIDDEN,this.isHidden,isHidden);
        propertyChangedVO(Actor.IS_HIDDEN,this.isHidden,isHidden);
		this.isHidden=isHidden;
	}

	/**
	 * Returns the Context Resource id of this Actor
	 * @return contextResourceId as {@link ResourceId}
	 */
	public ResourceId getContextResourceId() { return contextResourceId;}

	/**
	 * Sets the Context Resource id of this Actor
	 * @param contextResourceId
	 */
	public void setContextResourceId(ResourceId contextResourceId)
    {
        propertyChanged(Actor.CONTEXT_RESOURCE_ID,this.contextResourceId,contextResourceId);
        propertyChangedVO(Actor.CONTEXT_RESOURCE_ID,this.contextResourceId,contextResourceId);
		this.contextResourceId=contextResourceId;
	}
	/**
	 * Returns the groups {@link ArrayList} that this Actor is a part of
	 * @return groups as {@link ArrayList}
	 */
	public ArrayList getGroups() { return (groups!=null)?
		SecurityMapper.sortSDKActors(groups):new ArrayList(); }
	
	/**
	 * Sets the array list of groups membership for this Actor. 
	 * @param groups as {@link ArrayList}
	 */
	protected void setGroups(ArrayList groups) { this.groups = groups; }
	
	/**
	 * Compares whether this Actor is a member of the GroupId passed
	 * @param grpId GroupId to compare against as {@link ActorId}
	 * @return true value if this Actor is part of the group {@link boolean}
	 */
	public boolean isMemberOfGroup(ActorId grpId)
	{
		// Assumes groups is not null; only getGroups guards against null. Matching is by ActorId
		// equality.
		for(int i=0;i<groups.size();i++)
		{
			Actor a = (Actor) groups.get(i);
			if(a.getActorId().equals(grpId))
				return true;
		}
		return false;
	}
	
	/**
	 * Compares whether this Actor is a member of the Group name passed
	 * @param grpName GroupName to compare against as {@link String}
	 * @return true value if this Actor is part of the group {@link boolean}
	 */
	public boolean isMemberOfGroup(String grpName)
	{
		for(int i=0;i<groups.size();i++)
		{
			Actor a = (Actor) groups.get(i);
			// The name match is exact and case-sensitive. A group entry with a null name throws
			// NullPointerException.
			if(a.getName().equals(grpName))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the timestamp when the actor was created {@link Date}
	 * @return createdOn as {@link Date}
	 */
	public Date getCreatedOn() { return createdOn; } 

    /**
	 * Returns whether this User/Group can be edited via the SDK.
	 * @return true if it can be edited using SDK, false otherwise {@link Boolean}
	 */
	public Boolean getIsEditable() { return isEditable; }

    /**
	 * Compares this Actor instance with a specified object.
	 */
	@Override
	public boolean equals(Object object)
    {
        return super.equals(object);
	}

	/**
	 * Returns a string representation of the object.
	 */	
	 public String toString()
	 {
		 StringBuffer s = new StringBuffer();
		 s.append(super.toString());
		 s.append("Name : " + (( name!=null )?( name):"NULL"));
		 s.append("\nType : " + (( type!=null )?( type.toString()):"NULL"));
		 s.append("\nDescription: "+(( description!=null )?( description.toString()):"NULL"));
		 s.append("\nEmail Address: "+(( emailAddress!=null )?( emailAddress.toString()):"NULL"));
		 s.append("\nAdmin Level : " + (( adminLevel!=null )?( adminLevel.toString()):"NULL"));
		 s.append("\nIsEnabled : " + (( isEnabled!=null )?( isEnabled.toString()):"NULL"));
		 s.append("\nIsDeleted : " + (( isDeleted!=null )?( isDeleted.toString()):"NULL"));

		 s.append("\nLocaleId : "+localeId);

		 // Groups are listed as id:name joined by ';', for example ids 12 and 15 give
		 // "12:Admins;15:Auditors".
		 String grps = "";
		 if(groups!=null)
		 {
			for(int i=0;i<groups.size();i++)
			{
				Actor a = (Actor)groups.get(i);
				if(i>0) grps+=";";
				grps += a.getActorId().getId()+":"+a.getName();
			}
		 }
		 s.append("\nGroups:"+grps);
		 return s.toString();
	 }

	 /**
	 * Creates and returns a copy of the object.
	 */
	 public Object clone()
	 {
        Actor result = null;
		try
		{
			result=(Actor)super.cloneHelper();
			result.name = super.cloneHelper(this.name);
			result.type = super.cloneHelper(this.type);
			result.description = super.cloneHelper(this.description);
			result.emailAddress = super.cloneHelper(this.emailAddress);
			result.adminLevel = super.cloneHelper(this.adminLevel);
			result.isEnabled = super.cloneHelper(this.isEnabled);
			result.isDeleted = super.cloneHelper(this.isDeleted);
			result.localeId = (LocaleId) super.cloneHelper(this.localeId);
			result.contextResourceId = (ResourceId)super.cloneHelper(this.contextResourceId);
			// The list is rebuilt and each group is cloned, so changes to the copy's groups do not
			// reach the original.
			result.groups = new ArrayList();
			for(int i=0;i<this.groups.size();i++)
			{
				Actor a = (Actor)this.groups.get(i);
				result.groups.add(a.clone());
			}
            return result;
		}catch(CloneNotSupportedException e){e.printStackTrace();}
        // Reached only after CloneNotSupportedException, and then returns null.
        return result;
	 }

    /**
     * Only the properties recorded through propertyChangedVO are passed on, so the VO carries the
     * changes rather than every field.
     */
    ActorVO getActorVO()
    {
        HashMap changes = getVOChangedPropeties();
        return ActorVO.convert(this, changes);
    }

}
