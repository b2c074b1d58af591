/*
 * Lists the children of one folder, splitting them into subfolder rows and other asset rows on the
 * request's AssetActionForm. The folder is chosen in this order: the "path" request attribute, the
 * "path" parameter, the "assetId" parameter, and finally the root folder. Whenever the path or
 * root route is taken, the resolved path is stored on both the form and the request. Access denial
 * and other exceptions set a failed status with different messages.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.actionform.asset.AssetActionForm;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

/**
 * Handles retrieval of files under a certain path
 * Retrieves all of the required properties for the AssetActionForm.
 */
public final class FolderListLoaderAction extends AbstractLoaderAction
{
  static final String componentName = "FolderListLoaderAction";
  static EventLogger logger = EventLogger.getInstance(FolderListLoaderAction.class.getName(), componentName);  

	public void doLoad(ComponentContext context, HttpServletRequest request,
									 HttpServletResponse response, ServletContext servletContext)
	throws Exception
	{
		setStatusIncomplete(request);
		ActionErrors errors = fetchErrors(request);

		AssetActionForm actionForm = (AssetActionForm)request.getAttribute("AssetActionForm");
		if ( actionForm == null ) {
			actionForm = new AssetActionForm();
      request.setAttribute( "AssetActionForm", actionForm );
		}

    try {

			AssetClient assetClient = getAssetClient( request );
			ResourceId id = null;
			
			//get full path name of folder from request
			String path = (String)request.getAttribute("path");
			// The request attribute wins over the parameter; a null or blank attribute falls back
			// to the "path" request parameter.
			if (path == null || path.trim().equals("")){
				path = request.getParameter("path");
			}
			
			// A non-blank path is resolved to a folder id, and the path is recorded on the form
			// and in the request for the view.
			if (path != null && !path.trim().equals("")){
				//retrieve folder id by path
				id = assetClient.getResourceByFullPath(path);
				actionForm.setCurrentFolderPath(path);
				request.setAttribute("path",path);
			}
			else{
				//get folder id from request instead of path
				String assetId = request.getParameter ( "assetId" );
				// The asset id must be numeric. An empty or non-numeric value throws
				// NumberFormatException, which the general catch reports as an unknown error. On
				// this route the current folder path is never set.
				if (assetId != null)
					id = new ResourceId(Long.parseLong(assetId));
			}
			
			ListOptions options = new ListOptions();
			options.setTypeFilter(1);
			
			//if neither path or asset id are set
			if (id == null){
				//start at root folder
				id = assetClient.getRootFolderResourceId();
				actionForm.setCurrentFolderPath("/");
				request.setAttribute("path","/");
			}
			
			// Get list of children for current folder specified by AssetId
			ArrayList al = assetClient.getFolderContents(id, options);

			// Populate ResourceSummaryActionForm for each summary
			ArrayList foldersList = new ArrayList();
			ArrayList assetList = new ArrayList();

			// The current folder id is stored as its decimal text, for example 42 becomes "42".
			actionForm.setCurrentFolderId( "" + id.getId() );

			for ( int i=0, size=al.size(); i<size; i++ ) {
				ResourceSummaryVO vo = (ResourceSummaryVO) al.get(i);
				ResourceSummaryActionForm form = new ResourceSummaryActionForm();
				populateActionForm(request, vo, form);
				// Children whose resource type id is 2 go to the folder list, and every other
				// child goes to the asset list; order within each list follows the order returned
				// by getFolderContents.
				if ( vo.getResourceTypeId().getId() == 2L )
					foldersList.add( form );
				else
					assetList.add( form );
			}

			actionForm.setFolderList( foldersList );
			actionForm.setAssetList( assetList );

			setStatusSuccess(request);
    } catch (AccessException ae) {
			// Access denial here uses a folder-specific message, unlike the detail loaders'
			// resource message.
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.folder.access.view"));
			setStatusFailed(request);
    } catch (Exception ce) {
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, ce);
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
			setStatusFailed(request);
    }
		saveErrors(request, errors);
	}
}
