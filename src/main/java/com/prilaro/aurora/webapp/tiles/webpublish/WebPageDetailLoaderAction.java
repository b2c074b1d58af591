package com.prilaro.aurora.webapp.tiles.webpublish;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.channel.PageTemplateNotExistException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.common.valueobject.PageTemplateVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;
import com.prilaro.aurora.webapp.jspparams.JspPageSpec;
import com.prilaro.aurora.webapp.jspparams.JspParametersSpec;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

/**
 * A action class to be invoked during page loading.  Its purpose
 * is to populate WebPageDetailActionForm with the attributes
 * obtained from the back-end tier for the resource being operated
 * on.
 */
public final class WebPageDetailLoaderAction
extends AbstractLoaderAction
{
    final static String componentName = "WebPageDetailLoaderAction";
    static EventLogger logger =
        EventLogger.getInstance( WebPageDetailLoaderAction.class.getName(),
            componentName);

    public WebPageDetailLoaderAction ()
    {
        super ();
    }
    /**
     * This method is invoked by the struts framework during
     * page loading.  Its purpose is to populate the WebPageDetailActionForm
     * with the attributes obtained from the back-end tier for 
     * the resource being operated on.
     * 
     * @param context the current tiles ComponentContext.
     * @param request the HttpServletRequest for this request.
     * @param response the HttpServletResponse for this request.
     * @param servletContext the ServletContext for this request,
     * which is used to obtain a reference to the ApplicationScope
     * attributes.
     */
    public void doLoad (ComponentContext context, HttpServletRequest request,
        HttpServletResponse response, ServletContext servletContext)
        throws Exception
    {
        // Initialize the LoaderActionFilter.
        setStatusIncomplete (request);

        // see if there are any errors from a previous attempt to
        // load this page.
        ActionErrors errors = fetchErrors (request);

        // The form is taken from the session, so it still holds values from earlier wizard steps.
        try
        {
// get back a reference to the form we populated.
        	WebPageDetailActionForm actionForm =
        		(WebPageDetailActionForm)
        		request.getSession().getAttribute ("WebPageDetailActionForm");

            updateResourceId (actionForm, request);
            // The resource id must be a decimal long; anything else lands in the generic catch as
            // an unknown error.
            String resourceId = actionForm.getResourceId ();

            
            ResourceSummaryVO summary =
                getChannelClient(request).getSummary (new ResourceId(Long.parseLong(resourceId)));
            
            // Check if the resourceVO is a Folder or a File
            // If it is a File lets work out the parent folderId else
            // use the folderId passed in the request.
            
            if(!summary.getIsFolder()){
            	// A file here is an existing page spec. Its id becomes the web page id and the
            	// summary moves to its parent folder, so the stored summary is the folder in which
            	// handleFinish creates new specs.
            	actionForm.setWebPageResourceId(String.valueOf(summary.getResourceId().getId()));
            	summary = getChannelClient(request).getSummary (summary.getParentFolderId());	
            }
            
            actionForm.setResourceSummaryVO(summary);	

            // A non-empty web page id means editing: the spec, its template and its bindings are
            // loaded, and the template choice is fixed.
            if ( actionForm.getWebPageResourceId() != null &&
                    actionForm.getWebPageResourceId().length() >= 1 )
            {
// Get the PageSpec and PageTemplateVO.
                ResourceId webPageResourceId = new ResourceId(Long.parseLong(actionForm.getWebPageResourceId()));

                PageSpecVO pageSpecVO =
                    getChannelClient(request).getPageSpec (webPageResourceId);
                actionForm.setPageSpecVO (pageSpecVO);
                actionForm.setShortName (
                    getShortName(
                        pageSpecVO.getSummary().getName(),
                        "pagespec"
                    )
                );

// get page template name without the syntatic sugar / removing the extension and '.'
                ResourceId pageTemplateId =
                    pageSpecVO.getJspPageSpec().getPageTemplateId();
                PageTemplateVO pageTemplate =
                    getChannelClient(request).getPageTemplate (pageTemplateId);
                PageTemplateDetailActionForm pageTemplateDetailActionForm =
                    new PageTemplateDetailActionForm ();
                pageTemplateDetailActionForm.setPageTemplateVO (pageTemplate);
                pageTemplateDetailActionForm.setShortName (
                    getShortName(
                        pageTemplate.getSummary().getName(),
                        "pagetemplate"
                    )
                );
                actionForm.setPageTemplate (pageTemplateDetailActionForm);

                // The list holds only the page's own template, which is why the selection is set
                // to index "0" below.
                ArrayList pageTemplates = new ArrayList ();
                pageTemplates.add (pageTemplate);
                actionForm.setPageTemplates (getTemplates (pageTemplates));

                // This reads the template and page spec set just above, so it must stay after both
                // setters.
                updateBindings (actionForm);

                actionForm.setSelectedTemplate ("0");
            }
            else if ( actionForm.getSelectedTemplate() == null ||
//            	 '-1': no template selected yet, load the templates for selection
                    actionForm.getSelectedTemplate().trim().length() <= 0 ||
                    "-1".equals(actionForm.getSelectedTemplate()))
            {
// for the display of pageTemplatesList.
                ArrayList pageTemplates =
                getChannelClient(request).getPageTemplates (summary.getResourceId());
                // For a new page with no template chosen yet, a null list from the client becomes
                // an empty one, giving an empty choice list rather than null.
                if ( pageTemplates == null )
                {
                    pageTemplates = new ArrayList ();
                }
                actionForm.setPageTemplates (getTemplates (pageTemplates));
            }
            // A new page whose template is already chosen falls through both branches and keeps
            // the list and selection from the earlier step.
            setStatusSuccess (request);
        }
        catch ( PageTemplateNotExistException ptnee)
        {
            // A page spec naming a template that no longer exists gets its own message rather than
            // the unknown error.
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, ptnee );

// build the error message to be displayed
            errors.add (
                ActionErrors.GLOBAL_ERROR,
                new ActionError("exception.page.webpage.notemplate")
            );
            setStatusFailed (request);

        }
        catch ( AccessException ae )
        {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, ae );

            errors.add (
                ActionErrors.GLOBAL_ERROR,
                new ActionError("exception.resource.access.view")
            );
            setStatusFailed (request);
        }
        catch ( Exception e )
        {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e );

