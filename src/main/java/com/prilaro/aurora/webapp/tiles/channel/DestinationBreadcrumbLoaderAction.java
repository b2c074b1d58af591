/*
 * Builds a two-entry breadcrumb for the channel tiles and puts it into the tile context. The
 * channel comes from the resourceId request parameter. When ruleId is present, the second crumb
 * names a publishing job's destination; otherwise, when destinationId is present, it names the
 * matching destination site. Labels and links are kept in two parallel lists, so entry i of one
 * goes with entry i of the other. In both branches the last crumb links to "#".
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.filter.SGJobStatusFilter;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

public final class DestinationBreadcrumbLoaderAction extends AbstractLoaderAction
{

/*
 * @see com.prilaro.aurora.webapp.tiles.AbstractLoaderAction#doLoad(org.apache.struts.tiles.ComponentContext,
 *      javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, javax.servlet.ServletContext)
 */
@Override
public void doLoad(ComponentContext tileContext, HttpServletRequest request,
      HttpServletResponse response, ServletContext context) throws Exception
{	
   try {
	   String channel = request.getParameter("resourceId");
	   String destination = request.getParameter("destinationId");
	   String rule = request.getParameter("ruleId");
	   
	   ArrayList resourceLabels = new ArrayList();
	   ArrayList resourceLinks =  new ArrayList();
	   
	   AuroraSession auroraSession =
	         AuroraHttpContext.getAuroraSession(request.getSession());
	   ChannelClient channelClient = auroraSession.getChannelClientInstance();
	   // resourceId is needed in every case: a missing or non-numeric value makes parseLong throw,
	   // and the catch below then leaves both attributes unset.
	   ResourceId channelId = new ResourceId(Long.parseLong(channel));
	   ChannelVO channelVO = channelClient.getChannelDetail(channelId);
	   // ruleId takes precedence over destinationId. When neither is given, both lists stay empty
	   // but are still put into the tile context.
	   if (rule == null) {
		   if (destination != null) { // breadcrumb for a destination
			   ArrayList sites = channelVO.getSiteInfo();
			   Iterator it = sites.iterator();
			   // If no site id matches, the loop ends on the last site, so that site's hostname is
			   // shown. With no sites at all, the hostname comes from this fresh SiteInfoVO.
			   SiteInfoVO nextSite = new SiteInfoVO();
			   while (it.hasNext()) {		
				   nextSite = (SiteInfoVO)it.next();
				   if (nextSite.getSiteId().equals(destination)) break;
			   }
			   resourceLabels.add(channelVO.getName());
			   // Here the first crumb points back to the channel detail page; in the job branch it
			   // points to the channel status page instead.
			   resourceLinks.add("viewChannelDetail.do?resourceId=" + channel);
			   resourceLabels.add(nextSite.getHostname());
			   resourceLinks.add("#");
		   }
	   } else { // breadcrumb for a publishing job
		   // ruleId is parsed as an internal job id, and that job's status supplies the
		   // destination name for the second crumb.
		   InternalJobId id = new InternalJobId(Long.parseLong(rule));
	       SGJobStatusFilter filter = new SGJobStatusFilter(id);
	       SGJobStatusVO vo = channelClient.getJobStatus(filter);
		   resourceLabels.add(channelVO.getName());		  
		   resourceLinks.add("channelStatus.do?resourceId=" + channel);
		   resourceLabels.add(vo.getDestinationName());
		   resourceLinks.add("#");	
	   }	   	

	   tileContext.putAttribute("resourceLabels", resourceLabels);
	   tileContext.putAttribute("resourceLinks", resourceLinks);	   	  
	   	   	   
	} catch (Exception ne) {
		// Any failure is only printed, so the tile renders without breadcrumb attributes rather
		// than failing the request.
		ne.printStackTrace();
	}

   }
}
