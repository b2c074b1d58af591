package com.prilaro.aurora.webapp.taglib.aurora;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Print Asset Toolbar.
 * Aggregates content from includes/asset_toolbar.jsp.
 */
public class AssetToolbarTag extends TagSupport {

    /**
     * Standard doStartTag method for tag classes that simply need to include a resource
     * and don't have any body.
     */
    @Override
    public int doStartTag() throws JspException {
        // Include failures are swallowed, so a broken asset toolbar drops out without stopping the
        // page.
        try {
            pageContext.include("/includes/asset_toolbar.jsp");
        } catch (IOException ioe) {
            // include failures are ignored
        } catch (ServletException se) {
            // include failures are ignored
        }
        // The rest of the page is always evaluated.
        return EVAL_PAGE;
    }
}
