/*
 * Handles submits from the folder page. A cancel returns the forward from handleCancel, and a
 * "previous" request returns the "previous" forward; anything else returns the default mapping.
 * Any exception is logged, a global unknown-error message is saved, and the "error" forward is
 * returned.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.action.AbstractAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

	public class FolderAction extends AbstractAction {

		static final String componentName = "FolderAction";
	    static EventLogger logger = EventLogger.getInstance(FolderAction.class.getName(), componentName);
	    
	    public ActionForward performAction(	ActionMapping mapping ,	ActionForm form, HttpServletRequest request, HttpServletResponse response)
	    	throws IOException, ServletException{

	    	ActionErrors errors = new ActionErrors();
	    	// The default forward is computed first so it is the result whenever the request is
	    	// neither a cancel nor a previous step.
	    	ActionForward af = getDefaultMapping(mapping);
	    	FolderDetailActionForm actionForm = (FolderDetailActionForm) form;

	    	try {
	    		// Cancel is checked before previous, so a request that is both cancels.
	    		if (isCancelled(request)) {
	    			af = handleCancel(request,mapping);
	    			return af;
	    		}

	    		if (isPrevious(actionForm, request)) {
	    			af = mapping.findForward("previous");
	    			return af;
	    		}

	    		return af;

	    	} catch (Exception e) {
	    		logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
	    		errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
	    		af = mapping.findForward("error");
	    		saveErrors(request, errors);
	    		return af;
	    	}
		}
	}
