package com.prilaro.aurora.webapp.taglib.aurora;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Print HTML Head.
 * Aggregates content from includes/html_head.jsp.
 */
public class HtmlHeadTag extends TagSupport {

	private String pageName = null;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return this.pageName;
    }

    /**
     * Standard doStartTag method for tag classes that simply need to include a resource
     * and don't have any body.
     */
    @Override
    public int doStartTag() throws JspException {
        try {
            // Set before the include so html_head.jsp can read it from request scope as
            // "PageName". It remains set for the rest of the request.
            pageContext.setAttribute("PageName", pageName, PageContext.REQUEST_SCOPE);
            pageContext.include("/includes/html_head.jsp");
        } catch (IOException ioe) {
            // include failures are ignored
        } catch (ServletException se) {
            // include failures are ignored
        }
        return EVAL_PAGE;
    }

    @Override
    public void release() {
        // Cleared so a reused instance does not publish the previous page's name.
        pageName = null;
    }
}
