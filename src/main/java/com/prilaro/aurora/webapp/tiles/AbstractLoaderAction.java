package com.prilaro.aurora.webapp.tiles;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;
import com.prilaro.aurora.webapp.actionform.ResourceAclActionForm;
import com.prilaro.aurora.webapp.actionform.asset.AssetSummaryActionForm;
import com.prilaro.aurora.webapp.common.LabelValueBean;
import com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.WebAppConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.Controller;
import org.apache.struts.tiles.actions.TilesAction;
import org.apache.struts.util.MessageResources;

/**
 * 	Abstract LoaderAction.
 *         
 */

public abstract class AbstractLoaderAction extends TilesAction implements Controller {  
	static final String componentName = "AbstractLoaderAction";
	static EventLogger logger = EventLogger.getInstance(AbstractLoaderAction.class.getName(), componentName);
			
	public AbstractLoaderAction() {
		super();
	}
	
	public final ActionForward execute(ComponentContext context, ActionMapping mapping, ActionForm form, 
		HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		return null;
	}
	
	/**
	 * Any exception from doLoad is logged and swallowed. The tile still renders, so subclasses
	 * must record a failure themselves, for example with setStatusFailed.
	 */
	public void execute(ComponentContext tileContext, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) throws Exception {
		try {
			this.doLoad(tileContext, request, response, servletContext);
		} catch (Exception e) {
			String strBuf = componentName +  " exception occurred";
			logger.error("COMMON.notLocalizedOneArg", new Object[] {strBuf}, e);
		}
	}
	
	/**
	 * Subclasses override this to load the tile's data. This default does nothing.
	 */
	public void doLoad(ComponentContext tileContext, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) throws Exception {
	}
	
	public final void perform(ComponentContext tileContext, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) throws ServletException, IOException {
	}
	

	/*
	 * 	Convenient helper methods to get various AuroraClients. Throws AuroraSessionException 
	 *	if, for some reason, one is not found to be available.
	 */
	
	/**  
	 * getAuroraSession
	 * 
	 * @param request the HttpServletRequest
	 * @return an AuroraSession instance.
	 * @throws AuroraSessionException
	 */
	protected static AuroraSession getAuroraSession(HttpServletRequest request) throws AuroraSessionException {
		return AuroraHttpContext.getAuroraSession(request.getSession());
	}
	
	/**  
	 * getChannelClient
	 * 
	 * @param request the HttpServletRequest
	 * @return a ChannelClient instance. 
	 * @throws AuroraSessionException
	 */
	protected static ChannelClient getChannelClient(HttpServletRequest request) throws AuroraSessionException {
		return getAuroraSession(request).getChannelClientInstance();
	}
	
	
	/**  
	 * getAdminClient
	 * 
	 * @param request the HttpServletRequest
	 * @return an AdminClient instance. 
	 * @throws AuroraSessionException
	 */
	protected static AdminClient getAdminClient(HttpServletRequest request) throws AuroraSessionException {
		return getAuroraSession(request).getAdminClientInstance();
	}
	
	/**  
	 * getAssetClient
	 * 
	 * @param request the HttpServletRequest
	 * @return an AssetClient instance.
	 * @throws AuroraSessionException
	 */
	protected static AssetClient getAssetClient(HttpServletRequest request) throws AuroraSessionException {
		return getAuroraSession(request).getAssetClientInstance();
	}
	
	/**  
	 * getMetadataClient
	 * 
	 * @param request the HttpServletRequest
	 * @return a MetadataClient instance.
	 * @throws AuroraSessionException
	 */
	protected static MetadataClient getMetadataClient(HttpServletRequest request) throws AuroraSessionException {
		return getAuroraSession(request).getMetadataClientInstance();	
	}

	/**
	 * A request parameter wins over a request attribute of the same name. Blank values count as
	 * missing. The form never receives null, but a non-blank value is stored untrimmed.
	 */
	protected void updateResourceId(AbstractActionForm actionForm, HttpServletRequest request) {
		String resourceId = request.getParameter("resourceId");
		if(resourceId == null || resourceId.trim().length() <= 0) {
			resourceId = (String)request.getAttribute("resourceId");
		}
		if(resourceId == null || resourceId.trim().length() <= 0) {
			resourceId = "";
		}
		actionForm.setResourceId(resourceId);
	}
	
	/**
	 * Uses the same lookup order and blank handling as updateResourceId.
	 */
	protected void updatePath(AbstractActionForm actionForm, HttpServletRequest request) {
		String path = request.getParameter("path");
		if(path == null || path.trim().length() <= 0) {
			path = (String)request.getAttribute("path");
		}
		if(path == null || path.trim().length() <= 0) {
			path = "";
		}
		actionForm.setPath(path);
	}


