/*
 * Loads one publishing destination of a channel into the ChannelDetailActionForm so its settings
 * and access list can be shown. It finds the SiteInfoVO whose id matches the destinationId request
 * parameter and puts a copy in the form. It then builds the destination's repository path from the
 * channel name and hostname and resolves that path to a resource. The resource's ACLs and the
 * actors they name are paired into ResourceAclActionForms. Any exception is logged and sends the
 * request to the "error" forward with a generic global error; otherwise it goes to "success".
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.ResourceAclActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ViewDestinationAction extends AbstractAction {
	static final String componentName = "ViewDestinationAction";
	
	static EventLogger logger = EventLogger.getInstance (ViewDestinationAction.class.getName(), componentName);
	
	public ActionForward performAction(
			ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response )
   	throws IOException, ServletException {
		
		ActionErrors errors = new ActionErrors();
		ActionForward af = new ActionForward(mapping.getInput());
		
		try {
			// A cancel request returns here before the form is touched, so saveErrors is not
			// called for it.
			ActionForward cancelForward = handleCancel(request, mapping);
			if (cancelForward != null) {
				return cancelForward;
			}
			
			if (form == null) {
    			throw new Exception("ActionForm is null");
    		}
			
			/* ----------------
			 * Set up the 
			 * SiteInfoVO of this destination
			 * ----------------
			 */
			ChannelDetailActionForm cdaf = (ChannelDetailActionForm)form;
	    	ChannelVO channelVO = cdaf.getChannelVO();
	    	String destinationId = request.getParameter("destinationId");
			ArrayList sites = channelVO.getSiteInfo();
			Iterator it = sites.iterator();
			// The loop does not stop at a match, so if several sites share the id the last one
			// wins. If none matches, the form keeps whatever new-site object it already held.
			while ( it.hasNext() ) {
				SiteInfoVO nextSite = (SiteInfoVO)it.next();
				if ( nextSite.getSiteId().equals(destinationId) ) {
					cdaf.setEditSiteName(nextSite.getHostname());
					// Stores a clone rather than the list element, so changes made through the
					// form's new-site object act on an object separate from the entry in
					// channelVO's site list. The confirm field is pre-filled with the current
					// password.
					cdaf.setNewSiteInfoVO((SiteInfoVO) nextSite.clone());
					cdaf.setConfirm(nextSite.getPassword());
				}
			} 
			/* ----------------
			 * Construct the path to this
			 * destination 
			 * ----------------
			 */
			String thePath = "/_cw_destination/" + channelVO.getName() + "/" + cdaf.getNewSiteInfoVO().getHostname();
			/* ----------------
			 * Get the client instances we need
			 * ----------------
			 */
			AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
			AssetClient assetClient = auroraSession.getAssetClientInstance();
			ChannelClient channelClient = auroraSession.getChannelClientInstance();
			AdminClient adminClient = auroraSession.getAdminClientInstance();
			/* ----------------
			 * Get the resource from the path
			 * ----------------
			 */
			ResourceSummaryVO summaryVO = assetClient.getResourceSummaryByFullPath(thePath);
			// The numeric id is kept in the form as a string by concatenating it with "".
			cdaf.setDestinationResourceId(summaryVO.getResourceId().getId() + "");
			ArrayList destinationAcls = channelClient.getResourceAcls(summaryVO.getResourceId());
			// A null ACL list is treated as empty, so the loop below and getActors both receive an
			// empty list.
			if ( destinationAcls == null ) {
				destinationAcls = new ArrayList();
			}
			ArrayList aclActorIds = new ArrayList();
			for ( int i=0; i<destinationAcls.size(); i++ ){
				ResourceAclVO vo = (ResourceAclVO)destinationAcls.get(i);
				aclActorIds.add(vo.getActorId());
			}
			// getResourceAclActionForms pairs the two lists by index, so the actors must come back
			// in the same order as aclActorIds.
			ArrayList destinationAclUsers = adminClient.getActors(aclActorIds);
			ArrayList destinationAclForms = getResourceAclActionForms(destinationAcls, destinationAclUsers);
			cdaf.setDestinationAcls(destinationAclForms);
		}	
		catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
			af = mapping.findForward("error");
		}	
		// Runs on both paths; on success the collection is empty, and the check below then picks
		// "success".
		saveErrors(request, errors);
		
		if (errors.size() == 0) {
			af = mapping.findForward("success");
		}
		return af;
	}
	
	/**
	 * Builds one form per ACL entry, taking the actor name from actors at the same index. actors
	 * must hold at least as many entries as resourceAcls, or get throws IndexOutOfBoundsException.
	 */
	protected ArrayList getResourceAclActionForms(ArrayList resourceAcls, ArrayList actors)
	{
		ArrayList actionForms = new ArrayList(resourceAcls.size());
		
		for (int i=0; i<resourceAcls.size(); i++)
		{
			ResourceAclActionForm newForm = new ResourceAclActionForm();
			
			ResourceAclVO aclVO = (ResourceAclVO)resourceAcls.get(i);
			ActorVO actor = (ActorVO)actors.get(i);
			newForm.setResourceAclVO(aclVO);
			newForm.setActorName(actor.getName());
			newForm.setCanManage(aclVO.getCanManage());
			newForm.setCanRead(aclVO.getCanRead());
			newForm.setCanWrite(aclVO.getCanWrite());
			newForm.setCanDelete(aclVO.getCanDelete());
			actionForms.add(newForm);
		}
		
		return actionForms;
	}
}
