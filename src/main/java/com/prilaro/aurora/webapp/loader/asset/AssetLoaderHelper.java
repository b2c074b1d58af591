package com.prilaro.aurora.webapp.loader.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.webapp.actionform.asset.FolderListActionForm;
import com.prilaro.aurora.webapp.actionform.asset.ProperAssetListActionForm;
import com.prilaro.aurora.webapp.actionform.asset.SearchActionForm;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.aurora.webapp.loader.LoaderHelper;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.DateFormatter;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * <p> Helper class for common code.
 */
public class AssetLoaderHelper {

	/**
	 * Same as the four-argument form with getOwner true, so the owner lookup is always made.
	 */
	public static FolderListActionForm getFolderListActionForm(
			AuroraLocale locale, ResourceSummaryVO rsVO,
			PageContext pageContext) throws JspException {

		return getFolderListActionForm(locale, rsVO, pageContext, true);
	}

	/**
	 * <p>
	 * Get the FolderListActionForm object given the information.
	 * </p>
	 * 
	 * @param locale
	 * @param rsVO
	 * @param pageContext
	 * @param getOwner
	 * @return FolderListActionForm
	 */
	public static FolderListActionForm getFolderListActionForm(
			AuroraLocale locale, ResourceSummaryVO rsVO,
			PageContext pageContext, boolean getOwner) throws JspException {
		FolderListActionForm fLFrm = new FolderListActionForm();
		fLFrm.setName(rsVO.getName());
		// Every folder gets the same fixed icon name.
		fLFrm.setIconName("iconname");
		// With getOwner false, no actor lookup is made and the owner stays unset.
		if (getOwner) {
			fLFrm.setOwner(getActorName(rsVO, pageContext));
		}
		fLFrm.setModifiedDate(DateFormatter.shortDate(rsVO.getModifiedDate(),
				locale));
		fLFrm.setDescription(rsVO.getDescription());
		fLFrm.setResourceSummaryVO(rsVO);

		return fLFrm;
	}

	/**
	 * <p>Get the name of the actor given the resource summary.</p>
	 * @param rSumm
	 * @param pageContext
	 * @return String
	 */
	private static String getActorName(ResourceSummaryVO rSumm,
			PageContext pageContext) throws JspException {
		// The owner shown for a folder is the resource's creator, looked up through
		// LoaderHelper.findActor.
		ActorId id = rSumm.getCreator();
		ActorVO actor = LoaderHelper.findActor(pageContext, id);

		return actor.getName();
	}

	/**
	 * <p>Get the checked out by information.</p>
	 * @param rSumm
	 * @param pageContext
	 * @return String
	 */
	private static String getCheckedoutBy(ResourceSummaryVO rSumm,
			PageContext pageContext) throws JspException {
		// Resolves the actor holding the checkout, not the creator.
		ActorId actorId = rSumm.getCheckedOutBy();
		ActorVO actor = LoaderHelper.findActor(pageContext, actorId);

		return actor.getName();
	}

	/**
	 * <p>
	 * Helper method to get the action form. If the form does not exist yet,
	 * create one.
	 * </p>
	 * 
	 * @param pageContext
	 * @return ProperAssetListActionForm
	 */
	static ProperAssetListActionForm getAssetListActionForm(
			PageContext pageContext) {

		// The form is request-scoped. The first call in a request creates and stores it, and later
		// calls in the same request return that instance.
		ProperAssetListActionForm aLActionForm = null;
		String formName = "ProperAssetListActionForm";

		Object actionForm = pageContext.getAttribute(formName,
				PageContext.REQUEST_SCOPE);
		if (actionForm != null) {
			aLActionForm = (ProperAssetListActionForm) actionForm;
		} else {
			aLActionForm = new ProperAssetListActionForm();
			pageContext.setAttribute(formName, aLActionForm,
					PageContext.REQUEST_SCOPE);
		}

		return aLActionForm;
	}

