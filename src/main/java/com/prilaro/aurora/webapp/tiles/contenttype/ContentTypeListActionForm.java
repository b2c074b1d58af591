/*
 * Holds an array of per-asset-type forms for the content type list, each wrapping one asset type
 * value object. It has the same field, accessors and reset as ContentTypeFileTypeListActionForm,
 * and reset empties the array before each request fills it.
 */
package com.prilaro.aurora.webapp.tiles.contenttype;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form holding the list of asset type forms shown in the content type list.
 */
public class ContentTypeListActionForm extends AbstractActionForm
{
    /* ---------------------------------- ATTRIBUTES --------------------------------------- */
    static final String componentName = "Content Type List Action Form";
    static EventLogger logger = EventLogger.getInstance(ContentTypeListActionForm.class.getName(),
    componentName);

    /**
     * Starts as a zero-length array rather than null.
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
        // Replaces the rows with an empty array, then calls the superclass clear rather than its
        // reset.
        assetTypeActionForms = new AssetTypeActionForm[0];
        super.clear();
    }


}
