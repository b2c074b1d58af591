package com.prilaro.aurora.webapp.tiles.contenttype;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

/**
 *  <p>
 *  Description: Loads the asset types into the content type list form held in the request.
 *  </p>
 */
public final class ContentTypeFileTypeListLoaderAction extends AbstractLoaderAction
{
    // ---------------------------------- ATTRIBUTES --------------------------------------- //
    static final String componentName = "Content Type File Type List Loader Action";
    static EventLogger logger = EventLogger.getInstance(ContentTypeFileTypeListLoaderAction.class.getName(),
    componentName);

    // ---------------------------------- METHODS --------------------------------------- //

    /**
     * Standard Struts perform.
     * 
     * @param request
     *            servlet request.
     * @param response
     *            servlet response.
     * @param context
     *            put parameters for the view tiles here.
     */
    public void doLoad(ComponentContext context, HttpServletRequest request, HttpServletResponse response,
    ServletContext servletContext) throws Exception
    {
        // Every failure is logged and not rethrown. The page then renders with the form's previous
        // array, or an empty one if the form was just created.
        try
        {
            logger.terse("Entered perform(2) ...");

            // The HTTP session must already hold an Aurora session. Otherwise this step throws,
            // and the catch below only logs it.
            AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
            MetadataClient metadataClient = auroraSession.getMetadataClientInstance();


            logger.verbose("Retrieving Asset Types ...");
            ArrayList contentTypes = metadataClient.getAssetTypes();
            logger.verbose(contentTypes.size() + " Asset Types retrieved.");


            // Retrive the action form
            ContentTypeFileTypeListActionForm contentTypeFileTypeListActionForm = (ContentTypeFileTypeListActionForm) request
            .getAttribute("ContentTypeListActionForm");

            // If the action form does not exist, then instantiate it and place it in the request.
            if (contentTypeFileTypeListActionForm == null)
            {
                contentTypeFileTypeListActionForm = new ContentTypeFileTypeListActionForm();
                // The form is shared under the attribute name "ContentTypeListActionForm".
                // Anything already stored there must be a ContentTypeFileTypeListActionForm, or
                // the cast above throws.
                request.setAttribute("ContentTypeListActionForm", contentTypeFileTypeListActionForm);
            }

            // One form per asset type, in the order the metadata client returned them. An empty
            // result gives an empty array, not null.
            AssetTypeActionForm[] actionForms = new AssetTypeActionForm[contentTypes.size()];
            AssetTypeVO vo;
            for (int i = 0; i < contentTypes.size(); i++)
            {
                vo = (AssetTypeVO) contentTypes.get(i);
                actionForms[i] = new AssetTypeActionForm();
                actionForms[i].setAssetTypeVO(vo);
            }

            // Prepare the content types for display
            contentTypeFileTypeListActionForm.setAssetTypeActionForms(actionForms);

        }
        catch (Exception e)
        {
            // Write the debug message
            String strBuf = "Content Type File Type List Loader Action exception occurred";

            // log the exception
            logger.error("COMMON.notLocalizedOneArg", new Object[] {strBuf}, e);
        }
    }
}
