/*
 * Serves WebDAV requests: each request is authenticated, then handed to a handler object chosen by
 * its HTTP method, and finally logged with its status and duration. service reuses an access token
 * cached in the HTTP session under "token", or builds one through login from the Basic
 * Authorization header and the security service taken from Domain. A missing or invalid token ends
 * the request with a 401 challenge before any handler runs. init loads the Domain configuration
 * that login and the logging then use through Domain.
 */
package com.prilaro.aurora.webapp.webdav;

import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.aurora.service.util.Base64Util;
import com.prilaro.aurora.util.XHttpServletRequestFacade;
import com.prilaro.aurora.util.XHttpServletResponseFacade;
import com.prilaro.aurora.webapp.webdav.method.CopyMethod;
import com.prilaro.aurora.webapp.webdav.method.DeleteMethod;
import com.prilaro.aurora.webapp.webdav.method.GetMethod;
import com.prilaro.aurora.webapp.webdav.method.HeadMethod;
import com.prilaro.aurora.webapp.webdav.method.LockMethod;
import com.prilaro.aurora.webapp.webdav.method.MkcolMethod;
import com.prilaro.aurora.webapp.webdav.method.MoveMethod;
import com.prilaro.aurora.webapp.webdav.method.OptionsMethod;
import com.prilaro.aurora.webapp.webdav.method.PropFindMethod;
import com.prilaro.aurora.webapp.webdav.method.PutMethod;
import com.prilaro.aurora.webapp.webdav.method.UnlockMethod;
import com.prilaro.aurora.webapp.webdav.method.WebdavMethod;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Default servlet for Webdav handling. Dispatches Webdav methods to
 * the corresponding handler methods.
 *
 */
public class WebdavServlet extends HttpServlet {

    static final String componentName = "WebdavServlet";

    static EventLogger logger = EventLogger.getInstance(
            WebdavServlet.class.getName(), componentName);

    /**
     * Creates the handler for the request's Webdav method.
     */
    private WebdavMethod createWebdavMethod(
            HttpServletRequest req, HttpServletResponse resp)
    throws WebdavException, ServletException {

        // Matching is case-insensitive, so "propfind" selects the same handler as "PROPFIND"; each
        // handler gets this servlet plus the request and response it will read and write.
        String methodName = req.getMethod();
        WebdavMethod resultMethod = null;
        if (methodName.equalsIgnoreCase("GET")) {
            resultMethod = new GetMethod(this, req, resp);
        }
        else if (methodName.equalsIgnoreCase("OPTIONS")) {
            resultMethod = new OptionsMethod(this, req, resp);
        }
        else if (methodName.equalsIgnoreCase("PROPFIND")) {
            resultMethod = new PropFindMethod(this, req, resp);
        }
        else if (methodName.equalsIgnoreCase("MKCOL")) {
            resultMethod = new MkcolMethod(this, req, resp);
        }
        else if (methodName.equalsIgnoreCase("MOVE")) {
            resultMethod = new MoveMethod(this, req, resp);
        }
        else if (methodName.equalsIgnoreCase("PUT")) {
            resultMethod = new PutMethod(this, req,  resp);
        }
        else if (methodName.equalsIgnoreCase("HEAD")) {
            resultMethod = new HeadMethod(this, req,  resp);
        }
        else if (methodName.equalsIgnoreCase("DELETE")) {
            resultMethod = new DeleteMethod(this, req,  resp);
        }
        else if (methodName.equalsIgnoreCase("LOCK")) {
            resultMethod = new LockMethod(this,req,resp);
        }
        else if (methodName.equalsIgnoreCase("UNLOCK")) {
            resultMethod = new UnlockMethod(this, req, resp);
        }
        else if (methodName.equalsIgnoreCase("COPY")) {
            resultMethod = new CopyMethod(this, req, resp);
        }



        // Any method name not listed above, such as PROPPATCH, leaves resultMethod null and is
        // raised as 400, which service then sets as the response status.
        if( resultMethod == null){

            throw new WebdavException(400);

        }

        return resultMethod;
    }

