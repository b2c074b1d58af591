package com.prilaro.aurora.webapp.tiles.contenttype;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

/**
 * Handles loading the content type detail breadcrumb table.
 */
public final class ContentTypesBreadcrumbLoaderAction extends AbstractLoaderAction
{

    /**
     * Puts the breadcrumb labels and links into the tile context.
     */
    @Override
    public void doLoad(ComponentContext tileContext, HttpServletRequest request, HttpServletResponse response,
            ServletContext servletContext) throws Exception
    {
        try
        {
            // The request parameter takes precedence; the attribute is read only when no parameter
            // was sent.
            String assetTypeId = request.getParameter("contentTypeId");

            if (assetTypeId == null)
            { // may need to grab it from the request attributes
                assetTypeId = (String) request.getAttribute("contentTypeId");
            }

            // With no id from either source, no breadcrumb attributes are put.
            if (assetTypeId != null)
            {
                String assetType = getAssetType(request, assetTypeId);
                ArrayList resourceLabels = new ArrayList();
                ArrayList resourceLinks = new ArrayList();
                // Labels and links are parallel lists, where index i of each belongs to the same
                // crumb, so they must stay the same length.
                resourceLabels.add(assetType);
                //for now use a dummy link
                resourceLinks.add("#");

                tileContext.putAttribute("resourceLabels", resourceLabels);
                tileContext.putAttribute("resourceLinks", resourceLinks);
            }
        }
        // If anything goes wrong, handle the exception
        catch (Exception e)
        {
            // Failures only reach standard error, and the attributes are absent if the failure
            // came before they were put.
            e.printStackTrace();
        }

    }

    /**
     * Returns the asset type's name, or an empty string if the id does not parse as a long or the
     * lookup fails, so a bad id still yields a crumb with an empty label.
     */
    private String getAssetType(HttpServletRequest request, String assetTypeId)
    {
        String assetType = "";

        try
        {
            // Get secure session
            AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
            // Get the Metadataclient
            MetadataClient metaDataClient = auroraSession.getMetadataClientInstance();
            AssetTypeVO assetTypeVO = metaDataClient.getAssetType(new AssetTypeId(Long.parseLong(assetTypeId)));
            assetType = assetTypeVO.getName();
        }
        // On failure fall back to an empty name
        catch (Exception e)
        {

        }
        return assetType;
    }

}
