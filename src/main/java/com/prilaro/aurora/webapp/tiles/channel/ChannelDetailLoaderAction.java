/*
 * Loads the channel properties page by reading the channel's resource id from the session-held
 * ChannelDetailActionForm, fetching the channel detail and its ACL entries, looking up the actors
 * behind those entries, and storing the results back on that same form. The request attribute
 * LoadStatus reports progress, and any failure becomes a global error saved on the request.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

/**
 * Description: The load for the channel properties page.
 */
public final class ChannelDetailLoaderAction extends AbstractLoaderAction {
	
	@Override
	public void doLoad(ComponentContext context,
		HttpServletRequest request,
		HttpServletResponse response,
		ServletContext servletContext) throws Exception {
            
        // Set before any work so that LoadStatus stays incomplete unless the try block runs to its
        // end.
        request.setAttribute("LoadStatus", "incomplete");
        ActionErrors errors = fetchErrors(request);
        
        try {
			ChannelDetailActionForm actionForm = (ChannelDetailActionForm)request.getSession().getAttribute("ChannelDetailActionForm");
	        // Runs before the parse below so that the parse reads the resource id after this
	        // update.
	        updateResourceId(actionForm, request);

			// A non-numeric id throws NumberFormatException here and ends in the generic catch
			// with exception.unknown.
			ResourceId channelResourceId = new ResourceId(Long.parseLong(actionForm.getResourceId()));
			
			//gets the ChannelVO
			ChannelVO channelVO = getChannelClient(request).getChannelDetail(channelResourceId); 		
			actionForm.setChannelVO(channelVO);

			//gets the session , ChannelClient Instance, and AdminClient Instance
			HttpSession session = request.getSession();
			AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(session);
			ChannelClient channelClient = auroraSession.getChannelClientInstance();
			AdminClient adminClient = auroraSession.getAdminClientInstance();

			//get the channel acls for this channel
			ArrayList channelAcls = channelClient.getResourceAcls(channelResourceId);
			// A null result is replaced with an empty list so that the loop below runs zero times
			// instead of throwing.
			if (channelAcls == null) {
				channelAcls = new ArrayList();
			}

			// Collects one actor id per ACL entry, in entry order, so all actors can be fetched in
			// one call.
			ArrayList aclActorIds = new ArrayList();
			for (int i = 0; i < channelAcls.size(); i++) {
				ResourceAclVO vo = (ResourceAclVO) channelAcls.get(i);
				aclActorIds.add(vo.getActorId());
			}
			//gets a list of all the users that have permissions to this channel
			ArrayList channelAclUsers = adminClient.getActors(aclActorIds);
			//gets ResourceAclActionForms for users.
			ArrayList channelAclForms = getResourceAclActionForms(channelAcls, channelAclUsers);
			//sets the channelaclforms.
			actionForm.setAcls(channelAclForms);

			// Reached only when every step above has succeeded.
			request.setAttribute("LoadStatus", "complete");

        } catch (AccessException ae) {        	
            // Listed before the generic catch so that access denials get their own message instead
            // of exception.unknown.
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.access.view"));
            request.setAttribute("LoadStatus", "error");
        } catch (Exception ce) {            
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            request.setAttribute("LoadStatus", "error");
        }
        
        // Runs on every path, success included, so the errors fetched for this request earlier are
        // stored back on it.
        saveErrors(request, errors);
    }
    
}
