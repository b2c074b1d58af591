package com.prilaro.aurora.webapp.tiles.contenttype;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

/**
 *  <p>
 *  Description: Loads the details of a single content type (asset type) into the
 *               ContentTypeDetailActionForm held in the session.
 *  </p>
 */
public final class ContentTypeDetailLoaderAction extends AbstractLoaderAction
{
    // ---------------------------------- ATTRIBUTES --------------------------------------- //
    static final String componentName = "Content Type Detail Loader Action";
    static EventLogger logger = EventLogger.getInstance(ContentTypeDetailLoaderAction.class.getName(),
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
        // Every failure, including a missing id, is logged, marks the load failed and is reported
        // on the page, so stale or partly updated form data is not shown as a successful load.
        try
        {
            logger.terse("Entered perform(2) ...");

            // The form must already be in the session under this name. If it is absent, the next
            // line throws on the null form and the catch reports it.
            ContentTypeDetailActionForm actionForm = (ContentTypeDetailActionForm) request.getSession().getAttribute(
            "ContentTypeDetailActionForm");
            // This must run before the id is parsed. It overwrites the form's stored id from the
            // request, so the details loaded match the requested type rather than the last one
            // viewed. Long.parseLong then needs a numeric string, or it throws
            // NumberFormatException.
            updateAssetTypeId(actionForm, request);

            // Get the asset type vo and set the asset type vo in the action form.
            AssetTypeId assetTypeId = new AssetTypeId(Long.parseLong(actionForm.getAssetTypeId()));
            AssetTypeVO assetTypeVO = getMetadataClient(request).getAssetType(assetTypeId);
            actionForm.setAssetTypeVO(assetTypeVO);

            // Set the multi-versionable flag of the asset type in the action form.
            boolean isMultiVersionable = assetTypeVO.getIsMultiVersionable();
            actionForm.setIsMultiVersionable(isMultiVersionable);

            // Set the add method and list of schema and template in the action form
            // if the add method is useForm
            if (assetTypeVO.getMasterView() != null)
            {
                // A master view takes precedence: useForm is chosen even when the type also has a
                // JSP path.
                actionForm.setSelectedAddMethod("useForm");
                // Get resource Id of Schema
                ResourceId schemaResourceId = assetTypeVO.getSchema();
                // Schema and template are each optional. When either is null, its name field is
                // cleared.
                if (schemaResourceId != null)
                {
                    ResourceSummaryVO schemaResourceSummaryVO = getAssetClient(request).getSummary(schemaResourceId);
                    actionForm.setSchemaName(schemaResourceSummaryVO.getFullPath());
                }
                else
                {
                    actionForm.setSchemaName(null);
                }
                // Get resource Id of template
                ResourceId templateResourceId = assetTypeVO.getEmptyDoc();
                if (templateResourceId != null)
                {
                    ResourceSummaryVO templateResourceSummaryVO = getAssetClient(request).getSummary(
                    templateResourceId);
                    actionForm.setTemplateName(templateResourceSummaryVO.getFullPath());
                }
                else
                {
                    actionForm.setTemplateName(null);
                }
            }
            else if ((assetTypeVO.getJspPath() == null) || (assetTypeVO.getJspPath().length() <= 0))
            { // if add method is uploadExisting
                // Chosen when there is no master view and the JSP path is null or empty.
                actionForm.setSelectedAddMethod("uploadExisting");
            }
            else
            { // If add method is useJSP
                actionForm.setSelectedAddMethod("useJSP");
                // jspPath is set only in this branch. The other branches leave the previous value
                // in the form.
                actionForm.setJspPath(assetTypeVO.getJspPath());
            }

            // Set the file types associated with the asset type in the action form.
            // Set the selected file type ids selected for for this content type in the action form.
            ArrayList selectedFileTypeIds = assetTypeVO.getContentTypeIds();
            // The id lists are stored as-is and also used to look up the full objects, so the ids
            // and the objects shown come from the same value object.
            actionForm.setSelectedFileTypeIds(selectedFileTypeIds);

            // From the list of file type ids, get the file type types from the metadata clients.
            ArrayList selectedFileTypes = getMetadataClient(request).getContentTypes(selectedFileTypeIds);
            actionForm.setSelectedFileTypes(selectedFileTypes);

            // Set the property bundles selected for this content type in the action form.
            // Set the selected property bundle ids selected for for this content type in the action form.
            ArrayList selectedPropertyBundleIds = assetTypeVO.getBundleDefIds();
            actionForm.setSelectedPropertyBundleIds(selectedPropertyBundleIds);

            // From the list of property bundle ids, get the property bundle defs from the metadata clients.
            ArrayList selectedPropertyBundles = getMetadataClient(request).getBundleDefinitions(
            selectedPropertyBundleIds);
            actionForm.setSelectedPropertyBundles(selectedPropertyBundles);

            // Set the number of files using this asset type in the action form.
            int cnt = getMetadataClient(request).getCountOfFilesWithAssetType(assetTypeId);
            // This count is what the "refreshFiles" button reloads.
            // ContentTypeDetailActionForm.validate lets that request through without checks.
            actionForm.setCountAssociatedFiles(cnt);

        }
        catch (Exception e)
        {
            // Write the debug message
            String strBuf = "Content Type Detail Loader Action exception occurred";

            // log the exception
            logger.error("COMMON.notLocalizedOneArg", new Object[] {strBuf}, e);
            setStatusFailed(request);
            ActionErrors errors = fetchErrors(request);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            saveErrors(request, errors);
        }
    }

    private void updateAssetTypeId(ContentTypeDetailActionForm actionForm, HttpServletRequest request)
    {

        String assetTypeId = request.getParameter("contentTypeId");
        // A blank or whitespace-only parameter counts as absent. The request attribute is then
        // tried as a fallback.
        if (assetTypeId == null || assetTypeId.trim().length() <= 0)
        { // If the id can not be retrieved, attempt to retrieve it from
            // the attribute.
            assetTypeId = (String) request.getAttribute("contentTypeId");
        }

        // With neither source set, this throws IllegalStateException. doLoad logs and reports it.
        if (assetTypeId != null && assetTypeId.trim().length() > 0)
            actionForm.setAssetTypeId(assetTypeId);
        else
            throw new IllegalStateException("AssetTypeId is not set");
    }
}
