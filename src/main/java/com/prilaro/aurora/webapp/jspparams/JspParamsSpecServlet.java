/*
 * Serves reads and writes of the input parameter specs that belong to the page template held in
 * the caller's HTTP session. processRequest checks for an existing servlet session, an
 * AuroraSession and the property and action parameters, then sends "get" to processGet and "set"
 * to processSet. Both reach the spec through getJspParametersSpec, which follows the session
 * attribute to the action form, then to its PageTemplateVO, then to that VO's spec, and creates an
 * empty spec on first use. A form must already be stored in the session under ACTION_FORM_KEY, or
 * every call fails.
 */
package com.prilaro.aurora.webapp.jspparams;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.common.valueobject.PageTemplateVO;
import com.prilaro.aurora.webapp.tiles.webpublish.PageTemplateDetailActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import modelobjects.util.SerializedDataServlet;

/**
 * Servlet that sets and gets the JspParametersSpec for the current
 * PageTemplateDetailActionForm.
 */
public class JspParamsSpecServlet extends SerializedDataServlet
{
    public static final String PATH_PARAM = "path";
    public static final String PROPERTY_PARAM = "property";
    public static final String ACTION_PARAM = "action";

    public static final String INPUT_PARAM_SPECS = "inputParamSpecs";

    /**
     * Session attribute name under which the PageTemplateDetailActionForm must be stored;
     * getJspParametersSpec throws if nothing is stored under it.
     */
    public static final String ACTION_FORM_KEY = "PageTemplateDetailActionForm";

    /**
     * Returns the array of specs for "get" or Boolean.TRUE for "set"; the posted object is handed
     * unchanged to processSet. Every failure reaches the caller as an IOException or a
     * ServletException.
     */
    protected Object processRequest(HttpServletRequest request,
            Object postedObject) throws ServletException, IOException
    {
        String property = request.getParameter(PROPERTY_PARAM);
        String action = request.getParameter(ACTION_PARAM);
        //need to check if there is a session already..
        if(request.getSession(false) == null){
            throw new ServletException("no servlet session");
        }
        // The check above has already shown that a session exists, so getSession() returns that
        // session.
        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
        if(auroraSession == null){
            throw new ServletException("no AuroraSession");
        }
        // This is checked after the session checks, so a request that lacks both a session and
        // these parameters reports the session error.
        if (property == null || action == null)
            throw new ServletException("missing either property or action");

        // Only property=inputParamSpecs is accepted; for example, action=get with that property
        // returns the current JspInputParamSpec array.
        if (property.equals(INPUT_PARAM_SPECS))
        {
            // IOException and ServletException are rethrown as they are; any other exception, such
            // as a ClassCastException from a bad posted object in processSet, becomes a
            // ServletException carrying its toString text.
            try
            {
                if (action.equals("get"))
                    return processGet(request, property, postedObject);
                else if (action.equals("set"))
                    return processSet(request, property, postedObject);
                else
                    throw new ServletException("unrecognized action: "
                            + action);
            } catch (IOException ioe)
            {
                throw ioe;
            } catch (ServletException se)
            {
                throw se;
            } catch (Exception e)
            {
                throw new ServletException(e.toString());
            }
        } else
            throw new ServletException("unrecognized property: " + property);
    }

    protected Object processGet(HttpServletRequest request, String property,
            Object postedObject) throws ServletException, IOException
    {
        // processRequest has already shown that this session exists.
        HttpSession session = request.getSession(false);
        JspParametersSpec jspParametersSpec = getJspParametersSpec(session);
        if (jspParametersSpec == null)
            throw new ServletException(
                    "no session data: PageTemplateDetailActionForm");

        return jspParametersSpec.getInputParamSpecs();
    }

    protected Object processSet(HttpServletRequest request, String property,
            Object postedObject) throws ServletException, IOException
    {
        HttpSession session = request.getSession(false);
        JspParametersSpec jspParametersSpec = getJspParametersSpec(session);
        if (jspParametersSpec == null)
            throw new ServletException(
                    "no session data: PageTemplateDetailActionForm");

        // A posted object of any other type fails this cast, and processRequest turns that into a
        // ServletException. A null posted object passes the cast and is stored.
        JspInputParamSpec[] paramSpecs = (JspInputParamSpec[]) postedObject;
        jspParametersSpec.setInputParamSpecs(paramSpecs);

        return Boolean.TRUE;
    } 
    
    protected JspParametersSpec getJspParametersSpec(HttpSession session)
        throws ServletException, IOException
    {
        PageTemplateDetailActionForm pageTemplateActionForm =
            (PageTemplateDetailActionForm) session.getAttribute(ACTION_FORM_KEY);
        if (pageTemplateActionForm == null)
            throw new ServletException("missing ActionForm: " + ACTION_FORM_KEY);

        PageTemplateVO pageTemplateVO = pageTemplateActionForm.getPageTemplateVO();
        if (pageTemplateVO == null)
            throw new ServletException("missing PageTemplateVO: " + ACTION_FORM_KEY);

        // The spec is created once and stored on the VO, so later get and set calls work on the
        // same instance.
        JspParametersSpec paramsSpec = pageTemplateVO.getJspParametersSpec();
        if (paramsSpec == null)
        {
            paramsSpec = new JspParametersSpec();
            pageTemplateVO.setJspParametersSpec(paramsSpec);
        }
        
        return paramsSpec;
    }
}
