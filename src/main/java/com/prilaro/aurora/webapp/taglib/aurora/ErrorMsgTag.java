package com.prilaro.aurora.webapp.taglib.aurora;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Display unspecified error.
 */
public class ErrorMsgTag extends TagSupport {

    /**
     * Standard doStartTag method for tag classes that simply need to include a resource
     * and don't have any body.
     */
    @Override
    public int doStartTag() throws JspException {

        // Unlike the toolbar tags, an include failure is rethrown as a JspException and aborts the
        // page.
        try {
            pageContext.include("/includes/error.jsp");

        } catch (Exception e) {
            throw new JspException(e.toString());
        }

        return EVAL_PAGE;
    }
}
