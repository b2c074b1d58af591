package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.webapp.common.LabelValueBean;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.WebAppConstants;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.util.MessageResources;

/**
 * Tiles loader that fills the publish-channel page from the PublishChannelActionForm already held
 * in the session.
 */
public class PublishChannelLoaderAction extends AbstractLoaderAction {
	
	static final String componentName = "PublishChannelLoaderAction";
	
	static EventLogger logger = EventLogger.getInstance (PublishChannelLoaderAction.class.getName(), componentName);
	
	/**
	 * Loads the publish channel action form
	 * @param context the component context
    * @param request the servlet request
    * @param response the servlet response
    * @param servletContext the servlet context
    * @throws Exception if an error occurs
	 */
	public void doLoad(ComponentContext context, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) throws Exception {
		
		// Any failure here, such as no form in the session or a non-numeric resource id, is only
		// logged; the tile still renders, possibly without the channel or the option lists.
		try {
			// Get the action form
			PublishChannelActionForm publishChannelActionForm = (PublishChannelActionForm) request.getSession().getAttribute("PublishChannelActionForm");
			
			// initialize
			initFormLabels(request, publishChannelActionForm);
			
			// Get the channel client
			ChannelClient channelClient = getChannelClient(request);
			
			// Set the channel VO into the action form
			String resourceId = publishChannelActionForm.getResourceId();
			// The form's resource id must be a decimal long; parseLong throws on null or other
			// text.
			ChannelVO channel = channelClient.getChannelDetail(new ResourceId(Long.parseLong(resourceId)));
			publishChannelActionForm.setChannelVO(channel);
			
			// Set 'publishing status' options into the page context
			ArrayList statusOptions = new ArrayList();			
			// Only the labels depend on the locale; the submitted values "1" to "3" stay the same
			// in every language.
			statusOptions.add(new LabelValueBean(getMessage(request, "publishing.status.approved"), "1"));
			statusOptions.add(new LabelValueBean(getMessage(request, "publishing.status.notapproved"), "2"));
			statusOptions.add(new LabelValueBean(getMessage(request, "publishing.status.allfiles"), "3"));
			context.putAttribute("publishingStatusOptions", statusOptions);
			
			// Set 'yes-no' options into the page context
			context.putAttribute("yesNoOptions", getYesNoOptions(request));
			
		} catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
		}
	}
	
  /**
	 * Initialize labels and defaults
	 * @param request the servlet request
 	 * @param publishChannelActionForm the action form
	 */
  protected void initFormLabels(HttpServletRequest request, PublishChannelActionForm publishChannelActionForm) {
  	// defaults
  	publishChannelActionForm.setIncludeSubFolders(WebAppConstants.TRUE); 

  	// Lookup and put what's selected choices and [as of] choices into the form
		AuroraLocale auroraLocale = AuroraHttpContext.getAuroraLocale(request.getSession());
		Locale locale = auroraLocale.getLocale();
		// Fall back to the JVM default locale when the session has none set.
		if (locale==null) {
			locale = Locale.getDefault();
		} // if
		MessageResources messageResources = getResources(request);
		// Without message resources the label arrays on the form are left as they were.
		if (messageResources != null){
			// Each label keeps the index of its key, so label i on the page pairs with choice i.
			String[] whichLabels = new String[WebAppConstants.CHANNEL_PUBLISH_WHICH.length];
			for (int i=0; i<WebAppConstants.CHANNEL_PUBLISH_WHICH.length; i++){
				whichLabels[i] = messageResources.getMessage(locale, WebAppConstants.CHANNEL_PUBLISH_WHICH[i]); 
			} // for
			publishChannelActionForm.setWhichFilesLabels(whichLabels);			
			
			String[] asOfLabels = new String[WebAppConstants.CHANNEL_PUBLISH_ASOF.length];
			for (int i=0; i<WebAppConstants.CHANNEL_PUBLISH_ASOF.length; i++){
				asOfLabels[i] = messageResources.getMessage(locale, WebAppConstants.CHANNEL_PUBLISH_ASOF[i]); 
			} // for
			publishChannelActionForm.setFilesAsOfLabels(asOfLabels);
		} // if
  } // initFormLabels
  
} // PublishChannelLoaderAction
