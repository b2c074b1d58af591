/*
 * Adds one property search criterion to the SearchActionForm kept in the HTTP session. When that
 * form's button action is "updateReferenceSelection", it instead copies the reference picked in
 * the session's ResourceChooserActionForm into the search form and adds nothing. For a new
 * criterion it derives the next id from the last list entry and parses the chosen relationship
 * code. It looks up the localized relation text through SearchHelper and turns the raw value into
 * display text with getValueString. It then appends the built PropertyCriteriaVO to the list. Any
 * exception is logged and routed to the "error" forward with a generic message.
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.PropertyCriteriaId;
import com.prilaro.aurora.common.valueobject.PropertyCriteriaVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.SearchActionForm;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.FileUtil;
import com.prilaro.aurora.webapp.util.SearchHelper;
import com.prilaro.sdk.metadata.PropertyTypeConstants;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;

/**
 * Description:
 * 
 * This action updates the property criteria list of a given search action form.
 * 
 */

public class UpdatePropertyCriteriaListAction extends AbstractAction
{

  final static String componentName = "Update Property Criteria List Action";

  static EventLogger logger = EventLogger.getInstance(UpdatePropertyCriteriaListAction.class.getName(), componentName);

  public ActionForward performAction( ActionMapping       mapping
                                    , ActionForm          form
                                    , HttpServletRequest  request
                                    , HttpServletResponse response
                                    ) throws IOException, ServletException
  {
    logger.terse("Entered performAction() ...");

    ActionErrors errors = new ActionErrors();
    ActionForward af = new ActionForward(mapping.getInput());

    try
    {
      HttpSession           session       = request.getSession();
      AssetClient           assetClient   = getAssetClient(request);
      MessageResources      resources     = getResources(request);
      // The session locale picks the language of the relation text built below.
      AuroraLocale          auroraLocale  = AuroraHttpContext.getAuroraLocale(session);

      //
      // Retrieve search action form
      //
      logger.verbose("Retrieving the search action form ...");
      // The form comes from the session rather than the form parameter, so the list changes made
      // here last for later requests in the same session.
      SearchActionForm searchActionForm = (SearchActionForm) session.getAttribute("SearchActionForm");
      if (searchActionForm == null)
      {
        logger.terse("Why is searchActionForm null?");
      }

      String buttonAction = searchActionForm.getButtonAction();
      logger.verbose("buttonAction: " + buttonAction);    
  
      // If the button action is null, equals throws and the catch sends the request to the "error"
      // forward.
      if (buttonAction.equals("updateReferenceSelection"))
      {
        // This action handled the selection of a reference object on the "add search criteria"
        // form that was selected on the search page. Do not add any property criteria to the
        // existing set.

        setReferenceSelection(request, searchActionForm, mapping);
        // Returning here skips saveErrors at the end of the method.
        af = mapping.findForward("updateReferenceSelection");
        return af;
      }

      //
      // retrieve property criteria list from action form
      //
      ArrayList propertyCriteriaList = searchActionForm.getPropertyCriteriaList();
      logger.verbose("The search action form's property criteria list contains " + propertyCriteriaList.size() + " objects ...");

      //
      // create new property criteria object
      //
      PropertyCriteriaId propertyCriteriaId = new PropertyCriteriaId(propertyCriteriaList.isEmpty() ? 1 : ((PropertyCriteriaVO) propertyCriteriaList.get(propertyCriteriaList.size() - 1)).getPropertyCriteriaId().getId() + 1);
      // A null or non-numeric selection makes parseInt throw NumberFormatException, which ends in
      // the catch and the "error" forward.
      int selectedPropertyCriteriaRelationshipCode = Integer.parseInt(searchActionForm.getSelectedPropertyCriteriaRelationship());
      // The text depends on the selected property's data type as well as the code, so one code can
      // read differently for different types.
      String selectedPropertyCriteriaRelationshipString = SearchHelper.getRelationString( resources
                                                                                       , auroraLocale.getLocale()
                                                                                       , searchActionForm.getSelectedPropertyDef().getDataTypeId()
                                                                                       , selectedPropertyCriteriaRelationshipCode
                                                                                       );
      // The display text is computed separately; the raw value is still passed to the criterion
      // unchanged.
      String valueName = getValueString( searchActionForm.getSelectedPropertyDef()
                                       , searchActionForm.getSelectedPropertyCriteriaValue()
                                       , assetClient
                                       );
      // The criterion keeps both the raw value, used for the search, and valueName, used for
      // display, next to the relation code and its localized text.
      PropertyCriteriaVO propertyCriteria = new PropertyCriteriaVO( propertyCriteriaId
                                                                  , null
                                                                  , null
                                                                  , searchActionForm.getSelectedPropertyDef()
                                                                  , selectedPropertyCriteriaRelationshipCode
                                                                  , selectedPropertyCriteriaRelationshipString
                                                                  , searchActionForm.getSelectedPropertyCriteriaValue()
                                                                  , valueName
                                                                  );

      //
      // add new property criteria to list
      //
      logger.verbose("Adding this property criteria to the property criteria list ...");
      // The list belongs to the session form, so this add already changes the form; the setter
      // below stores the same reference again.
      propertyCriteriaList.add(propertyCriteria);
      logger.verbose("The search action form's property criteria list now contains " + propertyCriteriaList.size() + " objects ...");
      searchActionForm.setPropertyCriteriaList(propertyCriteriaList);

      // indicate operation was successful
      af = mapping.findForward("success");
      // Marks success for the page rendered through the "success" forward.
      request.setAttribute("success", new String("true"));     
    }

    catch (Exception e)
    {
      // The generic one-argument message key carries the text prefix, and the exception is logged
      // alongside it.
      logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e);
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
      af = mapping.findForward("error");
    }

