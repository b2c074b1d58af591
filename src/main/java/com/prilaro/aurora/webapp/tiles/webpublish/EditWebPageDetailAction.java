package com.prilaro.aurora.webapp.tiles.webpublish;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.PageSpecVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action class handles the detailed work related to editing a webpage.
 */
public class EditWebPageDetailAction extends AbstractAction
{
  //////////////////////////////////////////////////////////////////////
  // STATIC FIELDS
  //////////////////////////////////////////////////////////////////////
  /** the component name for this class. */
  final static String componentName = "EditWebPageDetailAction";
  
  /** the event logger. */
  static EventLogger logger = EventLogger.getInstance(
      EditWebPageDetailAction.class.getName(), componentName);

  //////////////////////////////////////////////////////////////////////
  // Overriding Instance Methods of AbstractAction
  //////////////////////////////////////////////////////////////////////
  /**
   * Processes requests related to web page editing.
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
    // The default forward is the input page. No exception branch below replaces it, so every
    // failure redisplays the form with its error.
    ActionForward af = new ActionForward(mapping.getInput());
    try
    {
      WebPageDetailActionForm actionForm = (WebPageDetailActionForm)form;
      
      // check for cancel and handle it.
      ActionForward cancelForward;
      cancelForward = this.handleCancel(request, mapping);
      if (cancelForward != null)
        return cancelForward;      

      // determine the type of button action.
      String action = actionForm.getButtonAction();
      // A link opens the edit page with no button; its form posts the token saved here with Update.
      if (action == null || action.length() < 1)
        saveToken(request);
      else
      {
        // All four labels are localized and matched ignoring case, in the order edit, preview,
        // update, back.
        String updateStr = this.getMessage(request, "button.update", new Object[0]);
        String editStr = this.getMessage(request, "button.edit", new Object[0]);
        String previewStr = this.getMessage(request, "button.preview", new Object[0]);
        String back = this.getMessage(request, "button.previous", new Object[0]);
        
        if (action.equalsIgnoreCase(editStr))
        {
          af = handleEdit(mapping, af, request);
        }
        else if (action.equalsIgnoreCase(previewStr))
        {
          af = mapping.findForward("preview"); 
        }
        else if (action.equalsIgnoreCase(updateStr))
        {
    			// When the transaction check fails, this returns the success forward at once. The
    			// update is skipped and saveErrors below is never reached.
    			if (!isValidTransaction(request, errors)) return mapping
    					.findForward("success");

    			// A new token is saved before updating, so resubmitting the same page fails the
    			// check above.
    			saveToken(request);

    			// update the web page.
    			handleUpdate(actionForm, request);
          
          af = mapping.findForward("success"); 
        }
        
        else if (action.equalsIgnoreCase(back))
        {
             af = mapping.findForward("back"); 
             String URI = af.getPath();
             String path = this.cleanPath(request.getParameter("path"));
             String resourceId = request.getParameter("resourceId");

             // Redirect to the "back" path. Path is URL-encoded as UTF-8 and resourceId is
             // appended unencoded.
             af = new ActionForward(af.getName(),URI+ "?"+"path" +"="+URLEncoder.encode(path, "UTF-8") + "&"+"resourceId"+"="+
          		                   resourceId,true);
        }
      }
     }
    catch(PreviewWebPageException e)
    {
      logger.error("COMMON.notLocalizedOneArg"
          , new Object[]{"The following exception occurred: "},e);
      errors.add(ActionErrors.GLOBAL_ERROR,new ActionError(
            "exception.page.webpage.preview"));
    }
    catch(UpdateWebPageException e)
    {
      // af is set to success only after handleUpdate returns, so an update failure leaves the
      // input forward and the form redisplays.
      logger.error("COMMON.notLocalizedOneArg"
          , new Object[]{"The following exception occurred: "},e);
      errors.add(ActionErrors.GLOBAL_ERROR,new ActionError(
            "exception.page.webpage.update"));
    }
    catch(AccessException ae)
    {
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.channel.write.accessdenied"));
    }
    
    catch (Exception e)
    {
      // an exception occurred so log it and display a message.
      logger.error("COMMON.notLocalizedOneArg", 
          new Object[]{"The following exception occurred: "}, e);
      // Unlike the page template actions, an unknown failure here does not switch to the "error"
      // forward.
      errors.add(ActionErrors.GLOBAL_ERROR, 
          new ActionError("exception.unknown"));
    }

    // save errors to the request
    this.saveErrors(request, errors);
    return af;
  }
  
  //////////////////////////////////////////////////////////////////////
  // PRIVATE METHODS
  //////////////////////////////////////////////////////////////////////
  /**
   * Handles the edit of the web page.
   */
  private ActionForward handleEdit(ActionMapping mapping, ActionForward af,
      HttpServletRequest request) throws Exception
  {
    // editContext names a forward in the mapping; when it is absent the incoming forward is kept.
    String context = request.getParameter("editContext");
    if (context != null)
      af = mapping.findForward(context);

    return af;
  }

  /**
   * Handles the update of the web page.
   */
  private void handleUpdate(WebPageDetailActionForm actionForm,
      HttpServletRequest request)
      throws Exception
  {
    try
    {
      // The channel is looked up from the page spec's own summary id. The spec returned by
      // updatePageSpec replaces the form's copy.
      AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request
          .getSession());
      ChannelClient channelClient = auroraSession
          .getChannelClientInstance();

      PageSpecVO pageSpec = actionForm.getPageSpecVO();
      ResourceSummaryVO channel = channelClient.getChannel(pageSpec.getSummary().getResourceId());

      pageSpec = channelClient.updatePageSpec(pageSpec, channel.getResourceId());
      actionForm.setPageSpecVO(pageSpec);
    } catch(AccessException ae) {
    	throw ae;
    } catch (Exception e)
    {
      throw new UpdateWebPageException(e.getMessage());
    }
  }
  
  //////////////////////////////////////////////////////////////////////
  // PRIVATE CLASSES
  //////////////////////////////////////////////////////////////////////
  /**
   * An exception which indicates problems occurred while previewing the
   * web page.
   */
  private class PreviewWebPageException extends Exception
  {
    PreviewWebPageException(String message)
    {
      super(message);
    }
  }
  
  /**
   * An exception which indicates problems occurred while updating the
   * web page.
   */
  private class UpdateWebPageException extends Exception
  {
    UpdateWebPageException(String message)
    {
      super(message);
    }
  }
}
