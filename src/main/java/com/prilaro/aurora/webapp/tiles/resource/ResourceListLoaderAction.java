/*
 * Loads the data for a folder-listing tile. It finds or creates the list form under a request
 * attribute and resolves a folder ResourceId from a path or from the form's stored id. It then
 * fetches that folder's contents through the channel client and wraps them as summary forms. Each
 * entry is labelled with a localized content type: folders get a fixed folder label, and other
 * entries get a label derived by getContentType from their content type's file extension. Status
 * is set to incomplete first and to success or failed at the end, and the collected errors are
 * saved back onto the request.
 */
package com.prilaro.aurora.webapp.tiles.resource;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public class ResourceListLoaderAction extends AbstractLoaderAction {
    static final String componentName = "ResourceListLoaderAction";

    static EventLogger logger = EventLogger.getInstance(ResourceListLoaderAction.class
            .getName(), componentName);

    /**
     * @see com.prilaro.aurora.webapp.tiles.AbstractLoaderAction#doLoad(org.apache.struts.tiles.ComponentContext,
     *      javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse, javax.servlet.ServletContext)
     */
    public void doLoad(ComponentContext context, HttpServletRequest request,
            HttpServletResponse response, ServletContext servletContext) throws Exception {
        setStatusIncomplete(request);
        ActionErrors errors = fetchErrors(request);

        try {
            // Get the ActionForm name - it could have been passed in to
            // this component from the JSP page.
            String actionFormName = "ResourceListActionForm";
            // A tile attribute named ActionFormName replaces the default attribute name, so the
            // same loader can fill forms stored under different request attribute names.
            Object specForm = context.getAttribute("ActionFormName");
            if (specForm != null) {
                actionFormName = (String) specForm;
            }
            logger.terse("ActionFormName: " + actionFormName);

            ResourceListActionForm resourceListActionForm = (ResourceListActionForm) request
                    .getAttribute(actionFormName);
            // Creating and storing the form here lets the page read it under the same name even
            // when no earlier action placed one in the request.
            if (resourceListActionForm == null) {
                resourceListActionForm = new ResourceListActionForm();
                request.setAttribute(actionFormName, resourceListActionForm);
            }

            getAdminClient(request);
            ChannelClient channelClient = getChannelClient(request);
            AssetClient session = getAssetClient(request);
            MetadataClient metadataClient = getMetadataClient(request);
            
            ResourceId id = null;
            String path = null;
            // The path is taken from the request attribute first, then from
            // the request parameter.
            path = (String) request.getAttribute("path");
            // A missing or blank request attribute falls through to the request parameter of the
            // same name.
            if (path == null || path.trim().equals(""))
                path = request.getParameter("path");

            // Resolution order is as follows. A non-empty path wins and is also saved in the form.
            // With no path and no usable resourceId, the form's own stored path is looked up.
            // Otherwise the stored resourceId is parsed, e.g. "42" becomes ResourceId(42), and the
            // form's path is refreshed from its summary.
            if (path != null && path.length() > 0) {
                id = session.getResourceByFullPath(path);
                resourceListActionForm.setPath(path);
            }
            else if (resourceListActionForm.getResourceId() == null
                    || resourceListActionForm.getResourceId().trim().length() < 1)
                id = session.getResourceByFullPath(resourceListActionForm.getPath());
            else {
                // Failures here are only logged. If parsing fails, id stays null and the check
                // below reports it. If only the summary lookup fails, id is already set, so the
                // listing continues with the form's previous path.
                try {
                    id = new ResourceId(Long.parseLong(resourceListActionForm.getResourceId()));
                    ResourceSummaryVO summaryVO = session.getSummary(id);
                    resourceListActionForm.setPath(summaryVO.getFullPath());
                }
                catch (Exception ex) {                    
                    logger.error("COMMON.notLocalizedOneArg",
                            new Object[] { "The following exception occurred: " }, ex);
                }
            }

            // Thrown into the outer catch, so a missing id is reported as the generic
            // "exception.unknown" error.
            if (id == null)
                throw new Exception("Id is null");

            ArrayList folderContents = channelClient.getFolderContents(id);
            ArrayList forms = getResourceSummaryActionForms(request, folderContents);
            resourceListActionForm.setResourceSummaryActionForms(forms);

            // Set the 'contentType' field
            for (int i = 0; i < forms.size(); i++) {
                ResourceSummaryActionForm form = (ResourceSummaryActionForm) forms.get(i);
                ResourceSummaryVO resourceSummaryVO = form.getResourceSummaryVO();
                // Boolean.TRUE.equals treats a null isFolder as a non-folder instead of throwing
                // on unboxing.
                if (Boolean.TRUE.equals(resourceSummaryVO.getIsFolder())) {
                    form.setContentType(getMessage(request, "folderlist.folder", new Object[0]));
                } else {
                    ContentTypeId contentTypeId = resourceSummaryVO.getContentTypeId();
                    ContentTypeVO contentTypeVO = metadataClient.getContentType(contentTypeId);
                    // When the metadata client has no content type for the id, the row keeps its
                    // existing contentType, which is "" on a new summary form.
                    if (contentTypeVO != null) {
                        form.setContentType(getContentType(contentTypeVO.getFileExtension(),
                                request));
                    }
                }
            }

            setStatusSuccess(request);
        }
        catch (AccessException ae) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.access.view"));
            setStatusFailed(request);
        }
        catch (Exception ce) {
            logger.error("COMMON.notLocalizedOneArg",
                    new Object[] { "The following exception occurred: " }, ce);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            setStatusFailed(request);
        }

        // Runs after both success and failure, so errors already fetched from the request are
        // saved together with any added here.
        saveErrors(request, errors);
    }

	/**
	 * Maps a file extension to a display label. Five extensions, compared after trimming, become
	 * localized message texts; e.g. "pagespec" yields the label.webpage text. Any other extension,
	 * such as "html", is returned unchanged, and null yields "". If a message lookup throws, the
	 * exception is swallowed and the raw extension is returned.
	 */
	private String getContentType(String fileExtension, HttpServletRequest request) {

        String type = fileExtension;
		if (type == null)
		{
			type = "";
			return type;
		}
		
		try
		{
			if (fileExtension.trim().equals("pagetemplate"))
				type = getMessage(request, "label.pagetemplate", new Object[0]);
			else if (fileExtension.trim().equals("pagespec"))
				type = getMessage(request, "label.webpage", new Object[0]);
			else if (fileExtension.trim().equals("xrl"))
				type = getMessage(request, "label.rule.automatic", new Object[0]);
			else if (fileExtension.trim().equals("xrt"))
				type = getMessage(request, "label.rule.assignment.template", new Object[0]);
			else if (fileExtension.trim().equals("xra"))
				type = getMessage(request, "label.rule.assignment", new Object[0]);
		}
		catch (Exception e) { }

		return type;
    }
}
