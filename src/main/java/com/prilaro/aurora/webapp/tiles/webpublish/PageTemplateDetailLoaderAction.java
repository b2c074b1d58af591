/*
 * Fills the session's page template detail form before its tile renders. The form's resource id is
 * resolved to a folder summary; if it names a page template instead, that id is kept as the
 * template id and the parent folder becomes the summary. With a template id set, the stored
 * template and its short name are loaded for editing; otherwise the form keeps its empty template
 * for creation.
 */
package com.prilaro.aurora.webapp.tiles.webpublish;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

/**
 * This tile load class is used to load the page template details into the
 * page template detail form.
 */
public final class PageTemplateDetailLoaderAction extends AbstractLoaderAction
{
  //////////////////////////////////////////////////////////////////////
  // STATIC FIELDS
  //////////////////////////////////////////////////////////////////////
  /** the component name for this class. */
  final static String componentName = "PageTemplateDetailLoaderAction";
  
  /** the event logger. */
  static EventLogger logger = EventLogger.getInstance(
	  PageTemplateDetailLoaderAction.class.getName(), componentName);

  //////////////////////////////////////////////////////////////////////
  // Overriding Instance Methods of AbstractLoaderAction
  //////////////////////////////////////////////////////////////////////
  @Override
  public void doLoad(ComponentContext tileContext,
      HttpServletRequest request, HttpServletResponse response,
      ServletContext servletContext) throws Exception
  {
    try
    {  
      // The form is read from the session, so values set here persist into the next submit.
      PageTemplateDetailActionForm actionForm = 
        (PageTemplateDetailActionForm)request.getSession().getAttribute("PageTemplateDetailActionForm");
      
      updateResourceId(actionForm, request);      
      // Example: id 42 names a template in folder 7, so the template id becomes "42" and the
      // summary becomes folder 7.
      ResourceSummaryVO summary = getChannelClient(request).
          getSummary(new ResourceId(Long.parseLong(actionForm.getResourceId())));
      
      // a non-folder resource is the page template itself; use its parent folder as the summary.
      if(!summary.getIsFolder())
      {
        actionForm.setPageTemplateResourceId("" + 
            summary.getResourceId().getId());
        summary = getChannelClient(
            request).getSummary(summary.getParentFolderId());
      }
      

      actionForm.setResourceSummaryVO(summary);  
      
      // A folder id leaves the template id as it was; the form starts with "", and clear() resets
      // it to "", so nothing loads then.
      if (actionForm.getPageTemplateResourceId() != null && 
          actionForm.getPageTemplateResourceId().length() >= 1)
      {
      	ResourceId pageTemplateResourceId = new ResourceId(Long.parseLong(actionForm.getPageTemplateResourceId()));
      	actionForm.setPageTemplateVO(getChannelClient(
            request).getPageTemplate(pageTemplateResourceId ));
        
        actionForm.setShortName(
            this.getShortName(actionForm.getPageTemplateVO().
                getSummary().getName(), "pagetemplate"));
      }
    }
    catch(Exception e)
    {
      // Any failure, including a missing form, is only logged, leaving the form partly filled.
      logger.error("COMMON.notLocalizedOneArg", 
          new Object[]{"The following exception occurred: "}, e);
    }
  }  
}
