package com.prilaro.aurora.webapp.tiles.webpublish;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.PageTemplateVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;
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
 * This Action class handles requests related to page templates.
 *
 */
public class PageTemplateDetailAction extends AbstractAction
{
  //////////////////////////////////////////////////////////////////////
  // STATIC FIELDS
  //////////////////////////////////////////////////////////////////////
  /** the component name for this class. */
  final static String componentName = "PageTemplateDetailAction";
  
  /** the event logger. */
  static EventLogger logger = EventLogger.getInstance(
      PageTemplateDetailAction.class.getName(), componentName);

  //////////////////////////////////////////////////////////////////////
  // Overriding Instance Methods of AbstractAction
  //////////////////////////////////////////////////////////////////////
  /**
   * Processes requests related to page templates.
   *
   * @mapping the action mapping.
   * @form the action form.
   * @request the servlet request.
   * @response the servlet response.
   */
  @Override
  public ActionForward performAction(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException
  {
    ActionErrors errors = new ActionErrors();
    // The default forward is the input page, used when no branch below matches.
    ActionForward af = new ActionForward(mapping.getInput());
    
    PageTemplateDetailActionForm actionForm = null;    
    try
    {
      actionForm = (PageTemplateDetailActionForm)form;
      
      // check for cancel and handle it.
      ActionForward cancelForward;
      cancelForward = this.handleCancel(request, mapping);
      if (cancelForward != null)
        return cancelForward;      

      // determine the type of button action.
      String action = actionForm.getButtonAction();
      if (action != null && action.length() >= 1)
      {
        String updateStr = this.getMessage(request, "button.update", new Object[0]);
        // Update is matched by localized label ignoring case. The wizard buttons are then tested
        // through isNext, isPrevious and isFinish, in that order, and the first match wins.
        if (action.equalsIgnoreCase(updateStr)) 
        {
          // update the page template.
          handleUpdate(actionForm, request);
          af = mapping.findForward("success"); 
        }
        else if (this.isNext(actionForm, request)) 
        {
          // A FileExistsException from handleNext skips the "next" forward, so the input page
          // redisplays with the exists error.
          handleNext(actionForm, request);
          af = mapping.findForward("next"); 
        }
        else if (this.isPrevious(actionForm, request)) 
        {
          af = mapping.findForward("previous"); 
        }
        else if (this.isFinish(actionForm, request))
        {
    			// When the transaction check fails, this returns success at once. Finish is
    			// skipped and saveErrors is not reached.
    			if (!isValidTransaction(request, errors)) return mapping
    					.findForward("success");

    			// A new token is saved before the finish work, so a resubmitted Finish fails the
    			// check above.
    			saveToken(request);

    			// perform the work related to the finish wizard action.
    			handleFinish(actionForm, request);
          af = mapping.findForward("success");        
        }
        else if (action.equals("refreshFiles"))
        {
          // "refreshFiles" is a literal action, not a localized label. The chooser form is read
          // from the session under that attribute name.
          ResourceChooserActionForm resourceChooserActionForm = 
            (ResourceChooserActionForm)request.getSession().
                getAttribute("ResourceChooserActionForm");

          // With no chooser form in the session, the input forward is returned without saving
          // errors.
          if(null == resourceChooserActionForm)
            return af;
          
          // process the page template path change.
          handleRefreshFiles(actionForm, resourceChooserActionForm, af, request);
        }
      }
    }
    catch(FileExistsException e)
    {
      // The message argument is whatever name the page template VO holds at this point.
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
          "exception.page.template.exists", actionForm.getPageTemplateVO().getName()));
    }
    catch(AccessException ae)
    {
      // Access denied keeps the current forward, so the form redisplays with the error.
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.channel.write.accessdenied"));
    }    
    catch (Exception e)
    {
      // an exception occurred so log it, display a message, and
      // return error forward.
      logger.error("COMMON.notLocalizedOneArg", 
          new Object[]{"The following exception occurred: "}, e);
      errors.add(ActionErrors.GLOBAL_ERROR, 
          new ActionError("exception.unknown"));
      // Only unexpected failures go to the "error" forward. A bad numeric resource id in
      // handleNext also lands here.
      af = mapping.findForward("error");
    }

    // save errors to the request
    this.saveErrors(request, errors);
    return af;
  }
  
  //////////////////////////////////////////////////////////////////////
  // PRIVATE METHODS
  //////////////////////////////////////////////////////////////////////
  
  /**
   * Handles the situation when the server paths are refreshed.
   */
  private ActionForward handleRefreshFiles(PageTemplateDetailActionForm actionForm,
      ResourceChooserActionForm resourceChooserActionForm, 
      ActionForward af, HttpServletRequest request)
      throws Exception
  {
    // Only the first chosen path is used. A null or empty selection leaves the form unchanged.
    String[] paths = resourceChooserActionForm.getResourcePaths();
    if(null == paths || 0 >= paths.length)
      return af;
    
    actionForm.getPageTemplateVO().getJspParametersSpec().setJspResourcePath(paths[0]);
    // The chooser is cleared after use so a later refresh does not reapply the same selection.
    resourceChooserActionForm.clear();
    return af;
  }

  /**
   * Handles the update of the page template.
   */
  private void handleUpdate(PageTemplateDetailActionForm actionForm, HttpServletRequest request)
  		throws Exception
  {
    // get the requisite client api objects and update the page template.
    AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request .getSession());
    // The channel comes from the template's own summary id. The VO returned by updatePageTemplate
    // replaces the form's copy.
    ChannelClient channelClient = auroraSession .getChannelClientInstance();
      
    PageTemplateVO pageTemplate = actionForm.getPageTemplateVO();
    ResourceSummaryVO channel = channelClient.getChannel(pageTemplate.getSummary().getResourceId());
    pageTemplate = channelClient.updatePageTemplate(pageTemplate, channel.getResourceId());
    actionForm.setPageTemplateVO(pageTemplate);
  }
  
  /**
   * Handles the situation where the user clicks the Next button.
   */
  private void handleNext(PageTemplateDetailActionForm actionForm,
  		HttpServletRequest request) throws FileExistsException, Exception
  {
    // A short name of "home" is checked as "home.pagetemplate" in the folder given by the form's
    // resource id. That id must parse as a long.
    String filename = actionForm.getShortName();
    filename += ".pagetemplate";
    // The template takes the name before the existence check, so a refusal names the name tried.
    actionForm.getPageTemplateVO().setName(actionForm.getShortName());
    boolean resourceExists = SearchHelper.doesResourceExist(filename, false, 
    		new ResourceId(Long.parseLong(actionForm.getResourceId())), request);
    if(resourceExists)
      throw new FileExistsException(null);
  }

  /**
   * Handles the situation where the user clicks the Finish button.
   */
  private void handleFinish(PageTemplateDetailActionForm actionForm,
  		HttpServletRequest request) throws FileExistsException, Exception
  {
  	if(null == actionForm)
  		return;
  	
    // obtain the client api object.
    AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request
        .getSession());
    ChannelClient channelClient = auroraSession
        .getChannelClientInstance();
    
    PageTemplateVO pageTemplateVO =  actionForm.getPageTemplateVO();
    
    // Finish creates a template only when the VO has no resource id yet, under the form's summary
    // resource. A template that already has an id is not written here.
    if(null == pageTemplateVO.getResourceId())
    {
      // create the new page template.
    	channelClient.createPageTemplate(pageTemplateVO, 
    			actionForm.getResourceSummaryVO().getResourceId());
    }
  }
}
