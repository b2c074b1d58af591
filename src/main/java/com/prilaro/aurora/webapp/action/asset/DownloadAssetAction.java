/*
 * Streams one version of an asset to the client as an attachment. The form supplies the asset and
 * version ids, the summary supplies the file name, and the version detail supplies the content
 * length. The asset location then writes the bytes straight to the response. On success it returns
 * null; on any exception it logs the failure, saves exception.unknown and forwards to "error".
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.DownloadAssetActionForm;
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

public class DownloadAssetAction extends AbstractAction
{
	final static String componentName = "DownloadAssetAction";
    static EventLogger logger = EventLogger.getInstance(DownloadAssetAction.class.getName(), componentName); 

    public ActionForward performAction(ActionMapping mapping, 
                                       ActionForm form,
                                       HttpServletRequest request, 
                                       HttpServletResponse response)
    throws IOException, ServletException 
    {
        ActionErrors     errors = new ActionErrors();  
        ActionForward    af = new ActionForward(mapping.getInput());
        AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
        AuroraHttpContext.getAuroraLocale(request.getSession());
        
        try {
            AssetClient assetClient = aSession.getAssetClientInstance();
            DownloadAssetActionForm actionForm = (DownloadAssetActionForm) form;
            // Both ids come from the form. The summary is read before the location, so a missing
            // asset fails before any header is set.
            ResourceId id = new ResourceId(actionForm.getAssetId());
            VersionId vId = new VersionId(actionForm.getVersionId());
            ResourceSummaryVO summary = assetClient.getSummary(id);
        	// Headers are set before any body bytes are written. The length is the requested
        	// version's, not the bytes read.
        	AssetLocation location = 
        		assetClient.getAssetLocation(id, vId);
        	response.setContentLength(assetClient.getDetail(id, vId).getVersion().getContentLength().intValue());
            // The content type is fixed, whatever the asset's real type, and the attachment
            // disposition asks the browser to save the file.
            response.setContentType("application/unknown");
            response.setHeader("Content-Disposition", "attachment;filename=" + summary.getName());

                // A failure during this read, after headers and possibly some bytes are sent,
                // still takes the catch path below.
                location.read(response.getOutputStream());
        }
        catch(Exception e) {
            logger.error("COMMON.notLocalizedOneArg",
                new Object[] { "The following exception occurred: "}, e);
            errors.add(ActionErrors.GLOBAL_ERROR, 
                                  new ActionError("exception.unknown"));
            af = mapping.findForward("error");  
            saveErrors(request, errors);
            return af;
        }
        // Null tells Struts the response has already been written and no forward follows.
        return null;
    }
}
