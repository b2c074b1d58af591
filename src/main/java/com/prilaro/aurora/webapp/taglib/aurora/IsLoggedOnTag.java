package com.prilaro.aurora.webapp.taglib.aurora;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.singlesignon.SingleSignonUtil;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Check if a user is logged into an Aurora server session.
 * If not logged in, will forward user to index.jsp.
 * Must be invoked at the top of a jsp page where there is no possibility of producing output.
 */
public class IsLoggedOnTag extends TagSupport {
    private String appId = null;
    private boolean forwarded = false;

    static {
        // Runs once when the class loads, before any instance handles a request.
        AuroraEnv.setup();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return this.appId;
    }
    /**
     * Forward to index.jsp unless single signon is enabled for appId
     * or the current user has an Aurora session.
     * @return SKIP_BODY
     */
    @Override
    public int doStartTag() throws JspException {
        HttpSession session = pageContext.getSession();
        forwarded = false;
        try {
            boolean smEnabled = false;
            if (appId != null) {
                smEnabled = SingleSignonUtil.isEnabled(appId);
            }

            // Enabled single signon for appId skips the session check. Otherwise a missing HTTP or
            // Aurora session forwards to /index.jsp.
            if (!smEnabled && (session == null || AuroraHttpContext.getAuroraSession(session) == null)) {
                pageContext.forward("/index.jsp");
                forwarded = true;
            }
            // SKIP_BODY either way. A forward failure becomes a JspException.
            return SKIP_BODY;
        } catch (Exception e) {
            throw new JspException(e.toString());
        }
    }

    @Override
    public int doEndTag() throws JspException {
        return forwarded ? SKIP_PAGE : EVAL_PAGE;
    }
}
