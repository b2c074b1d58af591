package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.Group;
import com.prilaro.sdk.security.SecurityMapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Group actor whose members are held as ActorId values, not as actor objects. The actor type is
 * always 2 in both constructors.
 */
public class GroupVO extends ActorVO implements Serializable, Cloneable
{
	/**
	 * Holds ActorId elements only. addMember stores member.getActorId(), and toString and clone
	 * cast each element to ActorId.
	 */
	private ArrayList members = new ArrayList();

	public static final String PASSWORD = "password";
	
	
	public ArrayList getMembers()
	{
		return new ActorList(members);
	}
	
	/**
	 * Matching relies on ActorId.equals, not on object identity.
	 */
	public boolean isMembers(ActorId actorId)
	{
		return members.contains(actorId);
	}
	
	/**
	 *  Summary : @Use this method to check if a particular Actor is a Member of the Group
	 *	@param	String
	 *	@return boolean
	 */
	
	public boolean isMembers(String actName)
	{
		// Resolves each member id through UserGroupCache and compares names exactly,
		// case-sensitively. It stops at the first match.
		for(int i=0;i<members.size();i++)
		{
			ActorId aid = (ActorId)members.get(i);
			ActorVO a = UserGroupCache.getActor(aid);
			if(a.getName().equals(actName))
			{
				return true;
			}
		}
		return false;
	}
	
	
	public void addMember(ActorVO member)
	{
		// The id is added only if absent, so a member appears at most once when added this way.
		if(!members.contains(member.getActorId()))
			members.add(member.getActorId());
	}
	
	public void removeMember(ActorId actorId)
	{
		if(members.contains(actorId))
			members.remove(actorId);
	}
	
	
	
	/*
	 * @Use this method to remove a certain Actor from the Group 	
	 */ 
	
	public void removeMember(String actorName)
	{
		// The name is resolved to an id through UserGroupCache before removal.
		ActorVO a = UserGroupCache.getActor(actorName);
		members.remove(a.getActorId());
	}
	
	/**
	 * Stores the caller's list itself, so later changes to that list show up here. Duplicates are
	 * not filtered.
	 */
	public void setMembers(ArrayList members)
	{
		this.members = members;
	}
	
	/** 
	 * Default Constructor.
	 */
	public GroupVO()
	{
		super();
		// The type 2 must match the value the full constructor passes to ActorVO.
		setType(new Integer(2));
	}
	
	public GroupVO(ActorId actorId,
			String name,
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
			ArrayList members,
			ResourceId contextResourceId)
	{
		super(actorId, name, new Integer(2),
							description, emailAddress, adminLevel, isEnabled, 
							isDeleted, isHidden, isEditable, createdOn, localeId, groups, contextResourceId);
		
		this.members = members;
	}
	
	/**
	 * Compares equality using the ActorVO implementation.
	 */
	public boolean equals(Object object)
	{
		return super.equals(object);
		
	}

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // The hash comes from the superclass, matching equals.
        return super.hashCode();
    }

	/**
	 * return this object a String
	 */
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		
		// Member ids are joined with ";", for example "a;b;c". Null members print as an empty
		// list.
		String mems = "";
		if(members != null)
		{
			for(int i=0;i<members.size();i++)
			{
				ActorId a = (ActorId)members.get(i);
				if(i>0)
					mems += ";";
				mems += a;
			}
		}
		
		s.append("\nMembers:" + (mems));
		
		return s.toString();
	}
	
	/**
	 * Create a copy of this object with newly allocated constituents.
	 * @return This object's clone.
	 */
	public Object clone()
	{
		// Each member id is copied with cloneObject, so the clone's member list shares no ActorId
		// with this one.
		GroupVO result = (GroupVO)super.clone();
		ArrayList cloneList = new ArrayList();

		for ( int i = 0; i < members.size(); i++ )
		{
			ActorId id = (ActorId)members.get(i);
			cloneList.add(id.cloneObject());
		}
		result.members = cloneList;
		return result;
	}
	
	ActorVO cloneExcludeElements()
	{
		GroupVO result = (GroupVO)super.cloneExcludeElements();
		// The clone starts with an empty member list.
		result.members = new ArrayList();
		return result;
	}
	
	/* This method converts the incoming SDK Group object into a GroupVO Value Object
	 * and returns it 
	 * */
	
	public static GroupVO convert(Group actor, HashMap changes)
    {
        // SDK groups and members are first mapped to value objects, then reduced to id lists for
        // the constructor.
        ArrayList voGroups = SecurityMapper.getVOActors(actor.getGroups());
        ArrayList voMembers = SecurityMapper.getVOActors(actor.getMembers());
        
        GroupVO vo = new GroupVO(ObjectIdMapper.getVOActorId(actor.getActorId()),
                actor.getName(), actor.getDescription(), actor.getEmailAddress(),
                actor.getAdminLevel(), actor.getIsEnabled(), actor.getIsDeleted(),
                actor.getIsHidden(), actor.getIsEditable(), actor.getCreatedOn(),
                actor.getLocaleId(), ActorVO.covertVOToIdList(voGroups), 
                ActorVO.covertVOToIdList(voMembers),
                actor.getContextResourceId());
        // The given map is stored as is, not copied.
        vo.changes = changes;
        return vo;
    }
}
