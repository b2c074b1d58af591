/*
 * Builds the page-scope lists a search page needs: all asset types, content types narrowed by the
 * first asset type selected in the session's SearchActionForm when one is stored, and the sort
 * orders. It also empties the form's file-type selection. Failures of any step are turned into
 * ActionErrors, and processErrors is called once at the end whether or not loading succeeded.
 */
package com.prilaro.aurora.webapp.loader.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.webapp.actionform.asset.SearchActionForm;
import com.prilaro.aurora.webapp.loader.AbstractLoader;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.SearchHelper;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

public class SearchLoader extends AbstractLoader
{
    final static String componentName = "Search Loader";

    /**
     * Shared static logger tagged with the component name above.
     */
    static EventLogger logger = EventLogger.getInstance(SearchLoader.class.getName(), componentName);

    /**
     * @see com.prilaro.aurora.webapp.loader.AbstractLoader#load(javax.servlet.jsp.PageContext)
     */
    public void load(PageContext p_pageContext)
    {
        logger.terse("Entering load() ...");

        // Filled only by the catch blocks below; processErrors receives it even when it is empty.
        ActionErrors actionErrors = new ActionErrors();

        try
        {
            HttpServletRequest request = (HttpServletRequest) p_pageContext.getRequest();

            // get the search form from the session
            SearchActionForm searchActionForm = null;
            // The form comes from the session rather than the request, and it may be absent. In
            // that case content types are left unfiltered and no selection is reset.
            Object form = p_pageContext.getSession().getAttribute("SearchActionForm");
            if (form != null)
                searchActionForm = (SearchActionForm) form;

            // get asset type list
            AuroraSession session = AuroraHttpContext.getAuroraSession(p_pageContext.getSession());
            MetadataClient metadataClient = session.getMetadataClientInstance();
            ArrayList assetTypeList = metadataClient.getAssetTypes();
            // Asset types are fetched on every call but only stored when the page has no
            // AssetTypeList yet, so a value set earlier keeps priority.
            if (p_pageContext.getAttribute("AssetTypeList") == null)
                p_pageContext.setAttribute("AssetTypeList", assetTypeList);

            // get filetype list
            ArrayList fileTypeList = null;
            String[] assetTypeIdStr = (searchActionForm != null) ? searchActionForm.getAssetTypeId() : null;
            // Only the first selected asset type narrows the list. For example, selections
            // {"7","12"} give getContentTypes(new AssetTypeId(7)). A non-numeric id makes
            // Long.parseLong throw NumberFormatException, which reaches the generic catch and
            // reports loader.job.exception.unknown.
            if (assetTypeIdStr != null && assetTypeIdStr.length >= 1)
            {
                long assetTypeIdInt = Long.parseLong(assetTypeIdStr[0]);
                AssetTypeId assetTypeId = new AssetTypeId(assetTypeIdInt);
                fileTypeList = metadataClient.getContentTypes(assetTypeId);
            }
            else
            {
                // No form, a null array or an empty array all lead here: every content type is
                // listed.
                fileTypeList = metadataClient.getContentTypes();
            }
            // Always overwrites any earlier ContentTypeList, unlike AssetTypeList above.
            p_pageContext.setAttribute("ContentTypeList", fileTypeList);

            // reset the filetype selection
            String[] fileTypes = new String[] {};
            // Runs after the content-type list is built, so clearing the selection cannot affect
            // that list.
            if (searchActionForm != null)
                searchActionForm.setFileTypeId(fileTypes);

            // get asset sortorder list
            ArrayList sortOrderList = SearchHelper.getSortList();
            p_pageContext.setAttribute("SortOrderList", sortOrderList);

        }
        catch (AuroraSessionException e)
        {
            // Session failures map to the login message and are not logged, unlike the generic
            // case below.
            actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError("loader.job.exception.login"));
        }
        catch (Exception e)
        {
            logger.error("The following exception occurred: ", e);
            actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError("loader.job.exception.unknown"));
        }

        processErrors(p_pageContext, actionErrors);
    }
}
