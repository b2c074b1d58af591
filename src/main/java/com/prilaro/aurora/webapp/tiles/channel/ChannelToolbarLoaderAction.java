/*
 * Supplies the channel toolbar tile with a "path" and a "resourceId" attribute. Each is taken from
 * a request attribute first and a request parameter second. A missing resource id is then looked
 * up by full path through the asset client. The channel client must fetch the channel and its
 * detail before the id is published, and any failure, including an AccessException, ends with a
 * failed status.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

/**
 * This is the tiles loader action for the channel toolbar.
 *
 */
public final class ChannelToolbarLoaderAction extends AbstractLoaderAction {
    static final String componentName = "ChannelToolbarLoaderAction";
    static EventLogger logger =
        EventLogger.getInstance(ChannelToolbarLoaderAction.class.getName(), "ChannelToolbarLoaderAction");

    /**
     * Load the page component attributes.
     *
     * @param context         Tiles context for this request
     * @param request         The servlet request we are processing
     * @param response        The servlet response we are creating
     * @param servletContext  The servlet context we are processing
     *
     * @exception Exception if an exception occurs
     */

    @Override
    public void doLoad(ComponentContext context, HttpServletRequest request, HttpServletResponse response,
                       ServletContext servletContext) throws Exception {


        setStatusIncomplete(request);

        try {

            String resourceId = null;

            // A request attribute wins over a parameter of the same name, so a value set by
            // server-side code takes precedence over one sent by the browser.
            String thePath = (String) request.getAttribute("path");
            if (thePath == null)
                thePath = request.getParameter("path");

            if (thePath == null){
                throw new Exception("path not found in request");
            }

            // The path is published before the resource id is resolved, so it is in the context
            // even when the load later fails.
            context.putAttribute("path", thePath);

            resourceId = (String) request.getAttribute("resourceId");

            if (resourceId == null){
                resourceId = request.getParameter("resourceId");
            }

            if (resourceId == null){
                // Lookup failures are swallowed here; resourceId stays null and the check below
                // reports it.
                try{
                    AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
                    AssetClient assetClient = auroraSession.getAssetClientInstance();
                    ResourceId id = assetClient.getResourceByFullPath(thePath);
                    // Turns the numeric id into its decimal string, the same form the attribute
                    // and parameter carry.
                    resourceId = (new Long(id.getId())).toString();
                } catch (Exception e){
                    //ignore
                }
            }


            if (resourceId == null){
                setStatusFailed(request);
                throw new Exception("resourceId not found in request");
            }

            ResourceId channelResourceId = new ResourceId(Long.parseLong(resourceId));
            ResourceSummaryVO channelResource = getChannelClient(request).getChannel(channelResourceId);

            // Its return value is discarded; the call matters only through an exception it raises,
            // which skips publishing the id and marks failure.
            getChannelClient(request).getChannelDetail(channelResource.getResourceId());

            // Published only after the channel and its detail were fetched without error.
            context.putAttribute("resourceId", resourceId);


            setStatusSuccess(request);
        } catch (AccessException ae){
            //access denied
            setStatusFailed(request);
        } catch (Exception ce) {
            // Access denials are caught before this and fail without logging; all other exceptions
            // are logged here.
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, ce);
            setStatusFailed(request);
        }



    }



}
