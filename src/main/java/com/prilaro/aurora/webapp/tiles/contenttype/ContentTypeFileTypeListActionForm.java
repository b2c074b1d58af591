/*
 * Holds the array of per-asset-type forms for a content type list page.
 * ContentTypeFileTypeListLoaderAction puts one in the request under "ContentTypeListActionForm"
 * when none is there, then sets one AssetTypeActionForm per asset type from the metadata client.
 */
package com.prilaro.aurora.webapp.tiles.contenttype;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class ContentTypeFileTypeListActionForm extends AbstractActionForm
{
    /* ---------------------------------- ATTRIBUTES --------------------------------------- */
    static final String componentName = "Content Type List Action Form";
    static EventLogger logger = EventLogger.getInstance(ContentTypeFileTypeListActionForm.class.getName(),
    componentName);

    /**
     * Starts as a zero-length array, so a page iterating it sees no rows rather than null.
     */
    private AssetTypeActionForm[] assetTypeActionForms = new AssetTypeActionForm[0];

    /* ---------------------------------- METHODS --------------------------------------- */
    public void setAssetTypeActionForms(AssetTypeActionForm[] assetTypeActionForms)
    {
        logger.terse("Entered setAssetTypeActionForms() ...");
        this.assetTypeActionForms = assetTypeActionForms;
    }

    public AssetTypeActionForm[] getAssetTypeActionForms()
    {
        logger.terse("Entered getAssetTypeActionForms() ...");
        return this.assetTypeActionForms;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        logger.terse("Entered reset() ...");
        // Drops the previous rows before population, then calls the superclass clear.
        assetTypeActionForms = new AssetTypeActionForm[0];
        super.clear();
    }

}
