/*
 * Fills the resource summary held by an add-asset form from that form's upload, target folder path
 * and asset type id, before a subclass goes on to store the file. It gets the asset and metadata
 * clients from the Aurora session bound to the HTTP session. It resolves the parent folder by full
 * path. It then looks up the asset type, copying the type's name back onto the form and its
 * multi-versionable flag onto the summary.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.AddAssetActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Base Class for the File Actions. 
 * 
 * Common to files is processing the metadata
 */

public class AbstractFileAction extends AbstractAction {


    /**
     * Each field is set only when its input is present, so a missing file, a blank path or a blank
     * type id leaves the summary's existing value untouched; exceptions from the clients propagate
     * to the caller.
     */
    protected void saveSettings(AddAssetActionForm actionForm, ActionMapping mapping, HttpServletRequest request) throws FileExistsException, Exception {

        AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
        AssetClient assetClient = aSession.getAssetClientInstance();
        MetadataClient metadataClient = aSession.getMetadataClientInstance();

        ResourceSummaryVO resourceSummaryVO = actionForm.getResourceSummaryVO();

        FormFile file = actionForm.getTheFile();
        if (file != null) {
            resourceSummaryVO.setName(removeFormFilePrefix(file.getFileName()));
        }

        String parentPath = actionForm.getPath();
        if (parentPath != null && parentPath.trim().length() > 0) {
            resourceSummaryVO.setParentFolderId(assetClient.getResourceByFullPath(parentPath));
        }

        String assetType = actionForm.getAssetTypeId();
        if (assetType != null && assetType.trim().length() > 0) {
            try {
                // A type id that does not parse as a long throws NumberFormatException, which is
                // caught below, so the summary and the form keep whatever asset type values they
                // had before.
                AssetTypeId assetTypeId = new AssetTypeId(Long.parseLong(assetType));
                resourceSummaryVO.setAssetTypeId(assetTypeId);
                AssetTypeVO assetTypeVO = null;
                if (assetTypeId.getId() < 0) {
                    // an id less than 0 indicates none selected
                    resourceSummaryVO.setAssetTypeId(null);
                    assetTypeVO = null;
                    actionForm.setAssetTypeName("none");
                }
                else{
                    assetTypeVO = metadataClient.getAssetType(assetTypeId);
                    actionForm.setAssetTypeName(assetTypeVO.getName());
                }
                if (assetTypeVO != null) {
                    resourceSummaryVO.setIsMultiVersionable(assetTypeVO.getIsMultiVersionable());
                }
            } catch (NumberFormatException e) {
                // ignore
            }
        }

    }

}
