package com.prilaro.aurora.webapp.loader.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.BundleDefTypeId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.webapp.actionform.asset.SearchActionForm;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.aurora.webapp.loader.AbstractLoader;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.SearchHelper;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.util.MessageResources;

/**
 * Loader for the advanced asset search actions.
 */
public class AdvancedSearchLoader extends AbstractLoader {

	/**
	 * Both the action form and the relation lists filled below are read from the session form
	 * "SearchActionForm". The page context only gets copies for the page.
	 */
	static final String componentName = "Advanced Search Loader";
	static EventLogger logger = EventLogger.getInstance(AdvancedSearchLoader.class.getName(), componentName);


    /**
     * <p>Loads the information.</p>
     */
	public void load(PageContext pageContext) {
		logger.terse("Entering load() ...");
		ActionErrors errors = new ActionErrors();
		try {

			// Fetch information from page context and HTTP context.
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			HttpSession session = request.getSession();
			MessageResources messages = this.getResources(pageContext);
			AuroraLocale locale = this.getAuroraLocale(pageContext);

            // Fetch the action form from the session.
            Object theActionForm = session.getAttribute("SearchActionForm");
            // This loader never creates the form; it must already be in the session. A missing
            // form raises IllegalStateException, which the general catch reports as the
            // unknown-error message.
            if (theActionForm == null) {
                throw new IllegalStateException("Session does not contain the action form SearchActionForm");
            }
            // From here on, any failure ends in one of the catch blocks. This includes a
            // NumberFormatException from a non-numeric type ID.
            SearchActionForm actionForm = (SearchActionForm)theActionForm;

            // Build up a list of the asset type names and content type names from their IDs.
            String[] assetTypes = AssetLoaderHelper.getAssetTypes(pageContext, actionForm.getAssetTypeId());
            actionForm.setAssetTypes(assetTypes);
            String[] fileTypes = AssetLoaderHelper.getFileTypes(pageContext, actionForm.getFileTypeId());
            actionForm.setFileTypes(fileTypes);

            // Fetch the IDs from the currently selected list of asset types and content types.
            ArrayList assetTypeIds = SearchHelper.getAssetTypeIds(actionForm);
            ArrayList contentTypeIds = SearchHelper.getContentTypeIds(actionForm);

            // Make sure that at least one asset type or content type is selected.  If not, then no search can be performed.
            boolean atLeastOneAssetTypeSelected = (assetTypeIds != null) && (assetTypeIds.size() >= 1);
            boolean atLeastOneFileTypeSelected = (contentTypeIds != null) && (contentTypeIds.size() >= 1);
            // A null list and an empty list both count as nothing selected. One asset type or one
            // content type is enough to continue.
            if (!atLeastOneAssetTypeSelected && !atLeastOneFileTypeSelected) {
                throw new IllegalStateException("No asset types or content types were selected.");
            }

			// Acquire the appropriate clients.
			AuroraSession aSession = AuroraHttpContext.getAuroraSession(pageContext.getSession());
			AssetClient assetClient = aSession.getAssetClientInstance();

            // Fetch a list of the property definitions for the list of asset types, file types, and the three bundle types.
            logger.verbose("Retrieving all property definitions associated with the lists of content types and file types ...");
            ArrayList bundleTypes = new ArrayList();
			// These three bundle types are always requested, together with whatever asset and
			// content types are selected.
			bundleTypes.add(new BundleDefTypeId(1L));
            bundleTypes.add(new BundleDefTypeId(2L));
            bundleTypes.add(new BundleDefTypeId(3L));

			ArrayList bundleDefs = assetClient.getBundleDefinitionsForTypes(assetTypeIds, contentTypeIds, bundleTypes);

            // Add all of the property definitions to a single array list.
            ArrayList propDefs = new ArrayList();
            // Property definitions are appended in bundle order. Duplicates across bundles are
            // kept.
            for (int i = 0; i < bundleDefs.size(); i++) {

                BundleDefinitionVO bundleDefVO = (BundleDefinitionVO)bundleDefs.get(i);
                logger.verbose("Bundle " + (i + 1) + ": " + bundleDefVO.toString());
                propDefs.addAll(bundleDefVO.getPropertyDefs());
            }

            // Store the list of property definitions in both the page context and the action form.
            pageContext.setAttribute("propertyDefList", propDefs);
            actionForm.setPropertyDefList(propDefs);

            // Store the lists of possible relational operators for each field type
            // so that they are visible to the search page.
            pageContext.setAttribute("referenceRelations", SearchHelper.getReferenceRelations(messages, locale.getLocale()));
            pageContext.setAttribute("stringRelations", SearchHelper.getStringRelations(messages, locale.getLocale()));
            pageContext.setAttribute("dateRelations", SearchHelper.getDateRelations(messages, locale.getLocale()));
            pageContext.setAttribute("numericRelations", SearchHelper.getNumericRelations(messages, locale.getLocale()));
            pageContext.setAttribute("booleanRelations", SearchHelper.getBooleanRelations(messages, locale.getLocale()));
            pageContext.setAttribute("singleselectRelations", SearchHelper.getSingleSelectRelations(messages, locale.getLocale()));
            pageContext.setAttribute("multiselectRelations", SearchHelper.getMultiSelectRelations(messages, locale.getLocale()));

            // Store these same lists in the action form as well.
			actionForm.setReferenceRelations(SearchHelper.getReferenceRelations(messages, locale.getLocale()));
            actionForm.setStringRelations(SearchHelper.getStringRelations(messages, locale.getLocale()));
            actionForm.setDateRelations(SearchHelper.getDateRelations(messages, locale.getLocale()));
            actionForm.setNumericRelations(SearchHelper.getNumericRelations(messages, locale.getLocale()));
            actionForm.setBooleanRelations(SearchHelper.getBooleanRelations(messages, locale.getLocale()));
            actionForm.setSingleselectRelations(SearchHelper.getSingleSelectRelations(messages, locale.getLocale()));
            actionForm.setMultiselectRelations(SearchHelper.getMultiSelectRelations(messages, locale.getLocale()));


            // Fetch a list of property matching types for display in a dropdown menu.
            pageContext.setAttribute("property_match_types",
                    SearchHelper.getPropertyMatchTypes(messages, locale.getLocale()));

        } catch (AuroraSessionException ce) {

            // Session failures map to the login message. Every other exception, including the
            // state checks above, maps to the unknown-error message.
            logger.error("The following exception occurred: ", ce);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("loader.job.exception.login"));
        } catch (Exception e) {

            logger.error("The following exception occurred: ", e);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("loader.job.exception.unknown"));
        }

        // Runs on success and on failure alike. After a successful load the error list is empty.
        processErrors(pageContext, errors);
    }
}
