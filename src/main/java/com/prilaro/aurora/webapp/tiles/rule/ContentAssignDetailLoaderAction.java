/*
 * Prepares the content assignment detail form stored in the session before its tile renders. It
 * fills the release and expiration option labels with localized messages, one per key in the
 * WebAppConstants arrays. It then lets updateResourceId set the form's resource id, parses that id
 * and stores the resource's summary on the form. Any failure is logged and not rethrown, so the
 * tile still renders with whatever was set before the failure.
 */
package com.prilaro.aurora.webapp.tiles.rule;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.WebAppConstants;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

/**
 * The loader action for the tile which shows the content
 * for the New Content Assignment Rule Wizard.
 */
public final class ContentAssignDetailLoaderAction extends
	AbstractLoaderAction
{

	
	final static
	String componentName = "ContentAssignDetailLoaderAction";
	
	
	static
	EventLogger logger = EventLogger.getInstance(ContentAssignDetailLoaderAction.class.getName(),
			"ContentAssignDetailLoaderAction");

		
	public void doLoad( ComponentContext context,  HttpServletRequest request,
			HttpServletResponse response,  ServletContext servletContext)
		throws  Exception
	{
		try
		{
			// The form must already be in the session under this key; if it is missing, the first
			// setter throws and the failure is only logged.
			ContentAssignDetailActionForm actionForm =
				(ContentAssignDetailActionForm)request.getSession().getAttribute("ContentAssignDetailActionForm");
			
			//load the select field options.
			AuroraLocale auroraLocale =
				AuroraHttpContext.getAuroraLocale(request.getSession());
			Locale locale = auroraLocale.getLocale();
			
			if (locale == null)
			{
				locale =  Locale.getDefault();
			}
			
			// Label arrays are sized from the constant key arrays, so each key has one localized
			// label at the same index.
			String[] releaseContentLabels = new String[WebAppConstants.CONTENT_ASSIGN_RELEASE.length];
			for(int i = 0; i < WebAppConstants.CONTENT_ASSIGN_RELEASE.length; i++)
			{
				releaseContentLabels[i] = getMessage(request,
						WebAppConstants.CONTENT_ASSIGN_RELEASE[i], new Object[0]);
			}
			actionForm.setReleaseContentLabels(releaseContentLabels);
			
			String[] contentExpirationLabels = new String[WebAppConstants.CONTENT_ASSIGN_EXPIRATION.length];
			for(int i = 0; i < WebAppConstants.CONTENT_ASSIGN_EXPIRATION.length; i++)
			{
				contentExpirationLabels[i] = getMessage(request,
						WebAppConstants.CONTENT_ASSIGN_EXPIRATION[i], new Object[0]);
			}
			actionForm.setContentExpirationLabels(contentExpirationLabels);
			
			// This must run before the parse below, which reads the resource id it sets; a
			// non-numeric id throws there and leaves the summary unchanged.
			updateResourceId(actionForm,request);
			//get the resourceSummary.
			ResourceSummaryVO summary = 
				getChannelClient(request).getSummary(new ResourceId(
														Long.parseLong(
																actionForm.getResourceId())));
			actionForm.setResourceSummaryVO(summary);
		}
		catch (Exception ce)
		{
			logger.error( "COMMON.notLocalizedOneArg",
					new Object[]
					{"The following exception occurred: "}, ce);
		}
	}
	
		
	
}
