/*
 * Resets the submitted form through its clear() method, saves a new transaction token and forwards
 * to "success". Any failure is logged, recorded as the global error "exception.unknown" and sent
 * to the "error" forward instead.
 */
package com.prilaro.aurora.webapp.action;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action is used when you want to clear out the current form state.
*/

public class ClearFormAction extends AbstractAction 
{
	
	static final String componentName = "Clear Form Action";
	static EventLogger logger = EventLogger.getInstance(ClearFormAction.class.getName(), componentName);

	public ActionForward performAction(
	ActionMapping mapping,
	ActionForm form,
	HttpServletRequest request,
	HttpServletResponse response)
		throws IOException, ServletException 
		{

			ActionErrors errors = new ActionErrors();

			ActionForward af = mapping.findForward("success");
			try 
			{
				// A null form becomes an exception so it takes the same error path as a failed
				// cast or a failed clear.
				if (form == null) throw new Exception("ActionForm is null");
				AbstractActionForm actionform = (AbstractActionForm) form;
				actionform.clear();

				saveToken(request);
			} 
			catch (Exception e) 
			{
				logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: "}, e);
				errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError("exception.unknown"));
				af = mapping.findForward("error");
			}

			// Runs on both paths; on success the error set is empty, which Struts treats as
			// removing any saved errors from the request.
			saveErrors(request, errors);
			return af;
		}
}
