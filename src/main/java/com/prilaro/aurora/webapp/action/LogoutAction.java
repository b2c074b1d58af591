/*
 * Ends a user's login: logs out the Aurora session, stops its ping thread, drops both the Aurora
 * and OpenPages sessions from the context and invalidates the HTTP session. It then either
 * redirects to a configured logout URL or forwards to "logon". Teardown failures are caught and
 * logged, so they never block the final redirect or forward.
 */
package com.prilaro.aurora.webapp.action;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.registry.Registry;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
	The LogoutAction logs the user out, clears the sessions and forwards to the logon page.
*/
public final class LogoutAction extends Action
{

	static final String componentName = "LogoutAction";

	static EventLogger logger = EventLogger.getInstance(LogoutAction.class.getName(), componentName);
	
	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		
		// getSession() creates a session if none exists, so there is always one to tear down.
		HttpSession session = request.getSession();
		
		try {
	
		AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(session);
		try {
			// A failed logout is only logged, so the local session state below is still removed.
			if(auroraSession != null) auroraSession.logout();
		} catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: "}, e);
		}
		// Removing the attribute triggers the PingThread's valueUnbound callback, which sets its
		// stop flag; the thread exits on its next loop pass.
		session.removeAttribute(PingThread.SESSION_KEY);
		AuroraHttpContext.removeAuroraSession(session);
        OpenpagesSession opSession = AuroraHttpContext.getOpenpagesSession(request);
        if(opSession != null) 
            opSession.hasExpired();
        AuroraHttpContext.removeOpenpagesSession(request);
		try {
			session.invalidate();
		} catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: "}, e);
		}
		} catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: "}, e);
		}
//		If a user specifed a logoff URL then redirect to that URL upon logging off.
        String logoffURL = Registry.getStringValue("/OpenPages/Platform/Security/Logout URL", "");
        if(StringUtil.isGood(logoffURL)) {
          response.sendRedirect(logoffURL);
          // Returning null tells Struts the response is already handled by the redirect.
          return null;
        }
		return (mapping.findForward("logon"));
	} // End of execute() method.
} // End of LogoutAction class.
