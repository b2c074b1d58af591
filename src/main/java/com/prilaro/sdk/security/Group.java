package com.prilaro.sdk.security;

import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.repository.ResourceId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
*  <code>Group</code> is an <code>{@link Actor}</code> that logically combines a collection of users and groups. 
*  Use <code>Group</code> to manage security aspects for collections of users and groups.
*  
*  @see com.prilaro.sdk.security.Actor
*/
public class Group extends Actor
{
    /**
     *  The members of this group
     */
    private ArrayList members = new ArrayList();
    
    /**
     * These options pick which VO members the package constructors map into members. Any other
     * value leaves members as the initial empty list.
     */
    public static final int INCLUDE_ALL_MEMBERS = 0;
    public static final int INCLUDE_NON_ENTITY_GRUOP_MEMBERS = 1;
    public static final int EXCLUDE_ALL_MEMBERS = 2;
    
    /**
     * Construct a <code>Group</code> class that can be persisted.
     */
    public Group()
    {
        super();
        // Type 2 marks a group. toString labels type 1 as user and any other type as group.
        this.setType(new Integer(2));
    }

    /*
     * Creates a Group from a VO, including all members.
     */
    Group( GroupVO groupVO )
    {
         this(groupVO, INCLUDE_ALL_MEMBERS);
    }
    
    Group( GroupVO groupVO, int withMembersOption )
    {
        this( ObjectIdMapper.getSDKActorId(groupVO.getActorId()), groupVO.getModifyDate(), groupVO.getRetrieveDate(),
              groupVO.getCreatedOn(), groupVO.getName(),	groupVO.getDescription(), groupVO.getEmailAddress(),
              groupVO.getAdminLevel(), groupVO.getIsEnabled(), groupVO.getIsDeleted(), groupVO.getIsHidden(),
              groupVO.getIsEditable(), groupVO.getLocaleId(), groupVO.getGroups(), 
              groupVO.getMembers(), groupVO.getContextResourceId(), withMembersOption );
        super.setIsObjectInstanceReadOnly(true);
    }
/*
 * Constructs a Group object from specified values
 */

 Group(ActorId actorId, Date lastModifyDate, Date retrieveDate, Date createdOn,
           String name, String description,	String emailAddress, Integer adminLevel, 
           Boolean isEnabled, Boolean isDeleted, Boolean isHidden, Boolean isEditable,
           LocaleId localeId, ArrayList superGroups, ArrayList members, ResourceId contextResourceId)
   {
      this( actorId, lastModifyDate, retrieveDate, createdOn,
            name, description, emailAddress, adminLevel, isEnabled, isDeleted, 
            isHidden, isEditable, localeId, superGroups, members, contextResourceId, INCLUDE_ALL_MEMBERS );
   }

 /**
  * Constructs a Group object from specified values; withMembersOption selects which
  * members are mapped (all, non-entity-group only, or none).
  */
   Group(ActorId actorId, Date lastModifyDate, Date retrieveDate, Date createdOn,
          String name, String description,	String emailAddress, Integer adminLevel,
          Boolean isEnabled, Boolean isDeleted, Boolean isHidden, Boolean isEditable,
          LocaleId localeId, ArrayList superGroups, ArrayList members, ResourceId contextResourceId, 
          int withMembersOption)
   {
      // The VO receives the unfiltered member and super-group lists. Only the SDK members field
      // depends on withMembersOption.
      super( new GroupVO (  ObjectIdMapper.getVOActorId(actorId), name, description, 
                            emailAddress, adminLevel, isEnabled, isDeleted, 
                            isHidden, isEditable, createdOn, localeId, 
                            superGroups, members, contextResourceId ));

      switch ( withMembersOption )
      {
          case INCLUDE_ALL_MEMBERS :
              // The third argument to getSDKActorList is the only difference between the first two
              // options.
              this.members = SecurityMapper.getSDKActorList(members, false, true );
              break;
          case INCLUDE_NON_ENTITY_GRUOP_MEMBERS :
              this.members = SecurityMapper.getSDKActorList(members, false, false );
              break;
          case EXCLUDE_ALL_MEMBERS :
              this.members = new ArrayList();
              break;
          default :
              break;
      }
      // Groups built from stored values are marked read-only once members are set.
      super.setIsObjectInstanceReadOnly(true);
   }
    /**
     * Construct a <code>Group</code> class that can be persisted.
     * @param name           The name of the <code>Group</code>.
     * @param description    The description of the <code>Group</code>.
     * @param emailAddress   The Group's email address.
     * @param adminLevel     The Group's admin level
     * @param isEnabled      <b>true</b> for an enabled <code>Group</code>. <b>false</b> for a disabled <code>Group</code>.
     */
    public Group( String name, String description, String emailAddress, Integer adminLevel, Boolean isEnabled )
    {

        this.setName(name);
        this.setDescription(description);
        this.setEmailAddress(emailAddress);
        this.setType(new Integer(2));
        this.setAdminLevel(adminLevel);
        this.setIsEnabled(isEnabled);
    }

