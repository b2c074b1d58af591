/*
 * Loads the assets checked out through the current asset client into an AssetActionForm kept as a
 * request attribute, turning each asset into a resource summary form for display. The form is
 * created when the request has none, so it lasts only for this request. The status becomes success
 * or, on any exception, failed, with a generic error added to the errors from fetchErrors.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.actionform.asset.AssetActionForm;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public class CheckedOutListLoaderAction extends AbstractLoaderAction
{
    final static String componentName = "CheckedOutListLoaderAction";

    final static EventLogger logger = EventLogger.getInstance(CheckedOutListLoaderAction.class.getName(), componentName);

    public void doLoad(ComponentContext context, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) throws Exception
    {
        setStatusIncomplete(request);

        ActionErrors errors = fetchErrors(request);

        // The CheckedOutListLoader loads the AssetActionForm with assets found checked out
        AssetActionForm actionForm = (AssetActionForm)request.getAttribute("AssetActionForm");
        // A form already placed in the request by an earlier step is reused, so any other lists it
        // holds are kept.
        if (actionForm == null)
        {
            actionForm = new AssetActionForm();
            request.setAttribute("AssetActionForm",actionForm);
        }
        ArrayList list = null;

        try
        {

            AssetClient assetClient = getAssetClient(request);
            ArrayList al = assetClient.getCheckedOutAssets();

            al.size();
            list = getResourceSummaryActionForms(request, al);
            // The checked-out list is set only after the conversion succeeds; on failure the form
            // keeps whatever list it had.
            actionForm.setCheckedOut(list);
            setStatusSuccess(request);
        }
        catch (Exception ce)
        {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, ce);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            setStatusFailed(request);
        }

        // Report any errors we have discovered back to the original form       
        saveErrors(request, errors);

    }

}
