/*
 * Reverts an asset by checking it out at the version chosen in the form. Both ids arrive as
 * strings and are parsed with Long.parseLong. A completed checkout goes to "success" with no
 * errors. Access and lock failures also go to "success", but with a specific message saved so that
 * page can report it. Any other exception, including a parse failure, is logged and goes to the
 * "error" forward with a generic message.
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.RevertAssetActionForm;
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
 * Revert an asset.
 */
public class RevertAssetAction extends AbstractAction {
    
    static final String componentName = "RevertAssetAction";

    static EventLogger logger = EventLogger.getInstance(
                        RevertAssetAction.class.getName(), componentName);
    
    @Override
    public ActionForward performAction( ActionMapping mapping, 
                                        ActionForm form, 
                                        HttpServletRequest request, 
                                        HttpServletResponse response )
                                        throws IOException, ServletException 
    {           
        ActionErrors errors = new ActionErrors();
        // The default mapping is overwritten on every path, so what is actually returned is the
        // "success" forward or the "error" forward.
        ActionForward af = getDefaultMapping( mapping );
        
        AuroraSession aSession = 
                AuroraHttpContext.getAuroraSession( request.getSession() );
        AuroraHttpContext.getAuroraLocale(request.getSession());
        try {

            // Get the client API object
            AssetClient assetClient = aSession.getAssetClientInstance();
            RevertAssetActionForm actionForm = (RevertAssetActionForm) form;
            // A null or non-numeric id makes parseLong throw NumberFormatException, which reaches
            // the generic catch and the "error" forward.
            ResourceId theAsset = new ResourceId( Long.parseLong( actionForm.getResourceId() ) );

            // check out the asset at the version to revert to
            VersionId oldVersion = new VersionId( Long.parseLong( actionForm.getVersionId() ) );
            // The client is given the resource and an older version id; the errors handled below
            // are the ones it can raise here.
            assetClient.checkout( theAsset, oldVersion );
            af = mapping.findForward( "success" );
            return af;
        }
        catch (AccessException ae){
            errors.add(ActionErrors.GLOBAL_ERROR, 
                        new ActionError("exception.resource.access.revert"));
            // Access denial is reported on the normal page rather than the error page, with a
            // revert-specific message.
            af = mapping.findForward( "success" );

        }
        catch (LockException le) {
            errors.add(ActionErrors.GLOBAL_ERROR, 
                       new ActionError("exception.resource.locked.revert"));
            // A locked asset is handled the same way as access denial, but with a different
            // message key.
            af = mapping.findForward( "success" );
        }
        catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {
                "The following exception occurred: "}, e 
            );
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            // Only unexpected failures are logged; access and lock failures above are not.
            af = mapping.findForward( "error" );
        }
        // On the success path this line is never reached because the try block returns first.
        saveErrors (request, errors);
        return af;
    }
}
