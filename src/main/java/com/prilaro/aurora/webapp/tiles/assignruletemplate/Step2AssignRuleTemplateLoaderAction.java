package com.prilaro.aurora.webapp.tiles.assignruletemplate;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

/**
 * This class checks the selected file type and, for image handling, loads 
 * the list of image file types.
 *
  * @see org.apache.struts.tiles.ViewController 
 * @see AbstractLoaderAction
 */
public final class Step2AssignRuleTemplateLoaderAction extends AbstractLoaderAction
{
  static final String componentName = "Step2AssignRuleTemplateLoaderAction";

  static EventLogger logger = EventLogger.getInstance(Step2AssignRuleTemplateLoaderAction.class.getName(), componentName);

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

    ActionErrors errors = fetchErrors( request);
    // Marked incomplete before any work. It becomes success only when every step completes, and
    // failed on any exception.
    setStatusIncomplete( request);

    try
    {
      // Get the resource id
      String resourceId = (String)request.getAttribute("resourceId");
      // A request attribute set earlier in the same request takes precedence over the query
      // parameter.
      if(resourceId == null )
      {
        resourceId = request.getParameter("resourceId");
      }
      
      if(resourceId == null )
      {
        throw new Exception("resourceId not found in request");
      }
      // Exposed to the tile before the form checks, so it is present even when a later step fails.
      context.putAttribute("resourceId", resourceId);

      // Get the ActionForm
      HttpSession session = request.getSession();
      Object form = session.getAttribute("AssignRuleTemplateActionForm");
      if(form == null)
      {
        throw new Exception("ActionForm is not in session");
      }
      else
      {
        actionForm = (AssignRuleTemplateActionForm)form;
      }

      /* Check that a file type is selected */
      if( actionForm.getSelectedFileTypeId() == null)
      {
        throw new Exception("Selected file type is null");
      }
      else
      {
        /* Get the content type */
        ContentTypeId fileTypeId = new ContentTypeId( Long.parseLong( actionForm.getSelectedFileTypeId()));
        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
        MetadataClient metadataClient = auroraSession.getMetadataClientInstance();
        ContentTypeVO contentTypeVO = metadataClient.getContentType( fileTypeId);
        contentTypeVO.getMimeType();

        // Compared by calling equals on the stored value, so a null handler type throws. Only
        // "image" loads the image file type list.
        if(actionForm.getFileHandlerType().equals("image"))
        {
          // Fetch the image file types
          ArrayList fileTypes = metadataClient.getImageContentTypes();
          context.putAttribute( "ImageFileTypeList", fileTypes);
        }
      }

      setStatusSuccess( request);
    }
    catch(Exception e)
    {
      logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
      // Every failure, including a missing resource id or form, is reported with the same generic
      // message.
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
      setStatusFailed( request);
    }
  }
}
