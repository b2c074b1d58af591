/*
 * Prepares the content type list page by fetching the asset types from the metadata client of the
 * session's AuroraSession and placing them on a ContentTypeListActionForm held in the request
 * attribute "ContentTypeListActionForm". A form already in the request is reused; otherwise a new
 * one is created and stored. Each asset type is wrapped in its own AssetTypeActionForm, in list
 * order, and the array is handed to the form. Exceptions are logged, not rethrown.
 */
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
 * Handles loading the content type list page.
 */
public final class ContentTypeListLoaderAction extends AbstractLoaderAction
{
    static final String componentName = "Content Type List Loader Action";
    static EventLogger logger = EventLogger.getInstance(ContentTypeListLoaderAction.class.getName(), componentName);

    /**
     * Loads the asset types into the content type list form.
     */
    @Override
    public void doLoad(ComponentContext tileContext, HttpServletRequest request, HttpServletResponse response,
            ServletContext servletContext) throws Exception
    {
        try
        {
            logger.terse("Entered perform(2) ...");

            // Get secure session
            AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());

            // Get the Metadataclient
            MetadataClient metadataClient = auroraSession.getMetadataClientInstance();

            // Asset types
            logger.verbose("Retrieving Asset Types ...");
            ArrayList contentTypes = metadataClient.getAssetTypes();
            logger.verbose(contentTypes.size() + " Asset Types retrieved.");
            // Get form
            ContentTypeListActionForm contentTypeListActionForm = (ContentTypeListActionForm) request
                    .getAttribute("ContentTypeListActionForm");

            // If none exists, create a new one
            if (contentTypeListActionForm == null)
            {
                contentTypeListActionForm = new ContentTypeListActionForm();
                // Only a newly created form is stored here, because an existing one is already in
                // the request under this name.
                request.setAttribute("ContentTypeListActionForm", contentTypeListActionForm);
            }
            // The array is sized to the list, so an empty list gives a zero-length array and the
            // loop does nothing.
            AssetTypeActionForm[] actionForms = new AssetTypeActionForm[contentTypes.size()];
            for (int i = 0; i < contentTypes.size(); i++)
            {
                // Each element is cast to AssetTypeVO; any other element type fails here and is
                // handled by the catch below.
                AssetTypeVO vo = (AssetTypeVO) contentTypes.get(i);
                actionForms[i] = new AssetTypeActionForm();
                actionForms[i].setAssetTypeVO(vo);
            }

            contentTypeListActionForm.setAssetTypeActionForms(actionForms);
        }
        // If anything goes wrong, handle the exception
        catch (Exception e)
        {
            String strBuf = "Content Type List Loader Action exception occurred";
            // If a failure happens after the form was created, the form stays in the request
            // without the asset type entries.
            logger.error("COMMON.notLocalizedOneArg", new Object[]

            { strBuf }, e);
        }

    }
}
