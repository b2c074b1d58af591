/*
 * Drives the steps of the group edit screens by matching the buttonAction request parameter
 * against localized button labels. "next" rebuilds the form's member and candidate lists,
 * "previous" only forwards, and "finish" saves description, membership and permissions in one
 * CWTransaction before redirecting to listusersgroups.do. The permission save walks the
 * application permission tree recursively, adding or removing the group's ActorId at each node.
 * Exceptions from every step are logged, reported as a global error and sent to the "error"
 * forward.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.RedirectingActionForward;

public class EditGroupAction extends AbstractAction
{
	static final String componentName = "EditGroupAction";
	static EventLogger logger = EventLogger.getInstance(EditGroupAction.class.getName(),componentName);

	public ActionForward performAction(ActionMapping mapping, ActionForm form, HttpServletRequest httpreq, HttpServletResponse httpresp)
        throws IOException, ServletException
	{
    	ActionErrors errors = new ActionErrors();
    	ActionForward af = new ActionForward(mapping.getInput());
    	EditGroupActionForm actionForm = (EditGroupActionForm) form;

    	try
    	{

      	// The parameter carries the pressed button's label text, so it is compared with messages
      	// resolved for this request. A value matching none of the three labels leaves af as the
      	// input forward.
      	String buttonAction = httpreq.getParameter("buttonAction");

      	String next = getMessage(httpreq,"button.next", new Object[0]);
      	String prev = getMessage(httpreq,"button.previous", new Object[0]);
      	String finish = getMessage(httpreq,"button.finish", new Object[0]);

      	if (isCancelled(httpreq))
      	{
         	// Cancel is tested first, so a cancelled submit needs no buttonAction.
         	af = handleCancel(httpreq, mapping);
      	}
      	else if (buttonAction == null)
      	{
        	throw new Exception("Button Action is null");
      	}
      	else if ( buttonAction.equals(next) )
      	{
        	af = mapping.findForward( "next" );
        	// af is set before saveSettings runs, and if saveSettings throws, the catch replaces
        	// af with the error forward.
        	saveSettings(actionForm, mapping, httpreq);
      	}
      	else if ( buttonAction.equals(prev) )
      	{
        	af = mapping.findForward( "previous" );
      	}
      	else if ( buttonAction.equals( finish ) )
      	{
        	af = editGroup(actionForm, mapping, httpreq, errors);
      	}
    	}
    	catch (Exception e)
    	{
      	logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
      	errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
      	af = mapping.findForward("error");
    	}

    saveErrors(httpreq,errors);
    return af;
  }

  /**
   * Prepares the form for the next page. If the form's GroupVO has no id yet, the group is fetched
   * by the form's actor id; otherwise the GroupVO stored in the form earlier is reused. In both
   * cases the submitted description is written onto it, and the member list and the offered users
   * and groups are rebuilt.
   */
  private void saveSettings(EditGroupActionForm actionForm, ActionMapping mapping, HttpServletRequest httpreq) throws Exception
  {
    AuroraSession aSession = AuroraHttpContext.getAuroraSession(httpreq.getSession());
    AdminClient adminClient = aSession.getAdminClientInstance();

    ArrayList members = new ArrayList();
    ArrayList users = new ArrayList();
    ArrayList groups = new ArrayList();
    String[] list = new String[]{};

    GroupVO group = new GroupVO();
    if (actionForm.getGroupVO().getActorId() == null)
    	group = adminClient.getGroup(new ActorId(Long.parseLong(actionForm.getActorId())));
	else
		group = actionForm.getGroupVO();

    group.setDescription((actionForm.getDescription()));

    users = adminClient.getActiveUsers();
    groups = adminClient.getActiveGroups();

	list = actionForm.getEditMembers();

	// Each selected id costs one getActor call, and an empty selection leaves members empty.
	for (int i = 0; i < list.length; i++)
    	members.add(adminClient.getActor(new ActorId((Long.parseLong((list[i]))))));

	actionForm.setMembers(members);

	ActorVO mActor;
	ActorVO uActor;
	ActorVO gActor;

    // System users and the group being edited are never offered, whatever the member selection.
    for (Iterator usersit = users.iterator(); usersit.hasNext();)
    {
    	uActor = (ActorVO) usersit.next();
    	if (uActor.getName().equals("OPSystem") || uActor.getName().equals("CWSystem"))
    		usersit.remove();
    }

    for (Iterator groupsit = groups.iterator(); groupsit.hasNext();)
    {
    	gActor = (ActorVO) groupsit.next();
    	// Matching is by numeric id, so another ActorVO instance for the same group is still
    	// removed.
    	if (gActor.getActorId().getId() == group.getActorId().getId())
    		groupsit.remove();
    }

    // Every user or group sharing an id with a member is dropped from the offered lists. Example:
    // members {7}, users {5,7} and groups {7,9} end as users {5} and groups {9}.
    for(int j = 0; j < members.size(); j++)
    {
    	mActor = (ActorVO) members.get(j);

    	for (Iterator usersit = users.iterator(); usersit.hasNext();)
    	{
    		uActor = (ActorVO) usersit.next();

    		//Removing the objects that are stored in the formbean availibleActors
    		//if you don't remove them you will display the same actor twice
			if (uActor.getName().equals("OPSystem") || uActor.getName().equals("CWSystem"))
    			usersit.remove();

			if (uActor.getActorId().getId() == mActor.getActorId().getId())
    			usersit.remove();
    	}

    	for (Iterator groupsit = groups.iterator(); groupsit.hasNext();)
    	{
			gActor = (ActorVO) groupsit.next();

			if (gActor.getActorId().getId() == mActor.getActorId().getId())
    			groupsit.remove();

			if (gActor.getActorId().getId() == group.getActorId().getId())
    			groupsit.remove();

    	}
    }


    actionForm.setUsers(users);
    actionForm.setGroups(groups);
    // Stores the group, now carrying the new description, so a later finish step saves it.
    actionForm.setGroupVO(group);
 }


  /**
   * Saves the edit with updateActor, then the member list, then the permission tree, all in one
   * transaction. Any failure rolls back and is rethrown for performAction to report.
   */
  private ActionForward editGroup(EditGroupActionForm actionForm, ActionMapping mapping,HttpServletRequest httpreq, ActionErrors errors)  throws Exception
  {
  	AuroraSession aSession = AuroraHttpContext.getAuroraSession(httpreq.getSession());
  	AdminClient adminClient = aSession.getAdminClientInstance();

  	String[] editMembers = actionForm.getEditMembers();
  	String[] permIds = actionForm.getPermId();

  	ArrayList newMembers = new ArrayList();
    ArrayList newPermissions = new ArrayList();

  	// This is the GroupVO that saveSettings last stored, and its actor id names the group whose
  	// members and permissions are written.
  	GroupVO group = actionForm.getGroupVO();
  	CWTransaction trans = null;

	try
    {
		trans = aSession.getCWTransaction();
		trans.begin();

		adminClient.updateActor(group);

		for (int i = 0; i < editMembers.length; i++)
		{
            newMembers.add(new ActorId(Long.parseLong(editMembers[i])));
        }

        adminClient.setGroupMembers(group.getActorId(),newMembers);

        //Now lets worry about permissions

      	AppPermissionVO root = adminClient.getPermission(new AppPermissionId(1L));

        // Entries of "-1" stand for an empty choice and are skipped. Every other entry is kept as
        // a permission full name to match against the tree.
        for (int i = 0; i < permIds.length; i++)
        {
        	if (permIds.length == 1)
        	{
        		if (permIds[i].equals("-1"));
        	}
        	//don't add blank permissions
        	if (!permIds[i].equals("-1"))
        		newPermissions.add(permIds[i]);
        }

        // updatePermissions edits the fetched tree in memory, and setPermission then sends the
        // whole changed root back inside the same transaction.
        updatePermissions(root,newPermissions,group.getActorId());
     	adminClient.setPermission(root);

  		trans.commit();
    }
    catch (Exception e)
    {
      if (trans != null)
        trans.rollback();
      throw e;
    }

    return new RedirectingActionForward("listusersgroups.do");
  }


  /**
   * Makes the actor's presence at each node match perms, comparing by full name. A listed node
   * lacking the actor gets it added and its children are skipped. A listed node that already has
   * the actor keeps it and its children are still visited. An unlisted node loses the actor and
   * its children are visited. Example: perms {"a"} and node a without the actor: the actor is
   * added and a's subtree is left as it was.
   */
  private void updatePermissions(AppPermissionVO appVO, ArrayList perms, ActorId actorId) throws Exception
  {

	try
    {
		boolean recurse = true;

		ArrayList appActors = appVO.getActors();

		if (perms.contains(appVO.getFullName()))
		{
            if (!appActors.contains(actorId))
			{
                appVO.addActor(actorId);
                recurse = false; //we need to add the actor, therefore no need to check children
            }
        }
		else
		{
            /* hmm.. lets see if we need to remove the user from the perm */
            if (appActors.contains(actorId))
                appVO.removeActor(actorId);
        }

		if (recurse == true)
		{
            /* go thru the sub permissions */
            ArrayList subPermissions = appVO.getSubPermissions();
            for (int i = 0; i < subPermissions.size(); i++)
            	updatePermissions((AppPermissionVO) subPermissions.get(i), perms, actorId);
        }
    }
    catch (Exception e)
    {
    	throw e;
    }
  }
}
