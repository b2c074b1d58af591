/*
 * Builds the detail view for one file. It fetches the file's detail for the latest version, for a
 * requested version, or for the current user's checked-out copy. It then fills the request's
 * AssetDetailActionForm with version history, renditions, rendition source, access controls,
 * property bundles, owner and publishing details. doLoad does every lookup through clients taken
 * from the session's AuroraSession, and getBundleForms turns bundle properties into display rows.
 * The status starts as incomplete and becomes success only after every step. An AccessException or
 * any other exception sets a failed status with a global error, and the collected errors are saved
 * back to the request in every case.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.filter.PublishFileDetailsFilter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.objectid.VersionNumber;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.webapp.actionform.asset.AssetDetailActionForm;
import com.prilaro.aurora.webapp.actionform.asset.AssetDetailBundleForm;
import com.prilaro.aurora.webapp.actionform.asset.AssetDetailBundlePropertyForm;
import com.prilaro.aurora.webapp.actionform.asset.AssetDetailVersionForm;
import com.prilaro.aurora.webapp.actionform.asset.RenditionForm;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.FileUtil;
import com.prilaro.aurora.webapp.util.RequestUtil;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public final class FileDetailLoaderAction extends AbstractLoaderAction
{

	static final String componentName = "File Detail Loader Action";

	static EventLogger logger = EventLogger.getInstance(FileDetailLoaderAction.class.getName(), componentName);

	/**
	 * Execute method retrieves all of the required properties for the AssetDetailActionForm.
	 * It uses the values in the request.
	 * 
	 */
	public void doLoad(ComponentContext context, HttpServletRequest request,
			HttpServletResponse response, ServletContext servletContext)
			throws Exception
	{
		// The status starts as incomplete and is raised to success only as the last step of the
		// try block; either catch block lowers it to failed instead.
		setStatusIncomplete(request);
		// Errors added anywhere below, including property conversion errors from getBundleForms,
		// are collected here and saved to the request at the end on success and failure alike.
		ActionErrors errors = fetchErrors(request);
		
		try 
		{

			// A form already placed in the request under this name is reused and filled in place;
			// otherwise a new one is registered, so the view reads the same object populated
			// below.
			AssetDetailActionForm actionForm = (AssetDetailActionForm)request.getAttribute("AssetDetailActionForm");
			if ( actionForm == null )
			{
				actionForm = new AssetDetailActionForm();
				request.setAttribute( "AssetDetailActionForm", actionForm );
			}
			HttpSession session = request.getSession();
			AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(session);

			AssetClient assetClient = auroraSession.getAssetClientInstance();
			AdminClient adminClient = auroraSession.getAdminClientInstance();
			MetadataClient metadataClient = auroraSession.getMetadataClientInstance();
			ChannelClient channelClient = auroraSession.getChannelClientInstance();

			ActorId currentActorId = auroraSession.getUserId();

			// A version id is read only when the versionId parameter has non-blank text; a
			// missing, empty or whitespace-only value loads the latest version.
			ResourceId id = RequestUtil.getAssetId( request );
			VersionId versionId = null;
			String versionIdString = request.getParameter("versionId");
			//see if we are retreiving a version of the file as well
			if (versionIdString != null && versionIdString.trim().length() > 0 )
			{
				versionId = RequestUtil.getVersionId( request );
			}
			// The task id, possibly null, is copied onto the main form and onto every version and
			// rendition row built below.
			String taskId = request.getParameter("taskId");
			actionForm.setTaskId(taskId);
			
											
			ResourceDetailVO detail = null;
			//if latest version
			if ( versionId == null )
			{
				detail = assetClient.getDetail( id );
			}
			else
			{
				//get detail for not latest version
				detail = assetClient.getDetail( id, versionId );
			}
			// The id is replaced with the one carried by the returned detail, so every later
			// lookup uses that value rather than the raw request id.
			id = detail.getResourceId();
			
			// The checked-out check applies only to the latest version. If the current user holds
			// the checkout, the detail is swapped for the checked-out copy and the flag is set
			// true; another holder sets it false; a null or false checked-out value leaves the
			// flag as the form had it.
			if (versionId == null )
			{
				Boolean b = detail.getSummary().getCheckedOut();
				if ( b != null && b.booleanValue()  )
				{
					ActorId checkedOutById = detail.getSummary().getCheckedOutBy();
					if ( currentActorId.getId() == checkedOutById.getId() )
					{
						ResourceDetailVO tempDetail = assetClient.getCheckedOutDetail(id);
						detail = tempDetail;
						actionForm.setCheckedOutByCurrentUser( true );
					}
					else
					{
						actionForm.setCheckedOutByCurrentUser( false );
					}
				}//end if check file is checked out
			}
										
			actionForm.setDetail( detail );
			// The form defaults to an older version and is cleared only when the version record
			// says it is latest, so a detail with no version record still counts as older.
			actionForm.setIsOlderVersion(true);
			//deal with case where we are working with an existing file
			ResourceVersionVO versionVo = detail.getVersion();
			if (versionVo != null )
			{
				VersionNumber vn = versionVo.getVersionNumber();
				// Only the major part of the version number is shown; for example, major 3 gives
				// the string "3".
				actionForm.setVersionNumber(vn.getMajor() + "");
				if (versionVo.getIsLatest())
				{
					actionForm.setIsOlderVersion(false);
				}
				if (versionVo.getIsCheckedOut())
				{
					actionForm.setIsCheckedOutVersion(true);
				}
			}

			// This is read from the detail after any swap to the checked-out copy. Any failure to
			// load the actor shows "unknown" instead of failing the whole page.
			ActorId actorId = detail.getSummary().getCheckedOutBy();
			if ( actorId != null )
			{
				String name = null;
				try {
					ActorVO actor = adminClient.getActor(actorId);
					name = actor.getName();
				} catch (Exception e) {
					name = "unknown";
				}
				actionForm.setCheckedOutBy( name );
			}

			// Asset Type
			AssetTypeVO assetType = metadataClient.getAssetType(detail.getSummary().getAssetTypeId());

			// Content Type
			ContentTypeVO contentType = null;
			ContentTypeId contentTypeId = detail.getSummary().getContentTypeId();
			if ( contentTypeId != null )
				contentType = metadataClient.getContentType(contentTypeId);

			if ( contentType != null )
				actionForm.setContentType( contentType.getName() );

			// The form feature is enabled only when the asset type has a master form; when the
			// asset type is missing, it is disabled.
			if (assetType != null) {
				actionForm.setAssetType(assetType.getName());
				ResourceId jspId = assetType.getMasterForm();
				if (jspId == null) {
					actionForm.setIsFormEnabled(false);
				} else {
					actionForm.setIsFormEnabled(true);
				}
			} else {
				actionForm.setIsFormEnabled(false);
			}

			// Versions
			ArrayList versionsList = new ArrayList();
			actionForm.setVersions(versionsList);

			// Versionability comes from the asset type, with null treated as false; only when
			// there is no asset type does it fall back to the summary's own flag.
			Boolean versionable = Boolean.FALSE;
			if (assetType != null) {
				versionable = assetType.getIsMultiVersionable();
				if (versionable == null) {
					versionable = Boolean.FALSE;
				}
			} else {
				versionable = detail.getSummary().getIsMultiVersionable();
			}

			actionForm.setHasVersions(versionable);

			// History is fetched only for versionable files, and a null history becomes an empty
			// list. Every row is labelled with the file's current name, not a per-version name.
			if (versionable) {
				ArrayList al =
					assetClient.getVersionHistory(id);

				if (al == null)
					al = new ArrayList();

				for (int i = 0; i < al.size(); i++) {
					AssetDetailVersionForm form = new AssetDetailVersionForm();
					ResourceVersionVO vo = (ResourceVersionVO) al.get(i);
					form.setResourceVersionVo(vo);
					form.setComment(vo.getComment());
					form.setName(detail.getSummary().getName());
					form.setTaskId(taskId);
					versionsList.add(form);
				}
			}

			// Renditions
			ArrayList renditions = assetClient.getRenditionList(id);
			ArrayList renditionForms = new ArrayList();
			for ( int i=0; i<renditions.size(); i++ ) {
				RenditionForm form = new RenditionForm();
				ResourceSummaryVO vo = (ResourceSummaryVO) renditions.get(i);
				form.setSummary( vo );
				form.setName( vo.getName() );
				// Size is shown in whole kilobytes by integer division; for example, 5000 bytes
				// gives 5000 / 1024 = 4.
				int size = (int) (vo.getContentLength().longValue() / 1024);
				form.setSize("" + size );
				form.setTaskId(taskId);
				renditionForms.add( form );
			}
			actionForm.setRenditions( renditionForms );

			// Rendition Source
			boolean isRendition = detail.getSummary().getIsRendition();
			actionForm.setIsRendition( isRendition );
			if ( isRendition ) {
				ResourceId source = detail.getSummary().getSourceResourceId();
				actionForm.setRenditionSource( assetClient.getSummary( source ) );
			}

			// Access Controls
			ArrayList acls = assetClient.getResourceAcls(detail.getResourceId());
			if (acls == null)
				acls = new ArrayList();

			ArrayList aclActorIds = new ArrayList();
			for (int i = 0; i < acls.size(); i++) {
				ResourceAclVO vo = (ResourceAclVO) acls.get(i);
				aclActorIds.add(vo.getActorId());
			}

			ArrayList aclUsers = adminClient.getActors(aclActorIds);

			ArrayList aclForms = getResourceAclActionForms(acls, aclUsers);
			actionForm.setAcls(aclForms);

      // Property Bundles
      ArrayList defList = assetClient.getBundleDefinitions( detail.getResourceId());
      // The bundle flag depends on whether bundle definitions exist for the resource,
      // independently of whether the detail carries any bundle values.
      actionForm.setHasBundles( ! defList.isEmpty() );

			ArrayList bundleForms =
							 getBundleForms(request, detail.getBundle(),
											detail.getResourceId(),
											errors );
			actionForm.setBundles(bundleForms);

			// Owner
			if (detail.getSummary().getCreator() != null) {
				try {
					ActorVO owner =
						adminClient.getActor(detail.getSummary().getCreator());
					actionForm.setOwner(owner.getName());
				} catch (Exception yo) {
					actionForm.setOwner("unknown");
				}
			}

			//set folder path of this file in the request
			request.setAttribute("path", detail.getSummary().getFullPath());
			
			//get this file's publishing details
			ArrayList publishDetails = new ArrayList();
			// Publishing details are filtered by resource id and by the version id of the detail
			// actually shown, which may be the checked-out copy.
			PublishFileDetailsFilter publishFilter = new PublishFileDetailsFilter(id,detail.getVersionId() );
			publishDetails = channelClient.getFileDetails(publishFilter);
			actionForm.setPublishDetails(publishDetails);

			setStatusSuccess(request);
			
		} catch (AccessException ae) {
			// An access denial gets its own view-access message; this catch must stay ahead of the
			// general Exception catch to be reached.
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.access.view"));
			setStatusFailed(request);
		} catch (Exception ce) {
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, ce);
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
			setStatusFailed(request);
		}
		saveErrors(request, errors);
	}

	/**
	 * Returns an empty list when the detail has no bundles. Otherwise it returns one form per
	 * bundle, in order, each holding one display row per property.
	 */
	private ArrayList getBundleForms(HttpServletRequest request,
									 ArrayList bundleList,
									 ResourceId resourceId,
									 ActionErrors errors)
		throws Exception
	{

		ArrayList bundleForms = new ArrayList();

		if ( bundleList == null )
		{
			return bundleForms;
		}
		logger.verbose("Num property bundles: " + bundleList.size());

		// A separate asset client is obtained from the request here, because
		// FileUtil.getPropertyString needs one to render property values.
		AssetClient assetClient = getAssetClient( request );

		for (int i = 0; i < bundleList.size(); i++) {
			ResourceBundleVO vo = (ResourceBundleVO) bundleList.get(i);
			// Each bundle value object is stamped with the given resource id before it is wrapped,
			// so the bundle form carries its owning resource.
			vo.setResourceId( resourceId );
			logger.verbose( vo.toString() );
			AssetDetailBundleForm form = new AssetDetailBundleForm();
			form.setBundle(vo);

			ArrayList props = vo.getProperties();
			// A bundle with null properties yields a form with an empty property list.
			if (props == null)
				props = new ArrayList();

			ArrayList propForms = new ArrayList();
			for (int j = 0; j < props.size(); j++) 
			{
				ResourcePropertyVO propVo = (ResourcePropertyVO) props.get(j);
				logger.verbose( propVo.toString() );
				AssetDetailBundlePropertyForm propForm =
					new AssetDetailBundlePropertyForm();
				propForm.setProperty(propVo);
				propForm.setName(propVo.getName());

				// Convert the value to a display string based on its definition
				Object value = propVo.getValue();
				PropertyDefinitionVO propDefVO = propVo.getDefinition();
				// The raw value is turned into display text according to its property definition;
				// conversion problems are recorded in the shared errors collection.
				propForm.setValue(FileUtil.getPropertyString(value, propDefVO, assetClient, errors ));
				
				propForms.add(propForm);
			}
			form.setProperties(propForms);
			bundleForms.add(form);
		}

		return bundleForms;

	}

}
