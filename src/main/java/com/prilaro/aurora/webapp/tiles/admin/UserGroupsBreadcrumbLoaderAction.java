/*
 * Builds a one-entry breadcrumb naming a user or group for a tile. An id is looked up under three
 * keys, and for each key the request parameter is tried before the request attribute. The id is
 * resolved to an actor name through the session's admin client. The name is then stored in the
 * tile context as parallel label and link lists. Any exception is printed, and the context is left
 * without breadcrumb attributes.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

/**
 * Controller for the users breadcrumb
 */
public final class UserGroupsBreadcrumbLoaderAction extends AbstractLoaderAction
{

	public void doLoad(ComponentContext context, HttpServletRequest request,
			HttpServletResponse response, ServletContext servletContext
			) throws Exception {
		try {
			// The key order is groupId, then userIds, then actorId, and the first non-null value
			// wins, so a groupId attribute beats a userIds parameter.
			String groupOrUserId = request.getParameter("groupId");
			if (groupOrUserId == null) {
				groupOrUserId = (String)request.getAttribute("groupId");
			}
			if (groupOrUserId == null) {
				groupOrUserId = request.getParameter("userIds");
				if (groupOrUserId == null) {
					groupOrUserId = (String)request.getAttribute("userIds");
				}
			}
			if (groupOrUserId == null) {
				groupOrUserId = request.getParameter("actorId");
				if (groupOrUserId == null) {
					groupOrUserId = (String)request.getAttribute("actorId");
				}
			}
			// With no id under any key, neither list is put into the context.
			if (groupOrUserId != null) {
				String name = getActor(request, groupOrUserId);
				
		    	// The two lists are read in parallel, so index 0 of each pairs the name with the
		    	// link "#".
		    	ArrayList resourceLabels = new ArrayList();
		    	ArrayList resourceLinks = new ArrayList();
		    		
		    	resourceLabels.add(name);
		    	resourceLinks.add("#");
		    	context.putAttribute("resourceLabels", resourceLabels);
	    		context.putAttribute("resourceLinks", resourceLinks);
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
	
	/**
	 * Returns the actor's name, or "" on any failure, such as a lookup error or an id that is not
	 * a plain decimal long. In that case the breadcrumb label is empty instead of the call
	 * throwing.
	 */
	private String getActor(HttpServletRequest request, String id) {
		String name = "";
		try {
	    	AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
	    	AdminClient adminClient = auroraSession.getAdminClientInstance();
	    	// The id must parse as one long, so "42" gives ActorId(42), while a value such as
	    	// "1,2" under userIds fails and yields "".
	    	ActorVO actor = adminClient.getActor(new ActorId(Long.parseLong(id)));
	    	name = actor.getName();
		} catch (Exception e) {
			//ignore
		}
		return name;
	}

}