    protected void service(HttpServletRequest req,
            HttpServletResponse resp) throws ServletException,
            IOException {

        // Start time for the elapsed milliseconds written to the log line at the end.
        long startTime = System.currentTimeMillis();

        AuroraAccessToken token;
        // A token cached by an earlier request in the same session saves re-running login;
        // getSession() creates a session when none exists yet.
        token = (AuroraAccessToken) req.getSession().getAttribute(
        "token");

        if (token == null) {
            // No cached token, so authenticate from the Authorization header; a null result covers
            // a missing header, bad encoding, no security service or a rejected login.
            token = login(req);

            if (token == null || !token.isValid()) {
                req.getSession().removeAttribute("token");

                // 401 plus a Basic challenge asks the client to resend with credentials; no
                // handler is created.
                resp.setStatus(401);
                resp.setHeader("WWW-Authenticate", "BASIC realm=\"users\"");
                return;
            }

            // Caching the token lets later requests in this session skip login until it turns
            // invalid.
            req.getSession().setAttribute("token", token);

            if (!token.isValid()) {
                req.getSession().removeAttribute("token");

                resp.setStatus(401);
                resp.setHeader("WWW-Authenticate", "BASIC realm=\"users\"");
                return;
            }
        }
        else if (token != null && !token.isValid()) {
            // A cached token that has gone invalid is dropped, so the next request logs in again
            // from its header.
            req.getSession().removeAttribute("token");

            resp.setStatus(401);
            resp.setHeader("WWW-Authenticate", "BASIC realm=\"users\"");
            return;
        }

        if ( req != null) {
            // Wrapping happens only after authentication; the response facade is what lets the log
            // line below read back the final status.
            req = new XHttpServletRequestFacade(req);
        }

        if( resp != null) {
            resp = new XHttpServletResponseFacade(resp);
        }

        // 200 is the default; handlers and the catch blocks below overwrite it.
        resp.setStatus(200);

        WebdavMethod method = null;
        try {

            method = createWebdavMethod(req, resp);
            method.run();
        }
        catch (WebdavException e) {
            // The handler's status (such as 404, 409 or the 400 for an unknown method) is answered;
            // any other failure is 500.
            logger.error("COMMON.notLocalizedOneArg",
                    new Object[] {"The following exception occurred: "}, e);

            resp.setStatus(e.statusCode);
        }
        catch (Throwable e) {
            logger.error("COMMON.notLocalizedOneArg",
                    new Object[] {"The following exception occurred: "}, e);

            resp.setStatus(500);
        }

        // Builds one line from the method, the final status code and its text, the elapsed time,
        // the token name and the relative URI, e.g. "GET = 200 <text> (time: 15 ms) : name : URI =
        // /docs/a.txt".
        String msg =
            req.getMethod() +
            ((resp instanceof XHttpServletResponseFacade)?
                    (" = " +
                        ((XHttpServletResponseFacade) resp).getStatus() + " " +
                    WebdavStatus.getStatusText(
                        ((XHttpServletResponseFacade) resp).getStatus()) + " ")
                    : " ") +
            "(time: " +
            (System.currentTimeMillis() - startTime) + " ms)" +
            (token != null ? (" : " + token.getName()) : "") +
            " : URI = " +
            WebdavMethod.getRelativeUri(req).toString();
        Domain.info(msg);
    }

    /**
     * Servlet initialisation
     */
    public void init() throws ServletException {
        // Default configuration resource, replaced by the servlet init parameter "domain" when one
        // is set.
        String domainConfigFile = "/Domain.xml";
        String value = null;

        try {
            value = getServletConfig().getInitParameter("domain");
            if (value != null) {
                domainConfigFile = value;
            }
        }
        catch (Throwable t) {}

        // A missing resource or a failing Domain.init is swallowed, so servlet start-up does not
        // fail because of it.
        try {
            Domain.init(
                    getServletContext().getResourceAsStream(
                            domainConfigFile));
        }
        catch (Throwable t) {}
    }

    /**
     * Servlet termination.
     */
    public void destroy() {
    }

    /**
     * Builds an access token from HTTP Basic credentials, returning null instead of throwing on
     * any failure so service can answer 401.
     */
    private AuroraAccessToken login(HttpServletRequest request) {
        String username = null;

        ISecurityServiceDelegate service;
        try {
            // Without a security service no login is possible; null leads to the 401 path.
            service = Domain.getSecurityService();
        }
        catch (Exception e) {
            return null;
        }

        try {
            // Parse login info
            String encoded = request.getHeader("Authorization").substring(6);
            byte [] usernpass = Base64Util.decode(encoded);
            String decoded = new String(usernpass, "UTF-8");

            StringBuffer uname = new StringBuffer();
            StringBuffer pword = new StringBuffer();
            boolean inuser = true;
            // Splits on the first colon only, so later colons stay in the password: "u:p:q" gives
            // user "u" and password "p:q"; with no colon the whole text becomes the user name and
            // the password is empty.
            for (int i = 0; i < decoded.length(); i++) {
                char c = decoded.charAt(i);

                if (c == ':' && inuser) {
                    inuser = false;
                    continue;
                }
                else if (inuser) {
                    uname.append(c);
                }
                else {
                    pword.append(c);
                }
            }
            username = uname.toString().trim();

            // Both parts are trimmed; the client address and host name are passed to the service
            // with the credentials.
            LoginInfo loginInfo = new LoginInfo(
                    username, pword.toString().trim(),
                    (request != null ? request.getRemoteAddr() : null),
                    (request != null ? request.getRemoteHost() : null));

            return service.login(loginInfo);
        }
        catch (Exception e) {
            // Only the user name is logged, never the password; it is still null if decoding
            // failed before parsing.
            Domain.error("Login failed." + " - user=" + username);
            return null;
        }
    }
}
