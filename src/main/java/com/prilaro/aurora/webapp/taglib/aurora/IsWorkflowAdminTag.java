package com.prilaro.aurora.webapp.taglib.aurora;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This tag checks if a user is a workflow admin
 * by making an Aurora call to the server.
 */
public class IsWorkflowAdminTag extends TagSupport {

    /**
     * Does the current user belong to the
     * group "WorkflowAdministrators"
     *
     * @return  EVAL_BODY_INCLUDE if user is in group, SKIP_BODY otherwise
     */
    @Override
    public int doStartTag() throws JspException {
        boolean isMember = false;
        try {
           AuroraSession session = AuroraHttpContext.getAuroraSession(pageContext.getSession());
           AdminClient client = session.getAdminClientInstance();
           // Any failure, including a missing Aurora session, is caught below and hides the body.
           isMember = client.isUserInGroup(session.getUserId(), "WorkflowAdministrators");
        } catch (Exception e) {
            isMember = false;
        }

        if (isMember) {
            return EVAL_BODY_INCLUDE;
        } else {
            return SKIP_BODY;
        }
    }

    /**
     * Override doEndTag
     * @return EVAL_PAGE
     * @throws JspException
     */
     public int doEndTag() throws JspException {

        return EVAL_PAGE;
    }
}
