package com.prilaro.aurora.webapp.tiles.contenttype;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Form wrapping a single asset type (content type) for display in the content type lists.
 */
public final class AssetTypeActionForm extends AbstractActionForm
{
    /* ---------------------------------- ATTRIBUTES --------------------------------------- */
    static final String componentName = "Asset Type Action Form";
    /**
     * Logger shared by every instance; the getters and setters write a terse entry on each call.
     */
    static EventLogger logger = EventLogger.getInstance(AssetTypeActionForm.class.getName(),
    componentName);

    /**
     * Starts non-null because validate and getAssetTypeDetailLinkParams dereference it without a
     * check. setAssetTypeVO accepts null, after which both of those throw NullPointerException.
     */
    private AssetTypeVO assetTypeVO = new AssetTypeVO();
    private String name = "";
    private String description = "";
    /* ---------------------------------- METHODS --------------------------------------- */
    /**
     * Returns the assetTypeVO.
     * 
     * @return AssetTypeVO
     */
    public AssetTypeVO getAssetTypeVO()
    {
        logger.terse("Entered getAssetTypeVO() ...");
        return this.assetTypeVO;
    }

    /**
     * Sets the assetTypeVO.
     * 
     * @param assetTypeVO
     *            The assetTypeVO to set
     */
    public void setAssetTypeVO(AssetTypeVO assetTypeVO)
    {
        logger.terse("Entered setAssetTypeVO() ...");
        this.assetTypeVO = assetTypeVO;
    }

    public String getName()
    {
        logger.terse("Entered getName() ...");
        return this.name;
    }

    public void setName(String name)
    {
        logger.terse("Entered setName() ...");
        this.name = name;
    }

    public String getDescription()
    {
        logger.terse("Entered getDescription() ...");
        return this.description;
    }

    public void setDescription(String description)
    {
        logger.terse("Entered setDescription() ...");
        this.description = description;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        logger.terse("Entered reset() ...");
        super.reset(mapping, request);

        // Restores the same defaults as the field initialisers, so a pooled form carries no values
        // from an earlier request into population.
        assetTypeVO = new AssetTypeVO();
        name = "";
        description = "";
    }

    public HashMap getAssetTypeDetailLinkParams()
    {
        logger.terse("Entered getAssetTypeDetailLinkParams() ...");
        HashMap params = new HashMap();
        // The key "contentTypeId" is the request parameter that ContentTypeDetailLoaderAction
        // reads first. Appending "" gives the id's string form, for example 42 becomes "42".
        params.put("contentTypeId", getAssetTypeVO().getAssetTypeId().getId() + "");

        return params;
    }

    /**
     * Validate the properties that have been set from the HTTP request, and return an <code>ActionErrors</code> object
     * that encapsulates any validation errors that have been found. If no errors are found, an
     * <code>ActionErrors</code> object with no recorded error messages is returned.
     * 
     * @param mapping
     *            The mapping used to select this instance
     * @param request
     *            The servlet request we are processing
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
    {
        logger.terse("Entered validate() ...");
        ActionErrors errors = new ActionErrors();
        // Checks the name held in the value object, not this form's own name field.
        if ((assetTypeVO.getName() == null) || (assetTypeVO.getName().length() < 1))
        {
            errors.add("name", new ActionError("validation.resource.name"));
        }
        return errors;
    }
    
    /**
     * Reset the state of this form
     */
    public void clear()
    {
        // Same defaults as reset, but without the inherited reset.
        assetTypeVO = new AssetTypeVO();
        name = "";
        description = "";

    }
}
