/*
 * Puts a one-entry breadcrumb for a channel on the tile context, labelled with the channel's name
 * and linking to its detail page.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

public final class ChannelBreadcrumbLoaderAction extends AbstractLoaderAction {

    public void doLoad(ComponentContext context,
                         HttpServletRequest request,
                         HttpServletResponse response,
                         ServletContext servletContext) throws Exception {


        try {



            // Only the request parameter is read; without it no breadcrumb attributes are set.
            String channel = request.getParameter("resourceId");

            if (channel != null){

                // A non-numeric id or a failed lookup ends up in the catch, which prints the stack
                // trace and leaves the context without breadcrumbs.
                ResourceId  channelId = new ResourceId(Long.parseLong(channel));

                AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
                ChannelClient channelClient = auroraSession.getChannelClientInstance();
                ChannelVO channelVO = channelClient.getChannelDetail(channelId);

                ArrayList resourceLabels = new ArrayList();
                ArrayList resourceLinks = new ArrayList();

                resourceLabels.add(channelVO.getName());
                // The link reuses the raw parameter text, so it carries the same id that was
                // looked up.
                resourceLinks.add("viewChannelDetail.do?resourceId="+channel);

                context.putAttribute("resourceLabels", resourceLabels);
                context.putAttribute("resourceLinks", resourceLinks);


            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }



}
