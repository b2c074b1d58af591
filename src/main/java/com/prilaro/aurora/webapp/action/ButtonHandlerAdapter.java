package com.prilaro.aurora.webapp.action;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Button dispatcher: subclasses must override doNext, and can override doPrevious and doCancel.
 */
public abstract class ButtonHandlerAdapter extends AbstractAction {
    
    public ButtonHandlerAdapter() {
        super();
    }

    /* (non-Javadoc)
     * @see org.apache.struts.action.Action#perform(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ActionErrors errors = new ActionErrors();
        AbstractActionForm actionForm = null;
        // A null form or one that is not an AbstractActionForm throws ServletException.
        if (form != null && form instanceof AbstractActionForm) {
            actionForm = (AbstractActionForm) form;
        } else {
            throw new ServletException("Null action form in ButtonHandlerAdapter.");
        }
        ActionForward af = getDefaultMapping(mapping);
        // Cancel is checked before "previous". Every other button, "finish" included, goes to
        // doNext, so perform never calls doFinish.
        if (isCancelled(request)) {
            af = doCancel(mapping, actionForm, request, response);
        } else if (isPrevious(actionForm, request)) {
            af = doPrevious(mapping, actionForm, request, response);
        } else {
            // Any other button is treated as "next"
            af = doNext(mapping, actionForm, request, response);
        }
        return af;
    }
    
    /**
     * Default: the "previous" forward.
     */
    public ActionForward doPrevious(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // By default, simply route back to the previous page
        return mapping.findForward("previous");
    }

    public ActionForward doNext(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // Must be implemented in the class implementing this superclass, cannot have the default implementation 
        // because it would have to have been called from one of the other button handlers.
        throw new ServletException("Unimplemented method in ButtonHandlerAdapter was called.");
    }

    /**
     * Default: the "cancel" forward, else "home"; never null here, since isCancelled was already
     * true.
     */
    public ActionForward doCancel(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // By default, route to the cancel forward, or the home page if there is none.
        return handleCancel(request, mapping);
    }

    public ActionForward doFinish(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // Must be implemented in the class implementing this superclass, cannot have the default implementation 
        // because it would have to have been called from one of the other button handlers.
        throw new ServletException("Unimplemented method in ButtonHandlerAdapter was called.");
    }
}
