/*
 * Serves page-spec data kept in the HTTP session to a client that exchanges serialized objects: a
 * get returns either the page's JspPageSpec or its template's JspParametersSpec, and a set copies
 * parameter bindings from a posted JspPageSpec into the session's copy. processRequest checks the
 * session and the property and action parameters, then dispatches to processGet or processSet.
 * Both paths reach the data through the WebPageDetailActionForm stored in the session under
 * ACTION_FORM_KEY, so that form must already be in the session for either request to succeed. The
 * page spec is created on first access and stored back, so later gets and sets share one object.
 */
package com.prilaro.aurora.webapp.jspparams;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.common.valueobject.PageTemplateVO;
import com.prilaro.aurora.webapp.tiles.webpublish.WebPageDetailActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import modelobjects.util.SerializedDataServlet;

public class JspPageSpecServlet extends SerializedDataServlet {

    /**
     * The only values accepted for the action parameter; any other value makes processRequest
     * throw.
     */
    public static final String SET_REQUEST = "set";
    public static final String GET_REQUEST = "get";

    public static final String PATH_PARAM   = "path";
    public static final String PROPERTY_PARAM = "property";
    public static final String ACTION_PARAM = "action";

    /**
     * The only values accepted for the property parameter; processGet uses it to choose which
     * object to return.
     */
    public static final String PARAM_PAGE_SPEC = "pageSpec";
    public static final String PARAM_PARAMS_SPEC = "parametersSpec";

    /**
     * Session attribute name under which the WebPageDetailActionForm must be stored; it also
     * appears in the error messages below.
     */
    public static final String ACTION_FORM_KEY = "WebPageDetailActionForm";

    /**
     * Checks run in a fixed order: an existing session, an AuroraSession bound to it, then the
     * presence and value of property and action. The first failure throws ServletException. The
     * AuroraSession is only checked, not used further.
     */
    protected Object processRequest(HttpServletRequest request, Object postedObject)
            throws ServletException, IOException {
        String property = request.getParameter(PROPERTY_PARAM);
        String action = request.getParameter(ACTION_PARAM);

        // getSession(false) makes a missing session an error instead of quietly creating a new,
        // empty one.
        HttpSession session = request.getSession(false);
        if (session == null) {
            throw new ServletException("no servlet session");
        }

        // A session is known to exist at this point, so getSession() returns it rather than
        // creating one.
        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
        if (auroraSession == null) {
            throw new ServletException("no AuroraSession");
        }

        if (property == null || action == null) {
            throw new ServletException("missing either property or action");
        } else if (!property.equals(PARAM_PAGE_SPEC) && !property.equals(PARAM_PARAMS_SPEC)) {
            throw new ServletException("unrecognized property: " + property);
        }

        // IOException and ServletException pass through unchanged. Any other exception, such as a
        // ClassCastException from a posted object of the wrong type, is rethrown as a
        // ServletException carrying only its toString text.
        try {
            if (action.equals(GET_REQUEST)) {
                return processGet(request, property, postedObject);
            } else if (action.equals(SET_REQUEST)) {
                return processSet(request, property, postedObject);
            } else {
                throw new ServletException("unrecognized action: " + action);
            }
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServletException se) {
            throw se;
        } catch (Exception e) {
            throw new ServletException (e.toString());
        }
    }

    ////////////////////
    //
    // Code for get request
    //
    ////////////////////


    protected Object processGet(HttpServletRequest request, String property,
            Object postedObject)
            throws ServletException, IOException {
        // The session exists because processRequest checked it. getJspPageSpec creates a spec when
        // absent, and getJspParametersSpec throws when its data is absent, each with its own
        // message.
        HttpSession session = request.getSession(false);
        Object target = null;
        if (property.equals(PARAM_PAGE_SPEC)) {
            target = getJspPageSpec(session);
        } else if (property.equals(PARAM_PARAMS_SPEC)) {
            target = getJspParametersSpec(session);
        }

        if (target == null) {
            throw new ServletException("no session data: " + ACTION_FORM_KEY);
        }

        return target;
    }


    ////////////////////
    //
    // Code for set request
    //
    ////////////////////


    protected Object processSet(HttpServletRequest request, String property,
            Object postedObject)
            throws ServletException, IOException {
        // The property parameter is not consulted here: both pageSpec and parametersSpec set
        // requests update the parameter bindings of the session's page spec.
        HttpSession session = request.getSession(false);
        JspPageSpec jspPageSpec = getJspPageSpec(session);
        if (jspPageSpec == null) {
            throw new ServletException("no session data: " + ACTION_FORM_KEY);
        }
        // Now reconstitute the updated parameters from the posted data
        JspPageSpec appletJspPageSpec = (JspPageSpec) postedObject;
        // Only the parameter bindings are taken from the posted spec; everything else in the
        // session's spec stays as it was. A null posted object fails here, and processRequest
        // wraps the failure in a ServletException.
        JspPageSpec.ParameterBinding[] paramBindings =
                appletJspPageSpec.getParameterBindings();
        jspPageSpec.setParameterBindings(paramBindings);
        // Boolean.TRUE is the reply to a successful set; failures are reported only by exceptions.
        return Boolean.TRUE;
    }

    //-------------------------------------------------------------------
    // Utility method to get a page spec from the session
    //-------------------------------------------------------------------
    protected JspPageSpec getJspPageSpec(HttpSession session)
                throws ServletException, IOException {
        // Walks from the session attribute to its PageSpecVO, throwing ServletException as soon as
        // either is missing.
        WebPageDetailActionForm pageSpecActionForm =
            (WebPageDetailActionForm) session.getAttribute(ACTION_FORM_KEY);
        if (pageSpecActionForm == null) {
            throw new ServletException("missing ActionForm: " +
                ACTION_FORM_KEY);
        }
        PageSpecVO pageSpecVO = pageSpecActionForm.getPageSpecVO();
        if (pageSpecVO == null) {
            throw new ServletException("missing PageSpecVO: " +
                ACTION_FORM_KEY);
        }
        // A missing JspPageSpec is created empty and stored in the PageSpecVO, so the object
        // returned is the one later calls see and processSet modifies.
        JspPageSpec pageSpec = pageSpecVO.getJspPageSpec();
        if (pageSpec == null) {
            pageSpec = new JspPageSpec();
            pageSpecVO.setJspPageSpec(pageSpec);
        }
        return pageSpec;
    }

    //-------------------------------------------------------------------
    // Utility method to get the page template's parameters spec
    // via the action form in the session
    //-------------------------------------------------------------------
    protected JspParametersSpec getJspParametersSpec(HttpSession session)
                throws ServletException, IOException {
        WebPageDetailActionForm pageSpecActionForm =
            (WebPageDetailActionForm) session.getAttribute(ACTION_FORM_KEY);
        if (pageSpecActionForm == null) {
            throw new ServletException("missing ActionForm: " +
                ACTION_FORM_KEY);
        }
        PageTemplateVO pageTemplateVO = pageSpecActionForm.getPageTemplate()
            .getPageTemplateVO();
        if (pageTemplateVO == null) {
            throw new ServletException("missing PageTemplateVO: " +
                ACTION_FORM_KEY);
        }
        // Unlike getJspPageSpec, nothing is created here: the template must already carry a
        // parameters spec, or the request fails.
        JspParametersSpec parametersSpec = pageTemplateVO.getJspParametersSpec();
        if (parametersSpec == null) {
            throw new ServletException("missing JspParametersSpec: " +
                ACTION_FORM_KEY);
        }
        return parametersSpec;
    }

}
