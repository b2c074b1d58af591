/*
 * Cancels the checkout of one asset, identified by the form's numeric asset id, through the
 * session's asset client. A completed cancel returns the "success" forward. Any exception,
 * including a wrong form type, is logged, a global error is saved, and control returns to the
 * mapping's input page.
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.UndoCheckOutActionForm;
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

/**
 * Used to cancel the checkout on an asset.
 */
public class UndoCheckOutAssetAction extends AbstractAction {
    
    static final String componentName = "UndoCheckOutAssetAction";

    static EventLogger logger = EventLogger.getInstance(
                        UndoCheckOutAssetAction.class.getName(), componentName);
    
    @Override
    public ActionForward performAction( ActionMapping mapping, 
                                        ActionForm form, 
                                        HttpServletRequest request, 
                                        HttpServletResponse response )
                                        throws IOException, ServletException 
    {           
        ActionErrors errors = new ActionErrors();
        // The input page is where the user goes when cancelling fails.
        ActionForward af = new ActionForward(mapping.getInput());

        // Fetched outside the try block, so a failure here propagates instead of being logged and
        // reported below.
        AuroraSession aSession = 
                AuroraHttpContext.getAuroraSession( request.getSession() );
        
        AuroraHttpContext.getAuroraLocale(request.getSession());
        
        try {

            // Get the client API object
            AssetClient assetClient = aSession.getAssetClientInstance();
            UndoCheckOutActionForm actionForm = (UndoCheckOutActionForm) form;
            // The id is already a primitive long on the form, so no parsing can fail here.
            long assetId = actionForm.getAssetId();
            // The cancel is keyed by resource id only; no version is given.
            assetClient.cancelCheckout( new ResourceId( assetId ) );
            return mapping.findForward( "success" );
        }
        catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {
                "The following exception occurred: "}, e 
            );
            // Adds a global error whose message key is the empty string.
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(""));
        }
        // Reached only after the catch block, since the success path returns inside the try.
        saveErrors (request, errors);
        return af;
    }
}
