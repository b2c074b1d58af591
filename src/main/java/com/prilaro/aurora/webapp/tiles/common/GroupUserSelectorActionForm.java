/*
 * Holds the group and user value objects offered for selection, plus the chosen group id and user
 * id, and turns each list into parallel lists of id strings and display names for a page to
 * render. GroupUserSelectorLoaderAction fills the lists through setGroups and setUsers. The id and
 * name getters walk the same list by index, so entry i of getUserIds belongs to entry i of
 * getUserNames, and the same holds for groups. reset empties both choices and both lists; Struts
 * calls it before populating the form from a request.
 */
package com.prilaro.aurora.webapp.tiles.common;

import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class GroupUserSelectorActionForm extends AbstractActionForm 
{
    /**
     * Never null: the setters map null to an empty string and trim what they store.
     */
    private String groupId = ""; 
    private String userId = ""; 
    /**
     * Raw lists whose elements the getters cast to UserVO and GroupVO, so any other element type
     * makes those getters throw ClassCastException.
     */
    private ArrayList users = new ArrayList();                        
    private ArrayList groups = new ArrayList();                        

    /**
     * Null becomes an empty list so the getters can always call size(). A non-null list is stored
     * as given, with no copy.
     */
    public void setGroups( ArrayList groups ) 
    {
        if( groups == null)
        {
            groups = new ArrayList();
        }
        
        this.groups = groups;
    }
    
    public void setUsers( ArrayList users ) 
    {
        if( users == null)
        {
            users = new ArrayList();
        }
        
        this.users = users;
    }
    
    public String getGroupId()
    {
        return groupId;
    }
    
    /**
     * Surrounding whitespace is trimmed, so " 42 " is stored as "42" and null as an empty string.
     */
    public void setGroupId( String id )
    {
        if( id == null )
            id = "";
        
        groupId = id.trim();
    }

    public String getUserId()
    {
        return userId;
    }
    
    public void setUserId( String id )
    {
        if( id == null )
            id = "";
        
        userId = id.trim();
    }

    /**
     * Concatenating with "" turns whatever getId returns into a String. The result follows the
     * order of the users list, which the loader has already sorted by name.
     */
    public ArrayList getUserIds()
    {
        ArrayList ids = new ArrayList();
        for( int i = 0; i < users.size(); i++ )
        {
            UserVO actor = (UserVO)users.get(i);
            ids.add( actor.getActorId().getId() + "");
        }
         
        return ids;
    }

    public ArrayList getUserNames()
    {
        ArrayList names = new ArrayList();
        for( int i = 0; i < users.size(); i++ )
        {
            UserVO actor = (UserVO)users.get(i);
            names.add( actor.getName() );
        }
         
        return names;
    }

    /**
     * Same walk as getUserIds, over the groups list, kept index-aligned with getGroupNames.
     */
    public ArrayList getGroupIds()
    {
        ArrayList ids = new ArrayList();
        for( int i = 0; i < groups.size(); i++ )
        {
            GroupVO actor = (GroupVO)groups.get(i);
            ids.add( actor.getActorId().getId() + "" );
        }
         
        return ids;
    }

    public ArrayList getGroupNames()
    {
        ArrayList names = new ArrayList();
        for( int i = 0; i < groups.size(); i++ )
        {
            GroupVO actor = (GroupVO)groups.get(i);
            names.add( actor.getName() );
        }
         
        return names;
    }
    
    /**
     * Replaces the lists with new ones rather than clearing them, so a list passed earlier to
     * setUsers or setGroups is left intact.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        userId = "";
        users = new ArrayList();
        
        groupId = "";
        groups = new ArrayList();
    }     
}
