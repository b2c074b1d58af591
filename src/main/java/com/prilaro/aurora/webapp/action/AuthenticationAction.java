/*
 * Authenticates a user, either through single sign-on or from the submitted logon form, then
 * starts a fresh HTTP session and stores in it an Aurora session, a ping thread, a locale and an
 * Openpages session. execute drives the flow: it gets credentials, invalidates the old session,
 * calls login and getOpenpagesSession, and then either records errors or picks where to go. The
 * target is taken first from a redirectTo parameter or attribute, then from the target URL that
 * AbstractAction.saveTargetUrl left in cookies or attributes, read back by getTargetUrl. Each
 * candidate must pass isLocalUrl, and otherwise a registry flag picks the forward.
 */
package com.prilaro.aurora.webapp.action;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.clientapi.AuroraSessionFactory;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.webapp.actionform.AuthenticationActionForm;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.CookieUtil;
import com.prilaro.aurora.webapp.util.WebAppConstants;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesLoginException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.singlesignon.SingleSignonException;
import com.prilaro.singlesignon.SingleSignonUtil;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.RedirectingActionForward;

/**
 *  This handles user authentication.
 */
public final class AuthenticationAction extends Action {
    static final String componentName = "Authentication Action";
    static EventLogger logger = EventLogger.getInstance(
          AuthenticationAction.class.getName(), componentName);
    /**
     * Passed to SingleSignonUtil here and in AbstractAction, and also into LoginInfo and
     * createSession, so every one of these checks uses the same application id.
     */
    public static final String APP_ID = "op";
    /**
     * Process the specified HTTP request, and create the corresponding HTTP
     * response (or forward to another web component that will create it).
     * Return an <code>ActionForward</code> instance describing where and how
     * control should be forwarded, or <code>null</code> if the response has
     * already been completed.
     *
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @exception IOException if an input/output error occurs
     * @exception ServletException if a servlet exception occurs
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
    HttpServletRequest request, HttpServletResponse response) 
        throws IOException, ServletException {
        ActionErrors errors = new ActionErrors();
        // The input page is the result whenever an error is recorded, because af is only replaced
        // on the success path.
        ActionForward af = new ActionForward(mapping.getInput());
        String username = null;
        String password = null;
        String remoteAddress = request.getRemoteAddr();
        String remoteHost = request.getRemoteHost();
        
        // Read once and reused in the OpenpagesLoginException handler to decide whether a failure
        // redirect applies.
        boolean ssoEnabled = SingleSignonUtil.isEnabled(APP_ID);
	

	try {
        if(ssoEnabled) {
            try {
                Map status = SingleSignonUtil.authenticate
                    (APP_ID, request, response);
                
                boolean authenticated = ((Boolean)
                    status.get("_authenticated_")).booleanValue();
                
                if(! authenticated) {
                    throw new OpenpagesLoginException(null, 
                        ErrorMessageCache.getMessage
                        (-5001), null, null);
                }
                
                username = (String)status.get("_username_");
                if(username == null) {
                    throw new OpenpagesLoginException(null, 
                        ErrorMessageCache.getMessage
                        (-5002), null, null);
                }
            } catch (SingleSignonException es) {
                // Wrapping the single sign-on failure as OpenpagesLoginException sends it to the
                // handler that can redirect to the configured failure URL.
                throw new OpenpagesLoginException(null, 
                    ErrorMessageCache.getMessage
                    (-5001), null, es);
            }
            
            // No form was submitted: create one holding the user name
            // obtained from single sign-on.
            if(form == null) {
                form = new AuthenticationActionForm();
                ((AuthenticationActionForm)form).setUsername(username);
                request.getSession().setAttribute("AuthenticationActionForm",form);
            }
        } else {
            // The non-SSO path casts the form directly, so it expects Struts to have supplied an
            // AuthenticationActionForm.
            String timestamp = ((AuthenticationActionForm)form).getTimestamp();
            String cookieTimestamp = CookieUtil.getFreshestCookie("auth.timestamp", request);
            long lts = 0;
            long lcts = 0;
            
            if(timestamp != null && timestamp.trim().length() != 0) {
                // A non-numeric timestamp throws NumberFormatException here; the outer catch turns
                // it into the unknown-error message.
                lts = Long.parseLong(timestamp);
            }
            
            if(cookieTimestamp != null && cookieTimestamp.trim().length() != 0) {
                lcts = Long.parseLong(cookieTimestamp);
            }
            
            // A form timestamp not newer than the saved one means the logon
            // form was resubmitted; show the logon page again.
            if(lts > 0 &&  lcts > 0 && lts <= lcts ) {
                
                ((AuthenticationActionForm)form).reset(mapping, request);
                request.getSession().setAttribute("AuthenticationActionForm", form);
                
                // Example: a form timestamp of 1000 against a cookie of 1000 lands here, while
                // 1005 against 1000 goes on and the cookie becomes 1005. A value of 0 on either
                // side, meaning absent, skips the check.
                return mapping.findForward("logon");
            }
            
            // Save timestamp
            if ( timestamp != null ) {
                CookieUtil.saveCookie
                    ("auth.timestamp", 
                     timestamp,
                     response, 
                     3600);
            }
            
            // In the SSO branch no password is read, so password stays null for login and
            // getOpenpagesSession.
            username = ((AuthenticationActionForm)form).getUsername();
            password = ((AuthenticationActionForm)form).getPassword();
        }
        try {
                // Invalidating here discards the old session, including any form stored above;
                // later getSession() calls create a new session, which is why the success branch
                // stores the form again.
                if( request.getSession(false) != null)
                    request.getSession(false).invalidate();
            } catch (Exception e) {
                logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "},e);
            }
            
            // Any failure thrown here leaves the new session without an Aurora session, so
            // AbstractAction.execute will keep sending the user to logon or sign-on.
            AuroraSession auroraSession = login
                (username, password, remoteAddress, remoteHost);
            
            AuroraHttpContext.setAuroraSession(request.getSession(),
                                               auroraSession);
            
            // Keep a ping thread for the Aurora session in the HTTP session.
            PingThread pThread = new PingThread(auroraSession);               
            request.getSession().setAttribute(PingThread.SESSION_KEY,pThread);
            
            // Initialize the locale info
            AuroraHttpContext.setAuroraLocale(request.getSession(), 
                                              new AuroraLocale());
            
            // Create an OpenpagesSession, too.
            OpenpagesSession opSession = getOpenpagesSession
                (username, password);
            AuroraHttpContext.setOpenpagesSession(request, opSession);
        } catch (AuroraSessionException ae) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "},ae);
            errors.add(ActionErrors.GLOBAL_ERROR,
                       new ActionError("action.authenticate.exception.login"));
        } catch (OpenpagesLoginException ole) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "},ole);
            errors.add(ActionErrors.GLOBAL_ERROR,
                       new ActionError("action.authenticate.exception.login"));
            // Under single sign-on a configured failure URL takes priority over showing errors.
            // Returning null tells Struts the response has already been completed by sendRedirect.
            if(ssoEnabled) {
                String url = getSSOLoginFailureRedirectURL();
                if(StringUtil.isGood(url)) {
                    response.sendRedirect(url);
                    return null;
                }
            }
        } catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "},e);
            errors.add(ActionErrors.GLOBAL_ERROR,
                       new ActionError("action.authenticate.exception.unknown"));
        }

        if (!errors.isEmpty()) {
            // The redirect target is kept on the request so the redisplayed logon page can carry
            // it to the next attempt.
            String redirectTo = request.getParameter("redirectTo");
            if(redirectTo == null || redirectTo.trim().length() == 0) {
                redirectTo = (String)request.getAttribute("redirectTo");
            }
            if(redirectTo != null && redirectTo.trim().length() >0) {
                request.setAttribute("redirectTo", 
                                     redirectTo);
            }
            saveErrors(request, errors);
        } else {
            ((AuthenticationActionForm)form).setPassword(null);
            // The password is cleared before the form is stored in the new session.
            request.getSession().setAttribute("AuthenticationActionForm", form);
            
            String redirectTo = request.getParameter("redirectTo");
            if(redirectTo == null || redirectTo.trim().length() == 0) {
                redirectTo = (String)request.getAttribute("redirectTo");
            }            
            
            // Only a target that isLocalUrl accepts is followed; otherwise the code falls through
            // to the saved target URL.
            if(redirectTo != null && redirectTo.trim().length() >0
               && isLocalUrl(redirectTo.trim())) {
                return (new RedirectingActionForward(redirectTo.trim()));
            }
            
            // getTargetUrl also expires both target cookies, so a saved target is used at most
            // once.
            String redirectUrl = getTargetUrl(request, response);
            if(StringUtil.isGood(redirectUrl) && isLocalUrl(redirectUrl)) {
                return (new RedirectingActionForward(redirectUrl));
            }
            // With the registry default of TRUE, an unset key leads to the
            // authenticated_disableFile forward.
            String disableFiles = Registry.getStringValue(
				"/OpenPages/Applications/Common/Disable the Files of OPX",
				WebAppConstants.TRUE);
            if (StringUtil.isGood(disableFiles)
					&& disableFiles.equals(WebAppConstants.TRUE)) {
				return mapping.findForward("authenticated_disableFile");
			} else {
				af = mapping.findForward("authenticated");
			}
        }     
        return af;
    }

    private AuroraSession login
        (String username, String password, 
         String remoteAddress, String remoteHost) throws Exception {

        // The environment must be set up before AuroraEnv.getProperties is read for the session
        // factory.
        AuroraEnv.setup();

        LoginInfo loginInfo = new LoginInfo
            (username, password, remoteAddress, remoteHost, APP_ID);

        AuroraSession auroraSession = 
            AuroraSessionFactory.create(AuroraEnv.getProperties());

        auroraSession.login(loginInfo);

        return auroraSession;
    }
    
    private OpenpagesSession getOpenpagesSession
        (String username, String password) 
        throws OpenpagesLoginException {

        String appServer = AuroraEnv.getProperty
            ("aurora.appserver", "WebSphere");

        String host = AuroraEnv.getProperty("url.service.host", "localhost");

        // A non-numeric port setting throws NumberFormatException, which execute reports as an
        // unknown error.
        int port = Integer.parseInt
            (AuroraEnv.getProperty("url.service.port", "7001"));

        Openpages op = Openpages.getInstance(appServer, host, port);
        logger.verbose("Openpages Platform - "+op.getInfo().toString());

        OpenpagesSession session = op.createSession
            (username, password, APP_ID);

        logger.verbose("Created new session.");
        logger.verbose(session.getInfo().toString());

        return session;
    }
    
    private static boolean isLocalUrl(String target) {
        if (target == null) {
            return false;
        }
        String t = target.trim();
        if (t.startsWith("//") || t.startsWith("\\") || t.startsWith("/\\")) {
            return false;
        }
        for (int i = 0; i < t.length(); i++) {
            if (t.charAt(i) < ' ') {
                return false;
            }
        }
        int colon = t.indexOf(':');
        if (colon < 0) {
            return true;
        }
        int end = t.length();
        int slash = t.indexOf('/');
        int query = t.indexOf('?');
        int hash = t.indexOf('#');
        if (slash >= 0 && slash < end) end = slash;
        if (query >= 0 && query < end) end = query;
        if (hash >= 0 && hash < end) end = hash;
        return colon > end;
    }

    private String getSSOLoginFailureRedirectURL() {
	
	String path = 
	    "/OpenPages/Platform/Security/Single Sign On/"+
	    "Logon Failure Redirect URL";
	// Read from the registry with "" as the default when the key is unset.
	String url = Registry.getStringValue(path, "");

	return url;
    }

    protected String getTargetUrl(HttpServletRequest request,
				  HttpServletResponse response) {
	
	// Cookie values come first; under single sign-on the request attributes that
	// AbstractAction.saveTargetUrl set are the fallback when no URL cookie is present.
	String url = CookieUtil.getFreshestCookie
	          (AbstractAction.TARGET_URL_KEY, request);
	String queryString = CookieUtil.getFreshestCookie
	          (AbstractAction.TARGET_QUERY_KEY, request);

	if( SingleSignonUtil.isEnabled(APP_ID) &&
	    ! StringUtil.isGood(url) ) {

	    url = (String)request.getAttribute
		(AbstractAction.TARGET_URL_KEY);
	    queryString = (String)request.getAttribute
		(AbstractAction.TARGET_QUERY_KEY);

	    // The attributes are removed so that a later read in the same request does not see the
	    // target again.
	    request.removeAttribute(AbstractAction.TARGET_URL_KEY);
	    request.removeAttribute(AbstractAction.TARGET_QUERY_KEY);
	}
	if(StringUtil.isGood(queryString)) {
	    // Example: url "/view.do" and query "id=7" give "/view.do?id=7".
	    url += ("?"+queryString);
	}
	
	// Delete the cookies
	CookieUtil.saveCookie(AbstractAction.TARGET_URL_KEY, "",
			      response, 0);

	// Both cookies are overwritten with an empty value and a lifetime of 0 on every call, whether
	// or not a target was found.
	CookieUtil.saveCookie(AbstractAction.TARGET_QUERY_KEY, "",
			      response, 0);

	return url;
    }
}