// build the error message to be displayed
            errors.add (
                ActionErrors.GLOBAL_ERROR,
                new ActionError("exception.unknown")
            );
            setStatusFailed (request);
        }

// populate the request in preparation for display.
        saveErrors (request, errors);
        // Errors fetched from an earlier attempt are saved again together with any added here.
        return;
    }
    /**
     * Convert an ArrayList of PageTemplates to 
     * PageTemplateDetailActionForms[].
     * 
     * @param pageTemplates contains PageTemplates of interest.
     * @return an array of PageTemplateDetailActionForm[] is returned.
     */
    private PageTemplateDetailActionForm[] getTemplates (ArrayList pageTemplates)
    {
        PageTemplateDetailActionForm [] actionForms = null;
        // Null or empty input gives an empty array, never null. Otherwise there is one form per
        // template in list order, each short name derived from the template name with
        // "pagetemplate".
        if ( pageTemplates != null && pageTemplates.size() > 0 )
        {
// Populate the action form templates array.
            actionForms =
                new PageTemplateDetailActionForm[pageTemplates.size()];
            PageTemplateDetailActionForm actionForm = null;
            for ( int i = 0; i < pageTemplates.size(); i++ )
            {
                PageTemplateVO pageTemplate =
                    (PageTemplateVO) pageTemplates.get (i);

                actionForm =
                    new PageTemplateDetailActionForm ();
                actionForms [i] = actionForm;
                actionForm.setPageTemplateVO (pageTemplate);
                actionForm.setShortName (
                    getShortName(
                        pageTemplate.getSummary().getName(),
                        "pagetemplate"
                    )
                );
            }
            return actionForms;
        }
// If we make it here it means there aren't any
// templates to populate.  Return.
        actionForms = new PageTemplateDetailActionForm[0];
        return actionForms;
    }
    /**
     * Update the ArrayList containing parameter bindings.
     * ParamLabelValue has two elements, label and value.
     * 
     * @param actionForm
     */
    private void updateBindings (WebPageDetailActionForm actionForm)
    {
        ArrayList bindingsArray = new ArrayList ();

        JspParametersSpec parametersSpec =
            actionForm.getPageTemplate().getPageTemplateVO()
                    .getJspParametersSpec();

        JspInputParamSpec[] jspInputParamSpecs =
            parametersSpec.getInputParamSpecs ();

        if ( jspInputParamSpecs == null )
        {
            // A template without inputs returns here, leaving the earlier paramLabelValue list in
            // place instead of clearing it.
            return;
        }
        
        JspPageSpec pageSpec = actionForm.getPageSpecVO().getJspPageSpec();

        JspPageSpec.ParameterBinding[] parameterBindings =
            pageSpec.getParameterBindings ();

        // One entry per template input, in template order. The label comes from the input spec and
        // the value from the binding with the same parameter name, or "" when there is none;
        // bindings naming no input are dropped.
        for ( int i = 0; i < jspInputParamSpecs.length; i++ )
        {
            String paramName = jspInputParamSpecs[i].getJspParamName ();
            String paramLabel = jspInputParamSpecs[i].getInputFieldLabel ();
            
            String paramVal = null;
            // If names repeat, the first binding with a matching name wins.
            for ( int j = 0; j < parameterBindings.length; j++)
            {
                String bindingParamName = parameterBindings[j].getParamName ();
                if ( paramName.equals (bindingParamName) )
                {
                    paramVal = parameterBindings[j].getParamValue ();
                    break;
                }
            }
            bindingsArray.add(
                new WebPageDetailActionForm.ParamLabelValue (
                	paramLabel,
                    paramVal == null ? "" : paramVal
                )
            );
        }
        actionForm.setParamLabelValue (bindingsArray);
    }
}