	/**
	 * <p> Helper method to get the action form. If the form does not exist yet, create one. </p>
	 * @param pageContext
	 * @return SearchActionForm
	 */
	static SearchActionForm getSearchActionForm(PageContext pageContext) {

		// Session scope uses the same "SearchActionForm" key that AdvancedSearchLoader reads.
		// Calling this first ensures that loader finds a form.
		SearchActionForm searchActForm = null;
		String formName = "SearchActionForm";

		Object aSearchForm = pageContext.getAttribute(formName,
				PageContext.SESSION_SCOPE);
		if (aSearchForm != null) {
			searchActForm = (SearchActionForm) aSearchForm;
		} else {
			searchActForm = new SearchActionForm();
			pageContext.setAttribute(formName, searchActForm,
					PageContext.SESSION_SCOPE);
		}

		return searchActForm;
	}


	/**
	 * <p>Perform basic search.</p>
	 * @param pageContext
	 * @param sCriteria
	 * @return ArrayList
	 */
	static ArrayList basicSearch(PageContext pageContext,
			SearchCriteria sCriteria) throws Exception {

		//acquire the asset client
		AuroraSession aSession = AuroraHttpContext.getAuroraSession(pageContext
				.getSession());
		AssetClient assetClient = aSession.getAssetClientInstance();

		// Only the resource version summaries are returned. Anything else in the results object is
		// dropped.
		SearchResultsVO sResultsVO = assetClient.basicSearch(sCriteria);
		ArrayList rVSummList = sResultsVO.getResourceVersionSummaryVO();

		return rVSummList;
	}


	/**
	 * <p>Perform the advanced search operation.</p>
	 * @param pageContext
	 * @param advancedSearchCriteria
	 * @return ArrayList
	 * @throws Exception
	 */
	static ArrayList advancedSearch(
			PageContext pageContext,
			AdvancedSearchCriteria advancedSearchCriteria) throws Exception {

		//acquire the AssetClient.
		AuroraSession aSession = AuroraHttpContext.getAuroraSession(pageContext
				.getSession());
		AssetClient assetClient = aSession.getAssetClientInstance();

		//perform the advanced search, grab the returned array results.
		SearchResultsVO sResultsVO = assetClient
				.advancedSearch(advancedSearchCriteria);
		ArrayList rVSummList = sResultsVO.getResourceVersionSummaryVO();

		return rVSummList;
	}

	/**
	 * <p> Returns a list of asset type names from a list of asset type IDs. </p>
	 * @param pageContext
	 * @param assetTypeIds
	 * @return String[]
	 * @throws Exception
	 */
	static String[] getAssetTypes(PageContext pageContext, String[] assetTypeIds) throws Exception {

		// Acquire the MetadataClient.
		AuroraSession aSession = AuroraHttpContext.getAuroraSession(pageContext.getSession());
		MetadataClient metadataClient = aSession.getMetadataClientInstance();

		// Convert the list of asset type IDs to a list of asset type names.
		String[] assetTypes = new String[assetTypeIds.length];
		// The result is parallel to the input: the name at index i belongs to the ID at index i.
		// An empty input gives an empty array. Each ID must parse as a decimal long, or
		// NumberFormatException propagates to the caller.
		for (int i = 0; i < assetTypeIds.length; i++) {

            // One metadata lookup is made per ID, so n IDs cost n calls.
            AssetTypeId assetTypeId = new AssetTypeId(Long.parseLong(assetTypeIds[i]));
			assetTypes[i] = metadataClient.getAssetType(assetTypeId).getName();
		}

		// Return the list.
		return assetTypes;
	}


	/**
	 * <p> Returns a list of file type names from a list of file type IDs. </p>
	 * @param pageContext
	 * @param fileTypeIds
	 * @return String[]
	 * @throws Exception
	 */
	static String[] getFileTypes(PageContext pageContext, String[] fileTypeIds) throws Exception {

        // Acquire the MetadataClient.
		AuroraSession aSession = AuroraHttpContext.getAuroraSession(pageContext.getSession());
		MetadataClient metadataClient = aSession.getMetadataClientInstance();

        // Convert the list of file type IDs to a list of file type names.
		String[] fileTypes = new String[fileTypeIds.length];
		// Same contract as getAssetTypes, applied to content types: parallel output, one lookup
		// per ID, and NumberFormatException on non-numeric IDs.
		for (int i = 0; i < fileTypeIds.length; i++) {

            ContentTypeId fileTypeId = new ContentTypeId(Long.parseLong(fileTypeIds[i]));
            fileTypes[i] = metadataClient.getContentType(fileTypeId).getName();
		}

		// Return the list.
		return fileTypes;
	}

}
