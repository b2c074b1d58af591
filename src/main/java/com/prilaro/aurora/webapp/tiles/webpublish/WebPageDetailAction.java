package com.prilaro.aurora.webapp.tiles.webpublish;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.common.valueobject.PageTemplateVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.jspparams.JspPageSpec;
import com.prilaro.aurora.webapp.jspparams.JspParametersSpec;
import com.prilaro.aurora.webapp.jspparams.editor.PageSpecUIGen;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.SearchHelper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action behind the web page wizard's buttons. It forwards to "next", "previous" or
 * "success". It stays on the mapping's input page when no button label matches or a check fails,
 * and goes to "error" only on an unexpected exception.
 */
public class WebPageDetailAction
extends AbstractAction
{
    final static String componentName = "WebPageDetailAction";
    static EventLogger logger =
        EventLogger.getInstance(WebPageDetailAction.class.getName(),
            componentName);

    /**
     * Dispatch the next, previous and finish buttons of the web page wizard.
     */
    public ActionForward performAction ( ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response )
        throws IOException, ServletException
    {
        ActionErrors errors = new ActionErrors ();
        // The input page is the default target. It is kept for an empty or unknown button, failed
        // bindings validation, an existing file name and denied access, so the saved errors show
        // on the form.
        ActionForward af = new ActionForward (mapping.getInput());

        WebPageDetailActionForm actionForm = null;

        try
        {
            actionForm = (WebPageDetailActionForm) form;

            ActionForward cancelForward = handleCancel (request, mapping );
            if ( cancelForward != null )
            {
                return cancelForward;
            }

            // Determine which button was clicked.
            String buttonAction = actionForm.getButtonAction ();
            // Buttons are told apart by their localized label text, compared ignoring case, so the
            // submitted value must equal the message for the current locale.
            if ( buttonAction != null && buttonAction.length() >= 1 )
            {
                // Get the message resources for button that was clicked.
                String next = getMessage(request, "button.next", new Object[0]);
                String prev = getMessage(request, "button.previous", new Object[0]);
                String finish = getMessage(request, "button.finish", new Object[0]);

                if ( buttonAction.equalsIgnoreCase(next) )
                {
                    // handleNext runs before the forward is chosen. If it throws, "next" is never
                    // set and the catch blocks decide the target.
                    handleNext (actionForm, request);
                    af = mapping.findForward ("next");
                }
                else if ( buttonAction.equalsIgnoreCase(prev) )
                {
                    af = mapping.findForward ("previous");
                }
                else if ( buttonAction.equalsIgnoreCase(finish) )
                {
                    // A missing or reused token, as from a double submit, goes straight to
                    // "success" without creating the page again and without saving errors.
                    if ( !isValidTransaction (request, errors ) )
                    {
                        return mapping.findForward ("success");
                    }

                    // even if the following succeeds, a later exception may be thrown
                    // from the action, which would return to the INPUT form where
                    // the token would already be deleted (to prevent resubmission)
                    // and reset again (so back to the original token state).
                    this.saveToken (request);

                    // Bindings are checked before handleFinish, so a page spec whose binding count
                    // differs from the template's inputs is never created. The form is shown again
                    // with the error.
                    if (validatePageSpec(actionForm, errors)) {
                        handleFinish(actionForm, request);
                        af = mapping.findForward("success");
                    }
                }
            }

        }
        catch (FileExistsException fee)
        {
//          build the error message to be displayed
            errors.add (
                ActionErrors.GLOBAL_ERROR,
                new ActionError("exception.page.webpage.exists", actionForm.getPageSpecVO().getName())
            );
        }
        catch ( AccessException ae )
        {
            errors.add (
                ActionErrors.GLOBAL_ERROR,
                new ActionError("exception.channel.write.accessdenied")
            );
        }
        catch ( Exception e )
        {
            // Only unexpected exceptions are logged and sent to the "error" forward. The two
            // expected ones above stay on the input page unlogged.
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e );
            errors.add (
                ActionErrors.GLOBAL_ERROR,
                new ActionError("exception.unknown")
            );

            af = mapping.findForward ("error");
        }

        // Errors are saved on every path that reaches here, an empty set included.
        saveErrors (request, errors);
        return af;
    };
    /**
     * Validate the web page settings: the number of parameter bindings
     * of the JspPageSpec must match the number of input parameter specs
     * of the PageTemplate's JspParametersSpec.
     */
    private boolean validatePageSpec(WebPageDetailActionForm actionForm, ActionErrors errors) {
    	boolean isValid = true;
    	JspParametersSpec parametersSpec = actionForm.getPageTemplate().getPageTemplateVO().getJspParametersSpec();
    	JspPageSpec jspPageSpec = actionForm.getPageSpecVO().getJspPageSpec();
    	
    	// Only the counts are compared, not parameter names. A null array counts as zero, so a
    	// template with no inputs and a spec with no bindings pass, while 3 inputs against 2
    	// bindings fail.
    	int numInputSpecs = 0;
    	int numParameterBindings = 0;
    	
    	if(parametersSpec.getInputParamSpecs() != null) {
    		numInputSpecs = parametersSpec.getInputParamSpecs().length;
    	}
    	
    	if(jspPageSpec.getParameterBindings() != null) {
    		numParameterBindings = jspPageSpec.getParameterBindings().length;
    	}
    	
    	if(numInputSpecs != numParameterBindings) {
    		isValid = false;
            errors.add (
                ActionErrors.GLOBAL_ERROR,
                new ActionError("validation.page.webpage.bindings")
            );
    	}
    		
		return isValid;
	}

	/**
     * Handle the next action from the WebPageDetail input form.
     * 
     * @param actionForm input form data
     * @param request request object.
     */
    private void handleNext (WebPageDetailActionForm actionForm, HttpServletRequest request)
        throws FileExistsException, Exception
    {
    	// Check if resource with the same short-name already exist
        String filename = actionForm.getShortName();
        // For short name "home" the check looks for "home.pagespec" under the resource from
        // getResourceId. getResourceId must hold a decimal long or parsing throws.
        filename += ".pagespec";
        
        if ( SearchHelper.doesResourceExist(filename, false,
                new ResourceId(Long.parseLong(actionForm.getResourceId())), request))
        {
        	throw new FileExistsException(null);
        }
        // The name is set only after the existence check, so a taken name leaves the page spec
        // name unchanged.
        actionForm.getPageSpecVO().setName(actionForm.getShortName());

        // Get the selected template
        PageTemplateDetailActionForm [] pageTemplates = actionForm.getPageTemplates();
        if ( pageTemplates == null )
        {
            // With no template list the step ends here, with the name set but the spec not
            // rebuilt.
            return;
        }
        // selectedTemplate is an index into pageTemplates. The form's validate has already
        // rejected negative and non-numeric values.
        int idx = Integer.parseInt(actionForm.getSelectedTemplate());
        PageTemplateVO pageTemplate = pageTemplates [idx].getPageTemplateVO();

        // Set the selected template name
        PageTemplateDetailActionForm pageTemplateDetailActionForm =
            new PageTemplateDetailActionForm ();
        pageTemplateDetailActionForm.setPageTemplateVO (pageTemplate);
        pageTemplateDetailActionForm.setShortName (
                AbstractLoaderAction.getShortName(pageTemplate.getSummary().getName(), "pagetemplate"));
        actionForm.setPageTemplate (pageTemplateDetailActionForm);
        

        // update the page spec artifact
        JspPageSpec jspPageSpec = actionForm.getPageSpecVO().getJspPageSpec();
        // makeJspPageSpec returns the spec that replaces this one, so the description is read
        // first and set again on the result.
        String desc = jspPageSpec.getDescription();
        
        // This must run before makeJspPageSpec, which is given this spec with its paths and
        // template id already set. It also relies on the name set above.
        updateJspPageSpec (pageTemplate, jspPageSpec, actionForm);
        
        // Invoke PageSpecUIGen.makeJspPageSpec() to create a new JspPageSpec
        jspPageSpec = PageSpecUIGen.makeJspPageSpec (
                pageTemplate.getJspParametersSpec(),
                jspPageSpec
                );
        
//         restore / update 
        jspPageSpec.setDescription(desc);
        actionForm.getPageSpecVO().setJspPageSpec(jspPageSpec);
    }
    /**
     * update the page spec artifact with values from pageTemplate
     * and input form.
     * 
     * @param jspPageSpec
     * @param actionForm
     */
    private void updateJspPageSpec (PageTemplateVO pageTemplate, JspPageSpec jspPageSpec, WebPageDetailActionForm actionForm)
    {
        JspParametersSpec jspParametersSpec =
            pageTemplate.getJspParametersSpec ();
        // For name "home" and file extension "html" the output path is "home.html".
        String outputName =
            actionForm.getPageSpecVO().getName () + "."
                + jspParametersSpec.getFileExtension ();
        jspPageSpec.setJspResourcePath (jspParametersSpec.getJspResourcePath ());
        jspPageSpec.setOutputFilePath (outputName);
        ResourceId resId = pageTemplate.getResourceId();
        if ( resId == null )
        {
            // Falls back to the summary's id when the template value object carries no id of its
            // own.
            resId = pageTemplate.getSummary().getResourceId();
        }
        jspPageSpec.setPageTemplateId (resId);
    }
    /**
     * Create the page spec in the current folder if it is new.
     * 
     * @param actionForm
     * @param request
     */
    private void handleFinish (WebPageDetailActionForm actionForm, HttpServletRequest request)
        throws FileExistsException, Exception
    {

        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
        ChannelClient channelClient = auroraSession.getChannelClientInstance();

        PageSpecVO pageSpecVO = actionForm.getPageSpecVO();

        printPageSpec( pageSpecVO );

        // Only a page spec without a resource id, a new one, is created, inside the folder held by
        // the resource summary. An existing one is not written here.
        if(pageSpecVO.getResourceId() == null)
        	channelClient.createPageSpec(pageSpecVO, actionForm.getResourceSummaryVO().getResourceId());
        
    }
    
    /**
     * Look up the parameterBindings of the PageSpec; produces no output.
     * 
     * @param pageSpecVO
     */
    private void printPageSpec (PageSpecVO pageSpecVO)
    {

        JspPageSpec jspPageSpec = pageSpecVO.getJspPageSpec ();
        if ( jspPageSpec == null )
        {
            return;
        }

        JspPageSpec.ParameterBinding[] paramBindings =
            jspPageSpec.getParameterBindings ();
        if ( paramBindings == null )
        {
            return;
        }

    }
}
