/*
 * Turns search results into display forms. basicSearch and advancedSearch each require a criteria
 * object already placed in the request under "search_criteria". Each runs the matching
 * AssetLoaderHelper search, reduces every returned version summary to its resource summary, and
 * passes that list to loadForm. loadForm converts each summary into an AssetSummaryActionForm
 * using the session's locale, then stores those forms and the asset and file type label arrays in
 * the SearchActionForm. Every failure becomes an ActionError handed to processErrors.
 */
package com.prilaro.aurora.webapp.loader.asset;

import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.webapp.actionform.asset.AssetSummaryActionForm;
import com.prilaro.aurora.webapp.actionform.asset.SearchActionForm;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.aurora.webapp.loader.AbstractLoader;
import com.prilaro.aurora.webapp.loader.LoaderHelper;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

public class SearchResultLoader extends AbstractLoader
{
    final static String componentName = "SearchResultLoader";

    static EventLogger logger = EventLogger.getInstance(SearchResultLoader.class.getName(),
            componentName);

    /**
     * The page entry point always takes the basic path; advancedSearch runs only when a caller
     * invokes it directly.
     */
    public void load(PageContext p_pageContext)
    {
        basicSearch(p_pageContext);
    }

    public void basicSearch(PageContext p_pageContext)
    {
        ActionErrors actionErrors = new ActionErrors();

        try
        {
            // get the search critieria
            HttpServletRequest request = (HttpServletRequest) p_pageContext.getRequest();

            Object obj = request.getAttribute("search_criteria");
            // A missing attribute becomes an IllegalStateException, which the generic catch logs
            // and reports as loader.job.exception.unknown rather than letting it escape the page.
            if (obj == null)
            {
                throw new IllegalStateException("search_criteria is not in request");
            }

            // If the attribute holds another type, the ClassCastException is handled the same way
            // as a missing one.
            SearchCriteria criteria = (SearchCriteria) obj;

            // now get the search results
            ArrayList assetVersions = AssetLoaderHelper.basicSearch(p_pageContext, criteria);

            // load the results into the Form
            ArrayList assets = new ArrayList();

            // Result order is kept and nothing is deduplicated: if two versions of one resource
            // are returned, its summary is added twice.
            for (int i = 0; i < assetVersions.size(); i++)
            {
                ResourceVersionSummaryVO rvs = (ResourceVersionSummaryVO) assetVersions.get(i);
                ResourceSummaryVO rs = rvs.getSummary();

                assets.add(rs);
            }

            loadForm(p_pageContext, assets);

        }
        catch (AuroraSessionException e)
        {
            actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError("loader.job.exception.login"));
        }
        catch (Exception e)
        {
            // Logged through a message key with the text passed as its argument.
            logger.error("COMMON.notLocalizedOneArg",
                    new Object[] { "The following exception occurred: " }, e);
            actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError("loader.job.exception.unknown"));
        }

        processErrors(p_pageContext, actionErrors);
    }

    /**
     * Same flow as basicSearch, except that the request attribute must be an
     * AdvancedSearchCriteria and the search goes through AssetLoaderHelper.advancedSearch.
     */
    public void advancedSearch(PageContext p_pageContext)
    {
        ActionErrors actionErrors = new ActionErrors();

        try
        {
            // get the search critieria
            HttpServletRequest request = (HttpServletRequest) p_pageContext.getRequest();

            Object obj = request.getAttribute("search_criteria");
            if (obj == null)
            {
                throw new IllegalStateException("search_criteria is not in request");
            }

            AdvancedSearchCriteria criteria = (AdvancedSearchCriteria) obj;

            // now get the search results
            ArrayList assetVersions = AssetLoaderHelper.advancedSearch(p_pageContext, criteria);

            // load the results into the Form
            ArrayList assets = new ArrayList();

            for (int i = 0; i < assetVersions.size(); i++)
            {
                ResourceVersionSummaryVO rvs = (ResourceVersionSummaryVO) assetVersions.get(i);
                ResourceSummaryVO rs = rvs.getSummary();

                assets.add(rs);
            }

            loadForm(p_pageContext, assets);

        }
        catch (AuroraSessionException e)
        {
            actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError("loader.job.exception.login"));
        }
        catch (Exception e)
        {
            logger.error("COMMON.notLocalizedOneArg",
                    new Object[] { "The following exception occurred: " }, e);
            actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError("loader.job.exception.unknown"));
        }

        processErrors(p_pageContext, actionErrors);
    }

    /**
     * Declared to throw Exception so that any failure here lands in the caller's generic catch and
     * shows the unknown-error message.
     */
    private void loadForm(PageContext p_pageContext, ArrayList p_assets) throws Exception
    {
        SearchActionForm actionForm = AssetLoaderHelper.getSearchActionForm(p_pageContext);

        // get the users locale
        AuroraLocale auroraLocale = AuroraHttpContext.getAuroraLocale(p_pageContext.getSession());

        // A null list yields an empty array rather than null, so the form always receives an
        // array.
        AssetSummaryActionForm[] summaryActionForms = null;
        // render the search results for display
        if (p_assets != null)
        {
            // The array is sized to the list, and list entry i becomes summaryActionForms[i].
            summaryActionForms = new AssetSummaryActionForm[p_assets.size()];

            for (int i = 0; i < p_assets.size(); i++)
            {
                ResourceSummaryVO summaryVO = (ResourceSummaryVO) p_assets.get(i);
                // render the resource summaryVO in a form that can be displayed
                summaryActionForms[i] = LoaderHelper.createActionForm(auroraLocale, p_pageContext,
                        summaryVO);
            } // end for
        }
        else
            // empty assets
            summaryActionForms = new AssetSummaryActionForm[0];

        // now set the summmary actionForms in the basic search
        actionForm.setAssetSummaryActionForms(summaryActionForms);

        // Labels are derived from the ids already stored in the form, so they follow its current
        // selection rather than the search results.
        String[] assetTypeList = AssetLoaderHelper.getAssetTypes(p_pageContext, actionForm
                .getAssetTypeId());
        actionForm.setAssetTypes(assetTypeList);

        String[] fileTypeList = AssetLoaderHelper.getFileTypes(p_pageContext, actionForm.getFileTypeId());
        actionForm.setFileTypes(fileTypeList);

    }

}
