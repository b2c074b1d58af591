/*
 * Serves the property specs of a BundlePropertiesSpec that lives in an ActionForm in the HTTP
 * session. processRequest checks for a session, an AuroraSession and the three required
 * parameters, then processAction dispatches to processGet or processSet by the action parameter.
 * Both look up the form by the session attribute name given in the actionForm parameter. get
 * returns the spec array, and set replaces it with the posted array and answers TRUE.
 */
package com.prilaro.aurora.webapp.bundleprops;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.webapp.tiles.propertybundle.PropertyBundleDetailActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import modelobjects.util.SerializedDataServlet;

/**
 * Servlet for getting and setting the BundlePropertySpecs of the
 * BundlePropertiesSpec held by an ActionForm in the HTTP session.
 *
 */
public class BundlePropertiesSpecServlet extends SerializedDataServlet
{


  public static final String PATH_PARAM = "path";

  public static final String ACTION_FORM_PARAM = "actionForm";

  /**
   * The action value must be exactly "get" or "set"; matching is case-sensitive and anything else
   * is rejected with a ServletException.
   */
  public static final String ACTION_PARAM = "action";
  public static final String ACTION_PARAM_GET = "get";
  public static final String ACTION_PARAM_SET = "set";

  public static final String PROPERTY_PARAM = "property";

  /**
   * This is the only property value both get and set accept.
   */
  public static final String PROPERTY_BUNDLE_SPECS = "bundlePropertiesSpec";


  // -----------------------------------------------------------------------
  //  public instance methods
  // -----------------------------------------------------------------------

  protected Object processRequest(
    HttpServletRequest request,
    Object postedObject
    ) throws ServletException, IOException
  {

    String property = request.getParameter(PROPERTY_PARAM);
    String action = request.getParameter(ACTION_PARAM);
    String actionFormName = request.getParameter(ACTION_FORM_PARAM);

    // make sure servlet has both a HttpSession and an AuroraSession
    if (request.getSession(false) == null)
    {
      throw new ServletException("no servlet session");
    }
    AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(
      request.getSession());    
    if (auroraSession == null)
    {
      throw new ServletException("no AuroraSession");
    }

    // The session checks run before the parameter checks, so a request with no session reports
    // that first even when parameters are also missing.
    if (property == null)
    {
      throw new ServletException("missing parameter: " + PROPERTY_PARAM);
    }
    if (action == null)
    {
      throw new ServletException("missing parameter: " + ACTION_PARAM);
    }
    if (actionFormName == null)
    {
      throw new ServletException("missing parameter: " + ACTION_FORM_PARAM);
    }

    return processAction(
      request, action, actionFormName, property, postedObject);
  }


  protected Object processAction(
    HttpServletRequest request,
    String action,
    String actionFormName,
    String property,
    Object postedObject
    ) throws ServletException, IOException
  {

    if (action.equals(ACTION_PARAM_GET))
    {
      return processGet(request, actionFormName, property, postedObject);
    }
    else if (action.equals(ACTION_PARAM_SET))
    {
      return processSet(request, actionFormName, property, postedObject);
    }
    else
    {
      throw new ServletException("unrecognized action: " + action);
    }
  }


  protected Object processGet(
    HttpServletRequest request,
    String actionFormName,
    String property,
    Object postedObject
    ) throws ServletException, IOException
  {

    if (property.equals(PROPERTY_BUNDLE_SPECS))
    {
      HttpSession session = request.getSession(false);
      BundlePropertiesSpec bundlePropsSpec = getBundlePropertiesSpec(session, actionFormName);
      if (bundlePropsSpec == null)
      {
        throw new ServletException("no session data: " + actionFormName);
      }
      // The array is handed out by reference and can be null on a newly created spec.
      return bundlePropsSpec.getPropertySpecs();
    }
    else
    {
      throw new ServletException("unrecognized property: " + property);
    }
  }


  protected Object processSet(
    HttpServletRequest request,
    String actionFormName,
    String property,
    Object postedObject
    ) throws ServletException, IOException
  {

    if (property.equals(PROPERTY_BUNDLE_SPECS))
    {
      HttpSession session = request.getSession(false);
      BundlePropertiesSpec bundlePropsSpec = getBundlePropertiesSpec(session, actionFormName);
      if (bundlePropsSpec == null)
      {
        throw new ServletException("no session data: " + actionFormName);
      }
      // The posted object must be a BundlePropertySpec array or the cast throws
      // ClassCastException. A null post stores null, which the spec then treats as having no
      // properties.
      BundlePropertySpec[] propSpecs = (BundlePropertySpec[]) postedObject;
      bundlePropsSpec.setBundlePropertySpecs(propSpecs);
      return Boolean.TRUE;
    }
    else
    {
      throw new ServletException("unrecognized property: " + property);
    }
  }
  

  protected BundlePropertiesSpec getBundlePropertiesSpec(
    HttpSession session, String actionFormName)
    throws ServletException, IOException
  {
    Object actionForm = session.getAttribute(actionFormName);
    // The session attribute named by the actionForm parameter must exist and must be a
    // PropertyBundleDetailActionForm, or the cast below fails.
    if (actionForm == null)
    {
      throw new ServletException("missing ActionForm: " + actionFormName);
    }
    PropertyBundleDetailActionForm bundleForm =
      (PropertyBundleDetailActionForm) actionForm;
    BundlePropertiesSpec bundlePropertiesSpec = bundleForm.getBundlePropertiesSpec();
    if (bundlePropertiesSpec == null)
    {
      // if there is no BundlePropertiesSpec, create one and store it in the form
      bundlePropertiesSpec = new BundlePropertiesSpec();
      bundleForm.setBundlePropertiesSpec(bundlePropertiesSpec);
    }
    return bundlePropertiesSpec;
  }

}
