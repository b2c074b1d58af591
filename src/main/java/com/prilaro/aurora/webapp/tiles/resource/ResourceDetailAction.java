/*
 * Chooses a Struts forward from the file extension of a resource's content type. It parses the
 * resource id from the form, fetches the resource summary from the asset client, then fetches the
 * content type from the metadata client. Any exception adds exception.unknown and forwards to
 * "error".
 */
package com.prilaro.aurora.webapp.tiles.resource;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ResourceDetailAction extends AbstractAction {
	
	public ActionForward performAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		
		ActionErrors errors = new ActionErrors();
        ActionForward af = null;
        
        try {
        	ResourceDetailActionForm actionForm = (ResourceDetailActionForm)form;
			
        	// Get Aurora Session.
        	AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
        	AssetClient assetClient			= auroraSession.getAssetClientInstance();
			MetadataClient metadataClient		= auroraSession.getMetadataClientInstance();
			
			// A null or non-numeric id makes parseLong throw, which leads to the "error" forward.
			ResourceId resourceId 			= new ResourceId(Long.parseLong(actionForm.getResourceId()));
			ResourceSummaryVO resourceSummaryVO	= assetClient.getSummary( resourceId );	
			ContentTypeId contentTypeId		= resourceSummaryVO.getContentTypeId();
			ContentTypeVO contentType			= metadataClient.getContentType( contentTypeId );
			
			// The extension itself is the forward name, so each supported extension needs a
			// matching forward in the mapping; if none matches, findForward yields null and that
			// null is returned.
			af = mapping.findForward( contentType.getFileExtension());
		}
		catch ( Exception e ) {
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
			af = mapping.findForward( "error" );
		}

		// Errors are saved on success too; in that case the set is empty.
		saveErrors(request, errors);		    
		return af;
	}
}
