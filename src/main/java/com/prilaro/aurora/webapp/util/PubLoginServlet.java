/*
 * Logs a user in from the username, password and optional appId request parameters, then binds the
 * resulting Aurora session to a fresh HTTP session. doPost and doGet share one path: any existing
 * HTTP session is invalidated, login builds a LoginInfo and opens an AuroraSession through
 * AuroraSessionFactory, and AuroraHttpContext stores it on a newly created session. Success writes
 * the plain text body OK. A login failure sets status 401 and any other failure sets 500, and each
 * is then rethrown as a ServletException.
 */
package com.prilaro.aurora.webapp.util;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.clientapi.AuroraSessionFactory;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.EventLogger;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PubLoginServlet extends HttpServlet {

	static final String componentName = "PubLoginServlet";
	static EventLogger logger =
		EventLogger.getInstance(
			PubLoginServlet.class.getName(),
			componentName);

	protected void doGet(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {

		String username = request.getParameter("username");
		String password = request.getParameter("password");
		String remoteAddr = request.getRemoteAddr();
		String remoteHost = request.getRemoteHost();		
		String appId=request.getParameter("appId");
		logger.verbose("username = "+username);
		logger.verbose("application id = "+appId);

		try {
			// getSession(false) returns null when the client has no session, so no session is
			// created just to be invalidated. Dropping the old session means the Aurora session
			// below is stored on a new one. A failure here is only logged, so the login still
			// runs.
			if (request.getSession(false) != null)
				request.getSession(false).invalidate(); //invalidate old session etc
		} catch (Exception ee) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, ee);			
		}
		
		try {
			AuroraSession auroraSession =
				login(username, password, remoteAddr, remoteHost,appId);
			// request.getSession() creates a new session here because any old one was invalidated
			// above.
			AuroraHttpContext.setAuroraSession(
				request.getSession(),
				auroraSession);
			
			PrintWriter pw = response.getWriter();				
			pw.println("OK");
			pw.close();
		} catch (AuroraSessionException ase) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, ase);
			// AuroraSessionException is caught ahead of Exception, so only login failures get 401
			// and every other failure gets 500. The status is set before the rethrow.
			response.setStatus(401);
			throw new ServletException(ase.getMessage());
		} catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
			response.setStatus(500);
			throw new ServletException(e.getMessage());
		}
	}

	protected void doPost(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {
		this.doGet(request, response);
	}
	
	private AuroraSession login(
		String username,
		String password,
		String remoteAddr,
		String remoteHost,
		String appId)
		throws AuroraSessionException {
		// AuroraEnv.setup runs on every login, before getProperties is read for the factory.
		AuroraEnv.setup();
		LoginInfo loginInfo=null;		
		// Without an appId the four-argument LoginInfo constructor is used, so a request that
		// omits the appId parameter still logs in.
		if(appId!=null) 
		  loginInfo = new LoginInfo(username, password, remoteAddr, remoteHost,appId);
		else {
			loginInfo = new LoginInfo(username, password, remoteAddr, remoteHost);
		}
		AuroraSession session =
			AuroraSessionFactory.create(AuroraEnv.getProperties(), true);
		session.login(loginInfo);
		return session;
	}
}
