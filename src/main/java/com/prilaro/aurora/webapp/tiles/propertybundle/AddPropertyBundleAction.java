package com.prilaro.aurora.webapp.tiles.propertybundle;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.BundleDefinitionExistsException;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.BundleDefTypeId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.bundleprops.BundlePropertiesSpec;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Used to add a new property bundle.
 */
public class AddPropertyBundleAction extends AbstractAction {

  final static String componentName = "Add Property Bundle Action";

  static EventLogger logger =
    EventLogger.getInstance(AddPropertyBundleAction.class.getName(),
                            componentName);

  /**
   * This method downcasts the form and extracts button values from the
   * request to proceed with the logic according to which button is pressed.
   *
   * @param mapping  The ActionMapping used to select this instance.
   * @param form     The optional ActionForm bean for this request (if any).
   * @param request  The HTTP request we are processing.
   * @param response The HTTP response we are creating.
   * @return         ActionForward instance describing where and how control
   *                 should be forwarded, as returned by the action method
   *                 (or <code>null</code> if the response has already been
   *                 completed)
   */
  public ActionForward performAction(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response)
    throws IOException, ServletException {
    logger.terse("Entered performAction() ...");

    ActionErrors errors = new ActionErrors();
    // Returned unchanged when a button value is present but none of the checks below match. It is
    // also kept when the bundle name already exists.
    ActionForward af = getDefaultMapping(mapping);
    logger.terse("Default page: " + af.toString());

    try {
      // A null form goes through the generic catch, so the user lands on the "error" forward.
      if (form == null) {
        throw new Exception("ActionForm is null");
      }
      PropertyBundleDetailActionForm pbdaf =
        (PropertyBundleDetailActionForm)form;
      // Set before the cancel check so the id is available on every path. The detail loader reads
      // this attribute when the request has no "propertyBundleId" parameter.
      request.setAttribute("propertyBundleId", pbdaf.getBundleDefId());
      ActionForward cancelForward = handleCancel(request, mapping);
      if (cancelForward != null) {
        // The form is read from the session by the loader, so it is cleared here so that wizard
        // data does not carry over after a cancel.
        pbdaf.clear();
        return cancelForward;
      }
      String buttonAction = request.getParameter("buttonAction");

      if (buttonAction == null) {
        throw new Exception("Button Action is null");
      } else {
        logger.terse("Button: " + buttonAction);
        // The checks run in this order and the first match wins.
        if (isNext(pbdaf, request)) {
          af = mapping.findForward("next");
        } else if (isPrevious(pbdaf, request)) {
          af = mapping.findForward("previous");
        } else if (isFinish(pbdaf, request)) {
          af = addPropertyBundle(pbdaf, mapping, request);
          // Reached only if the add returns normally. When it throws, the form keeps its values so
          // the page can be shown again with them.
          pbdaf.clear();
        } else if (isEdit(pbdaf, request)) {
          af = getEditAction(mapping, request);
        } else if (isUpdate(pbdaf, request)) {
          af = updatePropertyBundle(pbdaf, mapping, request);
          pbdaf.clear();        
        }
      }
    } catch (BundleDefinitionExistsException bdee) {
      // Bundle name exists at level.
      logger.error("COMMON.notLocalizedOneArg",
                    new Object[] {"The following exception occurred: "}, bdee);
      // Unlike the generic catch, af keeps the default forward here and the form is not cleared.
      // The user returns with the name-exists message rather than the error page.
      errors.add(ActionErrors.GLOBAL_ERROR, 
                 new ActionError("exception.property.bundle.name.exists"));
    } catch (Exception e) {
      logger.error("COMMON.notLocalizedOneArg", 
                    new Object[] {"The following exception occurred: "}, e);
      errors.add(ActionErrors.GLOBAL_ERROR,
                 new ActionError("exception.unknown"));
      af = mapping.findForward("error");
    }

    // Saved on every path, including success, where the list is empty.
    saveErrors(request, errors);
    return af;
  }

  /**
   *
   * @param pbdaf      PropertyBundleDetailActionForm instance
   * @param mapping ActionMapping instance
   * @param request    The HTTP request we are processing.
   * @return           ActionForward instance describing where control should be
   *                   forwarded, as returned by the action method
   */
  private ActionForward addPropertyBundle(PropertyBundleDetailActionForm pbdaf,
                                          ActionMapping mapping,
                                          HttpServletRequest request)
    throws Exception {
    logger.terse("Entered addPropertyBundle() ...");

    // When this check fails, nothing is added and "success" is still returned. Anything it records
    // in this new ActionErrors is not kept.
    if (!isValidTransaction(request, new ActionErrors())) {
      return mapping.findForward("success");
    }
    
    // Stores a new transaction token in the session before the add, so the token the page was
    // submitted with no longer matches it.
    saveToken(request);
    ArrayList propertyDefVOList = null;
    AuroraSession auroraSession = 
      AuroraHttpContext.getAuroraSession(request.getSession());
    MetadataClient metadataClient = 
      auroraSession.getMetadataClientInstance();
    BundleDefinitionVO bundleDefinitionVO = pbdaf.getBundleDefinitionVO();
    BundlePropertiesSpec bundlePropertiesSpec = 
      pbdaf.getBundlePropertiesSpec();
    propertyDefVOList = bundlePropertiesSpec.getPropertyDefinitions();
    // The spec's property definitions replace any already on the value object. Both objects belong
    // to the form and are changed in place.
    bundleDefinitionVO.setPropertyDefs(propertyDefVOList);
    // Every bundle added here gets type id 3. Update leaves the type as it was loaded.
    bundleDefinitionVO.setType(new BundleDefTypeId(3L));
    logger.verbose("The following bundle definition will be added: " +
                   bundleDefinitionVO.toString());
    // A BundleDefinitionExistsException passes up to performAction, which maps it to the
    // name-exists message.
    metadataClient.addBundleDefinition(bundleDefinitionVO);

    return mapping.findForward("success");
  }

    /**
   *
   * @param pbdaf      PropertyBundleDetailActionForm instance
   * @param mapping ActionMapping instance
   * @param request    The HTTP request we are processing.
   * @return           ActionForward instance describing where control should be
   *                   forwarded, as returned by the action method
   */
  private ActionForward updatePropertyBundle(PropertyBundleDetailActionForm pbdaf,
                                          ActionMapping mapping,
                                          HttpServletRequest request)
    throws Exception {
    logger.terse("Entered updatePropertyBundle() ...");
    AuroraSession auroraSession = 
      AuroraHttpContext.getAuroraSession(request.getSession());
    MetadataClient metadataClient = 
      auroraSession.getMetadataClientInstance();
    
    // There is no token check here, unlike add. The value object is sent with the id and type it
    // was loaded with.
    BundleDefinitionVO bundleDefinitionVO = pbdaf.getBundleDefinitionVO();
    ArrayList propertyDefVOList = 
      pbdaf.getBundlePropertiesSpec().getPropertyDefinitions();
    bundleDefinitionVO.setPropertyDefs(propertyDefVOList);
    logger.verbose("The following bundle definition will be updated: " +
                   bundleDefinitionVO.toString());
    metadataClient.updateBundleDefinition(bundleDefinitionVO);

    return mapping.findForward("success");
    
  }

}
