/*
 * Handles each submit of the multi-step new-group wizard by comparing the pressed button's label
 * with localized message texts. Next copies name and description into the form's GroupVO and
 * rebuilds the form's member, user and group lists from the admin client. Previous only forwards.
 * Finish creates the group, grants it the chosen permissions and adds the chosen members inside
 * one CWTransaction, then redirects to the user and group list. Any exception is logged, becomes a
 * generic global error and goes to the error forward.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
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

public class AddGroupAction extends AbstractAction{

	static final String componentName = "AddGroupAction";
	static EventLogger logger = EventLogger.getInstance(AddGroupAction.class.getName(),componentName);

	/**
	 * The performAction method for New Group Step 1
	 * @param mapping The ActionMapping
	 * @param form The ActionForm
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
	 **/
	public ActionForward performAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request,HttpServletResponse response)
			throws IOException, ServletException {

		ActionErrors errors;
		ActionForward af;

		errors = new ActionErrors();
		// Default result is the mapping's input page, which is returned when the button label
		// matches none of the three labels.
		af = new ActionForward(mapping.getInput());

		AddGroupActionForm actionForm = (AddGroupActionForm)form;

		try{

			// The parameter carries the displayed label, so it is matched against the localized
			// texts of the button keys, not against fixed strings.
			String buttonAction = request.getParameter("buttonAction");
			String next = getMessage(request, "button.next");
			String prev = getMessage(request, "button.previous");
			String finish = getMessage(request,"button.finish");


			// Cancel is tested first, so a cancelled request never reaches the null check below.
			if (isCancelled(request)) {
				af = handleCancel(request, mapping);
			}else if(buttonAction==null)
			{
				//this shouldn't happen
				throw new Exception("Button Action is null");
			}
			else if(buttonAction.equals(next))
			{
				af = mapping.findForward("next");
				// The forward is picked before saveSettings runs; if saveSettings throws, the
				// catch block replaces it with the error forward.
				saveSettings(actionForm, mapping, request);
			}
			else if(buttonAction.equals(prev))
			{
				af = mapping.findForward("previous");
			}
			else if(buttonAction.equals(finish)){

				af = addGroup(actionForm, mapping, request, errors);
			}

		}catch(Exception e){
			// Every failure on any path, including a rethrow from addGroup, ends here, so the user
			// sees only the generic "exception.unknown" message.
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
			errors.add(ActionErrors.GLOBAL_ERROR,new ActionError("exception.unknown"));
			af = mapping.findForward("error");
		}

		// Errors are saved on both the normal and the failure path, even when the list is empty.
		saveErrors(request, errors);

		return af;
	}



	/**
	 * Prepares the next wizard page: the members chosen so far are looked up as ActorVOs and
	 * stored on the form, and the users and groups offered for selection leave out those members
	 * and any hidden users.
	 */
	private void saveSettings(AddGroupActionForm actionForm, ActionMapping mapping,
			HttpServletRequest request)throws Exception {

		AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());

		AdminClient adminClient = aSession.getAdminClientInstance();

		ArrayList members = new ArrayList();
		ArrayList users = new ArrayList();
		ArrayList groups = new ArrayList();
		String[] list = new String[0];

		// get the group vo from actionform and populate it with the new info

		GroupVO group = actionForm.getGroupVO();
		// Changes the GroupVO held by the form itself; addGroup later passes this same object to
		// adminClient.addGroup.
		group.setName(actionForm.getName());
		group.setDescription(actionForm.getDescription());

		// get the list of last active users from the db
		users = adminClient.getActiveUsers();
		// remove hidden users from the list
		Iterator it = users.iterator();
		// Removal goes through the iterator so the list can be changed while it is walked.
		while (it.hasNext())
		{
			ActorVO actor = (ActorVO)it.next();
			if (actor.getIsHidden()) { it.remove();}

		}
		// get the list of last active groups from the db
		groups = adminClient.getActiveGroups();

		// get the current list of members from the actionform
		list = actionForm.getUserlist();

		// add the selected members to a an array list
		for(int i=0;i<list.length;i++)
		{
			// Each userlist entry is an actor id in decimal text; a non-numeric entry throws
			// NumberFormatException, which performAction turns into the error forward.
			members.add(adminClient.getActor( new ActorId(Long.parseLong(list[i]) )));
		}
		// set the members arraylist on the action form
		actionForm.setMembers(members);

		// for each member in a list - remove it from the user/group list
		for(int i=0;i<members.size();i++)
		{
			for(int j=0;j<users.size();j++)
			{
				// Matching is by ActorId: with users [A, B, C] and member B, B is removed and the
				// offered users become [A, C].
				if((((ActorVO)users.get(j)).getActorId()).equals(((ActorVO)members.get(i)).getActorId())) users.remove(j);
			}
			for(int j=0;j<groups.size();j++)
			{
				if((((ActorVO)groups.get(j)).getActorId()).equals(((ActorVO)members.get(i)).getActorId())) groups.remove(j);
			}
		}

		actionForm.setUsers(users);
		actionForm.setGroups(groups);

	}



	/**
	 * Runs only for the Finish button; any exception after the token check is rethrown to
	 * performAction.
	 */
	private ActionForward addGroup(AddGroupActionForm actionForm,ActionMapping mapping,HttpServletRequest request, ActionErrors errors) throws Exception{
		/* Check for valid transaction*/
		if (! isValidTransaction(request, errors)) {
			// When the token check fails, nothing is created and the request goes to the list page
			// with the errors object that was passed to the check.
			return new ActionForward("/listusersgroups.do");
		}
		// A new token is stored right after the check, so submitting the same page a second time
		// fails the check.
		saveToken(request);

		String [] userlist = actionForm.getUserlist();
		String[] permIds = actionForm.getPermId();
		GroupVO newgroup = null;
		AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());

		AdminClient adminClient = aSession.getAdminClientInstance();
		AppPermissionVO vo = null;
        CWTransaction trans = null;

        try {
            trans = aSession.getCWTransaction();
            // The group insert, the permission updates and the member additions all run between
            // begin and commit, so a failure in any of them rolls back all of them.
            trans.begin();
            
            newgroup = adminClient.addGroup(actionForm.getGroupVO());
    		if (permIds != null) {
    			for(int i=0; i<permIds.length; i++){
    				// Null or empty permission ids are skipped; each other id is read, gets the
    				// new group's actor id added and is written back.
    				if(permIds[i] != null && !permIds[i].equals("")){
    					vo = adminClient.getPermission(permIds[i]);
    					vo.addActor(newgroup.getActorId());
    					adminClient.setPermission(vo);
    				}
    			}
    		}
    		if (userlist != null) {
				for(int i=0; i<userlist.length; i++){
					// The new group's id comes from the value returned by addGroup, not from the
					// form's GroupVO.
					adminClient.addGroupMember(newgroup.getActorId(),new ActorId(Long.parseLong(userlist[i])) );
				}
    		}
    		trans.commit();
    		
        } catch (Exception e) {
            // trans is still null only if getCWTransaction itself threw, in which case there is
            // nothing to roll back.
            if (trans != null) {
                trans.rollback();
            }
            throw e;
        }

		// A redirect rather than a forward, so the browser moves to the list and a reload does not
		// resubmit Finish.
		return new RedirectingActionForward("listusersgroups.do");
	}
}
