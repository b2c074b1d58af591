package com.prilaro.aurora.webapp.tiles.webpublish;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.clientapi.channel.PageTemplateNotExistException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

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
public final class WebPagePreviewLoaderAction
extends AbstractLoaderAction
{
    final static String componentName = "WebPagePreviewLoaderAction";
    static EventLogger logger =
        EventLogger.getInstance( WebPagePreviewLoaderAction.class.getName(),
            componentName);
    
/**
 * This method is invoked by the struts framework during
 * page loading.  Its purpose is to populate the WebPageDetailActionForm
 * with the preview of the resource being operated on.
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

    try
    {

// get back a reference to the form we populated.
         WebPageDetailActionForm actionForm =
             (WebPageDetailActionForm)
             request.getSession().getAttribute ("WebPageDetailActionForm");

         updateResourceId (actionForm, request);
         String resourceId = actionForm.getResourceId ();

         // The same id is used for the published preview and for the page spec lookup, so it must
         // name a page spec, not a folder.
         ResourceId rid = new ResourceId(Long.parseLong(resourceId));
		 ChannelClient channelClient = getChannelClient(request);
		 byte [] bytes = channelClient.publishFilePreview( rid );
		 
		 String jspPath = 
		 	channelClient.getPageSpec(rid).getJspPageSpec().getJspResourcePath();
		 String basePath = "";
		 if ( !request.isSecure() )
		 {
		     basePath = "http://";
		 }
		 else
		 {
		     basePath = "https://";
		 }
		 basePath += request.getServerName();
		 basePath += ":" + request.getServerPort();
		 basePath += "/publishweb";
		 int idx = jspPath.lastIndexOf("/");
		 // Without any "/" the base is just ".../publishweb/". The path is appended as is, so it
		 // must start with "/" to form its own segment.
		 if ( idx != -1 )
		 {
		     basePath += jspPath.substring(0, idx) + "/";
		 }
		 else
		 {
		     basePath += "/";
		 }
		 // The preview bytes are decoded with the platform's default charset.
		 actionForm.setPreview (new String(bytes));
		 actionForm.setPreviewJsp (jspPath);
		 actionForm.setBasePath (basePath);
		 setStatusSuccess (request);
    }
    catch ( PageTemplateNotExistException ptnee)
    {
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
    return;
}
}
