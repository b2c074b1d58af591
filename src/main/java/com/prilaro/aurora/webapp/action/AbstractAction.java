package com.prilaro.aurora.webapp.action;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;
import com.prilaro.aurora.webapp.actionform.AuthenticationActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.CookieUtil;
import com.prilaro.singlesignon.SingleSignonUtil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;

/**
 *  Base class for actions that require a logged-in Aurora session.
 */
public class AbstractAction extends Action {
    /**
     * Base Struts action: execute runs the subclass's performAction only when the HTTP session
     * holds an Aurora session, and otherwise forwards to the sign-on or logon page.
     */
    static final String componentName = "Abstract Action";
    static EventLogger logger = EventLogger.getInstance(
          AbstractAction.class.getName(), componentName);
    public static final String TARGET_URL_KEY = "opWebAppTargetUrl";
    public static final String TARGET_QUERY_KEY = "opWebAppTargetQueryParams";
    /**
     *  This performs the subclass's action.
     *
     *  @param mapping ActionMapping
     *  @param form ActionForm
     *  @param request HttpServletRequest
     *  @param response HttpServletResponse
     *  @return ActionForward
     */
    public ActionForward performAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // Subclasses override this. A null result is logged by execute and returned as is.
        return null;
    }

    /**
     *  This does any pre-processing of the action, and invokes the
     *  action implemented by the sublcass.  Without an Aurora session
     *  the request is forwarded to the sign-on or logon page instead.
     *
     *  @param mapping ActionMapping
     *  @param form ActionForm
     *  @param request HttpServletRequest
     *  @param response HttpServletResponse
     *  @return ActionForward
     */
    public final ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // getSession() creates a session when none exists, so a missing Aurora session is what
        // normally sends the request to sign-on or logon.
        HttpSession session = request.getSession();
        
        if( session == null || 
            AuroraHttpContext.getAuroraSession(session) == null ) {
            
            // With single sign-on enabled the request goes to "signon", and the page to return to
            // travels as the "redirectTo" request attribute.
            boolean smEnabled = SingleSignonUtil.isEnabled
                (AuthenticationAction.APP_ID);
            if( smEnabled ) {
                
                String redirectTo =
                    request.getParameter("redirectTo");
                
                // An explicit "redirectTo" parameter takes precedence over a target rebuilt from
                // this request.
                if( redirectTo != null &&
                    redirectTo.trim().length() > 0 ) {
                    
                    request.setAttribute("redirectTo", redirectTo);
                } else {
                    String mappingPath = mapping.getPath();
                    if( mappingPath != null && 
                        mappingPath.trim().length() > 0 ) {
                        
                        // The dummy "temp=1" lets every real parameter start with "&". Example:
                        // path "/asset/view" with id=5 and tag=a,b gives
                        // "/asset/view.do?temp=1&id=5&tag=a,b".
                        StringBuffer redirectToBuf = new StringBuffer
                            (mappingPath + ".do?temp=1");
                        
                        Enumeration names = request.getParameterNames();
                        while( names.hasMoreElements() ) {
                            String name = (String)names.nextElement();
                            String[] vals = request.getParameterValues(name);
                            
                            // Credentials are never copied into the redirect target.
                            if( name.equals("username") ||
                                name.equals("password")
                                ) {
                                continue;
                            }
                            
                            redirectToBuf.append("&" + name + "=" );
                            
                            // Several values for one name are joined by commas; a name with no
                            // values is written as "name=".
                            if( vals != null &&
                                vals.length > 0 ) {
                                
                                redirectToBuf.append(vals[0]);
                                
                                for( int i=1; i<vals.length ; i++ ) {
                                    redirectToBuf.append("," + vals[i]);
                                }
                            }
                        }
                        
                        request.setAttribute
                            ("redirectTo", redirectToBuf.toString());
                        redirectTo = redirectToBuf.toString();
                    } else {
                        request.setAttribute
                            ("redirectTo", "");
                        redirectTo = "";
                    }
                    
                    // redirectToMapping is redirectTo without its first character, e.g.
                    // "asset/view.do?temp=1&id=5".
                    request.setAttribute
                        ("redirectToMapping",
                         redirectTo.substring(1) );
                }
                
                // The sign-on page gets an empty AuthenticationActionForm as a request attribute.
                AuthenticationActionForm actionForm = new
                    AuthenticationActionForm();
                
                request.setAttribute
                    ("AuthenticationActionForm", actionForm);
                
                return (mapping.findForward("signon"));
            } // if( smEnabled )
            
            // Without single sign-on, the requested path and query go into one-hour cookies so
            // AuthenticationAction.getTargetUrl can return here after logon.
            saveTargetUrl(request, response);
            
            return (mapping.findForward("logon"));
            
        } else {
            ActionForward actionForward = 
                  performAction(mapping, form, request, response);
            
            if( actionForward == null ) {
                servlet.log("Action.perform(): ActionForward is null");
            } else {
                servlet.log("Action.perform(): next page: "+
                            actionForward.getPath());
            }           
            
            /**
             *  Reset the submit action for the 
             *  next iteration.
             */
            if( form != null ) {
                ((AbstractActionForm)form).setSubmitAction("");
            }           
            
            return actionForward;
        }
    }
    /**
     * Returns a localized String, 
     * i.e. Message or Label associated with a key for the property 
     * file field, using the default locale. If the lookup fails the
     * key itself is returned.
     * @param request - used to get the message resources.
     * @param messageKey - the id of the Label or Message.
     * @param args - Values to be replaced in the string
     * @return message string, with arguments interpolated into the contents
     */
    protected String getMessage(HttpServletRequest request, String messageKey, Object[] args) {
        // If the lookup fails for any reason, the key itself is returned and the exception is
        // logged.
        String msg = messageKey;
        try {
            MessageResources resources = getResources(request);
            // The server's default locale is used, not the request's locale.
            Locale locale = Locale.getDefault();
            if (locale == null) {
                locale = Locale.getDefault();
            }
            // Null arguments are replaced by an empty array before the lookup.
            if (args == null)
                args = new Object[0];
            msg = resources.getMessage(locale, messageKey, args);
        } catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "},e);
        }
        return msg;
    }

    protected String getMessage(HttpServletRequest request, String messageKey) {
        return getMessage(request, messageKey, null);
    }
    
    /* Operations that are common in button handling */
    /**
     * Handle the cancel button situation.
     * @param actionForm
     * @param request
     * @param mapping
     * @return ActionForward 
     */
    public ActionForward handleCancel(AbstractActionForm actionForm, HttpServletRequest request, ActionMapping mapping) {
        return handleCancel(request, mapping);
    }
    
    /**
     * Returns null when the request was not cancelled, so callers can go on with their own
     * handling. A mapping without a "cancel" forward falls back to "home".
     */
    public ActionForward handleCancel(HttpServletRequest request, ActionMapping mapping) {
        ActionForward cancelForward = null;
        if (isCancelled(request)) {
            cancelForward = mapping.findForward("cancel");
            if (cancelForward == null) {
                cancelForward = mapping.findForward("home");
            }
        }
    
        return cancelForward;
    }
    
    /**
     * Is this button "next" button
     * @param actionForm
     * @param request
     * @return
     */
    protected boolean isNext(AbstractActionForm actionForm, HttpServletRequest request) {
        // Buttons are identified by comparing the submitted button text with the localized label
        // of the key. Changing the label in the message resources therefore changes which button
        // matches.
        boolean isNext = false;
        String buttonAction = actionForm.getButtonAction();
        if (buttonAction != null && buttonAction.length() >= 1) {
            // A null or empty button action never matches.
            String next = this.getMessage(request, "button.next", new Object[] {});
            if (buttonAction.equals(next)) {
                isNext = true;
            }
        }
        return isNext;
    }
    
    /**
     * Is this button "previous" button
     * @param actionForm
     * @param request
     * @return
     */
    protected boolean isPrevious(AbstractActionForm actionForm, HttpServletRequest request) {
        boolean isPrevious = false;
        String buttonAction = actionForm.getButtonAction();
        if (buttonAction != null && buttonAction.length() >= 1) {
            String previous = this.getMessage(request, "button.previous", new Object[] {});
            if (buttonAction.equals(previous)) {
                isPrevious = true;
            }
        }
        return isPrevious;
    }
    
    /**
     * Is this button "finish" button
     * @param actionForm
     * @param request
     * @return
     */
    protected boolean isFinish(AbstractActionForm actionForm, HttpServletRequest request) {
        boolean isFinish = false;
        String buttonAction = actionForm.getButtonAction();
        if (buttonAction != null && buttonAction.length() >= 1) {
            String finish = this.getMessage(request, "button.finish", new Object[] {});
            if (buttonAction.equals(finish)) {
                isFinish = true;
            }
        }
        return isFinish;
    }
    
    /**
     * Is this button "edit" button
     * @param actionForm
     * @param request
     * @return
     */
    protected boolean isEdit(AbstractActionForm actionForm, HttpServletRequest request) {
        boolean isEdit = false;
        String buttonAction = actionForm.getButtonAction();
        if (buttonAction != null && buttonAction.length() >= 1) {
            String edit = this.getMessage(request, "button.edit", new Object[] {});
            if (buttonAction.equals(edit)) {
                isEdit = true;
            }
        }
        return isEdit;
    }
    
    /**
     * Is this button "update" button
     * @param actionForm
     * @param request
     * @return
     */
    protected boolean isUpdate(AbstractActionForm actionForm, HttpServletRequest request) {
        boolean isUpdate = false;
        String buttonAction = actionForm.getButtonAction();
        if (buttonAction != null && buttonAction.length() >= 1) {
            String update = this.getMessage(request, "button.update", new Object[] {});
            if (buttonAction.equals(update)) {
                isUpdate = true;
            }
        }
        return isUpdate;
    }
   
    
    /**
     * Is this button "remove" button
     * @param actionForm
     * @param request
     * @return
     */
    protected boolean isRemove(AbstractActionForm actionForm, HttpServletRequest request) {
        boolean isRemove = false;
        String buttonAction = actionForm.getButtonAction();
        if (buttonAction != null && buttonAction.length() >= 1) {
            String remove = this.getMessage(request, "button.remove", new Object[] {});
            if (buttonAction.equals(remove)) {
                isRemove = true;
            }
        }
        return isRemove;
    }
    
    /**
     * Get the input default mapping.  If it's null, use error.
     * @param mapping
     * @return
     */
    protected ActionForward getDefaultMapping(ActionMapping mapping) {
        // A mapping without an input path falls back to the "error" forward.
        ActionForward af = new ActionForward(mapping.getInput());
        if (af == null
                || af.getPath() == null)
            af = mapping.findForward("error");
            
        return af;
    }

    /**
     * Check and see if the transaction token is valid.
     * 
     * @param request
     * @return
     */
    protected boolean isValidTransaction(HttpServletRequest request, ActionErrors errors) {
        // Uses the Struts transaction token kept in the session; the errors argument is not read
        // here.
        if (!isTokenValid(request)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * several kinds of processing require the embedded error objects that are
     * attached
     * to the request tp be retrieved, but the default request.getAttribute()
     * actually returns ActionMessages. This convenience method provides the
     * cast
     * for the request.getAttribute()
     */
    protected ActionErrors fetchErrors(HttpServletRequest request) {
        // Never returns null: a null request or no stored errors gives an empty ActionErrors. The
        // cast expects the attribute under Globals.ERROR_KEY to be an ActionErrors.
        if (request == null)
            return new ActionErrors();
        else {
            ActionErrors errors = null;
            Object errorObj = request.getAttribute(Globals.ERROR_KEY);
            if (errorObj == null)
                errors = new ActionErrors();
            else
                errors = (ActionErrors) errorObj;
            return errors;
        }
    }
    
    /**
     * Return an instance of the asset client for this session
     */
    protected AssetClient getAssetClient(HttpServletRequest request) throws AuroraSessionException {
        // These client getters use the Aurora session that AuthenticationAction stores in the HTTP
        // session.
        return getAuroraSession(request).getAssetClientInstance();
    }
    
    /**
     * Return an instance of the metadata client for this session
     */
    protected MetadataClient getMetadataClient(HttpServletRequest request) throws AuroraSessionException {
        return getAuroraSession(request).getMetadataClientInstance();
    }
    
    /**
     * Return an instance of the channel client for this session
     */
    protected ChannelClient getChannelClient(HttpServletRequest request) throws AuroraSessionException {
        return getAuroraSession(request).getChannelClientInstance();
    }
    
    /**
     * Return an instance of the Aurora session
     */
    protected AuroraSession getAuroraSession(HttpServletRequest request) throws AuroraSessionException {       
	return AuroraHttpContext.getAuroraSession(request.getSession());
    }

    /**
     * The "editContext" parameter wins over the attribute of the same name. Its value names a
     * forward, which is used only if it exists and has a non-empty path; otherwise the default
     * mapping is returned.
     */
    protected ActionForward getEditAction(ActionMapping mapping, HttpServletRequest request) throws Exception {
        ActionForward af = getDefaultMapping(mapping);
        String editAction = request.getParameter("editContext");
        if (editAction == null)
            editAction = (String)request.getAttribute("editContext");
        
        if (editAction != null && editAction.length() > 0) {
            ActionForward editForward = mapping.findForward(editAction);
            if (editForward != null && editForward.getPath().length() > 0)
                af = editForward;
        }
        return af;
    }    
    /**
     * For paths ending in "xra", "xrl", "pagespec" or "pagetemplate",
     * returns the part from the first "/" up to (not including)
     * the last "/"; any other path is returned unchanged.
     * 
     * @param path relative path 
     * @return String
     */
    protected String cleanPath(String path) {
        String cleanpath=path;
        int beginIdx=-1;
        int endIdx=-1;

        // Example: "/content/site/page.xra" gives "/content/site", and "a/b/c.xrl" gives "/b". A
        // path with a single "/" gives "". Null or one-character paths are returned unchanged.
        if (path != null && path.length() > 1
            && (path.endsWith("xra")
                || path.endsWith("xrl")
                || path.endsWith("pagespec")
                || path.endsWith("pagetemplate")
                )
            ) {
            beginIdx = path.indexOf("/",0);
            endIdx = path.lastIndexOf("/");
            if (beginIdx != -1 && endIdx != -1)
                cleanpath = path.substring(beginIdx,endIdx);
                
        }

        return cleanpath;
    }
    
    /**
     * Keeps everything up to and including the last "/" plus everything after the "_opfile_-"
     * marker. Example: "dir/_opfile_-report.pdf" gives "dir/report.pdf". A name without the marker
     * is returned unchanged; name must not be null.
     */
    protected String removeFormFilePrefix(String name) {
        int idx1 = name.indexOf("_opfile_-");
        if(idx1 == -1)
            return name;
        
        int idx2 = name.lastIndexOf("/");
        if(idx2 == -1) {
            return name.substring(idx1 + 
                "_opfile_-".length());
        } else {
            return name.substring(0, idx2 + 1) + 
                name.substring(idx1 + 
                "_opfile_-".length());
        }
    }

    protected void saveTargetUrl(HttpServletRequest request, 
				 HttpServletResponse response) {

	// Cookies live 3600 seconds. The query cookie is written only when StringUtil.isGood accepts
	// the query string.
	String url = request.getServletPath();
	CookieUtil.saveCookie(TARGET_URL_KEY, url, response, 
			      3600);

	String queryString = request.getQueryString();
	if(StringUtil.isGood(queryString))
	    CookieUtil.saveCookie(TARGET_QUERY_KEY, queryString, response, 
				  3600);

	// Cookies set on the response are not readable in this same request, so with single sign-on
	// the target is also kept as request attributes for getTargetUrl.
	if( SingleSignonUtil.isEnabled(AuthenticationAction.APP_ID) ) {
	    request.setAttribute(TARGET_URL_KEY, url);
	    request.setAttribute(TARGET_QUERY_KEY, queryString);
	}
    }

}
