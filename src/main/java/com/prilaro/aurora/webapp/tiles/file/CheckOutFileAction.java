/*
 * Checks out the asset named in the request through the current user's Aurora session. On success
 * it forwards straight to success without saving errors. An access or lock failure adds a specific
 * message and returns the mapping's default forward. Any other exception is logged and forwards to
 * error with a generic message.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.RequestUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CheckOutFileAction  extends AbstractAction 
{
    final static String componentName = "CheckOutFileAction";
    final static EventLogger logger = EventLogger.getInstance(CheckOutFileAction.class.getName(),componentName); 
        
    public ActionForward performAction(ActionMapping mapping, 
            ActionForm form, 
            HttpServletRequest request, 
            HttpServletResponse response) throws IOException, ServletException 
    {
 
        
        ActionErrors errors = new ActionErrors();
        ActionForward af = getDefaultMapping(mapping);
        AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());

        AuroraHttpContext.getAuroraLocale(request.getSession());

        try
        {
            AssetClient assetClient = aSession.getAssetClientInstance();
            
            // The summary is read before checkout, so an exception from that lookup reaches the
            // same handlers below and the checkout call is skipped.
            ResourceId resourceId = RequestUtil.getAssetId(request);
            assetClient.getSummary(resourceId);
            assetClient.checkout(resourceId);
            return mapping.findForward("success");
            
        } 
        catch(AccessException ae) 
        {
            // The two specific catches must stay ahead of the Exception catch to be reachable;
            // both leave af at the default mapping, so the user is sent there along with the
            // message.
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.access.checkout"));
        }
        catch(LockException le) 
        {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.locked.checkout"));       
        }
        catch (Exception e) 
        {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
            
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            // Only unexpected failures change the forward; the message is still saved below.
            af = mapping.findForward("error");
        }

        //      Report any errors we have discovered back to the original form       
        saveErrors(request, errors);        
        
        return af;
    }
}
