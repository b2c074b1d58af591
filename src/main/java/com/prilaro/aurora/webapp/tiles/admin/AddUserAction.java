/*
 * Handles each submit of the new-user wizard, choosing by the localized label of the pressed
 * button. Next copies the entered name, first and last name, description, email address and
 * password onto the form's UserVO. Previous only forwards. Finish creates the user and adds it to
 * each chosen permission within one CWTransaction, then redirects to the user and group list.
 * Exceptions become a generic global error and the error forward, and errors are saved on the
 * request on every path.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.RedirectingActionForward;

public class AddUserAction extends AbstractAction {

	static final String componentName = "AddUserAction";
	static EventLogger logger = EventLogger.getInstance(AddUserAction.class.getName(),componentName);

	/**
	 * The performAction method for New User Step 1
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
		// Default result is the input page, returned when the label matches none of next, previous
		// or finish.
		af = new ActionForward(mapping.getInput());

		AddUserActionForm actionForm = (AddUserActionForm)form;

		try{
			// The parameter holds the button's displayed text, which is why it is compared with
			// localized messages.
			String buttonAction = request.getParameter("buttonAction");
			String next = getMessage(request, "button.next");
			String prev = getMessage(request, "button.previous");
			String finish = getMessage(request,"button.finish");

			// Cancel wins over any button label.
			if (isCancelled(request)) {
				af = handleCancel(request, mapping);
			}else if(buttonAction==null){
				//this shouldn't happen
				throw new Exception("Button Action is null");
			}
			else if(buttonAction.equals(next))
			{
				af = mapping.findForward("next");
				// If copying the fields throws, the catch block replaces the chosen "next" forward
				// with "error".
				saveSettings(actionForm, mapping, request);
			}
			else if(buttonAction.equals(prev))
			{
				af = mapping.findForward("previous");
			}
			else if(buttonAction.equals(finish)){
				af = addUser(actionForm, mapping, request, errors);
			}
		}catch(Exception e){
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
			// Every exception is reported with the same "exception.unknown" key; the details go
			// only to the log.
			errors.add(ActionErrors.GLOBAL_ERROR,new ActionError("exception.unknown"));
			af = mapping.findForward("error");
		}

		saveErrors(request, errors);

		return af;
	}


	/**
	 * Copies the page fields onto the UserVO held by the form; addUser later submits this object
	 * unchanged, so values reach the new user only after Next has run.
	 */
	private void saveSettings(AddUserActionForm actionForm, ActionMapping mapping,
			HttpServletRequest request)throws Exception {
		UserVO user = actionForm.getUserVO();

		user.setName(actionForm.getName());
		user.setFirstName(actionForm.getFname());
		user.setLastName(actionForm.getLname());
		user.setDescription(actionForm.getDescription());
		user.setEmailAddress(actionForm.getEmailAddress());
		user.setPassword(actionForm.getPassword());
		actionForm.setUserVO(user);
	}

	private ActionForward addUser(AddUserActionForm actionForm,ActionMapping mapping,HttpServletRequest request,
			ActionErrors errors) throws Exception{

		/* Check for valid transaction*/
		if (! isValidTransaction(request, errors)) {
			// A failed token check goes back to the list page without creating a user.
			return new ActionForward("/listusersgroups.do");
		}
		// A new token is stored so a repeated submit of this page fails the check.
		saveToken(request);

		UserVO newuser = null;
		String[] permIds = actionForm.getPermId();
		AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());

		AdminClient adminClient = aSession.getAdminClientInstance();
		AppPermissionVO vo = null;
		CWTransaction trans = null;

		try {
			trans = aSession.getCWTransaction();
			// User creation and all permission updates run in one transaction, so no user is left
			// without its permissions if an update fails.
			trans.begin();

			newuser = adminClient.addUser(actionForm.getUserVO());
			//set permissions here
			if (permIds != null) {
				for(int i=0; i<permIds.length; i++){
					// Null or empty ids are skipped; each other permission is read, gets the new
					// user's actor id and is written back.
					if (permIds[i] != null && !permIds[i].equals("")) {
						vo = adminClient.getPermission(permIds[i]);
						vo.addActor(newuser.getActorId());
						adminClient.setPermission(vo);
					}
				}
			}
			trans.commit();

		} catch (Exception e) {
			// trans is null only when obtaining it threw, so there is nothing to roll back then.
			if (trans != null) {
				trans.rollback();
			}

			// Rethrown so performAction logs it and shows the error page.
			throw e;
		}

		// Redirect so a browser reload does not repeat the Finish submit.
		return new RedirectingActionForward("listusersgroups.do");
	}
}
