package com.prilaro.aurora.webapp.tiles.webpublish;

import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * A ActionForm object to be populated from the WebPageDetail page data.
 */
public final class WebPageDetailActionForm
extends AbstractActionForm
{
    /**
     * "-1" means no template chosen yet: validate rejects it, and the loader then lists the
     * templates to choose from.
     */
    private String selectedTemplate = "-1";
    /**
     * Empty for a new page. The loader fills it with the page spec's id when an existing file is
     * opened, which switches the wizard to edit mode.
     */
    private String webPageResourceId = "";
    private String pageTemplateResourceId = "";

    private PageTemplateDetailActionForm pageTemplate;
    /**
     * Starts non-null so a new wizard has a page spec and an empty template list to read before
     * anything is loaded.
     */
    private PageSpecVO pageSpecVO = new PageSpecVO();
    private PageTemplateDetailActionForm [] pageTemplates = new PageTemplateDetailActionForm[0];
    private ArrayList paramLabelValue = new ArrayList ();
    
    private String preview = "";
    private String previewJsp = "";
    private String basePath = "";
    
    /**
     * @return Returns the preview.
     */
    public String getPreview ()
    {
        return preview;
    }
    /**
     * @param v The preview to set.
     */
    public void setPreview (String v)
    {
        this.preview = v;
    }
    /**
     * @return Returns the previewJsp.
     */
    public String getPreviewJsp ()
    {
        return previewJsp;
    }
    /**
     * @param v
     */
    public void setPreviewJsp (String v)
    {
        this.previewJsp = v;
    }
    /**
     * @return Returns the basePath.
     */
    public String getBasePath ()
    {
        return basePath;
    }
    /**
     * @param v
     */
    public void setBasePath (String v)
    {
        this.basePath = v;
    }
    /**
     * @return Returns the selectedTemplate.
     */
    public String getSelectedTemplate ()
    {
        return selectedTemplate;
    }
    /**
     * @param selectedTemplate The selectedTemplate to set.
     */
    public void setSelectedTemplate (String selectedTemplate)
    {
        this.selectedTemplate = selectedTemplate;
    }

    /**
     * @param resourceId The resourceId to set.
     */
    public void setWebPageResourceId (String resourceId)
    {
        this.webPageResourceId = resourceId;
    }
    /**
     * @return Returns the resourceId.
     */
    public String getWebPageResourceId ()
    {
        return webPageResourceId;
    }
    /**
     * @param resourceId The pageTemplate resourceId to set.
     */
    public void setPageTemplateResourceId (String resourceId)
    {
        this.pageTemplateResourceId = resourceId;
    }
    /**
     * @return Returns the pageTemplate Resource Id.
     */
    public String getPageTemplateResourceId ()
    {
        return pageTemplateResourceId;
    }
    /**
     * @param pageSpecVO
     */
    public void setPageSpecVO (PageSpecVO pageSpecVO)
    {
        this.pageSpecVO = pageSpecVO;
    }
    /**
     * @return Returns the pageSpecVO.
     */
    public PageSpecVO getPageSpecVO ()
    {
        return this.pageSpecVO;
    }
    /**
     * @param pageTemplate
     */
    public void setPageTemplate (PageTemplateDetailActionForm pageTemplate)
    {
        this.pageTemplate = pageTemplate;
    }
    /**
     * @return Returns the pageTemplate.
     */
    public PageTemplateDetailActionForm getPageTemplate ()
    {
        return this.pageTemplate;
    }
    /**
     * @return Returns the pageTemplates.
     */
    public PageTemplateDetailActionForm[] getPageTemplates ()
    {
        return this.pageTemplates;
    }
    /**
     * @param pageTemplates The pageTemplates to set.
     */
    public void setPageTemplates (PageTemplateDetailActionForm[] pageTemplates)
    {
        this.pageTemplates = pageTemplates;
    }
    /**
     * @return the paramLabelValue
     */
    public ArrayList getParamLabelValue ()
    {
        return this.paramLabelValue;
    }
    /**
     * @param paramLabelValue
     */
    public void setParamLabelValue(ArrayList paramLabelValue)
    {
        this.paramLabelValue = paramLabelValue;
    }

    /**
     * Reset attributes.  Invoked by Struts Framework.
     */
    public void reset (ActionMapping mapping, HttpServletRequest request)
    {
        // Only the button is cleared, as each request posts its own and a link posts none; the
        // wizard fields survive between steps. The loaders read this form back from the session,
        // and clear() is the reset that restores the defaults.
        super.reset (mapping, request);
        setButtonAction ("");
    }
    /**
     * Clear all attributes.
     */
    public void clear ()
    {
        // Restores the same defaults as the field initializers; keep both in step when a field is
        // added.
        this.selectedTemplate = "-1";
        this.pageSpecVO = new PageSpecVO();
        this.pageTemplateResourceId = "";
        this.pageTemplates = new PageTemplateDetailActionForm[0];
        this.webPageResourceId = "";
        this.pageTemplate = null;
        this.paramLabelValue = new ArrayList ();
        this.preview = "";
        this.previewJsp = "";
        this.basePath = "";

        super.clear();
    }

    /**
     * Validate the form contents.
     */
    public ActionErrors validate (ActionMapping mapping, HttpServletRequest request)
    {
        ActionErrors errors = new ActionErrors();

//        Check that short name is not empty.
        if ( getShortName () == null || getShortName().trim().length() <= 0 )
        {
            errors.add (
                "name",
                new ActionError("validation.page.webpage.name")
            );
        }

        // The template is checked only when the name passed, so at most one error is reported per
        // submit.
        if ( errors.size() <= 0 )
        {
//        Check that template selected is 'valid'
            try
            {
                // A non-numeric value is caught and reported like a negative one. The upper bound
                // against the template list is not checked here.
                int val = Integer.parseInt(getSelectedTemplate());
                if ( val < 0 )
                {
                    errors.add (
                        "template",
                        new ActionError("validation.page.webpage.template")
                    );
                }
            }
            catch ( Exception e )
            {
                errors.add (
                    "template",
                    new ActionError("validation.page.webpage.template")
                );
            }
        }

        return errors;
    }
    /**
     * Label and value of one template input as shown on the page. The loader stores "" as the
     * value when the page spec has no binding for that input.
     */
    public static class ParamLabelValue
    {
        private String label;
        private String value;
        /**
         * Create a label/value pair.
         */
        public ParamLabelValue (String label, String value)
        {
            this.label = label;
            this.value = value;
        }
        /**
         * @return the label
         */
        public String getLabel ()
        {
            return this.label;
        }
        /**
         * @return the value
         */
        public String getValue ()
        {
            return this.value;
        }
    }
}
