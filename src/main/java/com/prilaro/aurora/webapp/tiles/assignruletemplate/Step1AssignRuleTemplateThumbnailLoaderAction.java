package com.prilaro.aurora.webapp.tiles.assignruletemplate;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.tiles.ComponentContext;

/**
 * This class looks up the names of the selected content type and 
 * the selected file type and stores them in the action form.
 *
  * @see org.apache.struts.tiles.ViewController 
 * @see AbstractLoaderAction
 */
public final class Step1AssignRuleTemplateThumbnailLoaderAction extends AbstractLoaderAction
{
  static final String componentName = "Step1AssignRuleTemplateThumbnailLoaderAction";

  static EventLogger logger = EventLogger.getInstance(Step1AssignRuleTemplateThumbnailLoaderAction.class.getName(), componentName);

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
      Object form = session.getAttribute("AssignRuleTemplateActionForm");
      if(form == null)
      {
        // Unlike the create loader, this loader does not replace a missing form. The catch logs it
        // and no names are set.
        throw new Exception("ActionForm is not in session");
      }
      else
      {
        actionForm = (AssignRuleTemplateActionForm)form;
      }

      // Get a reference to the MetadataClient interface.
      AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
      MetadataClient metadataClient = auroraSession.getMetadataClientInstance();

      /* Get the selected content type ID */
      String selectedContentTypeId = actionForm.getSelectedContentTypeId();
      // Only null skips the lookup. An empty or non-numeric id makes parseLong throw, and the file
      // type name below is then not set either.
      if( selectedContentTypeId != null)
      {
        /* Get the object */
        AssetTypeId contentTypeId = new AssetTypeId( Long.parseLong( selectedContentTypeId));
        AssetTypeVO contentTypeVO = metadataClient.getAssetType( contentTypeId);

        /* Set the content type name */
        actionForm.setContentType( contentTypeVO.getName());
      }

      /* Get the selected file type ID */
      String selectedFileTypeId = actionForm.getSelectedFileTypeId();
      // The create loader sets this id to "", which is not null. So parseLong throws here unless a
      // file type has been chosen since.
      if( selectedFileTypeId != null)
      {
        /* Get the object */
        ContentTypeId fileTypeId = new ContentTypeId( Long.parseLong( selectedFileTypeId));
        ContentTypeVO fileTypeVO = metadataClient.getContentType( fileTypeId);

        /* Set the file type name */
        actionForm.setFileType( fileTypeVO.getName());
      }         
    }
    catch(Exception e)
    {
      // Failures are only logged. The method returns normally and the form keeps whatever names it
      // held before.
      logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
    }
  }
}
