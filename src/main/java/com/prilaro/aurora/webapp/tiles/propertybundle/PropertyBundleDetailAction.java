package com.prilaro.aurora.webapp.tiles.propertybundle;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Action class for the edit and view pages of the property bundle.</p>
 * 
 */
public class PropertyBundleDetailAction extends AbstractAction {

  final static String componentName = "Property Bundle Detail Action";

  static EventLogger logger = EventLogger.getInstance(
      PropertyBundleDetailAction.class.getName(), componentName);

  /**
   * This method downcasts the form and extracts button values from the request
   * to proceed with the logic according to which button is pressed.
   * 
   * @param mapping The ActionMapping used to select this instance.
   * @param form The optional ActionForm bean for this request (if any).
   * @param request The HTTP request we are processing.
   * @param response The HTTP response we are creating.
   * @return ActionForward instance describing where and how control should be forwarded,
   * as returned by the action method (or <code>null</code> if the response
   * has already been completed).
   * @exception IOException If an input/output error occurs.
   * @exception ServletException If a servlet exception occurs.
   */
  public ActionForward performAction(ActionMapping mapping, 
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response)
      throws IOException, ServletException {
    logger.terse("Entered performAction() ...");

    ActionErrors errors = new ActionErrors();
    // The mapping's input page is used when buttonAction is empty or matches no button label.
    ActionForward af = new ActionForward(mapping.getInput());

    try {

      PropertyBundleDetailActionForm actionForm =
        (PropertyBundleDetailActionForm)form;
      // Cancel is handled before the button value is looked at.
      ActionForward cancelForward = handleCancel(request, mapping);
      if (cancelForward != null) {
        return cancelForward;
      }
      String buttonAction = actionForm.getButtonAction();
      if (buttonAction != null && buttonAction.length() >= 1) {
        // Labels come from the message resources for the request's locale and are compared
        // case-insensitively. Changing a label's text changes which value matches.
        String next = getMessage(request, "button.next", new Object[0]);
        String prev = getMessage(request, "button.previous", new Object[0]);
        String finish = getMessage(request, "button.finish", new Object[0]);
        String browse = getMessage(request, "button.back.browse", new Object[0]);
        if (buttonAction.equalsIgnoreCase(next)) {
          handleNext(actionForm, request);
          af = mapping.findForward("next");
        } else if (buttonAction.equalsIgnoreCase(prev)) {
          af = mapping.findForward("previous");
        } else if (buttonAction.equalsIgnoreCase(finish)) {
          handleFinish(actionForm, request);
          af = mapping.findForward("success");
        } else if (buttonAction.equalsIgnoreCase(browse)) {
          af = mapping.findForward("browse");
        }
      }
    } catch (Exception e) {
      // This also catches a ClassCastException from a form of the wrong type, which ends in the
      // "error" forward.
      logger.error("COMMON.notLocalizedOneArg", new Object[] {
          "The following exception occurred: " }, e);
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
          "exception.unknown"));
      af = mapping.findForward("error");
    }
    // Saved even when empty, so an earlier list in the request is replaced.
    saveErrors(request, errors);
    return af;
  }

  /**
   * @param actionForm PropertyBundleDetailActionForm instance
   * @param request The HTTP request we are processing.
   */
  private void handleNext(PropertyBundleDetailActionForm actionForm,
                          HttpServletRequest request) throws Exception {
    logger.terse("Entered handleNext() ...");
  }

  /**
   * @param actionForm PropertyBundleDetailActionForm instance
   * @param request The HTTP request we are processing.
   */
  private void handleFinish(PropertyBundleDetailActionForm actionForm,
                            HttpServletRequest request) throws Exception {
    logger.terse("Entered handleFinish() ...");

    if (actionForm == null)
      return;

    AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request
        .getSession());
    auroraSession.getMetadataClientInstance();
    BundleDefinitionVO bundleDefinitionVO = actionForm
        .getBundleDefinitionVO();
    if (bundleDefinitionVO.getBundleDefId() == null) {
      // No bundle definition is saved here.
    }

  }

}
