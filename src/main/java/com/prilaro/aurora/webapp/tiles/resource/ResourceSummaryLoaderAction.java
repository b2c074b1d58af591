/*
 * Loads one resource's summary into a ResourceSummaryActionForm for a tile. The form is found or
 * created in request or session scope under a configurable name. The ResourceId comes from the
 * form's resourceId, then the form's path, then the "resourceId" request parameter. The summary
 * fetched from the asset client then fills the owner from the creator actor, the asset and content
 * type names from the metadata client, newValue from the resource name, and the ACL-inheritance
 * flag. Any exception, including a missing id, is logged and reported as "exception.unknown" with
 * failed status, and errors are saved to the request in every case.
 */
package com.prilaro.aurora.webapp.tiles.resource;

import com.prilaro.aurora.clientapi.admin.ActorNotFoundException;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public class ResourceSummaryLoaderAction extends AbstractLoaderAction {
    static final String componentName = "ResourceSummaryLoaderAction";
    
    static EventLogger logger = EventLogger.getInstance(ResourceSummaryLoaderAction.class.getName(), componentName);
    
    public void doLoad(ComponentContext context, HttpServletRequest request,
            HttpServletResponse response, ServletContext servletContext) throws Exception {
        ActionErrors errors = fetchErrors(request); 
        
        try {
            setStatusIncomplete(request);          
            // getSession() creates an HTTP session if none exists, even when the form stays in
            // request scope.
            HttpSession session = request.getSession();
            
            // Get the ActionForm name - it could have been passed in to this
            // component from the JSP page. 
            String actionFormName = "ResourceSummaryActionForm";
            Object specForm = context.getAttribute("ActionFormName");
            if (specForm != null)
                actionFormName = (String) specForm;
            logger.terse("ResourceSummaryLoaderAction: ActionFormName: " + actionFormName);

            // Get the scope of the ActionForm: "request", anything else
            // means session.
            String actionFormScope = "request";
            // Any scope value other than exactly "request", e.g. "session" or "Request", keeps the
            // form in the HTTP session, where it survives across that user's requests.
            Object specScope = context.getAttribute("ActionFormScope");
            if (specScope != null) 
                actionFormScope = (String) specScope;
            logger.terse("ResourceSummaryLoaderAction: ActionFormScope: " + actionFormScope);                        
            
            // Try to retrieve an existing actionForm in the specified scope.
            // If it isn't there, create and set it.
            ResourceSummaryActionForm actionForm = new ResourceSummaryActionForm();            
            Object theForm = null;
            if (actionFormScope.equals("request")) 
                theForm = request.getAttribute(actionFormName);            
            else
                theForm = session.getAttribute(actionFormName);
                
            if (theForm != null) {
                actionForm = (ResourceSummaryActionForm) theForm;
                logger.verbose("ResourceSummaryLoaderAction: found actionForm in scope " + actionFormScope);
            }
            if (theForm == null) {
	            if (actionFormScope.equals("request"))
	                request.setAttribute(actionFormName, actionForm);
	            else
	                session.setAttribute(actionFormName, actionForm);
            }
            

            AdminClient adminClient = getAdminClient(request);
            AssetClient assetClient = getAssetClient(request);
            MetadataClient metadataClient = getMetadataClient(request);
            
            // Get the resource id.
            ResourceId id = null;
            
            // A resourceId that is not a number, e.g. "abc", is treated as absent so the path
            // lookup below gets its turn.
            if(actionForm.getResourceId() != null && actionForm.getResourceId().trim().length()>0) {
                try {
                    id = new ResourceId(Long.parseLong(actionForm.getResourceId()));
                }
                catch(Exception noIdException) {
                    id = null;
                }
            }
            logger.verbose("id from action form: " + id);
            
            // look up id in full path
            if (id == null && actionForm.getPath() != null) {
                // If this lookup also yields null, the request parameter is tried next.
                id = assetClient.getResourceByFullPath(actionForm.getPath());
                logger.verbose("id from full path: " + id);
            }

            // If resource id was not passed in as part of the actionForm
            // then get it from the request.            
            if (id == null) {
                // Parsed the same way as the form value: blank or non-numeric input leaves id
                // null.
                String sId = request.getParameter("resourceId");
                if (sId != null && sId.trim().length() > 0) {
                    try {
                        id = new ResourceId(Long.parseLong(sId));
                    }
                    catch(Exception noIdException) {
                        id = null;
                    }
                }                
                logger.verbose("id from request: " + id);
            }

            // Caught by the handler below, so a resource that cannot be located is reported as
            // "exception.unknown" like any other failure.
            if (id == null)
                throw new IllegalStateException("Resource Id cannot be found");
            
            ResourceSummaryVO resourceSummaryVO = assetClient.getSummary(id);

            actionForm.setResourceSummaryVO(resourceSummaryVO);

            ActorId actorId = resourceSummaryVO.getCreator();
            // With no creator id the owner is not touched, so a reused session form keeps the
            // owner from its earlier load.
            if (actorId != null) {
                ActorVO actorVO = null;
                try {
	                actorVO = adminClient.getActor(actorId);
	                actionForm.setOwner(actorVO.getName());
                }
                catch(ActorNotFoundException anfe) {
                	// Owner stays blank when the creator cannot be found
                }
            }
            
            // newValue is seeded with the current name, so an edit starts from the existing value.
            actionForm.setNewValue(resourceSummaryVO.getName());
            
            AssetTypeId assetTypeId = resourceSummaryVO.getAssetTypeId();
            if (assetTypeId != null) {
                // A null result from the metadata client throws NullPointerException on the next
                // line, which the catch below reports as a generic failure.
                AssetTypeVO assetTypeVO = metadataClient.getAssetType(assetTypeId);
                actionForm.setAssetType(assetTypeVO.getName());
            }
                
            ContentTypeId contentTypeId = resourceSummaryVO.getContentTypeId();
            if (contentTypeId != null) {
                // Same rule as the asset type: a null ContentTypeVO ends the load through the
                // generic failure path.
                ContentTypeVO contentTypeVO = metadataClient.getContentType(contentTypeId);
                actionForm.setContentType(contentTypeVO.getName());
            }

            // Copies the stored inheritance flag, overriding the true default and any value
            // reset() applied.
            actionForm.setInheritAcl(resourceSummaryVO.getAclInherited());

            setStatusSuccess(request);            
        }
        catch(Exception ce) {
            logger.error("COMMON.notLocalizedOneArg",new Object[] {"The following exception occurred: "},ce);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            setStatusFailed(request);
        }
        // Runs after success or failure, so earlier errors fetched from the request are kept with
        // any added here.
        saveErrors(request, errors);
    }
}
