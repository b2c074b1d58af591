/*
 * Loads one folder's summary, owner name and access control rows into the request's
 * FolderDetailActionForm, using clients from the session's AuroraSession. The status starts
 * incomplete and becomes success after the last step. An AccessException gives a view-access
 * message, and any other exception is logged as unknown; both set a failed status, and the errors
 * are saved either way.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.RequestUtil;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public final class FolderDetailLoaderAction extends AbstractLoaderAction
{

	static final String componentName = "FolderDetailLoaderAction";

	static EventLogger logger = EventLogger.getInstance(FolderDetailLoaderAction.class.getName(), componentName);

	public void doLoad(ComponentContext context, HttpServletRequest request,
                   HttpServletResponse response, ServletContext servletContext)
	throws Exception
	{
		setStatusIncomplete(request);
		ActionErrors errors = fetchErrors(request);

		// Form lookup and session access sit outside the try block, so failures there propagate
		// out of doLoad rather than becoming a failed status.
		FolderDetailActionForm actionForm = (FolderDetailActionForm)request.getAttribute("FolderDetailActionForm");
		if ( actionForm == null )
		{
			actionForm = new FolderDetailActionForm();
			request.setAttribute( "FolderDetailActionForm", actionForm );
		}
		HttpSession session = request.getSession();
		AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(session);

		AuroraHttpContext.getAuroraLocale(session);

		try {
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			AdminClient adminClient = auroraSession.getAdminClientInstance();
			auroraSession.getMetadataClientInstance();

			auroraSession.getUserId();

			ResourceId id = RequestUtil.getAssetId( request );
			// The folder is looked up by the asset id from the request; the summary is stored on
			// the form before owner and access lookups, so it is set even if those later steps
			// fail.
			ResourceSummaryVO summary = assetClient.getSummary( id );
			actionForm.setSummary( summary );

			// Owner
			ActorVO owner = null;
			// The owner comes from the creator; any lookup failure shows "unknown", and a folder
			// without a creator keeps the form's empty default.
			if (summary.getCreator() != null) {
				try {
					owner = adminClient.getActor(summary.getCreator());
					actionForm.setOwner(owner.getName());
				} catch (Exception yo) {
					actionForm.setOwner("unknown");
				}
			}

			// Access Controls
			ArrayList acls = assetClient.getResourceAcls(summary.getResourceId());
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

			setStatusSuccess(request);
		} catch (AccessException ae) {
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.access.view"));
			setStatusFailed(request);
		} catch (Exception ce) {
      logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, ce);
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
			setStatusFailed(request);      
    }
		saveErrors(request, errors);
	}
}
