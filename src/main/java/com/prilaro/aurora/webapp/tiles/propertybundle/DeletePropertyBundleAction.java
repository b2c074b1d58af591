package com.prilaro.aurora.webapp.tiles.propertybundle;

import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.webapp.action.AbstractAction;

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
 * <p>This action can delete bundle definitions.</p>
 */
public class DeletePropertyBundleAction extends AbstractAction {

  /**
   * Component name for logging purposes.
   */
  final static String componentName = "Delete Property Bundle Action";

  /**
   * Logger instance for this class.
   */
  static EventLogger logger =
    EventLogger.getInstance(DeletePropertyBundleAction.class.getName(),
                            componentName);

  /**
   * This method is called to delete the selected property bundles.
   * 
   * @param mapping  The ActionMapping used to select this instance.
   * @param form     The optional ActionForm bean for this request (if any).
   * @param request  The HTTP request we are processing.
   * @param response The HTTP response we are creating.
   * @return         ActionForward instance describing where and how control
   *                 should be forwarded, as returned by the action method
   *                 (or <code>null</code> if the response has already been
   *                 completed)
   * @exception IOException           if an input/output error occurs
   * @exception ServletException      if a servlet exception occurs
   */
  public ActionForward performAction(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response)
    throws IOException, ServletException {

    ActionErrors errors = new ActionErrors();
    ActionForward af = getDefaultMapping(mapping);
    
    try {

      MetadataClient metadataClient = getMetadataClient(request);
      DeletePropertyBundleActionForm actionForm =
        (DeletePropertyBundleActionForm)form;
      // A null form fails on this call and ends in the "error" forward.
      String ids[] = actionForm.getPropertyBundleIds();
      // No selected boxes arrive as null. Treating that as an empty array still calls
      // deleteBundleDefinitions, with an empty list.
      if (ids == null) {
        ids = new String[0];
      }
      logger.terse("Number selected bundles: " + ids.length);
      ArrayList deleteIds = new ArrayList();
      for (int index = 0; index < ids.length; index++) {
        // A non-numeric id throws here and sends the request to the error page. Nothing is
        // deleted, because deletion happens only after the loop.
        BundleDefId bundleDefId = new BundleDefId(
          Long.parseLong(ids[index]));
        // A bundle in use is skipped and gets one error naming it. The other selected bundles are
        // still deleted.
        if (metadataClient.inUse(bundleDefId)) {
          logger.terse("Property bundle is in use");
          BundleDefinitionVO bundleDefVO =
              metadataClient.getBundleDefinition(bundleDefId);
          String[] args = { bundleDefVO.getName() };
          errors.add(ActionErrors.GLOBAL_ERROR,
                     new ActionError("exception.property.bundle.delete.inuse",
                                     args));
        } else {
          deleteIds.add(bundleDefId);
        }
      }
      logger.terse("Number bundles to delete: " + deleteIds.size());
      // All free bundles are deleted in one call after every id has been checked.
      metadataClient.deleteBundleDefinitions(deleteIds);
      // Saved before the success forward so in-use messages show on that page.
      saveErrors(request, errors);

      return (mapping.findForward("success"));
    } catch (Exception e) {
      // Any in-use messages already added stay in the list alongside this one.
      errors.add(ActionErrors.GLOBAL_ERROR,
                 new ActionError("exception.unknown"));
      af = mapping.findForward("error");
      saveErrors(request, errors);
      return af;
    }
  }

}
