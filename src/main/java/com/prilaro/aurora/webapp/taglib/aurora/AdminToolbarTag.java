package com.prilaro.aurora.webapp.taglib.aurora;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Print Admin Toolbar.
 * Aggregates content from includes/admin_toolbar.jsp.
 */
public class AdminToolbarTag extends TagSupport {

    /**
     * Standard doStartTag method for tag classes that simply need to include a resource
     * and don't have any body.
     */
    @Override
    public int doStartTag() throws JspException {
        // An IOException or ServletException from the include is swallowed, so a failing toolbar
        // is left out and the page still renders.
        try {
            pageContext.include("/includes/admin_toolbar.jsp");
        } catch (IOException ioe) {
            // include failures are ignored
        } catch (ServletException se) {
            // include failures are ignored
        }
        // EVAL_PAGE is returned even after a swallowed include failure.
        return EVAL_PAGE;
    }
}
