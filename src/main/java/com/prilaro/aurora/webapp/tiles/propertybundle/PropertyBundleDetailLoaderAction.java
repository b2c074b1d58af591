package com.prilaro.aurora.webapp.tiles.propertybundle;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.webapp.bundleprops.BundlePropertiesSpec;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

/**
 * This action class is responsible for fetching metadata information of a 
 * specified property bundle.
 * 
 */
public final class PropertyBundleDetailLoaderAction extends AbstractLoaderAction {

  final static String componentName = "Property Bundle Detail Loader Action";
  static EventLogger logger =
    EventLogger.getInstance(PropertyBundleDetailLoaderAction.class.getName(),
    componentName);

  /**
   * Populate the PropertyBundleDetailActionForm instance with the definition
   * of the requested property bundle.
   * 
   * @param context The component context of the tile being rendered
   * @param request The servlet request we are processing
   * @param response The servlet response we are creating
   * @param servletContext The servlet context
   */  
  public void doLoad(ComponentContext context,
                     HttpServletRequest request,
                     HttpServletResponse response,
                     ServletContext servletContext) throws Exception
  {
    // Marked incomplete first. It reaches success only if every step below completes, and any
    // exception marks it failed.
    setStatusIncomplete(request);
    // Errors already in the request are kept, so the unknown error below is added to them.
    ActionErrors errors = fetchErrors(request);
    
    try {
      logger.terse("Entered perform() ...");

      // The form must already be in the session under this key. If it is absent, updateBundleDefId
      // fails and the catch marks the load failed.
      PropertyBundleDetailActionForm actionForm = (PropertyBundleDetailActionForm) 
        request.getSession().getAttribute(
            "PropertyBundleDetailActionForm");
      updateBundleDefId(actionForm, request);
      BundleDefinitionVO bundleDefinitionVO =
        getMetadataClient(request).getBundleDefinition(
            new BundleDefId(
                 Long.parseLong(actionForm.getBundleDefId())));
      logger.verbose(bundleDefinitionVO.toString());
      actionForm.setBundleDefinitionVO(bundleDefinitionVO);
      // inUseBySystem is set to the negation of isObjectOperationValid for operation 2.
      if (getMetadataClient(request).isObjectOperationValid(bundleDefinitionVO.getBundleDefId(), 2))
       actionForm.setInUseBySystem(false);
      else
       actionForm.setInUseBySystem(true);
      ArrayList propertyDefVOList = bundleDefinitionVO.getPropertyDefs();
      // A new spec wraps the loaded list of property definitions. Add and update later copy the
      // spec's list back onto the value object.
      BundlePropertiesSpec bundlePropertiesSpec = new BundlePropertiesSpec();
      bundlePropertiesSpec.setPropertyDefinitions(propertyDefVOList);
      actionForm.setBundlePropertiesSpec(bundlePropertiesSpec);
      setStatusSuccess(request);
    } catch (Exception e) {
      String strBuf = "Property Bundle Detail Loader Action exception occurred";
      logger.error("COMMON.notLocalizedOneArg", new Object[]{strBuf}, e);

      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
        "exception.unknown"));
      saveErrors(request, errors);
      setStatusFailed(request);
    }
  }
  
  /**
   * Update the form bean with the property bundle id
   */
  private void updateBundleDefId(PropertyBundleDetailActionForm actionForm,
                                      HttpServletRequest request ) {

    // get the "propertyBundleId" from parameter
    String bundleDefId = request.getParameter("propertyBundleId");
    // if bundleDefId is empty, then get the value from Attribute
    if (bundleDefId == null || bundleDefId.trim().length() <= 0) {
      // A parameter that is null or only whitespace falls back to the attribute set by
      // AddPropertyBundleAction.
      bundleDefId = (String)request.getAttribute("propertyBundleId");
    }

    if (bundleDefId != null && bundleDefId.trim().length() > 0) {
      actionForm.setBundleDefId(bundleDefId);
    } else {
      // Thrown when neither source gives a non-blank id. doLoad catches it and marks the load
      // failed.
      throw new IllegalStateException("BundleDefId is null");
    }
  }
  

}