	/**
	 * Get localized message without any messge parameters.
	 * 
	 * @param messageKey The key into the global key->value message properties.
	 * @return String - localized message.
	 */
	protected String getMessage(HttpServletRequest request, String messageKey) {
		return getMessage(request, messageKey, new Object[0]);
	}

	/**
	 * Get localized message with message parameters.
	 * 
	 * @param messageKey The key into the global key->value message properties.
	 * @param args The array of message parameters
	 * @return String - localized message.
	 */
	protected String getMessage(HttpServletRequest request, String messageKey, Object[] args) {
		// Falls back to the key itself when lookup fails. The server's default locale is used, not
		// the request's locale.
		String msg = messageKey;
		try {
			MessageResources resources = getResources(request);
			Locale locale = Locale.getDefault();
			if (args == null) {
				args = new Object[0];
			}
			msg = resources.getMessage(locale, messageKey, args);
		} catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
		}
		return msg;
	}


	/**
	 * Returns a array list of ResourceSummaryVOs given the resouces input.
	 */
	protected ArrayList getResources(HttpServletRequest request, ArrayList resourceIds) throws Exception {
		// A resource whose lookup fails, or whose element is not a ResourceId, is logged and left
		// out. The result can then be shorter than the input, and its indexes no longer match it.
		ArrayList summaries = new ArrayList();
		int numOfResources = resourceIds != null ? resourceIds.size() : 0;
		if (resourceIds != null && numOfResources > 0) {
			AssetClient assetClient = getAssetClient(request);
			for (int i=0; i<numOfResources; i++) {
				try {
					ResourceId resourceId = (ResourceId)resourceIds.get(i);
					summaries.add(assetClient.getSummary(resourceId));
				} catch (Exception e) {
					logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
				}
			}
		}
		return summaries;
	}
	
		
	/**
	 * Populate the specified ResourceSummaryActionForm with the information returned from the asset system as representing a resource.  
	 */
	protected void populateActionForm(HttpServletRequest request, ResourceSummaryVO resourceSummaryVO, ResourceSummaryActionForm actionForm) throws Exception {
		if(resourceSummaryVO == null) {
			throw new IllegalArgumentException("ResourceSummaryVO is null.");
		}
		if(actionForm == null) {
			throw new IllegalArgumentException("ResourceSummaryActionForm is null.");
		}
		getAdminClient(request);
		MetadataClient metadataClient = getMetadataClient(request);
		actionForm.setResourceSummaryVO(resourceSummaryVO);
		actionForm.setResourceId(Long.toString(resourceSummaryVO.getResourceId().getId()));
		// A creator that cannot be found shows as "unknown". Any lookup failure in findActor also
		// counts as not found.
		ActorVO actorVO = this.findActor(request, resourceSummaryVO.getCreator());
		if(actorVO == null) {
			actionForm.setOwner("unknown");
		}
		else {
			actionForm.setOwner(actorVO.getName());
		}
		AssetTypeId assetTypeId = resourceSummaryVO.getAssetTypeId();
		if(assetTypeId != null) {
			AssetTypeVO assetTypeVO = metadataClient.getAssetType(assetTypeId);
			if(assetTypeVO != null) {
				actionForm.setAssetType(assetTypeVO.getName());			
			}
		}
		Boolean checkedOut = resourceSummaryVO.getCheckedOut();
		if(Boolean.TRUE.equals(checkedOut)) {
			ActorVO checkedOutByVO = this.findActor(request, resourceSummaryVO.getCheckedOutBy());
			if(checkedOutByVO == null) {
				actionForm.setCheckedOutBy("unknown");
			}
			else {
				actionForm.setCheckedOutBy(checkedOutByVO.getName());
			}
		}
		// Stays empty when there is no content type, and then the name is used unshortened.
		String fileExtension = "";
		ContentTypeId contentTypeId = resourceSummaryVO.getContentTypeId();
		if( contentTypeId != null) {
			ContentTypeVO contentTypeVO = metadataClient.getContentType(contentTypeId);
			if(contentTypeVO != null) {
				actionForm.setContentType(contentTypeVO.getName());			
				fileExtension = contentTypeVO.getFileExtension();
			}
		}
		actionForm.setShortName(getShortName(resourceSummaryVO.getName(), fileExtension));
	}	

	
	/**
	 * Convert the specified array list of ResourceSummaryVO objects to a corresponding array of ResourceSummaryActionForm objects.  
	 */
	protected ArrayList getResourceSummaryActionForms(HttpServletRequest request, ArrayList resourceSummaries) throws Exception {
		if(resourceSummaries == null) {
			throw new IllegalArgumentException("ResourceSummaries is null.");
		}
		ArrayList actionForms = new ArrayList();
		// The first failing summary aborts the whole conversion. A partial list is never returned.
		for(int i=0;i<resourceSummaries.size();i++) {
			ResourceSummaryActionForm actionForm = new ResourceSummaryActionForm();
			populateActionForm(request, (ResourceSummaryVO)resourceSummaries.get(i), actionForm);
			actionForms.add(actionForm);
		}
		return actionForms;
	}


	/**
	 * Converts an arraylist of ResourceSummaryVO objects to an array of AssetSummaryActionForm
	 * objects.
	 * 
	 * @param request Request.
	 * @param resources ArrayList of ResourceSummaryVO objects.
	 * @return AssetSummaryActionForm[] - array of resource summary vo objects.
	 */
	public static AssetSummaryActionForm[] getAssetSummaryActionForms(
		HttpServletRequest request, ArrayList resources) throws Exception {

		AssetSummaryActionForm[] assetSummaryActionForms = null;

		// Null or empty input gives an empty array, never null.
		if (resources!=null? (resources.size()>0? true : false) : false) {
			assetSummaryActionForms = 
				new AssetSummaryActionForm[resources.size()];
			for (int i = 0; i < resources.size(); i++) {
				// Owner and asset type are left unset here and filled in afterwards in one pass by
				// updateAssetSummaryActionForms.
				assetSummaryActionForms[i] = 
						createActionForm(
							(ResourceSummaryVO)resources.get(i), 
							request,
							false,
							false);	
			}
			updateAssetSummaryActionForms(request, assetSummaryActionForms);
			return assetSummaryActionForms;
		}
		assetSummaryActionForms = new AssetSummaryActionForm[0];

		return assetSummaryActionForms;
	}
		
		
	/**
	 * Create an form representation of our ResourceSummaryVO object.
	 * 
	 * @param request Request.
	 * @param resourceSummaryVO ResourceSummaryVO.
	 * @return AssetSummaryActionForm Our action form version of the ResourceSummaryVO object.
	 */
	public static AssetSummaryActionForm createActionForm(
		HttpServletRequest request, ResourceSummaryVO resourceSummaryVO) throws Exception {
			// Public entry point that looks up both the owner and the asset type for a single
			// form.
			return createActionForm(resourceSummaryVO, request, true, true);
	}
	
	
	/**
	 * Create an form representation of our ResourceSummaryVO object.
	 * 
	 * @param request Request.
	 * @param resourceSummaryVO Our ResourceSummaryVO object.
	 * @param updateActor Flag to indicate if we should update the actor.
	 * @param updateAsset Flag to indicate if we should update the asset type.
	 * @return AssetSummaryActionForm Our action form version of the ResourceSummaryVO object.
	 */
	private static AssetSummaryActionForm createActionForm(
		ResourceSummaryVO resourceSummaryVO,
		HttpServletRequest request,
		boolean updateActor,
		boolean updateAsset) throws Exception {

		AssetSummaryActionForm assetSummaryActionForm = 
			new AssetSummaryActionForm();
			
		assetSummaryActionForm.setResourceSummaryVO(resourceSummaryVO);
		assetSummaryActionForm.setAssetId(Long.toString(resourceSummaryVO.getResourceId().getId()));
		// An unknown creator gives the owner "unknown". In updateAssetSummaryActionForms, the
		// owner is instead left unset.
		if (updateActor) {
			ActorVO actorVO = 
					findActor(request, resourceSummaryVO.getCreator());
			if (actorVO == null) {
				assetSummaryActionForm.setOwner("unknown");
			}
			else {
				assetSummaryActionForm.setOwner(actorVO.getName());
			}
		}
		if (updateAsset) {
			if (resourceSummaryVO.getAssetTypeId()!=null) {
				AssetTypeVO assetTypeVO = 
					findAssetType(request, resourceSummaryVO.getAssetTypeId());
				assetSummaryActionForm.setAssetType(assetTypeVO.getName());
			}
		}

		return assetSummaryActionForm;
	}


	/**
	 * Update existing internal object properties.
	 * 
	 * @param request Request.
	 * @param assetSummaryActionForms AssetSummaryActionForm[].
	 */
	public static void updateAssetSummaryActionForms(
		HttpServletRequest request, 
		AssetSummaryActionForm[] assetSummaryActionForms) throws Exception {

		// Every form must already hold a ResourceSummaryVO. A creator or asset type that cannot be
		// found leaves that field unchanged.
		if (assetSummaryActionForms!=null? assetSummaryActionForms.length>0 : false) {
			for (int i = 0; i < assetSummaryActionForms.length; i++) {
				ResourceSummaryVO resourceSummaryVO = 
					assetSummaryActionForms[i].getResourceSummaryVO();
				ActorVO actorVO = 
					findActor(request, resourceSummaryVO.getCreator());
				if (actorVO!=null) {	
					assetSummaryActionForms[i].setOwner(actorVO.getName());
				}
				AssetTypeVO assetTypeVO = 
					findAssetType(request, resourceSummaryVO.getAssetTypeId());
				if (assetTypeVO!=null) {
					assetSummaryActionForms[i].setAssetType(assetTypeVO.getName());
				}
			}
		}
	}
	
	
	/**
	 * Find the specified actor.
	 * 
	 * @param request Request.
	 * @param actorId ActorId.
	 * @return ActorVO The ActorVO or null if the actor was not found.
	 */
	public static ActorVO findActor(HttpServletRequest request, ActorId actorId) throws Exception {
		
		// Every exception, including a missing session, also returns null. Callers cannot tell
		// "not found" apart from "lookup failed".
		if (actorId==null) {
			return null;
		}
		
		try {
	
			HttpSession session = request.getSession();
			AuroraSession auroraSession = 
				AuroraHttpContext.getAuroraSession(session);
			AdminClient adminClient = 
				auroraSession.getAdminClientInstance();
		
			return adminClient.getActor(actorId);
		}
		catch (Exception e) {
			return null;
		}
	}


	/**
	 * Find the specified asset type.
	 * 
	 * @param request Request.
	 * @param assetTypeId AssetTypeId.
	 * @return AssetTypeVO The AssetTypeVO.
	 */
	public static AssetTypeVO findAssetType(
		HttpServletRequest request, AssetTypeId assetTypeId) throws Exception {
		// Unlike findActor, failures propagate to the caller.
		MetadataClient metadataClient = getMetadataClient(request);
		return metadataClient.getAssetType(assetTypeId);
	}
	

	/**
	 * Fetch any errors for the final action for later forwarding.
	 * 
	 * @param request Request.
	 * @return ActionErrors if errors exist, otherwise, an empty ActionErrors.
	 */
	protected ActionErrors fetchErrors(HttpServletRequest request) {

		// Never returns null. A new empty ActionErrors is not stored back on the request, so
		// errors added to it are not seen by later readers.
		if (request==null) {
			return new ActionErrors();
		}

		ActionErrors errors = null;
		// Key under which Struts keeps the request's ActionErrors.
		Object errorObj = request.getAttribute("org.apache.struts.action.ERROR");
		if (errorObj==null) {
			errors = new ActionErrors();
		}
		else {
			errors = (ActionErrors)errorObj;
		}

		return errors;
	}
	
	
	/**
	 * Returns short name of the asset/resource with the ending file extension, if any, stripped off.
	 *
	 */
	public static String getShortName(String name, String fileExtension) {
		String shortName = name;
		try {
			// lastIndexOf finds the trailing match that endsWith confirmed. The extremely 1 also
			// removes the dot before it. Example: "report.pdf" with "pdf" gives 7 - 1 = 6, so the
			// result is "report".
			if(name != null && fileExtension != null && fileExtension.length() > 0 && name.endsWith(fileExtension)) {
				shortName = name.substring(0, name.lastIndexOf(fileExtension) - 1);
			} 
		}catch(Exception e) {}
		return shortName;
	}
	
	
	protected void setStatusIncomplete(HttpServletRequest request) {
		// The "loadStatus" request attribute is overwritten by each call. The last setter called
		// wins.
		request.setAttribute("loadStatus", "incomplete");
	}

	protected void setStatusSuccess(HttpServletRequest request) {
		request.setAttribute("loadStatus", "success");
	}

	protected void setStatusFailed(HttpServletRequest request) {
		request.setAttribute("loadStatus", "failed");
	}
	
	/**
	 * actors must run parallel to resourceAcls, with index i holding the actor for ACL i and being
	 * non-null, and must be at least as long.
	 */
	protected ArrayList getResourceAclActionForms(ArrayList resourceAcls, ArrayList actors) {
		ArrayList actionForms = new ArrayList(resourceAcls.size());
		for(int i=0;i<resourceAcls.size();i++) {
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
	
	protected ArrayList getYesNoOptions(HttpServletRequest request) {
		ArrayList options = new ArrayList();
		// The option labels are localized, and the values are the WebAppConstants TRUE and FALSE
		// strings.
		options.add(new LabelValueBean(getMessage(request, "option.yes"), WebAppConstants.TRUE));
		options.add(new LabelValueBean(getMessage(request, "option.no"), WebAppConstants.FALSE));		
		return options;		
	}
	
	
}
