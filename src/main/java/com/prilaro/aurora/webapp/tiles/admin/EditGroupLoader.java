/*
 * Fills the EditGroupActionForm kept in the session before the group edit page is shown. When the
 * form has no actor id, doLoad reads the group id from the request and stops with an error if the
 * group is not editable. It then trims the members to visible active actors, builds the users and
 * groups that may still be added, and flattens the permission tree into indented rows with the
 * group's permissions marked. When the form already has an id, nothing is reloaded. The load is
 * marked incomplete at the start and as succeeded or failed at the end.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.valueobject.ActorAppPermissionVO;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public class EditGroupLoader extends AbstractLoaderAction
{
	static final String componentName = "EditGroupLoader";
	static EventLogger logger = EventLogger.getInstance(EditGroupLoader.class.getName(),componentName);

	// This is how deep in the permission tree we are
	public int indentCount = 0;
  /**
   * These fields are instance state that getPermissions fills during a load, and they are written
   * only inside the synchronized block in doLoad.
   */
  public ArrayList pform = new ArrayList();
	public PermissionActionForm permForm;
	public ActorAppPermissionVO actorPerm = null;
  public AppPermissionVO root = null;
	public HashMap permissions = new HashMap();
  public ArrayList permIds = new ArrayList();


  public void doLoad(ComponentContext ccontext, HttpServletRequest httpreq, HttpServletResponse httpresp, ServletContext sc) throws Exception
  {
	  // Marking the status incomplete first means the early return for a non-editable group leaves
	  // it incomplete, neither success nor failure.
	  setStatusIncomplete( httpreq );
    ActionErrors errors = fetchErrors( httpreq );
    HttpSession session = httpreq.getSession();
    EditGroupActionForm editGroupActionForm = (EditGroupActionForm) session.getAttribute("EditGroupActionForm");

    try
    {
      AdminClient adminClient = getAdminClient( httpreq );
      ActorId id = null;

		// The server is queried only when the form has no actor id; a form that already carries
		// one keeps its current contents.
		if ((editGroupActionForm.getActorId() == null) || (editGroupActionForm.getActorId().equals("")) )
      {
        id = RequestUtil.getActorId(httpreq);
        logger.terse("Group Id: "+id);
        
        GroupVO groupinfo = adminClient.getGroup( id );
        logger.verbose((groupinfo.toString()));

		// A non-editable group adds an error naming it, saves the errors and returns with the form
		// unchanged.
		if (!groupinfo.getIsEditable())
        {
          String[] args = new String[1];
          args[0] = groupinfo.getName();
          errors.add( ActionErrors.GLOBAL_ERROR,new ActionError("exception.group.edit.noteditable",args));
          saveErrors(httpreq,errors);
          return;
        }

        ArrayList members = groupinfo.getMembers();
        ArrayList users = adminClient.getActiveUsers();
        ArrayList groups = adminClient.getActiveGroups();

        //This is to handle visibilty policies
        HashMap usergroupmap = new HashMap();
 
        // usergroupmap indexes every active user and group by ActorId. Members missing from it, or
        // marked hidden, are dropped in the next loop.
        for (int j = 0; j < users.size(); j++)
        	usergroupmap.put(((ActorVO) users.get(j)).getActorId(), users.get(j));

        for (int j = 0; j < groups.size(); j++)
        	usergroupmap.put(((ActorVO) groups.get(j)).getActorId(), groups.get(j));

        for (Iterator membersit = members.iterator(); membersit.hasNext();)
        {
        	ActorVO m = (ActorVO) membersit.next();
         if (!usergroupmap.containsKey(m.getActorId()))
        		 membersit.remove();

          else if (m.getIsHidden())
         	 membersit.remove();
        }


		ActorVO mActor;
    	ActorVO uActor;
    	ActorVO gActor;

        // Members are removed from the addable users and groups by numeric id, so no actor is
        // listed both as a member and as a candidate.
        for(int j = 0; j < members.size(); j++)
        {
			mActor = (ActorVO) members.get(j);

        	for (Iterator usersit = users.iterator(); usersit.hasNext();)
    		{
    			uActor = (ActorVO) usersit.next();
    			//Removing the objects that are stored in the formbean availibleActors
    			//if you don't remove them you will display the same actor twice
				if (uActor.getActorId().getId() == mActor.getActorId().getId())
    				usersit.remove();
    		}

    		for (Iterator groupsit = groups.iterator(); groupsit.hasNext();)
    		{
				gActor = (ActorVO) groupsit.next();

				if (gActor.getActorId().getId() == mActor.getActorId().getId())
    				groupsit.remove();
    		}
        }

            for ( Iterator usersit = users.iterator(); usersit.hasNext(); )
            {
                uActor = ( ActorVO ) usersit.next();
				if (uActor.getIsHidden())
                    usersit.remove();
            }

        // remove the group being edited and every group that already contains it from the availible groups list

        Iterator groupsit = groups.iterator();
        while ( groupsit.hasNext() )
        {
            gActor = ( ActorVO ) groupsit.next();

            if ( gActor.getActorId().getId() == groupinfo.getActorId().getId() )
            {
                groupsit.remove();
                continue;
            }

            ArrayList groupMembers = (( GroupVO ) gActor ).getMembers();

            // A group whose own member list contains the edited group's id is removed. Only that
            // group's direct members are checked.
            if ( isMember( groupMembers, id, gActor ))
            {
                groupsit.remove();
            }
        }

        // The permission walk writes shared instance fields, so this block keeps two loads on the
        // same instance from interleaving. The fields are reset first so each walk starts at depth
        // zero with empty lists.
        synchronized (this)
        {
        actorPerm = adminClient.getActorAppPermissions(id);
        permissions = actorPerm.getPermissions();

        // Get root of AppPermissions tree
        root = adminClient.getPermission(new AppPermissionId(1L));

        indentCount = 0;
        pform = new ArrayList();
        permIds = new ArrayList();

        getPermissions(root);

        
        editGroupActionForm.setActorId( Long.toString( id.getId() ) );
        editGroupActionForm.setDescription( groupinfo.getDescription() );
        editGroupActionForm.setName( groupinfo.getName() );
        editGroupActionForm.setMembers( members );
        editGroupActionForm.setUsers( users );
        editGroupActionForm.setGroups( groups );
        // permIds holds full names of permissions in the group's permission map. They become the
        // preselected permId values that updatePermissions later matches by full name.
        editGroupActionForm.setPermId( toStringArray( permIds ));
        editGroupActionForm.setPform( pform );
        }


      }
      else
      {
    	  id = new ActorId( Long.parseLong( editGroupActionForm.getActorId() ));
      }
      
      setStatusSuccess( httpreq );
    }
    catch (Exception e)
    {
        setStatusFailed( httpreq );
      logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
      saveErrors(httpreq,errors);
    }
  }

  /**
   * Scans one group's member list for an actor whose numeric id equals currentGroup's.
   */
  private boolean isMember( ArrayList groupMembers, ActorId currentGroup, ActorVO group )
  {
      Iterator gmit = groupMembers.iterator();
      while ( gmit.hasNext() )
      {
          ActorVO nextActor = ( ActorVO ) gmit.next();
          
          if ( currentGroup.getId() == nextActor.getActorId().getId() )
              return true;
      }
      
      return false;      
  }
  
  /**
   * Copies the list into an array of the same length; every element must be a String, as the
   * permission full names are.
   */
  private String[] toStringArray( ArrayList list )
  {
    String[] temp = new String[list.size()];

    for ( int i = 0; i < list.size(); i++ )
	    {
    	temp[i] = ( String ) list.get( i );
	    }

    return temp;
  }

	/**
	 * Adds a row for vo at the current depth and marks it held when its full name is a key of the
	 * group's permission map. It then recurses into each sub-permission one level deeper and
	 * restores the depth afterwards. Example: root at 0, its first child at 1, a grandchild at 2,
	 * then the next child back at 1, so rows come out parent before children.
	 */
	private void getPermissions(AppPermissionVO vo)
    {
      ArrayList list = null;
      list = vo.getSubPermissions();

      permForm = new PermissionActionForm();

      permForm.setPermFullName(vo.getFullName());
      permForm.setPermName(vo.getName());
      permForm.setPermDescription(vo.getDescription());
      permForm.setPermEditable(vo.getEditable());
      permForm.setIndent(indentCount);

      pform.add(permForm);
      if (permissions.containsKey(vo.getFullName()))
        permIds.add(vo.getFullName());

      if (list != null)
      {
        indentCount += 1;

        for (int i = 0; i < list.size(); i++)
          getPermissions((AppPermissionVO) list.get(i));

        indentCount -= 1;
      }
    }
}
