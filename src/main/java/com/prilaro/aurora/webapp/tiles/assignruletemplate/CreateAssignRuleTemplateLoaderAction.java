package com.prilaro.aurora.webapp.tiles.assignruletemplate;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.tiles.ComponentContext;

/**
 * This class loads a list of content types and initializes the file type list for 
 * the selected content type.
 *
  * @see org.apache.struts.tiles.ViewController 
 * @see AbstractLoaderAction
 */
public final class CreateAssignRuleTemplateLoaderAction extends AbstractLoaderAction
{
  static final String componentName = "CreateAssignRuleTemplateLoaderAction";

  static EventLogger logger = EventLogger.getInstance(CreateAssignRuleTemplateLoaderAction.class.getName(), componentName);

  /**
   * Initiates required data processing logic.
   *
   * @param context   current component context
   * @param request   current http servlet request
   * @param response   current http response
   * @param servletContext  hosting servlet context
   */
  public void doLoad(  ComponentContext context, HttpServletRequest request, 
                       HttpServletResponse response, ServletContext servletContext) throws Exception
  {
    AssignRuleTemplateActionForm actionForm = null;

    try
    {
      // Get the action form
      HttpSession session = request.getSession();
      // A fresh form is used when the session has none. It is not stored back, so the file type
      // reset below reaches the session only when a form was already there.
      Object form = session.getAttribute("AssignRuleTemplateActionForm");
      if(form == null)
      {
        // No form in the session yet, use a fresh one
        actionForm = new AssignRuleTemplateActionForm();
      }
      else
      {
        actionForm = (AssignRuleTemplateActionForm)form;
      }

      // Get a reference to the MetadataClient interface.
      AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
      MetadataClient metadataClient = auroraSession.getMetadataClientInstance();

      // Fetch the content types
      ArrayList contentTypes = metadataClient.getAssetTypes();
      // The list is placed only once per context, but the freshly fetched list is still used below
      // to pick the default content type.
      if(context.getAttribute("ContentTypeList") == null)
      {
        context.putAttribute("ContentTypeList", contentTypes);

      }

      ArrayList fileTypes = null;
      AssetTypeId contentTypeId = null;

      String id = actionForm.getSelectedContentTypeId();
      // A null or empty selection falls back to the first content type. An empty list makes get(0)
      // throw, which the catch below logs.
      if(id == null || id.length() < 1)
      {
        AssetTypeVO assetTypeVO = (AssetTypeVO)contentTypes.get(0);
        contentTypeId = assetTypeVO.getAssetTypeId();
      }
      else
      {
        // A non-numeric id makes parseLong throw, which ends the load before FileTypeList is set.
        contentTypeId = new AssetTypeId(Long.parseLong(id));
      }
      
      // Fetch the file types for selected content type
      fileTypes = metadataClient.getContentTypes(contentTypeId);
      context.putAttribute("FileTypeList", fileTypes);

      // Clears the file type choice, since the file type list was just rebuilt for the current
      // content type.
      actionForm.setSelectedFileTypeId("");
    }
    catch(Exception e)
    {
      // Failures are only logged. The method returns normally and the tile renders with whatever
      // attributes were already set.
      logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
    }
  }
}
