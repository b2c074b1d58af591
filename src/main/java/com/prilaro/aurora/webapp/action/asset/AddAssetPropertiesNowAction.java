/*
 * Runs the last step of the add-file wizard: Finish creates the file with its property values, and
 * the file-selection buttons update a resource property through the methods inherited from
 * AbstractFileSelectionAction. addFile checks the transaction token, wraps the form's
 * ResourceSummaryVO in a ResourceDetailVO with bundles built by getProperties, then in one
 * CWTransaction creates the file, writes the uploaded bytes, checks it in and commits. The
 * temporary upload is destroyed whether or not this succeeds, and success redirects to the new
 * asset. FileExistsException, AccessException and other failures each become their own error on
 * the default page.
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.ResourceBundleHelper;
import com.prilaro.aurora.webapp.actionform.asset.AddAssetActionForm;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.FileUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.RedirectingActionForward;
import org.apache.struts.upload.FormFile;

/**
 * Action class for creating a new file together with its property values.
 */
public class AddAssetPropertiesNowAction extends AbstractFileSelectionAction {

    static final String componentName = "AddAssetPropertiesNowAction";
    static EventLogger logger = EventLogger.getInstance(AddAssetPropertiesNowAction.class.getName(), componentName);

    @Override
    public ActionForward performAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        ActionErrors errors = new ActionErrors();
        AddAssetActionForm actionForm = (AddAssetActionForm) form;
        if (actionForm == null) {
            logger.terse("form is null.");
            actionForm = new AddAssetActionForm();
        }
        ActionForward af = getDefaultMapping(mapping);
        try {
            String buttonAction = actionForm.getButtonAction();
            logger.verbose("buttonAction: " + buttonAction);
            // A non-blank path request parameter wins over the form's path; e.g. a parameter of "
            // " falls back to the form value.
            String path = request.getParameter("path");
            if (path == null || path.trim().length() <= 0) {
                path = actionForm.getPath();
            }
            // Set before any branch so it is present whichever branch returns.
            request.setAttribute("path", path);
            if (isCancelled(request)) {
                af = handleCancel(request, mapping);
                return af;
            }
            if (buttonAction == null) {
                throw new Exception("Button Action is null");
            }
            if (isNext(actionForm, request)) {
                // Next has no meaning on this last page; throwing sends it to the generic catch,
                // which reports a create error.
                throw new Exception("Illegal Button choice -- Next");
            }
            if (isPrevious(actionForm, request)) {
                af = mapping.findForward("previous");
                return af;
            }
            if (isFinish(actionForm, request)) {
                af = addFile(actionForm, mapping, request, errors);
                return af;
            }
            if (buttonAction.equals("updateFileSelection")) {
                // Copies the chooser's selection into the matching property of the session's
                // EditAssetPropsActionForm, then shows the page again through its own forward.
                updateSelectedFile(request);
                af = mapping.findForward("updateFileSelection");
                return af;
            }
            if (buttonAction.equals("resetFileSelection")) {
                // Sets that property's value to null and its shown path to an empty string.
                resetFile(request);
                af = mapping.findForward("resetFileSelection");
            }
            // Unknown button actions end here with the default forward and no error.
            return af;
        } catch (FileExistsException fee) {
            String[] args = new String[2];
            args[0] = removeFormFilePrefix(actionForm.getTheFile().getFileName());
            args[1] = removeFormFilePrefix(actionForm.getPath());
            // Unlike the other two cases this one is not logged; the user sees the file name and
            // folder.
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.fileexist", args));
        } catch (AccessException ee) {
            logger.terse("You do not have access to create a file.", ee);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.create.access"));
        } catch (Exception e) {
            logger.error("An error occurred creating the file.", e);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.create"));
        }
        // Reached only from the catch blocks, since every branch of the try returns.
        saveErrors(request, errors);
        return af;
    }

    private ActionForward addFile(AddAssetActionForm actionForm, ActionMapping mapping, HttpServletRequest request,
            ActionErrors errors) throws FileExistsException, Exception {
        // A rejected token creates nothing: the error is saved and the user goes back to the
        // folder list, with the form's resource id given as both assetId and resourceId and its
        // path URL-encoded.
        if (!isValidTransaction(request, errors)) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.transaction.token.add.file"));
            saveErrors(request, errors);

            // Redirect to the folder that was clicked from.
            return new ActionForward("/folderlist.do?assetId=" + actionForm.getResourceId() + "&resourceId="
                    + actionForm.getResourceId() + "&path=" + URLEncoder.encode(actionForm.getPath(), "UTF-8"));
        }
        // The token is renewed only after the check passes, before any creation work.
        saveToken(request);

        AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
        AssetClient assetClient = aSession.getAssetClientInstance();
        MetadataClient metadataClient = aSession.getMetadataClientInstance();

        ResourceSummaryVO resourceSummaryVO = actionForm.getResourceSummaryVO();
        // The summary was filled by earlier steps, e.g. name, parent folder and asset type set by
        // AddAssetContentTypeAction.
        ResourceDetailVO resourceDetailVO = new ResourceDetailVO();
        resourceDetailVO.setSummary(resourceSummaryVO);

        // Get properties associated with the file creation.
        ArrayList bundles = getProperties(request, actionForm, assetClient, errors);
        resourceDetailVO.setBundle(bundles);

        // Return to the input page if we get errors during property processing.
        if (errors.size() > 0) {
            saveErrors(request, errors);
            ActionForward af = getDefaultMapping(mapping);
            return af;
        }

        CWTransaction trans = null;
        FormFile file = null;
        // Declared outside the try because the redirect after commit needs the new resource id.
        AssetLocation loc;
        ResourceDetailVO resourceDetail = null;
        try {
            // add the resource summary to a new CWTransaction
            trans = aSession.getCWTransaction();
            trans.begin();

            // add the form file
            file = actionForm.getTheFile();
            // Obtain the mime type
            loc = assetClient.createFile(resourceDetailVO, file.getFileSize(),
                    FileUtil.getMimeTypeForFile(metadataClient, file));
            loc.write(file.getInputStream());

            // check in the resource so that the write on the file is complete.
            ResourceId resourceId = loc.getResourceId();
            // Checkin completes the write and returns the detail whose full path goes into the
            // redirect; the commit follows only after it.
            resourceDetail = assetClient.checkin(resourceId);
            trans.commit();
        } catch (Exception e) {
            // Any failure in create, write, checkin or commit rolls back and is rethrown for
            // performAction to report.
            trans.rollback();
            throw (e);
        } finally {
            // Delete file resource in tmp dir
            if (file != null) {
                logger.terse("Deleting the temporary file : [" + file.getFileName() + "]");
                // In finally so the temporary upload is removed on success and failure alike.
                file.destroy();
            }
        }
        // Now redirect to the success page with the asset just created
        ActionForward af = mapping.findForward("success");
        // Redirects rather than forwards, passing the new id twice and the URL-encoded full path;
        // e.g. id 57 and path /Docs/My File.pdf give
        // ?assetId=57&resourceId=57&path=%2FDocs%2FMy+File.pdf.
        return new RedirectingActionForward(af.getPath() + "?assetId=" + loc.getResourceId().getId() + "&resourceId="
                + loc.getResourceId().getId() + "&path=" + URLEncoder.encode(resourceDetail.getSummary().getFullPath(), "UTF-8"));
    }

    /* Reads the values of the submitted properties from the request and stores them in a list of ResourceBundles. */
    private ArrayList getProperties(HttpServletRequest request, AddAssetActionForm actionForm, AssetClient assetClient,
            ActionErrors errors) throws Exception {
        EditAssetPropsActionForm editAssetPropsActionForm = actionForm.getEditAssetPropsActionForm();
        // Names of the submitted properties; each name is also the request parameter holding its
        // values and the key into the session map below.
        String[] attributesNames = actionForm.getProp();
        ArrayList bundles = new ArrayList();
        editAssetPropsActionForm.getBundleDefs();
        // map holds the bundle, property and enum definitions keyed by property name.
        HashMap map = (HashMap) AuroraHttpContext.getAttribute(request.getSession(), AuroraHttpContext.ASSET_APP,
                "resourceprops");

        HashMap attributeValues = null;
        // With no names the loop below does not run and an empty bundle list is returned.
        if (attributesNames != null) {
            attributeValues = new HashMap();
            for (int i = 0; i < attributesNames.length; i++) {
                // We get the field value present on the current form
                attributeValues.put(attributesNames[i], request.getParameterValues(attributesNames[i]));
            }
        } else {
            attributesNames = new String[0];
        }

        HashMap propertiesMap = new HashMap();
        boolean errorFlag = false;
        for (int i = 0; i < attributesNames.length; i++) {
            // Each entry is an array of the bundle definition, the property definition and the
            // enum type, the last null for non-enum properties.
            Object[] defs = (Object[]) map.get(attributesNames[i]);
            BundleDefinitionVO bundleDefVo = (BundleDefinitionVO) defs[0];
            PropertyDefinitionVO propDefVo = (PropertyDefinitionVO) defs[1];
            EnumTypeVO enumTypeVo = (EnumTypeVO) defs[2];
            // A new bundle is created for each property name, so two properties of one bundle
            // definition give two bundles with one property each.
            ResourceBundleVO bundleVo = new ResourceBundleVO(null, null, null, bundleDefVo.getName(), null, null, null,
                    bundleDefVo);
            bundles.add(bundleVo);
            // Get the properties from the HttpServletRequest and add them to the ResourcePropertyVOs
            bundleVo.setProperties(new ArrayList());
            HashMap propValuesMap = (HashMap) propertiesMap.get(bundleDefVo.getBundleDefId());
            ResourcePropertyVO propVo = null;
            if (propValuesMap != null) {
                propVo = (ResourcePropertyVO) propValuesMap.get(propDefVo.getPropertyDefId());
            }
            if (propVo == null) {
                // The property VO is built from its definition and added to this iteration's
                // bundle.
                propVo = ResourceBundleHelper.createPropertyVO(null, null, null, propDefVo.getName(), null, null,
                        propDefVo);
                bundleVo.getProperties().add(propVo);
            }
            String[] vals = (String[]) attributeValues.get(attributesNames[i]);
            // Missing values become a single null so vals[0] can be read below.
            if (vals == null || vals.length == 0) {
                vals = new String[1];
                vals[0] = null;
            }
            Object value = null;
            // Non-enum properties use only the first value; an empty string counts as no value
            // before FileUtil.getPropertyValue converts it with the user's locale and the errors
            // list that addFile checks afterwards.
            if (enumTypeVo == null) {
                if (vals.length > 0) {
                    value = vals[0];
                }
                if (value != null && value.toString().length() == 0) {
                    value = null;
                }
                value = FileUtil.getPropertyValue(value, propDefVo, errors, AuroraHttpContext.getAuroraLocale(request
                        .getSession()));

            } else {
                if (vals[0] != null) {
                    // Enum values arrive as numbers, e.g. "3" becomes Integer 3; a non-numeric
                    // value throws NumberFormatException, which ends as a generic create error.
                    value = new Integer(vals[0]);
                }
            }
            propVo.setValue(value);
            logger.verbose("propVO: " + propVo.toString());
        }
        if (errorFlag) {
            throw new Exception("validation");
        } else {
            return bundles;
        }
    }

}
