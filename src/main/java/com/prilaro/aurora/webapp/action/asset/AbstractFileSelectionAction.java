package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsActionForm;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsBundleForm;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsPropertyForm;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;
import com.prilaro.aurora.webapp.util.RequestUtil;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A parent class for the action classes where the user can select a file (using the file selection tile)
 *
 */
public abstract class AbstractFileSelectionAction extends AbstractAction {

    /**
     * Called when the buttonAction request parameter is "updateFileSelection".
     * Copies the currently selected resourceId and resourcePath values from the session-scoped ResourceChooserActionForm
     * into the given resourceRef properties value.
     */
    protected void updateSelectedFile(HttpServletRequest request) throws Exception {
        // The chooser form is read from the session, so the selection made in the chooser is
        // available when the user returns to this page.
        HttpSession session = request.getSession();
        ResourceChooserActionForm resourceChooserActionForm = (ResourceChooserActionForm) session
                .getAttribute("ResourceChooserActionForm");
        if (resourceChooserActionForm == null) {
            // This shouldn't happen
            return;
        }
        // Only the first id and path are used, so this supports choosing a single file.
        String[] selectedFileId = resourceChooserActionForm.getResourceIds();
        String[] selectedFilePath = resourceChooserActionForm.getResourcePaths();

        if (selectedFileId == null || selectedFileId.length == 0 || selectedFilePath == null || selectedFilePath.length == 0) {
            // This shouldn't happen
            return;
        }

        // A non-numeric id makes Long.parseLong throw, and the exception reaches the caller before
        // the chooser form is cleared.
        ResourceId fileId = new ResourceId(Long.parseLong(selectedFileId[0]));
        String filePath = selectedFilePath[0];
        // The chooser is cleared only after the property has been updated, so an early return or
        // an exception leaves the earlier selection in the session.
        updateFileProperty(request, fileId, filePath);

        // Now clear the ResourceChooserActionForm, preparing it for its next use
        resourceChooserActionForm.clear();
    }

    /**
     * Called when the buttonAction request parameter is "resetFileSelection".
     * Resets the resource ref prop to have a null value.
     */
    protected void resetFile(HttpServletRequest request) {
        // A null id with an empty display path is how "no file" is stored.
        updateFileProperty(request, null, "");
    }

    /**
     * Updates the given property with the given value.
     */
    private void updateFileProperty(HttpServletRequest request, ResourceId fileId, String filePath) {
        String selectedProperty = RequestUtil.getStringParameter(request, "propertyDefId");
        HttpSession session = request.getSession();
        // Assumes the edit form is already in the session under this name.
        EditAssetPropsActionForm propsActionForm = (EditAssetPropsActionForm) session.getAttribute("EditAssetPropsActionForm");
        ArrayList bundleDefForms = propsActionForm.getBundleDefs();
        for (int i = 0; i < bundleDefForms.size(); i++) {
            EditAssetPropsBundleForm bundleForm = (EditAssetPropsBundleForm) bundleDefForms.get(i);
            ArrayList properties = bundleForm.getBundleProps();
            for (int j = 0; j < properties.size(); j++) {
                EditAssetPropsPropertyForm propertyForm = (EditAssetPropsPropertyForm) properties.get(j);
                // The break leaves only the inner loop, so a property with the same name in a
                // later bundle is updated too.
                if (propertyForm.getName().equals(selectedProperty)) {
                    ResourcePropertyVO propVO = propertyForm.getProp();
                    propVO.setValue(fileId);
                    propertyForm.setValue(filePath);
                    break;
                }
            }
        }
    }

}
