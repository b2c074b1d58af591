package com.prilaro.aurora.webapp.taglib.aurora;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Print Left Navigation panel.
 * Aggregates content from includes/left_nav.jsp.
 */
public class LeftNavTag extends TagSupport {

    /**
     * Standard doStartTag method for tag classes that simply need to include a resource
     * and don't have any body.
     */
    @Override
    public int doStartTag() throws JspException {
        // Include failures are swallowed, so a broken navigation panel is omitted and the page
        // continues.
        try {
            pageContext.include("/includes/left_nav.jsp");
        } catch (IOException ioe) {
            // include failures are ignored
        } catch (ServletException se) {
            // include failures are ignored
        }
        // The page is always evaluated.
        return EVAL_PAGE;
    }
}