    saveErrors(request, errors);

    return af;
  }

  //--------------------------------------------------------------
  // utility routines
  //--------------------------------------------------------------


  private void setReferenceSelection( HttpServletRequest    request
                                    , SearchActionForm      actionForm
                                    , ActionMapping         mapping
                                    ) 
  {
    // The chooser form is read from the session; without one the method leaves the search form as
    // it is.
    ResourceChooserActionForm resourceChooserActionForm = 
      (ResourceChooserActionForm) request.getSession().getAttribute("ResourceChooserActionForm");
    if (resourceChooserActionForm == null) { return; }

    String[] selectedReferenceId   = resourceChooserActionForm.getResourceIds();
    String[] selectedReferencePath = resourceChooserActionForm.getResourcePaths();
    // Only the first selected id and path are used. Each is copied only when non-null, so a null
    // entry keeps the value already on the form. An empty array throws
    // ArrayIndexOutOfBoundsException, which performAction's catch turns into the "error" forward.
    if (selectedReferenceId[0] != null)
      actionForm.setSelectedPropertyCriteriaValue(selectedReferenceId[0]);
    if (selectedReferencePath[0] != null)
      actionForm.setSelectedPropertyCriteriaReferenceFullPathValue(selectedReferencePath[0]);

    logger.verbose("Selected reference id: "   + actionForm.getSelectedPropertyCriteriaValue() +
                   " path: "                   + actionForm.getSelectedPropertyCriteriaReferenceFullPathValue());

    resourceChooserActionForm.clear();
  }


  //--------------------------------------------------------------


  private String getValueString( PropertyDefinitionVO   propertyDefVO
                               , String                 value
                               , AssetClient            assetClient
                               ) throws Exception
  {
    String valueString;

    // Starts from the raw value, so any data type other than enumeration or reference is returned
    // unchanged.
    valueString = value;

    // data type 7: enumeration, data type 8: reference
    if (propertyDefVO.getDataTypeId().intValue() == PropertyTypeConstants.ENUM_TYPE)
    {
      valueString = FileUtil.getEnumString(propertyDefVO, value);
    }
    else if (propertyDefVO.getDataTypeId().intValue() == PropertyTypeConstants.REFERENCE_TYPE)
    {
      // Reference values are resolved through the asset client passed in from performAction;
      // failures propagate to its catch block.
      valueString = FileUtil.getReferenceString(value, assetClient);
    }

    return valueString;
  }

}