    /**
     * Returns the ArrayList of <code>{@link com.prilaro.sdk.security.Actor Actors}</code>
     * that belong to this <code>Group</code>, sorted.
     * @return An ArrayList of <code>Actors</code> that belong to this <code>Group</code>.
     */
    public ArrayList getMembers() {return SecurityMapper.sortSDKActors(members); }


    /**
     * Set the members of this group.
     *
     * @param members ArrayList of {@link Actor} instances
     */
    void setMembers(ArrayList members) {this.members = members; }


    /**
     * Test whether or not the provided <code>ActorId</code> is a member of this <code>Group</code>.
     *
     * @param actorId An <code>ActorId</code> that the current object may not contain.
     * @return <i>true</i> if a matching <code>Actor ID</code> is found in the current object,
     * returns <i>false</i> otherwise.
     */
    public boolean isMember(ActorId actorId)
    {

        // Only direct members are matched; members of member groups are not searched. A member
        // with a null ActorId throws NullPointerException.
        for(int i=0;i<members.size();i++)
        {
        Actor a = (Actor)members.get(i);
            if (a.getActorId().equals(actorId))
                return true;
        }
        return false;
    }

    /**
     * Test whether or not the provided <code>Actor</code> name is a member of  this <code>Group</code>.
     *
     * @param userName A <code>String</code> representing a <code>Actor</code> that the current object may not contain.
     * @return <code><b>true</b></code> if a matching <code>Actor</code> name is found in the current object,
     * returns <code><b>false</b></code> otherwise.
     */
    public boolean isMember(String userName)
    {

        for(int i=0;i<members.size();i++)
        {
        Actor a = (Actor)members.get(i);
            // The comparison is exact and case-sensitive. A member with a null name throws
            // NullPointerException.
            if (a.getName().equals(userName))
                return true;
        }
        return false;
    }

    /**
     * Compares the <code>Group</code> to the 
     * <code>obj</code> and returns true if they are the same.
     * The check is based on the Id portion of the Group object.
     * 
     * @param obj the Group to be compared to the current instance
     * @return true if the ActorId of the curent 'Group' object equals the ActorId of the provided Group. Otherwise,
     * it returns false.
     */
    public boolean equals( Object obj )
    {
        return super.equals(obj);
    }
    /**
     * Returns a String representation of a <code>Group</code>.
     * The ToString method is used for debugging and other informational purposes. 
     * @return A String with the Actor values followed by the id, name and type of each member.
     */
    public String toString()
    {
        StringBuffer s = new StringBuffer();

        s.append(super.toString());

        String mems = "";
        if (this.members != null)
        {
            for( int i=0;i<members.size();i++)
            {
                Actor a = (Actor)members.get(i);
                if ( i>0 )
                    mems += ";";
                // Each entry is id:name plus a type tag, joined by ';', for example
                // "12:Auditors(group);7:Reviewer(user)".
                mems += a.getActorId().getId()+":"+a.getName()+(a.getType().intValue()==1?"(user)":"(group)");
            }
        }
        s.append("\nMembers:"+mems);
        return s.toString();
    }

    /**
     *	Create a clone of this Object
     *
     */
    public Object clone()
    {
        Group result = null;
        result = (Group)super.clone();

        // Members are replaced with a new list of cloned Actors, so edits to the clone's members
        // do not reach this Group.
        result.members = new ArrayList();

        for( int i=0;i<members.size();i++)
        {
            Actor a = (Actor)members.get(i);
            result.members.add(a.clone());
        }

        return result;
    }

    GroupVO getGroupVO()
    {
        // The VO is built anew on each call from the recorded changes and is not cached.
        HashMap changes = getVOChangedPropeties();

        return GroupVO.convert(this,changes);

    }

}
